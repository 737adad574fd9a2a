/*
 * Declares two entry points that an implementing host provides for opening seat-related dialogs in
 * the voice room.
 */
package com.lc.swallowvoice.voiceroom.dialog;

public interface ICommonDialog {

    /**
     * 显示座位操作底部抽屉ViewPager Fragment
     */
    void showSeatOperationViewPagerFragment(int seatIndex, int userId);

    /**
     * 显示撤回麦位申请 Fragment
     */
    void showRevokeSeatRequestFragment();


}
