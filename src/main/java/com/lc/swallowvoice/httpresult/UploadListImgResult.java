/*
 * Wraps two strings, url and view_url, in an inner ResultData held in data.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class UploadListImgResult extends BaseDataResult {

    public class ResultData {
        public String url;
        public String view_url;
    }
        public ResultData data;

}
