/*
 * Drives a voice chat-room screen by loading the room's data from the server, leaving any engine
 * room still held and joining or creating the requested one, then feeding engine, chat-message and
 * member-cache updates to the fragment view. The join path runs init, then getRoomInfo, then the
 * roomInfoPost callback, which either reuses the helper's live session (isInRoom) or goes through
 * leaveRoom and joinRoom; both paths end in setCurrentRoom. Callbacks write shared fields that
 * later seat actions read: mVoiceRoomBean, is_lm, currentStatus, memberIds, posi and mpo. Most Rx
 * subscriptions are collected in disposableList and disposed by unInitListener when onDestroy
 * runs. The presenter also answers member-setting, gift, settings-menu and seat-dialog clicks by
 * forwarding them to the engine, the event helper or server posts.
 */
package com.lc.swallowvoice.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.rongcloud.musiccontrolkit.RCMusicControlEngine;
import cn.rongcloud.musiccontrolkit.bean.Music;
import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.AudioQuality;
import cn.rongcloud.voiceroom.model.AudioScenario;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.activity.MyOnLineListActivity;
import com.lc.swallowvoice.activity.PersonalInfoActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.eventbus.SettingMicEvent;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.ImageUtils;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.Utils;
import com.lc.swallowvoice.utils.UtilsLog;
import com.lc.swallowvoice.voiceroom.api.AddLiveManagePost;
import com.lc.swallowvoice.voiceroom.api.DelLiveManagePost;
import com.lc.swallowvoice.voiceroom.api.LiveMuPost;
import com.lc.swallowvoice.voiceroom.api.LiveUserTabooPost;
import com.lc.swallowvoice.voiceroom.api.PartyRoomInfoPost;
import com.lc.swallowvoice.voiceroom.api.RestartFailPost;
import com.lc.swallowvoice.voiceroom.api.TimeRecPost;
import com.lc.swallowvoice.voiceroom.api.UserInfoPost;
import com.lc.swallowvoice.voiceroom.base.BasePresenter;
import com.lc.swallowvoice.voiceroom.bean.CommandMessageItem;
import com.lc.swallowvoice.voiceroom.bean.GiftBean;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.Shield;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.dialog.BaoDialog;
import com.lc.swallowvoice.voiceroom.dialog.EmptySeatFragment;
import com.lc.swallowvoice.voiceroom.dialog.ICommonDialog;
import com.lc.swallowvoice.voiceroom.dialog.InputPasswordDialog;
import com.lc.swallowvoice.voiceroom.dialog.InviteSeatDialog;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingDialog;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingFragment;
import com.lc.swallowvoice.voiceroom.dialog.RevokeSeatRequestFragment;
import com.lc.swallowvoice.voiceroom.dialog.SeatMuteDialog;
import com.lc.swallowvoice.voiceroom.dialog.SelfSettingFragment;
import com.lc.swallowvoice.voiceroom.dialog.VRCenterDialog;
import com.lc.swallowvoice.voiceroom.eventbus.GiftDialogCloseEvent;
import com.lc.swallowvoice.voiceroom.eventbus.MemberSettingCloseEvent;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.httpresult.LiveMuBean;
import com.lc.swallowvoice.voiceroom.httpresult.PartyRoomInfoResult;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.lc.swallowvoice.voiceroom.inter.ClickCallback;
import com.lc.swallowvoice.voiceroom.inter.IFun;
import com.lc.swallowvoice.voiceroom.inter.IRoomCallBack;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomFragmentView;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomPresent;
import com.lc.swallowvoice.voiceroom.inter.OnItemClickListener;
import com.lc.swallowvoice.voiceroom.inter.ResultCallback;
import com.lc.swallowvoice.voiceroom.manager.AllBroadcastManager;
import com.lc.swallowvoice.voiceroom.manager.PKManager;
import com.lc.swallowvoice.voiceroom.manager.RCChatRoomMessageManager;
import com.lc.swallowvoice.voiceroom.message.RCAllBroadcastMessage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomAdmin;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomCard;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.message.RCChatroomEnter;
import com.lc.swallowvoice.voiceroom.message.RCChatroomExpression;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGift;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGiftAll;
import com.lc.swallowvoice.voiceroom.message.RCChatroomKickOut;
import com.lc.swallowvoice.voiceroom.message.RCChatroomLocationMessage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomNotice;
import com.lc.swallowvoice.voiceroom.message.RCChatroomSeats;
import com.lc.swallowvoice.voiceroom.message.RCFollowMsg;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.model.UiRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.model.VoiceRoomModel;
import com.lc.swallowvoice.voiceroom.provider.VoiceRoomProvider;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomBackgroundFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomDrawFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGiftShowFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGuardFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomJSQFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMessageFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMusicFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMuteFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomNoVoFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomNoticeFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomShareFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomTaskFun;
import com.lc.swallowvoice.voiceroom.utils.Constant;
import com.lc.swallowvoice.voiceroom.utils.GsonUtil;
import com.lc.swallowvoice.voiceroom.utils.RoomListIdsCache;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;
import com.lc.swallowvoice.voiceroom.utils.UIKit;
import com.lc.swallowvoice.voiceroom.widget.InputBar;
import com.lc.swallowvoice.voiceroom.widget.InputBarDialog;
import com.lc.swallowvoice.voiceroom.widget.RoomTitleBar;
import com.fenrilio.helper.activity.ActivityStack;
import com.fenrilio.helper.http.AsyCallBack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves as the listener for many dialogs and fragments, which is why it implements
 * so many callback interfaces. For example, enterSeatOwner and showRevokeSeatRequestFragment pass
 * this to setSeatActionClickListener. The generic view type lets mView calls reach the fragment,
 * and several methods also cast mView to VoiceRoomFragment to get its lifecycle owner, child
 * fragment manager or activity.
 */
public class VoiceRoomPresenter extends BasePresenter<IVoiceRoomFragmentView> implements OnItemClickListener<MutableLiveData<IFun.BaseFun>>, IVoiceRoomPresent, MemberSettingFragment.OnMemberSettingClickListener, GiftFragment.OnSendGiftListener, MemberSettingDialog.OnMemberSettingClickListener, RoomTitleBar.OnFollowClickListener, ICommonDialog {
    // 当前用户在麦上
    public static final int STATUS_ON_SEAT = 0;

    // 当前用户未上麦
    public static final int STATUS_NOT_ON_SEAT = 1;

    // 当前用户待上麦
    public static final int STATUS_WAIT_FOR_SEAT = 2;

    private String TAG = "NewVoiceRoomPresenter";

    private VoiceRoomModel voiceRoomModel;

    /**
     * Holds one of the three STATUS_ constants and starts as not seated. refreshCurrentStatus, the
     * room-event handler and joinRoom write it. A rejoin copies it from the helper. requestSeat
     * reads it to ignore requests from seated users and to show the revoke dialog while a request
     * is pending.
     */
    public int currentStatus = STATUS_NOT_ON_SEAT;

    private String roomId;

    private VoiceRoomBean mVoiceRoomBean;

    /**
     * The subscriptions made in setObRoomInfoChange, setObSeatInfoChange, setObSeatListChange,
     * setObRoomEventChange and setObMessageListener are added here. unInitListener disposes each
     * one and then clears the list, so the same presenter can subscribe again afterwards.
     */
    private List<Disposable> disposableList = new ArrayList<>();

    /**
     * Stored by init and read by the room-info callback when it calls leaveRoom. When it is true,
     * joinRoom creates the engine room with fixed settings instead of joining an existing one.
     */
    private boolean isCreate;

    private Context mContext;

    private String notice;

    private EmptySeatFragment emptySeatFragment;

    private RoomOwnerType roomOwnerType;

    private List<MutableLiveData<IFun.BaseFun>> funList;

    /**
     * Starts false. The message listener sets it to true when the first gift or all-seat gift
     * message arrives, and nothing in this class sets it back to false.
     */
    private Boolean GiftDan = false;

    /**
     * Gift history used for display. Each incoming gift message is inserted at index 0, so the
     * list runs from newest to oldest. setGiftList swaps the whole list for another reference.
     */
    private List<GiftBean> giftList = new ArrayList<>();

    /**
     * Built once on the first leaveRoom call with hardware encoding and decoding enabled. Every
     * later re-initialisation of the RTC engine reuses the same config.
     */
    private RCRTCConfig rcrtcConfig;

