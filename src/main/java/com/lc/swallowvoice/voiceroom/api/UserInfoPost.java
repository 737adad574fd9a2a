/*
 * Looks up user_id within room live_id and delivers the answer as a UserInfoResult; both ids start
 * as empty strings until the caller sets them.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 房间里一个用户的资料 (禁言、踢出状态)
 */
@HttpInlet(ApiConn.LIVE_GET_USER_FIND)
public class UserInfoPost extends BeanPost<UserInfoResult> {

    public String user_id = "";
    public String live_id = "";

    public UserInfoPost(AsyCallBack<UserInfoResult> back) {
        super(back, UserInfoResult.class);
    }
}
