/*
 * Video collect request for "course/collect" carrying a collect_id; its parser runs the base
 * parser and maps the reply to the generic BaseDataResult, returning null if mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 添加收藏视频
 */
@HttpInlet("course/collect")
public class VideoCollectedPost extends BaseAsyPost<BaseDataResult> {

    /**
     * Null until the caller assigns it.
     */
    public String collect_id;

    public VideoCollectedPost(AsyCallBack<BaseDataResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
