/*
 * Third-party login request for "sign/third_party" carrying openname, openid, unionid, platform
 * and avatar plus equipment; its parser runs the base parser and maps the reply to LoginResult, or
 * returns null if mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 微信登录
 */
@HttpInlet("sign/third_party")
public class WechatLoginPost extends BaseAsyPost<LoginResult> {

    public String openname;
    public String openid;
    public String unionid;
    public String platform;
    public String avatar;
    /**
     * Only field with a default; the others start null until the caller fills them.
     */
    public String equipment = "1";

    public WechatLoginPost(AsyCallBack<LoginResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected LoginResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
