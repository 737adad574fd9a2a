/*
 * Serializable job-question video entry; every field is a String defaulting to empty.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 *  职业题实体类
 */
public class OccupationalVideotem implements Serializable {
    public String video_id    = "";
    public String title       = "";
    public String describle   = "";
    public String create_time  = "";
    public String banner_file  = "";
}
