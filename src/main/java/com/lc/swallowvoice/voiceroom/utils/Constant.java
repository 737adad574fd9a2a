/*
 * Names sent with notifyVoiceRoom and compared by exact string equality in
 * MyRoomModel.onRoomNotificationReceived, so sender and receiver must use identical values.
 */
package com.lc.swallowvoice.voiceroom.utils;

/**
 * 房间内通知 (notifyVoiceRoom) 的名称
 */
public class Constant {
    public static final String EVENT_ADD_SHIELD = "VoiceRoomAddShield";
    public static final String EVENT_DELETE_SHIELD = "VoiceRoomDeleteShield";
    /**
     * This, EVENT_REQUEST_SEAT_REFUSE and EVENT_KICK_OUT_OF_SEAT are filtered in MyRoomModel: only
     * the user whose id is the first comma-separated item of the content receives them.
     */
    public static final String EVENT_REQUEST_SEAT_AGREE = "VoiceRoomRequestSeatAgree";
    public static final String EVENT_REQUEST_SEAT_REFUSE = "VoiceRoomRequestSeatRefuse";
    public static final String EVENT_REQUEST_SEAT_CANCEL = "VoiceRoomRequestSeatCancel";
    public static final String EVENT_KICK_OUT_OF_SEAT = "VoiceRoomKickOutOfSeat";
    public static final String EVENT_KICKED_OUT_OF_ROOM = "VoiceRoomKickedOutOfRoom";
    public static final String EVENT_MANAGER_LIST_CHANGE = "VoiceRoomManagerListChange";
    public static final String EVENT_ROOM_CLOSE = "VoiceRoomClose";
    public static final String EVENT_BACKGROUND_CHANGE = "VoiceRoomBackgroundChange";
    public static final String EVENT_AGREE_MANAGE_PICK = "VoiceRoomAgreeManagePick";
    /**
     * Sent by MyRoomModel.refuseInvite with the given userId as content.
     */
    public static final String EVENT_REJECT_MANAGE_PICK = "VoiceRoomRejectManagePick";
    public static final String VOICE_ROOM_CLEAR_SCREEN = "VoiceRoomClearScreen";
    public static final String VOICE_ROOM_COUNTER_SET = "VoiceRoomCounterSet";
    public static final String VOICE_ROOM_GAME_STEP = "VoiceRoomGameStep";
    public static final String VOICE_ROOM_CHOOSE_USER_RESULT = "VoiceRoomChooseUserResult";
    public static final String VOICE_ROOM_OWNER_LOOK_RESULT = "VoiceRoomOwnerLookResult";
}
