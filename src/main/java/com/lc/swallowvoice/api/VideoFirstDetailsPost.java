/*
 * Video detail request for "course/view" carrying a video_id that defaults to an empty string; its
 * parser runs the base parser and maps the whole reply to VideoFirstDetailsResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.VideoFirstDetailsResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 视频详情页面
 */
@HttpInlet("course/view")
public class VideoFirstDetailsPost extends BaseAsyPost<VideoFirstDetailsResult> {

    public String video_id = "";


    public VideoFirstDetailsPost(AsyCallBack<VideoFirstDetailsResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected VideoFirstDetailsResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), VideoFirstDetailsResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when mapping threw; the stack trace was printed first.
        return null;
    }
}
