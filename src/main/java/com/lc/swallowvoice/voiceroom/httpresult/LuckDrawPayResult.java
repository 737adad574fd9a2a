/*
 * Adds no fields, so it carries only what BaseDataResult declares.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class LuckDrawPayResult extends BaseDataResult {

}
