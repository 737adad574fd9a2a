/*
 * Fetches the personal page for id and maps the JSON reply onto PersonalInfoResult once the base
 * parser has run. If the mapping throws, the trace is printed and null comes back.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.PersonalInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
个人主页
*/
@HttpInlet("user/personal")
public class PersonalHomePost extends BaseAsyPost<PersonalInfoResult> {
	
	public PersonalHomePost(AsyCallBack<PersonalInfoResult> back) {
		super(back);
	}
	
	/*
	用户id
	*/
	public String id;

	@Override
    protected PersonalInfoResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), PersonalInfoResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        // Reached only after a caught mapping exception.
        return null;
    }

}
