/*
 * Carries a card id and a room id under live/exhibition_card and maps the reply onto CardSenResult
 * via JsonUtil.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.CardSenResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 礼物卡使用
 */
@HttpInlet("live/exhibition_card")
public class CardVisPost extends BaseAsyPost<CardSenResult> {

    /**
     * Numeric, unlike the string ids here, and defaults to 0 when not assigned.
     */
    public int card_id;
    public String live_id;

    public CardVisPost(AsyCallBack<CardSenResult> back) {
        super(back);
    }

    @Override
    protected CardSenResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // t.toString() rebuilds the JSON text so JsonUtil can bind it to CardSenResult; a
            // mismatch is caught and yields null.
            return JsonUtil.parseJsonToBean(t.toString(), CardSenResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
