/*
 * Fetches a list under live/background with no fields of its own and decodes the reply into
 * BackgroundListResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.BackgroundListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取背景图列表
 */
@HttpInlet("live/background")
public class BackgroundListPost extends BaseAsyPost<BackgroundListResult> {

    public BackgroundListPost(AsyCallBack<BackgroundListResult> back) {
        super(back);
    }

    @Override
    protected BackgroundListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BackgroundListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a conversion failure has been printed; on success the method returns
        // from inside the try.
        return null;
    }
}
