/*
 * Serializable saved-room record whose nested LiveBean holds room title, category and state.
 * user_id and live_id are ints here, while MyCollectLiveData keeps them as Strings.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 收藏直播间
 */
public class MyCollectItem implements Serializable {

    public String id;
    public int user_id;
    public int live_id;
    public long    createtime;
    public LiveBean live;

    public static class LiveBean {

        public int id;
        public String title;
        public int category_id;
        public String category_name;
        public String type_data;
        public String state_data;
        public String cover_image;
    }
}
