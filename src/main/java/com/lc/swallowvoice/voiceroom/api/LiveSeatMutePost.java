/*
 * Fetches the mute duration options from the endpoint named by ApiConn.LIVE_GET_TABOO and hands a
 * LiveSeatMute to the callback, mirroring LiveSeatKickingPost.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.LiveSeatMute;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 禁言时长的选项
 */
@HttpInlet(ApiConn.LIVE_GET_TABOO)
public class LiveSeatMutePost extends BeanPost<LiveSeatMute> {

    public LiveSeatMutePost(AsyCallBack<LiveSeatMute> back) {
        super(back, LiveSeatMute.class);
    }
}
