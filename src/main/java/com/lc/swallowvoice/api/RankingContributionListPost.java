/*
 * Requests a contribution ranking for the period chosen by type and maps the reply onto
 * RankingListResult, the same bean the anchor ranking request uses. The base parser runs first,
 * and a mapping failure yields null.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RankingListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
  贡献榜
*/
@HttpInlet("list_se/contribution")
public class RankingContributionListPost extends BaseAsyPost<RankingListResult> {
	
	public RankingContributionListPost(AsyCallBack<RankingListResult> back) {
		super(back);
	}

	/*
		1 日榜 2 周榜  3总榜 
	*/
	public int type = 1;
		
	@Override
    protected RankingListResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), RankingListResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
