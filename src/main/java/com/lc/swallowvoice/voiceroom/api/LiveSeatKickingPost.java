/*
 * Fetches the kick-out duration options from the endpoint named by ApiConn.LIVE_GET_KICKING; the
 * callback receives a LiveSeatMute, the same result type LiveSeatMutePost uses.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.LiveSeatMute;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 踢出房间时长的选项
 */
@HttpInlet(ApiConn.LIVE_GET_KICKING)
public class LiveSeatKickingPost extends BeanPost<LiveSeatMute> {

    public LiveSeatKickingPost(AsyCallBack<LiveSeatMute> back) {
        super(back, LiveSeatMute.class);
    }
}
