/*
 * Runs the screen of a multi-seat voice room. It reads the room id and create flag from its
 * arguments, wires the seat grid, the owner seat, the message list, the danmaku lanes, the title
 * and bottom bars, the PK view and the music mini view, and forwards user actions to a
 * MyRoomPresenter. It also implements the view interface that the presenter calls back to draw
 * seats, messages, mic status and dialogs. joinRoom depends on the id and flag that init stores,
 * and setRoomData fills the bars and starts PK once room data arrives. destroyRoom and onDestroy
 * undo PK, listeners, danmaku and the EventBus registration made in init. EventBus events raised
 * by other screens become presenter calls or chat-room notifications.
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
import com.lc.swallowvoice.utils.UtilsLog;
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter;
import com.lc.swallowvoice.voiceroom.adapter.VoiceRoomSeatsAdapter;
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
import com.lc.swallowvoice.voiceroom.eventbus.SettingCounterEvent;
import com.lc.swallowvoice.voiceroom.eventbus.SettingSeatCountEvent;
import com.lc.swallowvoice.voiceroom.eventbus.TaskEvent;
import com.lc.swallowvoice.voiceroom.gif.ExpressionFragment;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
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
import com.lc.swallowvoice.voiceroom.pk.inter.SimpleVoicePkListener;
import com.lc.swallowvoice.voiceroom.pk.widget.PKView;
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
import java.util.Random;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both share-callback interfaces (the platform listener and IUiListener) end in the same three
 * toasts further down. Several methods cast present to MyRoomPresenter to reach members such as
 * currentStatus and onClickRoomOwnerView.
 */
