/*
 * Supplies the music control kit with a song list. loadMusic calls RaltaLinApi.searchMusic("", 1,
 * 20), turns each returned MusicRecord into a Music carrying only its id and name, and hands the
 * list to the kit's Result. One shared instance serves every caller.
 */
package com.lc.swallowvoice.voiceroom.music;

import cn.rongcloud.musiccontrolkit.MusicDataSource;
import cn.rongcloud.musiccontrolkit.bean.Music;

import com.raltalin.sdk.entity.MusicList;
import com.raltalin.sdk.entity.MusicRecord;
import com.raltalin.sdk.hInterface.DataResponse;
import com.raltalin.sdk.manager.RaltaLinApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间的音乐控制, 交给音乐控制组件的对话框: 音乐来自曲库 (RaltaLinApi)
 */
public class MusicControlManager implements MusicDataSource {

    private static final MusicControlManager instance = new MusicControlManager();

    public static MusicControlManager getInstance() {
        return instance;
    }

    @Override
    public void loadMusic(Result result) {
        RaltaLinApi.getInstance().searchMusic("", 1, 20, new DataResponse() {
            @Override
            public void onSuccess(Object data, String taskId) {
                List<Music> music = new ArrayList<>();
                // data is cast to MusicList; other fields of each record are not copied.
                for (MusicRecord record : ((MusicList) data).getRecord()) {
                    Music m = new Music();
                    m.setMusicId(record.getMusicId());
                    m.setMusicName(record.getMusicName());
                    music.add(m);
                }
                result.onMusic(music);
            }

            @Override
            public void errorMsg(String string, Integer code) {
                // An error reaches the kit as an empty list rather than as an error.
                result.onMusic(new ArrayList<>());
            }
        });
    }
}
