/*
 * Requests the teenagers/start inlet and declares no fields of its own. The reply is parsed into
 * the generic BaseDataResult instead of a dedicated result class.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("teenagers/start")
public class AdoLimPost extends BaseAsyPost<BaseDataResult> {

    public AdoLimPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    /**
     * Runs the base parser, which may throw, then binds the reply text to BaseDataResult. A
     * binding exception is swallowed after printing, so the method returns null.
     */
    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            BaseDataResult mBaseDataResult = JsonUtil.parseJsonToBean(t.toString(),BaseDataResult.class);
            return mBaseDataResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
