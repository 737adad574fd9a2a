/*
 * Bottom-sheet dialog for sending a gift or a card to members of a voice room, with the gift drawn
 * from a chosen category or from the user's knapsack. The category list and the three tab views
 * set the mode fields isKnapsackDate, isCard and mCurrentCategory. sendGift reads those fields to
 * pick which request to run. The list requests replace giftList or listResult and rebuild a
 * banner, and setDate then picks the gift at mPosition. After a send succeeds, sendGiftMessage
 * builds chat-room message objects and passes them to OnSendGiftListener, which does the delivery.
 * Recipient choice lives in two places, Member.isSelected and the comma-joined mSelectUserIds, and
 * both are rebuilt together by the member click handler and selectAll.
 */
package com.lc.swallowvoice.voiceroom.gif;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.MyWalletActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.utils.ImageUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.UiUtils;
import com.lc.swallowvoice.utils.Utils;
import com.lc.swallowvoice.utils.UtilsLog;
import com.lc.swallowvoice.voiceroom.adapter.GiftMemberAdapter;
import com.lc.swallowvoice.voiceroom.adapter.RcyHolder;
import com.lc.swallowvoice.voiceroom.adapter.RcySAdapter;
import com.lc.swallowvoice.voiceroom.api.CardListPost;
import com.lc.swallowvoice.voiceroom.api.CardVisPost;
import com.lc.swallowvoice.voiceroom.api.GiftKnapsackListPost;
import com.lc.swallowvoice.voiceroom.api.GiftListPost;
import com.lc.swallowvoice.voiceroom.api.GiveGiftKnapsackPost;
import com.lc.swallowvoice.voiceroom.api.GiveGiftPost;
import com.lc.swallowvoice.voiceroom.base.BaseBottomSheetDialog;
import com.lc.swallowvoice.voiceroom.bean.GiftCategoryItem;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.httpresult.CardListResult;
import com.lc.swallowvoice.voiceroom.httpresult.CardSenResult;
import com.lc.swallowvoice.voiceroom.httpresult.GiftKnapsackListResult;
import com.lc.swallowvoice.voiceroom.httpresult.GiftListResult;
import com.lc.swallowvoice.voiceroom.manager.AllBroadcastManager;
import com.lc.swallowvoice.voiceroom.message.RCAllBroadcastMessage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomCard;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGift;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGiftAll;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftFragment extends BaseBottomSheetDialog {
    RecyclerView mRcyCategory;
    RecyclerView mRcyMember;
    AppCompatButton mBtnSelectAll;
    AppCompatTextView tv_knapsack,tv_user_info;
    TextView tv_tk,tv_sh;
    AppCompatButton mBtnNum;
    AppCompatButton mBtnSend;
    AppCompatTextView tv_no_data;
    Banner mVpPresent;
    Banner mvt;
    CardBannerAdapter bannerAdapter;
    LinearLayout ll_recharge;
    TextView tv_user_money;
    GiftBannerAdapter giftBannerAdapter;
    LoadingDialog loadingDialog;
    /**
     * Gifts behind the present banner, replaced by each non-empty gift-list or knapsack-list
     * response before setDate runs.
     */
    List<Gift> giftList;
    /**
     * Last card list response; cardPo indexes its data, and sendGift returns early in card mode
     * while it is still null.
     */
    CardListResult listResult;
    private String memberId;
    private VoiceRoomBean mVoiceRoomBean;
    private RcySAdapter mCategoryAdapter;
    private GiftMemberAdapter mMemberAdapter;
    private List<Member> mMembers;
    private GiftCategoryItem mCurrentCategory;
    private Gift mCurrentGift;
    /**
     * User id to Member, built in the constructor and used to turn the ids in mSelectUserIds back
     * into members; with duplicate ids the last member wins.
     */
    private HashMap<String, Member> mMembersMap = new HashMap<>();
    private OnSendGiftListener mOnSendGiftListener;
    /**
     * Index of the card banner page, updated from onPageScrolled and used to choose which card to
     * send.
     */
    private int cardPo = 0;
    /**
     * Quantity sent to each recipient; starts at 1 and changes only through the NumPopupWindow
     * callback.
     */
    private int mGiftNum = 1;
    private String mSelectUserName;
    /**
     * Selected user ids joined by commas with no trailing comma, e.g. "a,b"; null or empty means
     * no recipient, which keeps send disabled.
     */
    private String mSelectUserIds;
    private boolean isNormalSeatIndex = false;
    /**
     * Once true, gift-list responses no longer replace the category list or reset
     * mCurrentCategory, so a reload keeps the user's category.
     */
    private boolean isGiftRefresh = false;
    /**
     * True while the knapsack tab is active; sendGift then uses knapsackPost and checks the owned
     * count instead of the balance.
     */
    private boolean isKnapsackDate = false;
    private boolean isCard = false;
    /**
     * Members resolved from mSelectUserIds on each send; sendGiftMessage builds one RCChatroomGift
     * for each of them.
     */
    private List<Member> successMembers = new ArrayList<>();
    /**
     * Set by sendGift; when true the request carries whole_wheat 1 and a single RCChatroomGiftAll
     * message is built instead of one message per member.
     */
    boolean isAll = false;
    private String user_money;

    /**
     * A null members list becomes an empty one, so later size checks and loops work on it.
     */
    public GiftFragment(VoiceRoomBean voiceRoomBean, String memberId, List<Member> members, OnSendGiftListener listener) {
        super(R.layout.fragment_gift);
        mVoiceRoomBean = voiceRoomBean;
        this.memberId = memberId;
        UtilsLog.e("GiftFragment memberId="+memberId);
        mOnSendGiftListener = listener;
        if (members == null) {
            members = new ArrayList<>();
        }
        mMembers = members;
        mMembersMap.clear();
        for (Member item : members) {
            mMembersMap.put(item.getUserId(), item);
        }
        if (mMemberAdapter != null) {
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    public void setNormalSeatIndex(boolean normalSeatIndex) {
        isNormalSeatIndex = normalSeatIndex;
    }

    /**
     * Called only after giftList has been given a non-empty list. It marks the gift at mPosition
     * as selected and current, splits the list into pages of 8 with getGiftList, and installs a
     * fresh GiftBannerAdapter.
     */
    private void setDate() {
        mPosition = Math.min(mPosition, giftList.size() - 1); // the index picked may be past the end of this list
        mCurrentGift = giftList.get(mPosition);
        giftList.get(mPosition).isSelected = true;
        giftBannerAdapter = new GiftBannerAdapter(getContext(), getGiftList(giftList, 8), new OnGiftCallBack() {

            @Override
            public void onGiftCallBack(Gift gift,int po) {
                // Every gift whose id differs from the tapped one loses isSelected, so at most
                // that one stays marked; its own flag is not set here.
                mPosition = po;
                for (int i = 0; i < giftList.size(); i++) {
                    if (gift.getId() != giftList.get(i).getId()) {
                        giftList.get(i).isSelected = false;
                    }
                }
                giftBannerAdapter.notifyDataSetChanged();
                mCurrentGift = gift;
            }
        });
        // Showing the present banner hides the card banner and the empty-state text, so only one
        // of the three is visible.
        mVpPresent.setAdapter(giftBannerAdapter);
        mVpPresent.setVisibility(View.VISIBLE);
        mvt.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.GONE);
    }

    /**
     * Index into giftList of the selected gift. A category change resets it to 0, a knapsack
     * reload keeps it, and setDate clamps it to the new list.
     */
    private int mPosition = 0;

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(getContext());
        mRcyCategory = getView().findViewById(R.id.rcy_category);
        mRcyMember = getView().findViewById(R.id.rcy_member);
        mBtnSelectAll = getView().findViewById(R.id.btn_selectall);
        mVpPresent = getView().findViewById(R.id.vp_present);
        mvt = getView().findViewById(R.id.vp_t);
        mBtnNum = getView().findViewById(R.id.btn_num);
        mBtnSend = getView().findViewById(R.id.btn_send);
        tv_no_data = getView().findViewById(R.id.tv_no_data);
        tv_knapsack = getView().findViewById(R.id.tv_knapsack);
        tv_user_info = getView().findViewById(R.id.tv_user_info);
        tv_user_money = getView().findViewById(R.id.tv_user_money);
        tv_tk = getView().findViewById(R.id.tv_tk);
        tv_sh = getView().findViewById(R.id.tv_sh);
        ll_recharge = getView().findViewById(R.id.ll_recharge);
        mVpPresent.setIndicator(new CircleIndicator(getContext()));
        mvt.setIndicator(new RectangleIndicator(getContext()));

        // The user-info link only appears when the dialog was opened for a specific member.
        if (!TextUtils.isEmpty(memberId)){
            tv_user_info.setVisibility(View.VISIBLE);
        }else {
            tv_user_info.setVisibility(View.GONE);
        }

        // Highlights the item equal to mCurrentCategory. A tap leaves knapsack and card modes,
        // resets the tab colours, marks isGiftRefresh so the response keeps the category list, and
        // requests the gifts for item.id behind the loading dialog.
        mCategoryAdapter = new RcySAdapter<GiftCategoryItem, RcyHolder>(getContext(), R.layout.item_gift_category) {
            @Override
            public void convert(RcyHolder holder, GiftCategoryItem item, int pos) {
                AppCompatTextView category = holder.getView(R.id.category);
                category.setText(item.name);
                if (item.equals(mCurrentCategory)) {
                    category.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    category.setTextColor(context.getResources().getColor(R.color.white));
                }
                category.setOnClickListener(view -> {
                    isKnapsackDate = false;
                    isCard = false;
                    tv_knapsack.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_tk.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_sh.setTextColor(getContext().getResources().getColor(R.color.white));
                    isGiftRefresh = true;
                    mCurrentCategory = item;
                    // A new category starts at its first gift instead of carrying the old index
                    // over.
                    mPosition = 0;
                    notifyDataSetChanged();

                    giftListPost.c_id = item.id;
                    giftListPost.execute(false);
                    loadingDialog.show();
                    mvt.setVisibility(View.GONE);
                });
            }
        };
        mRcyCategory.setAdapter(mCategoryAdapter);

        // Initial recipients: with a memberId, only members whose id matches are selected, and if
        // none match nobody is selected and send stays disabled; without one, the first member is
        // selected.
        if (mMembers != null && mMembers.size() > 0) {
            if (!TextUtils.isEmpty(memberId)){
                for (int i = 0; i < mMembers.size(); i++) {
                    if (memberId.equals(mMembers.get(i).getUserId())){
                        mSelectUserIds = mMembers.get(i).getUserId();
                        mSelectUserName = mMembers.get(i).getUserName();
                        mMembers.get(i).isSelected = true;
                    }
                }
            }else {
                mSelectUserIds = mMembers.get(0).getUserId();
                mSelectUserName = mMembers.get(0).getUserName();
                mMembers.get(0).isSelected = true;
            }

        }
        // isNormalSeatIndex is read here, so setNormalSeatIndex only has an effect when called
        // before initView.
        mMemberAdapter = new GiftMemberAdapter(mMembers, isNormalSeatIndex, mVoiceRoomBean.getCreateUserId());
        mRcyMember.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcyMember.setAdapter(mMemberAdapter);
        mMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Toggles the tapped member, then rebuilds mSelectUserIds from all selected items
                // in list order and strips the trailing comma. For example, with list [a,b,c],
                // tapping c and then a gives "a,c". mSelectUserName takes the tapped member's name
                // even when that member is deselected.
                Member member = mMemberAdapter.getItem(i);
                mSelectUserName = member.getUserName();
                member.isSelected = !member.isSelected;
                mSelectUserIds = "";
                for (int j = 0; j < mMemberAdapter.getData().size(); j++) {
                    if (mMemberAdapter.getItem(j).isSelected) {
                        mSelectUserIds += mMemberAdapter.getItem(j).getUserId() + ",";
                    }
                }
                if (!TextUtils.isEmpty(mSelectUserIds)) {
                    mSelectUserIds = mSelectUserIds.substring(0, mSelectUserIds.length() - 1);
                }
                updateBtnAll();
                UtilsLog.e("mSelectUserIds=" + mSelectUserIds);
                mMemberAdapter.notifyDataSetChanged();
                updateEnableSend();
            }
        });

        // Knapsack tab: clears the category highlight and fetches the knapsack. Send stays
        // disabled until the response calls updateEnableSend.
        tv_knapsack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isKnapsackDate = true;
                isCard = false;
                mCurrentCategory = null;
                mCategoryAdapter.notifyDataSetChanged();
                tv_sh.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_tk.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_knapsack.setTextColor(getContext().getResources().getColor(R.color.main_color));
                knapsackListPost.execute(false);
                loadingDialog.show();
                mvt.setVisibility(View.GONE);
                mBtnSend.setEnabled(false);
            }
        });

        // Passes the memberId given at construction, not the current selection.
        tv_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSendGiftListener != null){
                    mOnSendGiftListener.onUserInfo(memberId);
                }
            }
        });

        // This tab makes no request. It only clears mCurrentGift and hides the present banner, so
        // updateEnableSend disables send and number.
        tv_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isKnapsackDate = false;
                isCard = false;
                mCurrentCategory = null;
                mCategoryAdapter.notifyDataSetChanged();
                tv_tk.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_sh.setTextColor(getContext().getResources().getColor(R.color.main_color));
                tv_knapsack.setTextColor(getContext().getResources().getColor(R.color.white));
                mCurrentGift = null;
                mVpPresent.setVisibility(View.GONE);
                updateEnableSend();
            }
        });

        // Card tab: shows the card banner and requests the room's cards with the stored token.
        // Send is enabled at once whatever members are chosen, because the card request carries no
        // recipients.
        tv_tk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentCategory = null;
                mCategoryAdapter.notifyDataSetChanged();
                isKnapsackDate = false;
                isCard = true;
                mVpPresent.setVisibility(View.GONE);
                tv_sh.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_knapsack.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_tk.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mvt.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                cardListPost.live_id = mVoiceRoomBean.getRoomId();
                cardListPost.token = MyApplication.basePreferences.getToken();
                cardListPost.execute();
                mBtnSend.setEnabled(true);
            }
        });

        // Sets the initial "x 1" label with the up arrow, then loads the first gift list without a
        // category id; that first response fills the category list.
        updateBtnNum(false);
        giftListPost.execute(false);

        // cardPo follows the position reported while scrolling; onPageSelected does nothing.
        mvt.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                cardPo = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onGiftPageSelect(int position) {
    }

    @Override
    public void initListener() {
        super.initListener();
        // The button's selected state means the next tap selects everyone. A tap in that state
        // clears the flag and selects all members; otherwise it sets the flag and clears all
        // selections. updateBtnAll keeps the same meaning by setting selected to !isAll.
        mBtnSelectAll.setOnClickListener(view -> {
            if (view.isSelected()) {
                view.setSelected(false);
                mBtnSelectAll.setText("取消");
                selectAll(true);
            } else {
                view.setSelected(true);
                mBtnSelectAll.setText("全选");
                selectAll(false);
            }
            mMemberAdapter.notifyDataSetChanged();
        });
        mBtnSend.setOnClickListener(view -> {
            sendGift();
        });
        mBtnNum.setOnClickListener(view -> {
            // The popup starts at the current quantity, and its callback stores the chosen number
            // and turns the arrow back up.
            NumPopupWindow pw = new NumPopupWindow(getContext(), mGiftNum, num -> {
                mGiftNum = num;
                updateBtnNum(false);
            });
            pw.show(mBtnNum);
            // Down arrow while the popup is open.
            updateBtnNum(true);
        });
        ll_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the wallet screen and closes the dialog, so the balance is reloaded when
                // the dialog is created again.
                getContext().startActivity(new Intent(getContext(), MyWalletActivity.class));
                dismiss();
            }
        });
    }

    /**
     * On success builds one RCChatroomCard from the current user's nickname, the remark of the
     * card at cardPo and the picture returned in r.getData(), then hands it to the listener. Any
     * other code shows the server message.
     */
    private CardVisPost cardVisPost = new CardVisPost(new AsyCallBack<CardSenResult>() {
        @Override
        public void onSuccess(String toast, int type, CardSenResult r) throws Exception {
            super.onSuccess(toast, type, r);
            if (r.code == HttpCodes.SUCCESS) {
                listResult.getData().get(cardPo).getId();
                List<MessageContent> messageItems = new ArrayList<>();
                RCChatroomCard rcChatroomCard = new RCChatroomCard();
                rcChatroomCard.setUserName(UserManager.get().getNickname());
                rcChatroomCard.setCardName(listResult.getData().get(cardPo).getRemarks());
                rcChatroomCard.setPic(r.getData());
                messageItems.add(rcChatroomCard);
                if (mOnSendGiftListener != null) {
                    mOnSendGiftListener.onSendGiftSuccess(messageItems);
                }
                ToastUtils.s(getContext(),"赠送成功");
            }else {
                ToastUtils.s(getContext(),r.msg);
            }


        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });

    /**
     * Stores the response for sendGift and puts a new CardBannerAdapter on the card banner. The
     * item callback is empty, so the chosen card is known only through cardPo.
     */
    private CardListPost cardListPost = new CardListPost(new AsyCallBack<CardListResult>() {
        @Override
        public void onSuccess(String toast, int type, CardListResult r) throws Exception {
            super.onSuccess(toast, type, r);
            listResult = r;
            bannerAdapter = new CardBannerAdapter(getContext(), r.getData(), new OnGiftCallBack() {
                @Override
                public void onGiftCallBack(Gift gift,int pso) {

                }
            });
            mvt.setAdapter(bannerAdapter);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });


    /**
     * Shows the balance returned with the list; sendGift parses user_money for its balance check.
     * The first load takes category 0 as current and fills the category list, which assumes the
     * response has at least one category.
     */
    private GiftListPost giftListPost = new GiftListPost(new AsyCallBack<GiftListResult>() {
        @Override
        public void onSuccess(String toast, int type, GiftListResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                user_money = result.data.user_money;
                tv_user_money.setText(user_money);
                if (!isGiftRefresh) {
                    mCurrentCategory = result.data.category.get(0);
                    mCategoryAdapter.setData(result.data.category, true);
                }


                // An empty list clears mCurrentGift and shows the no-data text, so
                // updateEnableSend below disables sending.
                if (result.data.gift_list.size() > 0) {
                    giftList = result.data.gift_list;
                    setDate();
                } else {
                    mCurrentGift = null;
                    mVpPresent.setVisibility(View.GONE);
                    mvt.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                updateEnableSend();
                updateBtnAll();
            }
            // The loading dialog closes whether or not the code was a success, and onFail closes
            // it too.
            loadingDialog.dismiss();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            loadingDialog.dismiss();
        }
    });

    /**
     * Card mode sends the card at cardPo to the room and ignores the selected members. Any other
     * mode sends a gift, first working out isAll from the selection and resolving the recipients.
     */
    private void sendGift() {
        if (isCard) {
            if (listResult == null) {
                return;
            }
            cardVisPost.card_id = listResult.getData().get(cardPo).getId();
            cardVisPost.live_id = mVoiceRoomBean.getRoomId();
            cardVisPost.token = MyApplication.basePreferences.getToken();
            cardVisPost.execute();
        } else {
            UtilsLog.e("mSelectUserIds=" + mSelectUserIds);
            // isAll needs the selected count to equal the list size and be more than one. Example:
            // three members with "a,b,c" selected gives 3 == 3, so whole_wheat is 1. With a single
            // member in the room, isAll is always false.
            if (mSelectUserIds.split(",").length == mMemberAdapter.getData().size() && mSelectUserIds.split(",").length != 1) {
                isAll = true;
            } else {
                isAll = false;
            }

            successMembers.clear();
            // Each selected id is looked up in mMembersMap so that per-recipient messages carry
            // the member's id and name.
            String[] userIds = mSelectUserIds.split(",");
            for (String userId : userIds) {
                successMembers.add(mMembersMap.get(userId));
            }

            int whole_wheat = 0;
            if (isAll) {
                whole_wheat = 1;
            } else {
                whole_wheat = 0;
            }

            if (isKnapsackDate) {
                // Knapsack mode compares the gift's owned num only with mGiftNum; the number of
                // recipients is not multiplied in.
                if (mCurrentGift.num < mGiftNum) {
                    ToastUtils.s(getContext(), "背包礼物不足,请重选!");
                    return;
                }
                knapsackPost.anchor_id = mSelectUserIds;
                knapsackPost.gift_id = mCurrentGift.getId();
                knapsackPost.live_id = mVoiceRoomBean.getRoomId();
                knapsackPost.num = mGiftNum;
                knapsackPost.whole_wheat = whole_wheat;
                knapsackPost.execute(true);
            } else if (isCard) {
                cardVisPost.card_id = listResult.getData().get(cardPo).getId();
                cardVisPost.live_id = mVoiceRoomBean.getRoomId();
                cardVisPost.token = MyApplication.basePreferences.getToken();
                cardVisPost.execute();
            } else {
                // The cost is gift price × quantity × number of recipients. Example: price 10,
                // quantity 3, two ids gives 60, so a balance of "50" shows the top-up toast and
                // returns without a request.
                if (Utils.parseFloat(user_money) < mCurrentGift.getMoney() * mGiftNum * mSelectUserIds.split(",").length) {
                    ToastUtils.s(getContext(), "当前钻石余额不足，请充值");
                    return;
                }
                giveGiftPost.anchor_id = mSelectUserIds;
                giveGiftPost.gift_id = mCurrentGift.getId();
                giveGiftPost.live_id = mVoiceRoomBean.getRoomId();
                giveGiftPost.num = mGiftNum;
                giveGiftPost.whole_wheat = whole_wheat;
                giveGiftPost.execute(true);
            }

        }
    }

    /**
     * Success leads straight to the chat messages; any other code shows the server message. There
     * is no onFail override here.
     */
    GiveGiftPost giveGiftPost = new GiveGiftPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult r) throws Exception {
            super.onSuccess(toast, type, r);
            if (r.code == HttpCodes.SUCCESS) {
                sendGiftMessage();
            } else {
                MToast.show(r.msg);
            }
        }
    });
    /**
     * On success it reloads the knapsack first, so the counts shown and the next num check are
     * current, then emits the messages.
     */
    GiveGiftKnapsackPost knapsackPost = new GiveGiftKnapsackPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult r) throws Exception {
            super.onSuccess(toast, type, r);
            if (r.code == HttpCodes.SUCCESS) {
                knapsackListPost.execute(false);
                sendGiftMessage();
            } else {
                MToast.show(r.msg);
            }
        }
    });

    /**
     * Replaces giftList with the knapsack items and keeps mPosition, which setDate clamps. The
     * select-all button is hidden in this mode.
     */
    private GiftKnapsackListPost knapsackListPost = new GiftKnapsackListPost(new AsyCallBack<GiftKnapsackListResult>() {
        @Override
        public void onSuccess(String toast, int type, GiftKnapsackListResult result) throws Exception {
            super.onSuccess(toast, type, result);

            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.size() > 0) {
                    giftList = result.data;
                    setDate();
                } else {
                    mCurrentGift = null;
                    mVpPresent.setVisibility(View.GONE);
                    mvt.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                updateEnableSend();
                mBtnSelectAll.setVisibility(View.GONE);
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
     * Only gifts flagged isAllBroadcast produce a message. A single recipient is looked up in
     * mMembersMap for its id and name, and sending to everyone uses empty target fields. Numbers
     * go out as strings, and the message is queued with AllBroadcastManager.
     */
    private void sendGiftBroadcast(String memberId, boolean isAllUser) {
        if (mCurrentGift.isAllBroadcast()) {
            RCAllBroadcastMessage message = new RCAllBroadcastMessage();
            message.setUserId(UserManager.get().getId());
            message.setUserName(UserManager.get().getNickname());
            if (!isAllUser) {
                Member memberItem = mMembersMap.get(memberId);
                message.setTargetId(memberItem.getUserId());
                message.setTargetName(memberItem.getUserName());
            } else {
                message.setTargetId("");
                message.setTargetName("");
            }
            message.setGiftCount(mGiftNum + "");
            message.setGiftId(mCurrentGift.getId() + "");
            message.setGiftValue(mCurrentGift.getMoney() + "");
            message.setGiftName(mCurrentGift.getTitle());
            message.setRoomId(mVoiceRoomBean.getRoomId());
            message.setRoomType(mVoiceRoomBean.getRoomType() + "");
            message.setIsPrivate(mVoiceRoomBean.getIsPrivate() + "");
            AllBroadcastManager.getInstance().addMessage(message);
        }
    }

    private void sendGiftMessage() {
        // Marks later gift-list loads as refreshes so that they keep the category list.
        isGiftRefresh = true;
        List<MessageContent> messageItems = new ArrayList<>();
        // A send to everyone gives one RCChatroomGiftAll with no target and an empty user image.
        // Otherwise there is one RCChatroomGift per member in successMembers, carrying the
        // sender's portrait. Both kinds resolve the effect and cover files through
        // ImageUtils.getImageUrl.
        if (isAll) {
            RCChatroomGiftAll rcChatroomGiftAll = new RCChatroomGiftAll();
            rcChatroomGiftAll.setUserId(UserManager.get().getId());
            rcChatroomGiftAll.setUserName(UserManager.get().getNickname());
            rcChatroomGiftAll.setGiftId("" + mCurrentGift.getId());
            rcChatroomGiftAll.setGiftName(mCurrentGift.getTitle());
            rcChatroomGiftAll.setNumber("" + mGiftNum);
            rcChatroomGiftAll.setPrice(mCurrentGift.getMoney());
            rcChatroomGiftAll.setSvga(ImageUtils.getImageUrl(mCurrentGift.effect_file));
            rcChatroomGiftAll.setGiftPic(ImageUtils.getImageUrl(mCurrentGift.getCover_image()));
            rcChatroomGiftAll.setUserImg("");
            messageItems.add(rcChatroomGiftAll);
        } else {
            for (Member memberItem : successMembers) {
                RCChatroomGift rcChatroomGift = new RCChatroomGift();
                rcChatroomGift.setUserId(UserManager.get().getId());
                rcChatroomGift.setUserName(UserManager.get().getNickname());
                rcChatroomGift.setGiftId("" + mCurrentGift.getId());
                rcChatroomGift.setGiftName(mCurrentGift.getTitle());
                rcChatroomGift.setNumber("" + mGiftNum);
                rcChatroomGift.setPrice(mCurrentGift.getMoney());
                rcChatroomGift.setTargetId(memberItem.getUserId());
                rcChatroomGift.setTargetName(memberItem.getUserName());
                rcChatroomGift.setSvga(ImageUtils.getImageUrl(mCurrentGift.effect_file));
                rcChatroomGift.setGiftPic(ImageUtils.getImageUrl(mCurrentGift.getCover_image()));
                rcChatroomGift.setUserImg(UserManager.get().getPortraitUrl());
                messageItems.add(rcChatroomGift);
            }
        }
        if (mOnSendGiftListener != null) {
            mOnSendGiftListener.onSendGiftSuccess(messageItems);
        }
        ToastUtils.s(getContext(), "赠送成功");
    }

    /**
     * selected true shows the down arrow while the number popup is open, and false shows the up
     * arrow.
     */
    private void updateBtnNum(Boolean selected) {
        mBtnNum.setText("x " + mGiftNum);

        int drawableId = selected ? R.drawable.ic_down : R.drawable.ic_up;
        mBtnNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        mBtnNum.setCompoundDrawablePadding(UiUtils.dp2px(1));
    }

    private void updateEnableSend() {
        // Both send and number need a current gift and at least one recipient id.
        boolean enable = mCurrentGift != null && mSelectUserIds != null && !mSelectUserIds.isEmpty();
        mBtnSend.setEnabled(enable);
        mBtnNum.setEnabled(enable);
        mBtnNum.setText("x " + mGiftNum);
    }

    private void updateBtnAll() {
        // Shown only when there is more than one member. It counts the ids in mSelectUserIds
        // against mMembers to decide whether everyone is selected.
        if (mMembers.size() > 1) {
            mBtnSelectAll.setVisibility(View.VISIBLE);
            boolean isAll = mSelectUserIds != null && mSelectUserIds.split(",").length == mMembers.size();
            mBtnSelectAll.setSelected(!isAll);
            mBtnSelectAll.setText(isAll ? "取消" : "全选");
        } else {
            mBtnSelectAll.setVisibility(View.GONE);
        }
    }

    /**
     * isCancel true selects every member and rebuilds mSelectUserIds in list order, e.g. "a,b,c".
     * False clears all flags and leaves mSelectUserIds empty, so send is disabled.
     */
    private void selectAll(boolean isCancel) {
        mSelectUserIds = "";
        if (isCancel) {
            for (Member user : mMembers) {
                user.isSelected = true;
                mSelectUserIds += user.getUserId() + ",";
            }
            if (!TextUtils.isEmpty(mSelectUserIds)) {
                mSelectUserIds = mSelectUserIds.substring(0, mSelectUserIds.length() - 1);
            }

            UtilsLog.e("mSelectUserIds=" + mSelectUserIds);


        } else {
            for (Member user : mMembers) {
                user.isSelected = false;
            }
        }
        updateEnableSend();

    }

    /**
     * Splits source into pages of n using ceiling division. Example: 19 gifts with n 8 gives 3
     * pages, [0,8), [8,16) and [16,19). Each page is a subList view of source, so it holds the
     * same Gift objects. A null or empty source, or n below 1, returns null.
     */
    public static List<List<Gift>> getGiftList(List<Gift> source, int n) {

        if (source == null || source.size() == 0 || n < 1) {
            return null;
        }

        List<List<Gift>> result = new ArrayList<List<Gift>>();


        int sourceSize = source.size();
        int size = (source.size() + n - 1) / n;

        for (int i = 0; i < size; i++) {
            List<Gift> value = null;
            if ((i + 1) * n > sourceSize) {
                value = source.subList(i * n, sourceSize);
            } else {
                value = source.subList(i * n, (i + 1) * n);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Callback for the host. onSendGiftSuccess receives the messages built after a successful
     * send, and onUserInfo receives the memberId given at construction.
     */
    public interface OnSendGiftListener {
        void onSendGiftSuccess(List<MessageContent> messageItems);
        void onUserInfo(String userId);
    }

}
