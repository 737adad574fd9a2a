/*
 * Runs the voice-room screen as its presenter. It loads the room record over HTTP, resets the
 * engine and then joins or creates this room, and connects engine events, the model's Rx streams
 * and the member cache to the fragment view. Actions from the seat, member, gift and settings
 * dialogs come back through the listener interfaces and become engine calls, HTTP posts or
 * chat-room messages. The shared state is currentStatus, mVoiceRoomBean, roomOwnerType and
 * memberIds. init must run before any callback, because it sets the context, the loading dialog
 * and the room id that the callbacks read; onDestroy releases the subscriptions collected in
 * disposableList.
 */
package com.lc.swallowvoice.voiceroom;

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
import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.AudioQuality;
import cn.rongcloud.voiceroom.model.AudioScenario;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.google.gson.Gson;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.activity.PersonalHomeActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.eventbus.SettingMicEvent;
import com.lc.swallowvoice.utils.ImageUtils;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.Utils;
import com.lc.swallowvoice.utils.UtilsLog;
import com.lc.swallowvoice.voiceroom.api.AddLiveManagePost;
import com.lc.swallowvoice.voiceroom.api.DelLiveManagePost;
import com.lc.swallowvoice.voiceroom.api.LiveUserTabooPost;
import com.lc.swallowvoice.voiceroom.api.PartyRoomInfoPost;
import com.lc.swallowvoice.voiceroom.api.UserInfoPost;
import com.lc.swallowvoice.voiceroom.base.BasePresenter;
import com.lc.swallowvoice.voiceroom.bean.CommandMessageItem;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.SendInvitationBean;
import com.lc.swallowvoice.voiceroom.bean.Shield;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.dialog.EmptySeatFragment;
import com.lc.swallowvoice.voiceroom.dialog.ICommonDialog;
import com.lc.swallowvoice.voiceroom.dialog.InputPasswordDialog;
import com.lc.swallowvoice.voiceroom.dialog.InviteSeatFragment;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingFragment;
import com.lc.swallowvoice.voiceroom.dialog.RequestSeatFragment;
import com.lc.swallowvoice.voiceroom.dialog.RevokeSeatRequestFragment;
import com.lc.swallowvoice.voiceroom.dialog.SeatMuteDialog;
import com.lc.swallowvoice.voiceroom.dialog.SelfSettingMyFragment;
import com.lc.swallowvoice.voiceroom.dialog.VRCenterDialog;
import com.lc.swallowvoice.voiceroom.eventbus.GiftDialogCloseEvent;
import com.lc.swallowvoice.voiceroom.eventbus.MemberSettingCloseEvent;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.httpresult.PartyRoomInfoResult;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.lc.swallowvoice.voiceroom.inter.ClickCallback;
import com.lc.swallowvoice.voiceroom.inter.IFun;
import com.lc.swallowvoice.voiceroom.inter.IResultBack;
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
import com.lc.swallowvoice.voiceroom.model.MyRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.music.MusicApi;
import com.lc.swallowvoice.voiceroom.music.MusicBean;
import com.lc.swallowvoice.voiceroom.provider.VoiceRoomProvider;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomBackgroundFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomDrawFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGiftShowFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGuardFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomJSQFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMessageFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMusicFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMuteFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomNoticeFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomPKFun;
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
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;

/**
 * The class implements several listener interfaces so that one instance can be the click target of
 * every seat, member, gift and settings dialog. Wherever a fragment manager, activity, context or
 * lifecycle owner is needed, mView is cast to MyRoomFragment, so the view must be that fragment.
 */
public class MyRoomPresenter extends BasePresenter<IVoiceRoomFragmentView> implements OnItemClickListener<MutableLiveData<IFun.BaseFun>>, IVoiceRoomPresent, MemberSettingFragment.OnMemberSettingClickListener, GiftFragment.OnSendGiftListener, RoomTitleBar.OnFollowClickListener, ICommonDialog {
    private String TAG = "NewVoiceRoomPresenter";
    /**
     * The model holds the seat list, the request list, the room info and the recording flag.
     * initListener registers it with VoiceEventHelper as the engine event listener, and engine
     * callbacks reach this presenter through its streams.
     */
    private MyRoomModel voiceRoomModel;
    /**
     * Built on the first call to the private leaveRoom and reused for every later engine re-init.
     */
    private RCRTCConfig rcrtcConfig;
    /**
     * Assigned only inside setCurrentRoom, so it is null until a join or reattach reaches that
     * point. Before then, comparisons with PERSONAL_OWNER are false and owner-only branches are
     * not taken.
     */
    private RoomOwnerType roomOwnerType;
    private String roomId;//房间id

    /**
     * The room record from the last successful room-info response. The string getters below return
     * an empty string while it is null. roomInfoPost and the jump request roomInfo both overwrite
     * it.
     */
    private VoiceRoomBean mVoiceRoomBean;
    private VRCenterDialog confirmDialog;
    private EmptySeatFragment emptySeatFragment;


    private boolean isCreate;
    /**
     * True when the helper already tracks this room id, so the engine session is reattached
     * instead of being joined again.
     */
    private boolean isInRoom;

    /**
     * Subscriptions that unInitListener disposes and clears together; each initListener call adds
     * a new set.
     */
    private List<Disposable> disposableList = new ArrayList<>();

    private InputPasswordDialog inputPasswordDialog;
    /**
     * Created in init and shown around the ban, kick and user-info requests; onEnd of each request
     * hides it again.
     */
    private LoadingDialog loadingDialog;

    /**
     * The notice text last computed by the room-info subscription, read through getNotice.
     */
    private String notice;


    public String getNotice() {
        return notice;
    }

    /**
     * Builds the model with this presenter and the same lifecycle. No network or engine work
     * starts until init is called.
     */
    public MyRoomPresenter(IVoiceRoomFragmentView mView, Lifecycle lifecycle) {
        super(mView, lifecycle);
        voiceRoomModel = new MyRoomModel(this, lifecycle);
    }

    private Context mContext;

    /**
     * Entry point. It stores the context and the room id, checks whether the helper is already in
     * this room, then fetches the room record; that fetch's callback chooses between reattaching
     * and a full leave-then-join.
     */
    public void init(Context context, String roomid, boolean isC) {
        loadingDialog = new LoadingDialog(context);
        this.mContext = context;
        roomId = roomid;
        isCreate = isC;
        // Compares against the room id that the helper last recorded through changeUserRoom. After
        // a leave that id is empty, so this is false.
        isInRoom = TextUtils.equals(VoiceEventHelper.helper().getRoomId(), roomId);
        getRoomInfo(roomId, isCreate);
    }

    /**
     * Room-info request for the room being opened. Its callback decides which path is used to
     * enter the room.
     */
    PartyRoomInfoPost roomInfoPost = new PartyRoomInfoPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String toast, int type, PartyRoomInfoResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                mVoiceRoomBean = result.data;

