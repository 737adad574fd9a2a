/*
 * UI contract for the voice room screen, grouped into toasts and loading, seat updates,
 * public-screen messages and danmaku, room decoration, and dialogs; the presenter pushes state
 * through these calls as plain values or beans.
 */
package com.lc.swallowvoice.voiceroom.inter;

import androidx.lifecycle.MutableLiveData;

import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;

import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 房间页面: presenter 对它的操作
 */
public interface IVoiceRoomFragmentView {

    void showToast(String message);

    void showLoading(String message);

    void dismissLoading();

    void finish();

    void setRoomData(VoiceRoomBean data);

    void changeStatus(int status);

    /**
     * Replaces the whole seat list, whereas onSeatInfoChange updates one seat by index.
     */
    void onSeatListChange(List<UiSeatModel> list);

    void onSeatInfoChange(int index, UiSeatModel model);

    void refreshRoomOwner(UiSeatModel model);

    void refreshSeat();

    void settingCounter(int status);

    void onSpeakingStateChanged(boolean isSpeaking);

    void enterSeatSuccess();

    void showUnReadRequestNumber(int num);

    void showRevokeSeatRequest();

    /**
     * Adds a single message; showMessageList adds many, and both take the same isRefresh flag.
     */
    void showMessage(MessageContent content, boolean isRefresh);

    void showMessageList(List<MessageContent> messages, boolean isRefresh);

    void refreshMessageList();

    void screenClear();

    void addRoomDanmaku(RCChatroomDM dm, boolean isSpecial);

    /**
     * Overload that carries the source message and an id alongside the danmaku.
     */
    void addRoomDanmaku(RCChatroomDM dm, boolean isSpecial, MessageContent content, String id);

    void addDanmu(RCChatroomDM dm);

    /**
     * Builds a danmaku from raw text, a name and a portrait instead of from a message.
     */
    void addDanmu(String content, String name, String portrait);

    void clickMessageUser(String uid, String name, String portrait);

    void refreshMusicView(boolean isShow, String musicName, String musicAuthor);

    void setNotice(String notice);

    void setVoiceName(String name);

    void setRoomBackground(String background);

    void setOnlineCount(int num);

    void setOnlineMember(LiveLineUser data);

    void setTitleFollow(boolean follow);

    void setSvga(String svga);

    void setGameStep(String play_step);

    void setShowGift();

    void setImage(String image);

    void showLikeAnimation(String svga);

    void refreshGoldOwnerView(String name, String portrait);

    void switchOtherRoom(String roomId);

    void showFinishView();

    void onNetworkStatus(int delay);

    void onWarning(int code);

    void NoSpeak();

    void ShowCard(String userId);

    void showUserSetting(Member data, UiSeatModel bean);

    void showSendGiftDialog(VoiceRoomBean room, String uid, List<Member> data, String select_id);

    /**
     * Each setting is wrapped in MutableLiveData so the dialog can observe status changes on its
     * BaseFun.
     */
    void showSettingDialog(List<MutableLiveData<IFun.BaseFun>> funList);

    /**
     * Receives a single wrapped setting rather than the whole list.
     */
    void showSetPasswordDialog(MutableLiveData<IFun.BaseFun> fun);

    void showSetRoomNameDialog(String roomName);

    void showShieldDialog(String theme);

    void showSelectBackgroundDialog(String url);

    void showNoticeDialog(boolean isOwner);

    void showShareDialog();

    void showTaskDialog();

    void showDrawDialog();

    /**
     * No-argument overload, separate from showMessage(content, isRefresh).
     */
    void showMessage();

    void showRoomManger();

    void showJSQ();

    void showGuard();

    void clickPk();

    void showMusicDialog();
}
