/*
 * Response whose data is a list of DataBean entries; each links a gift_id and num to a probability
 * string and a first_prize_data string, and embeds a GiftBean with id, title, cover_image and
 * money.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

import java.util.List;

public class LuckjackResult extends BaseDataResult {

    public List<DataBean> data;


    public static class DataBean {

        public int id;
        public int gift_id;
        public int num;
        public String probability;
        public String first_prize_data;
        public GiftBean gift;


        public static class GiftBean {

            public int id;
            public String title;
            public String cover_image;
            public int money;
        }
    }
}
