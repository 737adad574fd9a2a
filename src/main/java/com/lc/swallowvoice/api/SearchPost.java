/*
 * Runs a user search through the form-post base class, stores the reply's "msg" in the inherited
 * TOAST, then maps the reply onto SearchResult. A mapping exception is printed, and null is
 * returned.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.SearchResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
用户搜索
*/
@HttpInlet("search/user_search")
public class SearchPost extends BaseAsyPostForm<SearchResult> {
	
	public SearchPost(AsyCallBack<SearchResult> back) {
		super(back);
	}

	@Override
    protected SearchResult parser(JSONObject t) throws Exception {
		super.parser(t);
		// TOAST is assigned before the try, so it holds the message even when the result is null.
		TOAST=t.optString("msg");
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), SearchResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
