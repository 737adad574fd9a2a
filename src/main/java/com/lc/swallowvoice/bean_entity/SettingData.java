/*
 * Settings row holding only a title, set by the constructor.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * *设置页面数据实体类
 */
public class SettingData {
    public SettingData(String title) {
        this.title = title;
    }

    public String title;
}
