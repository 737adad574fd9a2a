/*
 * Paged list request to "article/lists" that maps the response into a PropsCenterListResult, on
 * the same path that AristocraticPrivilegeListPost parses into a different class.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.PropsCenterListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.ARTICLE_LIST)
public class ArticleListPost extends BaseAsyPost<PropsCenterListResult> {
    /**
     * Paging starts at 1; the filter strings start empty rather than null.
     */
    public int page = 1;
    public String classify_id = "";
    public String keyword= "";

    public ArticleListPost(AsyCallBack<PropsCenterListResult> callBack) {
        super(callBack);
    }


    @Override
    protected PropsCenterListResult parser(JSONObject data) throws Exception {
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), PropsCenterListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // After printing the trace, a mapping failure returns null rather than rethrowing.
            return null;
        }
    }
}
