/*
 * Loads the draw (blind box) information with no request fields of its own and reports a
 * LuckDrawResult to the callback.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 抽奖 (盲盒) 的信息
 */
@HttpInlet(ApiConn.PROP_LUCKDRAW_DATA)
public class LuckDrawPost extends BeanPost<LuckDrawResult> {

    public LuckDrawPost(AsyCallBack<LuckDrawResult> back) {
        super(back, LuckDrawResult.class);
    }
}
