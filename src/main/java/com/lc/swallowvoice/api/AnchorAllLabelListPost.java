/*
 * Requests the anchor/effect_list inlet and parses the JSON reply into AuthorLableListResult. An
 * anchor_id string is the class's only field.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.AuthorLableListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("anchor/effect_list")
public class AnchorAllLabelListPost extends BaseAsyPost<AuthorLableListResult> {
    /**
     * The anchor_id field is null until assigned, because the constructor takes only the callback.
     */
    public String anchor_id;


    public AnchorAllLabelListPost(AsyCallBack<AuthorLableListResult> back) {
        super(back);
    }

    /**
     * Exceptions from super.parser propagate, but an error while JsonUtil maps the text onto
     * AuthorLableListResult is caught and printed, and the method returns null.
     */
    @Override
    protected AuthorLableListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            AuthorLableListResult mAuthorLableListResult = JsonUtil.parseJsonToBean(t.toString(),AuthorLableListResult.class);
            return mAuthorLableListResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
