/*
 * Response whose data payload is a list of GameUseItem entries, extending BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.GameUseItem;

import java.util.List;

public class GameResult extends BaseDataResult {

    public List<GameUseItem> data;


}
