package com.lc.swallowvoice.voiceroom;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.musiccontrolkit.RCMusicControlEngine;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.fragment.RoomSettingFragment;
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter;
import com.lc.swallowvoice.voiceroom.adapter.VoiceRoomSeatsAdapter;
import com.lc.swallowvoice.voiceroom.base.AbsRoomFragment;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingDialog;
import com.lc.swallowvoice.voiceroom.eventbus.ChoseEvent;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.inter.IFun;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomFragmentView;
import com.lc.swallowvoice.voiceroom.inter.OnItemClickListener;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.music.MusicControlManager;
import com.lc.swallowvoice.voiceroom.music.MusicMiniView;
import com.lc.swallowvoice.voiceroom.utils.RoomType;
import com.lc.swallowvoice.voiceroom.widget.RoomSeatView;
import com.lc.swallowvoice.voiceroom.widget.RoomTitleBar;

import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语聊房(轰趴房)的页面: 个人房的布局, 由 VoiceRoomPresenter 驱动
 */
public class VoiceRoomFragment extends AbsRoomFragment<VoiceRoomPresenter> implements IVoiceRoomFragmentView,
        RoomTitleBar.OnClickUserListener, RoomMessageAdapter.OnClickMessageUserListener {

    private String mRoomId;
    private boolean isCreate;
    private RoomTitleBar mRoomTitleBar;
    private RoomSeatView mRoomSeatView;
    private VoiceRoomSeatsAdapter voiceRoomSeatsAdapter;
    private RoomMessageAdapter mRoomMessageAdapter;
    private MusicMiniView mMusicMiniView;
    private RoomSettingFragment mRoomSettingFragment;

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
        return new VoiceRoomPresenter(this, getLifecycle());
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        mRoomId = getArguments().getString("ROOM_ID");
        isCreate = getArguments().getBoolean("KEY_IS_CREATE");
        mRoomSettingFragment = new RoomSettingFragment((OnItemClickListener) present);
        mRoomTitleBar = getView(R.id.room_title_bar);
        mRoomTitleBar.setOnMenuClickListener().subscribe(o -> present.showSettingDialog());
        RecyclerView seats = getView(R.id.rv_seat_list);
        seats.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        voiceRoomSeatsAdapter = new VoiceRoomSeatsAdapter(getActivity(), (model, position) -> onClickSeat(model, position + 1));
        seats.setAdapter(voiceRoomSeatsAdapter);
        mRoomSeatView = getView(R.id.room_seat_view);
        mRoomSeatView.setRoomOwnerHeadOnclickListener(v -> present.onClickRoomOwnerView(getChildFragmentManager()));
        RecyclerView messages = getView(R.id.rv_message);
        messages.setLayoutManager(new LinearLayoutManager(getContext()));
        mRoomMessageAdapter = new RoomMessageAdapter(getContext(), messages, this, RoomType.PARTY_ROOM);
        messages.setAdapter(mRoomMessageAdapter);
        mMusicMiniView = getView(R.id.mmv_view);
        mMusicMiniView.setOnMusicClickListener(v -> showMusicDialog());
    }

    /** 点麦位: 空的或锁着的上麦/麦位管理, 自己的下麦, 别人的看资料 */
    private void onClickSeat(UiSeatModel model, int index) {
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

    /** 在线用户列表里选中的用户: 抱上麦 */
    @org.greenrobot.eventbus.Subscribe
    public void onChoseEvent(ChoseEvent event) {
        present.SeatMute(event.id, "");
    }

    @Override
    public void joinRoom() {
        present.init(getContext(), mRoomId, isCreate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRoomData(VoiceRoomBean data) {
        mRoomTitleBar.setData(present.getRoomOwnerType(), data, present, this);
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
        if (list.isEmpty()) {
            return;
        }
        voiceRoomSeatsAdapter.refreshData(list.subList(1, list.size()));
        refreshRoomOwner(list.get(0));
    }

    @Override
    public void refreshRoomOwner(UiSeatModel model) {
        mRoomSeatView.setData(model.getUserId() == null ? "" : model.getUserId(), "");
    }

    @Override
    public void refreshSeat() {
        voiceRoomSeatsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserSetting(Member data, UiSeatModel bean) {
        MemberSettingDialog dialog = new MemberSettingDialog(getContext(), present.getRoomOwnerType(), present, data,
                present.getCreateUserId(), present.getLclm(), VoiceEventHelper.helper().getSeatInfo(UserManager.get().getId()) != null);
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

    @Override
    public void switchOtherRoom(String roomId) {
        ((AbsRoomActivity) requireActivity()).switchOtherRoom(roomId);
    }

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
    }

    @Override
    public void showShareDialog() {
    }

    @Override
    public void showTaskDialog() {
    }

    @Override
    public void showDrawDialog() {
    }

    @Override
    public void showMessage() {
    }

    @Override
    public void showRoomManger() {
    }

    @Override
    public void showJSQ() {
    }

    @Override
    public void showGuard() {
    }

    @Override
    public void clickPk() {
    }
}
