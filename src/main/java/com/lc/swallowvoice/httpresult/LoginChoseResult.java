/*
 * Response listing the accounts under one phone number. The entries are Serializable, so they can
 * be put in an Intent or a Bundle.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import java.io.Serializable;
import java.util.List;

public class LoginChoseResult extends BaseDataResult {

    /**
     * 同一手机号下的账号
     */
    public static class DataBean implements Serializable {
        public String id;
        public String nickname;
        public int is_ban;
        public String tokense;
    }

    public List<DataBean> data;
}
