package com.lc.swallowvoice.config;

/**
 * 接口返回码
 */
public interface HttpCodes {

    /**
     * 成功
     */
    int SUCCESS = 1;
}
