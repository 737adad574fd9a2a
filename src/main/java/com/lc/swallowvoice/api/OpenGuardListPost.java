/*
 * Requests a page of guard entries and maps the JSON reply onto OpenGuardListResult. The base
 * parser runs before the mapping, and a mapping failure is printed and turned into a null result.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.OpenGuardListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/my_guard")
public class OpenGuardListPost extends BaseAsyPost<OpenGuardListResult> {
	
	public OpenGuardListPost(AsyCallBack<OpenGuardListResult> back) {
		super(back);
	}
	
	/*
		页码
	*/
	public int page = 1;

	/*
		数据类型 1=用户 2=主播
	*/
	public int type_data = 1;

	@Override
    protected OpenGuardListResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    // The whole top-level reply is handed to JsonUtil, not a nested field, so
		    // OpenGuardListResult is filled from the top-level keys.
		    return JsonUtil.parseJsonToBean(t.toString(), OpenGuardListResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
