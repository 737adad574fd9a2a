/*
 * Submits a recharge choice through the form-post base class and maps the reply onto
 * PayOrderResult, copying the reply's "msg" into the inherited TOAST first. A mapping exception is
 * printed, and the result is null.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.PayOrderResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
充值提交
*/
@HttpInlet("order/recharge")
public class RechargeSubmitPost extends BaseAsyPostForm<PayOrderResult> {
	
	public RechargeSubmitPost(AsyCallBack<PayOrderResult> back) {
		super(back);
	}
	
	/*
	充值方式  1 分表表父id,  2现金表父id
	*/
	public String charge = "";

	/*
	设备 1手机  2电脑 3 pad
	*/
	public String equipment = "1";
		
	/*
	自定义自己加的描述
	*/
	public String remarks = "";
		
	
	@Override
    protected PayOrderResult parser(JSONObject t) throws Exception {
		super.parser(t);
		// Because this runs before the mapping, TOAST holds the server message even when
		// PayOrderResult cannot be built.
		TOAST=t.optString("msg");
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), PayOrderResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
