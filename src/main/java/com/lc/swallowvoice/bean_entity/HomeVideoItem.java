/*
 * Serializable home video entry; video_id, banner_file and title default to empty strings.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *首页视频区域
 */
public class HomeVideoItem implements Serializable {
    public String video_id   = "";
    public String banner_file  = "";
    public String title     = "";

}
