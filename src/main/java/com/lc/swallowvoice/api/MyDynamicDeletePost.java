/*
 * Form-style request (it extends BaseAsyPostForm) to "wechatmoments/del" carrying one numeric id,
 * with the reply converted into a BaseDataResult and its "msg" text kept in TOAST.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/****
 * 删除自己的动态接口
 */
@HttpInlet("wechatmoments/del")
@HttpFiltration({})
public class MyDynamicDeletePost extends BaseAsyPostForm<BaseDataResult> {

    public MyDynamicDeletePost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    // An int, so it is 0 until the caller sets it.
    public int id;


    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        // TOAST is filled before conversion, so the message is kept even when conversion later
        // fails.
        TOAST = jsonObject.optString("msg");
        // A conversion failure is printed and returns null.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
