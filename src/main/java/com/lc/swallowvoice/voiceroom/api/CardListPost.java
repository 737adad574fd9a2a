/*
 * Queries live/card_list for one room id and decodes the JSON reply into CardListResult, printing
 * and swallowing conversion errors.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.CardListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取拥有的礼物卡列表
 */
@HttpInlet("live/card_list")
public class CardListPost extends BaseAsyPost<CardListResult> {

    /**
     * Starts as null, and this class never checks it before parsing.
     */
    public String live_id;

    public CardListPost(AsyCallBack<CardListResult> back) {
        super(back);
    }

    @Override
    protected CardListResult parser(JSONObject t) throws Exception {
        // Its return value is ignored, and the reply is decoded again below.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), CardListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