public class MyRoomFragment extends AbsRoomFragment<MyRoomPresenter> implements IVoiceRoomFragmentView,
        RoomMessageAdapter.OnClickMessageUserListener, RoomBottomView.OnBottomOptionClickListener,
        RoomTitleBar.OnClickUserListener, View.OnClickListener, AllBroadcastView.OnClickBroadcast, PlatformActionListener, IUiListener {

    /**
     * Reused for every counter reset, so showJSQ overwrites live_id before each execute. The
     * callback refreshes the gift counts so the seats show the reset values.
     */
    ResetCountPost resetCountPost = new ResetCountPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult model) throws Exception {
            super.onSuccess(toast, type, model);
            // Any code other than SUCCESS leaves the counts as they were, with no refresh.
            if (model.code == HttpCodes.SUCCESS) {

                present.getGiftCount();
            }
        }
    });
    private TextView mNoticeView;
    private TextView mMoreLive;
    /**
     * Set once in init from the ROOM_ID argument. It keys the PK session, the switch-room
     * listener, the room-management intent, the counter reset and the user-info request.
     */
    private String mRoomId;
    ///背景图
    private ImageView mBackgroundImageView;
    private AllBroadcastView mAllBroadcastView;
    //房间管理
    private RoomTitleBar mRoomTitleBar;
    /**
     * voiceRoom and pkView are swapped by the PK listener that initPk installs: enter and quit
     * animations on start and stop, and a direct visibility switch when the state returns to none,
     * finish or stop.
     */
    private View voiceRoom;
    private PKView pkView;
    //开着的小喇叭
    private DanMuView mDanMuContainerBroadcast;
    /**
     * Both danmaku lanes are prepared and then registered with mDanMuHelper, which receives all
     * later danmaku and is released in onDestroy.
     */
    private DanMuView mDanMuContainerRoom;
    //聊天内容
    private RecyclerViewAtVP2 mMessageView;
    private RoomMessageAdapter mRoomMessageAdapter;
    //主页面

    private RelativeLayout clVoiceRoomView;
    //结束页面
    private RelativeLayout rlRoomFinishedId;
    //结束页面返回列表
    private Button btnGoBackList;
    /**
     * Shows only the first entry of each seat list, through refreshRoomOwner. The grid adapter
     * gets the rest.
     */
    private RoomSeatView mRoomSeatView;
    private RoomBottomView mRoomBottomView;
    //换座位人数
    private TextView mSeatOrderNumber;
    private SvgaUtils svgaUtils;
    private SVGAImageView mSVGAKninghtood;
    private ImageView mSeatOrder;
    private VoiceRoomSeatsAdapter voiceRoomSeatsAdapter;
    /**
     * Read from KEY_IS_CREATE and handed to both the seat adapter and presenter.init.
     */
    private boolean isCreate;
    private ImageView iv_activity;
    private EditDialog mEditDialog;
    private InputPasswordDialog mInputPasswordDialog;
    private GiftFragment mGiftFragment;
    private RoomNoticeDialog mNoticeDialog;
    private RoomTopDialog mRoomTopDialog;
    //分享dialog
    private ShareDialog shareDialog;
    //房间跑道
    private DanMuHelper mDanMuHelper;
    private ShieldDialog mShieldDialog;
    private RoomSettingFragment mRoomSettingFragment;
    /**
     * Created on first use and then reused. The owner type passed to it is therefore the one
     * current at that first call.
     */
    private MemberSettingFragment mMemberSettingFragment;
    private String giftAnimat = "normal_pijiuganbei";
    private RecyclerView rv_seat_list;
    private MusicMiniView mMusicMiniView;

    /**
     * The bundle keys must match the ones init reads back. A missing ROOM_ID leaves mRoomId null.
     */
    public static Fragment getInstance(String roomId, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putString("ROOM_ID", roomId);
        bundle.putBoolean("KEY_IS_CREATE", isCreate);
        Fragment fragment = new MyRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers this fragment with EventBus and also keeps the host window's screen on. EventBus
     * rejects a second registration of the same subscriber, so this must run only once per
     * instance until onDestroy unregisters it.
     */
    @Override
    public void init() {
        //设置屏幕常亮
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        // Each lane is prepared before it is added to the helper, broadcast lane first and then
        // the room lane.
        mDanMuHelper = new DanMuHelper();
        mDanMuContainerBroadcast = getView(R.id.danmaku_container_broadcast);
        mDanMuContainerBroadcast.prepare();
        mDanMuHelper.add(mDanMuContainerBroadcast);

        mDanMuContainerRoom = getView(R.id.danmaku_container_room);
        mDanMuContainerRoom.prepare();
        mDanMuHelper.add(mDanMuContainerRoom);

        clVoiceRoomView = getView().findViewById(R.id.cl_voice_room_view);
        mSVGAKninghtood = getView().findViewById(R.id.svga_knight_load);
        svgaUtils = new SvgaUtils(getContext(), mSVGAKninghtood);
        svgaUtils.initAnimator();
        mSeatOrder = getView().findViewById(R.id.btn_seat_order);
        mSeatOrderNumber = getView().findViewById(R.id.tv_seat_order_operation_number);
        mSeatOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seat-order panel opens only while the PK state allows actions; otherwise the
                // tap is ignored.
                if (PKManager.get().getPkState().enableAction()) {
                    present.showSeatOperationViewPagerFragment(0, -1);
                }
            }
        });
        // Pushes the main room layout down by the status-bar height, so it is not drawn beneath
        // the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clVoiceRoomView.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(requireContext());
        clVoiceRoomView.setLayoutParams(layoutParams);

        rlRoomFinishedId = getView().findViewById(R.id.rl_room_finished_id);
        btnGoBackList = getView().findViewById(R.id.btn_go_back_list);

        // The presenter is cast to OnItemClickListener. It must implement that interface, or this
        // line throws when init runs.
        mRoomSettingFragment = new RoomSettingFragment((OnItemClickListener) present);

        this.mAllBroadcastView = getView(R.id.view_all_broadcast);
        this.mAllBroadcastView.setOnClickBroadcast(this::clickBroadcast);

        mRoomTitleBar = getView(R.id.room_title_bar);
        // The member button opens the personal home page of the room creator, not of the current
        // user, through the user_id extra.
        mRoomTitleBar.setOnMemberClickListener().subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                startActivity(new Intent(getContext(), PersonalHomeActivity.class).putExtra("user_id", present.getCreateUserId()));

            }
        });
        //座位
        rv_seat_list = getView(R.id.rv_seat_list);
        // The grid uses four columns. The owner's seat is not part of this grid, because
        // onSeatListChange drops list index 0 before handing the list to the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rv_seat_list.setLayoutManager(layoutManager);
        voiceRoomSeatsAdapter = new VoiceRoomSeatsAdapter(getActivity(), new VoiceRoomSeatsAdapter.OnClickVoiceRoomSeatsListener() {
            @Override
            public void clickVoiceRoomSeats(UiSeatModel bean, int position) {
                onClickVoiceRoomSeats(bean, position);

            }
        });
        voiceRoomSeatsAdapter.setCrete(isCreate);

        // Stable ids must be switched on before setAdapter. RecyclerView refuses the change once
        // the adapter has registered observers.
        voiceRoomSeatsAdapter.setHasStableIds(true);
        rv_seat_list.setAdapter(voiceRoomSeatsAdapter);

        mRoomTitleBar.setOnLineMemberClickListener().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                clickBank();
            }
        });
        mRoomTitleBar.setOnMenuClickListener().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                clickMenu();
            }
        });

        mNoticeView = getView(R.id.tv_room_notice);
        mNoticeView.setOnClickListener(view -> {
            new NoticeDialog(getContext(), present.getNotice()).show();
        });
        mMoreLive = getView(R.id.tv_more_live);
        mMoreLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a room in the popup calls present.exitRoom with the chosen index and
                // live id.
                new RoomMoreLivePopupWindow(getContext(), "1", new RoomMoreLivePopupWindow.OnOptionClick() {
                    @Override
                    public void clickRoom(int index, String live_id) {
                        present.exitRoom(index, live_id);
                    }
                }).show(mBackgroundImageView);

            }
        });
        mBackgroundImageView = getView(R.id.iv_background);
        // The background is loaded asynchronously from the cached room bean. setRoomData may also
        // load it, and the image set last remains on screen.
        VoiceRoomProvider.provider().getAsyn(mRoomId, new IResultBack<VoiceRoomBean>() {
            @Override
            public void onResult(VoiceRoomBean data) {
                setRoomBackground(data.getBackgroundUrl());
            }
        });
        mRoomSeatView = getView(R.id.room_seat_view);
        // Taps on the owner's seat go straight to the presenter, with the child fragment manager
        // for any dialog it shows.
        mRoomSeatView.setRoomOwnerHeadOnclickListener(view -> {
            ((MyRoomPresenter) present).onClickRoomOwnerView(getChildFragmentManager());
        });

        mRoomBottomView = getView(R.id.room_bottom_view);
        mMessageView = getView(R.id.rv_message);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        mMessageView.setLayoutManager(layoutManager1);
        // Adds a 5 dp gap between message rows, converted to pixels by UiUtils.
        mMessageView.addItemDecoration(new DefaultItemDecoration(0, 0, UiUtils.dp2px(5)));
        mRoomMessageAdapter = new RoomMessageAdapter(getContext(), mMessageView, this, RoomType.PARTY_ROOM);
        mMessageView.setAdapter(mRoomMessageAdapter);
        pkView = getView(R.id.pk_view);
        voiceRoom = getView(R.id.voice_room);
        // The notice dialog is created once here. That is why setNotice can update it later
        // without the dialog being open.
        if (mNoticeDialog == null) {
            mNoticeDialog = new RoomNoticeDialog(activity);
        }

        mMusicMiniView = getView(R.id.mmv_view);
        // Only a PERSONAL_OWNER gets the music dialog from the mini view; taps by anyone else do
        // nothing.
        mMusicMiniView.setOnMusicClickListener(view -> {
            if (((MyRoomPresenter) present).getRoomOwnerType() == RoomOwnerType.PERSONAL_OWNER) {
                showMusicDialog();
            }
        });

    }

    @Override
    public void showNoticeDialog(boolean isOwner) {
        mNoticeDialog.show(present.getRoomId(), present.getNotice(), isOwner, new RoomNoticeDialog.OnSaveNoticeListener() {
            @Override
            public void saveNotice(String notice) {
                present.modifyNotice(notice);
            }
        });
    }

    /**
     * A fresh RoomTopDialog is built for every tap on the online-member area.
     */
    private void clickBank() {
        mRoomTopDialog = new RoomTopDialog(present.getRoomId(), this);
        mRoomTopDialog.show(getChildFragmentManager());
    }

    /**
     * A null owner type means room data has not been set, so the menu closes the screen instead of
     * offering options. The room creator gets no popup at all while PK forbids actions; every
     * other user still gets it.
     */
    private void clickMenu() {
        if (present.getRoomOwnerType() == null) {
            finish();
            return;
        }

        if (TextUtils.equals(UserManager.get().getId(), present.getCreateUserId())
                && !PKManager.get().getPkState().enableAction()) { // 房主在PK进行中，不允许出现弹框
            return;
        }
        ExitRoomPopupWindow popupWindow = new ExitRoomPopupWindow(getContext(), present.getRoomOwnerType(), new ExitRoomPopupWindow.OnOptionClick() {
            @Override
            public void clickPackRoom() {
                UtilsLog.e("finish：=" + present.getIsMic());
                MyApplication.basePreferences.saveIsMicOpen(present.getIsMic());
                if (checkDrawOverlaysPermission(false)) {
                    requireActivity().finish();
                    requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    PKManager.get().unInit();
                    MiniRoomManager.getInstance()
                            .show(requireContext(),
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
     * 点击麦位处理事件
     */
    private void onClickVoiceRoomSeats(UiSeatModel model, int position) {
        // Only PERSONAL_OWNER and PERSONAL_VIEWER have seat handling. Any other owner type falls
        // to default, and the tap is dropped.
        switch (present.getRoomOwnerType()) {
            case PERSONAL_OWNER:
                onClickVoiceRoomSeatsByOwner(model, position);
                break;

            case PERSONAL_VIEWER:
                onClickVoiceRoomSeatsByViewer(model, position);
                break;

            default:
                break;
        }
    }

    /**
     * A locked seat only shows a toast, and an empty seat asks to take that grid position. An
     * occupied seat opens the user's own seat settings if it is theirs, or the gift dialog aimed
     * at its occupant otherwise.
     */
    private void onClickVoiceRoomSeatsByViewer(UiSeatModel model, int position) {
        if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            showToast("该座位已锁定");
        } else if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {
            present.enterSeatViewer(position);
        } else if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
            if (!TextUtils.isEmpty(model.getUserId()) && model.getUserId().equals(UserManager.get().getId())) {
                present.showNewSelfSettingMyFragment(model).show(getChildFragmentManager());
            } else {
                present.sendGift(model.getUserId());
            }
        }
    }

    /**
     * Empty and locked seats both open the invite panel with position + 1, because grid position 0
     * is room seat 1 (seat 0 is the owner). For example, tapping the third cell (position 2)
     * invites to seat 3. Occupied seats open the gift dialog for that user.
     */
    private void onClickVoiceRoomSeatsByOwner(UiSeatModel model, int position) {
        if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty ||
                model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            present.showInviteSeatFragment(position + 1);
        } else if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
            present.sendGift(model.getUserId());
        }
    }

    /**
     * The back-to-list button on the finished view goes through onClick, which closes the screen.
     */
    @Override
    public void initListener() {
        super.initListener();
        btnGoBackList.setOnClickListener(this::onClick);
    }

    /**
     * Starts the presenter with the id and create flag that init read from the arguments, then
     * hooks the all-room broadcast view to its listener.
     */
    @Override
    public void joinRoom() {
        present.init(getContext(), mRoomId, isCreate);
        mAllBroadcastView.setBroadcastListener();
    }

    /**
     * Called from setRoomData, so every room-data update starts PKManager again for this room with
     * the party room type.
     */
    private void initPk(VoiceRoomBean room) {
        PKManager.get().init(mRoomId, RoomType.PARTY_ROOM.getType(), pkView, new SimpleVoicePkListener() {
            @Override
            public void onPkStart() {
                PKManager.get().enterPkWithAnimation(voiceRoom, pkView, 200);
            }

            @Override
            public void onPkStop() {
                PKManager.get().quitPkWithAnimation(pkView, voiceRoom, 200);
            }

            @Override
            public void onPkStateChanged(PKState state) {
                // Only the resting states restore the normal room view directly. Running states
                // are left to onPkStart and onPkStop.
                switch (state) {
                    case PK_NONE:
                    case PK_FINISH: // pk结束
                    case PK_STOP: // pk暂停
                        pkView.setVisibility(View.GONE);
                        voiceRoom.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void unInitPk() {
        PKManager.get().unInit();
    }

    /**
     * Back goes through the same path as the menu button: it opens the exit popup rather than
     * leaving directly, and does nothing for the owner during PK.
     */
    @Override
    public void onBackPressed() {
        clickMenu();
    }

    /**
     * The listener is registered under mRoomId, and removeSwitchRoomListener must use the same key
     * to drop it.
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
     * The fragment's lifecycle is passed in so the presenter can tie its work to it.
     */
    @Override
    public MyRoomPresenter createPresent() {
        return new MyRoomPresenter(this, getLifecycle());
    }

    /**
     * With isRefresh, the list is replaced by just this message; if content is null, it is
     * replaced by an empty list, which clears it. Without isRefresh, the message is inserted into
     * the existing list.
     */
    @Override
    public void showMessage(MessageContent content, boolean isRefresh) {
        ArrayList<MessageContent> messageContents = new ArrayList<>(1);
        if (isRefresh) {
            if (content != null) {
                messageContents.add(content);
            }
            mRoomMessageAdapter.setMessages(messageContents, true);

        } else {
            mRoomMessageAdapter.interMessage(content);
        }
    }

    @Override
    public void refreshMessageList() {
        mRoomMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshMusicView(boolean isShow, String musicName, String musicAuthor) {
        if (isShow) {
            mMusicMiniView.show(musicName, musicAuthor);
        } else {
            mMusicMiniView.dismiss();
        }
    }

    @Override
    public void showShareDialog() {
        // A new dialog is built each time, with this fragment as both share listeners. Results
        // therefore end in the toasts at the bottom of this class.
        shareDialog = new ShareDialog(this.getContext(), "url", "", present.getRoomName());
        shareDialog.setPlatformActionListener(this);
        shareDialog.setIUiListener(this);
        shareDialog.show();
    }

    @Override
    public void showTaskDialog() {
        TaskDialog taskDialog = new TaskDialog(getContext());
        if (!taskDialog.isShowing()) {
            taskDialog.show();
        }

    }

    @Override
    public void showDrawDialog() {
        LuckDrawDialog drawDialog = new LuckDrawDialog(getContext());
        if (!drawDialog.isShowing()) {
            drawDialog.show();
        }
    }

    @Override
    public void showMessage() {
        clickPrivateMessage();
    }

    @Override
    public void showRoomManger() {
        // Passes the current counter status, seat-count status, room id, type data and background
        // URL as extras, named exactly as given here.
        startActivity(new Intent(getContext(), RoomManagementActivity.class)
                .putExtra("counter_status", present.getSeatCounterStatus())
                .putExtra("seat_status", present.getSeatCountStatus())
                .putExtra("roomId", mRoomId)
                .putExtra("type_date", present.getTypeData())
                .putExtra("url", present.getBackgroundUrl()));
    }

    @Override
    public void showJSQ() {
        // Asks for confirmation first. Only on affirm is the reset request sent for this room; on
        // success it triggers a gift-count refresh.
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
        // On affirm, sends a room chat notice of type "guard" carrying the chosen status and the
        // current user's id and nickname. No success or error callbacks are given.
        OpenGuardDialog openGuardDialog = new OpenGuardDialog(getContext(), mRoomId, present.getUnionmId(), present.getTypeData()) {
            @Override
            public void onAffirm(String status) {
                RCChatroomNotice notice = new RCChatroomNotice();
                notice.setUserId(UserManager.get().getId());
                notice.setUserName(UserManager.get().getNickname());
                notice.setType("guard");
                notice.setGuardStatus(status);
                RCChatRoomMessageManager.sendChatMessage(present.getRoomId(), notice, true, null, null);
            }
        };
        if (!openGuardDialog.isShowing()) {
            openGuardDialog.show();
        }

    }

    /**
     * Clears only this device's list. onRemoveScreenEvent also notifies the rest of the room.
     */
    @Override
    public void screenClear() {
        mRoomMessageAdapter.clear();

    }

    @Override
    public void showMessageList(List<MessageContent> messages, boolean isRefresh) {
        mRoomMessageAdapter.setMessages(messages, isRefresh);
    }

    @Override
    public void showSettingDialog(List<MutableLiveData<IFun.BaseFun>> funList) {
        mRoomSettingFragment.show(getChildFragmentManager(), funList);
    }

    /**
     * Switches from the finished view back to the main view. An empty background URL falls back to
     * the bundled party image; otherwise Glide loads it with a black placeholder. The title bar,
     * bottom bar, creator id for messages and PK are set up, and the seat-order button is shown
     * only to the owner.
     */
    @Override
    public void setRoomData(VoiceRoomBean data) {
        clVoiceRoomView.setVisibility(View.VISIBLE);
        rlRoomFinishedId.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getBackgroundUrl())) {
            GlideLoader.getInstance().load(getContext(), data.getBackgroundUrl(), mBackgroundImageView, R.color.black);
        } else {
            mBackgroundImageView.setImageResource(R.mipmap.party_bj);

        }
        mRoomTitleBar.setData(present.getRoomOwnerType(), data, present, this);
        mRoomBottomView.setData(present.getRoomOwnerType(), this, data.getRoomId(), present.getIsMute());
        mRoomMessageAdapter.setRoomCreateId(data.getCreateUserId());
        initPk(data);
        if (present.getRoomOwnerType() == RoomOwnerType.PERSONAL_OWNER) {
            mSeatOrder.setVisibility(View.VISIBLE);
        } else {
            mSeatOrder.setVisibility(View.GONE);
        }


    }

    /**
     * Leaves the main view invisible but still laid out, and also hides the finished view. It then
     * stops PK and unregisters the event helper and presenter listeners, so nothing keeps feeding
     * this screen.
     */
    @Override
    public void destroyRoom() {
        super.destroyRoom();
        clVoiceRoomView.setVisibility(View.INVISIBLE);
        rlRoomFinishedId.setVisibility(View.GONE);
        unInitPk();
        VoiceEventHelper.helper().unregeister();
        present.unInitListener();
    }

    @Override
    public void onSpeakingStateChanged(boolean isSpeaking) {
        mRoomSeatView.setSpeaking(isSpeaking);
    }

    /**
     * A null model is ignored. An empty user id means nobody holds the owner seat, so the name,
     * speaking state and gift count are cleared. Otherwise speaking and gift count are set at
     * once, while name and portrait follow when the async user lookup returns; a null user gives
     * empty strings.
     */
    @Override
    public void refreshRoomOwner(UiSeatModel model) {
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getUserId())) {
            mRoomSeatView.setData("", null);
            mRoomSeatView.setSpeaking(false);
            mRoomSeatView.setGiftCount(0);

        } else {
            UserProvider.provider().getAsyn(model.getUserId(), new IResultBack<UserInfo>() {
                @Override
                public void onResult(UserInfo data) {
                    if (data != null) {
                        mRoomSeatView.setData(data.getName(), data.getPortraitUri().toString());
                    } else {
                        mRoomSeatView.setData("", "");

                    }

                }
            });
            mRoomSeatView.setSpeaking(model.isSpeaking());
            mRoomSeatView.setGiftCount(model.getGiftCount());
        }
    }

    @Override
    public void setNotice(String notice) {
        if (mNoticeDialog != null) {
            mNoticeDialog.setNotice(notice);
        }
    }

    /**
     * Builds a User from the looked-up name and portrait and passes it to clickUser. That call
     * ignores the current user and asks the presenter for anyone else's info.
     */
    @Override
    public void clickMessageUser(String uid) {
        UserProvider.provider().getAsyn(uid, userInfo -> {
            User user = new User();
            user.setId(uid);
            user.setNickname(userInfo.getName());
            user.setAvatar(userInfo.getPortraitUri().toString());
            clickUser(user);
        });
    }

    /**
     * The list must hold at least the owner's entry at index 0. For a list of 9, the grid gets the
     * 8 entries from index 1 onward, and entry 0 goes to the owner seat view.
     */
    @Override
    public void onSeatListChange(List<UiSeatModel> list) {

        List<UiSeatModel> datas = list.subList(1, list.size());
        voiceRoomSeatsAdapter.refreshData(datas);

        // 刷新房主麦位
        refreshRoomOwner(list.get(0));
    }

    @Override
    public void changeStatus(int status) {
        // The status is stored in VoiceEventHelper before the bar changes, so other readers see it
        // even for values not handled below. Those values leave the bottom bar unchanged.
        VoiceEventHelper.helper().setCurrentStatus(status);
        switch (status) {
            case 1: // 可申请上麦
                mRoomBottomView.setMicVisible(false);
                mRoomBottomView.setRequestSeatImage(R.drawable.ic_request_enter_seat);
                mRoomBottomView.setExpressVisible(false);
                break;
            case 0: // 在麦位上
                mRoomBottomView.setMicVisible(true);
                mRoomBottomView.setMicSwitch(!present.getIsMic());
                mRoomBottomView.setRequestSeatImage(R.drawable.ic_on_seat);
                mRoomBottomView.setExpressVisible(true);
                break;
            case 2: // 等待上麦
                mRoomBottomView.setMicVisible(false);
                mRoomBottomView.setRequestSeatImage(R.drawable.ic_wait_enter_seat);
                mRoomBottomView.setExpressVisible(false);
                break;
        }
    }

    @Override
    public void showUnReadRequestNumber(int num) {
        // Viewers never see the request badge. For the owner, a count such as 3 shows "3", and 0
        // or less hides it.
        if (present.getRoomOwnerType() == RoomOwnerType.PERSONAL_OWNER) {
            if (num > 0) {
                mSeatOrderNumber.setText(num + "");
                mSeatOrderNumber.setVisibility(View.VISIBLE);
            } else {
                mSeatOrderNumber.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showRevokeSeatRequest() {
        // Driven by the presenter's own status field, not by changeStatus's argument. Status 1
        // sends a seat request with -1, status 2 opens the revoke panel, and on-seat (0) or any
        // other value does nothing.
        switch (((MyRoomPresenter) present).currentStatus) {
            case 1:
                present.enterSeatViewer(-1);
                break;
            case 2:
                present.showRevokeSeatRequestFragment();
                break;
        }
    }

    @Override
    public void finish() {
        // The host must be a MyRoomActivity for the stack removal. Any exception, including a
        // detached fragment in requireActivity, is printed and swallowed, and the rest of the
        // block is skipped.
        try {
            UIStack.getInstance().remove((MyRoomActivity) requireActivity());
            requireActivity().finish();

            if (mRoomMessageAdapter != null) {
                mRoomMessageAdapter.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent until the user-info request returns, and a non-SUCCESS response drops the
     * message silently. With isfa false the text goes as a barrage that carries the fan flag; with
     * true it goes as a type "1" DM without it. Both carry the sender's level, level image and
     * portrait.
     */
    @Override
    public void clickSendMessage(String content, boolean isfa) {
        UserInfoPost post = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
            @Override
            public void onSuccess(String toast, int type, UserInfoResult model) throws Exception {
                super.onSuccess(toast, type, model);
                if (model.code == HttpCodes.SUCCESS) {
                    if (model.data.taboo != null) {
                        // A taboo entry with status "1" blocks sending and shows the remaining
                        // time, computed as ban_time minus the server time. For example, ban_time
                        // 5000 and time 4400 passes 600 to DateTimeUtils.HHSSStr.
                        if (model.data.taboo.status.equals("1")) {
                            MToast.show("您已被禁言，禁言时间还有" + DateTimeUtils.HHSSStr(model.data.taboo.ban_time - model.time));
                        } else {
                            if (!isfa) {
                                RCChatroomBarrage barrage = new RCChatroomBarrage();
                                barrage.setContent(content);
                                barrage.setUserId(UserManager.get().getId());
                                barrage.setUserName(UserManager.get().getNickname());
                                barrage.setUserLevelImg(UserManager.get().user_grade.grade_img);
                                barrage.setUserLevel(UserManager.get().user_grade.grade);
                                barrage.setUserPortrait(UserManager.get().getPortraitUrl());
                                barrage.setIs_fans(present.getIsFans());
                                present.sendMessage(barrage);
                            } else {
                                RCChatroomDM dm = new RCChatroomDM();
                                dm.setType("1");
                                dm.setContent(content);
                                dm.setUserId(UserManager.get().getId());
                                dm.setUserName(UserManager.get().getNickname());
                                dm.setUserLevelImg(UserManager.get().user_grade.grade_img);
                                dm.setUserLevel(UserManager.get().user_grade.grade);
                                dm.setUserPortrait(UserManager.get().getPortraitUrl());
                                present.sendMessage(dm);
                            }
                        }

                    } else {
                        if (!isfa) {
                            RCChatroomBarrage barrage = new RCChatroomBarrage();
                            barrage.setContent(content);
                            barrage.setUserId(UserManager.get().getId());
                            barrage.setUserName(UserManager.get().getNickname());
                            barrage.setUserLevelImg(UserManager.get().user_grade.grade_img);
                            barrage.setUserLevel(UserManager.get().user_grade.grade);
                            barrage.setUserPortrait(UserManager.get().getPortraitUrl());
                            barrage.setIs_fans(present.getIsFans());
                            present.sendMessage(barrage);
                        } else {
                            RCChatroomDM dm = new RCChatroomDM();
                            dm.setType("1");
                            dm.setContent(content);
                            dm.setUserId(UserManager.get().getId());
                            dm.setUserName(UserManager.get().getNickname());
                            dm.setUserLevelImg(UserManager.get().user_grade.grade_img);
                            dm.setUserLevel(UserManager.get().user_grade.grade);
                            dm.setUserPortrait(UserManager.get().getPortraitUrl());
                            present.sendMessage(dm);
                        }
                    }


                }
            }
        });
        // Both ids must be set before execute, since the request reads them when it runs.
        post.user_id = UserManager.get().getId();
        post.live_id = mRoomId;
        post.execute(true);


    }

    /**
     * After onDestroy the helper is null, so late danmaku are dropped instead of reaching released
     * views.
     */
    @Override
    public void addRoomDanmaku(RCChatroomDM dm, boolean isSpecial) {
        if (mDanMuHelper != null) {
            mDanMuHelper.addDanMu(dm, isSpecial);
        }
    }

    /**
     * Every call replaces the helper's click listener. A tap on "see" therefore jumps to the room
     * id from the most recent call, wrapped in a broadcast message for present.jumpRoom.
     */
    @Override
    public void addRoomDanmaku(RCChatroomDM dm, boolean isSpecial, MessageContent content, String id) {
        if (mDanMuHelper != null) {
            mDanMuHelper.addDanMu(dm, isSpecial);
            mDanMuHelper.setSeeClickerListener(new DanMuHelper.OnDanMuHelpSeeClickerListener() {
                @Override
                public void onClicker() {
                    RCAllBroadcastMessage allBroadcastMessage = new RCAllBroadcastMessage();
                    allBroadcastMessage.setRoomId(id);
                    present.jumpRoom(allBroadcastMessage);

                }

                @Override
                public void onGitClicker() {

                }
            });
        }

    }

    /**
     * Opens the private conversation list, titled with the given string.
     */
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
        ToastUtils.s(getContext(), "敬请期待");
    }

    /**
     * Seat requests are ignored while PK forbids actions. The -1 is passed through unchanged to
     * present.requestSeat.
     */
    @Override
    public void clickRequestSeat() {
        if (PKManager.get().getPkState().enableAction()) {
            present.requestSeat(-1);
        }
    }

    @Override
    public void onSendGift() {
        // Passes an empty user id, whereas seat taps pass the occupant's id.
        present.sendGift("");

    }

    @Override
    public void onSendVoiceMessage(RCChatroomVoice message) {
        // Both callbacks return null, so send success and failure have no effect here.
        RCChatRoomMessageManager.sendChatMessage(present.getRoomId(), message, true, (Integer integer) -> {
            return null;
        }, (IRongCoreEnum.CoreErrorCode coreErrorCode, Integer integer) -> {
            return null;
        });

    }

    /**
     * Returns false when the current user has no seat info. It returns true only when the user has
     * seat info and that seat is muted; an unmuted seat gives false.
     */
    @Override
    public boolean canSend() {
        RCVoiceSeatInfo rcVoiceSeatInfo = VoiceEventHelper.helper().getSeatInfo(UserManager.get().getId());
        if (rcVoiceSeatInfo == null) {
            return false;
        }
        if (rcVoiceSeatInfo == null || rcVoiceSeatInfo.isMute()) {
            return true;
        }
        return false;
    }


    @Override
    public void clickSwitchMic() {
        UtilsLog.e("clickSwitchMic");
        // The switch is set from the current mic flag before the presenter toggles it.
        mRoomBottomView.setMicSwitch(present.getIsMic());
        present.getClickSwitchMic();
    }

    @Override
    public void clickSwitchMut() {
        // The bar and the remote-stream mute both get the negation of the presenter's current mute
        // flag.
        mRoomBottomView.setMutSwitch(!present.getIsMute());
        present.muteAllRemoteStreams(!present.getIsMute());
    }


    @Override
    public void clickSendEmoji() {

        new ExpressionFragment(new ExpressionFragment.OnSendGiftListener() {
            @Override
            public void onUserInfo(String img, int type, int data) {

                UtilsLog.e("svga=" + img);
                RCChatroomExpression message = new RCChatroomExpression();
                message.setSvga(img);
                message.setUserId(UserManager.get().getId());
                // For type 1, each loop pass overwrites the image, so the message ends with one
                // random digit from "0" to "9". The grid adapter gets the same value through
                // setNum before the message is sent.
                if (type == 1) {
                    Random rand = new Random();
                    for (int i = 0; i < 20; i++) {
                        message.setImage(rand.nextInt(10) + "");
                    }

                    voiceRoomSeatsAdapter.setNum(message.getImage());
                }
                present.sendMessage(message);
            }
        }).show(getChildFragmentManager());


    }

    @Override
    public void setSvga(String svga) {
        mRoomSeatView.setSvga(svga);
    }

    /**
     * These three view callbacks have empty bodies, so presenter calls to them change nothing on
     * this screen.
     */
    @Override
    public void setGameStep(String play_step) {

    }

    @Override
    public void setShowGift() {

    }

    @Override
    public void setImage(String image) {

    }

    @Override
    public void clickUser(User user) {
        // Taps on the current user's own name are ignored.
        if (TextUtils.equals(user.getId(), UserManager.get().getId())) {

            return;
        }

        present.getUserInfo(user.getId());
    }

    @Override
    public void showSetPasswordDialog(MutableLiveData<IFun.BaseFun> fun) {
        // An empty password is ignored and the dialog stays open. Fewer than 4 characters shows a
        // toast and keeps it open. Four or more closes the dialog, and nothing else happens in
        // this class.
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
    public void showSetRoomNameDialog(String roomName) {
        // An empty title shows a toast and keeps the dialog open; any other title closes it.
        mEditDialog = new EditDialog(requireContext(), "修改房间标题", "请输入房间名", roomName, 10, false,
                new EditDialog.OnClickEditDialog() {
                    @Override
                    public void clickCancel() {
                        mEditDialog.dismiss();
                    }

                    @Override
                    public void clickConfirm(String roomTitle) {
                        if (TextUtils.isEmpty(roomTitle)) {
                            showToast("房间名称不能为空");
                            return;
                        }
                        mEditDialog.dismiss();
                    }
                });
        mEditDialog.show();
    }

    @Override
    public void showShieldDialog(String theme) {

        // After each add or delete, the shield list is fetched again from the presenter and the
        // room is notified with the matching event and the shield's name.
        mShieldDialog = new ShieldDialog(requireActivity(), theme, 10, new ShieldDialog.OnShieldDialogListener() {
            @Override
            public void onAddShield(String name, List<Shield> allShield) {
                present.getShield();
                RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_ADD_SHIELD, name, null);
            }

            @Override
            public void onDeleteShield(Shield deleteShield, List<Shield> allShield) {
                present.getShield();
                RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_DELETE_SHIELD, deleteShield.getName(), null);
            }
        });
        mShieldDialog.show();
    }

    @Override
    public void showSendGiftDialog(VoiceRoomBean room, String uid, List<Member> data, String select_id) {
        // Stored so that GiftDialogCloseEvent can dismiss it later; each call builds a new
        // fragment.
        mGiftFragment = new GiftFragment(room, select_id, data, present);
        mGiftFragment.show(getChildFragmentManager());
    }

    @Override
    public void showUserSetting(Member data, UiSeatModel bean) {
        // When bean is null, only the on-seat flag is reset. Seat position and mute keep whatever
        // the previous show left in the reused fragment.
        if (mMemberSettingFragment == null) {
            mMemberSettingFragment = new MemberSettingFragment(present.getRoomOwnerType(), present);
        }
        if (bean != null) {
            // Index -1 means the member holds no seat; any index from 0 up counts as seated.
            mMemberSettingFragment.setMemberIsOnSeat(bean.getIndex() > -1);
            mMemberSettingFragment.setSeatPosition(bean.getIndex());
            mMemberSettingFragment.setMute(bean.isMute());
        } else {
            mMemberSettingFragment.setMemberIsOnSeat(false);
        }
        mMemberSettingFragment.show(getChildFragmentManager(), data, present.getCreateUserId());
    }

    @Override
    public void showMusicDialog() {
        RCMusicControlEngine.getInstance().showDialog(getChildFragmentManager(), MusicControlManager.getInstance());
    }

    @Override
    public void showFinishView() {
        // Unlike destroyRoom, this shows the finished view, whose back button then closes the
        // screen.
        clVoiceRoomView.setVisibility(View.INVISIBLE);
        rlRoomFinishedId.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLikeAnimation(String svga) {
        // The animation plays only when the gift-show preference reads false and an SVGA name is
        // given.
        if (!MyApplication.basePreferences.readGiftShow()) {
            if (!TextUtils.isEmpty(svga)) {
                svgaUtils.startAnimator(svga);
            }
        }

    }

    @Override
    public void setOnlineCount(int num) {
        mRoomTitleBar.setOnlineNum(num);
    }

    @Override
    public void setOnlineMember(LiveLineUser data) {
        mRoomTitleBar.setMemberList(data);
    }

    @Override
    public void switchOtherRoom(String roomId) {
        ((AbsRoomActivity) requireActivity()).switchOtherRoom(roomId);
    }

    @Override
    public void setTitleFollow(boolean time) {
        mRoomTitleBar.setFollow(time);
    }

    @Override
    public void setVoiceName(String name) {
        mRoomTitleBar.setRoomName(name);
    }

    @Override
    public void setRoomBackground(String background) {
        GlideLoader.getInstance().load(getContext(), background, mBackgroundImageView, R.color.black);
    }

    @Override
    public void refreshSeat() {
        voiceRoomSeatsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_back_list) {
            finish();
        }
    }

    /**
     * Passes null to the broadcast view before jumping, then lets the presenter switch to the room
     * carried by the message.
     */
    @Override
    public void clickBroadcast(RCAllBroadcastMessage roomId) {
        mAllBroadcastView.showMessage(null);
        present.jumpRoom(roomId);
    }

    //tasdk点击后离开直播间
    @org.greenrobot.eventbus.Subscribe
    public void onTaskEvent(TaskEvent event) {
        switch (event.type) {
            case 1:  // 任务中心  离开
                UtilsLog.e("onTaskEvent 离开房间");
                present.leaveRoom();
                break;
            case 3:
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        UIKit.runOnUiThread(() -> present.sendGift(""));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }).start();

                break;
            default:
                break;
        }

    }

    @org.greenrobot.eventbus.Subscribe
    public void onSettingMicEvent(SettingMicEvent event) {
        UtilsLog.e("onSettingMicEvent");
        // The bottom-bar switch follows the event's isRecording value directly.
        mRoomBottomView.setMicSwitch(event.isRecording);
    }

    //删除直播间管理员
    @org.greenrobot.eventbus.Subscribe
    public void onLiveManageDelEvent(LiveManageDelEvent event) {
        // Announces the removal to the room as an admin message with isAdmin "0" for the given
        // user.
        RCChatroomAdmin admin = new RCChatroomAdmin();
        admin.setIsAdmin("0");
        admin.setUserId(event.user_id);
        admin.setUserName(event.user_name);
        present.sendMessage(admin);
    }

    //关闭礼物界面
    @org.greenrobot.eventbus.Subscribe
    public void onGiftDialogCloseEvent(GiftDialogCloseEvent event) {

        // Needs showSendGiftDialog to have run earlier, since mGiftFragment is set only there.
        mGiftFragment.dismiss();


    }

    //关闭成员设置界面
    @org.greenrobot.eventbus.Subscribe
    public void onMemberSettingCloseEvent(MemberSettingCloseEvent event) {
        // Needs showUserSetting to have run earlier, since the fragment is created only there.
        mMemberSettingFragment.dismiss();


    }

    //更改背景
    @org.greenrobot.eventbus.Subscribe
    public void onBackgroundChangeEvent(BackgroundChangeEvent event) {
        present.selectBackground(event.url);


    }

    //邀请麦位列表变化
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteSeatActionEvent(InviteSeatActionEvent event) {
        UtilsLog.e("-----邀请人员变化--------");
        present.setObInviteSeatListChangeSuject();
    }

    //设置房间麦位人数
    @org.greenrobot.eventbus.Subscribe
    public void onSettingSeatCountEvent(SettingSeatCountEvent event) {
        // Status 0 sets a seat count of 1, and any other status sets 5.
        if (event.status == 0) {
            present.setSeatCount(1);
        } else {
            present.setSeatCount(5);
        }
    }

    @Override
    public void settingCounter(int status) {
        // Changes only grid seats, because the owner's entry was removed from the adapter's data
        // in onSeatListChange.
        List<UiSeatModel> models = voiceRoomSeatsAdapter.getDate();
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setCounter(status);
        }
        voiceRoomSeatsAdapter.refreshData(models);

    }

    //设置计数器
    @org.greenrobot.eventbus.Subscribe
    public void onSettingCounterEvent(SettingCounterEvent event) {
        settingCounter(event.status);
        // Applies the counter locally, then notifies the room with "1" whatever the status value
        // was.
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.VOICE_ROOM_COUNTER_SET, "1", null);
    }

    //设置清屏
    @org.greenrobot.eventbus.Subscribe
    public void onRemoveScreenEvent(RemoveScreenEvent event) {
        // Clears locally first, then tells the rest of the room to clear.
        screenClear();
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.VOICE_ROOM_CLEAR_SCREEN, "1", null);
    }

    @Override
    public void onDestroy() {
        // Nulling the helper makes later addRoomDanmaku calls skip it. The EventBus unregister,
        // paired with the register in init, comes after super.onDestroy.
        if (mDanMuHelper != null) {
            mDanMuHelper.release();
            mDanMuHelper = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * These three come from the platform share listener, and the three below from IUiListener;
     * both paths show the same success, failure and cancel toasts.
     */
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

    /**
     * The view callbacks from here to refreshGoldOwnerView have empty bodies, so calls to them
     * have no effect on this screen.
     */
    @Override
    public void NoSpeak() {

    }

    @Override
    public void ShowCard(String userId) {

    }

    @Override
    public void addDanmu(RCChatroomDM dm) {

    }

    @Override
    public void addDanmu(String content, String name, String portrait) {

    }

    @Override
    public void clickMessageUser(String uid, String name, String portrait) {

    }

    @Override
    public void enterSeatSuccess() {

    }

    @Override
    public void onNetworkStatus(int delay) {

    }

    @Override
    public void onSeatInfoChange(int index, UiSeatModel model) {

    }

    @Override
    public void onWarning(int code) {

    }

    @Override
    public void refreshGoldOwnerView(String name, String portrait) {

    }

    @Override
    public int setLayoutId() {
        // Every getView lookup in init resolves ids inside this layout.
        return R.layout.fragment_new_my_room;
    }

    @Override
    public void showSelectBackgroundDialog(String url) {

    }
}
