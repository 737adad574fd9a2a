/*
 * Response whose data holds one version string under the key android.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class CheckVersionResult extends BaseDataResult {

    public static class DataBean {
        /**
         * 安卓版本号
         */
        public String android;
    }

    public DataBean data;
}
