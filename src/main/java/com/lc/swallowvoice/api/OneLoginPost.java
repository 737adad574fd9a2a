/*
 * Builds a one-login request whose reply becomes a LoginResult: parser runs the base parser first,
 * then maps the whole JSON object onto LoginResult through JsonUtil, and returns null when that
 * mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/one_login")
public class OneLoginPost extends BaseAsyPost<LoginResult> {
	
	public OneLoginPost(AsyCallBack<LoginResult> back) {
		super(back);
	}
	
	/**
	 * operator, opToken and token_my have no default, so they stay null until set.
	 */
	public String operator;
	public String opToken;
	public String token_my;
	
	/*
	设备 1手机  2电脑  3pad
	*/
    public String equipment = "1";
	
	@Override
    protected LoginResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), LoginResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
