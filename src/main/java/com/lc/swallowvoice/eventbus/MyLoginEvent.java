/*
 * Event object holding one integer login status code.
 */
package com.lc.swallowvoice.eventbus;

/**
 * 登录状态改变：1 登录成功，3 刷新用户信息
 */
public class MyLoginEvent {
    public int status;

    public MyLoginEvent(int status) {
        this.status = status;
    }
}
