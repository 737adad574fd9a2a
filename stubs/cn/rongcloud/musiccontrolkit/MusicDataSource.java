// Stand-in for RongCloud's music control kit (not served): the kit's data-source role, the app's music for its dialog.
package cn.rongcloud.musiccontrolkit;

import cn.rongcloud.musiccontrolkit.bean.Music;

import java.util.List;

public interface MusicDataSource {

    /** Hands the music to offer to `result` (on the main thread). */
    void loadMusic(Result result);

    interface Result {
        void onMusic(List<Music> music);
    }
}
