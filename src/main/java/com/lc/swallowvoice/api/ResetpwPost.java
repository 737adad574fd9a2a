/*
 * Resets the password with a code and a new password, mapping the reply onto BaseDataResult after
 * the base parser and returning null when the mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/reset_pass")
public class ResetpwPost extends BaseAsyPost<BaseDataResult> {
	
	public ResetpwPost(AsyCallBack<BaseDataResult> back) {
		super(back);
	}
	
	/**
	 * code and new_pass both start null, and nothing here checks them.
	 */
	public String code;

	public String new_pass;
	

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
