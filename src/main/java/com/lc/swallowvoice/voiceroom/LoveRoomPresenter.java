/*
 * Runs one love-game voice room screen as the presenter between the room fragment, the voice room
 * engine, the chat message stream and the server. `init` stores the context and room id, then asks
 * the server for room data and the game step. The room-data callback either restores a session the
 * event helper already holds, or leaves any current room, re-initialises the RTC engine and joins
 * or creates the room. Both paths end in `initListener` and `setCurrentRoom`, which subscribe to
 * the model's seat and room streams and to room messages, and update the view. Seat state lives in
 * `currentStatus`, `memberIds` and `requestSeatIndex`, which the seat, request and game-event
 * handlers share. `onDestroy` disposes the collected subscriptions and unregisters the model.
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
import com.lc.swallowvoice.voiceroom.api.GamePacePost;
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
import com.lc.swallowvoice.voiceroom.dialog.LoveGameChooseUserDialog;
import com.lc.swallowvoice.voiceroom.dialog.MemberSettingFragment;
import com.lc.swallowvoice.voiceroom.dialog.RequestSeatFragment;
import com.lc.swallowvoice.voiceroom.dialog.RevokeSeatRequestFragment;
import com.lc.swallowvoice.voiceroom.dialog.SeatMuteDialog;
import com.lc.swallowvoice.voiceroom.dialog.SelfSettingLoveFragment;
import com.lc.swallowvoice.voiceroom.dialog.VRCenterDialog;
import com.lc.swallowvoice.voiceroom.eventbus.GiftDialogCloseEvent;
import com.lc.swallowvoice.voiceroom.eventbus.MemberSettingCloseEvent;
import com.lc.swallowvoice.voiceroom.eventbus.RoomSubjectEvent;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.httpresult.GamePaceResult;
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
import com.lc.swallowvoice.voiceroom.model.LoveRoomModel;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.model.UiRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.music.MusicApi;
import com.lc.swallowvoice.voiceroom.music.MusicBean;
import com.lc.swallowvoice.voiceroom.provider.VoiceRoomProvider;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomBackgroundFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomDrawFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGiftFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGiftShowFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomGuardFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomJSQFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMessageFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMusicFun;
import com.lc.swallowvoice.voiceroom.roomsetting.RoomMuteFun;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Implements several dialog and listener interfaces so that one instance can be handed to the
 * seat, member, gift and settings dialogs as their click target. Several methods cast `mView` to
 * `LoveRoomFragment` for its fragment managers, lifecycle owner and activity, so the view passed
 * in must be that fragment.
 */
