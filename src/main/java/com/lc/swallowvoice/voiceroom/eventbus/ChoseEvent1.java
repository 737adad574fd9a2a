/*
 * Event carrying the LoginResult of the account picked for login.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

import com.lc.swallowvoice.httpresult.LoginResult;

/**
 * 选择账号登录的结果（ChooseUseListActivity → LoginCodeActivity）
 */
public class ChoseEvent1 {
    public LoginResult result;

    public ChoseEvent1(LoginResult result) {
        this.result = result;
    }
}
