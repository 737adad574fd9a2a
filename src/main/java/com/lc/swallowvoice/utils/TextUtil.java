/*
 * Static helpers that turn raw strings and numbers into display text and style TextViews. They
 * fill null-like strings with safe defaults, pad and mask numbers, size tab titles by selection,
 * build colored HTML, set state drawables, copy to the clipboard, split comma lists, paint
 * gradient text and report the installed APK size. The methods share no state. getApkSize passes
 * the file length through parseApkSize, while the sizing helpers convert units through ViewUtils
 * and DisplayUtil. The two base64 helpers are instance methods that only log their result.
 */
package com.lc.swallowvoice.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.fenrilio.helper.util.UtilApp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TextUtil {
    /**
     * The literal text "null" counts as empty too, as well as a real null or "".
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0 || str.equals("null");
    }

    /**
     * 设置字符串默认值避免为null
     *
     * @param s
     * @return 非空字符串
     */
    public static String setTextStr(String s) {
        if (isNull(s)) {
            return "";
        } else {
            return s;
        }
    }
    /**
     * Same null rule as setTextStr, but falls back to "0" so numeric fields still show a number.
     */
    public static String setNumTextStr(String s) {
        if (isNull(s)) {
            return "0";
        } else {
            return s;
        }
    }

    /**
     * Pads single digits to two characters, e.g. 5 gives "05" and 12 gives "12".
     */
    public static String setNumPositionTextStr(int position) {
        if (position < 10) {
            return "0" + position;
        } else {
            return String.valueOf(position);
        }
    }

    public static String setCardNumberStr(String s) {
        if (isNull(s)) {
            return "";
        } else {
            // Keeps the first four and last four characters around a fixed mask, e.g.
            // "6222021234567890" gives "6222**** ****7890".
            return s.substring(0, Math.min(4, s.length())) + "**** ****" + s.substring(Math.max(0, s.length() - 4));
        }
    }


    /**
     * The selected tab gets 17sp and every other tab 14sp. Sizes are converted to pixels first and
     * set in px units, so the TextView applies no second scaling.
     */
    public static void updateTabView(Context context, CommonTabLayout mTabLayout, int currentTab) {
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TextView tabTitle = mTabLayout.getTitleView(i);
            if (i == currentTab) {
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 17));
            } else {
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 14));
            }
        }

    }

    /**
     * Same as the overload above, but the caller supplies the selected and unselected sizes in sp.
     */
    public static void updateTabView(Context context, CommonTabLayout mTabLayout, int currentTab, float chooseSzie, float unchooseSize) {
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TextView tabTitle = mTabLayout.getTitleView(i);
            if (i == currentTab) {
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, chooseSzie));
            } else {
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, unchooseSize));
            }
        }

    }

    /**
     * Same fixed 17sp and 14sp sizing, applied to a SlidingTabLayout.
     */
    public static void updateTabView(Context context, SlidingTabLayout mTabLayout, int currentTab) {
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TextView tabTitle = mTabLayout.getTitleView(i);
            if (i == currentTab) {
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 17));
            } else {
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 14));
            }
        }

    }

    /**
     * 解析HTML文本
     */
    public static Spanned getHtmlTextview(Context mContext, String color, String s1, String s2, String s3) {
        // Only s2 is wrapped in the font tag; s1 and s3 go in unchanged, so any markup they hold
        // is parsed as HTML too.
        Spanned html = Html.fromHtml(s1 + "<font color='" + color + "'>" + s2 + "</font>" + s3);
        return html;
    }

    /**
     * base64 编码并打印
     */
    public void setEncryption(String s) {
        try {
            // Encodes the UTF-8 bytes with NO_WRAP, so the base64 text has no line breaks, and
            // logs it; nothing is returned.
            String s2 = Base64.encodeToString(s.getBytes("utf-8"), Base64.NO_WRAP);
            Log.i("Tag", " encode wrods = " + s2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * base64 解码并打印
     */
    public void setDecrypt(String s) {
        try {
            // Decodes the base64 input with NO_WRAP and reads the bytes as UTF-8; the text is only
            // logged.
            String s2 = new String(Base64.decode(s, Base64.NO_WRAP), "utf-8");
            Log.e("解密base64 decode=", s2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void setCollectImg(Context mContext, TextView gradeTv, int mark) {
        gradeTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_heart_green), null, null, null);
        gradeTv.setCompoundDrawablePadding(DisplayUtil.dp2px(3));
    }

    /**
     * true shows cb_sale_bg1 and false shows cb_sale_bg2, both on the right with 6dp padding.
     */
    public static void setSaleCheck(Context mContext, TextView checkTv, boolean check) {
        if (check) {
            checkTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.cb_sale_bg1), null);
        } else {
            checkTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.cb_sale_bg2), null);
        }
        checkTv.setCompoundDrawablePadding(DisplayUtil.dp2px(6));
    }
    /**
     * Shows the third drawable, cb_sale_bg0, which neither branch of setSaleCheck uses.
     */
    public static void setSaleCheckDefualt(Context mContext, TextView checkTv) {
            checkTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.cb_sale_bg0), null);
        checkTv.setCompoundDrawablePadding(DisplayUtil.dp2px(6));
    }
    public static void setClipData(Context mContext, String str) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies str to the system clipboard as plain text.
        ClipData myClip = ClipData.newPlainText("Label", str);
        myClipboard.setPrimaryClip(myClip);
    }

    /**
     * 截取字符串转集合
     *
     * @param str
     */
    public static List<String> getStrToList(String str) {
        List<String> mImgList = new ArrayList<>();
        String[] split;
        // "a,b,c" gives [a, b, c]; text without a comma becomes a single-element list.
        // String.split drops trailing empty pieces, so "a,b," gives [a, b]. A null str throws
        // here.
        if (str.contains(",")) {
            split = str.split(",");
            for (int i = 0; i < split.length; i++) {
                mImgList.add(split[i]);
            }
        } else {
            mImgList.add(str);
        }
        return mImgList;
    }

    /**
     * android  设置文字渐变色
     *
     * @param sAuto_create_text
     * @param sColorStard
     * @param sColorEnd
     */
    public static void setGradient(TextView sAuto_create_text, int sColorStard, int sColorEnd) {
        //估算TextView文字的宽度
        float textViewWidth = sAuto_create_text.getPaint().getTextSize() * sAuto_create_text.getText().length();
        // The width is estimated as text size times character count, e.g. 20px times 5 characters
        // gives 100px. CLAMP keeps the end color past that width. Both color arguments are
        // resource ids resolved through getColor.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, textViewWidth, 0,
            sAuto_create_text.getResources().getColor(sColorStard),
            sAuto_create_text.getResources().getColor(sColorEnd),
            Shader.TileMode.CLAMP);
        // The shader lives on the TextView's own paint, so invalidate is needed to redraw with it.
        sAuto_create_text.getPaint().setShader(mLinearGradient);
        sAuto_create_text.invalidate();
    }

    /**
     * 获得apk安装包的实际大小
     */
    public static String getApkSize() {
        String size = "";
        PackageManager packageManager = MyApplication.INSTANCE.getPackageManager();
        //得到所有的安装包
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications
            (PackageManager.GET_UNINSTALLED_PACKAGES);
        // Scans every installed package for this app's package name. If none matches, size stays
        // "" and an empty string is returned.
        for (int i = 0; i < installedApplications.size(); i++) {
            ApplicationInfo applicationInfo = installedApplications.get(i);
            if (applicationInfo.packageName.equals(UtilApp.packageName())) {
                String apkPath = applicationInfo.publicSourceDir;
                File apkFile = new File(apkPath);
                // The APK file length in bytes becomes megabytes, e.g. 15728640 bytes gives
                // "15.00M".
                size = parseApkSize(Integer.valueOf((int) apkFile.length())) + "M";
            }

        }
        return size;
    }

    /**
     * 格式化文件大小
     */
    public static BigDecimal parseApkSize(int lSize) {
        double fFileSize;
        fFileSize = lSize;
        // 1048576 is 1024 times 1024, so this converts bytes to megabytes.
        fFileSize = fFileSize / 1048576;
        BigDecimal bigDecimal = new BigDecimal(fFileSize);
        // Truncates to two decimals rather than rounding, e.g. 1000000 bytes is 0.9536... MB and
        // gives 0.95.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        return bigDecimal;
    }

    public static String getEndStr(String str, String startStr) {
        // Returns str from the first occurrence of startStr onward, e.g. ("photo.png", ".") gives
        // ".png". If startStr is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String s = str.substring(0, str.indexOf(startStr));
        int i = s.length();
        return str.substring(i, str.length());
    }

    /**
     * 设置性别图片
     *
     * @param mContext
     * @param gradeTv
     * @param sex      为1时使用icon_sex_02,否则使用icon_sex_01
     */
    public static void setGenderImg(Context mContext, TextView gradeTv, int sex) {
        if (sex == 1) {
            gradeTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_sex_02), null, null, null);
        } else {
            gradeTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_sex_01), null, null, null);

        }
        gradeTv.setCompoundDrawablePadding(DisplayUtil.dp2px(4));
    }

    /**
     * 设置等级
     */
    public static String getRank(int position) {
        // Same zero padding as setNumPositionTextStr, e.g. 3 gives "03".
        if (position < 10) {
            return "0" + position;
        } else {
            return position + "";
        }
    }
}
