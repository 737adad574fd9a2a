/*
 * Drives live/control_game with a room id and a type flag, and decodes the reply into
 * GamePaceResult, the same bean GamePacePost uses.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GamePaceResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/control_game")
public class GameControlPost extends BaseAsyPost<GamePaceResult> {

    public String live_id;
    /**
     * Defaults to 0, which is neither of the two values listed beside it.
     */
    public int type;  // 1: 有游戏关闭开启   2：无游戏关闭开启

    public GameControlPost(AsyCallBack<GamePaceResult> back) {
        super(back);
    }

    @Override
    protected GamePaceResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GamePaceResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned after a printed parse failure, which leaves the caller to handle a missing
        // GamePaceResult.
        return null;
    }
}
