/*
 * Request to the "article/collect" path that holds a collect_id field and maps the response into a
 * plain BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.ARTICLE_COLLECTED)
public class ArticleCollectedPost extends BaseAsyPost<BaseDataResult> {
    /**
     * Null until a caller assigns it; nothing in this class checks it before the request.
     */
    public String collect_id;

    public ArticleCollectedPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }


    @Override
    protected BaseDataResult parser(JSONObject data) throws Exception {
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), BaseDataResult.class);
        } catch (Exception e) {
            // A mapping failure is printed and turned into a null result instead of an exception,
            // so whoever receives the result must handle null.
            e.printStackTrace();
            return null;
        }
    }
}
