/*
 * User search request for the "search/anchor" path on the form-based base request; page starts at
 * 1 and text is empty, and the parser runs the base parser before mapping the full JSON reply to
 * SearchResultUser.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.SearchResultUser;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 搜索用户
 */
@HttpInlet("search/anchor")
public class SearchResultUserPost extends BaseAsyPostForm<SearchResultUser> {

    public int page = 1;
    public String text = "";

    public SearchResultUserPost(AsyCallBack<SearchResultUser> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected SearchResultUser parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), SearchResultUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A mapping failure is printed and yields null.
        return null;
    }

}
