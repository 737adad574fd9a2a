/*
 * Targets the common/message_user_num inlet and maps the JSON reply onto AccPhoResult for an
 * AsyCallBack typed to that class.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.AccPhoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 绑定手机号获取
 */
@HttpInlet("common/message_user_num")
public class AccPhonePost extends BaseAsyPost<AccPhoResult> {
    /**
     * The id field starts as null, and nothing in this class sets it.
     */
    public String id;
    public AccPhonePost(AsyCallBack<AccPhoResult> back) {
        super(back);
    }

    /**
     * The value from super.parser is discarded, so only its checks and exceptions matter. The
     * reply goes back to text via toString, and JsonUtil binds that text; if binding fails, the
     * method returns null.
     */
    @Override
    protected AccPhoResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            AccPhoResult mAccPhoResult = JsonUtil.parseJsonToBean(t.toString(),AccPhoResult.class);
            return mAccPhoResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
