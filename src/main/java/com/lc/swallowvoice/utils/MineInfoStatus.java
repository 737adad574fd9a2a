/*
 * Maps gender codes and fan counts to display text and to icon resource ids. The icon methods pick
 * the icon_sex_01 variants for code 1 and the icon_sex_02 variants for any other code, 0 included.
 * Only getGender gives unknown codes a separate text.
 */
package com.lc.swallowvoice.utils;

import com.lc.swallowvoice.R;

/**
 * 用户资料显示：性别（0=未知，1=男，2=女）、粉丝数
 */
public class MineInfoStatus {

    public static String getGender(int gender) {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        return "未知";
    }

    /**
     * 性别图标（彩色）
     */
    public static int getSexIconByInt(int gender) {
        return gender == 1 ? R.mipmap.icon_sex_01 : R.mipmap.icon_sex_02;
    }

    /**
     * 性别图标（男蓝、女粉）
     */
    public static int getSexIconByIntFenAndBlue(int gender) {
        return gender == 1 ? R.mipmap.icon_sex_01 : R.mipmap.icon_sex_02;
    }

    /**
     * 性别图标（白色，放在彩色底上）
     */
    public static int getSexIconByIntWhite(int gender) {
        return gender == 1 ? R.mipmap.icon_sex_01_white : R.mipmap.icon_sex_02_white;
    }

    /**
     * 粉丝数：一万以下原样，一万及以上以“w”为单位保留一位小数
     */
    public static String getFansNum(int fans) {
        if (fans < 10000) {
            return String.valueOf(fans);
        }
        // Divides by 10000 to one decimal place, rounding down, then strips trailing zeros. For
        // example, 15678 gives 1.5w, 20000 gives 2w and 100000 gives 10w. Counts below 10000,
        // negatives included, come back as plain digits.
        return new java.math.BigDecimal(fans).divide(new java.math.BigDecimal(10000), 1, java.math.BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString() + "w";
    }
}
