/*
 * Loads the details of room live_id for the user holding token and returns a PartyRoomInfoResult;
 * RestartFailPost and TimeRecPost parse into the same type.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.PartyRoomInfoResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 房间详情
 */
@HttpInlet(ApiConn.PARTY_ROOM_INFO)
public class PartyRoomInfoPost extends BeanPost<PartyRoomInfoResult> {

    public String live_id = "";
    public String token = "";

    public PartyRoomInfoPost(AsyCallBack<PartyRoomInfoResult> back) {
        super(back, PartyRoomInfoResult.class);
    }
}
