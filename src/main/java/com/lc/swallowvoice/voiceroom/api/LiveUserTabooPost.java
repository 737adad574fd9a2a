/*
 * Carries one mute-or-kick request for the user target_id in room live_id, with the caller's
 * minute value, and reports a BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseDataResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 禁言或踢出房间 (type 0 踢出, 1 禁言)
 */
@HttpInlet(ApiConn.LIVE_USER_TABOO)
public class LiveUserTabooPost extends BeanPost<BaseDataResult> {

    public String live_id = "";
    public String target_id = "";
    public String minute = "";
    /**
     * Defaults to 0, the kick case, so a mute needs type set to 1 explicitly.
     */
    public int type;

    public LiveUserTabooPost(AsyCallBack<BaseDataResult> back) {
        super(back, BaseDataResult.class);
    }
}
