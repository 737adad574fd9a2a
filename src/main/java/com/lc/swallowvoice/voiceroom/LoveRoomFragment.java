/*
 * Runs the screen of a voice room that holds a staged pairing game. init wires the seat grids,
 * message list, danmaku lanes, title bar and bottom bar, and joinRoom then hands the room to
 * LoveRoomPresenter. The presenter calls back through the view interface to push room data, seat
 * lists, mic status and game stages. User taps flow into the presenter or into voice-room engine
 * notifications, and EventBus events posted elsewhere arrive through the @Subscribe handlers. Seat
 * lists are split so index 0 feeds the host seat view and indexes 1–4 and 5–8 feed the left and
 * right grids; the game stage is saved to preferences and shown on the status label.
 */
package com.lc.swallowvoice.voiceroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.musiccontrolkit.RCMusicControlEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.anbetter.danmuku.DanMuView;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.ActivityCenterListActivity;
import com.lc.swallowvoice.activity.PersonalHomeActivity;
import com.lc.swallowvoice.activity.RoomManagementActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.AffirmDialog;
import com.lc.swallowvoice.dialog.OpenGuardDialog;
import com.lc.swallowvoice.dialog.ShareDialog;
import com.lc.swallowvoice.eventbus.SettingMicEvent;
import com.lc.swallowvoice.fragment.RoomSettingFragment;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.UiUtils;
import com.lc.swallowvoice.utils.Utils;
import com.lc.swallowvoice.utils.UtilsLog;
import com.lc.swallowvoice.voiceroom.adapter.LoveRoomSeatsAdapter;
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter;
import com.lc.swallowvoice.voiceroom.api.GameResultPost;
import com.lc.swallowvoice.voiceroom.api.ResetCountPost;
import com.lc.swallowvoice.voiceroom.api.UserInfoPost;
import com.lc.swallowvoice.voiceroom.base.AbsRoomFragment;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.PKState;
import com.lc.swallowvoice.voiceroom.bean.Shield;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.danmuku.DanMuHelper;
import com.lc.swallowvoice.voiceroom.dialog.ExitRoomPopupWindow;
import com.lc.swallowvoice.voiceroom.dialog.InputPasswordDialog;
import com.lc.swallowvoice.voiceroom.dialog.LoveGameControlDialog;
import com.lc.swallowvoice.voiceroom.dialog.LoveGamePairDialog;
import com.lc.swallowvoice.voiceroom.dialog.LuckDrawDialog;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingFragment;
import com.lc.swallowvoice.voiceroom.dialog.NoticeDialog;
import com.lc.swallowvoice.voiceroom.dialog.RoomMoreLivePopupWindow;
import com.lc.swallowvoice.voiceroom.dialog.RoomNoticeDialog;
import com.lc.swallowvoice.voiceroom.dialog.RoomTopDialog;
import com.lc.swallowvoice.voiceroom.dialog.ShieldDialog;
import com.lc.swallowvoice.voiceroom.dialog.TaskDialog;
import com.lc.swallowvoice.voiceroom.eventbus.BackgroundChangeEvent;
import com.lc.swallowvoice.voiceroom.eventbus.GiftDialogCloseEvent;
import com.lc.swallowvoice.voiceroom.eventbus.InviteSeatActionEvent;
import com.lc.swallowvoice.voiceroom.eventbus.LiveManageDelEvent;
import com.lc.swallowvoice.voiceroom.eventbus.MemberSettingCloseEvent;
import com.lc.swallowvoice.voiceroom.eventbus.RemoveScreenEvent;
import com.lc.swallowvoice.voiceroom.eventbus.RoomSubjectEvent;
import com.lc.swallowvoice.voiceroom.eventbus.SettingCounterEvent;
import com.lc.swallowvoice.voiceroom.eventbus.TaskEvent;
import com.lc.swallowvoice.voiceroom.gif.ExpressionFragment;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.httpresult.GameResult;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.lc.swallowvoice.voiceroom.inter.IFun;
import com.lc.swallowvoice.voiceroom.inter.IResultBack;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomFragmentView;
import com.lc.swallowvoice.voiceroom.inter.OnItemClickListener;
import com.lc.swallowvoice.voiceroom.manager.MiniRoomManager;
import com.lc.swallowvoice.voiceroom.manager.PKManager;
import com.lc.swallowvoice.voiceroom.manager.RCChatRoomMessageManager;
import com.lc.swallowvoice.voiceroom.message.RCAllBroadcastMessage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomAdmin;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.message.RCChatroomExpression;
import com.lc.swallowvoice.voiceroom.message.RCChatroomNotice;
import com.lc.swallowvoice.voiceroom.message.RCChatroomVoice;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.music.MusicControlManager;
import com.lc.swallowvoice.voiceroom.music.MusicMiniView;
import com.lc.swallowvoice.voiceroom.provider.UserProvider;
import com.lc.swallowvoice.voiceroom.provider.VoiceRoomProvider;
import com.lc.swallowvoice.voiceroom.ui.UIStack;
import com.lc.swallowvoice.voiceroom.utils.Constant;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;
import com.lc.swallowvoice.voiceroom.utils.RoomType;
import com.lc.swallowvoice.voiceroom.utils.SvgaUtils;
import com.lc.swallowvoice.voiceroom.utils.UIKit;
import com.lc.swallowvoice.voiceroom.widget.AllBroadcastView;
import com.lc.swallowvoice.voiceroom.widget.DefaultItemDecoration;
import com.lc.swallowvoice.voiceroom.widget.EditDialog;
import com.lc.swallowvoice.voiceroom.widget.RecyclerViewAtVP2;
import com.lc.swallowvoice.voiceroom.widget.RoomBottomView;
import com.lc.swallowvoice.voiceroom.widget.RoomSeatView;
import com.lc.swallowvoice.voiceroom.widget.RoomTitleBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.StatusBarUtil;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that is both the presenter's view and the listener for message taps, bottom-bar
 * options, title-bar user taps, view clicks, broadcast taps and the two share SDK callback
 * interfaces, so one object receives every user action in the room.
 */
