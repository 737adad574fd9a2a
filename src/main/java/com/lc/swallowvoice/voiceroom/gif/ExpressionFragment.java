/*
 * Loads a list of expressions from the server and shows them in a paged banner with a circle
 * indicator, eight per page. initView creates the loading dialog, finds the banner and starts the
 * request. The callback builds the adapter only when the response code is success, and dismisses
 * the loading dialog on both success and failure. A tap clears isSelected on every item with a
 * different id, refreshes the adapter, and passes the item's image url, type and id to the
 * listener given to the constructor.
 */
package com.lc.swallowvoice.voiceroom.gif;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.utils.ImageUtils;
import com.lc.swallowvoice.voiceroom.api.PropExpressionPost;
import com.lc.swallowvoice.voiceroom.base.BaseBottomSheetDialog;
import com.lc.swallowvoice.voiceroom.httpresult.PropExpressionResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends BaseBottomSheetDialog {
    private Banner mVpPresent;//礼物展示vp

    private List<Gift> giftList;
    private LoadingDialog loadingDialog;
    private GiftBannerAdapter giftBannerAdapter;
    private OnSendGiftListener mOnSendGiftListener;

    /**
     * The callback uses mVpPresent and loadingDialog, which are only assigned in initView before
     * the request starts.
     */
    private PropExpressionPost giftListPost = new PropExpressionPost(new AsyCallBack<PropExpressionResult>() {
        @Override
        public void onSuccess(String toast, int type, PropExpressionResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                ExpressionFragment.this.giftList = result.data;
                // The pages are subList views of giftList, so they hold the same Gift objects and
                // a flag change shows on every page.
                giftBannerAdapter = new GiftBannerAdapter(getContext(), getGiftList(giftList, 8), new OnGiftCallBack() {
                    @Override
                    public void onGiftCallBack(Gift entranceResult2, int pos) {
                        // Only the other items are cleared; the tapped item's own isSelected flag
                        // is left unchanged here.
                        for (int i = 0; i < giftList.size(); i++) {
                            if (entranceResult2.getId() != giftList.get(i).getId()) {
                                giftList.get(i).isSelected = false;
                            }
                        }
                        giftBannerAdapter.notifyDataSetChanged();
                        mOnSendGiftListener.onUserInfo(ImageUtils.getImageUrl(entranceResult2.effect_file), entranceResult2.type,entranceResult2.getId());
                    }
                });
                mVpPresent.setAdapter(giftBannerAdapter);
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            loadingDialog.dismiss();
        }
    });


    /**
     * The listener is stored without a null check and is called on every tap.
     */
    public ExpressionFragment(OnSendGiftListener mOnSendGiftListener) {
        super(R.layout.fragment_expression);
        this.mOnSendGiftListener = mOnSendGiftListener;
    }


    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(getContext());
        mVpPresent = getView().findViewById(R.id.vp_present);
        mVpPresent.setIndicator(new CircleIndicator(getContext()));
        giftListPost.execute(true);
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    /**
     * Returns null for a null or empty list or a size below 1. Otherwise it builds consecutive
     * pages of size items, with the remainder on the last page. For example, 19 items with size 8
     * give num = (19+7)/8 = 3 pages, holding 8, 8 and 3 items.
     */
    public static List<List<Gift>> getGiftList(List<Gift> items, int size) {
        if (items == null || items.size() == 0 || size < 1) {
            return null;
        }
        List<List<Gift>> result = new ArrayList<>();
        int length = items.size();
        int num = (length + size - 1) / size;
        for (int i = 0; i < num; i++) {
            result.add(items.subList(i * size, (i + 1) * size > length ? length : (i + 1) * size));
        }
        return result;

    }


    public interface OnSendGiftListener {
        void onUserInfo(String url, int type,int id);
    }
}
