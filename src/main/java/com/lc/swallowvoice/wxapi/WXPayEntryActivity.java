/*
 * Receives WeChat payment results through the shared IWXAPI instance held by MyApplication and
 * passes them on as PayResultEvent posts on the default EventBus. Both onCreate and onNewIntent
 * hand the incoming intent to handleIntent, which calls back into onResp for a response. onResp
 * turns the error code into an event and then closes the activity.
 */
package com.lc.swallowvoice.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.eventbus.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static String TAG = "WXPayEntryActivity";
    public static String price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The intent that started the activity carries the payment response, so it is handed to
        // the API as soon as the activity is created.
        MyApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the intent that
        // first launched the activity.
        setIntent(intent);
        MyApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Codes map to events as follows: ERR_OK gives 0, ERR_COMM gives -1 and ERR_USER_CANCEL
        // gives -2. Any other code posts nothing, yet the activity still finishes below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(new PayResultEvent(0));
                break;
            case BaseResp.ErrCode.ERR_COMM:
                EventBus.getDefault().post(new PayResultEvent(-1));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new PayResultEvent(-2));
                break;
            default:
                break;

        }
        finish();
    }

    public View getView() {
        return this.getWindow().getDecorView();
    }
}
