/*
 * Response whose data payload is a list of LiveSeatItem entries, extending BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.LiveSeatItem;

import java.util.List;

public class LiveSeatMute extends BaseDataResult {

    public List<LiveSeatItem> data;


}
