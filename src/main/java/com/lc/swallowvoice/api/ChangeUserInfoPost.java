/*
 * Sends the profile-edit request for the "user/personal_edit" path, carrying avatar, city, gender,
 * nickname, birthday, bio and background as public fields, and turns the JSON reply into a
 * BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFiltration({})
@HttpInlet("user/personal_edit")
public class ChangeUserInfoPost extends BaseAsyPost<BaseDataResult> {

    public String avatar;
    public String city;
    public int gender;
    public String nickname;
    public String birthday;
    public String bio;
    public String background;

    public ChangeUserInfoPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }


    // Runs the base parser first and outside the try, so its exceptions still propagate. A failure
    // while mapping the JSON text onto BaseDataResult is only printed, and null is returned
    // instead.
    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
