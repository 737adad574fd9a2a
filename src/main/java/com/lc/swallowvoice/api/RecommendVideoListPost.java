/*
 * Requests one page from course/lists, starting at page 1, and maps the reply onto
 * RecommendVideoListResult after the base parser. A mapping exception is printed, and null is
 * returned.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RecommendVideoListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
推荐视频列表 
*/
@HttpInlet("course/lists")
public class RecommendVideoListPost extends BaseAsyPost<RecommendVideoListResult> {
	
	public RecommendVideoListPost(AsyCallBack<RecommendVideoListResult> back) {
		super(back);
	}
		
	/*
	 页码
	*/
	public int page = 1;

	@Override
    protected RecommendVideoListResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    // t.toString() turns the parsed object back into JSON text for JsonUtil.
		    return JsonUtil.parseJsonToBean(t.toString(), RecommendVideoListResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
