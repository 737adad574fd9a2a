/*
 * Submits name, ID number, both card images and face data for real-name checking, and maps the
 * reply onto BaseDataResult. The parser runs the base parser, logs the complete reply at error
 * level through LogUtils, then maps it; a mapping exception is printed and null is returned.
 */
package com.lc.swallowvoice.api;

import com.blankj.utilcode.util.LogUtils;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
实名认证
*/
@HttpInlet("Authentication/submit_real")
public class RealNameAuthenticationPost extends BaseAsyPost<BaseDataResult> {

    /**
     * All five fields default to empty strings, so any left unset hold "" rather than null.
     */
    public RealNameAuthenticationPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    /*
    姓名
    */
    public String name = "";

    /*
    身份证号
    */
    public String identity_id = "";

    /*
    正
    */
    public String positive_image = "";

    /*
    反
    */
    public String back_image = "";

    /*
    mtcnn接口识别返回数据
    */
    public String face_img = "";

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            LogUtils.e("实名json->" + t.toString());
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
