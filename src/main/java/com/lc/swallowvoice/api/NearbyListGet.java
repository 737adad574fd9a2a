/*
 * Requests "live/nearby_list" with paging, category, type and location fields and converts the
 * reply into a NearbyListResult. Longitude and latitude are read from saved preferences each time
 * an instance is created.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.NearbyListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/nearby_list")
@HttpFiltration({})
public class NearbyListGet extends BaseAsyPost<NearbyListResult> {

    public NearbyListGet(AsyCallBack<NearbyListResult> callBack) {
        super(callBack);
    }
    // page starts at 1, while category_id and city start as empty strings.
    public int page = 1;
    public String category_id = "";
    public String type_data="1,2,3,4,5";
    public String city="";
    // Field initializers run once per instance, so a later change to the stored location does not
    // reach a request already built unless the caller reassigns these fields.
    public String longitude= MyApplication.basePreferences.readLng();
    public String latitude=MyApplication.basePreferences.readLat();

    @Override
    protected NearbyListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        try {
            // Conversion failures are printed and turn into a null result.
            return JsonUtil.parseJsonToBean(jsonObject.toString(), NearbyListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
