/*
 * Request to "article/article_details" that maps the response into an ArticleDetailsResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.ArticleDetailsResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.ARTICLE_DETAILSS)
public class ArticleDetailsPost extends BaseAsyPost<ArticleDetailsResult> {
    /**
     * Two id fields with different types and defaults: article_id starts as an empty string and id
     * as 0, so an unset request has neither one null.
     */
    public String article_id = "";
    public int id;

    public ArticleDetailsPost(AsyCallBack<ArticleDetailsResult> callBack) {
        super(callBack);
    }


    @Override
    protected ArticleDetailsResult parser(JSONObject data) throws Exception {
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), ArticleDetailsResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
