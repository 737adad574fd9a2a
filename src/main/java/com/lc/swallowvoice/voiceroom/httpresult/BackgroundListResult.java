/*
 * Carries a response whose data payload is a list of BackgroundItem entries, on top of
 * BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.BackgroundItem;

import java.util.List;

public class BackgroundListResult extends BaseDataResult {

    public List<BackgroundItem> data;


}
