/*
 * Requests one page of recent visitors, starting at page 1, and maps the JSON reply onto
 * RecentVisitorsListResult once the base parser has run. When the mapping throws, the trace is
 * printed and null is returned.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RecentVisitorsListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
最近访客来访列表
*/
@HttpInlet("user/visitor_list")
public class RecentVisitorsListPost extends BaseAsyPost<RecentVisitorsListResult> {
	
	/**
	 * Nothing in this class changes page after its default of 1.
	 */
	public RecentVisitorsListPost(AsyCallBack<RecentVisitorsListResult> back) {
		super(back);
	}
	
	/*
	页码
	*/
	public int page = 1;
	
	
	@Override
    protected RecentVisitorsListResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), RecentVisitorsListResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
