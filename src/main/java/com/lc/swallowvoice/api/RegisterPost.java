/*
 * Registers an account and maps the reply body onto RegistResult, while parserHeaders separately
 * copies the "token" response header into the token field. The token is therefore read from this
 * request object, not from RegistResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RegistResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import okhttp3.Headers;

import org.json.JSONObject;

@HttpInlet("login/register")
public class RegisterPost extends BaseAsyPost<RegistResult> {
	
	public RegisterPost(AsyCallBack<RegistResult> back) {
		super(back);
	}
	
	/*
	手机号
	*/
	public String phone;

	/*
	密码
	*/
	public String password;
	
	/*
	确认密码
	*/
	public String repassword;
	
	/*
	昵称
	*/
	public String nickname;
		
	public String token;
		
		
	@Override
    protected RegistResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), RegistResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }
    	
	@Override
    public void parserHeaders(Headers headers) {
		// OkHttp returns null when the header is absent, and any earlier token value is
		// overwritten either way.
		this.token=headers.get("token");
    }

}
