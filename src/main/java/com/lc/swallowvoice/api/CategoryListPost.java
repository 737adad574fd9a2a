/*
 * Field-less request to "live/category", also named LIVE_CVATEGORY_INDEX in ApiConn, that maps the
 * response into a CategoryListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.CategoryListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.CATEGORY_LIST_POST)
public class CategoryListPost extends BaseAsyPost<CategoryListResult>{
    public CategoryListPost(AsyCallBack<CategoryListResult> callBack) {
        super(callBack);
    }

    @Override
    protected CategoryListResult parser(JSONObject data) throws Exception {
        // Runs before the try, so a failure in the base parser propagates while one in JsonUtil is
        // swallowed into a null return.
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), CategoryListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
