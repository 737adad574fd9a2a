/*
 * Requests the party ranking for the period in type and maps the reply onto RankingPartyResult
 * after the base parser, returning null when mapping throws. Here type 3 selects monthly, while
 * the contribution request uses 3 for its overall list.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RankingPartyResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
  音响榜
*/
@HttpInlet("list_se/party")
public class RankingPartyListPost extends BaseAsyPost<RankingPartyResult> {
	
	public RankingPartyListPost(AsyCallBack<RankingPartyResult> back) {
		super(back);
	}

	/*
		1 日榜 2 周榜  3 月榜
	*/
	public int type = 1;
		
	@Override
    protected RankingPartyResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), RankingPartyResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
