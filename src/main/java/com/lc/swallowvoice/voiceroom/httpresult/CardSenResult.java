/*
 * Response whose data is a single string, null until set by reflection.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

/**
 * 展示英雄卡, data 是卡片图片
 */
public class CardSenResult extends BaseDataResult {

    private String data;

    public String getData() {
        return data;
    }
}
