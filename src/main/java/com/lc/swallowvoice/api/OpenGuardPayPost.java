/*
 * Sends a request that declares no fields of its own and maps the JSON reply onto
 * OpenGuardPayResult after the base parser has run. An exception while mapping is printed, and
 * null is returned instead.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.OpenGuardPayResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/guard_list")
public class OpenGuardPayPost extends BaseAsyPost<OpenGuardPayResult> {
	
	public OpenGuardPayPost(AsyCallBack<OpenGuardPayResult> back) {
		super(back);
	}
	

	@Override
    protected OpenGuardPayResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), OpenGuardPayResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
