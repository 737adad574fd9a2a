/*
 * Asks sign/rongcode_token for a token and maps the reply onto RongTokenResult after the base
 * parser, returning null when the mapping throws. Unlike the other requests with an equipment
 * field, equipment here has no "1" default.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RongTokenResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
融云的token
*/
@HttpInlet("sign/rongcode_token")
public class RongTokenPost extends BaseAsyPost<RongTokenResult> {
	
	public RongTokenPost(AsyCallBack<RongTokenResult> back) {
		super(back);
	}
	
	public String token;

	/*
	设备 1手机  2电脑 3 pad
	*/
	public String equipment;

	/**
	 * equipment_code and token also start null.
	 */
	public String equipment_code;
	

	@Override
    protected RongTokenResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), RongTokenResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
