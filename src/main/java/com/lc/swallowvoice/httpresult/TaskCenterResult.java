/*
 * Holds a DataBean with the user_real_name, live_type and live_id strings plus four inner beans.
 * GiveBean, LiveBean, SeeBean and ShareBean each have the same three fields: is_get, get_jewel and
 * get_draft.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class TaskCenterResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public String user_real_name;
        public GiveBean give;
        public LiveBean live;
        public SeeBean see;
        public ShareBean share;
        public String live_type;
        public String live_id;

        /**
         * The four bean classes are separate types with identical fields, so a layout change must
         * be repeated in each. Each one also needs an enclosing DataBean instance.
         */
        public class GiveBean {
            public int is_get;
            public String get_jewel;
            public String get_draft;

        }

        public class LiveBean {
            public int is_get;
            public String get_jewel;
            public String get_draft;

        }

        public class SeeBean {
            public int is_get;
            public String get_jewel;
            public String get_draft;

        }

        public class ShareBean {
            public int is_get;
            public String get_jewel;
            public String get_draft;

        }
    }
}