                // A room record without an anchor cannot be shown, so the screen closes before any
                // engine work starts.
                if (mVoiceRoomBean.anchor == null) {
                    MToast.finishShow("当前房间创建失败");
                    mView.dismissLoading();
                    mView.finish();
                    return;
                }
                // Saves the user object that comes with the room before either entry path runs;
                // both paths read UserManager.get() for ids, nicknames and grades.
                UserManager.save(result.data.user);
                // Reattach path. The engine is already in this room, so the listeners are rebound,
                // and the status, the speaker mute flag and the seats are copied from the helper's
                // cached state instead of joining again.
                if (isInRoom) {
                    initListener(roomId);
                    currentStatus = VoiceEventHelper.helper().getCurrentStatus();
                    mView.changeStatus(currentStatus);
                    voiceRoomModel.currentUIRoomInfo.setMute(VoiceEventHelper.helper().getMuteAllRemoteStreams());
                    // Pushes the helper's cached seat list through the model, so the seat streams
                    // subscribed just before emit it and the seat views are rebuilt.
                    voiceRoomModel.onSeatInfoUpdate(VoiceEventHelper.helper().getRCVoiceSeatInfoList());
                    setCurrentRoom(mVoiceRoomBean);
                    // Only non-owners ask for the playing song at this point.
                    if (roomOwnerType != RoomOwnerType.PERSONAL_OWNER)
                        refreshMusicView(true);

                } else {
                    // Fresh entry. Whatever room the engine is in is left first, and the callback
                    // then joins or creates this room.
                    leaveRoom(roomId, isCreate, true);
                }
            } else {
                // Any non-success code closes the screen after a toast.
                MToast.finishShow("直播间进入失败");
                mView.dismissLoading();
                mView.finish();
            }
        }
    });

    /**
     * A second room-info request, used only by jumpRoom for the room named in a broadcast. On
     * success it passes the new room's type and id to exitRoom, which either switches rooms in
     * place or leaves and launches the new one.
     */
    PartyRoomInfoPost roomInfo = new PartyRoomInfoPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String toast, int type, PartyRoomInfoResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                mVoiceRoomBean = result.data;
                if (mVoiceRoomBean != null) {
                    exitRoom(mVoiceRoomBean.getRoomType(), mVoiceRoomBean.getRoomId());
                }
            } else {
                mView.dismissLoading();
                // Only code 30001 gets a toast here; any other failure just hides the loading
                // view.
                if (result.code == 30001) {
                    mView.showToast("房间不存在了");
                }
            }
        }
    });

    /**
     * The loading view shown here is hidden later by createAndJoinRoom success, by the first
     * online-count update in setCurrentRoom, or by an error path. joinRoom success does not hide
     * it itself.
     */
    public void getRoomInfo(String live_id, boolean isCreate) {
        mView.showLoading("");
        roomInfoPost.live_id = live_id;
        roomInfoPost.token = MyApplication.basePreferences.getToken();
        roomInfoPost.execute(false);
    }

    /**
     * Restarts the RTC engine with the hardware-codec config, then leaves the voice room. When
     * isJoin is true the join runs from both the success and the error callback, so a failed leave
     * still goes on to enter the new room.
     */
    private void leaveRoom(String roomid, boolean isCreate, boolean isJoin) {
        RCRTCEngine.getInstance().unInit();
        if (rcrtcConfig == null) {
            rcrtcConfig = RCRTCConfig.Builder.create()
                    .enableHardwareDecoder(true)
                    .enableHardwareEncoder(true)
                    .build();
        }
        RCRTCEngine.getInstance().init(mContext, rcrtcConfig);
        RCVoiceRoomEngine.getInstance().leaveRoom(new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                UtilsLog.e("==============leaveRoom onSuccess");
                // Clears the room id recorded in the helper, so later isInRoom checks see no
                // current room.
                VoiceEventHelper.helper().changeUserRoom("");
                if (isJoin) {
                    // The join is posted rather than called inline, so it runs after this leave
                    // callback has returned.
                    UIKit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinRoom(roomid, isCreate);
                        }
                    }, 0);
                }
            }

            @Override
            public void onError(int i, IError iError) {
                if (isJoin) {
                    joinRoom(roomid, isCreate);
                }
                UtilsLog.e("leaveRoom code=" + i + "iError=" + iError.getNativeError());
            }
        });
    }

    /**
     * Holds one of the three STATUS_ constants below. Each change is passed to the view through
     * changeStatus.
     */
    public int currentStatus = STATUS_NOT_ON_SEAT;//当前状态 默认不在麦位
    public static final int STATUS_ON_SEAT = 0;//在麦位上
    public static final int STATUS_NOT_ON_SEAT = 1;//不在麦上
    public static final int STATUS_WAIT_FOR_SEAT = 2;//申请上麦后 等待房主回应

    /**
     * Registers the helper for the room and rebinds listeners before the engine call, so events
     * produced by the join are already observed. Status starts as not-on-seat until the seat list
     * says otherwise.
     */
    private void joinRoom(String roomid, boolean isCreate) {
        VoiceEventHelper.helper().register(roomid);
        VoiceEventHelper.helper().setRoomBean(mVoiceRoomBean);
        initListener(roomid);
        currentStatus = STATUS_NOT_ON_SEAT;
        mView.changeStatus(currentStatus);
        if (isCreate) {
            // A new room starts with one seat, seat entry by request only, and nothing locked or
            // muted. setSeatCount and setSeatMode can change these values later.
            RCVoiceRoomInfo roomInfo = new RCVoiceRoomInfo();
            roomInfo.setRoomName(mVoiceRoomBean.getRoomName());
            roomInfo.setSeatCount(1);
            roomInfo.setFreeEnterSeat(false);
            roomInfo.setLockAll(false);
            roomInfo.setMuteAll(false);
            RCVoiceRoomEngine.getInstance().createAndJoinRoom(roomid, roomInfo, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============createAndJoinRoom onSuccess");
                    // Records the room in the helper, so reopening this screen later takes the
                    // reattach path.
                    VoiceEventHelper.helper().changeUserRoom(roomid);
                    setCurrentRoom(mVoiceRoomBean);
                    if (roomOwnerType != RoomOwnerType.PERSONAL_OWNER)
                        refreshMusicView(true);
                    mView.dismissLoading();
                }

                @Override
                public void onError(int code, IError iError) {
                    UtilsLog.e("createAndJoinRoom code=" + code + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    MToast.finishShow("创建房间失败");
                    // After a failed create, closeRoom leaves through the helper and finishes the
                    // screen.
                    closeRoom();
                }
            });
        } else {
            RCVoiceRoomEngine.getInstance().joinRoom(roomid, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============joinRoom onSuccess");
                    VoiceEventHelper.helper().changeUserRoom(roomid);
                    setCurrentRoom(mVoiceRoomBean);
                    if (roomOwnerType != RoomOwnerType.PERSONAL_OWNER)
                        refreshMusicView(true);
                }

                @Override
                public void onError(int code, IError iError) {
                    UtilsLog.e("joinRoom code=" + code + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    // A failed join finishes the room activity through the activity stack instead
                    // of through mView.finish().
                    ActivityStack.finishActivity(MyRoomActivity.class);
                    MToast.finishShow("直播间进入失败");
                }
            });
        }
    }

    /**
     * Posts two local lines, a welcome built from the room name and the room rules, and then sends
     * a real enter message with the current user's id, name and grade. setCurrentRoom calls it
     * only when isInRoom is false, so a reattach does not announce the user again.
     */
    private void sendSystemMessage() {
        if (mVoiceRoomBean == null) {
            return;
        }
        //自定义欢迎语
        mView.showMessage(null, true);
        RCChatroomLocationMessage welcome = new RCChatroomLocationMessage();
        welcome.setContent(String.format("欢迎来到 %s", mVoiceRoomBean.getRoomName()));
        RCChatRoomMessageManager.sendLocationMessage(mVoiceRoomBean.getRoomId(), welcome);
        //一些公屏的消息
        RCChatroomLocationMessage mute = new RCChatroomLocationMessage();
        mute.setContent("内容规范严禁挂机，挂机者将予以下掉所有资源位乃至冻结直播间的惩罚。严禁直播涉嫌封建迷信及违反社会公德的内容。");
        RCChatRoomMessageManager.sendLocationMessage(mVoiceRoomBean.getRoomId(), mute);
        UtilsLog.e("=================发送了默认消息");
        //进入直播频道消息
        RCChatroomEnter welcomeVoice = new RCChatroomEnter();
        welcomeVoice.setUserId(UserManager.get().getId());
        welcomeVoice.setUserName(UserManager.get().getNickname());
        welcomeVoice.setUserLevelImg(UserManager.get().user_grade.grade_img);
        welcomeVoice.setUserLevel(UserManager.get().user_grade.grade);
        // Both result lambdas return null, so the success or failure of the enter message is
        // ignored.
        RCChatRoomMessageManager.sendChatMessage(mVoiceRoomBean.getRoomId(), welcomeVoice, false, o -> null, (errorCode, integer) -> null);
    }

    /**
     * This getter and the ones below it return an empty string until a room record has been
     * loaded.
     */
    public String getRoomId() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.getRoomId() : "";
    }

    public String getTypeData() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.live.type_data : "";
    }

    public String getUnionmId() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.anchor.union_id : "";
    }

    public String getRoomName() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.getRoomName() : "";
    }

    public String getCreateUserId() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.getCreateUserId() : "";
    }

    /**
     * is_fans is turned into text by string concatenation, so a loaded record always gives a
     * non-empty value.
     */
    public String getIsFans() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.is_fans + "" : "";
    }

    public String getThemePictureUrl() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.getThemePictureUrl() : "";
    }

    public String getBackgroundUrl() {
        return mVoiceRoomBean != null ? mVoiceRoomBean.getBackgroundUrl() : "";
    }

    public RoomOwnerType getRoomOwnerType() {
        return roomOwnerType;
    }

    /**
     * Reads the model's room-wide speaker mute flag. muteAllRemoteStreams and the reattach path
     * keep that flag in step with the helper.
     */
    public Boolean getIsMute() {
        if (mVoiceRoomBean != null) {
            UtilsLog.e("getIsMute isMute" + voiceRoomModel.currentUIRoomInfo.isMute());
            return voiceRoomModel.currentUIRoomInfo.isMute();
        }
        return false;
    }

    /**
     * 设置当前房间
     *
     * @param roomBean
     */
    @Override
    public void setCurrentRoom(VoiceRoomBean roomBean) {
        // High music quality is set on every entry, fresh or reattached.
        RCVoiceRoomEngine.getInstance().setAudioQuality(AudioQuality.MUSIC_HIGH, AudioScenario.MUSIC_CHATROOM);
        // roomOwnerType is assigned as a side effect of this condition. A personal owner enters
        // seat 0 automatically only on a fresh entry and only when not already seated. An already
        // seated user instead has the recording state applied again from the model's flag.
        if ((roomOwnerType = VoiceRoomProvider.provider().getRoomOwnerType(roomBean)) == RoomOwnerType.PERSONAL_OWNER
                && !voiceRoomModel.userInSeat()
                && !isInRoom) {
            roomOwnerEnterSeat(true);
        } else if (voiceRoomModel.userInSeat()) {
            if (voiceRoomModel == null)
                return;
            // Passes the inverse of the model's recording flag: a flag of true gives false, and
            // false gives true.
            RCVoiceRoomEngine.getInstance().disableAudioRecording(!voiceRoomModel.isRecordingStatus());
        }
        // A reattach replays the messages cached in the helper; a fresh entry posts the welcome
        // and enter messages instead.
        if (isInRoom)
            //进来是显示消息
            mView.showMessageList(VoiceEventHelper.helper().getMessageList(), true);
        else
            sendSystemMessage();

        // fetchData loads member data for the room. Each observer below is bound to the fragment's
        // view lifecycle, so it stops when the view is destroyed.
        MemberCache.getInstance().fetchData(roomBean.getRoomId());
        MemberCache.getInstance().getLineUserCount().observe(((MyRoomFragment) mView).getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                UtilsLog.e("监听在线人总数observe");
                mView.setOnlineCount(integer);
                // The first count update also hides the loading view from getRoomInfo. This covers
                // the joinRoom success path, which does not hide it.
                mView.dismissLoading();
            }
        });
        MemberCache.getInstance().getLineUserList().observe(((MyRoomFragment) mView).getViewLifecycleOwner(), new Observer<LiveLineUser>() {
            @Override
            public void onChanged(LiveLineUser liveLineUser) {
                UtilsLog.e("监听在线人员observe");
                mView.setOnlineMember(liveLineUser);
            }
        });
        // Two observers are attached to the admin list: this one refreshes the message list, and
        // the next one refreshes the seats.
        MemberCache.getInstance().getAdminList().observe(((MyRoomFragment) mView).getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> adminList) {
                mView.refreshMessageList();
            }
        });
        MemberCache.getInstance().getAdminList().observe(((MyRoomFragment) mView).getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> seatList) {
                mView.refreshSeat();
            }
        });
        getShield();
        mView.setRoomData(roomBean);
    }

    public void getShield() {

    }

    SeatMuteDialog seatMuteDialog;

    @Override
    public VoiceRoomBean getmVoiceRoomBean() {
        return mVoiceRoomBean;
    }

    /**
     * Registers the model as the engine listener, then subscribes to the seat list, room events,
     * seat requests, seat info, room info and messages, in that order. mVoiceRoomBean must already
     * be set, because the message subscription filters on its room id.
     */
    @Override
    public void initListener(String roomid) {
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

    /**
     * 刷新正在播放的音乐
     */
    private void refreshMusicView(boolean show) {
        if (show) {
            MusicApi.getPlayingMusic(getRoomId(), new IResultBack<MusicBean>() {
                @Override
                public void onResult(MusicBean musicBean) {
                    if (musicBean != null) {
                        mView.refreshMusicView(true, musicBean.getNameAndAuthor(), musicBean.getBackgroundUrl());
                    } else {
                        mView.refreshMusicView(false, "", "");
                    }
                }
            });

        } else {
            mView.refreshMusicView(false, "", "");
        }
    }

    /**
     * 监听房间信息变化
     */
    private void setObRoomInfoChange() {
        disposableList.add(voiceRoomModel.obRoomInfoChange().subscribe(new Consumer<UiRoomModel>() {
                    @Override
                    public void accept(UiRoomModel uiRoomModel) throws Throwable {
                        String extra = "";
                        if (uiRoomModel.getRcRoomInfo() != null) {
                            extra = uiRoomModel.getRcRoomInfo().getExtra();
                            mView.setVoiceName(uiRoomModel.getRcRoomInfo().getRoomName());
                        }
                        if (mVoiceRoomBean != null) {
                            // Example: with an empty extra and room name "A", the welcome format
                            // is filled with "A"; with extra "hi", the notice is "hi". Nothing is
                            // set while the room record is null.
                            notice = TextUtils.isEmpty(extra) ? String.format("欢迎来到 %s", mVoiceRoomBean.getRoomName()) : extra;
                            mView.setNotice(notice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        UtilsLog.e("setObRoomInfoChange: " + throwable);
                    }
                }
        ));
    }


    private void setObSeatInfoChange() {
        disposableList.add(voiceRoomModel.obSeatInfoChange().subscribe(new Consumer<UiSeatModel>() {
                    @Override
                    public void accept(UiSeatModel uiSeatModel) throws Throwable {
                        // Seat 0 is the owner's seat and has its own view. Any other index redraws
                        // the whole seat list from the model.
                        if (uiSeatModel.getIndex() == 0) {
                            mView.refreshRoomOwner(uiSeatModel);
                        } else {
                            mView.onSeatListChange(voiceRoomModel.getUiSeatModels());
                        }
                    }
                }
        ));
    }

    /**
     * The index of the seat the current user occupies, written by refreshCurrentStatus when the
     * user is found on a seat.
     */
    private int indexSeats;

    /**
     * Updates the unread request badge with the size of the request list on every emission.
     */
    private void setRequestSeatListener() {
        //监听观众申请上麦列表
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
     * 监听消息变化
     */
    private void setObMessageListener() {

        // Receives this room's messages on the main thread. Any message the helper marks as
        // displayable is appended to the list first; after that, the message type decides what
        // extra work is done.
        disposableList.add(RCChatRoomMessageManager.obMessageReceiveByRoomId(mVoiceRoomBean.getRoomId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageContent>() {
            @Override
            public void accept(MessageContent messageContent) throws Throwable {
                if (VoiceEventHelper.helper().isShowingMessage(messageContent)) {
                    if (mView != null) {
                        mView.showMessage(messageContent, false);
                    }
                }
                // Both single and all-room gifts refresh the seated users' gift counts and the
                // member data, then play the gift's SVGA animation.
                if (messageContent instanceof RCChatroomGift || messageContent instanceof RCChatroomGiftAll) {
                    UtilsLog.e("监听RCChatroomGift");
                    //重新获取礼物数量

                    getGiftCount();

                    refreshRoomMember();

                    // SVGA stays empty only when neither cast matches, and inside this branch one
                    // of them always does.
                    String SVGA = "";
                    if (messageContent instanceof RCChatroomGift) {
                        SVGA = ((RCChatroomGift) messageContent).getSvga();
                    } else if (messageContent instanceof RCChatroomGiftAll) {
                        SVGA = ((RCChatroomGiftAll) messageContent).getSvga();
                    }

                    if (mView != null) {
                        mView.showLikeAnimation(SVGA);
                    }
                } else if (messageContent instanceof RCAllBroadcastMessage) {
                    // Whole-app broadcasts go to the broadcast manager's queue.
                    AllBroadcastManager.getInstance().addMessage((RCAllBroadcastMessage) messageContent);
                } else if (messageContent instanceof RCChatroomSeats) {

                } else if (messageContent instanceof RCChatroomLocationMessage) {
                    // Local messages are stored in the helper, so a later reattach can replay them
                    // through getMessageList.
                    VoiceEventHelper.helper().addMessage(messageContent);
                } else if (messageContent instanceof CommandMessage) {
                    CommandMessage commandMessage = (CommandMessage) messageContent;
                    UtilsLog.e("CommandMessage getName" + commandMessage.getName() + " getData" + commandMessage.getData());
                    // Only command messages named LuckDrawNotice are handled; other names are only
                    // logged.
                    if (commandMessage.getName().equals("LuckDrawNotice")) {
                        // The command data is parsed as JSON into CommandMessageItem. Its notice
                        // becomes the text of a type "0" danmaku, which is shown together with the
                        // original message and the item's live_id.
                        CommandMessageItem item = JsonUtil.parseJsonToBean(commandMessage.getData(), CommandMessageItem.class);
                        UtilsLog.e("CommandMessage nickname=" + item.nickname);
                        RCChatroomDM customDM = new RCChatroomDM();
                        customDM.setType("0");
                        customDM.setContent(item.notice);
                        mView.addRoomDanmaku(customDM, true, messageContent, item.live_id);
                    }

                } else if (messageContent instanceof RCChatroomNotice) {
                    String type = ((RCChatroomNotice) messageContent).getType();
                    // Only the guard notice type refreshes the online user list; other notice
                    // types do nothing here.
                    if (type.equals("guard")) {
                        MemberCache.getInstance().refreshLineUserData(roomId);
                    }
                } else if (messageContent instanceof RCChatroomDM) {
                    //弹幕
                    if (((RCChatroomDM) messageContent).getType().equals("1")) {
                        mView.addRoomDanmaku(((RCChatroomDM) messageContent), false);
                    } else {
                        mView.addRoomDanmaku(((RCChatroomDM) messageContent), true);
                    }

                } else if (messageContent instanceof RCChatroomExpression) {
                    RCChatroomExpression rcEmjoeMsg = ((RCChatroomExpression) messageContent);
                    // An expression sent by the room creator plays on the owner's view. Any other
                    // sender's SVGA is stored on that sender's seat model, and nothing happens if
                    // the sender is not seated.
                    if (rcEmjoeMsg.getUserId().equals(getCreateUserId())) {
                        mView.setSvga(rcEmjoeMsg.getSvga());
                    } else {
                        onSetSVGA(rcEmjoeMsg.getUserId(), rcEmjoeMsg.getSvga());
                    }
                }
            }
        }));
    }

    @Override
    public void enterSeatViewer(int index) {
        if (Utils.notFastClick()) {
            if (voiceRoomModel.userInSeat()) {
                RCVoiceRoomEngine.getInstance().switchSeatTo(index + 1, new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {
                        mView.showToast(s);
                    }
                });
            } else {
                requestSeat(index + 1);
            }
        }
    }

    /**
     * The seat index saved from the last successful request and read when the owner's agree event
     * arrives. -1 lets enterSeatIfAvailable pick the first free seat.
     */
    private int requestSeatIndex = -1;

    /**
     * A user already on a seat is ignored. A pending request opens the revoke dialog instead of
     * sending a second request. Only from STATUS_NOT_ON_SEAT is a new request sent, and the status
     * changes to waiting only after the engine confirms.
     */
    public void requestSeat(int index) {
        if (currentStatus == STATUS_ON_SEAT) {
            return;
        } else if (currentStatus == STATUS_WAIT_FOR_SEAT) {
            mView.showRevokeSeatRequest();
        } else {
            RCVoiceRoomEngine.getInstance().requestSeat(new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    requestSeatIndex = index;
                    currentStatus = STATUS_WAIT_FOR_SEAT;
                    mView.changeStatus(currentStatus);
                    mView.showToast("已申请连线，等待房主接受");
                }

                @Override
                public void onError(int i, String s) {
                    mView.showToast("请求连麦失败");
                }
            });
        }
    }

    /**
     * 进入麦位
     *
     * @param uiSeatModel
     */
    @Override
    public void enterSeatOwner(UiSeatModel uiSeatModel) {
        if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty ||
                uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            if (emptySeatFragment == null)
                emptySeatFragment = new EmptySeatFragment();
            int lockStatus = uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking ? 1 : 0;
            emptySeatFragment.setData(uiSeatModel.getIndex(), lockStatus, uiSeatModel.isMute(), this);
            emptySeatFragment.setSeatActionClickListener(this);
            emptySeatFragment.show(((MyRoomFragment) mView).getChildFragmentManager());
        }
    }


    /**
     * 监听麦位列表变化
     */
    private void setObSeatListChange() {
        disposableList.add(voiceRoomModel.obSeatListChange().subscribe(new Consumer<List<UiSeatModel>>() {
                    @Override
                    public void accept(List<UiSeatModel> uiSeatModels) throws Throwable {
                        mView.onSeatListChange(uiSeatModels);
                        refreshCurrentStatus(uiSeatModels);
                        // Example: seats holding users a, nobody and b produce "a,b,", and the
                        // trailing comma is cut to leave "a,b". With no seated users the string
                        // stays empty and nothing is cut.
                        memberIds = "";
                        for (UiSeatModel uiSeatModel : uiSeatModels) {
                            if (!TextUtils.isEmpty(uiSeatModel.getUserId())) {
                                memberIds += uiSeatModel.getUserId() + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(memberIds)) {
                            memberIds = memberIds.substring(0, memberIds.length() - 1);
                        }
                        //更新我们的礼物的数量
                        getGiftCount();

                        UtilsLog.e("监听麦位改变 memberIds" + memberIds);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        UtilsLog.e("setObSeatListChange: " + throwable);
                    }
                }
        ));
    }

    /**
     * Comma-separated ids of the seated users, used by getGiftCount and passed to the invite
     * sheet. It is null until the first seat-list emission.
     */
    private String memberIds;

    /**
     * Looks for the current user among the seats. If found, the status becomes on-seat and
     * indexSeats records the seat. If not found, a waiting status is kept, any other status drops
     * to not-on-seat, and the music bar is hidden for the room creator. Exceptions are caught and
     * logged so that a bad emission does not reach the Rx error path and end the subscription.
     */
    private synchronized void refreshCurrentStatus(List<UiSeatModel> new_data) {
        try {
            boolean isInvite = false;
            for (UiSeatModel item : new_data) {
                if (!TextUtils.isEmpty(item.getUserId()) && !TextUtils.isEmpty(UserManager.get().getId())) {
                    if (item.getUserId().equals(UserManager.get().getId())) {
                        indexSeats = item.getIndex();
                        isInvite = true;
                        break;
                    }
                }
            }
            if (isInvite) {
                currentStatus = STATUS_ON_SEAT;
                mView.changeStatus(currentStatus);
            } else {
                // Example: a user who is waiting and not yet seated stays waiting; a user who was
                // on a seat and is no longer listed drops to not-on-seat.
                if (currentStatus != STATUS_WAIT_FOR_SEAT) {
                    currentStatus = STATUS_NOT_ON_SEAT;
                }
                if (TextUtils.equals(getCreateUserId(), UserManager.get().getId())) {
                    refreshMusicView(false);
                }
            }
            mView.changeStatus(currentStatus);
        } catch (Exception ex) {
            UtilsLog.e("refreshCurrentStatus: " + ex);
        }
    }


    private InviteSeatFragment inviteSeatFragment;

    /**
     * Handles custom room events by the name in first. second holds string arguments, and their
     * positions depend on the event.
     */
    private void setObRoomEventChange() {
        disposableList.add(voiceRoomModel.obRoomEventChange()
                .subscribe(new Consumer<Pair<String, ArrayList<String>>>() {
                               @Override
                               public void accept(Pair<String, ArrayList<String>> roomEvent) throws Throwable {
                                   String first = roomEvent.first;
                                   UtilsLog.e("first=" + first);
                                   if (TextUtils.equals(first, Constant.EVENT_ADD_SHIELD)) {

                                       // Shield events edit the helper's shield list in place by
                                       // name; a delete removes every entry with a matching name.
                                       Shield shield = new Shield();
                                       shield.setName(roomEvent.second.get(0));
                                       VoiceEventHelper.helper().getShield().add(shield);

                                   } else if (TextUtils.equals(first, Constant.EVENT_DELETE_SHIELD)) {

                                       Iterator<Shield> iterator = VoiceEventHelper.helper().getShield().iterator();
                                       String shieldName = roomEvent.second.get(0);
                                       while (iterator.hasNext()) {
                                           if (iterator.next().getName().equals(shieldName)) {
                                               iterator.remove();
                                           }
                                       }

                                   } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_AGREE)) {
                                       // When the owner agrees, the user enters the seat saved in
                                       // requestSeatIndex, or the first free seat when it is -1.
                                       currentStatus = STATUS_ON_SEAT;
                                       enterSeatIfAvailable("", requestSeatIndex);
                                       mView.changeStatus(currentStatus);
                                   } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_REFUSE)) {
                                       mView.showToast("您的上麦请求被拒绝");
                                       currentStatus = STATUS_NOT_ON_SEAT;
                                       mView.changeStatus(currentStatus);
                                   } else if (TextUtils.equals(first, Constant.EVENT_KICK_OUT_OF_SEAT)) {
                                       mView.showToast("您已被抱下麦位");
                                   } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_CANCEL)) {
                                       currentStatus = STATUS_NOT_ON_SEAT;
                                       mView.changeStatus(currentStatus);
                                   } else if (TextUtils.equals(first, Constant.EVENT_MANAGER_LIST_CHANGE)) {

                                       //管理员发生变化
                                       MemberCache.getInstance().refreshAdminData(getmVoiceRoomBean().getRoomId());
                                       UtilsLog.e("accept: EVENT_MANAGER_LIST_CHANGE");
                                   } else if (TextUtils.equals(first, Constant.EVENT_KICKED_OUT_OF_ROOM)) {
                                       // Only the user whose id is the second argument leaves;
                                       // every other client ignores this kick event.
                                       if (roomEvent.second.get(1).equals(UserManager.get().getId())) {
                                           ToastUtils.s(mContext, "您已被踢出房间");
                                           leaveRoom();
                                       }

                                   } else if (TextUtils.equals(first, Constant.EVENT_ROOM_CLOSE)) {
                                       // A dialog that cannot be cancelled makes the user confirm,
                                       // and confirming leaves the room and finishes the screen.
                                       VRCenterDialog dialog = new VRCenterDialog(((MyRoomFragment) mView).requireActivity(),
                                               null);
                                       dialog.replaceContent("当前直播已结束", "", null, "确定", new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       leaveRoom();
                                                   }
                                               }
                                               , null);
                                       dialog.setCancelable(false);
                                       dialog.show();
                                   } else if (TextUtils.equals(first, Constant.EVENT_BACKGROUND_CHANGE)) {
                                       //背景变化
                                       mView.setRoomBackground(roomEvent.second.get(0));
                                   } else if (TextUtils.equals(first, Constant.EVENT_AGREE_MANAGE_PICK)) {

                                       // The pick result toasts only for the user whose id is the
                                       // first argument.
                                       if (roomEvent.second.get(0).equals(UserManager.get().getId())) {
                                           MToast.show("用户连线成功");
                                       }

                                   } else if (TextUtils.equals(first, Constant.EVENT_REJECT_MANAGE_PICK)) {
                                       if (roomEvent.second.get(0).equals(UserManager.get().getId())) {

                                           MToast.show("用户拒绝邀请");
                                       }

                                   } else if (TextUtils.equals(first, Constant.VOICE_ROOM_CLEAR_SCREEN)) {
                                       mView.screenClear();
                                       MToast.show("公屏已清除");
                                   } else if (TextUtils.equals(first, Constant.VOICE_ROOM_COUNTER_SET)) {
                                       // The counter value arrives as text and is parsed with
                                       // Utils.parseInt before it is passed to the view.
                                       mView.settingCounter(Utils.parseInt(roomEvent.second.get(0)));
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                UtilsLog.e("错误监听setObRoomEventChange: " + throwable);
                            }
                        }
                ));
    }

    private void setObShieldListener() {


    }

    @Override
    public void onNetworkStatus(int rxQuality) {
        mView.onNetworkStatus(rxQuality);
    }

    @Override
    public void cancelInvitation(String userId, ClickCallback<Boolean> callback) {

    }

    /**
     * Builds a new self-settings sheet on each call from the seat, the room id, the model and the
     * current user. A room record must already be loaded.
     */
    public SelfSettingMyFragment showNewSelfSettingMyFragment(UiSeatModel seatModel) {

        return new SelfSettingMyFragment(seatModel, mVoiceRoomBean.getRoomId(), voiceRoomModel, UserManager.get());
    }

    /**
     * Handles a tap on the owner seat at index 0. A personal owner opens self-settings when
     * already sitting there, and otherwise tries to enter seat 0. Anyone else opens the gift
     * dialog aimed at the seated owner, and nothing happens when that seat is empty.
     */
    public void onClickRoomOwnerView(FragmentManager fragmentManager) {
        if (voiceRoomModel.getUiSeatModels().size() > 0) {
            UiSeatModel seatModel = voiceRoomModel.getUiSeatModels().get(0);
            if (seatModel != null) {
                if (roomOwnerType == RoomOwnerType.PERSONAL_OWNER) {
                    if (!TextUtils.isEmpty(seatModel.getUserId())) {
                        if (seatModel.getUserId().equals(UserManager.get().getId())) {
                            showNewSelfSettingMyFragment(seatModel).show(fragmentManager);
                        } else {
                            roomOwnerEnterSeat(false);
                        }
                    } else {
                        roomOwnerEnterSeat(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(seatModel.getUserId())) {
                        sendGift(seatModel.getUserId());
                    }
                }
            }
        }
    }


    public void sendMessage(MessageContent msg) {
        // Every outgoing room message, including admin, barrage, notice and gift messages, is sent
        // through the helper.
        VoiceEventHelper.helper().sendMessage(msg);
    }


    @Override
    public void clickUser(User user) {
        mContext.startActivity(new Intent(mContext, PersonalHomeActivity.class).putExtra("user_id", user.getId()));
    }

    @Override
    public void clickSendGift(User user) {

    }

    /**
     * Toggles the admin role. An isAdmin value of 0 sends the add request; any other value sends
     * the delete request. On success an admin message with isAdmin "1" or "0" is sent to the room
     * and the callback gets true. On failure the server message is shown as a toast and the
     * callback is not called.
     */
    @Override
    public void clickSettingAdmin(User user, ClickCallback<Boolean> callback) {
        if (mVoiceRoomBean == null)
            return;

        int isAdmin = MemberCache.getInstance().isAdmin(user.getId());

        AddLiveManagePost addLiveManagePost = new AddLiveManagePost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String toast, int type, BaseDataResult systemManageResult) throws Exception {
                super.onSuccess(toast, type, systemManageResult);
                if (systemManageResult.code == HttpCodes.SUCCESS) {
                    RCChatroomAdmin admin = new RCChatroomAdmin();
                    admin.setIsAdmin("1");
                    admin.setUserId(user.getId());
                    admin.setUserName(user.getNickname());
                    sendMessage(admin);
                    callback.onResult(true, "");
                } else {
                    MToast.show(systemManageResult.msg);
                }
            }
        });

        DelLiveManagePost delLiveManagePost = new DelLiveManagePost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String toast, int type, BaseDataResult systemManageResult) throws Exception {
                super.onSuccess(toast, type, systemManageResult);
                if (systemManageResult.code == HttpCodes.SUCCESS) {
                    RCChatroomAdmin admin = new RCChatroomAdmin();
                    admin.setIsAdmin("0");
                    admin.setUserId(user.getId());
                    admin.setUserName(user.getNickname());
                    sendMessage(admin);
                    callback.onResult(true, "");
                } else {
                    MToast.show(systemManageResult.msg);
                }
            }
        });
        if (isAdmin == 0) {
            addLiveManagePost.live_id = mVoiceRoomBean.getRoomId();
            addLiveManagePost.manage_id = user.getId();
            addLiveManagePost.type = 0;
            addLiveManagePost.execute(true);
        } else {
            delLiveManagePost.live_id = mVoiceRoomBean.getRoomId();
            delLiveManagePost.manage_id = user.getId();
            delLiveManagePost.type = 0;
            delLiveManagePost.execute(true);
        }
    }

    @Override
    public void clickInviteSeat(int index, User curUserBean, ClickCallback<Boolean> callback) {
        // Invitations are sent only when the PK state allows actions. The target id and seat index
        // are serialized to JSON and handed to the helper as the invitation payload.
        if (PKManager.get().getPkState().enableAction()) {
            SendInvitationBean bean = new SendInvitationBean();
            bean.uid = curUserBean.getId();
            bean.index = index;
            String s = new Gson().toJson(bean);
            VoiceEventHelper.helper().pickUserToSeat(s, callback);
        }
    }

    @Override
    public void clickFollow(boolean following, RCFollowMsg followMsg) {

    }

    @Override
    public void acceptRequestSeat(String s, ClickCallback<Boolean> callback) {
        VoiceEventHelper.helper().acceptRequestSeat(s, callback);
    }

    @Override
    public void rejectRequestSeat(String userId, ClickCallback<Boolean> callback) {

    }

    /**
     * Withdraws a pending seat request through the helper. With a null callback, nothing after the
     * helper call runs: no toast and no cancel event. showPickReceivedDialog calls it that way.
     */
    @Override
    public void cancelRequestSeat(ClickCallback<Boolean> callback) {
        VoiceEventHelper.helper().cancelRequestSeat(new ClickCallback<Boolean>() {
            @Override
            public void onResult(Boolean success, String msg) {
                if (callback == null) {
                    return;
                }
                callback.onResult(success, msg);
                if (success) {
                    MToast.show("已撤回连线申请");
                    // On success a local cancel event is posted, and the room-event handler turns
                    // it into STATUS_NOT_ON_SEAT.
                    voiceRoomModel.sendRoomEvent(new Pair<>(Constant.EVENT_REQUEST_SEAT_CANCEL, new ArrayList<>()));
                } else {
                    // On failure, a user who is already seated gets a specific toast instead of
                    // the helper's message.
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
    public void clickKickSeat(User user, ClickCallback<Boolean> callback) {
        // The gift dialog is closed through EventBus before the kick request is sent.
        EventBus.getDefault().post(new GiftDialogCloseEvent());
        VoiceEventHelper.helper().kickUserFromSeat(user, callback);
    }

    @Override
    public void clickMuteSeat(User user, int index, boolean isMute, ClickCallback<Boolean> callback) {
        EventBus.getDefault().post(new GiftDialogCloseEvent());
        VoiceEventHelper.helper().muteSeat(index, isMute, callback);
    }

    /**
     * Opens a duration dialog in mode 0. On confirm it posts the taboo request with type 0 for the
     * chosen minutes. On success the helper removes the user from the room and the member and gift
     * dialogs close. The loading dialog is shown during the request and hidden in onEnd whatever
     * the result.
     */
    @Override
    public void clickKickRoom(User user, ClickCallback<Boolean> callback) {
        seatMuteDialog = new SeatMuteDialog(mContext, 0) {
            @Override
            public void onAffirm(String minute) {
                loadingDialog.show();
                LiveUserTabooPost tabooPost = new LiveUserTabooPost(new AsyCallBack<BaseDataResult>() {
                    @Override
                    public void onSuccess(String toast, int type, BaseDataResult anchorInfoResult) throws Exception {
                        super.onSuccess(toast, type, anchorInfoResult);
                        if (anchorInfoResult.code == HttpCodes.SUCCESS) {
                            VoiceEventHelper.helper().kickUserFromRoom(user, callback);
                            EventBus.getDefault().post(new MemberSettingCloseEvent());
                            EventBus.getDefault().post(new GiftDialogCloseEvent());
                            seatMuteDialog.dismiss();
                        } else {
                            ToastUtils.s(mContext, anchorInfoResult.msg);
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        loadingDialog.dismiss();
                    }
                });
                tabooPost.live_id = roomId;
                tabooPost.target_id = user.getId();
                tabooPost.minute = minute;
                tabooPost.type = 0;
                tabooPost.execute(false);
            }
        };
        if (!seatMuteDialog.isShowing()) {
            seatMuteDialog.show();
        }
    }

    /**
     * Follows the same flow as clickKickRoom, with mode and type 1. On success it sends a kick-out
     * message of type "1" that names the current user as the actor and the selected user as the
     * target, reports success to the callback and closes the dialogs.
     */
    @Override
    public void clickRoomBan(User user, ClickCallback<Boolean> callback) {
        seatMuteDialog = new SeatMuteDialog(mContext, 1) {
            @Override
            public void onAffirm(String minute) {
                loadingDialog.show();
                LiveUserTabooPost tabooPost = new LiveUserTabooPost(new AsyCallBack<BaseDataResult>() {
                    @Override
                    public void onSuccess(String toast, int type, BaseDataResult anchorInfoResult) throws Exception {
                        super.onSuccess(toast, type, anchorInfoResult);
                        if (anchorInfoResult.code == HttpCodes.SUCCESS) {
                            RCChatroomKickOut rcChatroomKickOut = new RCChatroomKickOut();
                            rcChatroomKickOut.setUserId(UserManager.get().getId());
                            rcChatroomKickOut.setUserName(UserManager.get().getNickname());
                            rcChatroomKickOut.setTargetId(user.getId());
                            rcChatroomKickOut.setTargetName(user.getNickname());
                            rcChatroomKickOut.setType("1");
                            RCChatRoomMessageManager.sendChatMessage(getRoomId(), rcChatroomKickOut, true, null, null);
                            callback.onResult(true, "禁言成功");
                            seatMuteDialog.dismiss();
                            EventBus.getDefault().post(new MemberSettingCloseEvent());
                            EventBus.getDefault().post(new GiftDialogCloseEvent());
                        } else {
                            ToastUtils.s(mContext, anchorInfoResult.msg);
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        loadingDialog.dismiss();
                    }
                });
                tabooPost.live_id = roomId;
                tabooPost.target_id = user.getId();
                tabooPost.minute = minute;
                tabooPost.type = 1;
                tabooPost.execute(true, 1);
            }
        };
        if (!seatMuteDialog.isShowing()) {
            seatMuteDialog.show();
        }
    }

    /**
     * Opens the input bar prefilled with "@", the nickname and two spaces. Sending builds a
     * barrage with the current user's id, name, grade image URL, grade and portrait. Empty input
     * is rejected with a toast.
     */
    @Override
    public void clickTA(User user) {
        String at = "@" + user.getNickname() + "  ";
        new InputBarDialog(mContext, at, new InputBar.InputBarListener() {
            @Override
            public void onClickSend(String s, boolean toAll) {
                if (TextUtils.isEmpty(s)) {
                    MToast.show("消息不能为空");
                    return;
                }
                RCChatroomBarrage barrage = new RCChatroomBarrage();
                barrage.setContent(s);
                barrage.setUserId(UserManager.get().getId());
                barrage.setUserName(UserManager.get().getNickname());
                barrage.setUserLevelImg(ImageUtils.getImageUrl(UserManager.get().user_grade.grade_img));
                barrage.setUserLevel(UserManager.get().user_grade.grade);
                barrage.setUserPortrait(UserManager.get().getPortraitUrl());
                sendMessage(barrage);
            }

            @Override
            public boolean onClickEmoji() {
                return false;
            }
        }).show();
    }

    /**
     * Builds a Member for each occupied seat, tagged with its seat index, sorts them by index and
     * opens the gift dialog with the creator id and the preselected userId. If any seated user is
     * missing from MemberCache, the method returns without opening the dialog.
     */
    public void sendGift(String userId) {
        ArrayList<Member> memberArrayList = new ArrayList<>();
        ArrayList<UiSeatModel> uiSeatModels = voiceRoomModel.getUiSeatModels();
        UtilsLog.e("uiSeatModels:" + uiSeatModels.size());
        for (UiSeatModel uiSeatModel : uiSeatModels) {

            UtilsLog.e("uiSeatModel:" + GsonUtil.obj2Json(uiSeatModel.getMember()));
            if (!TextUtils.isEmpty(uiSeatModel.getUserId())) {
                User user = MemberCache.getInstance().getMember(uiSeatModel.getUserId());
                if (user == null) {
                    return;
                }
                Member member = Member.fromUser(user);
                member.setSeatIndex(uiSeatModel.getIndex());
                memberArrayList.add(member);
            }
        }
        // The comparator subtracts seat indices, so seats 3 and 1 are ordered 1 then 3.
        Collections.sort(memberArrayList, new Comparator<Member>() {
            @Override
            public int compare(Member o1, Member o2) {
                return o1.getSeatIndex() - o2.getSeatIndex();
            }
        });
        UtilsLog.e("getCreateUserId:" + getCreateUserId());
        UtilsLog.e("memberArrayList:" + GsonUtil.obj2Json(memberArrayList));
        mView.showSendGiftDialog(mVoiceRoomBean, getCreateUserId(), memberArrayList, userId);
    }

    @Override
    public void showSeatOperationViewPagerFragment(int index, int type) {
        // The request sheet gets a snapshot of the current requests plus the live request stream,
        // so it can update while open.
        RequestSeatFragment requestSeatFragment = new RequestSeatFragment(mContext, getRoomOwnerType(), voiceRoomModel.getRequestSeats());
        requestSeatFragment.setObRequestSeatListChangeSuject(voiceRoomModel.obRequestSeatListChange());
        requestSeatFragment.setSeatActionClickListener(this);
        requestSeatFragment.show();
    }

    public void showInviteSeatFragment(int index) {
        // A new invite sheet is built on each call with the room id and the comma-separated seated
        // ids in memberIds, and the field keeps it for setObInviteSeatListChangeSuject.
        inviteSeatFragment = new InviteSeatFragment(mContext, roomId, memberIds);
        inviteSeatFragment.setInviteSeatIndex(index);
        inviteSeatFragment.setSeatActionClickListener(this);
        inviteSeatFragment.show();
    }

    public void setObInviteSeatListChangeSuject() {
        // The invite list is refreshed only while that sheet is showing.
        if (inviteSeatFragment != null && inviteSeatFragment.isShowing()) {
            inviteSeatFragment.setObInviteSeatListChangeSuject();
        }
    }

    @Override
    public void showRevokeSeatRequestFragment() {
        RevokeSeatRequestFragment revokeSeatRequestFragment = new RevokeSeatRequestFragment();
        revokeSeatRequestFragment.setSeatActionClickListener(this);
        revokeSeatRequestFragment.show(((MyRoomFragment) mView).getChildFragmentManager());
    }

    /**
     * isManager true shows the owner wording and false shows the admin wording. Refusing notifies
     * the inviter through the model. Accepting enters the given seat, or a free one when index is
     * -1, and then withdraws any pending seat request without a callback.
     */
    public void showPickReceivedDialog(boolean isManager, String userId, int index) {
        String msg = isManager ? "房主" : "管理员";
        confirmDialog = new VRCenterDialog(((MyRoomFragment) mView).getActivity(),
                null);
        confirmDialog.replaceContent("您被" + msg + "邀请上麦，是否同意?", "拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        voiceRoomModel.refuseInvite(userId);
                    }
                }
                , "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterSeatIfAvailable(userId, index);
                        confirmDialog.dismiss();
                        if (currentStatus == STATUS_WAIT_FOR_SEAT) {
                            cancelRequestSeat(null);
                        }
                    }
                }
                , null);
        confirmDialog.show();
    }

    public void leaveRoom() {
        leaveRoom(null);
    }

    /**
     * Leaves through the helper. Only on success is the screen finished and the optional callback
     * run; on error the message is shown as a toast and the screen stays open.
     */
    public void leaveRoom(IRoomCallBack iRoomCallBack) {
        mView.showLoading("");
        VoiceEventHelper.helper().leaveRoom(new IRoomCallBack() {
            @Override
            public void onSuccess() {
                UtilsLog.e("==============leaveRoom onSuccess");
                mView.dismissLoading();
                mView.finish();
                if (iRoomCallBack != null) {
                    iRoomCallBack.onSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                UtilsLog.e("==============leaveRoom onError code=" + i + " message=" + s);
                mView.dismissLoading();
                mView.showToast(s);
            }
        });
    }


    /**
     * Releases the music control engine first, then leaves through the helper and finishes the
     * screen on success. On error it only hides the loading view and shows a toast.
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
            public void onError(int i, String s) {
                mView.dismissLoading();
                mView.showToast(s);
            }
        });
    }

    /**
     * 房主进入麦位
     */
    public void roomOwnerEnterSeat(boolean isInitMute) {
        // Enters seat 0. On success it reads the seat's extra and, when an extra is present,
        // applies its recording flag again through creatorMuteSelf.
        RCVoiceRoomEngine.getInstance().enterSeat(0, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                mView.enterSeatSuccess();
                if (voiceRoomModel == null)
                    return;
                // The model's seat list must hold at least one entry here, because seat 0 is read
                // directly.
                UiSeatModel seat = voiceRoomModel.getUiSeatModels().get(0);
                if (seat != null) {
                    if (seat.getExtra() != null) {
                        boolean disableRecording = seat.getExtra().isDisableRecording();
                        creatorMuteSelf(disableRecording);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                mView.showToast(s);
            }
        });
    }

    /**
     * Applies the flag to the engine and stores it as JSON in seat 0's extra. After the seat
     * update succeeds, getClickSwitchMic toggles the model's recording flag and calls the engine
     * again with the value the flag had before that toggle.
     */
    public void creatorMuteSelf(boolean disable) {
        UtilsLog.e("creatorMuteSelf disable = " + disable);
        RCVoiceRoomEngine.getInstance().disableAudioRecording(disable);
        UiSeatModel.UiSeatModelExtra extra = new UiSeatModel.UiSeatModelExtra();
        extra.setDisableRecording(disable);
        RCVoiceRoomEngine.getInstance().updateSeatInfo(0, GsonUtil.obj2Json(extra), new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                UtilsLog.e("creatorMuteSelf:updateSeatInfo success");
                getClickSwitchMic();
            }

            @Override
            public void onError(int i, String s) {
                UtilsLog.e("creatorMuteSelf:updateSeatInfo code =" + i + ": " + s);
            }
        });


    }

    /**
     * Stores the notice as the room info's extra, which setObRoomInfoChange reads as the notice.
     * After the engine accepts the change, a text message tells the room that the notice was
     * updated; on error it is only logged.
     */
    public void modifyNotice(String text) {
        RCVoiceRoomInfo roomInfo = voiceRoomModel.currentUIRoomInfo.getRcRoomInfo();
        roomInfo.setExtra(text);
        RCVoiceRoomEngine.getInstance().setRoomInfo(roomInfo, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                sendNoticeModifyMessage();
                Log.d(TAG, "onSuccess: ");
            }

            @Override
            public void onError(int code, IError iError) {
                UtilsLog.e("setRoomInfo code=" + code + "iError=" + iError.getNativeError());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unInitListener();
    }

    /**
     * Disposes and clears every tracked subscription so a later initListener starts from an empty
     * list, then unregisters the model from the helper so engine events stop reaching it.
     */
    public void unInitListener() {
        for (Disposable disposable : disposableList) {
            disposable.dispose();
        }
        disposableList.clear();
        VoiceEventHelper.helper().removeRCVoiceRoomEventListener(voiceRoomModel);
    }

    private void sendNoticeModifyMessage() {
        sendMessage(TextMessage.obtain("房间公告已更新!"));
    }

    private List<MutableLiveData<IFun.BaseFun>> funList;

    /**
     * Builds the settings items for the current role. A personal owner gets PK, task, draw,
     * message, notice, background, counter, music and gift-display items; anyone else gets share,
     * task, draw, message, guard and gift-display. The gift-display item starts at status 1 when
     * the saved preference is on, and 0 otherwise.
     */
    public void showSettingDialog() {
        if (roomOwnerType == RoomOwnerType.PERSONAL_OWNER) {
            funList = Arrays.asList(
                    new MutableLiveData<>(new RoomPKFun()),
                    new MutableLiveData<>(new RoomTaskFun(0)),
                    new MutableLiveData<>(new RoomDrawFun(0)),
                    new MutableLiveData<>(new RoomMessageFun(0)),
                    new MutableLiveData<>(new RoomNoticeFun(0)),
                    new MutableLiveData<>(new RoomBackgroundFun(0)),
                    new MutableLiveData<>(new RoomJSQFun(0)),
                    new MutableLiveData<>(new RoomMusicFun(0)),
                    new MutableLiveData<>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0)));
        } else {
            funList = Arrays.asList(
                    new MutableLiveData<>(new RoomShareFun(0)),
                    new MutableLiveData<>(new RoomTaskFun(0)),
                    new MutableLiveData<>(new RoomDrawFun(0)),
                    new MutableLiveData<>(new RoomMessageFun(0)),
                    new MutableLiveData<>(new RoomGuardFun(0)),
                    new MutableLiveData<>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0)));
        }

        UtilsLog.e("showSettingDialog isMute" + voiceRoomModel.currentUIRoomInfo.isMute());
        mView.showSettingDialog(funList);
    }

    /**
     * Chooses the action from the item's class. The mute item unmutes at status 1 and mutes at any
     * other status. Music requires the user to be on a seat that is in use. Gift display saves the
     * opposite of its status (status 1 saves false) and refreshes the view.
     */
    @Override
    public void clickItem(MutableLiveData<IFun.BaseFun> o, int position) {
        IFun.BaseFun fun = o.getValue();
        if (fun instanceof RoomShareFun) {
            mView.showShareDialog();
        } else if (fun instanceof RoomTaskFun) {
            mView.showTaskDialog();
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
        } else if (fun instanceof RoomPKFun) {
            mView.clickPk();
        } else if (fun instanceof RoomMuteFun) {
            if (fun.getStatus() == 1) {
                muteAllRemoteStreams(false);

            } else {
                muteAllRemoteStreams(true);

            }
        } else if (fun instanceof RoomMusicFun) {
            //播歌之前得判断是否在麦位
            UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(UserManager.get().getId());
            if (uiSeatModel != null && uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
                mView.showMusicDialog();
            } else {
                mView.showToast("请先上麦之后再播放音乐");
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
     * Maps the seat count to a switch state: 5 seats gives 1, and any other count gives 0.
     */
    public int getSeatCountStatus() {
        int status = (voiceRoomModel.currentUIRoomInfo.getSeatCount() == 5) ? 1 : 0;
        UtilsLog.e("voiceRoomModel.currentUIRoomInfo.getSeatCount()" + voiceRoomModel.currentUIRoomInfo.getSeatCount());

        return status;
    }

    public int getSeatCounterStatus() {
        UtilsLog.e("voiceRoomModel.currentUIRoomInfo.getCounter()" + voiceRoomModel.currentUIRoomInfo.getCounter());
        return voiceRoomModel.currentUIRoomInfo.getCounter();
    }

    /**
     * status is the seat count written into the room info. After the engine accepts it, a seats
     * message carries the count minus one; for 5 it sends "4". Both message callbacks return null,
     * so the send result is ignored.
     */
    public void setSeatCount(int status) {
        int seatCount = status;
        voiceRoomModel.currentUIRoomInfo.setSeatCount(seatCount);
        int finalStatus = status;
        RCVoiceRoomEngine.getInstance().setRoomInfo(voiceRoomModel.currentUIRoomInfo.getRcRoomInfo(), new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                RCChatroomSeats seats = new RCChatroomSeats();
                seats.setCount(finalStatus - 1 + "");
                RCChatRoomMessageManager.sendChatMessage(getmVoiceRoomBean().getRoomId(), seats, true, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        return null;
                    }
                }, new Function2<IRongCoreEnum.CoreErrorCode, Integer, Unit>() {
                    @Override
                    public Unit invoke(IRongCoreEnum.CoreErrorCode coreErrorCode, Integer integer) {
                        return null;
                    }
                });
            }

            @Override
            public void onError(int code, IError iError) {
                UtilsLog.e("setRoomInfo code=" + code + "iError=" + iError.getNativeError());
            }
        });
    }

    /**
     * Mutes or unmutes every remote stream and copies the flag into the model and the helper, so
     * getIsMute and a later reattach read the same value.
     */
    public void muteAllRemoteStreams(boolean mute) {
        RCVoiceRoomEngine.getInstance().muteAllRemoteStreams(mute);
        voiceRoomModel.currentUIRoomInfo.setMute(mute);
        VoiceEventHelper.helper().setMuteAllRemoteStreams(mute);
        if (mute) {
            MToast.show("扬声器已静音");
        } else {
            MToast.show("已取消静音");
        }
    }

    /**
     * Called with a null callback, so the toast appears as soon as the call is made, not after an
     * engine result.
     */
    private void lockOtherSeats(boolean mute) {
        RCVoiceRoomEngine.getInstance().lockOtherSeats(mute, null);
        if (mute) {
            MToast.show("全部座位已锁定");
        } else {
            MToast.show("已解锁全座");
        }
    }

    /**
     * Also uses a null callback; despite its name, it mutes or unmutes the other seats rather than
     * locking them.
     */
    private void setAllSeatLock(boolean mute) {
        RCVoiceRoomEngine.getInstance().muteOtherSeats(mute, null);
        if (mute) {
            MToast.show("全部麦位已静音");
        } else {
            MToast.show("已解锁全麦");
        }
    }

    /**
     * Writes the free-seat mode into the room info. The confirming toast appears only after the
     * engine succeeds; on error the native error text is shown.
     */
    public void setSeatMode(boolean isFreeEnterSeat) {
        voiceRoomModel.currentUIRoomInfo.setFreeEnterSeat(isFreeEnterSeat);
        RCVoiceRoomEngine.getInstance().setRoomInfo(voiceRoomModel.currentUIRoomInfo.getRcRoomInfo(), new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                if (isFreeEnterSeat) {
                    MToast.show("当前观众可自由上麦");
                } else {
                    MToast.show("当前观众上麦要申请");
                }
            }

            @Override
            public void onError(int code, IError iError) {
                UtilsLog.e("setSeatMode code=" + code + "iError=" + iError.getNativeError());
                MToast.show(iError.getNativeError());
            }
        });
    }

    /**
     * Updates the local record and the view first, then notifies the room with the URL. The
     * EVENT_BACKGROUND_CHANGE handler in setObRoomEventChange applies it from its first argument.
     */
    public void selectBackground(String backgroundUrl) {
        mVoiceRoomBean.setBackgroundUrl(backgroundUrl);
        mView.setRoomBackground(backgroundUrl);
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_BACKGROUND_CHANGE, backgroundUrl, null);
    }

    /**
     * Sends each message produced by the gift dialog to the room; a null or empty list does
     * nothing.
     */
    @Override
    public void onSendGiftSuccess(List<MessageContent> list) {
        if (list != null && !list.isEmpty()) {
            for (MessageContent messageContent : list) {
                sendMessage(messageContent);
            }
            UtilsLog.e("发送礼物成功");
        }
    }

    @Override
    public void onUserInfo(String userId) {
        getUserInfo(userId);
    }

    /**
     * Requests member data for the ids in memberIds and passes the users to the model. Each user's
     * num is parsed as an int and written into that user's seat model as its gift count; users
     * without a seat are skipped.
     */
    public void getGiftCount() {
        if (mVoiceRoomBean != null && !TextUtils.isEmpty(mVoiceRoomBean.getRoomId())) {
            MemberCache.getInstance().refreshMemberData(mVoiceRoomBean.getRoomId(), memberIds, new ResultCallback() {
                @Override
                public void onSuccess(List<User> users) {
                    voiceRoomModel.onMemberListener(users);
                    for (int i = 0; i < users.size(); i++) {
                        UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(users.get(i).getId());
                        if (uiSeatModel != null) {
                            uiSeatModel.setGiftCount(Integer.parseInt(users.get(i).num));
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据ID获取用户信息
     *
     * @param userId
     */
    public void getUserInfo(String userId) {
        loadingDialog.show();
        UserInfoPost userInfoPost = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
            @Override
            public void onSuccess(String toast, int type, UserInfoResult userInfoResult) throws Exception {
                super.onSuccess(toast, type, userInfoResult);
                if (userInfoResult.code == HttpCodes.SUCCESS) {
                    UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(userId);
                    mView.showUserSetting(userInfoResult.data, uiSeatModel);
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                loadingDialog.dismiss();
            }
        });
        userInfoPost.user_id = userId;
        userInfoPost.execute(false);
    }

    public void refreshRoomMember() {
        MemberCache.getInstance().fetchData(getRoomId());
    }

    /**
     * Reuses the shared roomInfo request; each call overwrites its id and token before executing.
     */
    public void jumpRoom(RCAllBroadcastMessage allBroadcastMessage) {
        roomInfo.live_id = allBroadcastMessage.getRoomId();
        roomInfo.token = MyApplication.basePreferences.getToken();
        roomInfo.execute(false);
    }

    /**
     * If the target room is in the cached room list, the view switches to it in place. Otherwise
     * the current room is left first, and the new room is launched only after the leave succeeds;
     * a failed leave launches nothing.
     */
    public void exitRoom(int roomType, String roomId) {
        if (RoomListIdsCache.get().contains(roomId)) {
            mView.switchOtherRoom(roomId);
        } else {
            leaveRoom(new IRoomCallBack() {
                @Override
                public void onSuccess() {
                    IntentWrap.launchRoom(((MyRoomFragment) mView).requireContext(), roomType, roomId, false);
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * Returns the model's recording flag once a room is loaded, and false before that.
     */
    public Boolean getIsMic() {
        if (mVoiceRoomBean != null) {
            return voiceRoomModel.isRecordingStatus();
        }
        return false;
    }

    /**
     * Toggles the model's recording flag inside a Completable that runs synchronously on
     * subscribe. The engine call gets the flag's value before the toggle, the flag is then
     * inverted, and an event carrying the inverse of the new flag is posted. Trace: flag true
     * gives disableAudioRecording(true), the flag becomes false, and the event carries true.
     * Errors are shown as a toast.
     */
    public void getClickSwitchMic() {
        Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Throwable {
                        RCVoiceRoomEngine.getInstance().disableAudioRecording(voiceRoomModel.isRecordingStatus());
                        voiceRoomModel.setRecordingStatus(!voiceRoomModel.isRecordingStatus());
                        EventBus.getDefault().post(new SettingMicEvent(!voiceRoomModel.isRecordingStatus()));
                        emitter.onComplete();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        MToast.show(throwable.toString());
                    }
                }).subscribe();
    }

    /**
     * Stores the SVGA on the sender's seat model so the seat view can play it; senders who are not
     * seated are ignored.
     */
    public void onSetSVGA(String userId, String SVGA) {
        UiSeatModel seatInfoByUserId = voiceRoomModel.getSeatInfoByUserId(userId);
        if (seatInfoByUserId != null) {
            seatInfoByUserId.setSvga(SVGA);
        }
    }


    /**
     * An index of -1 means take the model's first available seat; if that is also -1, a seats-full
     * toast ends the call. After entering, a recording flag that is true is toggled through
     * getClickSwitchMic.
     */
    public void enterSeatIfAvailable(String uid/*邀请上麦时用*/, int index/*申请上麦时用*/) {
        if (index == -1) {
            index = voiceRoomModel.getAvailableIndex();
        }
        if (index == -1) {
            mView.showToast("当前麦位已满");
            return;
        }
        RCVoiceRoomEngine.getInstance().enterSeat(index, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                if (voiceRoomModel.isRecordingStatus()) {
                    getClickSwitchMic();
                }
            }

            @Override
            public void onError(int i, String s) {
                mView.showToast(s);
            }
        });
    }

    @Override
    public void switchToSeat(int seat, ClickCallback<Boolean> callback) {

    }
}
