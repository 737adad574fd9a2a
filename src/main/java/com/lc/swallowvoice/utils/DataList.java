/*
 * Supplies the fixed item lists for the settings page and the My page, plus a random tag color.
 * Each list call builds a fresh ArrayList, so callers may change it freely.
 */
package com.lc.swallowvoice.utils;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.bean_entity.MyListData;
import com.lc.swallowvoice.bean_entity.SettingData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 页面固定数据
 */
public class DataList {

    /**
     * 设置页列表，顺序与 SettingActivity 的点击位置一一对应
     */
    public static List<SettingData> getSettingList() {
        // Click handling depends on these positions, so inserting or removing an item shifts every
        // later index.
        List<SettingData> list = new ArrayList<>();
        list.add(new SettingData("社会公约"));
        list.add(new SettingData("隐私政策"));
        list.add(new SettingData("服务条款"));
        list.add(new SettingData("联系我们"));
        list.add(new SettingData("意见反馈"));
        list.add(new SettingData("修改手机"));
        list.add(new SettingData("编辑密码"));
        list.add(new SettingData("主播协议"));
        list.add(new SettingData("清除缓存"));
        list.add(new SettingData("注销账号"));
        list.add(new SettingData("检测升级"));
        list.add(new SettingData("退出登录"));
        return list;
    }

    /**
     * “我的”页顶部宫格，顺序与 MyFragment 的点击位置一一对应
     */
    public static List<MyListData> getMyTopList() {
        List<MyListData> list = new ArrayList<>();
        list.add(new MyListData(R.drawable.icon_my_grade, "等级"));
        list.add(new MyListData(R.drawable.icon_my_dynamic, "动态"));
        list.add(new MyListData(R.drawable.icon_my_task, "任务中心"));
        list.add(new MyListData(R.drawable.icon_my_collect, "我的收藏"));
        list.add(new MyListData(R.drawable.icon_my_props, "道具中心"));
        list.add(new MyListData(R.drawable.icon_my_nobility, "贵族特权"));
        list.add(new MyListData(R.drawable.icon_my_guild, "公会"));
        list.add(new MyListData(R.drawable.icon_my_mount, "我的坐骑"));
        return list;
    }

    /**
     * Six color resource ids; the value returned from here must still be resolved to an actual
     * color before use.
     */
    private static final int[] LABEL_COLORS = {R.color.main_color, R.color.blue, R.color.green_tag,
            R.color.Cr_F47427, R.color.Cr_F9A700, R.color.vip_gold};

    /**
     * 作者标签随机颜色（颜色资源 id）
     */
    public static int getLabelColor() {
        // nextInt(6) gives 0 to 5, so each entry is equally likely; a new Random is created on
        // every call.
        return LABEL_COLORS[new Random().nextInt(LABEL_COLORS.length)];
    }
}
