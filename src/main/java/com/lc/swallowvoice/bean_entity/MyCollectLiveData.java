/*
 * Saved-room record with anchor name and number, plus a nested LiveData for the room.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 收藏直播间
 */
public class MyCollectLiveData {
    public String id;
    public String user_id;
    public String live_id;
    public String anchor_name;
    public String anchor_num;
    public LiveData live;
    /**
     * Inner non-static class, so creating one directly needs an enclosing MyCollectLiveData
     * instance; state_data is an int here.
     */
    public class LiveData {
        public String id;
        public String title;
        public String cover_image;
        public String category_id;
        public String category_name;
        public int state_data;
        public String type_data;
    }
}
