/*
 * Defines the request tagged prop/add_fangroup, which carries one anchor id and decodes the JSON
 * reply into a generic BaseDataResult through JsonUtil.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 创建个人粉丝团
 */
@HttpInlet("prop/add_fangroup")
public class AddFanGroupPost extends BaseAsyPost<BaseDataResult> {

    /**
     * Public and unset by default, so it stays null unless the caller assigns it.
     */
    public String anchor_id;

    public AddFanGroupPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // Turns the whole reply object back into text and maps it onto BaseDataResult; any
            // conversion error is printed and becomes a null result.
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
