/*
 * Base for form-post API requests: it carries the login token saved in preferences and, in parser,
 * reacts to response codes common to all calls. The parser stores msg in TOAST first. A code of -1
 * logs out through UserManager and shows the message, 9 only shows it, and 4 opens
 * AdolescentPwActivity with status 1. It always returns null, so a subclass that needs a parsed
 * result must supply its own parsing.
 */
package com.lc.swallowvoice.base;

import android.content.Context;
import android.content.Intent;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.activity.AdolescentPwActivity;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpFinish;
import com.fenrilio.helper.http.note.HttpServer;

import io.rong.imkit.picture.tools.ToastUtils;

import org.json.JSONObject;

@HttpFinish(true)
@HttpServer("https://voiceapp.example/api/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {
    /**
     * Read once from preferences when the request object is built, so a token that changes later
     * has to be passed in through refreshToken.
     */
    public String token = MyApplication.basePreferences.getToken();

    public BaseAsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    public void refreshToken(String token){
        this.token = token;
    }

    @Override
    protected T parser(JSONObject object) throws Exception {
        // msg is stored before any code check, so TOAST holds it even when no branch matches.
        TOAST = object.optString("msg");
        //code为-1时 退出登录并提示
        if (object.optInt("code") == -1) {
            toLogin();
            ToastUtils.s(MyApplication.getContext(), TOAST);
        }else if (object.optInt("code") == 9){
            ToastUtils.s(MyApplication.getContext(), TOAST);
        }else if (object.optInt("code") == 4){
            // The flag is needed because the activity is started from the application context,
            // which has no task of its own.
            MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), AdolescentPwActivity.class)
                    .putExtra("status",1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }

    private void toLogin() {
        UserManager.logout();
    }

    @Override
    public void execute(Context context, boolean dialog, int color, Object tag) {
        super.execute(context, dialog, color, tag);
    }
}
