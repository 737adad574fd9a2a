/*
 * Inspects each response body as JSON. A code of 200 or 10200 records any non-empty taskId in
 * BaseConstance.taskId. Any other code clears taskId and rewrites an empty-string "data" field to
 * an empty object before passing the response on. A body that does not parse as JSON goes through
 * unchanged.
 */
package com.raltalin.sdk.net;

import com.raltalin.sdk.common.BaseConstance;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleErrorInterceptor extends ResponseBodyInterceptor {
    @Override // com.raltalin.sdk.net.ResponseBodyInterceptor
    Response intercept(Response response, String url, String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        if (jsonObject != null) {
            try {
                if (jsonObject.getInt("code") == 200 || jsonObject.getInt("code") == 10200) {
                    if (!jsonObject.isNull("taskId")) {
                        String string = jsonObject.getString("taskId");
                        if (!string.isEmpty()) {
                            BaseConstance.taskId = string;
                        }
                    }
                } else {
                    BaseConstance.taskId = "";
                    // string() consumes the original body, so a new ResponseBody must be built
                    // from the text. For example, {"code":500,"data":""} becomes
                    // {"code":500,"data":{}}.
                    if (response.body() != null) {
                        // Replace an empty-string "data" field with an empty object
                        String fixedBody = response.body().string().replace("\"data\":\"\"", "\"data\":{}");
                        ResponseBody newBody = ResponseBody.create(response.body().contentType(), fixedBody);
                        return response.newBuilder().body(newBody).build();
                    }
                }
            } catch (JSONException | IOException e) {
                // A missing or non-integer "code" also lands here, and the original response is
                // returned.
                e.printStackTrace();
            }
        }
        return response;
    }
}
