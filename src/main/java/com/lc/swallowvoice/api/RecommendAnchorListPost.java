/*
 * Requests one page of recommended anchors, page 1 by default, and maps the JSON reply onto
 * RecommendAnchorListResult after the base parser. If the mapping throws, the trace is printed and
 * null is returned.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RecommendAnchorListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
  推荐主播列表 
*/
@HttpInlet("anchor/recommend")
public class RecommendAnchorListPost extends BaseAsyPost<RecommendAnchorListResult> {
	
	public RecommendAnchorListPost(AsyCallBack<RecommendAnchorListResult> back) {
		super(back);
	}
		
	/*
	 页码
	*/
	public int page = 1;

	@Override
    protected RecommendAnchorListResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    // The already-parsed object is turned back into JSON text for JsonUtil to read.
		    return JsonUtil.parseJsonToBean(t.toString(), RecommendAnchorListResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
