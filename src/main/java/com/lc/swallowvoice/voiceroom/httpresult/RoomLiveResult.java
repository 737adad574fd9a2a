/*
 * Standalone Serializable response with its own code, time and msg fields rather than extending
 * BaseDataResult. Its DataBean gathers a room snapshot: anchor, union and live objects plus lists
 * of supertube users, gifts and administrators, each list typed by its own nested bean.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import java.io.Serializable;
import java.util.List;

public class RoomLiveResult implements Serializable {

    public int code;
    public DataBean data;
    public String time;
    public String msg;

    public static class DataBean {

        public AnchorBean anchor;
        public UnionBean union;
        public LiveBean live;
        public List<SupertubeBean> supertube;
        public List<GiftBean> gift;
        public List<AdministratorsBean> administrators;

        public static class AnchorBean {

            public String avatar;
            public String nickname;
            public int union_id;
            public int user_num;
        }

        public static class UnionBean {

            public String name;
            public String logo;
        }

        public static class LiveBean {

            public String title;
            public String cover_image;
            public int id;
            /**
             * LiveBean keeps supertube and administrators as single strings, separate from the
             * typed lists of the same names on DataBean.
             */
            public String supertube;
            public String administrators;
            public int user_id;
        }

        public static class SupertubeBean {

            public String avatar;
            public int id;
            public String nickname;
            public int user_num;
        }

        public static class GiftBean {

            public int id;
            public String title;
            public String cover_image;
            public int money;
            public String num;
        }

        public static class AdministratorsBean {

            public String avatar;
            public String nickname;
            public int user_num;
            public int id;
            /**
             * Initialised to 0, so an instance created by the constructor holds type 0 until
             * something sets it.
             */
            public int type = 0;
        }
    }
}
