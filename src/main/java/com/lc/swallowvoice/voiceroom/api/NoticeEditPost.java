/*
 * Replaces the notice of room live_id with the caller's notice text and reports a plain
 * BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseDataResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 修改房间公告
 */
@HttpInlet(ApiConn.LIVE_NOTICE_EDIT)
public class NoticeEditPost extends BeanPost<BaseDataResult> {

    public String live_id = "";
    public String notice = "";

    public NoticeEditPost(AsyCallBack<BaseDataResult> back) {
        super(back, BaseDataResult.class);
    }
}
