/*
 * Exchanges for draw chances using the caller's type and num and reports a LuckDrawPayResult; its
 * fields have the same shape as LuckDrawConfirmPost's.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawPayResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 兑换抽奖机会
 */
@HttpInlet(ApiConn.PROP_LUCKDRAW_PAY)
public class LuckDrawPayPost extends BeanPost<LuckDrawPayResult> {

    public String type = "";
    public String num = "";

    public LuckDrawPayPost(AsyCallBack<LuckDrawPayResult> back) {
        super(back, LuckDrawPayResult.class);
    }
}
