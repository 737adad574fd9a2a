/*
 * Response model for a list of hero cards, each with an id, remarks text, a privilege image and an
 * end time held as a long.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

import java.util.List;

/**
 * 英雄卡列表
 */
public class CardListResult extends BaseDataResult {

    /**
     * There is no setter, so this is set only by reflection; getData returns null until it is
     * filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String remarks;
        private String privilege_image;
        private long end_time;

        public int getId() {
            return id;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getPrivilege_image() {
            return privilege_image;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
