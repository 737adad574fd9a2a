/*
 * Builds the room title bar in code: a row holding the room name, a follow toggle, the online
 * count and a menu icon with its label. Clicks on the name, the count and the menu are pushed into
 * PublishSubjects that callers subscribe to, while the follow toggle is handled here. setData must
 * run before following works. It stores the room and follow listener, hides the toggle for the
 * room's creator and sets its label from is_fans.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.UserFollowPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.message.RCFollowMsg;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;
import com.fenrilio.helper.http.AsyCallBack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

/**
 * 房间标题栏: 房主 (点开主页)、房间名、在线人数、关注房主、菜单
 */
public class RoomTitleBar extends LinearLayout {

    private final TextView roomName;
    private final TextView onlineNum;
    private final TextView follow;
    /**
     * PublishSubjects replay nothing, so an observer sees only clicks made after it subscribes.
     * The name click emits Unit, and the other two emit the clicked view.
     */
    private final PublishSubject<Unit> memberClick = PublishSubject.create();
    private final PublishSubject<Object> onlineClick = PublishSubject.create();
    private final PublishSubject<Object> menuClick = PublishSubject.create();
    private VoiceRoomBean roomBean;
    private OnFollowClickListener onFollowClickListener;
    /**
     * Mirrors the follow label and is flipped only after the server reports success.
     */
    private boolean following;

    public interface OnFollowClickListener {
        void clickFollow(boolean following, RCFollowMsg followMsg);
    }

    public interface OnClickUserListener {
        void clickUser(User user);
    }

    public RoomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        roomName = new TextView(context);
        roomName.setId(R.id.tv_room_title_name);
        roomName.setOnClickListener(v -> memberClick.onNext(Unit.INSTANCE));
        follow = new TextView(context);
        follow.setId(R.id.tv_room_title_follow);
        follow.setText("关注");
        follow.setOnClickListener(v -> clickFollow());
        onlineNum = new TextView(context);
        onlineNum.setId(R.id.tv_room_title_online);
        onlineNum.setOnClickListener(v -> onlineClick.onNext(v));
        ImageView menu = new ImageView(context);
        menu.setId(R.id.iv_room_title_menu);
        menu.setImageResource(R.mipmap.loading);
        menu.setOnClickListener(v -> menuClick.onNext(v));
        addView(roomName);
        addView(follow);
        addView(onlineNum);
        addView(menu);
        // the menu's word, beside its image
        TextView menuWord = new TextView(context);
        menuWord.setText("菜单");
        addView(menuWord);
    }

    /**
     * Despite the set prefix, these return the stream to subscribe to; calling them registers
     * nothing.
     */
    public Observable<Unit> setOnMemberClickListener() {
        return memberClick;
    }

    public Observable<Object> setOnLineMemberClickListener() {
        return onlineClick;
    }

    public Observable<Object> setOnMenuClickListener() {
        return menuClick;
    }

    public void setData(RoomOwnerType roomOwnerType, VoiceRoomBean roomBean, OnFollowClickListener onFollowClickListener, OnClickUserListener onClickUserListener) {
        this.roomBean = roomBean;
        this.onFollowClickListener = onFollowClickListener;
        setRoomName(roomBean.getRoomName());
        // The follow toggle is hidden when the room creator's id matches the current user's id.
        boolean isOwner = TextUtils.equals(roomBean.getCreateUserId(), UserManager.get().getId());
        follow.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        // is_fans equal to 1 shows 已关注; any other value shows 关注.
        setFollow(roomBean.is_fans == 1);
    }

    public void setRoomName(String name) {
        roomName.setText(name);
    }

    public void setOnlineNum(int num) {
        onlineNum.setText(String.valueOf(num));
    }

    public void setMemberList(LiveLineUser data) {
    }

    public void setFollow(boolean following) {
        this.following = following;
        follow.setText(following ? "已关注" : "关注");
    }

    /** 关注或取消关注房主 */
    private void clickFollow() {
        // Taps before setData are ignored, since the owner id comes from roomBean.
        if (roomBean == null) {
            return;
        }
        UserFollowPost post = new UserFollowPost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String toast, int type, BaseDataResult result) throws Exception {
                super.onSuccess(toast, type, result);
                // The label changes only on a success code. Any other result leaves the state and
                // label as they were, with no toast.
                if (result.code == HttpCodes.SUCCESS) {
                    // The state is flipped first, so the listener below receives the new value:
                    // true right after a follow, false after an unfollow.
                    setFollow(!following);
                    MToast.show(toast);
                    if (onFollowClickListener != null) {
                        // The message names the current user as the actor, and a User holding only
                        // the creator's id as the target.
                        RCFollowMsg followMsg = new RCFollowMsg();
                        followMsg.setUser(UserManager.get());
                        User owner = new User();
                        owner.setId(roomBean.getCreateUserId());
                        followMsg.setTargetUser(owner);
                        onFollowClickListener.clickFollow(following, followMsg);
                    }
                }
            }
        });
        post.follow_id = roomBean.getCreateUserId();
        post.execute(false);
    }
}
