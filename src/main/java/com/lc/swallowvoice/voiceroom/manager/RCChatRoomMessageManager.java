/*
 * Room message hub: sendChatMessage sends through the IM helper and, on success, can echo the
 * content locally; onReceived pushes each incoming or echoed message into one shared stream, which
 * obMessageReceiveByRoomId filters down to one room. Loading the class registers fifteen custom
 * message types first.
 */
package com.lc.swallowvoice.voiceroom.manager;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.RCIMHelper;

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
import com.lc.swallowvoice.voiceroom.message.RCChatroomVoice;
import com.lc.swallowvoice.voiceroom.message.RCFollowMsg;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 房间 (聊天室) 消息: 发出, 以及按房间收到的消息
 */
public class RCChatRoomMessageManager {

    /**
     * A PublishSubject keeps no history: subscribers see only messages emitted after they
     * subscribe, so a room screen must subscribe before messages arrive in order to see them.
     */
    private static final PublishSubject<Pair> RECEIVED = PublishSubject.create();

    static {
        // Runs once, when the class is first used; each type sent or received here must be listed
        // in order to be decoded as its own class.
        RCIMHelper.get().registerMessageTypes(RCAllBroadcastMessage.class, RCChatroomAdmin.class, RCChatroomBarrage.class,
                RCChatroomDM.class, RCChatroomEnter.class, RCChatroomExpression.class, RCChatroomGift.class,
                RCChatroomGiftAll.class, RCChatroomKickOut.class, RCChatroomLocationMessage.class, RCChatroomNotice.class,
                RCChatroomSeats.class, RCChatroomVoice.class, RCFollowMsg.class, RCChatroomCard.class);
    }

    private static class Pair {
        final String roomId;
        final MessageContent content;

        Pair(String roomId, MessageContent content) {
            this.roomId = roomId;
            this.content = content;
        }
    }

    /** 这个房间收到 (和自己发出要显示) 的消息 */
    public static Observable<MessageContent> obMessageReceiveByRoomId(String roomId) {
        // TextUtils.equals also matches nulls, so a null roomId receives only pairs pushed with a
        // null roomId; each call builds a new filtered view of the same subject.
        return RECEIVED.filter(pair -> TextUtils.equals(pair.roomId, roomId)).map(pair -> pair.content);
    }

    public static void onReceived(String roomId, MessageContent content) {
        // RxJava subjects require onNext calls to be serialized, so callers on several threads
        // must not emit at the same time.
        RECEIVED.onNext(new Pair(roomId, content));
    }

    /**
     * 发房间消息
     *
     * @param showLocal 发送成功后自己的公屏也显示
     */
    public static void sendChatMessage(String roomId, MessageContent content, boolean showLocal,
                                       Function1<Integer, Unit> onSuccess,
                                       Function2<IRongCoreEnum.CoreErrorCode, Integer, Unit> onError) {
        RCIMHelper.get().sendChatRoomMessage(roomId, content, new IMHelper.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // The echo happens only on success and before the caller's onSuccess, so
                // subscribers see the message first; the original content is emitted, not the
                // returned Message.
                if (showLocal) {
                    onReceived(roomId, content);
                }
                if (onSuccess != null) {
                    // Always reports 0 as the success value.
                    onSuccess.invoke(0);
                }
            }

            @Override
            public void onError(Message message, int errorCode, String reason) {
                if (onError != null) {
                    // Whatever the failure, the first argument is RC_NET_UNAVAILABLE; the SDK's
                    // own errorCode arrives as the second.
                    onError.invoke(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE, errorCode);
                }
            }
        });
    }

    /** 只在自己公屏显示的消息 */
    public static void sendLocationMessage(String roomId, MessageContent content) {
        // Nothing is sent; the content goes only to this device's subscribers for that room.
        onReceived(roomId, content);
    }
}
