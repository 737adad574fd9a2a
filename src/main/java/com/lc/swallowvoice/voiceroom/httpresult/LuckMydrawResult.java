/*
 * Response carrying one page of DataBean rows in data.data, with current_page, total, per_page and
 * last_page beside the list. Each row ties a user_id and gift_id to a gift title, cover image,
 * createtime and expire_time.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

import java.util.List;

public class LuckMydrawResult extends BaseDataResult {

    public DataBeanX data;


    public static class DataBeanX {

        public int current_page;
        public int total;
        public int per_page;
        public int last_page;
        public List<DataBean> data;


        public static class DataBean {

            public int id;
            public int createtime;
            public int user_id;
            public int gift_id;
            public int expire_time;
            public String gift_title;
            public String gift_cover_image;
            /**
             * is_use_data and user are held as plain strings, not as nested objects.
             */
            public String is_use_data;
            public String user;
        }
    }
}
