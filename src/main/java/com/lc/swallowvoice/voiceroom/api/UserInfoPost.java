package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间里一个用户的资料 (禁言、踢出状态)
 */
@HttpInlet(ApiConn.LIVE_GET_USER_FIND)
public class UserInfoPost extends BaseAsyPost<UserInfoResult> {

    public String user_id = "";
    public String live_id = "";

    public UserInfoPost(AsyCallBack<UserInfoResult> back) {
        super(back);
    }

    @Override
    protected UserInfoResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), UserInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
