/*
 * Carries a room id and a user id under live/game_result and returns the reply decoded as
 * GameChooseResult, or null if decoding fails.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GameChooseResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/game_result")
public class GameChooseResultPost extends BaseAsyPost<GameChooseResult> {

    public String live_id;
    /**
     * Like live_id, a plain public string with no default, so it is null until set.
     */
    public String user_id;

    public GameChooseResultPost(AsyCallBack<GameChooseResult> back) {
        super(back);
    }

    @Override
    protected GameChooseResult parser(JSONObject t) throws Exception {
        // Runs before the try block, so a failure here is thrown to the caller rather than logged.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GameChooseResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
