/*
 * A generic request base that parses the whole response into an object of a given class, which
 * subclasses pass to the package-private constructor.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;

import org.json.JSONObject;

/**
 * 房间接口: 整个应答解析为 type 类的对象
 */
public abstract class BeanPost<T> extends BaseAsyPost<T> {

    private final Class<T> type;

    BeanPost(AsyCallBack<T> back, Class<T> type) {
        super(back);
        this.type = type;
    }

    @Override
    protected T parser(JSONObject t) throws Exception {
        // The base parser runs first and its exceptions propagate; a failed bean parse is only
        // logged and returns null.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
