/*
 * Base POST request to the shared API server that holds only the stored token; its parser stores
 * the reply's msg in TOAST and returns null, leaving the result to subclasses.
 */
package com.lc.swallowvoice.base;

import android.content.Context;

import com.lc.swallowvoice.MyApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpServer;

import okhttp3.Headers;

import org.json.JSONObject;

@HttpServer("https://voice-api.example/api/")
public class BaseAsyNoParamsPost<T> extends AsyPost<T> {

    /**
     * Read once when the request object is constructed, so a later login does not update an
     * existing request.
     */
    public String token = MyApplication.basePreferences.getToken();

    public BaseAsyNoParamsPost(AsyCallBack<T> callback) {
        super(callback);
    }

    /**
     * 解析数据
     */
    @Override
    protected T parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("msg");

        if (jsonObject.optInt("code") == -200) {

        } else if (jsonObject.optInt("code") == 0) {

        }
        return null;
    }

    private void toLogin() {
        MyApplication.basePreferences.saveToken("");
        MyApplication.basePreferences.saveAvatar("");
        MyApplication.basePreferences.saveMemberId("");
        MyApplication.basePreferences.saveNickname("");
    }

    @Override
    protected void parserHeaders(Headers headers) {
    }

    @Override
    public void execute(Context context, boolean showLoading, int loadingType, Object loadingView) {
        super.execute(context, showLoading, loadingType, loadingView);
    }
}
