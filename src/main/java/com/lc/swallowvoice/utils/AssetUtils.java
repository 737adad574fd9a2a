/*
 * Loads files bundled in the APK's assets: one method plays an audio asset through a new
 * MediaPlayer, the other reads city.json as UTF-8 text and parses it with Gson into a
 * CityJsonData. Both methods first overwrite the shared static assetManager from the Context they
 * are given. Errors are printed and swallowed, and getCityJson returns null when reading fails.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.lc.swallowvoice.adapter.basequick.city.item.CityJsonData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {
    /**
     * Reassigned from the caller's Context at the start of each method before it is used.
     */
    public static AssetManager assetManager;

    /**
     * openFd works only for assets stored uncompressed in the APK; for others it throws an
     * IOException, which the inner catch handles.
     */
    public static void playAddCar(Context context, String pathName) {
        try {
            MediaPlayer mMediaPlayer = new MediaPlayer();
            try {
                assetManager = context.getAssets();
                // 从assets中获取音频文件
                AssetFileDescriptor fileDescriptor = assetManager.openFd(pathName);
                // 设置音频文件
                mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // Closing here does not affect playback, since setDataSource has already
                // duplicated the descriptor when it returns.
                fileDescriptor.close();
                // Each call creates its own player, and this listener frees it once playback
                // finishes.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // prepare is synchronous and blocks the calling thread until the audio is ready.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                mMediaPlayer.release();
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CityJsonData getCityJson(Context context) {
        try {
            assetManager = context.getAssets();
            // 从assets中读取城市数据
            InputStreamReader reader = new InputStreamReader(assetManager.open("city.json"), "UTF-8");

            BufferedReader bf = new BufferedReader(reader);// 产生缓冲区

            StringBuilder sr = new StringBuilder();
            String mLine;
            // readLine drops line breaks, so the lines are joined with no separator; JSON needs
            // none, because a string value cannot contain a raw line break.
            while ((mLine = bf.readLine()) != null) {
                sr.append(mLine);
            }
            bf.close();
            reader.close();
            Gson gson = new Gson();
            CityJsonData cityJsonData = gson.fromJson(sr.toString(), CityJsonData.class);
            return cityJsonData;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only on IOException; a Gson parse error is unchecked and propagates to the
        // caller instead.
        return null;
    }
}
