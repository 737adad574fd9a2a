/*
 * Asks live/end_game_result about one room and binds the JSON reply to GameResult, returning null
 * when binding throws.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GameResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/end_game_result")
public class GameResultPost extends BaseAsyPost<GameResult> {

    /**
     * Has no default value, so it is null unless assigned.
     */
    public String live_id;

    public GameResultPost(AsyCallBack<GameResult> back) {
        super(back);
    }

    @Override
    protected GameResult parser(JSONObject t) throws Exception {
        // An exception from here bypasses the catch below.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GameResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
