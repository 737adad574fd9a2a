/*
 * Base for POST requests to the shared API server, holding the stored token. Its parser records
 * the reply's msg in TOAST and reacts to status codes before subclasses map the body; it returns
 * null itself.
 */
package com.lc.swallowvoice.base;

import android.content.Context;
import android.content.Intent;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.activity.AdolescentPwActivity;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpServer;

import io.rong.imkit.picture.tools.ToastUtils;

import org.json.JSONObject;

@HttpServer("https://voice-api.example/api/")
public class BaseAsyPost<T> extends AsyPost<T> {

    public String token = MyApplication.basePreferences.getToken();


    public BaseAsyPost(AsyCallBack<T> callback) {
        super(callback);
    }

    /**
     * 解析数据
     */
    @Override
    protected T parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("msg");

        // Code -1 logs out and toasts the message, 9 only toasts it, and 4 opens
        // AdolescentPwActivity with status 1; other codes do nothing here.
        if (jsonObject.optInt("code") == -1) {
            toLogin();
            ToastUtils.s(MyApplication.getContext(), TOAST);

        } else if (jsonObject.optInt("code") == 9) {
            ToastUtils.s(MyApplication.getContext(), TOAST);

        } else if (jsonObject.optInt("code") == 4) {
            // This is started from the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), AdolescentPwActivity.class).putExtra("status",1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        return null;
    }

    /**
     * Replaces the token read at construction.
     */
    public void refreshToken(String token){
        this.token=token;
    }

    private void toLogin() {
        UserManager.logout();
    }

    @Override
    public void execute(Context context, boolean showLoading, int loadingType, Object loadingView) {
        super.execute(context, showLoading, loadingType, loadingView);
    }
}
