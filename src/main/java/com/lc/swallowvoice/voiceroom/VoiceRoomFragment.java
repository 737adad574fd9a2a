/*
 * The party voice room screen, acting as the view for VoiceRoomPresenter. init reads the
 * arguments, wires up the title bar, seat grid, owner seat, bottom bar, message list and music
 * mini view, and registers with EventBus. joinRoom then hands the room id and the create flag to
 * the presenter. The presenter pushes room data, seats, messages and counts back through the
 * IVoiceRoomFragmentView methods. Clicks on the widgets, dialog results and bus events go the
 * other way, to the presenter. Seat 0 is shown by the owner view, and the remaining seats fill a
 * four-column grid.
 */
package com.lc.swallowvoice.voiceroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.musiccontrolkit.RCMusicControlEngine;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.RoomManagementActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.AffirmDialog;
import com.lc.swallowvoice.dialog.OpenGuardDialog;
import com.lc.swallowvoice.dialog.ShareDialog;
import com.lc.swallowvoice.fragment.RoomSettingFragment;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter;
import com.lc.swallowvoice.voiceroom.adapter.VoiceRoomSeatsAdapter;
import com.lc.swallowvoice.voiceroom.api.ResetCountPost;
import com.lc.swallowvoice.voiceroom.api.UserInfoPost;
import com.lc.swallowvoice.voiceroom.base.AbsRoomFragment;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.dialog.ExitRoomPopupWindow;
import com.lc.swallowvoice.voiceroom.dialog.LuckDrawDialog;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingDialog;
import com.lc.swallowvoice.voiceroom.dialog.RoomNoticeDialog;
import com.lc.swallowvoice.voiceroom.dialog.TaskDialog;
import com.lc.swallowvoice.voiceroom.eventbus.BackgroundChangeEvent;
import com.lc.swallowvoice.voiceroom.eventbus.ChoseEvent;
import com.lc.swallowvoice.voiceroom.gif.ExpressionFragment;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.lc.swallowvoice.voiceroom.inter.IFun;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomFragmentView;
import com.lc.swallowvoice.voiceroom.inter.OnItemClickListener;
import com.lc.swallowvoice.voiceroom.manager.MiniRoomManager;
import com.lc.swallowvoice.voiceroom.manager.RCChatRoomMessageManager;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.message.RCChatroomExpression;
import com.lc.swallowvoice.voiceroom.message.RCChatroomNotice;
import com.lc.swallowvoice.voiceroom.message.RCChatroomVoice;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.music.MusicControlManager;
import com.lc.swallowvoice.voiceroom.music.MusicMiniView;
import com.lc.swallowvoice.voiceroom.utils.RoomType;
import com.lc.swallowvoice.voiceroom.widget.RoomBottomView;
import com.lc.swallowvoice.voiceroom.widget.RoomSeatView;
import com.lc.swallowvoice.voiceroom.widget.RoomTitleBar;

import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 语聊房(轰趴房)的页面: 个人房的布局, 由 VoiceRoomPresenter 驱动
 */
