/*
 * Broadcast session record with start and end times and a nested LiveBean for the room.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 开播记录
 */
public class LiveDetailsItem {

    /**
     * id : 5
     * anchor_id : 4
     * live_id : 8
     * hour : 0
     * createtime : 2020-11-02 07:49:20
     * endtime : 2020-11-02 07:49:34
     * live : {"type_data":"2","title":"1111111111111111111111111","category_id":"7","cover_image":"/uploads/20201102/cea9855aa5c376b37c322310f23100ed.png"}
     **/

    public int      id;
    public int      anchor_id;
    public int      live_id;
    public String   hour;
    /**
     * createtime and endtime are date-time text in year-month-day hour:minute:second form, not
     * numeric timestamps, so they must be parsed with a matching pattern before any time
     * arithmetic.
     */
    public String   createtime;
    public String   endtime;
    public LiveBean live;

    /**
     * Room summary whose fields are all Strings, category_id included.
     */
    public static class LiveBean {
        /**
         * type_data : 2
         * title : 1111111111111111111111111
         * category_id : 7
         * cover_image : /uploads/20201102/cea9855aa5c376b37c322310f23100ed.png
         */

        public String type_data;
        public String title;
        public String category_id;
        public String cover_image;
    }
}
