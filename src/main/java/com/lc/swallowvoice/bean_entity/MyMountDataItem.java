/*
 * Owned-mount record with is_usedata, type and the nested MountDataItem details.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 我的坐骑
 */
public class MyMountDataItem {
    public String id;
    public String user_id;
    public String mount_id;
    public int is_usedata;
    public int type;
    public MountDataItem mount;
}
