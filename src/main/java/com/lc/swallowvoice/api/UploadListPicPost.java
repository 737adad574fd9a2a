/*
 * Upload request for "common/upload" on the form-based base request, carrying a File and a type
 * defaulting to "goods"; its parser stores msg in TOAST and maps the reply to UploadListImgResult,
 * while fieldKey names fields by key alone.
 */
package com.lc.swallowvoice.api;

import android.util.Log;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.UploadListImgResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("common/upload")
public class UploadListPicPost extends BaseAsyPostForm<UploadListImgResult> {

    public File file;
    public String type = "goods";

    public UploadListPicPost(AsyCallBack<UploadListImgResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected UploadListImgResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), UploadListImgResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String fieldKey(String k, int pos) {
        Log.e("上传", k + "--pos==" + pos);
        return "" + k;
    }
}
