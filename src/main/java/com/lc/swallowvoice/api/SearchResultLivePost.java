/*
 * Live search request for the "search/live" path with an empty filtration list; it holds a page
 * number and search text, and its parser hands the reply to the base class before mapping it to a
 * SearchResultLive.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.SearchResultLive;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 搜索直播
 */
@HttpInlet("search/live")
@HttpFiltration({})
public class SearchResultLivePost extends BaseAsyPost<SearchResultLive> {

    public int page = 1;
    public String text = "";

    public SearchResultLivePost(AsyCallBack<SearchResultLive> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected SearchResultLive parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), SearchResultLive.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when mapping fails; errors from super.parser are outside the try and reach the
        // caller.
        return null;
    }


}
