/*
 * Asks for payment data for an order and picks the result bean by the type field: "wechat" maps
 * the reply onto WechatPayData, and anything else maps it onto AliPayData. Both come back typed as
 * BaseDataResult, so a caller relies on type to know which one it holds.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.httpresult.AliPayData;
import com.lc.swallowvoice.httpresult.WechatPayData;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
支付宝，微信充值支付
*/
@HttpInlet("pay/payment")
public class PayPaymentPost extends BaseAsyPost<BaseDataResult> {

    public PayPaymentPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

	/*
	支付方式 wechat微信 alipay支付宝
	*/
	public String type = "wechat";

	/*
	app/h5
	*/
	public String method = "app";
		
	/*
	订单号
	*/
	public String order_id = "";

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
			//微信支付			
			if(type.equals("wechat")){
                return JsonUtil.parseJsonToBean(t.toString(), WechatPayData.class);
			}
			//支付宝支付
            return JsonUtil.parseJsonToBean(t.toString(), AliPayData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
