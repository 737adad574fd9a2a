/*
 * Response whose data payload is a single VoiceRoomBean object.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;

public class PartyRoomInfoResult extends BaseDataResult {


    public VoiceRoomBean data;


}
