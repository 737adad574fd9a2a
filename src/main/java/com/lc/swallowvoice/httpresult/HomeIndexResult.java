/*
 * Home screen response: data carries the banner list and the live category list side by side.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.BannerItem;
import com.lc.swallowvoice.bean_entity.HomeCategoryItem;

import java.util.List;

public class HomeIndexResult extends BaseDataResult {

    public static class DataBean {
        public List<BannerItem> banner;
        public List<HomeCategoryItem> live_category;
    }

    public DataBean data;
}
