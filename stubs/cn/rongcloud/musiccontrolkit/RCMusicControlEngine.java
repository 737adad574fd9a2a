// Stand-in for RongCloud's music control kit RCMusicControlEngine (not served): keeps the list of music added;
// nothing plays it and its dialog is not shown.
package cn.rongcloud.musiccontrolkit;

import androidx.fragment.app.FragmentManager;

import cn.rongcloud.musiccontrolkit.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class RCMusicControlEngine {
    private static final RCMusicControlEngine INSTANCE = new RCMusicControlEngine();
    private final List<Music> musicList = new ArrayList<>();

    public static RCMusicControlEngine getInstance() {
        return INSTANCE;
    }

    /** controller: the app's music control (its type is the app's, not known here). */
    public void showDialog(FragmentManager fragmentManager, Object controller) {
    }

    public synchronized void addMusic(Music music) {
        musicList.add(music);
    }

    public synchronized void release() {
        musicList.clear();
    }
}
