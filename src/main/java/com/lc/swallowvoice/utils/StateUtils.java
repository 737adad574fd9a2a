/*
 * Static lookups that turn an order state code string or a 0–4 review grade into Chinese display
 * text, returning an empty string whenever the input matches no case.
 */
package com.lc.swallowvoice.utils;

/**
 * 状态工具类
 */
public class StateUtils {
    /**
     * Switching on a String calls hashCode, so a null state throws NullPointerException; codes 5.1
     * and 5.2 share one title, as do 5.5 and 5.7.
     */
    public static  String getStateTitle(String state){
        String stateStr="";
        switch (state) {
            case "5.1":
                stateStr = "申请退款中";
                break;
            case "5.2":
                stateStr = "申请退款中";
                break;
            case "5.3":
                stateStr = "同意退款,请填写物流单号";
                break;
            case "5.4":
                stateStr = "退货中";
                break;
            case "5.5":
                stateStr = "退款失败";
                break;
            case "5.6":
                stateStr = "退货失败";
                break;
            case "5.7":
                stateStr = "退款失败";
                break;
            case "4.2":
                stateStr = "退款成功";
                break;
            case "4.3":
                stateStr = "退货成功";
                break;

        }
        return stateStr;
    }

    /**
     * Grades outside 0–4, such as 5 or -1, fall through and yield an empty string.
     */
    public static String getStar(int grade){
        String stateStr="";
        switch (grade){
            case 0:
                stateStr = "非常差";
                break;
            case 1:
                stateStr = "差";
                break;
            case 2:
                stateStr = "一般";
                break;
            case 3:
                stateStr = "好";
                break;
            case 4:
                stateStr = "非常好";
                break;
        }
        return stateStr;
    }

}
