/*
 * Response model for a room's music list, nested two levels deep: the tracks sit at
 * getData().getData(), each with a title, a cover image and a file string.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

import java.util.List;

/**
 * 房间的音乐列表
 */
public class LiveMuBean extends BaseDataResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either level stays null until set by reflection, so callers must check both before
         * iterating.
         */
        private List<SBean> data;

        public List<SBean> getData() {
            return data;
        }

        public static class SBean {
            private String title;
            private String cover_image;
            private String file;

            public String getTitle() {
                return title;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getFile() {
                return file;
            }
        }
    }
}
