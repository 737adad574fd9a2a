/*
 * Requests user/personal_edit through the GET base class rather than the POST one, and maps the
 * JSON reply onto PersonalInfoResult after the base parser. A mapping exception is printed, and
 * null is returned.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyGet;
import com.lc.swallowvoice.httpresult.PersonalInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
用户个人信息
*/
@HttpInlet("user/personal_edit")
public class PersonalInfomationPost extends BaseAsyGet<PersonalInfoResult> {
	
	public PersonalInfomationPost(AsyCallBack<PersonalInfoResult> back) {
		super(back);
	}

	@Override
    protected PersonalInfoResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), PersonalInfoResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
