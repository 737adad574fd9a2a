/*
 * Standalone response that declares its own code, time and msg fields instead of extending
 * BaseDataResult. Its data nests a page object (ListBean) inside a summary (DataBeanX) that also
 * holds all_price and today strings, and each row on that page is a DataBean with live_id,
 * all_price and days.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import java.io.Serializable;
import java.util.List;

public class LiveWaListResult   {

    public int code;
    public DataBeanX data;
    public String time;
    public String msg;



    public static class DataBeanX implements Serializable  {

        public String all_price;
        public String today;
        public ListBean list;



        public static class ListBean  implements Serializable{

            public int total;
            public int per_page;
            public int current_page;
            public int last_page;
            public List<DataBean> data;



            public static class DataBean implements Serializable{

                public int live_id;
                public String all_price;
                public String days;



            }
        }
    }
}
