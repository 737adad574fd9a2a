/*
 * Builds and shows bottom-anchored picker dialogs with the pickerview library. There is a
 * one-column options picker for identity, sex or age, year/month/day date pickers, and a date
 * picker with an extra hour-slot wheel. Each method first turns optional "year-month-day" strings
 * into Calendar bounds. It then builds the picker with a custom layout whose confirm button calls
 * returnData to fire the selection listener and dismiss the dialog. Finally it stretches the
 * dialog across the screen bottom and shows it. Results go back through OnItemViewClickCallBack or
 * OnDatePickerSelectListener, and the built pickers sit in two static fields that the layout
 * buttons read when clicked.
 */
package com.lc.swallowvoice.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.bean_entity.picker.PickerType;
import com.lc.swallowvoice.bean_entity.picker.TimeDataItem;
import com.lc.swallowvoice.interfaces.OnDatePickerSelectListener;
import com.lc.swallowvoice.interfaces.OnItemViewClickCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerViewTool {

    /**
     * Written in the same dash-separated year-month-day form that the date methods split on "-".
     */
    public static String END_DATE = "2026-12-31";

    /**
     * Assigned by each showPickerView call; the confirm and cancel buttons read this field when
     * clicked, so they act on whichever options picker this class built last.
     */
    private static OptionsPickerView optionsPickerView;
    /**
     * Shared by all four date methods; as with optionsPickerView, a button click acts on the date
     * picker built most recently by any of them.
     */
    private static TimePickerView datePickerView;

    /**
     * Returns 24 fresh items, one per hour, each built from an hour number 0 to 23 and a label
     * whose characters 6 to 10 hold the slot's end time; showDatePicker slices this list by hour
     * and relies on that label shape.
     */
    public static List<TimeDataItem> timeList(){
        List<TimeDataItem> timeDataItemList = new ArrayList<>();
        timeDataItemList.add(new TimeDataItem(0, "00:00-01:00"));
        timeDataItemList.add(new TimeDataItem(1, "01:00-02:00"));
        timeDataItemList.add(new TimeDataItem(2, "02:00-03:00"));
        timeDataItemList.add(new TimeDataItem(3, "03:00-04:00"));
        timeDataItemList.add(new TimeDataItem(4, "04:00-05:00"));
        timeDataItemList.add(new TimeDataItem(5, "05:00-06:00"));

        timeDataItemList.add(new TimeDataItem(6, "06:00-07:00"));
        timeDataItemList.add(new TimeDataItem(7, "07:00-08:00"));
        timeDataItemList.add(new TimeDataItem(8, "08:00-09:00"));
        timeDataItemList.add(new TimeDataItem(9, "09:00-10:00"));
        timeDataItemList.add(new TimeDataItem(10, "10:00-11:00"));
        timeDataItemList.add(new TimeDataItem(11, "11:00-12:00"));

        timeDataItemList.add(new TimeDataItem(12, "12:00-13:00"));
        timeDataItemList.add(new TimeDataItem(13, "13:00-14:00"));
        timeDataItemList.add(new TimeDataItem(14, "14:00-15:00"));
        timeDataItemList.add(new TimeDataItem(15, "15:00-16:00"));
        timeDataItemList.add(new TimeDataItem(16, "16:00-17:00"));
        timeDataItemList.add(new TimeDataItem(17, "17:00-18:00"));

        timeDataItemList.add(new TimeDataItem(18, "18:00-19:00"));
        timeDataItemList.add(new TimeDataItem(19, "19:00-20:00"));
        timeDataItemList.add(new TimeDataItem(20, "20:00-21:00"));
        timeDataItemList.add(new TimeDataItem(21, "21:00-22:00"));
        timeDataItemList.add(new TimeDataItem(22, "22:00-23:00"));
        timeDataItemList.add(new TimeDataItem(23, "23:00-00:00"));
        return timeDataItemList;
    }

    public static List<String> sexList(){
        List<String> strings = new ArrayList<>();
        strings.add("男");
        strings.add("女");
        return strings;
    }

    /**
     * Index i holds the text of i + 1, so the 100 entries run from "1" to "100".
     */
    public static List<String> ageList(){
        List<String> strings = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            strings.add(String.valueOf(i));
        }
        return strings;
    }

    /**
     * The selection is reported as callBack(0, type name, chosen element); the element comes from
     * strings for IDENTITY and from a freshly built sexList or ageList for SEX and AGE.
     */
    public static void showPickerView(Context context, List<IPickerViewData> strings, PickerType type, String title, String cancle, OnItemViewClickCallBack callBack) {//条件选择器
        optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index on the single wheel; only these three cases call back, so
                // a PickerType outside them gets neither data nor a callback.
                switch (type) {
                    case IDENTITY:
                        callBack.onItemViewClickCallBack(0, PickerType.IDENTITY.name(), strings.get(options1));
                        break;
                    case SEX:
                        // sexList() is rebuilt here in the same order that setPicker received
                        // below, so the index still points at the item that was shown.
                        callBack.onItemViewClickCallBack(0, PickerType.SEX.name(), sexList().get(options1));
                        break;
                    case AGE:
                        // ageList index maps to index + 1, e.g. options1 of 20 yields "21".
                        callBack.onItemViewClickCallBack(0, PickerType.AGE.name(), ageList().get(options1));
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.dialog_picker_time_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView titleTv = v.findViewById(R.id.dialog_time_title_tv);
                        TextView completeTv = v.findViewById(R.id.dialog_time_complete_tv);
                        TextView cancleTv = v.findViewById(R.id.dialog_time_cancle_tv);
                        // The layout's own title and cancel texts stay in place unless
                        // TextUtil.isNull returns false for the given strings.
                        if (!TextUtil.isNull(title)) {
                            titleTv.setText(title);
                        }
                        if (!TextUtil.isNull(cancle)) {
                            cancleTv.setText(cancle);
                        }
                        completeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker read the wheel position and call
                                // onOptionsSelect above; dismissing afterwards closes the sheet
                                // whether or not the callback did anything.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses, so no callback fires.
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(context.getResources().getColor(R.color.line_light))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setOutSideCancelable(true)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();

        // The sizing block runs only when the library hands back a Dialog, which this builder
        // requested with isDialog(true).
        Dialog mDialog = optionsPickerView.getDialog();
        if (mDialog != null) {
            // Full width, content height, bottom gravity and zero side margins make the picker
            // content fill the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            optionsPickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            // Replaces the MATCH_PARENT width set above with the display's width in pixels before
            // the attributes are applied.
            layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(layoutParams);
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        // Data is attached after build, and the same list source as in onOptionsSelect is used for
        // each case so indices line up.
        switch (type) {
            case IDENTITY:
                optionsPickerView.setPicker(strings);
                break;
            case SEX:
                optionsPickerView.setPicker(sexList());
                break;
            case AGE:
                optionsPickerView.setPicker(ageList());
                // Index 20 preselects "21" in ageList.
                optionsPickerView.setSelectOptions(20);
                break;
        }
        optionsPickerView.show();
    }

    /**
     * Shows a year/month/day picker whose visible wheels follow the three flags; type both selects
     * the preselected date ("birthday" or not) and is passed back unchanged with the chosen Date.
     */
    public static void onShowDatePickerView(Context context, String start_date, String end_date, String type,
                                            boolean year, boolean month, boolean day, OnItemViewClickCallBack callBack) {//时间选择器
        Calendar startDateTime = Calendar.getInstance();
        Calendar selectDateTime = Calendar.getInstance();
        Calendar endDateTime = Calendar.getInstance();
        if (TextUtil.isNull(start_date)){
            // Default lower bound; Calendar months count from zero, so 2 is the third month. Only
            // year, month and day are set, so the current time of day stays on the Calendar.
            startDateTime.set(2022,2,1);
        }else {
            // Needs three dash-separated numbers: parts "05" and "09" become month index 4 and day
            // 9. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException.
            startDateTime.set(Integer.valueOf(start_date.split("-")[0]), Integer.valueOf(start_date.split("-")[1]) - 1, Integer.valueOf(start_date.split("-")[2]));
        }
        if (!TextUtil.isNull(end_date)){
            endDateTime.set(Integer.valueOf(end_date.split("-")[0]), Integer.valueOf(end_date.split("-")[1]) - 1, Integer.valueOf(end_date.split("-")[2]));
        }else {
            // With no end_date the range ends today.
            endDateTime.set(selectDateTime.get(Calendar.YEAR), selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }
        if ("birthday".equals(type)){
            // Month index 10 is the eleventh month, so a birthday picker opens on the first of
            // that month in 1990.
            selectDateTime.set(1990, 10, 1);
        }else {
            // Re-sets today's own fields, so the picker opens on the current day.
            selectDateTime.set(selectDateTime.get(Calendar.YEAR), selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }
        datePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Logs the chosen date at error level through DateTimeUtils.getYYMMDD before
                // handing back the raw Date.
                Log.e("pvTime=====", DateTimeUtils.getYYMMDD(date));
                callBack.onItemViewClickCallBack(0, type, date);
            }
        })
                .setDate(selectDateTime)// 如果不设置的话，默认是系统时间
                .setRangDate(startDateTime, endDateTime)//起始终止年月日设定
                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView completeTv = v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView cancleTv = v.findViewById(R.id.dialog_datetime_cancle_tv);
                        completeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheels' current date;
                                // dismiss then closes the dialog.
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setType(new boolean[]{year, month, day, false, false, false})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();
        // Same bottom placement, full display width, zero padding and slide animation as in
        // showPickerView.
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(layoutParams);
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        datePickerView.show();
    }

    /**
     * Like the overload above, but the default lower bound is the first day of 2019. Instead of a
     * type-based choice, year_num picks the preselected year, with 0 meaning the current year.
     */
    public static void onShowDatePickerView(Context context, String start_date, String end_date, int year_num, String type,
                                            boolean year, boolean month, boolean day, OnItemViewClickCallBack callBack) {//时间选择器
        Calendar startDateTime = Calendar.getInstance();
        Calendar selectDateTime = Calendar.getInstance();
        Calendar endDateTime = Calendar.getInstance();
        if (TextUtil.isNull(start_date)){
            startDateTime.set(2019,0,1);
        }else {
            startDateTime.set(Integer.valueOf(start_date.split("-")[0]), Integer.valueOf(start_date.split("-")[1]) - 1, Integer.valueOf(start_date.split("-")[2]));
        }
        if (!TextUtil.isNull(end_date)){
            endDateTime.set(Integer.valueOf(end_date.split("-")[0]), Integer.valueOf(end_date.split("-")[1]) - 1, Integer.valueOf(end_date.split("-")[2]));
        }else {
            endDateTime.set(selectDateTime.get(Calendar.YEAR), selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }
        if (year_num == 0){
            selectDateTime.set(selectDateTime.get(Calendar.YEAR), selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }else {
            // Keeps today's month and day in year_num; on a lenient Calendar, a 29th of February
            // moved into a non-leap year rolls over to the first of March.
            selectDateTime.set(year_num, selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }
        datePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("pvTime=====", DateTimeUtils.getYYMMDD(date));
                callBack.onItemViewClickCallBack(0, type, date);
            }
        })
                .setDate(selectDateTime)// 如果不设置的话，默认是系统时间
                .setRangDate(startDateTime, endDateTime)//起始终止年月日设定
                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView completeTv = v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView cancleTv = v.findViewById(R.id.dialog_datetime_cancle_tv);
                        completeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setType(new boolean[]{year, month, day, false, false, false})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();
        // Applies the bottom placement, zero padding, slide animation and gravity. Here the window
        // attributes are set back without a new width or height.
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            WindowManager mWindowManager = dialogWindow.getWindowManager();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                params.width = mWindowManager.getDefaultDisplay().getWidth();
                dialogWindow.setAttributes(layoutParams);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        datePickerView.show();
    }

    /**
     * Performs the same steps as the nine-argument onShowDatePickerView, including the 2019
     * default start and year_num handling.
     */
    public static void onShowDatePickerView1(Context context, String start_date, String end_date, int year_num, String type,
                                            boolean year, boolean month, boolean day, OnItemViewClickCallBack callBack) {//时间选择器
        Calendar startDateTime = Calendar.getInstance();
        Calendar selectDateTime = Calendar.getInstance();
        Calendar endDateTime = Calendar.getInstance();
        if (TextUtil.isNull(start_date)){
            startDateTime.set(2019,0,1);
        }else {
            startDateTime.set(Integer.valueOf(start_date.split("-")[0]), Integer.valueOf(start_date.split("-")[1]) - 1, Integer.valueOf(start_date.split("-")[2]));
        }
        if (!TextUtil.isNull(end_date)){
            endDateTime.set(Integer.valueOf(end_date.split("-")[0]), Integer.valueOf(end_date.split("-")[1]) - 1, Integer.valueOf(end_date.split("-")[2]));
        }else {
            endDateTime.set(selectDateTime.get(Calendar.YEAR), selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }
        if (year_num == 0){
            selectDateTime.set(selectDateTime.get(Calendar.YEAR), selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }else {
            selectDateTime.set(year_num, selectDateTime.get(Calendar.MONTH), selectDateTime.get(Calendar.DAY_OF_MONTH));
        }
        datePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("pvTime=====", DateTimeUtils.getYYMMDD(date));
                callBack.onItemViewClickCallBack(0, type, date);
            }
        })
                .setDate(selectDateTime)// 如果不设置的话，默认是系统时间
                .setRangDate(startDateTime, endDateTime)//起始终止年月日设定
                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView completeTv = v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView cancleTv = v.findViewById(R.id.dialog_datetime_cancle_tv);
                        completeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setType(new boolean[]{year, month, day, false, false, false})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            WindowManager mWindowManager = dialogWindow.getWindowManager();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                params.width = mWindowManager.getDefaultDisplay().getWidth();
                dialogWindow.setAttributes(layoutParams);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        datePickerView.show();
    }

    /**
     * Lets the user pick a day and an hour slot between startHour and end_hour. The listener
     * receives the date as zero-padded year-month-day, a space and the slot text, but only when
     * the slot has not already ended.
     */
    public static void showDatePicker(Context context, String start_date, int startHour, int end_hour, OnDatePickerSelectListener listener) {
        // One-element array, so the selection lambda and the wheel listener can both update and
        // read the current slot text; it stays empty until customLayout fills it.
        String[] hours = {""};
        Calendar startDateTime = Calendar.getInstance();
        Calendar endDateTime = Calendar.getInstance();
        // Captured once at call time; it drives both the move to the next day below and the slot
        // preselected in customLayout.
        int hour = startDateTime.get(Calendar.HOUR_OF_DAY);
        // Once the current hour reaches end_hour, no slot is left today. For example, with
        // end_hour 20, a call at 20:10 makes tomorrow the earliest day, and add() carries over
        // month and year ends.
        if (hour >= end_hour) {
            startDateTime.add(Calendar.DAY_OF_MONTH, 1);
            startDateTime.set(startDateTime.get(Calendar.YEAR), startDateTime.get(Calendar.MONTH), startDateTime.get(Calendar.DAY_OF_MONTH));
        } else {
            startDateTime.set(startDateTime.get(Calendar.YEAR), startDateTime.get(Calendar.MONTH), startDateTime.get(Calendar.DAY_OF_MONTH));
        }
        if (!TextUtil.isNull(start_date)) {
            // start_date sets the upper end of the range here, parsed with the same three-part
            // split as the other methods.
            endDateTime.set(Integer.valueOf(start_date.split("-")[0]), Integer.valueOf(start_date.split("-")[1]) - 1, Integer.valueOf(start_date.split("-")[2]));
        } else {
            // Without start_date, the range holds only the earliest allowed day.
            endDateTime.set(startDateTime.get(Calendar.YEAR), startDateTime.get(Calendar.MONTH), startDateTime.get(Calendar.DAY_OF_MONTH));
        }
        datePickerView = new TimePickerBuilder(context, (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Pads to two digits, so month 3 becomes "03" while 12 stays "12".
            String month_string = month > 9 ? month + "" : "0" + month;
            String day_string = day > 9 ? day + "" : "0" + day;
            String pvTime = calendar.get(Calendar.YEAR) + "-" + month_string + "-" + day_string + " " + hours[0] ;
            // compares the end of the selected hour slot against now
            String str = calendar.get(Calendar.YEAR) + "-" + month_string + "-" + day_string + " " + hours[0].substring(6, 11);
            try {
                // An ended slot only shows a toast. The confirm click has already dismissed the
                // dialog, so the user has to open the picker again.
                if (DateTimeUtils.getStringLongTime(str) < DateTimeUtils.getNowLongTime()) {
                    MToast.show("您选择的时间已过期，请重新选择");
                } else {
                    listener.onSelect(pvTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        })
                .setDate(startDateTime)// 如果不设置的话，默认是系统时间
                .setRangDate(startDateTime, endDateTime)//起始终止年月日设定
                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView completeTv = v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView cancleTv = v.findViewById(R.id.dialog_datetime_cancle_tv);
                        // The other date methods inflate the same layout but never touch this
                        // wheel.
                        WheelView hoursWheelView = v.findViewById(R.id.my_hour_wheelview);
                        hoursWheelView.setVisibility(View.VISIBLE);
                        hoursWheelView.setCyclic(false);

                        // Keeps slots startHour up to end_hour - 1; for example, 8 and 20 give the
                        // twelve slots from 08:00 to 20:00. The bounds must satisfy 0 <= startHour
                        // <= end_hour <= 24, or subList throws.
                        List<TimeDataItem> dataItems = timeList().subList(startHour, end_hour);

                        // Preselects the slot whose hour field equals the current hour plus one;
                        // at 10:35 it looks for hour 11. If nothing matches, the first slot stays
                        // selected, and an empty sublist makes the get below throw.
                        int beforeSelect = 0;
                        for (int i = 0; i < dataItems.size(); i++) {
                            if((hour + 1 == dataItems.get(i).hour)) {
                                beforeSelect = i;
                                break;
                            }
                        }
                        // Filled before any scroll so that confirming without moving the wheel
                        // still produces a slot text.
                        hours[0] = dataItems.get(beforeSelect).toString();
                        hoursWheelView.setAdapter(new ArrayWheelAdapter<>(dataItems));
                        hoursWheelView.setCurrentItem(beforeSelect);
                        hoursWheelView.setTextSize(16);
                        hoursWheelView.setLineSpacingMultiplier(2.8f);
                        hoursWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Keeps hours[0] in step with the wheel, so the selection lambda
                                // reads the latest slot.
                                hours[0] = dataItems.get(index).toString();
                            }
                        });
                        completeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs the lambda above, which checks the slot against
                                // the current time.
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.8f)
                .isDialog(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .build();
        // Unlike the other methods, the window width stays MATCH_PARENT rather than the display's
        // pixel width.
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            dialogWindow.setAttributes(layoutParams);
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        datePickerView.show();
    }
}
