/*
 * Wallet income request for "user/collect_gifts_log" carrying a time value and a page starting at
 * 1; its parser saves the reply's msg in TOAST and maps the reply to WalletIncomeResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.WalletIncomeResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 钱包 - 收益
 */
@HttpInlet("user/collect_gifts_log")
public class WalletIncomePost extends BaseAsyPost<WalletIncomeResult> {

    public String time;
    public int page = 1;

    public WalletIncomePost(AsyCallBack<WalletIncomeResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected WalletIncomeResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // Set before mapping, so msg is kept even when mapping then fails.
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), WalletIncomeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