public class VoiceRoomFragment extends AbsRoomFragment<VoiceRoomPresenter> implements IVoiceRoomFragmentView,
        RoomTitleBar.OnClickUserListener, RoomMessageAdapter.OnClickMessageUserListener,
        RoomBottomView.OnBottomOptionClickListener, PlatformActionListener {

    /**
     * Room id taken from the arguments. It is also the live_id for the counter-reset and user-info
     * requests, and it is passed to room management and the guard dialog.
     */
    private String mRoomId;
    private boolean isCreate;
    private RoomTitleBar mRoomTitleBar;
    private RoomSeatView mRoomSeatView;
    private VoiceRoomSeatsAdapter voiceRoomSeatsAdapter;
    private RoomMessageAdapter mRoomMessageAdapter;
    private MusicMiniView mMusicMiniView;
    private RoomSettingFragment mRoomSettingFragment;
    private RoomBottomView mRoomBottomView;
    private ImageView mBackgroundImageView;
    /**
     * One request object is reused for every counter reset, with live_id set just before each
     * execute. A SUCCESS code makes the presenter reload the gift count; any other code does
     * nothing.
     */
    private final ResetCountPost resetCountPost = new ResetCountPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult model) throws Exception {
            if (model.code == HttpCodes.SUCCESS) {
                present.getGiftCount();
            }
        }
    });

    /**
     * These argument keys must match the ones read in init. init calls getArguments without a null
     * check, so the fragment has to be created through this method.
     */
    public static Fragment getInstance(String roomId, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putString("ROOM_ID", roomId);
        bundle.putBoolean("KEY_IS_CREATE", isCreate);
        Fragment fragment = new VoiceRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_new_my_room;
    }

    @Override
    public VoiceRoomPresenter createPresent() {
        // The presenter receives this fragment's lifecycle along with the view.
        return new VoiceRoomPresenter(this, getLifecycle());
    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy; the two @Subscribe methods below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);
        mRoomId = getArguments().getString("ROOM_ID");
        isCreate = getArguments().getBoolean("KEY_IS_CREATE");
        // The presenter is cast to OnItemClickListener, so it must implement that interface or
        // this line throws ClassCastException.
        mRoomSettingFragment = new RoomSettingFragment((OnItemClickListener) present);
        mRoomTitleBar = getView(R.id.room_title_bar);
        // Every menu click emitted by the title bar runs clickMenu.
        mRoomTitleBar.setOnMenuClickListener().subscribe(o -> clickMenu());
        RecyclerView seats = getView(R.id.rv_seat_list);
        seats.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The grid holds seats 1 onward, so adapter position 0 is seat index 1; adding 1 gives the
        // real seat index.
        voiceRoomSeatsAdapter = new VoiceRoomSeatsAdapter(getActivity(), (model, position) -> onClickSeat(model, position + 1));
        seats.setAdapter(voiceRoomSeatsAdapter);
        mRoomSeatView = getView(R.id.room_seat_view);
        mRoomSeatView.setRoomOwnerHeadOnclickListener(v -> present.onClickRoomOwnerView(getChildFragmentManager()));
        mRoomBottomView = getView(R.id.room_bottom_view);
        mBackgroundImageView = getView(R.id.iv_background);
        RecyclerView messages = getView(R.id.rv_message);
        messages.setLayoutManager(new LinearLayoutManager(getContext()));
        mRoomMessageAdapter = new RoomMessageAdapter(getContext(), messages, this, RoomType.PARTY_ROOM);
        messages.setAdapter(mRoomMessageAdapter);
        mMusicMiniView = getView(R.id.mmv_view);
        mMusicMiniView.setOnMusicClickListener(v -> showMusicDialog());
    }

    /** 标题栏菜单: 收起、离开或(房主)关闭房间 */
    private void clickMenu() {
        // With no owner type, the menu is skipped and the screen simply closes.
        if (present.getRoomOwnerType() == null) {
            finish();
            return;
        }
        new ExitRoomPopupWindow(getContext(), present.getRoomOwnerType(), new ExitRoomPopupWindow.OnOptionClick() {
            @Override
            public void clickPackRoom() {
                // The current mic state is saved before the page is left.
                MyApplication.basePreferences.saveIsMicOpen(present.getIsMic());
                // With overlay permission, the activity is finished and the floating mini room is
                // shown with the same intent. finish only schedules teardown, so requireContext
                // and getIntent still work on the next line. Without the permission, a dialog asks
                // for it and the room stays open.
                if (checkDrawOverlaysPermission(false)) {
                    requireActivity().finish();
                    MiniRoomManager.getInstance().show(requireContext(), present.getRoomId(), present.getThemePictureUrl(),
                            requireActivity().getIntent(), VoiceEventHelper.helper());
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
        }).show(mRoomTitleBar);
    }

    /** 点麦位: 空的或锁着的上麦/麦位管理, 自己的下麦, 别人的看资料 */
    private void onClickSeat(UiSeatModel model, int index) {
        // Only a seat in use has a user. Any other status, such as empty or locked, goes to
        // enterSeatViewer with the seat index.
        if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
            if (TextUtils.equals(model.getUserId(), UserManager.get().getId())) {
                present.showNewSelfSettingFragment(model).show(getChildFragmentManager());
            } else {
                present.getUserInfo(model.getUserId());
            }
        } else {
            present.enterSeatViewer(index);
        }
    }

    /** 房间管理里换了背景 */
    @org.greenrobot.eventbus.Subscribe
    public void onBackgroundChangeEvent(BackgroundChangeEvent event) {
        present.selectBackground(event.url);
    }

    /** 在线用户列表里选中的用户: 抱上麦 */
    @org.greenrobot.eventbus.Subscribe
    public void onChoseEvent(ChoseEvent event) {
        // Passes the chosen user id and an empty second argument to the presenter.
        present.SeatMute(event.id, "");
    }

    @Override
    public void joinRoom() {
        // Relies on mRoomId and isCreate, which are set in init.
        present.init(getContext(), mRoomId, isCreate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRoomData(VoiceRoomBean data) {
        // An empty URL leaves whatever background is already shown.
        if (!TextUtils.isEmpty(data.getBackgroundUrl())) {
            setRoomBackground(data.getBackgroundUrl());
        }
        mRoomTitleBar.setData(present.getRoomOwnerType(), data, present, this);
        mRoomBottomView.setData(present.getRoomOwnerType(), this, data.getRoomId(), present.getIsMute());
        mRoomMessageAdapter.setRoomCreateId(data.getCreateUserId());
    }

    @Override
    public void clickUser(com.lc.swallowvoice.voiceroom.bean.User user) {
        present.getUserInfo(user.getId());
    }

    @Override
    public void changeStatus(int status) {
        VoiceEventHelper.helper().setCurrentStatus(status);
    }

    @Override
    public void onSeatListChange(List<UiSeatModel> list) {
        // An empty list is ignored. Item 0 is the owner seat and the rest go to the grid, so 9
        // models give the owner plus 8 grid cells.
        if (list.isEmpty()) {
            return;
        }
        voiceRoomSeatsAdapter.refreshData(list.subList(1, list.size()));
        refreshRoomOwner(list.get(0));
    }

    /** 房主麦位: 房主的名字和头像, 取自麦上用户的信息 (送礼面板的也是) */
    @Override
    public void refreshRoomOwner(UiSeatModel model) {
        // A seat with no member sets the name and portrait to empty strings.
        Member owner = model.getMember();
        mRoomSeatView.setData(owner == null ? "" : owner.getUserName(), owner == null ? "" : owner.getPortraitUrl());
    }

    @Override
    public void refreshSeat() {
        voiceRoomSeatsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserSetting(Member data, UiSeatModel bean) {
        // The last argument tells the dialog whether the current user holds a seat.
        MemberSettingDialog dialog = new MemberSettingDialog(getContext(), present.getRoomOwnerType(), present, data,
                present.getCreateUserId(), present.getLclm(), VoiceEventHelper.helper().getSeatInfo(UserManager.get().getId()) != null);
        // Seat position and mute state are set only when the target user sits on a seat.
        dialog.setMemberIsOnSeat(bean != null);
        if (bean != null) {
            dialog.setSeatPosition(bean.getIndex());
            dialog.setMute(bean.isMute());
        }
        dialog.show();
    }

    @Override
    public void showRevokeSeatRequest() {
        present.showRevokeSeatRequestFragment();
    }

    @Override
    public void showMessage(MessageContent content, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the whole list with just this message, or with an empty list when
            // the message is null; otherwise the message is appended.
            mRoomMessageAdapter.setMessages(content == null ? new java.util.ArrayList<>() : java.util.Collections.singletonList(content), true);
        } else {
            mRoomMessageAdapter.interMessage(content);
        }
    }

    @Override
    public void showMessageList(List<MessageContent> messages, boolean isRefresh) {
        mRoomMessageAdapter.setMessages(messages, isRefresh);
    }

    @Override
    public void refreshMessageList() {
        mRoomMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void screenClear() {
        mRoomMessageAdapter.clear();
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
    public void showMusicDialog() {
        RCMusicControlEngine.getInstance().showDialog(getChildFragmentManager(), MusicControlManager.getInstance());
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
    public void showSettingDialog(List<MutableLiveData<IFun.BaseFun>> funList) {
        mRoomSettingFragment.show(getChildFragmentManager(), funList);
    }

    @Override
    public void showSendGiftDialog(VoiceRoomBean room, String uid, List<Member> data, String select_id) {
        new GiftFragment(room, select_id, data, present).show(getChildFragmentManager());
    }

    /**
     * The host activity must be an AbsRoomActivity, or this cast throws.
     */
    @Override
    public void switchOtherRoom(String roomId) {
        ((AbsRoomActivity) requireActivity()).switchOtherRoom(roomId);
    }

    /**
     * This callback and the others below with empty bodies do nothing on this screen, so presenter
     * calls to them leave the UI unchanged.
     */
    @Override
    public void onSeatInfoChange(int index, UiSeatModel model) {
    }

    @Override
    public void settingCounter(int status) {
    }

    @Override
    public void onSpeakingStateChanged(boolean isSpeaking) {
    }

    @Override
    public void enterSeatSuccess() {
    }

    @Override
    public void showUnReadRequestNumber(int num) {
    }

    @Override
    public void addRoomDanmaku(RCChatroomDM dm, boolean isSpecial) {
    }

    @Override
    public void addRoomDanmaku(RCChatroomDM dm, boolean isSpecial, MessageContent content, String id) {
    }

    @Override
    public void addDanmu(RCChatroomDM dm) {
    }

    @Override
    public void addDanmu(String content, String name, String portrait) {
    }

    /**
     * Tapping a name in the message list opens that user's info; the three-argument overload below
     * does nothing.
     */
    @Override
    public void clickMessageUser(String uid) {
        present.getUserInfo(uid);
    }

    @Override
    public void clickMessageUser(String uid, String name, String portrait) {
    }

    @Override
    public void setNotice(String notice) {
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
    public void setTitleFollow(boolean follow) {
        mRoomTitleBar.setFollow(follow);
    }

    @Override
    public void setSvga(String svga) {
    }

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
    public void showLikeAnimation(String svga) {
    }

    @Override
    public void refreshGoldOwnerView(String name, String portrait) {
    }

    @Override
    public void showFinishView() {
    }

    @Override
    public void onNetworkStatus(int delay) {
    }

    @Override
    public void onWarning(int code) {
    }

    @Override
    public void NoSpeak() {
    }

    @Override
    public void ShowCard(String userId) {
    }

    @Override
    public void showSetPasswordDialog(MutableLiveData<IFun.BaseFun> fun) {
    }

    @Override
    public void showSetRoomNameDialog(String roomName) {
    }

    @Override
    public void showShieldDialog(String theme) {
    }

    @Override
    public void showSelectBackgroundDialog(String url) {
    }

    @Override
    public void showNoticeDialog(boolean isOwner) {
        // present::modifyNotice is the dialog's callback, so an edited notice goes back through
        // the presenter.
        new RoomNoticeDialog(requireActivity()).show(present.getRoomId(), present.getNotice(), isOwner, present::modifyNotice);
    }

    @Override
    public void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(getContext(), "url", "", present.getRoomName());
        // This fragment receives the share result and answers each outcome with a toast.
        shareDialog.setPlatformActionListener(this);
        shareDialog.show();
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
    public void showTaskDialog() {
        new TaskDialog(getContext()).show();
    }

    @Override
    public void showDrawDialog() {
        new LuckDrawDialog(getContext()).show();
    }

    @Override
    public void showMessage() {
        // Does the same as the bottom bar's private message button.
        clickPrivateMessage();
    }

    /** 房间管理: 语聊房没有麦位数和计数器的开关 */
    @Override
    public void showRoomManger() {
        // Passes the room id, the type data and the current background URL as extras.
        startActivity(new Intent(getContext(), RoomManagementActivity.class).putExtra("roomId", mRoomId)
                .putExtra("type_date", present.getTypeData()).putExtra("url", present.getBackgroundUrl()));
    }

    @Override
    public void showJSQ() {
        // Only a confirm sends the reset request; the response is handled by resetCountPost.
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
        new OpenGuardDialog(getContext(), mRoomId, present.getUnionmId(), present.getTypeData()) {
            @Override
            public void onAffirm(String status) {
                // On confirm, a notice of type guard carrying the chosen status is sent to the
                // room's chat as the current user.
                RCChatroomNotice notice = new RCChatroomNotice();
                notice.setUserId(UserManager.get().getId());
                notice.setUserName(UserManager.get().getNickname());
                notice.setType("guard");
                notice.setGuardStatus(status);
                RCChatRoomMessageManager.sendChatMessage(present.getRoomId(), notice, true, null, null);
            }
        }.show();
    }

    // 底部栏的按钮

    @Override
    public boolean canSend() {
        // Returns true only when the current user holds a seat and that seat's isMute is true;
        // having no seat gives false.
        RCVoiceSeatInfo seat = VoiceEventHelper.helper().getSeatInfo(UserManager.get().getId());
        return seat != null && seat.isMute();
    }

    /** 发言: 禁言中只提示; isfa 为弹幕 */
    @Override
    public void clickSendMessage(String content, boolean isfa) {
        // Sending first fetches the sender's info, and nothing is sent when the response code is
        // not SUCCESS.
        UserInfoPost post = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
            @Override
            public void onSuccess(String toast, int type, UserInfoResult model) throws Exception {
                if (model.code != HttpCodes.SUCCESS) {
                    return;
                }
                // A taboo with status "1" only shows the remaining time, ban_time minus the
                // response time: 1000 and 400 give 600, which DateTimeUtils.HHSSStr formats.
                if (model.data.taboo != null && model.data.taboo.status.equals("1")) {
                    MToast.show("您已被禁言，禁言时间还有" + DateTimeUtils.HHSSStr(model.data.taboo.ban_time - model.time));
                } else if (isfa) {
                    // isfa true sends an RCChatroomDM of type "1"; false sends an
                    // RCChatroomBarrage that also carries the fans flag. Both carry the user's id,
                    // name, level and portrait.
                    RCChatroomDM dm = new RCChatroomDM();
                    dm.setType("1");
                    dm.setContent(content);
                    dm.setUserId(UserManager.get().getId());
                    dm.setUserName(UserManager.get().getNickname());
                    dm.setUserLevelImg(UserManager.get().user_grade.grade_img);
                    dm.setUserLevel(UserManager.get().user_grade.grade);
                    dm.setUserPortrait(UserManager.get().getPortraitUrl());
                    present.sendMessage(dm);
                } else {
                    RCChatroomBarrage barrage = new RCChatroomBarrage();
                    barrage.setContent(content);
                    barrage.setUserId(UserManager.get().getId());
                    barrage.setUserName(UserManager.get().getNickname());
                    barrage.setUserLevelImg(UserManager.get().user_grade.grade_img);
                    barrage.setUserLevel(UserManager.get().user_grade.grade);
                    barrage.setUserPortrait(UserManager.get().getPortraitUrl());
                    barrage.setIs_fans(present.getIsFans());
                    present.sendMessage(barrage);
                }
            }
        });
        // These request fields must be set before execute.
        post.user_id = UserManager.get().getId();
        post.live_id = mRoomId;
        post.execute(true);
    }

    @Override
    public void clickPrivateMessage() {
        // Opens the private conversation list under the title 消息.
        RouteUtils.routeToSubConversationListActivity(requireActivity(), Conversation.ConversationType.PRIVATE, "消息");
    }

    @Override
    public void clickSendEmoji() {
        new ExpressionFragment((img, type, data) -> {
            RCChatroomExpression message = new RCChatroomExpression();
            message.setSvga(img);
            message.setUserId(UserManager.get().getId());
            // For type 1, a random digit from 0 to 9 is stored as text in the image field; for
            // example, nextInt(10) returning 7 gives "7".
            if (type == 1) {
                message.setImage(new Random().nextInt(10) + "");
            }
            present.sendMessage(message);
        }).show(getChildFragmentManager());
    }

    @Override
    public void clickSettings() {
        present.showSettingDialog();
    }

    @Override
    public void clickRequestSeat() {
        // -1 is passed here in place of a seat index.
        present.requestSeat(-1);
    }

    @Override
    public void clickSwitchMic() {
        // The icon is set from the value read before getClickSwitchMic runs.
        mRoomBottomView.setMicSwitch(present.getIsMic());
        present.getClickSwitchMic();
    }

    @Override
    public void clickSwitchMut() {
        // Both reads happen before the presenter call, so both see the same value: getIsMute false
        // sets the switch to true and calls muteAllRemoteStreams(true).
        mRoomBottomView.setMutSwitch(!present.getIsMute());
        present.muteAllRemoteStreams(!present.getIsMute());
    }

    @Override
    public void onSendGift() {
        // Starts the presenter's gift flow with an empty id and a null second argument.
        present.sendGift("", null);
    }

    @Override
    public void onSendVoiceMessage(RCChatroomVoice message) {
        // Voice messages go straight to RCChatRoomMessageManager rather than through the
        // presenter.
        RCChatRoomMessageManager.sendChatMessage(present.getRoomId(), message, true, null, null);
    }

    @Override
    public void clickPk() {
    }
}
