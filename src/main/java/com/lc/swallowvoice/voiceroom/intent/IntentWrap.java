/*
 * Starts the room screens, putting a list of room ids, a starting position and a create flag into
 * each intent's extras. launchRoom picks the screen from the room type. A newly created room opens
 * at once. For an existing room it first shows a loading dialog and requests the user's info for
 * that room, blocks entry while a kick-out ban applies, and otherwise has MiniRoomManager finish
 * that room before the screen is launched.
 */
package com.lc.swallowvoice.voiceroom.intent;

import android.content.Context;
import android.content.Intent;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.LoveRoomActivity;
import com.lc.swallowvoice.voiceroom.MyRoomActivity;
import com.lc.swallowvoice.voiceroom.VoiceRoomActivity;
import com.lc.swallowvoice.voiceroom.api.UserInfoPost;
import com.lc.swallowvoice.voiceroom.httpresult.UserInfoResult;
import com.lc.swallowvoice.voiceroom.manager.MiniRoomManager;
import com.lc.swallowvoice.voiceroom.utils.RoomType;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

public class IntentWrap {

    //我的房间
    private static final String ACTION_MY_ROOM = ".voiceroom.MyRoomActivity";

    //语聊房
    private static final String ACTION_VOICE_ROOM = ".voiceroom.VoiceRoomActivity";

    //直播房
    private static final String ACTION_LIVE_ROOM = ".voiceroom.LiveRoomActivity";

    //房间id
    public static final String KEY_ROOM_IDS = "KEY_ROOM_IDS";

    //当前房间位置
    public static final String KEY_ROOM_POSITION = "KEY_ROOM_POSITION";

    //是否是创建房间
    public static final String KEY_IS_CREATE = "KEY_IS_CREATE";

    //游戏id
    public static final String KEY_GAME_ID = "KEY_GAME_ID";

    //是否快速进入房间
    public static final String KEY_IS_FAST_IN = "KEY_IS_FAST_IN";

    //我的房间
    public static String getMyRoomAction(Context context) {
        // Builds the action name from the app's own package name; a package of "com.example" gives
        // "com.example.voiceroom.MyRoomActivity".
        return context.getPackageName() + ACTION_MY_ROOM;
    }

    public static String getVoiceRoomAction(Context context) {
        return context.getPackageName() + ACTION_VOICE_ROOM;
    }

    public static String getLiveRoomAction(Context context) {
        return context.getPackageName() + ACTION_LIVE_ROOM;
    }

    /**
     * roomIds 房间id列表
     * index 当前房间位置
     */
    public static void launchMyRoom(Context context, ArrayList<String> roomIds, int index, boolean isCreate) {
        // index is a position in roomIds, so launchRoom passes a one-element list with index 0.
        context.startActivity(new Intent(context, MyRoomActivity.class).putExtra(KEY_ROOM_IDS, roomIds).putExtra(KEY_ROOM_POSITION, index).putExtra(KEY_IS_CREATE, isCreate));
    }

    public static void launchVoiceRoom(Context context, ArrayList<String> roomIds, int index, boolean isCreate) {
        context.startActivity(new Intent(context, VoiceRoomActivity.class).putExtra(KEY_ROOM_IDS, roomIds).putExtra(KEY_ROOM_POSITION, index).putExtra(KEY_IS_CREATE, isCreate));
    }

    public static void launchLiveRoom(Context context, ArrayList<String> roomIds, int index, boolean isCreate) {
        context.startActivity(new Intent(context, LoveRoomActivity.class).putExtra(KEY_ROOM_IDS, roomIds).putExtra(KEY_ROOM_POSITION, index).putExtra(KEY_IS_CREATE, isCreate));
    }

    /**
     * 跳转房间
     *
     * @param roomType 房间类型
     * @param roomId   房间id
     * @param isCreate 房间是否创建
     */
    public static void launchRoom(Context context, int roomType, String roomId, boolean isCreate) {
        // A room being created skips the user-info request and opens right away.
        if (isCreate) {
            // A roomType matching none of these branches launches nothing and shows no message.
            if (roomType == RoomType.PERSONAL_ROOM.getType()) {
                ArrayList<String> roomIds = new ArrayList<>();
                roomIds.add(roomId);
                launchMyRoom(context, roomIds, 0, true);
            } else if (roomType == RoomType.PARTY_ROOM.getType() || roomType == RoomType.PERSONAL_PARTY_ROOM.getType()) {
                ArrayList<String> roomIds = new ArrayList<>();
                roomIds.add(roomId);
                launchVoiceRoom(context, roomIds, 0, true);
            } else if (roomType == RoomType.LOVE_ROOM.getType()) {
                ArrayList<String> roomIds = new ArrayList<>();
                roomIds.add(roomId);
                launchLiveRoom(context, roomIds, 0, true);
            }
        } else {
            // The dialog stays open while the request runs and is only dismissed in onEnd.
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.show();
            UserInfoPost post = new UserInfoPost(new AsyCallBack<UserInfoResult>() {
                @Override
                public void onSuccess(String toast, int type, UserInfoResult result) throws Exception {
                    super.onSuccess(toast, type, result);
                    // For any code other than SUCCESS nothing is launched; only the dialog is
                    // closed.
                    if (result.code == HttpCodes.SUCCESS) {
                        if (result.data.kick_out != null) {
                            // The remaining wait is ban_time minus the response's time, formatted
                            // by HHSSStr; ban_time 1000 and time 400 give a difference of 600.
                            MToast.show("您已被踢出房间，进入当前房间还有" + DateTimeUtils.HHSSStr(result.data.kick_out.ban_time - result.time));
                        } else {
                            // The screen is launched inside the finish callback, so it opens only
                            // after MiniRoomManager has run that callback for this room id.
                            MiniRoomManager.getInstance().finish(roomId, () -> {
                                // These branches repeat the create path's type checks but pass
                                // isCreate as false.
                                if (roomType == RoomType.PERSONAL_ROOM.getType()) {
                                    ArrayList<String> roomIds = new ArrayList<>();
                                    roomIds.add(roomId);
                                    launchMyRoom(context, roomIds, 0, false);
                                } else if (roomType == RoomType.PARTY_ROOM.getType() || roomType == RoomType.PERSONAL_PARTY_ROOM.getType()) {
                                    ArrayList<String> roomIds = new ArrayList<>();
                                    roomIds.add(roomId);
                                    launchVoiceRoom(context, roomIds, 0, false);
                                } else if (roomType == RoomType.LOVE_ROOM.getType()) {
                                    ArrayList<String> roomIds = new ArrayList<>();
                                    roomIds.add(roomId);
                                    launchLiveRoom(context, roomIds, 0, false);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    // Dismissing here rather than in onSuccess also closes the dialog on the paths
                    // where onSuccess launches nothing.
                    dialog.dismiss();
                }
            });
            // The request is keyed on the room id and the signed-in member id, which is read from
            // the app's stored preferences.
            post.live_id = roomId;
            post.user_id = MyApplication.basePreferences.readMemberId();
            post.execute(false);
        }
    }
}
