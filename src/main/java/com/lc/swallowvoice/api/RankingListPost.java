/*
 * Requests the anchor ranking for the period in type and maps the reply onto RankingListResult
 * after the base parser, returning null when mapping throws. Here type 2 means monthly, while the
 * contribution request uses 2 for weekly.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RankingListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
  主播排行榜/主播等级排行榜
*/
@HttpInlet("list_se/anchor")
public class RankingListPost extends BaseAsyPost<RankingListResult> {
	
	public RankingListPost(AsyCallBack<RankingListResult> back) {
		super(back);
	}

	/*
		1 周榜 2 月榜  3总榜 4收益榜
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