public class LoveRoomFragment extends AbsRoomFragment<LoveRoomPresenter> implements IVoiceRoomFragmentView,
        RoomMessageAdapter.OnClickMessageUserListener, RoomBottomView.OnBottomOptionClickListener,
        RoomTitleBar.OnClickUserListener,
        View.OnClickListener, AllBroadcastView.OnClickBroadcast, PlatformActionListener, IUiListener {

    /**
     * Left and right seat grids; each shows four seats in two columns, and seat 0 goes to
     * mRoomSeatView instead.
     */
    private RecyclerView rv_seat_list_left;
    private RecyclerView rv_seat_list_right;

    /**
     * Each adapter gets a four-item slice of the presenter's seat list in onSeatListChange;
     * settingCounter and game stage 4 change the models these adapters hold in place.
     */
    private LoveRoomSeatsAdapter voiceRoomSeatsLeftAdapter;
    private LoveRoomSeatsAdapter voiceRoomSeatsRightAdapter;

    /**
     * Both read from the fragment arguments in init and passed to present.init in joinRoom, so
     * init must run before joinRoom.
     */
    private boolean isCreate;
    private String mRoomId;
    private RoomBottomView mRoomBottomView;
    private RecyclerViewAtVP2 mMessageView;
    private TextView mNoticeView;
    private TextView mMoreLive;
    /**
     * Built once in init and reused for every notice display; setNotice checks it for null because
     * it can be called before init has run.
     */
    private RoomNoticeDialog mNoticeDialog;
    private RoomSeatView mRoomSeatView;
    private TextView tv_love_game_status;
    private ImageView mBackgroundImageView;
    private RoomMessageAdapter mRoomMessageAdapter;
    private RoomTitleBar mRoomTitleBar;
    /**
     * SVGA player view driven through svgaUtils, which plays named animations in showLikeAnimation
     * and is stopped in onDestroy.
     */
    private SVGAImageView mSVGAKninghtood;
    private ImageView mSeatOrder;
    /**
     * Badge with the count of pending seat requests; showUnReadRequestNumber changes it only for
     * the room owner.
     */
    private TextView mSeatOrderNumber;
    private MusicMiniView mMusicMiniView;
    /**
     * Built in init with the presenter cast to OnItemClickListener, so the presenter type must
     * implement that interface or init throws ClassCastException.
     */
    private RoomSettingFragment mRoomSettingFragment;
    /**
     * Kept in fields so the EventBus close events can dismiss them; those events must therefore
     * arrive only after the matching show method has created the fragment.
     */
    private GiftFragment mGiftFragment;
    private MemberSettingFragment mMemberSettingFragment;
    private InputPasswordDialog mInputPasswordDialog;
    private EditDialog mEditDialog;
    private RoomTopDialog mRoomTopDialog;
    private ShieldDialog mShieldDialog;
    private ShareDialog shareDialog;
    private SvgaUtils svgaUtils;
    /**
     * Owns both danmaku lanes; onDestroy releases it and sets it to null, which is why both
     * addRoomDanmaku overloads check for null first.
     */
    private DanMuHelper mDanMuHelper;


    private AllBroadcastView mAllBroadcastView;
    private DanMuView mDanMuContainerBroadcast;
    private DanMuView mDanMuContainerRoom;
    /**
     * The control dialog is rebuilt on every clickGameControlView; the pair dialog is rebuilt from
     * each non-empty game result, and stage 0 dismisses it.
     */
    private LoveGameControlDialog gameControlDialog;
    private LoveGamePairDialog loveGamePairDialog;
    private RelativeLayout clVoiceRoomView;
    private RelativeLayout rlRoomFinishedId;
    private Button btnGoBackList;
    private ImageView iv_activity;
    private CircleImageView iv_gold_owner_avatar;
    private TextView tv_gold_owner_name;
    private String giftAnimat = "normal_pijiuganbei";

    /**
     * Builds the fragment with its room id and create flag in the arguments; the keys must match
     * the ones init reads back.
     */
    public static Fragment getInstance(String roomId, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putString("ROOM_ID", roomId);
        bundle.putBoolean("KEY_IS_CREATE", isCreate);
        Fragment fragment = new LoveRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Request that resets the room's counters; showJSQ sets live_id before each execute, and on a
     * success code the presenter reloads gift counts so the seats show the reset values.
     */
    ResetCountPost resetCountPost = new ResetCountPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                present.getGiftCount();
            }
        }
    });

    /**
     * Runs after the layout is inflated, since every lookup goes through getView(); it finds and
     * wires all views but joins no room, which is left to joinRoom.
     */
    @Override
    public void init() {
        // Keeps the display awake for as long as this activity window is in the room.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered first so the @Subscribe handlers can receive events; onDestroy unregisters
        // it, and registering twice would make EventBus throw.
        EventBus.getDefault().register(this);
        mRoomId = getArguments().getString("ROOM_ID");
        isCreate = getArguments().getBoolean("KEY_IS_CREATE");
        iv_activity = getView().findViewById(R.id.iv_activity);
        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ActivityCenterListActivity.class));
            }
        });
        iv_gold_owner_avatar = getView().findViewById(R.id.iv_gold_owner_avatar);
        tv_gold_owner_name = getView().findViewById(R.id.tv_gold_owner_name);

        mDanMuHelper = new DanMuHelper();
        mDanMuContainerBroadcast = getView(R.id.danmaku_container_broadcast);
        // Each DanMuView is prepared before it is added to the helper, so the helper only ever
        // gets lanes that are ready to draw.
        mDanMuContainerBroadcast.prepare();
        mDanMuHelper.add(mDanMuContainerBroadcast);

        mDanMuContainerRoom = getView(R.id.danmaku_container_room);
        mDanMuContainerRoom.prepare();
        mDanMuHelper.add(mDanMuContainerRoom);

        clVoiceRoomView = getView().findViewById(R.id.cl_voice_room_view);

        mSVGAKninghtood = getView().findViewById(R.id.svga_knighthood);
        svgaUtils = new SvgaUtils(getContext(), mSVGAKninghtood);
        svgaUtils.initAnimator();
        mSeatOrder = getView().findViewById(R.id.btn_seat_order);
        mSeatOrderNumber = getView().findViewById(R.id.tv_seat_order_operation_number);
        mSeatOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seat-order taps do nothing while the PK state does not allow actions, the same
                // gate clickRequestSeat and clickMenu use.
                if (!PKManager.get().getPkState().enableAction()) {
                    return;
                }
                // Opens the seat operation pager on its first page; the -1 is passed through to
                // the presenter as is.
                present.showSeatOperationViewPagerFragment(0, -1);
            }
        });

        tv_love_game_status = getView().findViewById(R.id.tv_love_game_status);

        // The cast needs the room view's parent to be a RelativeLayout; the top margin then pushes
        // the room content below the status bar.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) clVoiceRoomView.getLayoutParams();
        // 顶部留出状态栏的高度
        params.topMargin = StatusBarUtil.getStatusBarHeight(requireContext());
        clVoiceRoomView.setLayoutParams(params);
        // The finished panel and its back button replace the room view when showFinishView runs.
        rlRoomFinishedId = getView().findViewById(R.id.rl_room_finished_id);
        btnGoBackList = getView().findViewById(R.id.btn_go_back_list);
        mRoomSettingFragment = new RoomSettingFragment(((OnItemClickListener) present));

        mAllBroadcastView = getView(R.id.view_all_broadcast);
        // Broadcast taps go to clickBroadcast, which hides the banner and then jumps to the room
        // named in the message.
        mAllBroadcastView.setOnClickBroadcast(this::clickBroadcast);

        mRoomTitleBar = getView(R.id.room_title_bar);
        // A tap on the title bar member area opens the personal page of the room creator, not of
        // the tapped member.
        mRoomTitleBar.setOnMemberClickListener().subscribe(unit -> startActivity(new Intent(getContext(), PersonalHomeActivity.class).putExtra("user_id", present.getCreateUserId())));

        rv_seat_list_left = getView(R.id.rv_seat_list_left);
        // Two columns, so each four-seat slice shows as a 2 by 2 grid.
        GridLayoutManager layoutmanager = new GridLayoutManager(getActivity(), 2);
        rv_seat_list_left.setLayoutManager(layoutmanager);
        // Both grids share one seat-click handler; the position passed on is the index inside the
        // adapter, so 0 to 3 on either side.
        voiceRoomSeatsLeftAdapter = new LoveRoomSeatsAdapter(getActivity(), new LoveRoomSeatsAdapter.OnClickVoiceRoomSeatsListener() {
            //seatItem的点击事件
            @Override
            public void clickVoiceRoomSeats(UiSeatModel uiSeatModel, int position) {
                onClickVoiceRoomSeats(uiSeatModel, position);
            }

        });
        //使用稳定的item id
        voiceRoomSeatsLeftAdapter.setHasStableIds(true);

        rv_seat_list_left.setAdapter(voiceRoomSeatsLeftAdapter);


        rv_seat_list_right = getView(R.id.rv_seat_list_right);
        GridLayoutManager layoutmanager1 = new GridLayoutManager(getActivity(), 2);
        rv_seat_list_right.setLayoutManager(layoutmanager1);
        voiceRoomSeatsRightAdapter = new LoveRoomSeatsAdapter(getActivity(), new LoveRoomSeatsAdapter.OnClickVoiceRoomSeatsListener() {
            @Override
            public void clickVoiceRoomSeats(UiSeatModel uiSeatModel, int position) {
                onClickVoiceRoomSeats(uiSeatModel, position);
            }
        });

        // Stable ids on the right grid as well, so refreshData and notifyDataSetChanged can reuse
        // item views.
        voiceRoomSeatsRightAdapter.setHasStableIds(true);
        rv_seat_list_right.setAdapter(voiceRoomSeatsRightAdapter);

        // Online member taps open the room top dialog through clickBank.
        mRoomTitleBar.setOnLineMemberClickListener().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                clickBank();
            }
        });
        // The menu button goes through clickMenu, the same path onBackPressed takes.
        mRoomTitleBar.setOnMenuClickListener().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                clickMenu();
            }
        });
        mNoticeView = getView(R.id.tv_notice);
        // Shows the presenter's current notice in a NoticeDialog; editing is only offered through
        // showNoticeDialog.
        mNoticeView.setOnClickListener(v -> new NoticeDialog(getContext(), ((LoveRoomPresenter) present).getNotice()).show());

        mMoreLive = getView(R.id.tv_more_live);
        mMoreLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a room in the popup makes the presenter exit this room and enter the
                // chosen one.
                new RoomMoreLivePopupWindow(getContext(), "4", new RoomMoreLivePopupWindow.OnOptionClick() {
                    @Override
                    public void clickRoom(int type, String id) {
                        // 退出当前房间并进入另外一个房间
                        present.exitRoom(type, id);
                    }
                }).show(mBackgroundImageView);
            }
        });

        // Assigned after the more-live listener, which is fine because that listener reads the
        // field only when tapped; the async room lookup below also loads into it.
        mBackgroundImageView = getView(R.id.iv_background);
        // Loads the room's background as soon as the bean is known; setRoomData later loads it
        // again, with a bundled fallback for an empty URL.
        VoiceRoomProvider.provider().getAsyn(mRoomId, new IResultBack<VoiceRoomBean>() {
            @Override
            public void onResult(VoiceRoomBean roomBean) {
                setRoomBackground(roomBean.getBackgroundUrl());
            }
        });

        mRoomSeatView = getView(R.id.room_seat_view);
        // 设置房主头像点击监听
        mRoomSeatView.setRoomOwnerHeadOnclickListener(
                view ->
                        ((LoveRoomPresenter) present)
                                .onClickRoomOwnerView(getChildFragmentManager()));
        // Bottom bar and message list; both forward user actions back to this fragment as their
        // listener.
        mRoomBottomView = getView(R.id.room_bottom_view);
        mMessageView = getView(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mMessageView.setLayoutManager(layoutManager);
        mMessageView.addItemDecoration(
                new DefaultItemDecoration(0, 0, UiUtils.dp2px(5)));
        // The message adapter gets this fragment as its user-tap listener and is set up with the
        // party room type.
        mRoomMessageAdapter = new RoomMessageAdapter(getContext(), mMessageView, this, RoomType.PARTY_ROOM);
        mMessageView.setAdapter(mRoomMessageAdapter);

        // Null check keeps one notice dialog per fragment even if init runs again.
        if (mNoticeDialog == null) {
            mNoticeDialog = new RoomNoticeDialog(activity);
        }

        mMusicMiniView = getView(R.id.mmv_view);
        mMusicMiniView.setOnMusicClickListener(view -> {
            // 只有房主能点击
            if (((LoveRoomPresenter) present).getRoomOwnerType() == RoomOwnerType.LOVE_OWNER) {
                showMusicDialog();
            }
        });
    }

    @Override
    public void showNoticeDialog(boolean canEdit) {
        mNoticeDialog.show(
                present.getRoomId(),
                present.getNotice(),
                canEdit,
                notice -> present.modifyNotice(notice));
    }

    /**
     * Builds a new top dialog on every tap, bound to the current room id, and shows it in the
     * child fragment manager.
     */
    private void clickBank() {
        mRoomTopDialog = new RoomTopDialog(present.getRoomId(), this);
        mRoomTopDialog.show(getChildFragmentManager());
    }

    /**
     * With no owner type yet the fragment just finishes. The room creator is blocked while PK
     * disallows actions; everyone else always gets the exit popup, whose three options minimize,
     * leave or close the room.
     */
    private void clickMenu() {//点击关闭
        if (present.getRoomOwnerType() == null) {
            finish();
            return;
        }
        if (TextUtils.equals(UserManager.get().getId(), present.getCreateUserId())) {
            if (!PKManager.get().getPkState().enableAction()) {
                return;
            }
        }
        ExitRoomPopupWindow popupWindow = new ExitRoomPopupWindow(getContext(), present.getRoomOwnerType(), new ExitRoomPopupWindow.OnOptionClick() {
            @Override
            public void clickPackRoom() {
                // Minimizing first saves the mic state so it can be restored later. With overlay
                // permission it finishes the activity with a fade, tears down PK and shows the
                // mini room, which gets the activity's intent to return to. Without permission it
                // only asks for it.
                UtilsLog.e("finish：=" + present.getIsMic());
                MyApplication.basePreferences.saveIsMicOpen(present.getIsMic());
                if (checkDrawOverlaysPermission(false)) {
                    requireActivity().finish();
                    requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // PK is torn down before the mini room window takes over, so no PK state
                    // outlives the full screen.
                    PKManager.get().unInit();
                    MiniRoomManager.getInstance()
                            .show(
                                    requireContext(),
                                    present.getRoomId(),
                                    present.getThemePictureUrl(),
                                    requireActivity().getIntent(),
                                    VoiceEventHelper.helper());
                } else {
                    showOpenOverlaysPermissionDialog();
                }
            }

            @Override
            public void clickLeaveRoom() {
                present.leaveRoom();
            }

            @Override
            public void clickCloseRoom() {
                present.closeRoom();
            }
        });
        popupWindow.show(mBackgroundImageView);
    }


    /**
     * Sends a seat tap to the owner or viewer handler; any other owner type ignores the tap.
     */
    private void onClickVoiceRoomSeats(UiSeatModel item, int position) {//座位点击事件

        switch (present.getRoomOwnerType()) {
            case LOVE_OWNER:
                onClickVoiceRoomSeatsByOwner(item, position);

                break;
            case LOVE_VIEWER:
                onClickVoiceRoomSeatsByViewer(item, position);
                break;
            default:
                break;
        }
    }

    /**
     * Viewer taps: a locked seat shows a toast, an empty seat asks to take that position, the
     * viewer's own seat opens self settings, and anyone else's seat opens the gift dialog for that
     * user.
     */
    private void onClickVoiceRoomSeatsByViewer(UiSeatModel item, int position) {//观众点击座位
        if (item.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {//座位为锁状态
            showToast("该座位已锁定");
        } else if (item.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {//座位为空
            present.enterSeatViewer(position);
        } else if (item.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
            // The isEmpty check comes first so equals is never called on a null user id.
            if (!TextUtils.isEmpty(item.getUserId()) && item.getUserId().equals(UserManager.get().getId())) {
                present.showNewSelfSettingLoveFragment(item).show(getChildFragmentManager());
            } else {
                present.sendGift(item.getUserId());
            }
        }
    }

    /**
     * The owner can invite someone onto an empty or locked seat at that position; a taken seat
     * opens the gift dialog aimed at the seated user.
     */
    private void onClickVoiceRoomSeatsByOwner(UiSeatModel item, int position) {

        if (
                item.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty
                        || item.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            present.showInviteSeatFragment(position);
        } else if (
                item.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
            present.sendGift(item.getUserId());
        }

    }


    /**
     * Routes the finished panel's back button into onClick, which finishes the screen.
     */
    @Override
    public void initListener() {
        super.initListener();
        btnGoBackList.setOnClickListener(this::onClick);
    }

    /**
     * Passes the room id and create flag read in init to the presenter, then starts listening for
     * room-wide broadcasts.
     */
    @Override
    public void joinRoom() {
        present.init(getContext(), mRoomId, isCreate);
        mAllBroadcastView.setBroadcastListener();
    }

    private void unInitPk() {
        PKManager.get().unInit();
    }

    /**
     * Back press reuses the close menu, so leaving always passes the same PK check and exit
     * choices.
     */
    @Override
    public void onBackPressed() {
        clickMenu();
    }

    /**
     * Both switch-listener calls key on this room id and need the host activity to be an
     * AbsRoomActivity, or they throw ClassCastException.
     */
    @Override
    public void addSwitchRoomListener() {
        ((AbsRoomActivity) requireActivity()).addSwitchRoomListener(mRoomId, this);
    }

    @Override
    public void removeSwitchRoomListener() {
        ((AbsRoomActivity) requireActivity()).removeSwitchRoomListener(mRoomId);
    }

    /**
     * The presenter gets this view and the fragment lifecycle.
     */
    @Override
    public LoveRoomPresenter createPresent() {
        return new LoveRoomPresenter(this, getLifecycle());
    }

    /**
     * In clear mode the whole list is replaced by just this message, or emptied when the message
     * is null; otherwise the message is inserted into the current list.
     */
    @Override
    public void showMessage(MessageContent message, boolean isNeedClear) {
        List<MessageContent> list = new ArrayList<>(1);
        if (isNeedClear) {
            if (message != null) {
                list.add(message);
            }
            mRoomMessageAdapter.setMessages(list, true);
        } else {
            mRoomMessageAdapter.interMessage(message);
        }
    }

    @Override
    public void refreshMessageList() {
        mRoomMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshMusicView(boolean isShow, String name, String singer) {
        if (isShow) {
            mMusicMiniView.show(name, singer);
        } else {
            mMusicMiniView.dismiss();
        }
    }

    @Override
    public void showShareDialog() {
        // A new share dialog on each call; this fragment receives results from both share SDK
        // listener types and shows a toast for each outcome.
        shareDialog = new ShareDialog(getContext(), "url", "", present.getRoomName());
        shareDialog.setPlatformActionListener(this);
        shareDialog.setIUiListener(this);
        shareDialog.show();
    }

    @Override
    public void showTaskDialog() {
        // A new dialog is built on each call and shown.
        TaskDialog taskDialog = new TaskDialog(getContext());
        if (!taskDialog.isShowing()) {
            taskDialog.show();
        }
    }

    @Override
    public void showDrawDialog() {
        LuckDrawDialog luckDrawDialog = new LuckDrawDialog(getContext());
        if (!luckDrawDialog.isShowing()) {
            luckDrawDialog.show();
        }
    }

    @Override
    public void NoSpeak() {
    }

    @Override
    public void ShowCard(String id) {

    }

    @Override
    public void showMessage() {
        clickPrivateMessage();
    }

    @Override
    public void showRoomManger() {
        startActivity(new Intent(getContext(), RoomManagementActivity.class).putExtra("roomId", mRoomId).putExtra("type_date", present.getTypeData()).putExtra("url", present.getBackgroundUrl()));
    }


    /**
     * Asks for confirmation before clearing the counters; confirming sends resetCountPost for this
     * room, and cancelling does nothing.
     */
    @Override
    public void showJSQ() {//计数器
        new AffirmDialog(getContext(), "是否要计数器清零？") {
            @Override
            public void onAffirm() {
                resetCountPost.live_id = mRoomId;
                resetCountPost.execute(false);
            }

            @Override
            public void onCancle() {
            }
        }.show();
    }

    @Override
    public void showGuard() {
        // On confirm the chosen guard status is broadcast to the chat room as a notice of type
        // "guard", carrying the current user's id and nickname, so other members see the change.
        OpenGuardDialog openGuardDialog = new OpenGuardDialog(getContext(), mRoomId, present.getUnionmId(), present.getTypeData()) {
            @Override
            public void onAffirm(String guard_status) {
                RCChatroomNotice rcChatroomNotice = new RCChatroomNotice();
                rcChatroomNotice.setUserId(UserManager.get().getId());
                rcChatroomNotice.setUserName(UserManager.get().getNickname());
                rcChatroomNotice.setType("guard");
                rcChatroomNotice.setGuardStatus(guard_status);
                RCChatRoomMessageManager.sendChatMessage(present.getRoomId(), rcChatroomNotice, true, null, null);
            }
        };
        if (!openGuardDialog.isShowing()) {
            openGuardDialog.show();
        }
    }

    @Override
    public void screenClear() {
        mRoomMessageAdapter.clear();
    }

    @Override
    public void showMessageList(List<MessageContent> list, boolean isNeedClear) {
        mRoomMessageAdapter.setMessages(list, isNeedClear);
    }

    @Override
    public void showSettingDialog(List<MutableLiveData<IFun.BaseFun>> funList) {
        mRoomSettingFragment.show(getChildFragmentManager(), funList);
    }

    @Override
    public void setRoomData(VoiceRoomBean voiceRoomBean) {

        clVoiceRoomView.setVisibility(View.VISIBLE);
        rlRoomFinishedId.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(voiceRoomBean.getBackgroundUrl())) {
            GlideLoader.getInstance().load(getContext(), voiceRoomBean.getBackgroundUrl(), mBackgroundImageView, R.color.black);
        } else {
            mBackgroundImageView.setImageResource(R.mipmap.party_bj);
        }
        mRoomTitleBar.setData(present.getRoomOwnerType(), voiceRoomBean, present, this);
        mRoomBottomView.setData(present.getRoomOwnerType(), this, voiceRoomBean.getRoomId(), present.getIsMute());
        mRoomMessageAdapter.setRoomCreateId(voiceRoomBean.getCreateUserId());
        if (present.getRoomOwnerType() == RoomOwnerType.LOVE_OWNER) {
            mSeatOrder.setVisibility(View.VISIBLE);
        } else {
            mSeatOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyRoom() {
        super.destroyRoom();
        clVoiceRoomView.setVisibility(View.INVISIBLE);
        rlRoomFinishedId.setVisibility(View.GONE);
        // 销毁房间
        unInitPk();
        VoiceEventHelper.helper().unregeister();
        present.unInitListener();
    }

    @Override
    public void onSpeakingStateChanged(boolean isSpeaking) {
        mRoomSeatView.setSpeaking(isSpeaking);
    }

    @Override
    public void refreshRoomOwner(UiSeatModel seat) {
        if (seat == null) {
            return;
        }
        if (TextUtils.isEmpty(seat.getUserId())) {
            mRoomSeatView.setData("", null);
            mRoomSeatView.setSpeaking(false);
            mRoomSeatView.setGiftCount(0);
        } else {
            UserProvider.provider().getAsyn(seat.getUserId(), new IResultBack<UserInfo>() {
                @Override
                public void onResult(UserInfo user) {
                    if (user != null) {
                        mRoomSeatView.setData(user.getName() + "主持人", user.getPortraitUri().toString());
                    } else {
                        mRoomSeatView.setData("", "");

                    }
                }
            });
            mRoomSeatView.setSpeaking(seat.isSpeaking());
            mRoomSeatView.setGiftCount(seat.getGiftCount());
        }
    }

    @Override
    public void setNotice(String newNotice) {
        if (mNoticeDialog != null) {
            mNoticeDialog.setNotice(newNotice);
        }
    }

    @Override
    public void clickMessageUser(String userId) {
        UserProvider.provider().getAsyn(userId, new IResultBack<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo) {
                User user = new User();
                user.setId(userId);
                user.setNickname(userInfo.getName());
                user.setAvatar(userInfo.getPortraitUri().toString());
                clickUser(user);
            }
        });
    }

    @Override
    public void onSeatListChange(List<UiSeatModel> uiSeatModels) {

        List<UiSeatModel> uiSeatModelsLeftAdapter = uiSeatModels.subList(1, 5);
        voiceRoomSeatsLeftAdapter.refreshData(uiSeatModelsLeftAdapter);

        List<UiSeatModel> uiSeatModelsRightAdapter = uiSeatModels.subList(5, 9);
        voiceRoomSeatsRightAdapter.refreshData(uiSeatModelsRightAdapter);

        refreshRoomOwner(uiSeatModels.get(0));
    }

    @Override
    public void changeStatus(int status) {
        VoiceEventHelper.helper().setCurrentStatus(status);
        switch (status) {
            case 0://已经在麦上
                mRoomBottomView.setMicVisible(true);
                mRoomBottomView.setMicSwitch(!present.getIsMic());
                mRoomBottomView.setRequestSeatImage(R.drawable.ic_on_seat);
                mRoomBottomView.setExpressVisible(true);
                break;
            case 1://在观众位
                mRoomBottomView.setMicVisible(false);
                mRoomBottomView.setRequestSeatImage(R.drawable.ic_request_enter_seat);
                mRoomBottomView.setExpressVisible(false);
                break;
            case 2:
                mRoomBottomView.setMicVisible(false);
                mRoomBottomView.setRequestSeatImage(R.drawable.ic_wait_enter_seat);
                mRoomBottomView.setExpressVisible(false);
                break;
        }
    }

    @Override
    public void showUnReadRequestNumber(int number) {
        if (present.getRoomOwnerType() == RoomOwnerType.LOVE_OWNER) {
            if (number > 0) {
                mSeatOrderNumber.setText(number + "");
                mSeatOrderNumber.setVisibility(View.VISIBLE);
            } else {
                mSeatOrderNumber.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRevokeSeatRequest() {
        switch (((LoveRoomPresenter) present).currentStatus) {
            case 1://未上麦-申请上麦
                present.enterSeatViewer(-1);
                break;
            case 2://待同意上麦
                present.showRevokeSeatRequestFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        try {
            //从页面栈中移除
            UIStack.getInstance().remove(((LoveRoomActivity) requireActivity()));
            requireActivity().finish();
            if (mRoomMessageAdapter != null) {
                mRoomMessageAdapter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clickSendMessage(String message, boolean isOpenDM) {
        UserInfoPost userInfoPost = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
            @Override
            public void onSuccess(String toast, int type, UserInfoResult result) throws Exception {
                super.onSuccess(toast, type, result);

                if (result.code == HttpCodes.SUCCESS) {

                    if (result.data.taboo != null && result.data.taboo.status.equals("1")) {
                        MToast.show("您已被禁言，禁言时间还有" + DateTimeUtils.HHSSStr(result.data.taboo.ban_time - result.time));
                        return;
                    }

                    if (!isOpenDM) {//普通消息
                        RCChatroomBarrage barrage = new RCChatroomBarrage();
                        barrage.setContent(message);
                        barrage.setUserId(UserManager.get().getId());
                        barrage.setUserName(UserManager.get().getNickname());
                        barrage.setUserLevelImg(UserManager.get().user_grade.grade_img);
                        barrage.setUserLevel(UserManager.get().user_grade.grade);
                        barrage.setUserPortrait(UserManager.get().getPortraitUrl());
                        // Only the plain barrage carries the fan flag; the danmaku branch does not
                        // set it.
                        barrage.setIs_fans(present.getIsFans());
                        present.sendMessage(barrage);
                    } else {
                        RCChatroomDM rcChatroomDM = new RCChatroomDM();
                        rcChatroomDM.setType("1");
                        rcChatroomDM.setContent(message);
                        rcChatroomDM.setUserId(UserManager.get().getId());
                        rcChatroomDM.setUserName(UserManager.get().getNickname());
                        rcChatroomDM.setUserLevelImg(UserManager.get().user_grade.grade_img);
                        rcChatroomDM.setUserLevel(UserManager.get().user_grade.grade);
                        rcChatroomDM.setUserPortrait(UserManager.get().getPortraitUrl());
                        present.sendMessage(rcChatroomDM);
                    }
                }

            }
        });
        userInfoPost.user_id = UserManager.get().getId();
        userInfoPost.live_id = mRoomId;
        userInfoPost.execute(true);

    }


    @Override
    public void addRoomDanmaku(RCChatroomDM rcChatroomDM, boolean isMine) {
        if (mDanMuHelper != null)
            mDanMuHelper.addDanMu(rcChatroomDM, isMine);
    }

    @Override
    public void addRoomDanmaku(RCChatroomDM rcChatroomDM, boolean isMine, MessageContent content, String id) {

        if (mDanMuHelper != null) {
            mDanMuHelper.addDanMu(rcChatroomDM, isMine);
            mDanMuHelper.setSeeClickerListener(new DanMuHelper.OnDanMuHelpSeeClickerListener() {
                @Override
                public void onClicker() {
                    RCAllBroadcastMessage rcAllBroadcastMessage = new RCAllBroadcastMessage();
                    rcAllBroadcastMessage.setRoomId(id);
                    present.jumpRoom(rcAllBroadcastMessage);
                }

                @Override
                public void onGitClicker() {
                }
            });
        }

    }


    @Override
    public void setGameStep(String status) {
        MyApplication.basePreferences.saveLoveStep(Utils.parseInt(status));
        int status1;
        switch (status) {
            case "0":
                status1 = 0;
                break;
            case "1":
                status1 = 1;
                break;
            case "2":
                status1 = 2;
                break;
            case "3":
                status1 = 3;
                break;
            case "4":
                status1 = 4;
                break;
            default:
                status1 = -1;
        }

        switch (status1) {
            case 0:
                tv_love_game_status.setText("怦然\n心动");
                if (loveGamePairDialog != null && loveGamePairDialog.isShowing()) {
                    loveGamePairDialog.dismiss();
                }
                break;
            case 1:
                tv_love_game_status.setText("嘉宾\n介绍");
                break;
            case 2:
                tv_love_game_status.setText("心动\n选择");
                break;
            case 3:
                tv_love_game_status.setText("公布\n结果");
                break;
            case 4:
                List<UiSeatModel> uiSeatModelsLeft = voiceRoomSeatsLeftAdapter.getDate();
                for (int i = 0; i < uiSeatModelsLeft.size(); i++) {
                    uiSeatModelsLeft.get(i).setChooseNum("");
                }
                List<UiSeatModel> uiSeatModelsRight = voiceRoomSeatsRightAdapter.getDate();
                for (int i = 0; i < uiSeatModelsRight.size(); i++) {
                    uiSeatModelsRight.get(i).setChooseNum("");
                }

                tv_love_game_status.setText("牵手\n成功");

                gameResultPost.live_id = mRoomId;
                gameResultPost.execute(false);
                break;
        }
    }


    /**
     * Fetches this room's pairing results; a success with at least one entry builds a new pair
     * dialog from them, while an empty list leaves any earlier dialog as it was.
     */
    GameResultPost gameResultPost = new GameResultPost(new AsyCallBack<GameResult>() {
        @Override
        public void onSuccess(String toast, int type, GameResult result) throws Exception {
            super.onSuccess(toast, type, result);

            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.size() > 0) {
                    loveGamePairDialog = new LoveGamePairDialog(getContext(), result.data);
                    if (!loveGamePairDialog.isShowing()) {
                        loveGamePairDialog.show();
                    }
                }
            }
        }
    });


    @Override
    public void refreshGoldOwnerView(String name, String avatarUrl) {
        tv_gold_owner_name.setText(name);
        GlideLoader.getInstance().load(getContext(), avatarUrl, iv_gold_owner_avatar, R.mipmap.my_default_avatar);

    }


    @Override
    public void clickPrivateMessage() {
        RouteUtils.routeToSubConversationListActivity(requireActivity(), Conversation.ConversationType.PRIVATE, "消息");

    }

    @Override
    public void clickSettings() {
        present.showSettingDialog();
    }

    @Override
    public void clickPk() {
        PKState pkState = PKManager.get().getPkState();
        if (pkState.isNotInPk()) {//没有进入PK
            PKManager.get().showPkInvitation(activity);
        } else if (pkState.isInInviting()) {//在邀请中
            PKManager.get().showCancelPkInvitation(activity);
        } else if (pkState.isInPk()) {//在PK中
            PKManager.get().showQuitPK(activity);
        }
    }

    @Override
    public void clickRequestSeat() {
        if (!PKManager.get().getPkState().enableAction()) {
            return;
        }
        present.requestSeat(-1);

    }

    @Override
    public void clickGameControlView() {
        gameControlDialog = new LoveGameControlDialog(getContext(), mRoomId, ((LoveRoomPresenter) present).seatMembers()) {
            @Override
            public void onLoveChoose(String userId, String chooseNum) {
                UtilsLog.e("onLoveChoose userId=" + " chooseNum=" + chooseNum);
                String s = userId + "," + chooseNum;
                //通知麦位选择结果，格式为 userId,chooseNum
                RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.VOICE_ROOM_CHOOSE_USER_RESULT, s, null);
            }

            @Override
            public void onAffirm(int status) {
                MyApplication.basePreferences.saveLoveStep(status);
                switch (status) {
                    case 0:
                        tv_love_game_status.setText("怦然\n心动");
                        // Stage 0 also closes the control dialog itself, which the remote path in
                        // setGameStep never has open.
                        if (gameControlDialog != null && gameControlDialog.isShowing()) {
                            gameControlDialog.dismiss();
                        }
                        if (loveGamePairDialog != null && loveGamePairDialog.isShowing()) {
                            loveGamePairDialog.dismiss();
                        }
                        break;
                    case 1:
                        tv_love_game_status.setText("嘉宾\n介绍");
                        break;
                    case 2:
                        tv_love_game_status.setText("心动\n选择");
                        break;
                    case 3:
                        // Only this local path reloads gift counts on stage 3; setGameStep does
                        // not.
                        present.getGiftCount();
                        tv_love_game_status.setText("公布\n结果");
                        break;
                    case 4:
                        List<UiSeatModel> uiSeatModelsLeft = voiceRoomSeatsLeftAdapter.getDate();
                        for (int i = 0; i < uiSeatModelsLeft.size(); i++) {
                            uiSeatModelsLeft.get(i).setChooseNum("");
                        }
                        List<UiSeatModel> uiSeatModelsRight = voiceRoomSeatsRightAdapter.getDate();
                        for (int i = 0; i < uiSeatModelsRight.size(); i++) {
                            uiSeatModelsRight.get(i).setChooseNum("");
                        }

                        tv_love_game_status.setText("牵手\n成功");

                        gameResultPost.live_id = mRoomId;
                        gameResultPost.execute(false);
                        break;
                }

                // Sent after the local changes for any status, including values outside 0–4, which
                // change nothing here.
                RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.VOICE_ROOM_GAME_STEP, status + "", null);
            }
        };

        if (!gameControlDialog.isShowing()) {
            gameControlDialog.show();
        }
    }

    @Override
    public void onSendGift() {
        present.sendGift("");
    }

    @Override
    public void onSendVoiceMessage(RCChatroomVoice rcChatroomVoice) {

        RCChatRoomMessageManager.sendChatMessage(present.getRoomId(), rcChatroomVoice, true, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        return null;
                    }
                },
                new Function2<IRongCoreEnum.CoreErrorCode, Integer, Unit>() {
                    @Override
                    public Unit invoke(IRongCoreEnum.CoreErrorCode coreErrorCode, Integer integer) {
                        return null;
                    }
                });
    }

    @Override
    public boolean canSend() {
        RCVoiceSeatInfo rcVoiceSeatInfo = VoiceEventHelper.helper().getSeatInfo(UserManager.get().getId());
        if (rcVoiceSeatInfo != null) {
            if (rcVoiceSeatInfo == null || rcVoiceSeatInfo.isMute()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    @Override
    public void clickSwitchMic() {
        UtilsLog.e("clickSwitchMic");
        mRoomBottomView.setMicSwitch(present.getIsMic());
        present.getClickSwitchMic();
    }

    /**
     * 切换静音状态。
     */
    @Override
    public void clickSwitchMut() {
        // Both lines read the current mute flag before anything changes it, so the bar and the
        // presenter get the same toggled value: false gives true to both.
        mRoomBottomView.setMutSwitch(!present.getIsMute());
        present.muteAllRemoteStreams(!present.getIsMute());
    }

    @Override
    public void clickSendEmoji() {
        ExpressionFragment giftFragment = new ExpressionFragment(new ExpressionFragment.OnSendGiftListener() {
            @Override
            public void onUserInfo(String svg, int times, int giftPrice) {
                UtilsLog.e("svga=" + svg);

                RCChatroomExpression rcChatroomSvga = new RCChatroomExpression();
                rcChatroomSvga.setSvga(svg);
                rcChatroomSvga.setUserId(UserManager.get().getId());
                present.sendMessage(rcChatroomSvga);
            }
        });

        giftFragment.show(getChildFragmentManager());
    }

    @Override
    public void setSvga(String path) {
        mRoomSeatView.setSvga(path);
    }

    @Override
    public void setImage(String path) {
        mRoomSeatView.setImage(path);
    }

    @Override
    public void clickUser(User user) {
        // 点击自己不处理
        if (TextUtils.equals(user.getId(), UserManager.get().getId())) {
            return;
        }
        // Taps on other users go to the presenter by id.
        present.getUserInfo(user.getId());
    }

    @Override
    public void showSelectBackgroundDialog(String name) {

    }

    @Override
    public void showSetPasswordDialog(MutableLiveData<IFun.BaseFun> fun) {
        mInputPasswordDialog = new InputPasswordDialog(getContext(), false, new InputPasswordDialog.OnClickListener() {
            @Override
            public void clickCancel() {
                mInputPasswordDialog.dismiss();
            }

            @Override
            public void clickConfirm(String password) {
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                if (password.length() < 4) {
                    showToast(getString(R.string.text_please_input_four_number));
                    return;
                }
                mInputPasswordDialog.dismiss();
            }
        });
        mInputPasswordDialog.show();
    }

    @Override
    public void showSetRoomNameDialog(String name) {
        mEditDialog =
                new EditDialog(
                        requireContext(),
                        "修改房间标题",
                        "请输入房间名",
                        name,
                        10,
                        false,
                        new EditDialog.OnClickEditDialog() {
                            @Override
                            public void clickCancel() {
                                mEditDialog.dismiss();
                            }

                            @Override
                            public void clickConfirm(String roomName) {

                                if (TextUtils.isEmpty(roomName)) {
                                    showToast("房间名称不能为空");
                                    return;
                                }
                                mEditDialog.dismiss();
                            }
                        });
        mEditDialog.show();
    }

    @Override
    public void showShieldDialog(String userId) {
        mShieldDialog =
                new ShieldDialog(
                        requireActivity(),
                        userId,
                        10,
                        new ShieldDialog.OnShieldDialogListener() {
                            @Override
                            public void onAddShield(String userId, List<Shield> shields) {
                                present.getShield();
                                RCVoiceRoomEngine.getInstance()
                                        .notifyVoiceRoom(
                                                Constant.EVENT_ADD_SHIELD,
                                                userId,
                                                null);
                            }

                            @Override
                            public void onDeleteShield(Shield shield, List<Shield> shields) {
                                present.getShield();
                                RCVoiceRoomEngine.getInstance()
                                        .notifyVoiceRoom(
                                                Constant.EVENT_DELETE_SHIELD, shield.getName(), null);
                            }
                        });
        mShieldDialog.show();
    }

    @Override
    public void showSendGiftDialog(VoiceRoomBean roomBean, String roomId, List<Member> memberList, String userid) {
        mGiftFragment = new GiftFragment(roomBean, userid, memberList, present);
        mGiftFragment.show(getChildFragmentManager());
    }

    @Override
    public void showUserSetting(Member member, UiSeatModel seat) {

        if (mMemberSettingFragment == null) {
            mMemberSettingFragment = new MemberSettingFragment(present.getRoomOwnerType(), present);
        }

        if (seat != null) {
            mMemberSettingFragment.setMemberIsOnSeat(seat.getIndex() > -1);
            mMemberSettingFragment.setSeatPosition(seat.getIndex());
            mMemberSettingFragment.setMute(seat.isMute());
        } else {
            mMemberSettingFragment.setMemberIsOnSeat(false);
        }
        mMemberSettingFragment.show(getChildFragmentManager(), member, present.getCreateUserId());
    }

    @Override
    public void showMusicDialog() {
        RCMusicControlEngine.getInstance().showDialog(getChildFragmentManager(), MusicControlManager.getInstance());
    }

    @Override
    public void showFinishView() {
        clVoiceRoomView.setVisibility(View.INVISIBLE);
        rlRoomFinishedId.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLikeAnimation(String animat) {
        if (!MyApplication.basePreferences.readGiftShow()) {
            if (!TextUtils.isEmpty(animat)) {
                svgaUtils.startAnimator(animat);
            }
        }
    }

    @Override
    public void setShowGift() {
    }


    @Override
    public void setOnlineCount(int onlineCount) {
        mRoomTitleBar.setOnlineNum(onlineCount);
    }

    @Override
    public void setOnlineMember(LiveLineUser lineUser) {
        mRoomTitleBar.setMemberList(lineUser);
    }

    @Override
    public void switchOtherRoom(String userId) {
        ((AbsRoomActivity) requireActivity()).switchOtherRoom(userId);
    }

    @Override
    public void setTitleFollow(boolean isFollow) {
        mRoomTitleBar.setFollow(isFollow);

    }

    @Override
    public void setVoiceName(String name) {
        mRoomTitleBar.setRoomName(name);
    }

    @Override
    public void setRoomBackground(String url) {
        GlideLoader.getInstance().load(getContext(), url, mBackgroundImageView, R.color.black);
    }

    @Override
    public void refreshSeat() {
        UtilsLog.e("refreshSeat");
        voiceRoomSeatsLeftAdapter.notifyDataSetChanged();
        voiceRoomSeatsRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void enterSeatSuccess() {
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_go_back_list) {

            finish();
        }
    }

    @Override
    public void clickBroadcast(RCAllBroadcastMessage rcAllBroadcastMessage) {

        mAllBroadcastView.showMessage(null);
        present.jumpRoom(rcAllBroadcastMessage);
    }

    @Subscribe
    public void onTaskEvent(TaskEvent event) {
        switch (event.type) {
            case 1://离开房间
                UtilsLog.e("onTaskEvent 离开房间");
                present.leaveRoom();
                break;
            case 3://延迟1秒后调用送礼
                new Thread(()-> {
                    try {
                        Thread.sleep(1000);
                        UIKit.runOnUiThread(()-> {
                            present.sendGift("");
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                break;
        }
    }

    @Subscribe
    public void onSettingMicEvent(SettingMicEvent event) {
        //更新麦克风开关状态
        UtilsLog.e("onSettingMicEvent");
        mRoomBottomView.setMicSwitch(event.isRecording);
    }

    @Subscribe
    public void onLiveManageDelEvent(LiveManageDelEvent event) {
        //发送取消管理员消息
        RCChatroomAdmin rcChatroomAdmin = new RCChatroomAdmin();
        rcChatroomAdmin.setIsAdmin("0");
        rcChatroomAdmin.setUserId(event.user_id);
        rcChatroomAdmin.setUserName(event.user_name);
        present.sendMessage(rcChatroomAdmin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftDialogCloseEvent(GiftDialogCloseEvent event) {
        mGiftFragment.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberSettingCloseEvent(MemberSettingCloseEvent event) {
        mMemberSettingFragment.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundChangeEvent(BackgroundChangeEvent event) {
        present.selectBackground(event.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteSeatActionEvent(InviteSeatActionEvent event) {
        UtilsLog.e("-----邀请人员变化--------");
        ((LoveRoomPresenter) present).setObInviteSeatListChangeSuject();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSubjectEvent(RoomSubjectEvent event) {
        UtilsLog.e("onRoomSubjectEvent first=" + event.stringArrayListPair.first);
        ((LoveRoomPresenter) present).setObRoomEventChange(event.stringArrayListPair);
    }

    @Subscribe
    public void onSettingCounterEvent(SettingCounterEvent event) {
        settingCounter(event.status);
        //通知房间内计数器已设置
        RCVoiceRoomEngine.getInstance()
                .notifyVoiceRoom(
                        Constant.VOICE_ROOM_COUNTER_SET,
                        "1",
                        null);
    }

    @Override
    public void settingCounter(int status) {
        List<UiSeatModel> uiSeatModelsLeft = voiceRoomSeatsLeftAdapter.getDate();
        for (int i = 0; i < uiSeatModelsLeft.size(); i++) {
            uiSeatModelsLeft.get(i).setCounter(status);
        }
        voiceRoomSeatsLeftAdapter.refreshData(uiSeatModelsLeft);

        List<UiSeatModel> uiSeatModelsRight = voiceRoomSeatsRightAdapter.getDate();
        for (int i = 0; i < uiSeatModelsRight.size(); i++) {
            uiSeatModelsRight.get(i).setCounter(status);
        }
        voiceRoomSeatsRightAdapter.refreshData(uiSeatModelsRight);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveScreenEvent(RemoveScreenEvent event) {
        screenClear();
        //通知对方屏幕清空了
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.VOICE_ROOM_CLEAR_SCREEN, "1", null);
    }

    @Override
    public void onDestroy() {
        if (mDanMuHelper != null) {
            mDanMuHelper.release();
            mDanMuHelper = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        svgaUtils.stopSVGA();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.s(getContext(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.s(getContext(), "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.s(getContext(), "分享取消");
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.s(getContext(), "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.s(getContext(), "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.s(getContext(), "分享取消");
    }

    @Override
    public void addDanmu(RCChatroomDM rcChatroomDM) {

    }

    @Override
    public void addDanmu(String userLevel, String content, String userId) {
    }

    @Override
    public void clickMessageUser(String userId, String userName, String userPortrait) {
    }

    /**
     * Seat changes arrive as whole lists through onSeatListChange, and network quality and
     * warnings are not shown on this screen.
     */
    @Override
    public void onSeatInfoChange(int index, UiSeatModel model) {
    }

    @Override
    public void onNetworkStatus(int quality) {
    }

    @Override
    public void onWarning(int warningModel) {
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_new_love_room;
    }
}