public class LoveRoomPresenter extends BasePresenter<IVoiceRoomFragmentView> implements OnItemClickListener<MutableLiveData<IFun.BaseFun>>,
        IVoiceRoomPresent, MemberSettingFragment.OnMemberSettingClickListener, GiftFragment.OnSendGiftListener, RoomTitleBar.OnFollowClickListener,
        ICommonDialog {

    /**
     * Holds the notice text last pushed to the view by `setObRoomInfoChange`. When the room info
     * has no notice, this is the welcome line built from the room name.
     */
    private String notice;

    /**
     * Refreshes each seat's gift total and game choice from the member cache. It uses `memberIds`,
     * the comma-joined list of seated user ids that `setObSeatListChange` rebuilds, and does
     * nothing until room data with a non-empty room id has loaded.
     */
    public void getGiftCount() {
        if (mVoiceRoomBean != null) {
            if (!TextUtils.isEmpty(mVoiceRoomBean.getRoomId())) {
                MemberCache.getInstance().refreshMemberData(mVoiceRoomBean.getRoomId(), memberIds, new ResultCallback() {
                    @Override
                    public void onSuccess(List<User> users) {
                        // Notifies the model that member data arrived before the per-seat values
                        // are written below. Users who are no longer seated get a null seat model
                        // and are skipped.
                        voiceRoomModel.onMemberListener();
                        for (int i = 0; i < users.size(); i++) {
                            UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(users.get(i).getId());
                            if (uiSeatModel != null) {
                                // `num` must hold a decimal integer string, because
                                // `Integer.parseInt` throws on anything else, including an empty
                                // string.
                                int gift = Integer.parseInt(users.get(i).num);
                                uiSeatModel.setGiftCount(gift);
                                // A user with no `get_into_result` gets an empty choice string, so
                                // a choice left from an earlier round is cleared rather than kept.
                                if (users.get(i).get_into_result != null) {
                                    uiSeatModel.setChooseNum(users.get(i).get_into_result.position);
                                } else {
                                    uiSeatModel.setChooseNum("");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public String getNotice() {
        return notice;
    }


    /**
     * Server-side room data. `roomInfoPost` sets it on entry and `roomInfo` replaces it when
     * jumping to another room. Most getters below fall back to an empty string while it is null.
     */
    private VoiceRoomBean mVoiceRoomBean;
    /**
     * Set by `init` and used for dialogs, intents, toasts and RTC engine initialisation, so `init`
     * must run before any of those paths.
     */
    private Context mContext;
    private RCRTCConfig rcrtcConfig;
    /**
     * Room id passed to `init`. Rejoining, the game chooser dialog and the moderation posts read
     * it directly, not through `mVoiceRoomBean`.
     */
    private String roomId;
    private boolean isCreate;
    /**
     * True when the event helper already tracks this room id. Re-entry then restores seats, mute
     * state and messages from the helper instead of leaving and rejoining.
     */
    private boolean isInRoom;
    /**
     * The three values below describe the local user's seat state held in `currentStatus`. "Wait"
     * means a seat request was accepted by the engine and the owner has not yet answered.
     */
    public static final int STATUS_ON_SEAT = 0;
    public static final int STATUS_NOT_ON_SEAT = 1;
    public static final int STATUS_WAIT_FOR_SEAT = 2;
    private List<MutableLiveData<IFun.BaseFun>> funList;
    private InputPasswordDialog inputPasswordDialog;
    /**
     * Comma-joined user ids of occupied seats, for example "a,b". It feeds `getGiftCount` and the
     * invite dialog, and is empty when no seat is taken.
     */
    private String memberIds;
    private EmptySeatFragment emptySeatFragment;
    private LoadingDialog loadingDialog;
    /**
     * Seat index where `refreshCurrentStatus` last found the local user. It is not reset when the
     * user leaves the seat.
     */
    private int indexSeats;
    private InviteSeatFragment inviteSeatFragment;
    private VRCenterDialog confirmDialog;//确认弹框
    private String TAG = "NewVoiceRoomPresenter";
    private LoveGameChooseUserDialog chooseUserDialog;
    /**
     * One field shared by the kick and ban flows. Each flow replaces it with a new dialog, and the
     * post callbacks dismiss whichever dialog the field holds when the response arrives.
     */
    SeatMuteDialog seatMuteDialog;

    /**
     * Starts as not seated. `requestSeat` gates on it, and the seat-list and room-event handlers
     * below update it.
     */
    public int currentStatus = STATUS_NOT_ON_SEAT;
    /**
     * Collects stream subscriptions made in `initListener` so that `unInitListener` can dispose
     * them together.
     */
    private List<Disposable> disposableList = new ArrayList<>();
    private RoomOwnerType roomOwnerType;
    /**
     * Built in the constructor with this presenter. `initListener` registers it with the event
     * helper as the engine event listener, and it holds the seat list, request list and current
     * room info.
     */
    private LoveRoomModel voiceRoomModel;

    public LoveRoomPresenter(IVoiceRoomFragmentView voiceRoom, Lifecycle lifecycle) {
        super(voiceRoom, lifecycle);

        voiceRoomModel = new LoveRoomModel(this, lifecycle);
    }

    /**
     * Must be called before anything else, because it sets the context, the loading dialog and the
     * room id that every later step reads. `isInRoom` is decided here once, by comparing the
     * helper's current room id with the requested one.
     */
    public void init(Context Context, String roomId, boolean isCreate) {
        this.mContext = Context;
        this.roomId = roomId;
        this.isCreate = isCreate;
        this.isInRoom = TextUtils.equals(VoiceEventHelper.helper().getRoomId(), roomId);
        loadingDialog = new LoadingDialog(mContext);
        getRoomInfo(roomId, isCreate);
    }

    /**
     * Fires two independent server requests, one for room data and one for the game step. Their
     * callbacks can arrive in either order, so the step may reach the view before or after the
     * room is set up.
     */
    public void getRoomInfo(String id, boolean isCreate) {
        mView.showLoading("");
        roomInfoPost.live_id = id;
        roomInfoPost.token = MyApplication.basePreferences.getToken();
        roomInfoPost.execute(false);
        gamePacePost.live_id = id;
        gamePacePost.execute(false);
    }

    /**
     * Entry path for this room. A success code with no anchor is treated as a failed room and
     * closes the screen. A non-success code shows the entry-failed toast and closes as well.
     */
    PartyRoomInfoPost roomInfoPost = new PartyRoomInfoPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String toast, int type, PartyRoomInfoResult d) throws Exception {
            super.onSuccess(toast, type, d);
            if (d.code == HttpCodes.SUCCESS) {
                mVoiceRoomBean = d.data;
                if (mVoiceRoomBean.anchor == null) {
                    MToast.finishShow("当前房间创建失败");
                    mView.dismissLoading();
                    mView.finish();
                    return;
                }

                // Saves the server's view of the current user before joining, so the welcome and
                // barrage messages built later from `UserManager.get()` carry the level image and
                // grade.
                UserManager.save(d.data.user);
                // Restores state for a room the helper is still in. Status, speaker mute and seat
                // infos come from the helper, and no engine leave or join happens.
                if (isInRoom) {
                    initListener(roomId);
                    currentStatus = VoiceEventHelper.helper().getCurrentStatus();
                    mView.changeStatus(currentStatus);
                    voiceRoomModel.currentUIRoomInfo.setMute(VoiceEventHelper.helper().getMuteAllRemoteStreams());
                    voiceRoomModel.onSeatInfoUpdate(VoiceEventHelper.helper().getRCVoiceSeatInfoList());
                    setCurrentRoom(mVoiceRoomBean);

                    //刷新当前播放的音乐
                    if (roomOwnerType != RoomOwnerType.LOVE_OWNER) {
                        refreshMusicView(true);
                    }
                } else {
                    // With `isExit` true, the private `leaveRoom` always continues into
                    // `joinRoom`, whether the engine leave succeeds or fails.
                    leaveRoom(roomId,
                            isCreate,
                            true);
                }


            } else {
                mView.dismissLoading();
                MToast.finishShow("直播间进入失败");
                mView.finish();
            }
        }
    });

    /**
     * The pace number is turned into a string, the same form in which the game-step room event
     * hands its step to `setGameStep`.
     */
    GamePacePost gamePacePost = new GamePacePost(new AsyCallBack<GamePaceResult>() {
        @Override
        public void onSuccess(String toast, int type, GamePaceResult d) throws Exception {
            super.onSuccess(toast, type, d);
            if (d.code == HttpCodes.SUCCESS) {
                mView.setGameStep(d.data.pace + "");
            }
        }
    });


    /**
     * Resets the RTC engine by un-initialising it and initialising it again with hardware encoding
     * and decoding. The config is built once and reused on later calls. It then leaves any current
     * voice room and clears the helper's room id on success.
     */
    private void leaveRoom(String roomId, boolean isCreate, boolean isExit) {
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
                VoiceEventHelper.helper().changeUserRoom("");
                if (isExit) {
                    // Queues `joinRoom` through `UIKit.postDelayed` with zero delay, so the join
                    // starts after the leave callback returns instead of inside it.
                    UIKit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinRoom(roomId, isCreate);
                        }
                    }, 0);

                }
            }

            @Override
            public void onError(int code, IError iError) {
                // On a failed leave the join still proceeds. The helper's room id is not cleared
                // on this path.
                if (isExit) {
                    joinRoom(roomId, isCreate);
                }

                UtilsLog.e("leaveRoom code=" + code + "iError=" + iError.getNativeError());
            }
        });


    }

    /**
     * Registers the helper for this room and subscribes to the streams before the engine join
     * starts. This ordering means events fired during the join already reach the model and the
     * view. `setObMessageListener` reads `mVoiceRoomBean`, so the room data must already be
     * stored, which both callers ensure.
     */
    private void joinRoom(String roomId, boolean isCreate) {
        VoiceEventHelper.helper().register(roomId);
        VoiceEventHelper.helper().setRoomBean(mVoiceRoomBean);
        initListener(roomId);
        currentStatus = STATUS_NOT_ON_SEAT;
        mView.changeStatus(currentStatus);

        // New rooms get 9 seats: index 0 is the owner seat that updates the header, and indexes 1
        // to 8 make the grid that `chooseLoveUser` splits in halves. They start free to enter,
        // unlocked and unmuted.
        if (isCreate) {
            RCVoiceRoomInfo info = new RCVoiceRoomInfo();
            info.setRoomName(mVoiceRoomBean.getRoomName());
            info.setSeatCount(9);
            info.setFreeEnterSeat(true);
            info.setLockAll(false);
            info.setMuteAll(false);

            RCVoiceRoomEngine.getInstance().createAndJoinRoom(roomId, info, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============createAndJoinRoom onSuccess");
                    VoiceEventHelper.helper().changeUserRoom(roomId);
                    setCurrentRoom(mVoiceRoomBean);
                    //刷新当前播放的音乐
                    if (roomOwnerType != RoomOwnerType.LOVE_OWNER) {
                        refreshMusicView(true);
                    }
                    mView.dismissLoading();
                }

                @Override
                public void onError(int code, IError iError) {
                    UtilsLog.e("createAndJoinRoom code=" + code + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    // A failed create goes through `closeRoom`, which releases the music engine
                    // and leaves through the helper before finishing the screen.
                    MToast.finishShow("创建房间失败");
                    closeRoom();
                }
            });

        } else {
            // The loading spinner is not closed in this success callback. The online-count
            // observer registered in `setCurrentRoom` closes it once the first count arrives.
            RCVoiceRoomEngine.getInstance().joinRoom(roomId, new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    UtilsLog.e("==============joinRoom onSuccess");
                    VoiceEventHelper.helper().changeUserRoom(roomId);
                    setCurrentRoom(mVoiceRoomBean);
                    //刷新当前播放的音乐
                    if (roomOwnerType != RoomOwnerType.LOVE_OWNER) {
                        refreshMusicView(true);
                    }
                }

                @Override
                public void onError(int code, IError iError) {
                    UtilsLog.e("joinRoom code=" + code + "iError=" + iError.getNativeError());
                    mView.dismissLoading();
                    // Closes the room activity through the activity stack rather than through
                    // `mView.finish()`.
                    ActivityStack.finishActivity(LoveRoomActivity.class);
                    MToast.finishShow("直播间进入失败");
                }
            });

        }
    }

    /**
     * Posts the greeting for a fresh entry. Two local-only notices, a welcome line with the room
     * name and the content rules, go through `sendLocationMessage`. An enter message carrying the
     * user's name and grade is then sent to the chat room with no-op callbacks.
     * `UserManager.get().user_grade` must be non-null here.
     */
    private void sendSystemMessage() {
        if (mVoiceRoomBean != null) {
            mView.showMessage(null, true);

            RCChatroomLocationMessage message = new RCChatroomLocationMessage();
            message.setContent(String.format("欢迎来到 %s", mVoiceRoomBean.getRoomName()));
            RCChatRoomMessageManager.sendLocationMessage(mVoiceRoomBean.getRoomId(), message);

            RCChatroomLocationMessage message1 = new RCChatroomLocationMessage();
            message1.setContent("内容规范严禁挂机，挂机者将予以下掉所有资源位乃至冻结直播间的惩罚。严禁直播涉嫌封建迷信及违反社会公德的内容。");
            RCChatRoomMessageManager.sendLocationMessage(mVoiceRoomBean.getRoomId(), message1);
            UtilsLog.e("=================发送了默认消息");


            RCChatroomEnter rcChatroomEnter = new RCChatroomEnter();
            rcChatroomEnter.setUserId(UserManager.get().getId());
            rcChatroomEnter.setUserName(UserManager.get().getNickname());
            rcChatroomEnter.setUserLevelImg(UserManager.get().user_grade.grade_img);
            rcChatroomEnter.setUserLevel(UserManager.get().user_grade.grade);

            RCChatRoomMessageManager.sendChatMessage(mVoiceRoomBean.getRoomId(), rcChatroomEnter, false, o -> null,
                    (o, o2) -> null);
        }
    }

    /**
     * These getters return an empty string until room data has loaded. `getTypeData` and
     * `getUnionmId` additionally read `live` and `anchor` from the loaded bean.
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

    public String getIsFans() {
        // `is_fans` is turned into a string by concatenation, so callers compare its text form.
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
     * Reports false before room data loads. After that it reports the model's speaker-mute flag,
     * which `muteAllRemoteStreams` and the re-entry path both set.
     */
    public Boolean getIsMute() {
        if (mVoiceRoomBean != null) {
            UtilsLog.e("getIsMute isMute" + voiceRoomModel.currentUIRoomInfo.isMute());
            return voiceRoomModel.currentUIRoomInfo.isMute();
        } else {
            return false;
        }
    }

    /**
     * Runs once the engine join succeeds or a held session is restored. It sets the audio profile,
     * works out the owner type and persists the love-owner flag. It then seats the owner, replays
     * or posts messages, starts member cache observers, and pushes room data and the gold-owner
     * header to the view.
     */
    @Override
    public void setCurrentRoom(VoiceRoomBean mVoiceRoomBean) {
        //设置房间信息
        UtilsLog.e("setCurrentRoom");
        RCVoiceRoomEngine.getInstance().setAudioQuality(AudioQuality.MUSIC_HIGH, AudioScenario.MUSIC_CHATROOM);

        roomOwnerType = VoiceRoomProvider.provider().getRoomOwnerType(mVoiceRoomBean);

        if (roomOwnerType == RoomOwnerType.LOVE_OWNER) {
            MyApplication.basePreferences.saveIsLoveOwner(true);
        } else {

            MyApplication.basePreferences.saveIsLoveOwner(false);
        }

        // A love owner who is not seated and is entering fresh takes seat 0 automatically. A user
        // already seated instead gets the saved mic preference applied. For example, a saved "mic
        // open" of true sets recording status true and calls `disableAudioRecording(false)`.
        if (roomOwnerType == RoomOwnerType.LOVE_OWNER && !voiceRoomModel.userInSeat() && !isInRoom) {
            roomOwnerEnterSeat(true);
        } else if (voiceRoomModel.userInSeat()) {
            if (voiceRoomModel == null) {
                return;
            }

            voiceRoomModel.setRecordingStatus(MyApplication.basePreferences.readIsMicOpen());
            RCVoiceRoomEngine.getInstance().disableAudioRecording(!MyApplication.basePreferences.readIsMicOpen());
        }
        // On re-entry the helper's stored messages are shown again. The local notices are among
        // them, because `setObMessageListener` adds each location message to the helper. A fresh
        // entry posts the greeting instead.
        if (isInRoom) {
            List<MessageContent> messageList = VoiceEventHelper.helper().getMessageList();
            mView.showMessageList(messageList, true);
        } else {
            sendSystemMessage();
        }

        MemberCache.getInstance().fetchData(mVoiceRoomBean.getRoomId());
        // All member-cache observers are bound to the fragment's view lifecycle, so they stop when
        // the view is destroyed and need no manual removal.
        MemberCache.getInstance().getLineUserCount().observe(((LoveRoomFragment) mView).getViewLifecycleOwner(),
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer count) {
                        UtilsLog.e("监听在线人总数observe");
                        mView.setOnlineCount(count);
                        mView.dismissLoading();
                    }
                });


        MemberCache.getInstance().getLineUserList().observe(((LoveRoomFragment) mView).getViewLifecycleOwner(), new Observer<LiveLineUser>() {
            @Override
            public void onChanged(LiveLineUser members) {

                UtilsLog.e("监听在线人员observe");
                mView.setOnlineMember(members);
            }
        });
        // Two separate observers watch the admin list: this one redraws the message list and the
        // next one redraws the seats. Both run on every admin change.
        MemberCache.getInstance().getAdminList().observe(((LoveRoomFragment) mView).getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> adminList) {
                mView.refreshMessageList();
            }
        });

        MemberCache.getInstance().getAdminList().observe(((LoveRoomFragment) mView).getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> adminList) {
                mView.refreshSeat();
            }
        });


        getShield();

        mView.setRoomData(mVoiceRoomBean);

        // The gold-owner header is only filled when the room data carries a non-empty nickname.
        // Later changes arrive as "GoldOwner" command messages.
        if (mVoiceRoomBean.gold_owner != null && !TextUtils.isEmpty(mVoiceRoomBean.gold_owner.nickname)) {
            mView.refreshGoldOwnerView(mVoiceRoomBean.gold_owner.nickname, mVoiceRoomBean.gold_owner.avatar);
        }

    }

    @Override
    public VoiceRoomBean getmVoiceRoomBean() {
        return mVoiceRoomBean;
    }

    /**
     * Registers the model with the helper and subscribes to seat, request, room-info and message
     * streams. The subscriptions added to `disposableList` stay live until `unInitListener`, and
     * each call adds a new set.
     */
    @Override
    public void initListener(String roomId) {
        UtilsLog.e("initListener");
        VoiceEventHelper.helper().setRCVoiceRoomEventListener(voiceRoomModel);
        setObSeatListChange();
        setRequestSeatListener();
        setObSeatInfoChange();
        setObRoomInfoChange();
        setObShieldListener();
        setObMessageListener();
    }

    /**
     * With `true`, asks the music API what is playing in this room and shows its name and cover,
     * or hides the bar when the result is null. With `false`, it hides the bar without asking.
     */
    private void refreshMusicView(boolean isBackplay) {
        if (isBackplay) {
            MusicApi.getPlayingMusic(getRoomId(), new IResultBack<MusicBean>() {
                @Override
                public void onResult(MusicBean result) {
                    if (result != null) {
                        mView.refreshMusicView(true, result.getNameAndAuthor(), result.getBackgroundUrl());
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
     * Mirrors engine room info into the view. The room name comes from the engine info and the
     * notice from its `extra` field, which `modifyNotice` writes. An empty extra falls back to a
     * welcome line built from the server room name.
     */
    private void setObRoomInfoChange() {
        disposableList.add(voiceRoomModel.obRoomInfoChange().subscribe(new Consumer<UiRoomModel>() {
            @Override
            public void accept(UiRoomModel uiRoomModel) throws Throwable {
                String noticeText = "";
                if (uiRoomModel.getRcRoomInfo() != null) {
                    noticeText = uiRoomModel.getRcRoomInfo().getExtra();
                    mView.setVoiceName(uiRoomModel.getRcRoomInfo().getRoomName());
                }

                if (mVoiceRoomBean != null) {
                    notice = TextUtils.isEmpty(noticeText)
                            ? String.format("欢迎来到 %s", mVoiceRoomBean.getRoomName()) : noticeText;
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
     * Handles a change to a single seat. Every non-owner change redraws the whole grid from the
     * model's current list rather than patching one cell.
     */
    private void setObSeatInfoChange() {
        disposableList.add(
                voiceRoomModel.obSeatInfoChange().subscribe(new Consumer<UiSeatModel>() {
                    @Override
                    public void accept(UiSeatModel uiSeatModel) throws Throwable {
                        if (uiSeatModel.getIndex() == 0) { //房主只更新房间头部信息，不更新九宫格
                            mView.refreshRoomOwner(uiSeatModel);
                            return;
                        }
                        ((IVoiceRoomFragmentView) mView).onSeatListChange(voiceRoomModel.getUiSeatModels());
                    }
                })
        );

    }

    /**
     * Updates the unread badge on the request button with the current number of pending seat
     * requests.
     */
    private void setRequestSeatListener() {
        voiceRoomModel.obRequestSeatListChange().subscribe(new Consumer<List<User>>() {
            @Override
            public void accept(List<User> users) throws Throwable {
                UtilsLog.e("setRequestSeatListener users=" + users.size());
                if (mView != null)
                    mView.showUnReadRequestNumber(users.size());
            }
        });
    }

    /**
     * Handles chat messages for this room on the main thread. The helper first decides whether a
     * message appears in the message list. The message type then selects any extra action, and
     * each message runs at most one branch of the chain.
     */
    private void setObMessageListener() {
        disposableList.add(RCChatRoomMessageManager.obMessageReceiveByRoomId(mVoiceRoomBean.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageContent>() {
                    @Override
                    public void accept(MessageContent messageContent) throws Throwable {
                        UtilsLog.e("监听MessageContent" + messageContent);

                        String SVGA = null;
                        if (VoiceEventHelper.helper().isShowingMessage(messageContent)) {

                            if (mView != null)
                                mView.showMessage(messageContent, false);
                        }

                        // A gift to one user or to everyone reloads the per-seat gift totals and
                        // plays the gift's SVGA animation. The animation is null when the message
                        // carries none.
                        if (messageContent instanceof RCChatroomGift || messageContent instanceof RCChatroomGiftAll) {
                            UtilsLog.e("监听RCChatroomGift");
                            getGiftCount();
                            if (messageContent instanceof RCChatroomGift) {
                                SVGA = ((RCChatroomGift) messageContent).getSvga();
                            } else if (messageContent instanceof RCChatroomGiftAll) {
                                SVGA = ((RCChatroomGiftAll) messageContent).getSvga();
                            }
                            if (mView != null) {
                                mView.showLikeAnimation(SVGA);
                            }
                        } else if (messageContent instanceof RCAllBroadcastMessage) {
                            AllBroadcastManager.getInstance().addMessage((RCAllBroadcastMessage) messageContent);
                        } else if (messageContent instanceof RCChatroomSeats) {
                            UtilsLog.e("RCChatroomSeats  refreshRoomMember");
                            refreshRoomMember();
                        } else if (messageContent instanceof RCChatroomLocationMessage) {
                            VoiceEventHelper.helper().addMessage(messageContent);
                        } else if (messageContent instanceof CommandMessage) {
                            CommandMessage commandMessage = (CommandMessage) messageContent;
                            UtilsLog.e("CommandMessage getName=" + commandMessage.getName() + " getData=" + commandMessage.getData());
                            if (commandMessage.getName().equals("GoldOwner")) {
                                CommandMessageItem commandMessageItem = JsonUtil.parseJsonToBean(commandMessage.getData(), CommandMessageItem.class);
                                UtilsLog.e("CommandMessage nickname=" + commandMessageItem.nickname);
                                mView.refreshGoldOwnerView(commandMessageItem.nickname, commandMessageItem.avatar);
                            } else if (commandMessage.getName().equals("LuckDrawNotice")) {
                                CommandMessageItem commandMessageItem = JsonUtil.parseJsonToBean(commandMessage.getData(), CommandMessageItem.class);
                                UtilsLog.e("CommandMessage nickname=" + commandMessageItem.nickname);

                                RCChatroomDM rcChatroomDM = new RCChatroomDM();
                                rcChatroomDM.setType("0");
                                rcChatroomDM.setContent(commandMessageItem.notice);
                                mView.addRoomDanmaku(rcChatroomDM, true, messageContent, commandMessageItem.live_id);
                            }

                        } else if (messageContent instanceof RCChatroomNotice) {
                            RCChatroomNotice rcChatroomNotice = ((RCChatroomNotice) messageContent);

                            // A "guard" notice reloads the online-user data for `roomId`. Other
                            // notice types only go through the message-list check above.
                            if (rcChatroomNotice.getType().equals("guard")) {
                                MemberCache.getInstance().refreshLineUserData(roomId);
                            }

                        } else if (messageContent instanceof RCChatroomDM) {
                            RCChatroomDM rcChatroomDM = (RCChatroomDM) messageContent;
                            // Only danmaku of type "1" are shown from this branch. Type "0"
                            // danmaku are produced locally from luck-draw commands.
                            if (rcChatroomDM.getType().equals("1")) {
                                mView.addRoomDanmaku(rcChatroomDM, false);
                            }
                        } else if (messageContent instanceof RCChatroomExpression) {
                            RCChatroomExpression rcChatroomExpression = (RCChatroomExpression) messageContent;
                            // An expression from the room creator plays on the header. Anyone
                            // else's is attached to their seat model, and `onSetSVGA` skips it if
                            // they are not seated.
                            if (rcChatroomExpression.getUserId().equals(getCreateUserId())) {
                                mView.setSvga(rcChatroomExpression.getSvga());
                            } else {
                                onSetSVGA(rcChatroomExpression.getUserId(), rcChatroomExpression.getSvga());
                            }
                        }
                    }
                }));

    }

    /**
     * Seat tap from a viewer, debounced by `Utils.notFastClick`. A seated user moves to the tapped
     * seat, and anyone else asks for it through `requestSeat`.
     */
    @Override
    public void enterSeatViewer(int index) {
        if (Utils.notFastClick()) {
            if (voiceRoomModel.userInSeat()) {
                RCVoiceRoomEngine.getInstance().switchSeatTo(index, new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String reason) {
                        mView.showToast(reason);
                    }
                });
            } else {
                requestSeat(index);
            }
        }

    }

    /**
     * Does nothing while seated, and offers to revoke the request while one is pending. Otherwise
     * it sends a request that carries no seat index. The tapped index is kept in
     * `requestSeatIndex` and used only when the agree event arrives.
     */
    public void requestSeat(int index) {


        int status = currentStatus;
        if (status == STATUS_ON_SEAT) {
            return;
        }

        if (status == STATUS_WAIT_FOR_SEAT) {
            mView.showRevokeSeatRequest();
            return;
        }
        RCVoiceRoomEngine.getInstance().requestSeat(new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                requestSeatIndex = index;
                currentStatus = STATUS_WAIT_FOR_SEAT;
                mView.changeStatus(currentStatus);
                mView.showToast("已申请连线，等待房主接受");
            }

            @Override
            public void onError(int code, String reason) {
                mView.showToast("请求连麦失败");
            }
        });

    }

    /**
     * Owner tap on a seat. An empty or locked seat opens the reused empty-seat dialog with its
     * index, a lock flag of 1 or 0, and mute state, and this presenter is its listener. Taps on
     * occupied seats do nothing here.
     */
    @Override
    public void enterSeatOwner(UiSeatModel model) {
        if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty
                || model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            if (emptySeatFragment == null) {
                emptySeatFragment = new EmptySeatFragment();
            }
            boolean isLocked = (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking);
            emptySeatFragment.setData(model.getIndex(), isLocked ? 1 : 0, model.isMute(),
                    this
            );
            emptySeatFragment.setSeatActionClickListener(this);
            emptySeatFragment.show(((LoveRoomFragment) mView).getChildFragmentManager());

        } else if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
        }
    }


    /**
     * -1 means no particular seat. `enterSeatIfAvailable` then picks the model's first available
     * index.
     */
    private int requestSeatIndex = -1;


    /**
     * Second room-info request, used only by `jumpRoom`. On success it replaces `mVoiceRoomBean`
     * with the target room's data before `exitRoom` runs, so getters return the target room's
     * values from then on. Code 30001 shows a room-gone toast.
     */
    PartyRoomInfoPost roomInfo = new PartyRoomInfoPost(new AsyCallBack<PartyRoomInfoResult>() {
        @Override
        public void onSuccess(String toast, int type, PartyRoomInfoResult d) throws Exception {
            super.onSuccess(toast, type, d);
            if (d.code == HttpCodes.SUCCESS) {
                mVoiceRoomBean = d.data;

                if (mVoiceRoomBean != null) {
                    exitRoom(mVoiceRoomBean.getRoomType(), mVoiceRoomBean.getRoomId());
                }
            } else {
                mView.dismissLoading();
                if (d.code == 30001) {
                    mView.showToast("房间不存在了");
                }
            }

        }
    });

    /**
     * Full seat-list update. The view is redrawn, the local status recomputed, `memberIds` rebuilt
     * and gift totals reloaded in that order. For example, seats holding "a", empty and "b" give
     * "a,b," and then "a,b" after the trailing comma is cut.
     */
    private void setObSeatListChange() {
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
                // The trim only runs for a non-empty string, so with no seated users `memberIds`
                // stays empty and `substring` never sees length 0.
                if (!TextUtils.isEmpty(memberIds)) {
                    memberIds = memberIds.substring(0, memberIds.length() - 1);
                }
                getGiftCount();
                UtilsLog.e("监听麦位改变" + " memberIds" + memberIds);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "setObSeatListChange: " + throwable);
            }
        }));
    }


    /**
     * Derives `currentStatus` from the seat list. Finding the local user's id gives "on seat" and
     * records the seat index. Otherwise a pending request stays "waiting", and anything else
     * becomes "not on seat". Any exception is logged instead of thrown.
     */
    private synchronized void refreshCurrentStatus(List<UiSeatModel> uiSeatModels) {
        try {
            boolean onSeat = false;
            for (UiSeatModel uiSeatModel : uiSeatModels) {
                if (!TextUtils.isEmpty(uiSeatModel.getUserId()) && !TextUtils.isEmpty(UserManager.get().getId()) && uiSeatModel.getUserId().equals(UserManager.get().getId())) {
                    onSeat = true;
                    indexSeats = uiSeatModel.getIndex();

                    break;
                }
            }
            int status;
            if (onSeat) {
                status = STATUS_ON_SEAT;
                currentStatus = status;
                mView.changeStatus(status);
            } else {
                status = currentStatus == STATUS_WAIT_FOR_SEAT ? STATUS_WAIT_FOR_SEAT : STATUS_NOT_ON_SEAT;
                currentStatus = status;
                // When the room creator is not seated, the music bar is hidden without asking the
                // music API.
                if (TextUtils.equals(getCreateUserId(), UserManager.get().getId())) {
                    refreshMusicView(false);
                }
            }
            mView.changeStatus(status);
        } catch (Exception e) {
            Log.e(TAG, "refreshCurrentStatus: " + e);
        }

    }

    /**
     * Dispatches room events by their key in `first`. `second` holds string arguments whose
     * meaning depends on the key, for example a shield name or a game step. Unknown keys are
     * ignored.
     */
    public void setObRoomEventChange(Pair<String, ArrayList<String>> event) {
        String first = event.first;
        UtilsLog.e("setObRoomEventChange first=" + first);
        if (TextUtils.equals(first, Constant.EVENT_ADD_SHIELD)) {
            Shield shield = new Shield();
            shield.setName(event.second.get(0));
            VoiceEventHelper.helper().getShield().add(shield);
        } else if (TextUtils.equals(first, Constant.EVENT_DELETE_SHIELD)) {
            // Removes every shield entry with the given name through the iterator, which allows
            // removal during the loop without a concurrent-modification error.
            List<Shield> shield = VoiceEventHelper.helper().getShield();
            Iterator<Shield> iterator = shield.iterator();
            String name = event.second.get(0);
            while (iterator.hasNext()) {
                Shield s = iterator.next();
                if (s.getName().equals(name)) {
                    iterator.remove();
                }
            }
        } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_AGREE)) { //上麦申请被同意
            // When the owner agrees, the status is set before the engine call, and the seat taken
            // is the one tapped in `requestSeat`, or any free seat if none was recorded.
            currentStatus = STATUS_ON_SEAT;
            enterSeatIfAvailable("", requestSeatIndex);
            mView.changeStatus(currentStatus);
        } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_REFUSE)) { //拒绝上麦
            mView.showToast("您的上麦请求被拒绝");
            currentStatus = STATUS_NOT_ON_SEAT;
            mView.changeStatus(currentStatus);
        } else if (TextUtils.equals(first, Constant.EVENT_KICK_OUT_OF_SEAT)) { //踢下麦位
            mView.showToast("您已被抱下麦位");
        } else if (TextUtils.equals(first, Constant.EVENT_REQUEST_SEAT_CANCEL)) { //撤回上麦申请
            currentStatus = STATUS_NOT_ON_SEAT;
            mView.changeStatus(currentStatus);
        } else if (TextUtils.equals(first, Constant.EVENT_MANAGER_LIST_CHANGE)) { //管理员列表变化
            MemberCache.getInstance().refreshAdminData(getmVoiceRoomBean().getRoomId());
            Log.e(TAG, "accept: EVENT_MANAGER_LIST_CHANGE");
        } else if (TextUtils.equals(first, Constant.EVENT_KICKED_OUT_OF_ROOM)) { //踢出房间
            // For a kick-out, the second argument is the target user id. Only the user it names
            // leaves the room.
            String userId = event.second.get(1);
            if (userId.equals(UserManager.get().getId())) {
                ToastUtils.s(mContext, "您已被踢出房间");
                leaveRoom();
            }
        } else if (TextUtils.equals(first, Constant.EVENT_ROOM_CLOSE)) {
            // The end-of-live dialog cannot be cancelled, so confirming it and leaving the room is
            // the only way forward.
            VRCenterDialog dialog = new VRCenterDialog(((LoveRoomFragment) mView).requireActivity(), null);
            dialog.replaceContent("当前直播已结束", "", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveRoom();
                }
            }, null);

            dialog.setCancelable(false);
            dialog.show();
        } else if (TextUtils.equals(first, Constant.EVENT_BACKGROUND_CHANGE)) {

            mView.setRoomBackground(event.second.get(0));
        } else if (TextUtils.equals(first, Constant.VOICE_ROOM_CLEAR_SCREEN)) {

            mView.screenClear();
            MToast.show("公屏已清除");
        } else if (TextUtils.equals(first, Constant.VOICE_ROOM_GAME_STEP)) {
            mView.setGameStep(event.second.get(0));
            if (event.second.get(0).equals("2")) {
                UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(UserManager.get().getId());
                if (uiSeatModel != null) {
                    if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
                        int index = uiSeatModel.getIndex();
                        ArrayList<Member> chooseLoveUser = chooseLoveUser(index);
                        chooseUserDialog = new LoveGameChooseUserDialog(mContext, roomId, chooseLoveUser) {
                            @Override
                            public void onAffirm(String money) {
                                RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.VOICE_ROOM_OWNER_LOOK_RESULT, "", null);
                            }
                        };
                        if (!chooseUserDialog.isShowing()) {
                            chooseUserDialog.show();
                        }
                    }
                }
            } else if (event.second.get(0).equals("3")) {
                if (chooseUserDialog != null && chooseUserDialog.isShowing()) {
                    chooseUserDialog.dismiss();
                }
            }


        } else if (TextUtils.equals(first, Constant.VOICE_ROOM_OWNER_LOOK_RESULT)) {
            // After a choice round, the owner reloads gift totals and choices on the look-result
            // event, and viewers reload them on the choose-result event.
            if (roomOwnerType == RoomOwnerType.LOVE_OWNER) {
                getGiftCount();
            }
        } else if (TextUtils.equals(first, Constant.VOICE_ROOM_CHOOSE_USER_RESULT)) {
            if (roomOwnerType == RoomOwnerType.LOVE_VIEWER) {
                getGiftCount();
            }
        } else if (TextUtils.equals(first, Constant.VOICE_ROOM_COUNTER_SET)) {

            // Counter values come as strings and are parsed with `Utils.parseInt`.
            mView.settingCounter(Utils.parseInt(event.second.get(0)));
        }
    }

    @Override
    public void onNetworkStatus(int status) {
        mView.onNetworkStatus(status);
    }

    //    心形游戏 点击自己相关
    public SelfSettingLoveFragment showNewSelfSettingLoveFragment(UiSeatModel uiSeatModel) {
        // Builds a new self-settings dialog on each call, giving it the room id, the shared model
        // and the current user.
        return new SelfSettingLoveFragment(uiSeatModel, mVoiceRoomBean.getRoomId(), voiceRoomModel, UserManager.get());
    }


    /**
     * Header tap on seat 0. For a love owner, an empty seat or one held by someone else leads to
     * `roomOwnerEnterSeat`, and their own seat opens self settings. For others it opens the gift
     * dialog aimed at whoever holds seat 0.
     */
    public void onClickRoomOwnerView(FragmentManager fragmentManager) {

        if (voiceRoomModel.getUiSeatModels().size() <= 0) {
            return;
        }
        UiSeatModel uiSeatModel = voiceRoomModel.getUiSeatModels().get(0);
        if (uiSeatModel == null) {
            return;
        }
        if (roomOwnerType == RoomOwnerType.LOVE_OWNER) {
            if (TextUtils.isEmpty(uiSeatModel.getUserId())) {
                roomOwnerEnterSeat(false);
            } else {
                if (uiSeatModel.getUserId().equals(UserManager.get().getId())) {
                    showNewSelfSettingLoveFragment(uiSeatModel).show(fragmentManager);
                } else {
                    roomOwnerEnterSeat(false);
                }
            }
        } else {
            if (!TextUtils.isEmpty(uiSeatModel.getUserId())) {
                sendGift(uiSeatModel.getUserId());
            }
        }


    }


    public void sendMessage(MessageContent messageContent) {
        VoiceEventHelper.helper().sendMessage(messageContent);
    }

    @Override
    public void clickUser(User user) {
        // Opens the profile screen, passing the tapped user's id as the "user_id" extra.
        mContext.startActivity(new Intent(mContext, PersonalHomeActivity.class).putExtra("user_id", user.getId()));
    }

    /**
     * Toggles a user's manager role from the cached admin flag: 0 calls the add endpoint, and any
     * other value calls the delete endpoint. On success an admin message with "1" or "0" is sent
     * to the room and the callback gets true. On failure only the server message is shown.
     */
    @Override
    public void clickSettingAdmin(User user, ClickCallback<Boolean> callback) {
        if (mVoiceRoomBean == null) {
            return;
        }
        int isAdmin = MemberCache.getInstance().isAdmin(user.getId());


        AddLiveManagePost post = new AddLiveManagePost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String toast, int type, BaseDataResult d) throws Exception {
                super.onSuccess(toast, type, d);
                if (d.code == HttpCodes.SUCCESS) {
                    RCChatroomAdmin message = new RCChatroomAdmin();
                    message.setIsAdmin("1");
                    message.setUserId(user.getId());
                    message.setUserName(user.getNickname());
                    sendMessage(message);
                    callback.onResult(true, "");
                }else{
                    MToast.show(d.msg);
                }
            }
        });

        DelLiveManagePost postCancel = new DelLiveManagePost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String toast, int type, BaseDataResult d) throws Exception {
                super.onSuccess(toast, type, d);
                if (d.code == HttpCodes.SUCCESS) {
                    RCChatroomAdmin message = new RCChatroomAdmin();
                    message.setIsAdmin("0");
                    message.setUserId(user.getId());
                    message.setUserName(user.getNickname());
                    sendMessage(message);
                    callback.onResult(true, "");
                }else{
                    MToast.show(d.msg);
                }
            }
        });

        if (isAdmin == 0) {
            post.live_id = mVoiceRoomBean.getRoomId();
            post.manage_id = user.getId();
            post.type = 0;
            post.execute(true);
        } else {
            postCancel.live_id = mVoiceRoomBean.getRoomId();
            postCancel.manage_id = user.getId();
            postCancel.type = 0;
            postCancel.execute(true);

        }


    }


    @Override
    public void clickInviteSeat(int index, User option, ClickCallback<Boolean> callback) {
        // Invites only when the PK state allows actions. The user id and seat index go to the
        // helper as JSON. When actions are not allowed, the callback is never called.
        if (PKManager.get().getPkState().enableAction()) {
            SendInvitationBean bean = new SendInvitationBean();
            bean.uid = option.getId();
            bean.index = index;
            Gson gson = new Gson();
            String text = gson.toJson(bean);
            VoiceEventHelper.helper().pickUserToSeat(text, callback);
        }
    }

    @Override
    public void cancelInvitation(String invitationId, ClickCallback<Boolean> callback) {

    }

    @Override
    public void acceptRequestSeat(String userId, ClickCallback<Boolean> callback) {
        UtilsLog.e("acceptRequestSeat=" + userId);

        VoiceEventHelper.helper().acceptRequestSeat(userId, callback);
    }

    @Override
    public void rejectRequestSeat(String userId, ClickCallback<Boolean> callback) {
    }

    @Override
    public void cancelRequestSeat(ClickCallback<Boolean> callback) {
        // Wraps the helper's cancel call. With a null callback the wrapper returns at once, so no
        // toast and no cancel event follow. On success it posts the request-cancel event with an
        // empty argument list.
        VoiceEventHelper.helper().cancelRequestSeat(new ClickCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess, String msg) {
                if (callback == null) {
                    return;
                }
                callback.onResult(isSuccess, msg);
                if (isSuccess) {
                    MToast.show("已撤回连线申请");
                    EventBus.getDefault().post(new RoomSubjectEvent(new Pair<>(Constant.EVENT_REQUEST_SEAT_CANCEL, new ArrayList<>())));
                } else {
                    // A failed cancel while already seated is reported as being on the seat,
                    // because the request was already granted.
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
    public void switchToSeat(int index, ClickCallback<Boolean> callback) {
    }

    @Override
    public void clickKickSeat(User user, ClickCallback<Boolean> callback) {
        // Closes any open gift dialog first, then asks the helper to take the user off the seat.
        EventBus.getDefault().post(new GiftDialogCloseEvent());
        VoiceEventHelper.helper().kickUserFromSeat(user, callback);
    }

    @Override
    public void clickMuteSeat(User user, int index, boolean isMute, ClickCallback<Boolean> callback) {
        EventBus.getDefault().post(new GiftDialogCloseEvent());
        VoiceEventHelper.helper().muteSeat(index, isMute, callback);
    }

    @Override
    public void clickFollow(boolean b, RCFollowMsg followMsg) {

    }

    @Override
    public void clickSendGift(User user) {

    }

    @Override
    public void clickKickRoom(User user, ClickCallback<Boolean> callback) {
        // Kick flow. The value the dialog confirms is sent as the ban duration in `minute` with
        // type 0. Only after the server succeeds does the helper kick the user and close the
        // member and gift dialogs. The loading dialog closes in `onEnd` on every outcome.
        seatMuteDialog = new SeatMuteDialog(mContext, 0) {
            @Override
            public void onAffirm(String money) {
                loadingDialog.show();

                LiveUserTabooPost post = new LiveUserTabooPost(new AsyCallBack<BaseDataResult>() {
                    @Override
                    public void onSuccess(String toast, int type, BaseDataResult d) throws Exception {
                        super.onSuccess(toast, type, d);
                        if (d.code == HttpCodes.SUCCESS) {
                            VoiceEventHelper.helper().kickUserFromRoom(user, callback);
                            EventBus.getDefault().post(new MemberSettingCloseEvent());
                            EventBus.getDefault().post(new GiftDialogCloseEvent());
                            seatMuteDialog.dismiss();
                        } else {
                            ToastUtils.s(mContext, d.msg);
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        loadingDialog.dismiss();
                    }
                });

                post.live_id = roomId;
                post.target_id = user.getId();
                post.minute = money;
                post.type = 0;
                post.execute(false);

            }
        };
        if (seatMuteDialog.isShowing()) {
            return;
        }

        seatMuteDialog.show();

    }

    @Override
    public void clickRoomBan(User user, ClickCallback<Boolean> callback) {
        // Chat-ban flow using the dialog's mode 1 and server type 1. On success it sends a
        // kick-out message of type "1" with the operator and the target, so the room can show the
        // ban. It then reports success through the callback and closes the dialogs.
        seatMuteDialog = new SeatMuteDialog(mContext, 1) {
            @Override
            public void onAffirm(String money) {
                loadingDialog.show();

                LiveUserTabooPost post = new LiveUserTabooPost(new AsyCallBack<BaseDataResult>() {
                    @Override
                    public void onSuccess(String toast, int type, BaseDataResult d) throws Exception {
                        super.onSuccess(toast, type, d);
                        if (d.code == HttpCodes.SUCCESS) {

                            RCChatroomKickOut rcChatroomKickOut = new RCChatroomKickOut();
                            rcChatroomKickOut.setUserId(UserManager.get().getId());
                            rcChatroomKickOut.setUserName(UserManager.get().getNickname());
                            rcChatroomKickOut.setTargetId(user.getId());
                            rcChatroomKickOut.setTargetName(user.getNickname());
                            rcChatroomKickOut.setType("1");

                            RCChatRoomMessageManager.sendChatMessage(getRoomId(), rcChatroomKickOut,
                                    true, null, null);

                            callback.onResult(true, "禁言成功");
                            seatMuteDialog.dismiss();
                            EventBus.getDefault().post(new MemberSettingCloseEvent());
                            EventBus.getDefault().post(new GiftDialogCloseEvent());
                        } else {
                            ToastUtils.s(mContext, d.msg);
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        loadingDialog.dismiss();
                    }
                });

                post.live_id = roomId;
                post.target_id = user.getId();
                post.minute = money;
                post.type = 1;
                post.execute(true, 1);

            }
        };

        if (seatMuteDialog.isShowing()) {
            return;
        }

        seatMuteDialog.show();

    }


    /**
     * Lists seats 1 onward in seat order, skipping the owner seat. Empty seats become blank
     * placeholders so list positions match seat positions. With 9 seats the list has 8 entries.
     */
    public ArrayList<Member> seatMembers() {
        ArrayList<Member> members = new ArrayList<>();
        ArrayList<UiSeatModel> uiSeatModels = voiceRoomModel.getUiSeatModels();
        UtilsLog.e("uiSeatModels:" + uiSeatModels.size());
        for (int i = 1; i < uiSeatModels.size(); i++) {
            String userId = uiSeatModels.get(i).getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Member member = Member.fromUser(MemberCache.getInstance().getMember(userId));
                member.setSeatIndex(uiSeatModels.get(i).getIndex());
                members.add(member);
            } else {
                Member member = new Member();
                member.setUserId("");
                member.setUserName("");
                members.add(member);
            }
        }

        return members;

    }

    /**
     * Returns the other half of the grid for the game chooser, or null for the owner seat. Seats 5
     * to 8 get seats 1 to 4 from `subList(1,5)`, and seats 1 to 4 get seats 5 to 8. For example,
     * index 6 yields seats 1, 2, 3 and 4, with empty ones as blank placeholders.
     */
    public ArrayList<Member> chooseLoveUser(int index) {

        if (index == 0) {
            return null;
        }
        ArrayList<Member> members = new ArrayList<>();
        List<UiSeatModel> uiSeatModels;
        if (index > 4) {
            uiSeatModels = voiceRoomModel.getUiSeatModels().subList(1, 5);
        } else {
            uiSeatModels = voiceRoomModel.getUiSeatModels().subList(5, 9);
        }
        for (int i = 0; i < uiSeatModels.size(); i++) {
            String userId = uiSeatModels.get(i).getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Member member = Member.fromUser(MemberCache.getInstance().getMember(userId));
                member.setSeatIndex(uiSeatModels.get(i).getIndex());
                members.add(member);
            } else {
                Member member = new Member();
                member.setUserId("");
                member.setUserName("");
                members.add(member);
            }
        }

        return members;

    }

    /**
     * Collects all occupied seats, the owner included, as gift targets sorted by seat index. If
     * any seated user is missing from the member cache, it returns without showing the dialog. An
     * empty `targetId`, as sent from the settings gift item, means no preselected target.
     */
    public void sendGift(String targetId) {
        ArrayList<Member> members = new ArrayList<>();

        ArrayList<UiSeatModel> uiSeatModels = voiceRoomModel.getUiSeatModels();
        UtilsLog.e("uiSeatModels:" + uiSeatModels.size());


        for (UiSeatModel uiSeatModel : uiSeatModels) {
            UtilsLog.e("uiSeatModel:" + GsonUtil.obj2Json(uiSeatModel.getMember())
            );

            String userId = uiSeatModel.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                User member = MemberCache.getInstance().getMember(userId);

                if (member == null) {
                    return;
                }

                Member member1 = Member.fromUser(member);
                member1.setSeatIndex(uiSeatModel.getIndex());
                members.add(member1);
            }
        }

        Collections.sort(members, new Comparator<Member>() {
            @Override
            public int compare(Member o1, Member o2) {
                // Subtraction is a valid comparison here because seat indexes are small
                // non-negative numbers and cannot overflow.
                return o1.getSeatIndex() - o2.getSeatIndex();
            }
        });
        UtilsLog.e("getCreateUserId:" + getCreateUserId()
        );

        UtilsLog.e("memberArrayList:" + GsonUtil.obj2Json(members));

        ((IVoiceRoomFragmentView) mView).showSendGiftDialog(mVoiceRoomBean, getCreateUserId(), members, targetId);

    }

    @Override
    public void clickTA(User user) {
        // Prefills the input with "@nickname" and two spaces. The message is sent as a barrage
        // carrying the sender's id, name, level image, grade and portrait.
        String content = "@" + user.getNickname() + "  ";

        new InputBarDialog(mContext, content, new InputBar.InputBarListener() {
            @Override
            public boolean onClickEmoji() {
                return false;
            }

            @Override
            public void onClickSend(String value, boolean isFinish) {
                if (TextUtils.isEmpty(value)) {
                    MToast.show("消息不能为空");
                    return;
                }

                RCChatroomBarrage rcChatroomBarrage = new RCChatroomBarrage();
                rcChatroomBarrage.setContent(value);
                rcChatroomBarrage.setUserId(UserManager.get().getId());
                rcChatroomBarrage.setUserName(UserManager.get().getNickname());
                rcChatroomBarrage.setUserLevelImg(ImageUtils.getImageUrl(UserManager.get().user_grade.grade_img));
                rcChatroomBarrage.setUserLevel(UserManager.get().user_grade.grade);
                rcChatroomBarrage.setUserPortrait(UserManager.get().getPortraitUrl());
                sendMessage(rcChatroomBarrage);
            }
        }).show();


    }

    @Override
    public void showSeatOperationViewPagerFragment(int index, int page) {
        // Opens the pending-request list with the model's current requests. It is given the
        // request subject so the list updates live, and this presenter handles its accept actions.
        // The `index` and `page` arguments are not used.
        RequestSeatFragment requestSeatFragment = new RequestSeatFragment(mContext, getRoomOwnerType(),
                voiceRoomModel.getRequestSeats());
        requestSeatFragment.setObRequestSeatListChangeSuject(voiceRoomModel.obRequestSeatListChange());
        requestSeatFragment.setSeatActionClickListener(this);
        requestSeatFragment.show();
    }

    public void showInviteSeatFragment(int index) {
        // Passes the current `memberIds` to the invite dialog and remembers the dialog, so
        // `setObInviteSeatListChangeSuject` can refresh it while it is shown.
        inviteSeatFragment = new InviteSeatFragment(mContext, roomId, memberIds);
        inviteSeatFragment.setInviteSeatIndex(index);
        inviteSeatFragment.setSeatActionClickListener(this);
        inviteSeatFragment.show();
    }

    public void setObInviteSeatListChangeSuject() {
        if (inviteSeatFragment != null && inviteSeatFragment.isShowing()) {
            inviteSeatFragment.setObInviteSeatListChangeSuject();
        }
    }

    @Override
    public void showRevokeSeatRequestFragment() {
        RevokeSeatRequestFragment revokeSeatRequestFragment = new RevokeSeatRequestFragment();
        revokeSeatRequestFragment.setSeatActionClickListener(this);
        revokeSeatRequestFragment.show(((LoveRoomFragment) mView).getChildFragmentManager());
    }

    //收到上麦邀请
    public void showPickReceivedDialog(boolean isRoomOwner, String userId, int index) {
        // The inviter is labelled as owner or manager from `isRoomOwner`. Accepting enters the
        // given seat and, if a request of the user's own is still pending, withdraws it through
        // `cancelRequestSeat` with no callback.
        String inviter = isRoomOwner ? "房主" : "管理员";
        confirmDialog = new VRCenterDialog(((LoveRoomFragment) mView).getActivity(), null);
        confirmDialog.replaceContent("您被" + inviter + "邀请上麦，是否同意?", "拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }, "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSeatIfAvailable(userId, index);
                confirmDialog.dismiss();
                if (currentStatus == STATUS_WAIT_FOR_SEAT) {
                    cancelRequestSeat(null);
                }
            }
        }, null);
        confirmDialog.show();
    }

    public void leaveRoom() {
        leaveRoom(null);
    }

    /**
     * On success the screen is finished first and the optional callback runs afterwards. On error
     * the screen stays open with a toast, and the callback is not called.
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
            public void onError(int errorCode, String errorMessage) {
                UtilsLog.e("==============leaveRoom onError code=" + errorCode + " message=" + errorMessage);
                mView.dismissLoading();
                mView.showToast(errorMessage);
            }
        });
    }

    public void closeRoom() {
        mView.showLoading("正在关闭房间");
        // Releases the music control engine before leaving, which the plain `leaveRoom` path does
        // not do.
        RCMusicControlEngine.getInstance().release();
        VoiceEventHelper.helper().leaveRoom(new IRoomCallBack() {
            @Override
            public void onSuccess() {
                mView.dismissLoading();
                mView.finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mView.dismissLoading();
                mView.showToast(errorMessage);
            }
        });
    }

    /**
     * Builds the settings grid for the role: 9 entries for a love owner and 6 for everyone else.
     * The gift-effect entry starts at status 1 when the saved gift-show preference is on.
     */
    public void showSettingDialog() {
        if (roomOwnerType == RoomOwnerType.LOVE_OWNER) {
            funList = Arrays.asList(
                    new MutableLiveData<>(new RoomGiftFun(0)),
                    new MutableLiveData<>(new RoomTaskFun(0)),
                    new MutableLiveData<>(new RoomDrawFun(0)),
                    new MutableLiveData<>(new RoomMessageFun(0)),
                    new MutableLiveData<>(new RoomNoticeFun(0)),
                    new MutableLiveData<>(new RoomBackgroundFun(0)),
                    new MutableLiveData<>(new RoomJSQFun(0)),
                    new MutableLiveData<>(new RoomMusicFun(0)),
                    new MutableLiveData<>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0))
            );
        } else {
            funList = Arrays.asList(
                    new MutableLiveData<>(new RoomShareFun(0)),
                    new MutableLiveData<>(new RoomTaskFun(0)),
                    new MutableLiveData<>(new RoomDrawFun(0)),
                    new MutableLiveData<>(new RoomMessageFun(0)),
                    new MutableLiveData<>(new RoomGuardFun(0)),
                    new MutableLiveData<>(new RoomGiftShowFun(MyApplication.basePreferences.readGiftShow() ? 1 : 0))

            );
        }

        UtilsLog.e("showSettingDialog isMute" + voiceRoomModel.currentUIRoomInfo.isMute());

        ((IVoiceRoomFragmentView) mView).showSettingDialog(funList);
    }


    @Override
    public void clickItem(MutableLiveData<IFun.BaseFun> funLiveData, int position) {
        // Dispatches a settings tap on the type of the entry's current value.
        IFun.BaseFun baseFun = funLiveData.getValue();
        if (baseFun instanceof RoomShareFun) {
            mView.showShareDialog();
        } else if (baseFun instanceof RoomTaskFun) {
            mView.showTaskDialog();
        } else if (baseFun instanceof RoomDrawFun) {
            mView.showDrawDialog();
        } else if (baseFun instanceof RoomMessageFun) { //消息
            mView.showMessage();
        } else if (baseFun instanceof RoomNoticeFun) { //公告
            mView.showNoticeDialog(true);
        } else if (baseFun instanceof RoomBackgroundFun) { //管理
            mView.showRoomManger();
        } else if (baseFun instanceof RoomJSQFun) { //加时器
            mView.showJSQ();
        } else if (baseFun instanceof RoomGuardFun) { //守护
            mView.showGuard();
        } else if (baseFun instanceof RoomMuteFun) { //扬声器
            // Status 1 marks a muted speaker, so a tap unmutes it, and any other status mutes it.
            if (baseFun.getStatus() == 1) {
                muteAllRemoteStreams(false);
            } else {
                muteAllRemoteStreams(true);
            }
        } else if (baseFun instanceof RoomMusicFun) { //音乐
            // Music needs the local user on a seat in use. Not being seated and holding a
            // non-using seat both show the same hint.
            UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(UserManager.get().getId());
            if (uiSeatModel != null) {
                if (uiSeatModel.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing) {
                    mView.showMusicDialog();
                } else {
                    mView.showToast("请先上麦之后再播放音乐");
                }
            } else {
                mView.showToast("请先上麦之后再播放音乐");
            }


        } else if (baseFun instanceof RoomGiftFun) { //礼物
            sendGift("");
        } else if (baseFun instanceof RoomGiftShowFun) { //礼物特效
            // Inverts the saved gift-show preference: status 1 saves false and anything else saves
            // true. The view then re-reads the preference.
            if (baseFun.getStatus() == 1) {
                MyApplication.basePreferences.saveGiftShow(false);
            } else {
                MyApplication.basePreferences.saveGiftShow(true);
            }
            mView.setShowGift();
        }
    }


    /**
     * Applies speaker mute to the engine, the model and the helper. The helper copy is what the
     * re-entry path reads back in `roomInfoPost`.
     */
    public void muteAllRemoteStreams(boolean isMute) {
        //到 true 则说明全体房间都静音了
        RCVoiceRoomEngine.getInstance().muteAllRemoteStreams(isMute);

        voiceRoomModel.currentUIRoomInfo.setMute(isMute);
        VoiceEventHelper.helper().setMuteAllRemoteStreams(isMute);

        if (isMute) {
            MToast.show("扬声器已静音");
        } else {
            MToast.show("已取消静音");
        }
    }

    private void lockOtherSeats(boolean isLock) {
        //到 true 则说明全体麦位都锁定了
        RCVoiceRoomEngine.getInstance().lockOtherSeats(isLock, null);
        if (isLock) {
            MToast.show("全部座位已锁定");
        } else {
            MToast.show("已解锁全座");
        }
    }

    private void setAllSeatLock(boolean isLock) {
        //到 true 则说明全体麦位都静音了
        RCVoiceRoomEngine.getInstance().muteOtherSeats(isLock, null);
        if (isLock) {
            MToast.show("全部麦位已静音");
        } else {
            MToast.show("已解锁全麦");
        }
    }


    /**
     * Changes the free-enter flag on the model's room info object and then pushes that whole info
     * to the engine. The toast only shows after the engine confirms.
     */
    public void setSeatMode(boolean isFree) {
        voiceRoomModel.currentUIRoomInfo.setFreeEnterSeat(isFree);

        RCVoiceRoomEngine.getInstance().setRoomInfo(voiceRoomModel.currentUIRoomInfo.getRcRoomInfo(),
                new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {
                        if (isFree) {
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
                }
        );
    }

    /**
     * Updates the local bean and the view at once, then sends a room event under the
     * background-change key with the URL, the key `setObRoomEventChange` handles.
     */
    public void selectBackground(String url) {
        mVoiceRoomBean.setBackgroundUrl(url);
        mView.setRoomBackground(url);
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_BACKGROUND_CHANGE,
                url,
                null);

    }


    @Override
    public void onSendGiftSuccess(List<MessageContent> list) {//礼物发送成功,去发送IM消息
        // Sends each returned gift message to the room in list order. A null or empty list sends
        // nothing.
        if (list != null && !list.isEmpty()) {
            for (MessageContent content : list) {
                sendMessage(content);
            }
            UtilsLog.e("发送礼物成功");


        }
    }


    @Override
    public void onUserInfo(String userId) {
        getUserInfo(userId);
    }

    //查询用户信息
    public void getUserInfo(String userId) {
        loadingDialog.show();
        UserInfoPost userInfoPost = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
            @Override
            public void onSuccess(String toast, int type, UserInfoResult d) throws Exception {
                super.onSuccess(toast, type, d);
                if (d.code == HttpCodes.SUCCESS) {

                    UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(userId);

                    mView.showUserSetting(d.data, uiSeatModel);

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
        // Asks the member cache to reload for the current room. Its LiveData observers then update
        // the online count and list.
        MemberCache.getInstance().fetchData(getRoomId());
    }


    /**
     * Starts a room jump. The result arrives in `roomInfo`, which stores the target room's data
     * and calls `exitRoom`.
     */
    public void jumpRoom(RCAllBroadcastMessage rcAllBroadcastMessage) {
        roomInfo.live_id = rcAllBroadcastMessage.getRoomId();
        roomInfo.token = MyApplication.basePreferences.getToken();
        roomInfo.execute(false);
    }

    /**
     * A room in the cached room-list ids is switched in place by the view. Any other room is
     * reached by leaving this one and launching the target with its type, and a failed leave
     * launches nothing.
     */
    public void exitRoom(int roomType, String roomId) {
        if (RoomListIdsCache.get().contains(roomId)) {
            mView.switchOtherRoom(roomId);
        } else {
            leaveRoom(new IRoomCallBack() {
                @Override
                public void onSuccess() {
                    IntentWrap.launchRoom(((LoveRoomFragment) mView).requireContext(), roomType, roomId, false);

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });

        }

    }

    /**
     * Resolves -1 to the model's first free seat and reports a full room when none is left. After
     * a successful entry, a model recording status of true is flipped through `getClickSwitchMic`.
     * That calls `disableAudioRecording(true)` and leaves the status false.
     */
    public void enterSeatIfAvailable(String userId, int index) {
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
            public void onError(int code, String reason) {
                mView.showToast(reason);
            }
        });
    }

    /**
     * Reports false before room data loads, and after that the model's recording flag.
     */
    public Boolean getIsMic() {
        if (mVoiceRoomBean != null) {
            return voiceRoomModel.isRecordingStatus();
        } else {
            return false;
        }
    }

    //开关麦
    public void getClickSwitchMic() {
        // The work runs on the subscribing thread because no scheduler is set. It disables
        // recording using the current status, inverts the status, and posts the new status,
        // inverted, as a mic event. For example, a status of false enables recording, becomes true
        // and posts `SettingMicEvent(false)`. Errors are shown as a toast.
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
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                MToast.show(throwable.toString());
            }
        }).subscribe();

    }


    public void onSetSVGA(String userId, String SVGA) {
        // Attaches the SVGA only when the user currently holds a seat. Otherwise the expression is
        // dropped.
        UiSeatModel uiSeatModel = voiceRoomModel.getSeatInfoByUserId(userId);
        if (uiSeatModel != null) {
            uiSeatModel.setSvga(SVGA);
        }
    }

    private void setObShieldListener() {

    }

    public void getShield() {
    }

    /**
     * Takes owner seat 0. On success it reads the seat's saved recording flag from its extra data
     * and reapplies it through `creatorMuteSelf`. A seat with no extra data stops there.
     */
    public void roomOwnerEnterSeat(boolean isEnterRoom) {
        RCVoiceRoomEngine.getInstance().enterSeat(0, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                mView.enterSeatSuccess();
                if (voiceRoomModel == null) {
                    return;
                }

                UiSeatModel uiSeatModel = voiceRoomModel.getUiSeatModels().get(0);
                if (uiSeatModel != null) {
                    if (uiSeatModel.getExtra() == null) {
                        return;
                    }
                    boolean disableRecording = uiSeatModel.getExtra().isDisableRecording();
                    creatorMuteSelf(disableRecording);
                }
            }

            @Override
            public void onError(int code, String reason) {
                mView.showToast(reason);
            }
        });
    }

    /**
     * Applies the recording flag to the engine and stores it as JSON in seat 0's extra data. Once
     * the update succeeds, the mic is flipped through `getClickSwitchMic`, whose result depends on
     * the model's recording status at that moment, not on `disable`.
     */
    public void creatorMuteSelf(boolean disable) {
        UtilsLog.e("creatorMuteSelf disable = " + disable);
        RCVoiceRoomEngine.getInstance().disableAudioRecording(disable);
        UiSeatModel.UiSeatModelExtra uiSeatModel = new UiSeatModel.UiSeatModelExtra();
        uiSeatModel.setDisableRecording(disable);
        RCVoiceRoomEngine.getInstance().updateSeatInfo(0, GsonUtil.obj2Json(uiSeatModel), new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                UtilsLog.e("creatorMuteSelf:updateSeatInfo success");
                UtilsLog.e("房主上麦");
                getClickSwitchMic();
            }

            @Override
            public void onError(int code, String reason) {
                UtilsLog.e("creatorMuteSelf:updateSeatInfo code =" + code + ": " + reason);
            }
        });
    }

    /**
     * Writes the notice into the `extra` field of the model's room info and pushes it to the
     * engine. `setObRoomInfoChange` reads it back from the same field, and a success also posts a
     * text message announcing the update.
     */
    public void modifyNotice(String notice) {
        RCVoiceRoomInfo rcVoiceRoomInfo = voiceRoomModel.currentUIRoomInfo.getRcRoomInfo();
        rcVoiceRoomInfo.setExtra(notice);
        RCVoiceRoomEngine.getInstance().setRoomInfo(rcVoiceRoomInfo, new RCVoiceRoomCallback() {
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
        // Runs the base teardown first, then disposes the subscriptions and detaches the model.
        super.onDestroy();
        unInitListener();
    }

    public void unInitListener() {
        // Disposes every collected subscription and clears the list, then unregisters the model
        // from the helper so engine events stop reaching it.
        for (Disposable disposable : disposableList) {
            disposable.dispose();
        }
        disposableList.clear();
        VoiceEventHelper.helper().removeRCVoiceRoomEventListener(voiceRoomModel);
    }

    private void sendNoticeModifyMessage() {
        // Sent through the helper like any user message, so every room member sees the update
        // notice in the message list.
        TextMessage obtain = TextMessage.obtain("房间公告已更新!");
        sendMessage(obtain);
    }
}