    private InputPasswordDialog inputPasswordDialog;

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
    }

    public Boolean getGiftDan() {
        return GiftDan;
    }

    /**
     * A comma-separated list of the user ids on occupied seats, with no trailing comma.
     * setObSeatListChange rebuilds it on every seat-list change, and getGiftCount passes it to the
     * member-data refresh.
     */
    private String memberIds;

    public String getNotice() {
        return notice;
    }

    /**
     * The model receives this presenter and the lifecycle. Its streams are subscribed later by
     * initListener, not here, so the constructor registers no listener.
     */
    public VoiceRoomPresenter(IVoiceRoomFragmentView view, Lifecycle lifecycle) {
        super(view, lifecycle);
        voiceRoomModel = new VoiceRoomModel(this, lifecycle);
    }

    private CommandMessage message;

    /**
     * True when the event helper already holds a session for this roomId, for example when the
     * screen is reopened while the session is still live. It decides two things: whether the
     * room-info callback rejoins the room or reuses helper state, and whether setCurrentRoom
     * replays cached messages or sends fresh welcome messages.
     */
    private boolean isInRoom; // 是否在此房间中

    SeatMuteDialog seatMuteDialog;

    /**
     * Copied from the server room data in the room-info callback. A value of 0 makes
     * enterSeatViewer switch or request a seat directly, while any other value opens the
     * seat-action dialog instead. A non-zero value also loads the music list after joining.
     * SeatMute acts only for the values 1, 2 and 3.
     */
    private int is_lm;
    /**
     * The seat index string from the most recent RCChatroomDM that carried one; SeatMute and
     * clickInviteSeat broadcast such messages. showPickReceivedDialog parses it with
     * Integer.valueOf, so it must hold a number before that call.
     */
    private String posi;

    @SuppressLint("CheckResult")
    public void init(Context context, String roomId, boolean isCreate) {
        mContext = context;
        this.roomId = roomId;
        this.isCreate = isCreate;
        this.isInRoom = TextUtils.equals(VoiceEventHelper.helper().getRoomId(), roomId);
        loadingDialog = new LoadingDialog(mContext);
        getRoomInfo(roomId, isCreate);
    }

    private VRCenterDialog confirmDialog;
    private BaoDialog baoDialog;
    private LoadingDialog loadingDialog;

    /**
     * Reuses the single roomInfoPost object: it sets the room id and the saved token, then
     * executes it. The rest of the join flow continues inside that post's success callback, which
     * reads the isCreate field rather than this parameter.
     */
    public void getRoomInfo(String live_id, boolean isCreate) {
        mView.showLoading("");
        roomInfoPost.live_id = live_id;
        roomInfoPost.token = MyApplication.basePreferences.getToken();
        roomInfoPost.execute(false);
    }


    /**
     * The success callback passes the result only to the base AsyCallBack handler.
     */
    TimeRecPost timePost = new TimeRecPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String method, int code, PartyRoomInfoResult partyRoomInfoResult) throws Exception {
            super.onSuccess(method, code, partyRoomInfoResult);
        }
    });


    /**
     * Handles the room data that starts the join. A success code stores the bean and is_lm and
     * checks the anchor. It then either restores the session from the helper or calls leaveRoom
     * with isExit true, which leads to joinRoom. Any other code closes the loading dialog, shows
     * an entry-failure toast and finishes the screen.
     */
    PartyRoomInfoPost roomInfoPost = new PartyRoomInfoPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String method, int code, PartyRoomInfoResult partyRoomInfoResult) throws Exception {
            super.onSuccess(method, code, partyRoomInfoResult);
            if (partyRoomInfoResult.code == HttpCodes.SUCCESS) {
                mVoiceRoomBean = partyRoomInfoResult.data;
                is_lm = partyRoomInfoResult.data.is_lm;
                // A room with no anchor data is treated as a failed creation. Because the screen
                // is finished here, code that runs after this callback, such as getUnionmId, can
                // rely on the anchor being present.
                if (mVoiceRoomBean.anchor == null) {
                    MToast.finishShow("当前房间创建失败");
                    mView.dismissLoading();
                    mView.finish();
                    return;
                }
                // The user is saved before joining, because sendSystemMessage and the message
                // listener read UserManager.get() fields such as user_grade.
                UserManager.save(partyRoomInfoResult.data.user);
                // Already in this room: the engine session is kept and only the local listeners
                // are re-attached. Seat status, the remote-mute flag and the seat list are copied
                // from the helper's cached state, so the UI matches the session without leaving
                // and rejoining.
                if (isInRoom) {
                    initListener(roomId);
                    currentStatus = VoiceEventHelper.helper().getCurrentStatus();
                    mView.changeStatus(currentStatus);
                    voiceRoomModel.currentUIRoomInfo.setMute(VoiceEventHelper.helper().getMuteAllRemoteStreams());
                    voiceRoomModel.onSeatInfoUpdate(VoiceEventHelper.helper().getRCVoiceSeatInfoList());
                    setCurrentRoom(mVoiceRoomBean);
                } else {
                    leaveRoom(roomId, isCreate, true);
                }
            } else {
                mView.dismissLoading();
                MToast.finishShow("直播间进入失败");
                mView.finish();
            }
        }
    });

    /**
     * Only continues after a success code. It then joins the engine room again, and on success
     * records the room in the helper and runs setCurrentRoom. If that join also fails, it finishes
     * the room activity and executes itself again with the same room id.
     */
    RestartFailPost rfailPost = new RestartFailPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String method, int code, PartyRoomInfoResult partyRoomInfoResult) throws Exception {
            super.onSuccess(method, code, partyRoomInfoResult);
            if (partyRoomInfoResult.code != HttpCodes.SUCCESS) {
                return;
            }
            RCVoiceRoomEngine.getInstance().joinRoom(roomId, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============joinRoom onSuccess");
                    VoiceEventHelper.helper().changeUserRoom(roomId);
                    setCurrentRoom(mVoiceRoomBean);

                }

                @Override
                public void onError(int i, IError iError) {
                    UtilsLog.e("joinRoom code=" + i + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    ActivityStack.finishActivity(VoiceRoomActivity.class);
                    // roomId is parsed with Integer.valueOf here, which throws
                    // NumberFormatException if the id is not numeric.
                    rfailPost.id = Integer.valueOf(roomId);
                    rfailPost.token = MyApplication.basePreferences.getToken();
                    rfailPost.execute();
                }
            });
        }
    });

    /**
     * Turns the server's music list into the player's playlist. Each relative file and cover path
     * is joined to a fixed host prefix. The first entry's title and cover fill the music view, and
     * every entry is added to the music engine as already loaded.
     */
    LiveMuPost liveMuPost = new LiveMuPost(new AsyCallBack<LiveMuBean>() {
        @Override
        public void onSuccess(String method, int code, LiveMuBean liveMuBean) throws Exception {
            super.onSuccess(method, code, liveMuBean);
            List<LiveMuBean.DataBean.SBean> musicList = liveMuBean.getData().getData();
            // A null or empty list hides the music view and adds nothing to the player.
            if (musicList == null || musicList.isEmpty()) {
                mView.refreshMusicView(false, "", "");
                return;
            }
            mView.refreshMusicView(true, musicList.get(0).getTitle(),
                    "https://media.example" + musicList.get(0).getCover_image());
            for (int i = 0; i < musicList.size(); i++) {
                LiveMuBean.DataBean.SBean item = musicList.get(i);
                Music music = new Music<>();
                music.setPath("https://media.example" + item.getFile());
                music.setCoverUrl("https://media.example" + item.getCover_image());
                music.setMusicName(item.getTitle());
                music.setLoadState(Music.LoadState.LOADED);
                // A random UUID gives each added track a distinct id, even when the same file
                // appears twice in the list.
                music.setMusicId(UUID.randomUUID().toString());
                RCMusicControlEngine.getInstance().addMusic(music);
            }
        }
    });

    /**
     * Used by jumpRoom to look up the room named in a broadcast message. On success it replaces
     * mVoiceRoomBean with the target room's data and passes that room's type and id to exitRoom,
     * which switches or relaunches.
     */
    PartyRoomInfoPost roomInfo = new PartyRoomInfoPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String method, int code, PartyRoomInfoResult partyRoomInfoResult) throws Exception {
            super.onSuccess(method, code, partyRoomInfoResult);
            if (partyRoomInfoResult.code == HttpCodes.SUCCESS) {
                mVoiceRoomBean = partyRoomInfoResult.data;
                VoiceRoomBean roomBean = mVoiceRoomBean;
                if (roomBean != null) {
                    exitRoom(roomBean.getRoomType(), roomBean.getRoomId());
                }
            } else {
                mView.dismissLoading();
                // Only this one result code produces a "room no longer exists" toast. Other
                // failure codes just close the loading dialog.
                if (partyRoomInfoResult.code == 30001) {
                    mView.showToast("房间不存在了");
                }
            }
        }
    });


    /**
     * Resets the RTC engine with the hardware-codec config and then leaves whatever voice room the
     * engine holds. On success the helper's room id is cleared. When isExit is true, joinRoom runs
     * in either outcome, so a leave failure does not block entering the new room.
     */
    private void leaveRoom(String roomId, boolean isCreate, boolean isExit) {
        // unInit runs before init so the engine starts fresh with rcrtcConfig. The config is
        // created on the first call and reused after that.
        RCRTCEngine.getInstance().unInit();
        if (rcrtcConfig == null) {
            rcrtcConfig = RCRTCConfig.Builder.create()
                    .enableHardwareDecoder(true).enableHardwareEncoder(true).build();
        }
        RCRTCEngine.getInstance().init(mContext, rcrtcConfig);
        RCVoiceRoomEngine.getInstance().leaveRoom(new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                UtilsLog.e("==============leaveRoom onSuccess");
                VoiceEventHelper.helper().changeUserRoom("");
                if (isExit) {
                    // Posting with a zero delay makes joinRoom run in a later main-thread message,
                    // after this leave callback has returned, rather than nested inside it.
                    UIKit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinRoom(roomId, isCreate);
                        }
                    }, 0);
                }

            }

            @Override
            public void onError(int i, IError iError) {
                if (isExit)
                    joinRoom(roomId, isCreate);
                UtilsLog.e("leaveRoom code=" + i + "iError=" + iError.getNativeError());
            }
        });
    }

    /**
     * The helper's room registration and room bean are set up, and the listeners are attached,
     * before the engine call. That way seat and room events raised during the join already reach
     * the model streams. Status is reset to not seated before either branch starts.
     */
    private void joinRoom(String roomId, boolean isCreate) {
        VoiceEventHelper.helper().register(roomId);
        VoiceEventHelper.helper().setRoomBean(mVoiceRoomBean);
        initListener(roomId);
        currentStatus = STATUS_NOT_ON_SEAT;
        mView.changeStatus(currentStatus);
        if (isCreate) {
            RCVoiceRoomInfo rcVoiceRoomInfo = new RCVoiceRoomInfo();
            rcVoiceRoomInfo.setRoomName(mVoiceRoomBean.getRoomName());
            // A created room always starts with 9 seats, free seat entry, no seats locked and no
            // seats muted.
            rcVoiceRoomInfo.setSeatCount(9);
            rcVoiceRoomInfo.setFreeEnterSeat(true);
            rcVoiceRoomInfo.setLockAll(false);
            rcVoiceRoomInfo.setMuteAll(false);
            RCVoiceRoomEngine.getInstance().createAndJoinRoom(roomId, rcVoiceRoomInfo, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============createAndJoinRoom onSuccess");
                    VoiceEventHelper.helper().changeUserRoom(roomId);
                    setCurrentRoom(mVoiceRoomBean);
                    mView.dismissLoading();
                }

                @Override
                public void onError(int i, IError iError) {
                    UtilsLog.e("createAndJoinRoom code=" + i + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    MToast.finishShow("创建房间失败");
                    // If creating the room fails, closeRoom releases music and leaves through the
                    // helper. Its success callback finishes the screen.
                    closeRoom();
                }
            });
        } else {
            RCVoiceRoomEngine.getInstance().joinRoom(roomId, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============joinRoom onSuccess");
                    VoiceEventHelper.helper().changeUserRoom(roomId);
                    setCurrentRoom(mVoiceRoomBean);
                    // The music engine is released first, so a playlist from an earlier room does
                    // not carry over. When is_lm is non-zero the list is fetched again; when it is
                    // 0 the music view is hidden.
                    RCMusicControlEngine.getInstance().release();
                    if (is_lm != 0) {
                        refreshMusicView(true);
                    } else {
                        refreshMusicView(false);
                    }
                }

                @Override
                public void onError(int i, IError iError) {
                    UtilsLog.e("joinRoom code=" + i + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    ActivityStack.finishActivity(VoiceRoomActivity.class);
                    rfailPost.id = Integer.valueOf(roomId);
                    rfailPost.token = MyApplication.basePreferences.getToken();
                    rfailPost.execute();
                }
            });
        }
    }


    /**
     * Does nothing until the room bean is loaded. It then adds two local-only messages, a welcome
     * naming the room and the content rules, and broadcasts an enter message carrying the user's
     * id, nickname and grade. UserManager.get().user_grade must be non-null at this point.
     */
    private void sendSystemMessage() {
        if (mVoiceRoomBean != null) {
            mView.showMessage(null, true);
            RCChatroomLocationMessage message = new RCChatroomLocationMessage();
            message.setContent(String.format("欢迎来到 %s", mVoiceRoomBean.getRoomName()));
            RCChatRoomMessageManager.sendLocationMessage(mVoiceRoomBean.getRoomId(), message);
            RCChatroomLocationMessage message3 = new RCChatroomLocationMessage();
            message3.setContent("内容规范严禁挂机，挂机者将予以下掉所有资源位乃至冻结直播间的惩罚。严禁直播涉嫌封建迷信及违反社会公德的内容。");
            RCChatRoomMessageManager.sendLocationMessage(mVoiceRoomBean.getRoomId(), message3);
            UtilsLog.e("=================发送了默认消息");
            RCChatroomEnter enter = new RCChatroomEnter();
            enter.setUserId(UserManager.get().getId());
            enter.setUserName(UserManager.get().getNickname());
            enter.setUserLevelImg(UserManager.get().user_grade.grade_img);
            enter.setUserLevel(UserManager.get().user_grade.grade);
            // The two lambdas passed as success and error handlers both return null, so the result
            // of sending the enter message is ignored.
            RCChatRoomMessageManager.sendChatMessage(mVoiceRoomBean.getRoomId(), enter, false, (t) -> null, (i, j) -> null);
        }
    }


    /**
     * Returns "" until room data has loaded. The same fallback is used by the string getters
     * below, and getLclm returns 0.
     */
    public String getRoomId() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.getRoomId();
        }
        return "";
    }

    /**
     * Guards only against a missing bean. It reads live.type_data directly, so a loaded bean must
     * carry a live object.
     */
    public String getTypeData() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.live.type_data;
        }
        return "";
    }

    /**
     * Reads the anchor's union_id. The room-info callback finishes the screen when anchor is null,
     * but a bean stored by the roomInfo jump lookup is not checked for an anchor.
     */
    public String getUnionmId() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.anchor.union_id;
        }
        return "";
    }

    public String getRoomName() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.getRoomName();
        }
        return "";
    }

    public int getLclm() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.getIs_lm();
        }
        return 0;
    }

    public String getCreateUserId() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.getCreateUserId();
        }
        return "";
    }

    /**
     * Converts is_fans to a string by appending "". When no bean is loaded it returns the empty
     * string instead.
     */
    public String getIsFans() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.is_fans + "";
        }
        return "";
    }

    public String getThemePictureUrl() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.getThemePictureUrl();
        }
        return "";
    }

    public String getBackgroundUrl() {
        if (mVoiceRoomBean != null) {
            return mVoiceRoomBean.getBackgroundUrl();
        }
        return "";
    }

    public RoomOwnerType getRoomOwnerType() {
        return roomOwnerType;
    }

    /**
     * The value comes from the model's UI room info, which muteAllRemoteStreams and a rejoin keep
     * up to date. The bean is used only to decide whether a room is loaded.
     */
    public Boolean getIsMute() {
        if (mVoiceRoomBean != null) {
            UtilsLog.e("getIsMute isMute" + voiceRoomModel.currentUIRoomInfo.isMute());
            return voiceRoomModel.currentUIRoomInfo.isMute();
        }
        return false;
    }

    /**
     * Finishes entering the room. It sets the audio profile and the owner type, and restores the
     * mic state for a seated user. It then shows or sends the opening messages and binds the
     * member-cache LiveData to the view. The observers use the fragment's view lifecycle owner, so
     * they stop when the view is destroyed.
     */
    public void setCurrentRoom(VoiceRoomBean mVoiceRoomBean1) {
        UtilsLog.e("setCurrentRoom");
        RCVoiceRoomEngine.getInstance().setAudioQuality(AudioQuality.MUSIC_HIGH, AudioScenario.MUSIC_CHATROOM);
        roomOwnerType = VoiceRoomProvider.provider().getRoomOwnerType(mVoiceRoomBean1);
        // Only a user already on a seat has the mic state restored from the saved preference.
        // Recording is disabled exactly when the preference says the mic is closed.
        if (voiceRoomModel.userInSeat()) {
            if (voiceRoomModel == null) {
                return;
            }
            voiceRoomModel.setRecordingStatus(MyApplication.basePreferences.readIsMicOpen());
            RCVoiceRoomEngine.getInstance().disableAudioRecording(!MyApplication.basePreferences.readIsMicOpen());
        }
        //更新消息
        if (isInRoom) {
            List<MessageContent> messageList = VoiceEventHelper.helper().getMessageList();
            ((IVoiceRoomFragmentView) mView).showMessageList(messageList, true);
        } else {
            sendSystemMessage();
        }
        //在线人数监听
        MemberCache.getInstance().getLineUserCount().observe(((VoiceRoomFragment) mView).getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                UtilsLog.e("监听在线人总数observe");
                mView.setOnlineCount(integer);
                mView.dismissLoading();
            }
        });
        //在线人员监听
        MemberCache.getInstance().getLineUserList().observe(((VoiceRoomFragment) mView).getViewLifecycleOwner(), new Observer<LiveLineUser>() {
            @Override
            public void onChanged(LiveLineUser liveLineUser) {
                UtilsLog.e("监听在线人员observe");
                mView.setOnlineMember(liveLineUser);
            }
        });
        //管理员列表监听
        MemberCache.getInstance().getAdminList().observe(((VoiceRoomFragment) mView).getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                mView.refreshMessageList();
            }
        });
        //管理员列表监听
        MemberCache.getInstance().getAdminList().observe(((VoiceRoomFragment) mView).getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                mView.refreshSeat();
            }
        });
        // getShield and setObShieldListener have empty bodies. Shield entries are kept in the
        // helper by the room-event handler.
        getShield();
        mView.setRoomData(mVoiceRoomBean1);
    }

    @Override
    public VoiceRoomBean getmVoiceRoomBean() {
        return mVoiceRoomBean;
    }

    /**
     * The model is registered as the helper's engine event listener first, so the model streams
     * subscribed next receive engine events. unInitListener removes it again. setObMessageListener
     * reads mVoiceRoomBean, so the bean must be set before this runs.
     */
    public void initListener(String roomId) {
        UtilsLog.e("initListener");
        VoiceEventHelper.helper().setRCVoiceRoomEventListener(voiceRoomModel);
        setObSeatListChange();
        setObRoomEventChange();
        setRequestSeatListener();
        setObSeatInfoChange();
        setObRoomInfoChange();
        setObShieldListener();
        setObMessageListener();
    }

    public void getShield() {
    }

    private void setObShieldListener() {
    }

    /**
     * true fetches the playlist from the server through liveMuPost; false hides the music view
     * directly.
     */
    private void refreshMusicView(boolean isShow) {
        if (isShow) {
            liveMuPost.token = MyApplication.basePreferences.getToken();
            liveMuPost.execute();
        } else {
            mView.refreshMusicView(false, "", "");
        }

    }

    /**
     * Each room-info update sets the notice to the room info's extra text. If that text is empty
     * or there is no room info, it falls back to a welcome line. For example, an empty extra in a
     * room named "Lounge" gives "欢迎来到 Lounge". Nothing is shown until the bean has loaded.
     */
    private void setObRoomInfoChange() {
        disposableList.add(voiceRoomModel.obRoomInfoChange().subscribe(new Consumer<UiRoomModel>() {
            @Override
            public void accept(UiRoomModel uiRoomModel) throws Throwable {
                String extra = "";
                if (uiRoomModel.getRcRoomInfo() != null) {
                    extra = uiRoomModel.getRcRoomInfo().getExtra();
                }
                if (mVoiceRoomBean != null) {
                    notice = TextUtils.isEmpty(extra) ? String.format("欢迎来到 %s", mVoiceRoomBean.getRoomName()) : extra;
                    mView.setNotice(notice);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "setObRoomInfoChange: " + throwable);
            }
        }));
    }

    /**
     * Index 0 is the owner's seat and is redrawn on its own. Any other seat update redraws the
     * whole list from the model's current seat models.
     */
    private void setObSeatInfoChange() {
        disposableList.add(voiceRoomModel.obSeatInfoChange().subscribe(new Consumer<UiSeatModel>() {
            @Override
            public void accept(UiSeatModel uiSeatModel) throws Throwable {
                if (uiSeatModel.getIndex() == 0) {
                    mView.refreshRoomOwner(uiSeatModel);
                } else {
                    ((IVoiceRoomFragmentView) mView).onSeatListChange(voiceRoomModel.getUiSeatModels());
                }
            }
        }));
    }

    /**
     * The view shows the size of the pending seat-request list as an unread count. The
     * subscription is not added to disposableList.
     */
    private void setRequestSeatListener() {
        voiceRoomModel.obRequestSeatListChange().subscribe(new Consumer<List<User>>() {
            @Override
            public void accept(List<User> list) throws Throwable {
                if (mView != null) {
                    mView.showUnReadRequestNumber(list.size());
                }
            }
        });
    }

    /**
     * Handles chat messages for this room on the main thread. First, messages the helper marks as
     * displayable are shown. Then a type-based dispatch updates gifts, broadcasts, cards, seats,
     * notices, danmaku and expressions. mVoiceRoomBean must be non-null when this subscribes,
     * because it supplies the room id.
     */
    private void setObMessageListener() {
        disposableList.add(RCChatRoomMessageManager.obMessageReceiveByRoomId(mVoiceRoomBean.getRoomId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageContent>() {
            @Override
            public void accept(MessageContent messageContent) throws Throwable {
                if (VoiceEventHelper.helper().isShowingMessage(messageContent)) {
                    if (mView != null) {
                        mView.showMessage(messageContent, false);
                    }
                }
                // Either kind of gift refreshes seat gift counts and the member list. It also
                // records a GiftBean at the head of giftList, adds a danmaku line and plays the
                // gift animation.
                if (messageContent instanceof RCChatroomGift || messageContent instanceof RCChatroomGiftAll) {
                    UtilsLog.e("监听RCChatroomGift");
                    getGiftCount();
                    refreshRoomMember();
                    if (messageContent instanceof RCChatroomGift) {
                        RCChatroomGift rcChatroomGift = (RCChatroomGift) messageContent;
                        RCChatroomDM rcChatroomDM = new RCChatroomDM();
                        rcChatroomDM.setType("1");
                        rcChatroomDM.setContent(rcChatroomGift.getUserName() + "送给" + rcChatroomGift.getTargetName() + rcChatroomGift.getGiftName() + "X" + rcChatroomGift.getNumber());
                        rcChatroomDM.setUserId(UserManager.get().getId());
                        rcChatroomDM.setUserName(UserManager.get().getNickname());
                        rcChatroomDM.setUserLevelImg(UserManager.get().user_grade.grade_img);
                        rcChatroomDM.setUserLevel(UserManager.get().user_grade.grade);
                        rcChatroomDM.setUserPortrait(UserManager.get().getPortraitUrl());
                        GiftBean giftBean = new GiftBean();
                        giftBean.setDate(DateTimeUtils.getCurrentTimeStr1());
                        giftBean.setName(rcChatroomGift.getUserName());
                        giftBean.setSname(rcChatroomGift.getTargetName());
                        giftBean.setGiftname(rcChatroomGift.getGiftName());
                        giftBean.setGiftnum(rcChatroomGift.getNumber());
                        giftBean.setImage(rcChatroomGift.getUserImg());
                        giftBean.setGiftImage(rcChatroomGift.getGiftPic());
                        giftBean.setId(UserManager.get().getId());
                        giftList.add(0, giftBean);
                        if (mView != null) {
                            // The danmaku text is the gift name, an X and the count. For example,
                            // gift "Rose" with number 3 gives "RoseX3", shown from the sender to
                            // the receiver.
                            mView.addDanmu(rcChatroomGift.getUserName(), rcChatroomGift.getTargetName(), rcChatroomGift.getGiftName() + "X" + rcChatroomGift.getNumber());
                        }
                    } else if (messageContent instanceof RCChatroomGiftAll) {
                        RCChatroomGiftAll rcChatroomGiftAll = (RCChatroomGiftAll) messageContent;
                        RCChatroomDM rcChatroomDM = new RCChatroomDM();
                        rcChatroomDM.setType("1");
                        rcChatroomDM.setContent(rcChatroomGiftAll.getUserName() + "打赏全麦" + rcChatroomGiftAll.getGiftName() + "X" + rcChatroomGiftAll.getNumber());
                        rcChatroomDM.setUserId(UserManager.get().getId());
                        rcChatroomDM.setUserName(UserManager.get().getNickname());
                        rcChatroomDM.setUserLevelImg(UserManager.get().user_grade.grade_img);
                        rcChatroomDM.setUserLevel(UserManager.get().user_grade.grade);
                        rcChatroomDM.setUserPortrait(UserManager.get().getPortraitUrl());
                        GiftBean giftBean = new GiftBean();
                        giftBean.setDate(DateTimeUtils.getCurrentTimeStr1());
                        giftBean.setName(rcChatroomGiftAll.getUserName());
                        // An all-seat gift has no single receiver, so the receiver name is fixed
                        // to the all-seat text and the sender image is left empty.
                        giftBean.setSname("打赏全麦");
                        giftBean.setId(UserManager.get().getId());
                        giftBean.setGiftname(rcChatroomGiftAll.getGiftName());
                        giftBean.setImage("");
                        giftBean.setGiftnum(rcChatroomGiftAll.getNumber());
                        giftBean.setGiftImage(rcChatroomGiftAll.getGiftPic());
                        giftList.add(0, giftBean);
                        if (mView != null) {
                            mView.addDanmu(rcChatroomGiftAll.getUserName(), "打赏全麦", rcChatroomGiftAll.getGiftName() + "X" + rcChatroomGiftAll.getNumber());
                        }
                    }
                    GiftDan = true;
                    // The animation file comes from whichever gift type arrived. showLikeAnimation
                    // receives null only if neither cast applies, which cannot happen inside this
                    // branch.
                    String svga = null;
                    if (messageContent instanceof RCChatroomGift) {
                        svga = ((RCChatroomGift) messageContent).getSvga();
                    } else if (messageContent instanceof RCChatroomGiftAll) {
                        svga = ((RCChatroomGiftAll) messageContent).getSvga();
                    }
                    if (mView != null) {
                        mView.showLikeAnimation(svga);
                    }
                } else if (messageContent instanceof RCAllBroadcastMessage) {
                    // Room-wide broadcasts are queued in the broadcast manager rather than handled
                    // here. jumpRoom takes such a message to move to its room.
                    AllBroadcastManager.getInstance().addMessage((RCAllBroadcastMessage) messageContent);
                } else if (messageContent instanceof RCChatroomCard) {
                    if (mView != null) {
                        mView.ShowCard(((RCChatroomCard) messageContent).getPic());
                    }
                } else if (messageContent instanceof RCChatroomSeats) {
                    refreshRoomMember();
                } else if (messageContent instanceof RCChatroomLocationMessage) {
                    // Local messages are cached in the helper. setCurrentRoom replays this cache
                    // when the user re-enters a room that is still live.
                    VoiceEventHelper.helper().addMessage(messageContent);
                } else if (messageContent instanceof CommandMessage) {
                    // Only commands named LuckDrawNotice are handled. Parsing errors are caught
                    // and printed, because an exception thrown in this consumer would end the
                    // message subscription.
                    try {
                        if ("LuckDrawNotice".equals(((CommandMessage) messageContent).getName())) {
                            CommandMessageItem item = JsonUtil.parseJsonToBean(((CommandMessage) messageContent).getData(), CommandMessageItem.class);
                            UtilsLog.e("CommandMessage nickname=" + item.nickname);
                            RCChatroomDM rcChatroomDM = new RCChatroomDM();
                            rcChatroomDM.setType("0");
                            rcChatroomDM.setContent(item.notice);
                            mView.addRoomDanmaku(rcChatroomDM, true, messageContent, item.live_id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (messageContent instanceof RCChatroomNotice) {//守护
                    // Only notices whose type is "guard" refresh the online-user data. getType()
                    // must be non-null, because equals is called on it.
                    if (((RCChatroomNotice) messageContent).getType().equals("guard")) {
                        MemberCache.getInstance().refreshLineUserData(roomId);
                    }
                } else if (messageContent instanceof RCChatroomDM) {
                    RCChatroomDM rcChatroomDM = (RCChatroomDM) messageContent;
                    // A DM that carries a seat index is an instruction about which seat to take on
                    // the next pick. It is stored in posi and not shown. Other DMs go to the
                    // danmaku view, with type "1" passed as false and every other type as true.
                    if (rcChatroomDM.getSeat_index() != null) {
                        posi = rcChatroomDM.getSeat_index();
                    } else {
                        if (rcChatroomDM.getType().equals("1")) {
                            mView.addRoomDanmaku(rcChatroomDM, false);
                        } else {
                            mView.addRoomDanmaku(rcChatroomDM, true);
                        }
                    }
                } else if (messageContent instanceof RCChatroomExpression) {
                    RCChatroomExpression rcChatroomExpression = (RCChatroomExpression) messageContent;
                    // Expressions from users who are not seated are ignored. For the room creator,
                    // seat 0 gets both the animation and the image on the owner view. For anyone
                    // else, seat 0 gets only the animation. On other seats both values are stored
                    // on the seat model through onSetSVGA.
                    if (rcChatroomExpression.getUserId().equals(getCreateUserId())) {
                        UiSeatModel seatInfoByUserId = voiceRoomModel.getSeatInfoByUserId(rcChatroomExpression.getUserId());
                        if (seatInfoByUserId != null) {
                            String image = rcChatroomExpression.getImage();
                            if (seatInfoByUserId.getIndex() == 0) {
                                mView.setSvga(rcChatroomExpression.getSvga());
                                mView.setImage(image);
                            } else {
                                onSetSVGA(rcChatroomExpression.getUserId(), rcChatroomExpression.getSvga(), image);
                            }
                        }
                    } else {
                        UiSeatModel seatInfoByUserId = voiceRoomModel.getSeatInfoByUserId(rcChatroomExpression.getUserId());
                        if (seatInfoByUserId != null) {
                            if (seatInfoByUserId.getIndex() == 0) {
                                mView.setSvga(rcChatroomExpression.getSvga());
                            } else {
                                String image = rcChatroomExpression.getImage();
                                onSetSVGA(rcChatroomExpression.getUserId(), rcChatroomExpression.getSvga(), image);
                            }
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void enterSeatViewer(int seatIndex) {
        if (Utils.notFastClick()){
            if (is_lm == 0) {
                if (voiceRoomModel.userInSeat()) {
                    RCVoiceRoomEngine.getInstance().switchSeatTo(seatIndex, new RCVoiceRoomCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                } else {
                    requestSeat(seatIndex);
                }
            } else {
                // seatIndex must be a valid position in the model's seat list. isSeat is passed to
                // the dialog as its lock flag and is inverted for lockSeat, so the lock action
                // toggles the seat's current state.
                boolean isSeat = ((UiSeatModel) voiceRoomModel.getUiSeatModels().get(seatIndex)).isSeat();
                boolean isMute = ((UiSeatModel) voiceRoomModel.getUiSeatModels().get(seatIndex)).isMute();
                baoDialog = new BaoDialog(mContext) {
                    @Override
                    public void onShanmai() {
                        // Taking a locked seat first calls lockSeat with false to unlock it. The
                        // user then switches to the seat if already seated, or requests it
                        // otherwise.
                        if (isSeat) {
                            RCVoiceRoomEngine.getInstance().lockSeat(seatIndex, !isSeat, new RCVoiceRoomCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                        }
                        if (voiceRoomModel.userInSeat()) {
                            RCVoiceRoomEngine.getInstance().switchSeatTo(seatIndex, new RCVoiceRoomCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                        } else {
                            requestSeat(seatIndex);
                        }
                    }

                    @Override
                    public void onbaoshangmai() {
                        // The chosen seat is kept in mpo before the online-user list opens. When a
                        // user is picked from that list, SeatMute broadcasts mpo as the target
                        // seat index.
                        mpo = seatIndex;
                        mContext.startActivity(new Intent(mContext, MyOnLineListActivity.class).putExtra("id", roomId).putExtra("cid", getCreateUserId()));
                    }

                    @Override
                    public void onsuomai() {
                        RCVoiceRoomEngine.getInstance().lockSeat(seatIndex, !isSeat, new RCVoiceRoomCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }

                    @Override
                    public void onbimai() {
                        RCVoiceRoomEngine.getInstance().muteSeat(seatIndex, !isMute, new RCVoiceRoomCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                };
                baoDialog.setLock(isSeat);
                baoDialog.setMute(isMute);
                baoDialog.setType(seatIndex);
                baoDialog.show();
            }
        }
    }

    /**
     * The seat index chosen in the seat dialog before inviting a user. It defaults to 0 if the
     * dialog was never used.
     */
    private int mpo;

    /**
     * Invites a user onto seat mpo. First a PickUserSeatIndex DM is broadcast, so the target's
     * message listener records the seat in posi. Then, on a background thread, it waits 2 seconds
     * and calls pickUserToSeat on the UI thread, giving the DM time to arrive. is_lm 1 picks
     * anyone. For 2 and 3, the creator and admins are refused with a no-permission toast. Other
     * values do nothing.
     */
    public void SeatMute(String user_id, String index) {
        if (is_lm == 1) {
            RCChatroomDM rcChatroomDM = new RCChatroomDM();
            rcChatroomDM.setSeat_index(mpo + "");
            rcChatroomDM.setMsg_name("PickUserSeatIndex");
            sendMessage(rcChatroomDM);
            new Thread(() -> {
                try {
                    Thread.sleep(2 * 1000);
                    UIKit.runOnUiThread(() -> {
                        RCVoiceRoomEngine.getInstance().pickUserToSeat(user_id, new RCVoiceRoomCallback() {
                            @Override
                            public void onSuccess() {
                                UtilsLog.e("============lc_pickUserToSeat onSuccess");
                            }

                            @Override
                            public void onError(int code, String s) {
                                UtilsLog.e("============lc_pickUserToSeat:" + s);
                            }
                        });
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else if (is_lm == 2) {
            boolean is_admin = false;
            // isAdmin returns 1 for an admin. For is_lm 3 the same check uses isCAdmin instead.
            int is = MemberCache.getInstance().isAdmin(user_id);
            if (is == 1) {
                is_admin = true;
            } else {
                is_admin = false;
            }
            if (getCreateUserId().equals(String.valueOf(user_id)) || is_admin == true) {
                ToastUtils.s(mContext, "无此权限");
            } else {
                RCChatroomDM rcChatroomDM = new RCChatroomDM();
                rcChatroomDM.setSeat_index(mpo + "");
                rcChatroomDM.setMsg_name("PickUserSeatIndex");
                sendMessage(rcChatroomDM);
                new Thread(() -> {
                    try {
                        Thread.sleep(2 * 1000);
                        UIKit.runOnUiThread(() -> {
                            RCVoiceRoomEngine.getInstance().pickUserToSeat(user_id, new RCVoiceRoomCallback() {
                                @Override
                                public void onSuccess() {
                                    UtilsLog.e("============lc_pickUserToSeat onSuccess");
                                }

                                @Override
                                public void onError(int code, String s) {
                                    UtilsLog.e("============lc_pickUserToSeat:" + s);
                                }
                            });
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        } else if (is_lm == 3) {
            boolean is_admin = false;
            int is = MemberCache.getInstance().isCAdmin(user_id);
            if (is == 1) {
                is_admin = true;
            } else {
                is_admin = false;
            }
            if (getCreateUserId().equals(String.valueOf(user_id)) || is_admin == true) {
                ToastUtils.s(mContext, "无此权限");
            } else {
                RCChatroomDM rcChatroomDM = new RCChatroomDM();
                rcChatroomDM.setSeat_index(mpo + "");
                rcChatroomDM.setMsg_name("PickUserSeatIndex");
                sendMessage(rcChatroomDM);
                new Thread(() -> {
                    try {
                        Thread.sleep(2 * 1000);
                        UIKit.runOnUiThread(() -> {
                            RCVoiceRoomEngine.getInstance().pickUserToSeat(user_id, new RCVoiceRoomCallback() {
                                @Override
                                public void onSuccess() {
                                    UtilsLog.e("============lc_pickUserToSeat onSuccess");
                                }

                                @Override
                                public void onError(int code, String s) {
                                    UtilsLog.e("============lc_pickUserToSeat:" + s);
                                }
                            });
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }


    public void requestSeatDialog(String id, String name) {
        InviteSeatDialog dialog = new InviteSeatDialog(mContext, name, voiceRoomModel.getUiSeatModels());
        dialog.setOnInviteSeatDialogClick(new InviteSeatDialog.OnInviteSeatDialogClick() {
            @Override
            public void OnClicker(int seatIndex) {
            }
        });
        dialog.show();
    }

    /**
     * Requests a seat for a user who is not yet seated. A seatIndex of -1 means "first available".
     * For example, -1 with getAvailableIndex returning 3 enters seat 3, while a second -1 shows
     * the seats-full toast. A successful enter needs no handling here, because the seat-list
     * stream updates the status.
     */
    public void requestSeat(int seatIndex) {
        if (currentStatus == STATUS_ON_SEAT) {
            return;
        }
        // While a request is pending and the room requires approval, the user is offered the
        // revoke dialog instead of sending another request.
        if (currentStatus == STATUS_WAIT_FOR_SEAT && !voiceRoomModel.currentUIRoomInfo.isFreeEnterSeat()) {
            mView.showRevokeSeatRequest();
            return;
        }
        if (seatIndex == -1) {
            seatIndex = voiceRoomModel.getAvailableIndex();
        }
        if (seatIndex == -1) {
            mView.showToast("当前麦位已满");
            return;
        }
        RCVoiceRoomEngine.getInstance().enterSeat(seatIndex, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
                mView.showToast("上麦失败");
            }
        });
    }

    @Override
    public void enterSeatOwner(UiSeatModel uiSeatModel) {
        if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty || uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            if (emptySeatFragment == null) {
                emptySeatFragment = new EmptySeatFragment();
            }
            boolean isLock = uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking;
            emptySeatFragment.setData(uiSeatModel.getIndex(), isLock ? 1 : 0, uiSeatModel.isMute(), this);
            emptySeatFragment.setSeatActionClickListener(this);
            emptySeatFragment.show(((VoiceRoomFragment) mView).getChildFragmentManager());
        }
    }

    private void setObSeatListChange() {
        // On every seat-list change this redraws the seats, updates the user's seat status and
        // rebuilds memberIds. For example, seats holding "12", "" and "34" give "12,34," and then
        // "12,34" after the last character is trimmed. It then refreshes gift counts with that
        // list.
        disposableList.add(voiceRoomModel.obSeatListChange().subscribe(new Consumer<List<UiSeatModel>>() {
            @Override
            public void accept(List<UiSeatModel> uiSeatModels) throws Throwable {
                ((IVoiceRoomFragmentView) mView).onSeatListChange(uiSeatModels);
                refreshCurrentStatus(uiSeatModels);
                memberIds = "";
                for (UiSeatModel uiSeatModel : uiSeatModels) {
                    if (!TextUtils.isEmpty(uiSeatModel.getUserId())) {
                        memberIds = memberIds + uiSeatModel.getUserId() + ",";
                    }
                }
                if (!TextUtils.isEmpty(memberIds)) {
                    memberIds = memberIds.substring(0, memberIds.length() - 1);
                }
                getGiftCount();
                UtilsLog.e("监听麦位改变 memberIds" + memberIds);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "setObSeatListChange: " + throwable);
            }
        }));
    }

    private int indexSeats;

    /**
     * Scans the seats for the current user and records the seat in indexSeats. Being found sets
     * ON_SEAT. If the user is not found, a pending request (WAIT_FOR_SEAT) is kept, and any other
     * status becomes NOT_ON_SEAT. Exceptions, such as a null UserManager user, are logged rather
     * than ending the seat stream.
     */
    private synchronized void refreshCurrentStatus(List<UiSeatModel> uiSeatModels) {
        try {
            boolean isInSeat = false;
            for (UiSeatModel uiSeatModel : uiSeatModels) {
                if (!TextUtils.isEmpty(uiSeatModel.getUserId()) && !TextUtils.isEmpty(UserManager.get().getId())) {
                    if (uiSeatModel.getUserId().equals(UserManager.get().getId())) {
                        indexSeats = uiSeatModel.getIndex();
                        isInSeat = true;
                        break;
                    }
                }
            }
            if (isInSeat) {
                currentStatus = STATUS_ON_SEAT;
                mView.changeStatus(currentStatus);
            } else if (currentStatus != STATUS_WAIT_FOR_SEAT) {
                currentStatus = STATUS_NOT_ON_SEAT;
            }
            mView.changeStatus(currentStatus);
        } catch (Exception e) {
            Log.e(TAG, "refreshCurrentStatus: " + e);
        }
    }

    private void setObRoomEventChange() {
        // Each event is a pair of an event name and its arguments. Shield events edit the helper's
        // shield list. Request results and cancellations update currentStatus. Kick and room-close
        // events leave the room. The remaining events drive UI updates such as background, counter
        // and screen clearing.
        disposableList.add(voiceRoomModel.obRoomEventChange().subscribe(new Consumer<Pair<String, ArrayList<String>>>() {
            @Override
            public void accept(Pair<String, ArrayList<String>> stringArrayListPair) throws Throwable {
                String first = stringArrayListPair.first;
                UtilsLog.e("first=" + first);
                if (TextUtils.equals(first, Constant.EVENT_ADD_SHIELD)) {
                    Shield shield = new Shield();
                    shield.setName(stringArrayListPair.second.get(0));
                    VoiceEventHelper.helper().getShield().add(shield);
                } else if (TextUtils.equals(first, Constant.EVENT_DELETE_SHIELD)) {
                    // Removing through the iterator avoids a ConcurrentModificationException and
                    // deletes every shield with the matching name, not just the first.
                    Iterator<Shield> iterator = VoiceEventHelper.helper().getShield().iterator();
                    String name = stringArrayListPair.second.get(0);
                    while (iterator.hasNext()) {
                        if (iterator.next().getName().equals(name)) {
                            iterator.remove();
                        }
                    }
                } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_AGREE)) {
                    currentStatus = STATUS_ON_SEAT;
                    // An accepted request sets ON_SEAT and asks the model to take an available
                    // seat, passing an empty string.
                    voiceRoomModel.enterSeatIfAvailable("");
                    mView.changeStatus(currentStatus);
                } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_REFUSE)) {
                    mView.showToast("您的上麦请求被拒绝");
                    currentStatus = STATUS_NOT_ON_SEAT;
                    mView.changeStatus(currentStatus);
                } else if (TextUtils.equals(first, Constant.EVENT_KICK_OUT_OF_SEAT)) {
                    mView.showToast("您已被抱下麦位或麦位被锁");
                } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_CANCEL)) {
                    currentStatus = STATUS_NOT_ON_SEAT;
                    mView.changeStatus(currentStatus);
                } else if (TextUtils.equals(first, Constant.EVENT_MANAGER_LIST_CHANGE)) {
                    MemberCache.getInstance().refreshAdminData(getmVoiceRoomBean().getRoomId());
                    MemberCache.getInstance().refreshCAdminData(getmVoiceRoomBean().getRoomId());
                    Log.e(TAG, "accept: EVENT_MANAGER_LIST_CHANGE");
                } else if (TextUtils.equals(first, Constant.EVENT_KICKED_OUT_OF_ROOM)) {
                    // The second argument holds the kicked user's id, so this event must carry at
                    // least two arguments. Only the user who was kicked leaves the room.
                    if (stringArrayListPair.second.get(1).equals(UserManager.get().getId())) {
                        ToastUtils.s(mContext, "您已被踢出房间");
                        leaveRoom();
                    }
                } else if (TextUtils.equals(first, Constant.EVENT_ROOM_CLOSE)) {
                    VRCenterDialog dialog = new VRCenterDialog(((VoiceRoomFragment) mView).requireActivity(), null);
                    dialog.replaceContent("当前直播已结束", "", null, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leaveRoom();
                        }
                    }, null);
                    // The room-closed dialog cannot be dismissed. Its confirm button is the only
                    // way out, and it leaves the room.
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (TextUtils.equals(first, Constant.EVENT_BACKGROUND_CHANGE)) {
                    mView.setRoomBackground(stringArrayListPair.second.get(0));
                } else if (TextUtils.equals(first, Constant.EVENT_AGREE_MANAGE_PICK)) {
                    if (stringArrayListPair.second.get(0).equals(UserManager.get().getId())) {
                        MToast.show("用户连线成功");
                    }
                } else if (TextUtils.equals(first, Constant.EVENT_REJECT_MANAGE_PICK)) {
                    if (stringArrayListPair.second.get(0).equals(UserManager.get().getId())) {
                        MToast.show("用户拒绝邀请");
                    }
                } else if (TextUtils.equals(first, Constant.VOICE_ROOM_CLEAR_SCREEN)) {
                    mView.screenClear();
                    MToast.show("公屏已清除");
                } else if (TextUtils.equals(first, Constant.VOICE_ROOM_COUNTER_SET)) {
                    // The first argument is parsed to an int for the counter.
                    mView.settingCounter(Utils.parseInt(stringArrayListPair.second.get(0)));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "setObRoomEventChange: " + throwable);
            }
        }));
    }

    public void onNetworkStatus(int networkStatus) {
        mView.onNetworkStatus(networkStatus);
    }

    public SelfSettingFragment showNewSelfSettingFragment(UiSeatModel seatInfo) {
        // The fragment receives the seat, the room id, the shared model and the current user.
        // mVoiceRoomBean must already be loaded.
        SelfSettingFragment selfSettingFragment = new SelfSettingFragment(seatInfo, mVoiceRoomBean.getRoomId(), voiceRoomModel, UserManager.get());
        return selfSettingFragment;
    }

    /**
     * Acts on seat 0, the owner seat. A locked seat shows a toast when is_lm is 0 and opens the
     * seat dialog otherwise. An empty seat goes through enterSeatViewer. An occupied seat loads
     * the user's profile, whether it is the current user or someone else.
     */
    public void onClickRoomOwnerView(FragmentManager fragmentManager) {
        if (voiceRoomModel.getUiSeatModels().size() > 0) {
            UiSeatModel uiSeatModel = (UiSeatModel) voiceRoomModel.getUiSeatModels().get(0);
            if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
                if (is_lm == 0) {
                    MToast.show("该座位已锁定");
                } else {
                    enterSeatViewer(0);
                }
            } else if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {
                enterSeatViewer(0);
            } else if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
                if (!TextUtils.isEmpty(uiSeatModel.getUserId()) && uiSeatModel.getUserId().equals(UserManager.get().getId())) {
                    getUserInfo(uiSeatModel.getUserId());
                } else {
                    getUserInfo(uiSeatModel.getUserId());
                }
            }
        }
    }

    /**
     * Every outgoing room message from this presenter goes through the helper's sendMessage.
     */
    public void sendMessage(MessageContent content) {
        VoiceEventHelper.helper().sendMessage(content);
    }

    @Override
    public void clickLock(User user, int index, boolean isLock, ClickCallback<Boolean> clickCallback) {
        VoiceEventHelper.helper().lockSeat(index, isLock, clickCallback);
    }

    @Override
    public void clickUser(User user) {
        // Opens the profile screen tagged with "live", the room id and the clicked user's id.
        mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class).putExtra("ly", "live").putExtra("id", roomId).putExtra("user_id", user.getId()));
    }

    @Override
    public void clickSettingAdmin(int type, User user, ClickCallback<Boolean> clickCallback) {
        if (mVoiceRoomBean == null) {
            return;
        }
        int is = MemberCache.getInstance().isAdmin(user.getId());
        int is2 = MemberCache.getInstance().isCAdmin(user.getId());

        // Both request objects are built on every call, but only the one chosen by the branches
        // below is executed.
        AddLiveManagePost addLiveManagePost = new AddLiveManagePost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String method, int code, BaseDataResult result) throws Exception {
                super.onSuccess(method, code, result);
                if (result.code == HttpCodes.SUCCESS) {
                    RCChatroomAdmin rcChatroomAdmin = new RCChatroomAdmin();
                    rcChatroomAdmin.setIsAdmin("1");
                    rcChatroomAdmin.setUserId(user.getId());
                    rcChatroomAdmin.setUserName(user.getNickname());
                    sendMessage(rcChatroomAdmin);
                    clickCallback.onResult(true, "");
                } else {
                    MToast.show(result.msg);
                }
            }
        });
        DelLiveManagePost delLiveManagePost = new DelLiveManagePost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String method, int code, BaseDataResult result) throws Exception {
                super.onSuccess(method, code, result);
                if (result.code == HttpCodes.SUCCESS) {
                    RCChatroomAdmin rcChatroomAdmin = new RCChatroomAdmin();
                    rcChatroomAdmin.setIsAdmin("0");
                    rcChatroomAdmin.setUserId(user.getId());
                    rcChatroomAdmin.setUserName(user.getNickname());
                    sendMessage(rcChatroomAdmin);
                    clickCallback.onResult(true, "");
                } else {
                    MToast.show(result.msg);
                }
            }
        });

        if (type == 1) {
            if (is2 == 0) {
                addLiveManagePost.live_id = mVoiceRoomBean.getRoomId();
                addLiveManagePost.manage_id = user.getId();
                addLiveManagePost.type = type;
                addLiveManagePost.execute(true);
            } else {
                delLiveManagePost.live_id = mVoiceRoomBean.getRoomId();
                delLiveManagePost.manage_id = user.getId();
                delLiveManagePost.type = type;
                delLiveManagePost.execute(true);
            }
        } else {
            if (is == 0) {
                addLiveManagePost.live_id = mVoiceRoomBean.getRoomId();
                addLiveManagePost.manage_id = user.getId();
                addLiveManagePost.type = type;
                addLiveManagePost.execute(true);
            } else {
                delLiveManagePost.live_id = mVoiceRoomBean.getRoomId();
                delLiveManagePost.manage_id = user.getId();
                delLiveManagePost.type = type;
                delLiveManagePost.execute(true);
            }
        }
    }

    @Override
    public void clickInviteSeat(int seatIndex, User user, ClickCallback<Boolean> clickCallback) {
        InviteSeatDialog inviteSeatDialog = new InviteSeatDialog(mContext, user.getNickname(), voiceRoomModel.getUiSeatModels());
        inviteSeatDialog.setOnInviteSeatDialogClick(new InviteSeatDialog.OnInviteSeatDialogClick() {
            @Override
            public void OnClicker(int index) {
                RCChatroomDM rCChatroomDM = new RCChatroomDM();
                rCChatroomDM.setSeat_index("" + index);
                rCChatroomDM.setMsg_name("PickUserSeatIndex");
                sendMessage(rCChatroomDM);
                new Thread(() -> {
                    try {
                        Thread.sleep(3000);
                        UIKit.runOnUiThread(() -> {
                            if (PKManager.get().getPkState().enableAction()) {
                RCVoiceRoomEngine.getInstance().pickUserToSeat(user.getId(), new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String s) {
                        UtilsLog.e("============lc_pickUserToSeat:" + s);
                    }
                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();

            }
        });
        inviteSeatDialog.show();
    }


    @Override
    public void acceptRequestSeat(String accountId, ClickCallback<Boolean> clickCallback) {
        VoiceEventHelper.helper().acceptRequestSeat(accountId, clickCallback);
    }

    @Override
    public void cancelRequestSeat(ClickCallback<Boolean> clickCallback) {
        // If no callback is given, the method returns before any toast or event. On success, a
        // cancel event is pushed into the model, and the room-event handler turns it into
        // NOT_ON_SEAT. On failure, a user who is already seated gets a specific toast, and anyone
        // else sees the engine's message.
        VoiceEventHelper.helper().cancelRequestSeat(new ClickCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean, String msg) {
                if (clickCallback == null) {
                    return;
                }
                clickCallback.onResult(aBoolean, msg);
                if (aBoolean) {
                    MToast.show("已撤回连线申请");
                    voiceRoomModel.sendRoomEvent(new Pair<>(Constant.EVENT_REQUEST_SEAT_CANCEL, new ArrayList<>()));
                } else {
                    if (voiceRoomModel.userInSeat()) {
                        MToast.show("您已经在麦上了哦");
                    } else {
                        MToast.show(msg);
                    }
                }
            }
        });
    }

    @Override
    public void clickFollow(boolean isFollow, RCFollowMsg followMsg) {
    }

    @Override
    public void rejectRequestSeat(String accountId, ClickCallback<Boolean> clickCallback) {
    }

    @Override
    public void clickKickSeat(User user, ClickCallback<Boolean> clickCallback) {
        // The gift dialog is closed through EventBus before the kick, so it does not stay open for
        // a user who is leaving the seat.
        EventBus.getDefault().post(new GiftDialogCloseEvent());
        VoiceEventHelper.helper().kickUserFromSeat(user, clickCallback);
    }

    @Override
    public void clickMuteSeat(User user, int index, boolean shouldMute, ClickCallback<Boolean> clickCallback) {
        EventBus.getDefault().post(new GiftDialogCloseEvent());
        VoiceEventHelper.helper().muteSeat(index, shouldMute, clickCallback);
    }

    @Override
    public void clickKickRoom(User user, ClickCallback<Boolean> clickCallback) {
        seatMuteDialog = new SeatMuteDialog(mContext, 0) {
            @Override
            public void onAffirm(String seconds) {
                loadingDialog.show();
                LiveUserTabooPost liveUserTabooPost = new LiveUserTabooPost(new AsyCallBack<BaseDataResult>() {
                    @Override
                    public void onSuccess(String method, int code, BaseDataResult baseDataResult) throws Exception {
                        super.onSuccess(method, code, baseDataResult);
                        if (baseDataResult.code == HttpCodes.SUCCESS) {
                            VoiceEventHelper.helper().kickUserFromRoom(user, clickCallback);
                            EventBus.getDefault().post(new MemberSettingCloseEvent());
                            EventBus.getDefault().post(new GiftDialogCloseEvent());
                            seatMuteDialog.dismiss();
                        } else {
                            ToastUtils.s(mContext, baseDataResult.msg);
                        }
                    }

                    @Override
                    public void onEnd(String method, int code) throws Exception {
                        super.onEnd(method, code);
                        loadingDialog.dismiss();
                    }
                });
                liveUserTabooPost.live_id = roomId;
                liveUserTabooPost.target_id = user.getId();
                liveUserTabooPost.minute = seconds;
                liveUserTabooPost.type = 0;
                liveUserTabooPost.execute(false);
            }
        };
        if (!seatMuteDialog.isShowing()) {
            seatMuteDialog.show();
        }
    }

    @Override
    public void clickRoomBan(User user, ClickCallback<Boolean> clickCallback) {
        seatMuteDialog = new SeatMuteDialog(mContext, 1) {
            @Override
            public void onAffirm(String seconds) {
                loadingDialog.show();
                LiveUserTabooPost liveUserTabooPost = new LiveUserTabooPost(new AsyCallBack<BaseDataResult>() {
                    @Override
                    public void onSuccess(String method, int code, BaseDataResult baseDataResult) throws Exception {
                        super.onSuccess(method, code, baseDataResult);
                        if (baseDataResult.code == HttpCodes.SUCCESS) {
                            RCChatroomKickOut rcChatroomKickOut = new RCChatroomKickOut();
                            rcChatroomKickOut.setUserId(UserManager.get().getId());
                            rcChatroomKickOut.setUserName(UserManager.get().getNickname());
                            rcChatroomKickOut.setTargetId(user.getId());
                            if (TextUtils.isEmpty(user.getNickname())) {
                                rcChatroomKickOut.setTargetName(user.name);
                            } else {
                                rcChatroomKickOut.setTargetName(user.getNickname());
                            }
                            rcChatroomKickOut.setType("1");
                            RCChatRoomMessageManager.sendChatMessage(getRoomId(), rcChatroomKickOut, true, null, null);
                            clickCallback.onResult(true, "禁言成功");
                            seatMuteDialog.dismiss();
                            EventBus.getDefault().post(new MemberSettingCloseEvent());
                            EventBus.getDefault().post(new GiftDialogCloseEvent());
                        } else {
                            ToastUtils.s(mContext, baseDataResult.msg);
                        }
                    }

                    @Override
                    public void onEnd(String method, int code) throws Exception {
                        super.onEnd(method, code);
                        loadingDialog.dismiss();
                    }
                });
                liveUserTabooPost.live_id = roomId;
                liveUserTabooPost.target_id = user.getId();
                liveUserTabooPost.minute = seconds;
                liveUserTabooPost.type = 1;
                liveUserTabooPost.execute(true, 1);

            }
        };
        if (!seatMuteDialog.isShowing()) {
            seatMuteDialog.show();
        }
    }

    @Override
    public void cancelInvitation(String accountId, ClickCallback<Boolean> clickCallback) {
    }

    @Override
    public void showSeatOperationViewPagerFragment(int seatIndex, int tabIndex) {
    }

    @Override
    public void clickSettingAdmin(User user, ClickCallback<Boolean> clickCallback) {
    }

    @Override
    public void switchToSeat(int seatIndex, ClickCallback<Boolean> clickCallback) {
    }

    /**
     * Builds the gift recipient list from the seated users, sorted by seat index. If any seated
     * user is missing from the member cache, it returns without opening the dialog. A given user
     * who is not seated is added last with seat index -1.
     */
    public void sendGift(String sendUserId, User user) {
        ArrayList<Member> memberArrayList = new ArrayList<>();
        ArrayList<UiSeatModel> uiSeatModels = voiceRoomModel.getUiSeatModels();
        UtilsLog.e("uiSeatModels:" + uiSeatModels.size());
        String string = "";
        for (UiSeatModel uiSeatModel : uiSeatModels) {
            UtilsLog.e("uiSeatModel:" + GsonUtil.obj2Json(uiSeatModel.getMember()));
            String userId = uiSeatModel.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                User seatUser = MemberCache.getInstance().getMember(userId);
                if (seatUser == null) {// 本地获取不到用户信息直接 return
                    return;
                }

                // Ids are prepended. For example, seats holding A and then B give "B,A,". Adding a
                // leading comma gives ",B,A,", so the contains check below matches whole ids only:
                // ",A," is found but ",C," is not.
                string = userId + "," + string;

                Member member = Member.fromUser(seatUser);
                member.setSeatIndex(uiSeatModel.getIndex());
                memberArrayList.add(member);
            }
        }
        Collections.sort(memberArrayList, new Comparator<Member>() {
            @Override
            public int compare(Member o1, Member o2) {
                // Subtraction works as the comparator because seat indices are small non-negative
                // ints.
                return o1.getSeatIndex() - o2.getSeatIndex();
            }
        });
        if (user != null) {
            // With a non-null user, an empty sendUserId aborts without opening the dialog.
            if (TextUtils.isEmpty(sendUserId)) {
                return;
            }
            if (!("," + string).contains("," + sendUserId + ",")) {
                Member member = Member.fromUser(user);
                member.setSeatIndex(-1);
                memberArrayList.add(member);
            }
        }
        UtilsLog.e("getCreateUserId:" + getCreateUserId());
        UtilsLog.e("memberArrayList:" + GsonUtil.obj2Json(memberArrayList));
        ((IVoiceRoomFragmentView) mView).showSendGiftDialog(mVoiceRoomBean, getCreateUserId(), memberArrayList, sendUserId);
    }

    @Override
    public void clickSendGift(User user) {
        sendGift(user.getId(), user);
    }

    @Override
    public void clickTA(User user) {
        // The input is prefilled with "@", the nickname and two spaces. An empty send shows a
        // toast. Otherwise the text is broadcast as a barrage carrying the sender's level,
        // portrait and anchor grade. UserManager.get().anchor_grade must be non-null.
        String atFormat = "@" + user.getNickname() + "  ";
        InputBarDialog inputBarDialog = new InputBarDialog(mContext, atFormat, new InputBar.InputBarListener() {
            @Override
            public boolean onClickEmoji() {
                return false;
            }

            @Override
            public void onClickSend(String content, boolean isEmoji) {
                //发送消息
                if (TextUtils.isEmpty(content)) {
                    MToast.show("消息不能为空");
                    return;
                }

                RCChatroomBarrage rcChatroomBarrage = new RCChatroomBarrage();
                rcChatroomBarrage.setContent(content);
                rcChatroomBarrage.setUserId(UserManager.get().getId());
                rcChatroomBarrage.setUserName(UserManager.get().getNickname());
                rcChatroomBarrage.setUserLevelImg(ImageUtils.getImageUrl(UserManager.get().user_grade.grade_img));
                rcChatroomBarrage.setUserLevel(UserManager.get().user_grade.grade);
                rcChatroomBarrage.setUserPortrait(UserManager.get().getPortraitUrl());
                rcChatroomBarrage.setUserAnchor(UserManager.get().anchor_grade.grade_img);
                sendMessage(rcChatroomBarrage);
            }
        });
        inputBarDialog.show();

    }

    @Override
    public void showRevokeSeatRequestFragment() {
        RevokeSeatRequestFragment fragment = new RevokeSeatRequestFragment();
        fragment.setSeatActionClickListener(this);
        fragment.show(((VoiceRoomFragment) mView).getChildFragmentManager());
    }

    /**
     * Both parameters are ignored. The user enters the seat stored in posi by the last
     * PickUserSeatIndex DM, so posi must hold a numeric index or Integer.valueOf throws.
     */
    public void showPickReceivedDialog(boolean isLm, String content) {
        // 上到最近一次收到的抱麦消息指定的麦位
        RCVoiceRoomEngine.getInstance().enterSeat(Integer.valueOf(posi), new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String s) {
            }
        });
    }


    public void leaveRoom() {
        leaveRoom(null);
    }

    /**
     * Leaves through the helper with a loading dialog shown. On success the view is finished first
     * and then the optional callback runs. On error only a toast is shown and the callback is not
     * called, so exitRoom does not launch the next room.
     */
    public void leaveRoom(IRoomCallBack callBack) {
        mView.showLoading("");
        VoiceEventHelper.helper().leaveRoom(new IRoomCallBack() {
            @Override
            public void onSuccess() {
                UtilsLog.e("==============leaveRoom onSuccess");
                mView.dismissLoading();
                mView.finish();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                UtilsLog.e("==============leaveRoom onError code=" + code + " message=" + msg);
                mView.dismissLoading();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Music playback is released before leaving, and the screen finishes only after the helper
     * reports success.
     */
    public void closeRoom() {
        mView.showLoading("正在关闭房间");
        RCMusicControlEngine.getInstance().release();
        VoiceEventHelper.helper().leaveRoom(new IRoomCallBack() {
            @Override
            public void onSuccess() {
                mView.dismissLoading();
                mView.finish();
            }

            @Override
            public void onError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Writes the new notice into the model's existing room info object and pushes it to the
     * engine. On success a text message announces the update. The extra field is also what
     * setObRoomInfoChange shows as the notice.
     */
    public void modifyNotice(String notice) {
        RCVoiceRoomInfo rcRoomInfo = voiceRoomModel.currentUIRoomInfo.getRcRoomInfo();
        rcRoomInfo.setExtra(notice);
        RCVoiceRoomEngine.getInstance().setRoomInfo(rcRoomInfo, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                sendNoticeModifyMessage();
                Log.d(TAG, "onSuccess: ");
            }

            @Override
            public void onError(int errorCode, IError e) {
                UtilsLog.e("setRoomInfo code=" + errorCode + "iError=" + e.getNativeError());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The listeners are removed after the base presenter's own teardown.
        super.onDestroy();
        unInitListener();
    }

    /**
     * Disposing every subscription before clearing the list stops model and message streams from
     * calling the view after it is destroyed. The model is also detached from the helper's engine
     * events.
     */
    public void unInitListener() {
        for (Disposable disposable : disposableList) {
            disposable.dispose();
        }
        disposableList.clear();
        VoiceEventHelper.helper().removeRCVoiceRoomEventListener(voiceRoomModel);
    }

    private void sendNoticeModifyMessage() {
        TextMessage textMessage = TextMessage.obtain("房间公告已更新!");
        sendMessage(textMessage);
    }

    /**
     * Builds the settings menu for the current role. The owner gets 10 items, including notice,
     * background and music. A non-owner gets 9 items when is_lm is non-zero and 6 otherwise. The
     * gift-show item starts with status 1 when the saved preference is on and 0 when it is off.
     */
    public void showSettingDialog() {
        if (roomOwnerType == RoomOwnerType.VOICE_OWNER) {
            funList = Arrays.asList(
                    new MutableLiveData<IFun.BaseFun>(new RoomShareFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomTaskFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomDrawFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomMessageFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomNoticeFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomBackgroundFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomJSQFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomMusicFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomNoVoFun(0)),
                    new MutableLiveData<IFun.BaseFun>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0))
            );
        } else {
            if (is_lm != 0) {
                funList = Arrays.asList(
                        new MutableLiveData<IFun.BaseFun>(new RoomShareFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomTaskFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomDrawFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomBackgroundFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomJSQFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomMessageFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomGuardFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomNoVoFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0))
                );
            } else {
                funList = Arrays.asList(
                        new MutableLiveData<IFun.BaseFun>(new RoomShareFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomTaskFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomDrawFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomMessageFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomGuardFun(0)),
                        new MutableLiveData<IFun.BaseFun>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0))
                );

            }
        }
        UtilsLog.e("showSettingDialog isMute" + voiceRoomModel.currentUIRoomInfo.isMute());
        ((IVoiceRoomFragmentView) mView).showSettingDialog(funList);
    }

    @Override
    public void clickItem(MutableLiveData<IFun.BaseFun> item, int position) {
        IFun.BaseFun fun = item.getValue();
        if (fun instanceof RoomShareFun) {
            mView.showShareDialog();
        } else if (fun instanceof RoomTaskFun) {
            mView.showTaskDialog();
        } else if (fun instanceof RoomNoVoFun) {
            mView.NoSpeak();
        } else if (fun instanceof RoomDrawFun) {
            mView.showDrawDialog();
        } else if (fun instanceof RoomMessageFun) {
            mView.showMessage();
        } else if (fun instanceof RoomNoticeFun) {
            mView.showNoticeDialog(true);
        } else if (fun instanceof RoomBackgroundFun) {
            mView.showRoomManger();
        } else if (fun instanceof RoomJSQFun) {
            mView.showJSQ();
        } else if (fun instanceof RoomGuardFun) {
            mView.showGuard();
        } else if (fun instanceof RoomMuteFun) {
            if (fun.getStatus() == 1) {
                muteAllRemoteStreams(false);
            } else {
                muteAllRemoteStreams(true);
            }
        } else if (fun instanceof RoomMusicFun) {
            UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(UserManager.get().getId());
            if (uiSeatModel == null || uiSeatModel.getSeatStatus() != RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
                mView.showToast("请先上麦之后再播放音乐");
            } else {
                mView.showMusicDialog();
            }
        } else if (fun instanceof RoomGiftShowFun) {
            if (fun.getStatus() == 1) {
                MyApplication.basePreferences.saveGiftShow(false);
            } else {
                MyApplication.basePreferences.saveGiftShow(true);
            }
            mView.setShowGift();
        }
    }

    /**
     * The engine, the UI room info and the helper are kept in step, so a rejoin restores the same
     * mute state from the helper.
     */
    public void muteAllRemoteStreams(boolean shouldMute) {
        RCVoiceRoomEngine.getInstance().muteAllRemoteStreams(shouldMute);
        voiceRoomModel.currentUIRoomInfo.setMute(shouldMute);
        VoiceEventHelper.helper().setMuteAllRemoteStreams(shouldMute);
        if (shouldMute) {
            MToast.show("扬声器已静音");
        } else {
            MToast.show("已取消静音");
        }
    }

    /**
     * 锁定所有座位
     *
     * @param shouldLock 是否锁定
     */
    private void lockOtherSeats(boolean shouldLock) {
        // The callback is null, so the toast shows at once and does not depend on the engine's
        // result.
        RCVoiceRoomEngine.getInstance().lockOtherSeats(shouldLock, null);
        if (shouldLock) {
            MToast.show("全部座位已锁定");
        } else {
            MToast.show("已解锁全座");
        }
    }

    private void setAllSeatLock(boolean shouldLock) {
        // Mutes or unmutes every other seat through muteOtherSeats, with a null callback, so the
        // toast does not depend on the result.
        RCVoiceRoomEngine.getInstance().muteOtherSeats(shouldLock, null);
        if (shouldLock) {
            MToast.show("全部麦位已静音");
        } else {
            MToast.show("已解锁全麦");
        }
    }

    public void setSeatMode(boolean freeEnterSeat) {
        // The local flag changes before the engine call returns, so requestSeat sees the new mode
        // straight away. Success shows a toast describing the mode, and failure shows the engine's
        // native error.
        voiceRoomModel.currentUIRoomInfo.setFreeEnterSeat(freeEnterSeat);
        RCVoiceRoomEngine.getInstance().setRoomInfo(voiceRoomModel.currentUIRoomInfo.getRcRoomInfo(), new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                if (freeEnterSeat) {
                    MToast.show("当前观众可自由上麦");
                } else {
                    MToast.show("当前观众上麦要申请");
                }
            }

            @Override
            public void onError(int errorCode, IError e) {
                UtilsLog.e("setSeatMode code=" + errorCode + "iError=" + e.getNativeError());
                MToast.show(e.getNativeError());
            }
        });
    }

    /**
     * Updates the local bean and view first. The notify then sends EVENT_BACKGROUND_CHANGE to the
     * room, and other clients apply it in setObRoomEventChange.
     */
    public void selectBackground(String item) {
        mVoiceRoomBean.setBackgroundUrl(item);
        mView.setRoomBackground(item);
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_BACKGROUND_CHANGE, item, null);
    }

    @Override
    public void onSendGiftSuccess(List<MessageContent> messageContents) {
        // A null or empty list sends nothing. Otherwise each message is sent in list order through
        // the helper.
        if (messageContents == null || messageContents.isEmpty()) {
            return;
        }
        for (MessageContent m : messageContents) {
            sendMessage(m);
        }
        UtilsLog.e("发送礼物成功");
    }

    @Override
    public void onUserInfo(String userId) {
        getUserInfo(userId);
    }

    /**
     * Does nothing until a room id is known. It refreshes member data for the seated ids in
     * memberIds and copies each user's num (parsed with Integer.parseInt) and is_lm onto that
     * user's seat model. Then it redraws seat 0, so the owner seat shows the owner's data once it
     * arrives.
     */
    public void getGiftCount() {
        if (mVoiceRoomBean == null || TextUtils.isEmpty(mVoiceRoomBean.getRoomId())) {
            return;
        }
        MemberCache.getInstance().refreshMemberData(mVoiceRoomBean.getRoomId(), memberIds, new ResultCallback() {
            @Override
            public void onSuccess(List<User> users) {
                for (int i = 0; i < users.size(); i++) {
                    UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(users.get(i).getId());
                    if (uiSeatModel != null) {
                        uiSeatModel.setGiftCount(Integer.parseInt(users.get(i).num));
                        uiSeatModel.setLm(users.get(i).is_lm);
                    }
                }
                mView.refreshRoomOwner(voiceRoomModel.getUiSeatModels().get(0)); // 麦上用户的信息到了: 房主麦位显示房主的名字
            }
        });
    }

    /**
     * Shows the loading dialog, then fetches the profile. On a success code the view gets the
     * profile together with the user's seat model, which is null when the user is not seated. The
     * loading dialog closes in onEnd whatever the result.
     */
    public void getUserInfo(String user_id) {
        loadingDialog.show();
        UserInfoPost userInfoPost = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
            @Override
            public void onSuccess(String method, int code, UserInfoResult userInfoResult) throws Exception {
                super.onSuccess(method, code, userInfoResult);
                if (userInfoResult.code == HttpCodes.SUCCESS) {
                    UiSeatModel seatModel = voiceRoomModel.getSeatInfoByUserId(user_id);
                    mView.showUserSetting(userInfoResult.data, seatModel);
                }
            }

            @Override
            public void onEnd(String method, int code) throws Exception {
                super.onEnd(method, code);
                loadingDialog.dismiss();
            }
        });
        userInfoPost.user_id = user_id;
        userInfoPost.execute(false);
    }

    public void refreshRoomMember() {
        MemberCache.getInstance().fetchData(getRoomId());
    }

    /**
     * Starts moving to a broadcast's room by fetching its data with the roomInfo post. The move
     * itself happens in that post's callback through exitRoom.
     */
    public void jumpRoom(RCAllBroadcastMessage message) {
        roomInfo.live_id = message.getRoomId();
        roomInfo.token = MyApplication.basePreferences.getToken();
        roomInfo.execute(false);
    }

    /**
     * A room already in the cached room-id list is switched to in place. Any other room is
     * launched only after leaving this one succeeds. If leaving fails, the launch never happens.
     */
    public void exitRoom(int roomType, String roomId) {
        if (RoomListIdsCache.get().contains(roomId)) {
            mView.switchOtherRoom(roomId);
        } else {
            leaveRoom(new IRoomCallBack() {
                @Override
                public void onSuccess() {
                    IntentWrap.launchRoom(((VoiceRoomFragment) mView).requireContext(), roomType, roomId, false);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    public Boolean getIsMic() {
        if (mVoiceRoomBean != null) {
            return voiceRoomModel.isRecordingStatus();
        }
        return false;
    }

    /**
     * Toggles the recording flag and the engine's recording inside a Completable that runs
     * synchronously on subscribe. For example, with the status true, the engine is called with
     * false, the status becomes false and the posted event carries true. Errors are shown as a
     * toast.
     */
    @SuppressLint("CheckResult")
    public void getClickSwitchMic() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Throwable {
                RCVoiceRoomEngine.getInstance().disableAudioRecording(!voiceRoomModel.isRecordingStatus());
                voiceRoomModel.setRecordingStatus(!voiceRoomModel.isRecordingStatus());
                EventBus.getDefault().post(new SettingMicEvent(!voiceRoomModel.isRecordingStatus()));
                emitter.onComplete();
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Throwable {

            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                MToast.show(throwable.toString());
            }

        }).subscribe();
        // Both audio listeners return each frame's bytes unchanged, so the recorded and mixed
        // audio pass through untouched.
        RCRTCEngine.getInstance().getDefaultAudioStream().setRecordAudioDataListener(new IRCRTCAudioDataListener() {
            @Override
            public byte[] onAudioFrame(RCRTCAudioFrame rcrtcAudioFrame) {
                byte[] bytes = rcrtcAudioFrame.getBytes();
                return bytes;
            }
        });
        RCRTCEngine.getInstance().getDefaultAudioStream().setMixedAudioDataListener(new IRCRTCAudioDataListener() {
            @Override
            public byte[] onAudioFrame(RCRTCAudioFrame rcrtcAudioFrame) {
                byte[] bytes = rcrtcAudioFrame.getBytes();
                return bytes;
            }
        });
    }

    /**
     * Stores the expression animation and image on the user's seat model. Users who are not seated
     * are skipped.
     */
    public void onSetSVGA(String user_id, String Svga, String image) {
        UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(user_id);
        if (uiSeatModel != null) {
            uiSeatModel.setSvga(Svga);
            uiSeatModel.setImage(image);
        }
    }
}
