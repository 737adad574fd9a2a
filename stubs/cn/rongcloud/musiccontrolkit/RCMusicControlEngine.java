// Stand-in for RongCloud's music control kit RCMusicControlEngine (not served): keeps the list of music added;
// its dialog is a plain list of the controller's music plus the music added; tapping one adds it and marks it
// playing. There is no audio: nothing is played or mixed.
package cn.rongcloud.musiccontrolkit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.musiccontrolkit.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class RCMusicControlEngine {
    private static final RCMusicControlEngine INSTANCE = new RCMusicControlEngine();
    private final List<Music> musicList = new ArrayList<>();
    private final List<Music> shown = new ArrayList<>();
    private Music playing;

    public static RCMusicControlEngine getInstance() {
        return INSTANCE;
    }

    public void showDialog(FragmentManager fragmentManager, MusicDataSource controller) {
        controller.loadMusic(music -> {
            synchronized (this) {
                shown.clear();
                shown.addAll(music);
                shown.addAll(musicList);
            }
            new MusicDialog().show(fragmentManager, "music");
        });
    }

    public synchronized void addMusic(Music music) {
        musicList.add(music);
    }

    public synchronized Music getPlayingMusic() {
        return playing;
    }

    synchronized void play(int which) {
        playing = shown.get(which);
        if (!musicList.contains(playing)) {
            musicList.add(playing);
        }
    }

    public synchronized void release() {
        musicList.clear();
        playing = null;
    }

    public static class MusicDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<String> names = new ArrayList<>();
            synchronized (INSTANCE) {
                for (Music m : INSTANCE.shown) {
                    names.add(m.getMusicName());
                }
            }
            return new AlertDialog.Builder(requireContext()).setTitle("音乐")
                    .setItems(names.toArray(new String[0]), (d, which) -> INSTANCE.play(which)).create();
        }
    }
}
