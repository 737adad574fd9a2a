/*
 * Response whose data payload is a list of Gift objects from the gif package.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.gif.Gift;

import java.util.List;

public class GiftKnapsackListResult extends BaseDataResult {

    public List<Gift> data;
}
