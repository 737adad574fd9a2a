/*
 * Submits a draw with the caller's type and num strings and returns the outcome as a
 * LuckDrawResultResult through the callback.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResultResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 抽奖
 */
@HttpInlet(ApiConn.PROP_LUCKDRAW)
public class LuckDrawConfirmPost extends BeanPost<LuckDrawResultResult> {

    public String type = "";
    /**
     * Held as text, so a count must be turned into a string before it is set.
     */
    public String num = "";

    public LuckDrawConfirmPost(AsyCallBack<LuckDrawResultResult> back) {
        super(back, LuckDrawResultResult.class);
    }
}
