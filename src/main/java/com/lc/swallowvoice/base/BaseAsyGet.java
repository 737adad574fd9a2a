/*
 * Base for GET requests to the shared API server. It reads the stored token and member id when
 * each request object is built. Its parser records the reply's msg in TOAST and, when code is -1,
 * logs the user out and shows the message as a toast.
 */
package com.lc.swallowvoice.base;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpFinish;
import com.fenrilio.helper.http.note.HttpServer;

import io.rong.imkit.picture.tools.ToastUtils;

import org.json.JSONObject;

@HttpServer("https://voice-api.example/api/")
@HttpFinish(true)
public class BaseAsyGet<T> extends AsyGet<T> {


    public String token = MyApplication.basePreferences.getToken();
    public String user_id = MyApplication.basePreferences.readMemberId();

    public BaseAsyGet(AsyCallBack<T> callback) {
        super(callback);
    }

    /**
     * 解析数据
     */
    @Override
    protected T parser(JSONObject object) throws Exception {

        TOAST = object.optString("msg");

        if (object.optInt("code") == -1) {
            toLogin();
            ToastUtils.s(MyApplication.getContext(), TOAST);
        }

        // Returns null; subclasses build the result after calling it.
        return null;
    }

    private void toLogin() {
        UserManager.logout();
    }
}
