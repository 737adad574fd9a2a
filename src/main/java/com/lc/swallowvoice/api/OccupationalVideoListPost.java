/*
 * Requests "course/lists" with a page number and a keyword and converts the reply into an
 * OccupationalVideoListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.OccupationalVideoListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("course/lists")
public class OccupationalVideoListPost extends BaseAsyPost<OccupationalVideoListResult> {

    public OccupationalVideoListPost(AsyCallBack<OccupationalVideoListResult> callBack) {
        super(callBack);
    }
    /**
     * page begins at 1 and keyword at an empty string, so an untouched request asks for the first
     * page with a blank keyword.
     */
    public  int page=1;
    public String keyword="";

    @Override
    protected OccupationalVideoListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Any conversion failure is printed and gives null, so callers must handle a null result.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), OccupationalVideoListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
