/*
 * Fetches data for one room from live/game_pace and shares its result type, GamePaceResult, with
 * GameControlPost.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GamePaceResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 游戏进度列表
 */
@HttpInlet("live/game_pace")
public class GamePacePost extends BaseAsyPost<GamePaceResult> {

    public String live_id;

    public GamePacePost(AsyCallBack<GamePaceResult> back) {
        super(back);
    }

    @Override
    protected GamePaceResult parser(JSONObject t) throws Exception {
        // Base parsing comes first; only the JsonUtil step below is guarded.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GamePaceResult.class);
        } catch (Exception e) {
            // Prints the stack trace and falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
