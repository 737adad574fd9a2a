/*
 * Loads recharge options through the form-post base class and maps the reply onto
 * RechargeIndexResult. Before mapping, the inherited TOAST is set from the reply's "msg".
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.RechargeIndexResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
充值首页
*/
@HttpInlet("Recharge/index")
public class RechargeIndexPost extends BaseAsyPostForm<RechargeIndexResult> {
	
	public RechargeIndexPost(AsyCallBack<RechargeIndexResult> back) {
		super(back);
	}
	
	/*
	设备 1手机  2电脑 3 pad
	*/
	public String equipment = "1";
	
	@Override
    protected RechargeIndexResult parser(JSONObject t) throws Exception {
		super.parser(t);
		// This is set ahead of the try, so the message is kept even when mapping fails and null is
		// returned. A missing "msg" gives an empty string under org.json.
		TOAST=t.optString("msg");
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), RechargeIndexResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
