/*
 * Submits edited basic profile fields and maps the reply onto plain BaseDataResult, so only its
 * common fields come back. The base parser runs first, and a mapping failure gives null.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
用户基本资料修改
*/
@HttpInlet("user/basics")
public class PersonalInfoPost extends BaseAsyPost<BaseDataResult> {
	
	/**
	 * Only the callback is taken here; nickname, avatar, gender, birthday and code have no default
	 * and stay null until set.
	 */
	public PersonalInfoPost(AsyCallBack<BaseDataResult> back) {
		super(back);
	}
	
	/*
	昵称
	*/
	public String nickname;

	/*
	头像
	*/
	public String avatar;
	
	/*
	性别 0 女 1 男
	*/
	public String gender;
		
	/*
	生日 1999-01-01
	*/
	public String birthday;
		
	/*
	邀请码
	*/
	public String code;

	@Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
