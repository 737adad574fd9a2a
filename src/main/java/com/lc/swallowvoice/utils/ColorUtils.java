/*
 * Supplies colour values: chart colour arrays read from app resources when the class loads, random
 * opaque ARGB colours one at a time or as a list, a set of distinct random integers, and random
 * hex strings. Loading the class needs MyApplication's instance and its base context to exist
 * already. getColorList refills one shared static list, so every caller gets the same list object,
 * and a later call changes what earlier callers hold.
 */
package com.lc.swallowvoice.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ColorUtils {

    /**
     * Each getColorList call clears this list and returns it.
     */
    public static List<Integer> list = new ArrayList<Integer>();
    /**
     * Declared above the colour arrays because static initialisers run in order and the arrays
     * read this field.
     */
    private static Resources resources = MyApplication.getInstance().getBaseContext().getResources();
    /**
     * 渐变色范围
     */
    public static final int START = 0x00;
    public static final int END = 0x21;

    /**
     * Both entries are main_color.
     */
    public static int[] chartColors = new int[]{resources.getColor(R.color.main_color), //
            resources.getColor(R.color.main_color)};

    public static int[] chartColors2 = new int[]{resources.getColor(R.color.main_color), //
            resources.getColor(R.color.main_color)};

    public static int[] chartSingle = new int[]{resources.getColor(R.color.main_color)};

    /**
     * 获取随机颜色值
     *
     * @return
     */
    public static int getRandomColor() {
        Random random = new Random();
        int alpha = 255;
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        red = (red & 0x000000FF);
        green = (green & 0x000000FF);
        blue = (blue & 0x000000FF);
        alpha = (alpha & 0x000000FF);
        // Alpha is fixed at 255, so the colour is fully opaque. Example: red 255, green 0, blue
        // 128 give 0xFFFF0080.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * 生成颜色集
     *
     * @return
     */
    public static List<Integer> getColorList(int num) {
        if (list != null) {
            list.clear();
        }
        Random random = new Random();
        // A num of zero or less leaves the list empty.
        for (int i = 0; i < num; i++) {
            int alpha = 255;
            int red = random.nextInt(256);
            int green = random.nextInt(256);
            int blue = random.nextInt(256);
            red = (red & 0x000000FF);
            green = (green & 0x000000FF);
            blue = (blue & 0x000000FF);
            alpha = (alpha & 0x000000FF);
            list.add(alpha << 24 | red << 16 | green << 8 | blue);
        }
        return list;
    }

    /**
     * 随机函数（避免重复）
     *
     * @param randomVal 随机值上限
     * @param arrSize   生成数组大小
     * @param startAt0  首值是0的话，生成数组为0至randomVal-1,否则为1至randomVal
     * @return
     * @throws IllegalAccessException
     */
    public static Integer[] random(int randomVal, int arrSize, boolean startAt0) throws IllegalAccessException {

        // arrSize must not exceed randomVal, because otherwise not enough distinct values exist
        // and the loop could never finish.
        if (randomVal < arrSize) {
            throw new IllegalAccessException("randomVal can't less than arrSize");
        }
        if (randomVal <= 0) {
            throw new IllegalAccessException("randomVal should more than 0");
        }
        Integer[] numArr = new Integer[arrSize];
        int nowIndex = 0;
        boolean duplication;
        do {
            // Example: randomVal 5 with startAt0 false gives values from 1 to 5.
            int start = new Random().nextInt(randomVal);
            if (!startAt0) {
                start += 1;
            }


            duplication = false;
            if (nowIndex > 0) {
                // The new value is checked against every value kept so far. A repeat is dropped
                // and a fresh draw is taken, so the number of draws grows as arrSize nears
                // randomVal.
                for (int i = nowIndex - 1; i >= 0; i--) {
                    if (start == numArr[i]) {
                        duplication = true;
                        break;
                    }
                }
            }
            if (!duplication) {
                numArr[nowIndex] = start;
                nowIndex++;
            }

        } while (nowIndex != arrSize);

        return numArr;
    }

    /**
     * 获取 指定位数 的 16进制字符串
     *
     * @param num 位数
     * @return
     */
    public static String randomHexStr(int num) {
        final String defaultStr = "00CCCC";
        try {
            final int hex_base = 16;
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < num; i++) {
                // Each draw is from 0 to 15, so each appended hex digit is a single character.
                result.append(Integer.toHexString(new Random().nextInt(hex_base)));
            }
            // A num of zero or less returns an empty string.
            return result.toString().toUpperCase();
        } catch (Exception e) {
            System.out.println("获取16进制字符串异常，返回默认...");
            // defaultStr is returned only when an exception occurs.
            return defaultStr;
        }
    }
}
