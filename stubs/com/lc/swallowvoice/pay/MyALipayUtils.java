// Stand-in for the app's Alipay helper (com.lc.swallowvoice.pay.MyALipayUtils, missing), which hands the
// order string from pay/payment to Alipay's SDK (not served). It answers as a phone without the Alipay app
// on which the payment is cancelled: resultStatus 6001, never paid.
package com.lc.swallowvoice.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MyALipayUtils {
    /** Alipay's resultStatus for a payment the user cancelled (9000 would be paid). */
    public static final String CANCELLED = "6001";

    private final ALiPayBuilder builder;

    private MyALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    /** Pays the order string; the builder hears the result on the main thread. */
    public void toALiPay(Context context, String orderInfo) {
        new Handler(Looper.getMainLooper()).post(() -> builder.onFail(CANCELLED));
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build(boolean sandbox) {
            return new MyALipayUtils(this);
        }

        public void onSuccess() {
        }

        public void onFail(String resultStatus) {
        }
    }
}
