/*
 * Builds the "live/create" request from the title, category, cover image, type, password and
 * location fields, and maps the reply onto CreateLiveResult. It extends BaseAsyPostForm rather
 * than BaseAsyPost, which most other requests here use.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.CreateLiveResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFiltration({})
@HttpInlet("live/create")
public class CreateLivePost extends BaseAsyPostForm<CreateLiveResult> {
    public String title;
    public String category_id;
    public String cover_image;
    // type is an int and stays 0 if not set; longitude and latitude are held as strings, not
    // numbers.
    public int type;
    public String password;
    public String area;
    public String longitude;
    public String latitude;
    public String province;
    public String city;

    public CreateLivePost(AsyCallBack<CreateLiveResult> back) {
        super(back);
    }

    // Mapping failures are printed and turned into a null result, while errors from super.parser
    // propagate.
    @Override
    protected CreateLiveResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), CreateLiveResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
