/*
 * Serializable gift income or expense record, with nested LiveBean, GiftBean and AnchorBean
 * objects for the room, the gift and the anchor. The sample above shows wealth, profit and
 * all_price as decimal text such as 22.00, and they are kept as Strings. The ids and num are ints.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 礼物明细，收入/支出
 */
public class GiftDetailsItem implements Serializable {

    /**
     * id : 1
     * live_id : 1
     * gift_id : 9
     * anchor_id : 4
     * user_id : 2
     * num : 10
     * wealth : 22.00
     * profit : 5.06
     * all_price : 0.12
     * duration : 0
     * createtime : 1605834318
     * live : {"type_data":"2","title":"直播标题","category_id":1,"cover_image":"/uploads/20201110/80d8502a4434aa288785b3c22e99a409.png"}
     * gift : {"title":"这是一个礼物","cover_image":"/uploads/20201109/b1b145a4b092ee8c171d5fec0dc97ccd.png"}
     * anchor : {"nickname":"啊啊啊啊啊","avatar":"/uploads/20201105/82b0bdc3b113edb7396f7360ba5432e0.jpeg"}
     */

    public int      id;
    public int      live_id;
    public int      gift_id;
    public int      anchor_id;
    public int      user_id;
    public int      num;
    public String   wealth;
    public String   profit;
    public String   all_price;
    /**
     * duration is a String, although the sample shows 0.
     */
    public String   duration;
    /**
     * Held as a long; the sample value 1605834318 has ten digits, a count of seconds, so
     * millisecond APIs need it multiplied by 1000.
     */
    public long     createtime;
    public LiveBean live;
    public GiftBean gift;
    public AnchorBean anchor;

    /**
     * Room summary; category_id is an int here, while LiveDetailsItem.LiveBean keeps it as a
     * String.
     */
    public static class LiveBean {
        /**
         * type_data : 2
         * title : 直播标题
         * category_id : 1
         * cover_image : /uploads/20201110/80d8502a4434aa288785b3c22e99a409.png
         */

        public String type_data;
        public String title;
        public int    category_id;
        public String cover_image;
    }

    public static class GiftBean {
        /**
         * title : 这是一个礼物
         * cover_image : /uploads/20201109/b1b145a4b092ee8c171d5fec0dc97ccd.png
         */

        public String title;
        public String cover_image;
    }

    /**
     * Anchor summary; user_num is not part of the sample above.
     */
    public static class AnchorBean {
        /**
         * nickname : 啊啊啊啊啊
         * avatar : /uploads/20201105/82b0bdc3b113edb7396f7360ba5432e0.jpeg
         */

        public String nickname;
        public String avatar;
        public int    user_num;
    }
}
