/*
 * Shows one voice-room member's profile card and the seat, admin, ban, kick, gift, chat and follow
 * actions allowed by an integer level (islm) and by whether the member is the current user. The
 * constructor inflates the layout and stores its arguments. initView then binds the views, and
 * initListener wires the clicks and runs showView and refreshView once. After that, a profile
 * request fills in the bio and grade badges. Room actions go to OnMemberSettingClickListener,
 * whose ClickCallback reports a success flag and a message. Later setters change fields and button
 * texts that are read at click time, but they never re-run the layout.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.PersonalHomePost;
import com.lc.swallowvoice.api.UserFollowPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.BaseDialog;
import com.lc.swallowvoice.httpresult.PersonalInfoResult;
import com.lc.swallowvoice.message.IMController;
import com.lc.swallowvoice.utils.ImageUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.MineInfoStatus;
import com.lc.swallowvoice.utils.TextUtil;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.inter.ClickCallback;
import com.lc.swallowvoice.voiceroom.inter.SeatActionClickListener;
import com.lc.swallowvoice.voiceroom.message.RCFollowMsg;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 成员设置弹窗
 */
public class MemberSettingDialog extends BaseDialog {
    private static final String TAG = MemberSettingDialog.class.getSimpleName();
    /**
     * 房间类型
     */
    private RoomOwnerType mRoomOwnerType;
    private ImageView ivc;
    private ImageView ivm;
    /**
     * Current mute state of the clicked seat. It starts true, and both mute buttons pass !isMute
     * to clickMuteSeat, so they pass false until setMute changes it.
     */
    boolean isMute = true;
    private LinearLayout llay_cg;
    private LinearLayout li2;

    private LinearLayout llaybg;
    private ImageView iv_close;
    private TextView tt;

    private View view2;
    private LinearLayout btn_dd;

    private LinearLayout btn_ta;
    /**
     * 麦位是否锁定
     */
    boolean islock = true;
    /**
     * 成员是否在麦位上
     */
    boolean memberIsOnSeat = false;
    /**
     * 自己是否在麦位上
     */
    boolean selfIsOnSeat = false;
    /**
     * 自己是否是房主
     */
    boolean selfIsCaptain = false;
    /**
     * 成员点击的麦位
     */
    int seatPosition = 1;

    /**
     * 回调
     */
    private OnMemberSettingClickListener mOnMemberSettingClickListener;
    /**
     * 当前操作的成员
     */
    private Member member;
    private CircleImageView mIvMemberPortrait;
    private AppCompatTextView mTvMemberName;
    private TextView mBtnSendMessage;
    private LinearLayout mClMemberSetting;
    private TextView mLlInvitedSeat;
    private TextView mLlKickSeat;
    private LinearLayout mLlCloseSeat;
    private TextView mLlMuteSeat;
    private TextView tv_bm;
    private LinearLayout mLlKickRoom;
    private LinearLayout mRlSettingAdmin;
    private TextView tv_user_info;
    private TextView tv_id;
    private TextView tv_follow;
    private TextView tv_fans;
    private AppCompatTextView mTvSettingAdmin;
    private AppCompatTextView mTvMuteSeat;
    private TextView mBtnFollow;
    private TextView tv_suomai;
    private TextView tv_xiamai;
    private TextView tv_cg;
    private LinearLayout llay_co;
    private LinearLayout llay_lw;
    private LinearLayout llay_look;
    private LinearLayout rlay_me;
    /**
     * Compared with member.getUserId() to tell whether the member is the room owner.
     * TextUtils.equals treats two nulls as equal, so a null roomUserId matches a member with a
     * null id.
     */
    private String roomUserId;
    /**
     * Selects the layout in showView (cases 0 to 3) and the permission check of the invite/kick
     * button (cases 1 to 3). Any other value leaves the layout defaults, and the invite/kick tap
     * then does nothing.
     */
    private int islm;

    /**
     * @param context
     * @param ownerType    房间类型
     * @param listener     回调
     * @param member       当前操作的成员
     * @param roomUserId
     * @param islm
     * @param isSelfOnSeat 自己是否在麦位上
     */
    public MemberSettingDialog(Context context, RoomOwnerType ownerType, OnMemberSettingClickListener listener, Member member,
                               String roomUserId, int islm, Boolean isSelfOnSeat) {
        super(context);
        setContentView(R.layout.frag_member_setting);
        mRoomOwnerType = ownerType;
        mOnMemberSettingClickListener = listener;
        this.member = member;
        this.roomUserId = roomUserId;
        // member, roomUserId, islm and selfIsOnSeat must be stored before initView, because
        // initListener ends by running showView and refreshView, which read them.
        this.islm = islm;
        // isSelfOnSeat is auto-unboxed here, so passing null throws a NullPointerException.
        selfIsOnSeat = isSelfOnSeat;
        initView();
        // The profile request is keyed by member.id and starts only after the views are bound, so
        // its callback can write into tt, ivm and ivc.
        this.onePost.id = member.id;
        this.onePost.execute();
    }

    /**
     * Changes only the permission check that the invite/kick button runs at tap time. The
     * visibility chosen by showView during construction stays as it was.
     */
    public void setIslm(int islm) {
        this.islm = islm;
    }

    public String getRoomUserId() {
        return roomUserId;
    }

    /**
     * Read at tap time by the invite/kick permission check. The owner-dependent visibility set
     * during construction is not recomputed.
     */
    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    public Member getMember() {
        return member;
    }

    /**
     * Later clicks act on the new member, but the portrait, texts and visibility still describe
     * the member given to the constructor, because refreshView and showView run only once.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    public boolean isIslock() {
        return islock;
    }

    /**
     * Sets the value the lock button negates at tap time. For example, setIslock(false) makes the
     * next click pass true to clickLock.
     */
    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    /**
     * Keeps both mute buttons in step: the label names the action the next click requests. For
     * example, isMuteSeat false shows 设为闭麦位, and a click then passes true.
     */
    public void setMute(boolean isMuteSeat) {
        isMute = isMuteSeat;
        if (!isMute) {
            mLlMuteSeat.setText("设为闭麦位");
            tv_bm.setText("设为闭麦位");

        } else {
            mLlMuteSeat.setText("取消闭麦位");
            tv_bm.setText("取消闭麦位");
        }
    }

    /**
     * 标记成员点击的麦位
     */
    public void setSeatPosition(int seatPosition) {
        this.seatPosition = seatPosition;
    }

    /**
     * The invite button's label is its state. Its click handler compares this text with 抱ta上麦 to
     * choose between inviting and kicking, so this must be called before the user taps.
     */
    public void setMemberIsOnSeat(boolean memberIsOnSeat) {
        this.memberIsOnSeat = memberIsOnSeat;
        if (memberIsOnSeat) {
            mLlInvitedSeat.setText("抱ta下麦");
        } else {
            mLlInvitedSeat.setText("抱ta上麦");
        }
    }


    /**
     * Updates selfIsOnSeat and selfIsCaptain. showView already ran during construction, so a new
     * selfIsOnSeat does not change which buttons are visible.
     */
    public void setSelfAndMemberInfo(boolean memberSeat, boolean isRoomOwner, boolean exitSoundEntrance, boolean showEntrance) {
        selfIsOnSeat = memberSeat;
        selfIsCaptain = isRoomOwner;

    }

    /**
     * Binds every view the other methods use, then calls initListener. Because the listeners and
     * the first layout pass are set up at its end, it should run once, after setContentView.
     */
    public void initView() {

        view2 = getView().findViewById(R.id.view2);
        ivc = (ImageView) getView().findViewById(R.id.ivc);
        ivm = (ImageView) getView().findViewById(R.id.ivm);
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        tt = (TextView) getView().findViewById(R.id.tt);
        llaybg = (LinearLayout) getView().findViewById(R.id.llaybg);


        btn_dd = (LinearLayout) getView().findViewById(R.id.btn_dd);
        mIvMemberPortrait = (CircleImageView) getView().findViewById(R.id.iv_member_portrait);
        mTvMemberName = getView().findViewById(R.id.tv_member_name);
        mBtnSendMessage = getView().findViewById(R.id.btn_send_message);
        mClMemberSetting = getView().findViewById(R.id.cl_member_setting);
        li2 = (LinearLayout) getView().findViewById(R.id.li2);
        mLlInvitedSeat = getView().findViewById(R.id.ll_invited_seat);
        mLlKickSeat = getView().findViewById(R.id.ll_kick_seat);
        mLlCloseSeat = getView().findViewById(R.id.ll_close_seat);
        mLlMuteSeat = getView().findViewById(R.id.ll_mute_seat);
        tv_bm = getView().findViewById(R.id.tv_bm);
        mTvMuteSeat = getView().findViewById(R.id.tv_mute_seat);
        mLlKickRoom = getView().findViewById(R.id.ll_kick_room);
        mRlSettingAdmin = getView().findViewById(R.id.rl_setting_admin);
        mTvSettingAdmin = getView().findViewById(R.id.tv_setting_admin);
        mBtnFollow = getView().findViewById(R.id.btn_follow);
        tv_user_info = getView().findViewById(R.id.tv_user_info);
        tv_id = getView().findViewById(R.id.tv_id);
        tv_follow = getView().findViewById(R.id.tv_follow);
        tv_fans = getView().findViewById(R.id.tv_fans);

        btn_ta = (LinearLayout) getView().findViewById(R.id.btn_ta);
        llay_look = (LinearLayout) getView().findViewById(R.id.llay_look);
        rlay_me = (LinearLayout) getView().findViewById(R.id.rlay_me);
        llay_co = (LinearLayout) getView().findViewById(R.id.llay_co);
        llay_lw = (LinearLayout) getView().findViewById(R.id.llay_lw);
        llay_cg = (LinearLayout) getView().findViewById(R.id.llay_cg);
        tv_suomai = getView().findViewById(R.id.tv_suomai);
        tv_xiamai = getView().findViewById(R.id.tv_xiamai);
        tv_cg = getView().findViewById(R.id.tv_cg);
        user_grade_level_tv = getView().findViewById(R.id.user_grade_level_tv);
        user_grade_level_tv2 = getView().findViewById(R.id.user_grade_level_tv2);
        initListener();
    }


    /**
     * Returns at once when no listener was given, which also skips showView and refreshView, so
     * the card keeps the layout's default visibility and texts. Otherwise each handler reads
     * member, islock, isMute, seatPosition, islm and roomUserId when tapped, not when it is wired.
     */
    public void initListener() {
        if (mOnMemberSettingClickListener == null) {
            return;
        }
        // Hands the member to clickTA and closes the card without waiting for any result.
        btn_dd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMemberSettingClickListener.clickTA(member.toUser());
                dismiss();
            }
        });

        tv_xiamai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes straight to the voice-room engine for the current user's own seat instead
                // of through the listener.
                RCVoiceRoomEngine.getInstance().leaveSeat(new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {

                        dismiss();
                        MToast.show("发送下麦通知成功");
                    }

                    // On failure nothing is shown and the card stays open.
                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        });

        tv_suomai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes !islock, so with the default islock of true the request carries false.
                // Success closes the card, and failure toasts the returned message.
                mOnMemberSettingClickListener.clickLock(member.toUser(), seatPosition, !islock, (result, message) -> {
                    if (result) {
                        dismiss();
                    } else MToast.show(message);
                });
            }
        });

        llay_cg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same listener method as the admin toggle below, but with first argument 1
                // instead of 0. The card closes only on success, and a failure shows nothing.
                mOnMemberSettingClickListener.clickSettingAdmin(1, member.toUser(), (result, message) -> {
                    if (result) {
                        dismiss();
                    }
                });
            }
        });
        //设为/取消管理
        mRlSettingAdmin.setOnClickListener(view -> {
            mOnMemberSettingClickListener.clickSettingAdmin(0, member.toUser(), (result, message) -> {
                if (result) {
                    dismiss();
                }
            });
        });

        llay_lw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //礼物
                mOnMemberSettingClickListener.clickSendGift(member.toUser());
                dismiss();
            }
        });
        mIvMemberPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户主页
                mOnMemberSettingClickListener.clickUser(member.toUser());
                dismiss();
            }
        });

        // Both this button and the portrait open the member's home page through clickUser, then
        // close the card.
        llay_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户主页
                mOnMemberSettingClickListener.clickUser(member.toUser());
                dismiss();
            }
        });
        //抱ta上麦/下麦
        mLlInvitedSeat.setOnClickListener(view -> {
            // Both flags come from MemberCache and are normalized to 0 or 1. Together with the
            // owner check, they gate levels 2 and 3 below; level 1 has no gate.
            int isAdm = MemberCache.getInstance().isAdmin(member.getUserId()) == 1 ? 1 : 0;
            int camIsAdmin = MemberCache.getInstance().isCAdmin(member.getUserId()) == 1 ? 1 : 0;
            boolean isRoom = TextUtils.equals(roomUserId, member.getUserId());
            if (islm == 1) {
                // Exactly 抱ta上麦 sends an invite; any other label text kicks the member off the
                // seat.
                if (mLlInvitedSeat.getText().toString().equals("抱ta上麦")) {
                    // The card is dismissed right after the invite is issued, so the callback
                    // toasts its message whatever the result. dismiss is also called again inside
                    // the callback.
                    mOnMemberSettingClickListener.clickInviteSeat(-1, member.toUser(), (result, message) -> {
                        MToast.show(message);
                        dismiss();
                        if (result) {
                            dismiss();
                        }
                    });
                    dismiss();
                } else {
                    // A successful kick toasts a fixed notice and closes the card. A failure
                    // toasts the listener's message and leaves the card open.
                    mOnMemberSettingClickListener.clickKickSeat(member.toUser(), (result, message) -> {
                        if (result) {
                            dismiss();
                            MToast.show("发送下麦通知成功");
                        } else {
                            MToast.show(message);
                        }
                    });
                }
            } else if (islm == 2) {
                //操作的是否是房主或者管理员
                if (isRoom || isAdm == 1) {
                    // Example: with islm 2, a member whose id equals roomUserId, or for whom
                    // MemberCache.isAdmin returns 1, gets only the 无此权限 toast and no request.
                    MToast.show("无此权限");
                } else {
                    if (mLlInvitedSeat.getText().toString().equals("抱ta上麦")) {
                        mOnMemberSettingClickListener.clickInviteSeat(-1, member.toUser(), (result, message) -> {
                            MToast.show(message);
                            dismiss();
                            if (result) {
                                dismiss();
                            }
                        });
                        dismiss();
                    } else {
                        mOnMemberSettingClickListener.clickKickSeat(member.toUser(), (result, message) -> {
                            if (result) {
                                dismiss();
                                MToast.show("发送下麦通知成功");
                            } else {
                                MToast.show(message);
                            }
                        });
                    }
                }

            } else if (islm == 3) {
                //操作的是否是房主或者超管
                if (isRoom || camIsAdmin == 1) {
                    // Unlike level 2, an ordinary admin can be acted on here. Only the room owner,
                    // or a member with isCAdmin equal to 1, is refused.
                    MToast.show("无此权限");
                } else {
                    if (mLlInvitedSeat.getText().toString().equals("抱ta上麦")) {
                        mOnMemberSettingClickListener.clickInviteSeat(-1, member.toUser(), (result, message) -> {
                            MToast.show(message);
                            dismiss();
                            if (result) {
                                dismiss();
                            }
                        });
                        dismiss();
                    } else {
                        mOnMemberSettingClickListener.clickKickSeat(member.toUser(), (result, message) -> {
                            if (result) {
                                dismiss();
                                MToast.show("发送下麦通知成功");
                            } else {
                                MToast.show(message);
                            }
                        });
                    }
                }
            }

        });

        // Removes the member from the room through the listener. On failure the card stays open
        // and shows the message.
        mLlKickRoom.setOnClickListener(view -> {
            mOnMemberSettingClickListener.clickKickRoom(member.toUser(), (result, message) -> {
                if (result) {
                    dismiss();
                } else {
                    MToast.show(message);
                }
            });
        });

        // Same kick request as the invite button's off-seat branch, but without any permission
        // check.
        mLlKickSeat.setOnClickListener(view -> {

            mOnMemberSettingClickListener.clickKickSeat(member.toUser(), (result, message) -> {
                if (result) {
                    dismiss();
                    MToast.show("发送下麦通知成功");
                } else {
                    MToast.show(message);
                }
            });
        });

        // tv_bm and mLlMuteSeat send the same request, with the same seatPosition and !isMute.
        tv_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnMemberSettingClickListener.clickMuteSeat(member.toUser(), seatPosition, !isMute, (result, message) -> {
                    if (result) {
                        dismiss();
                    } else {
                        MToast.show(message);
                    }
                });
            }
        });

        mLlMuteSeat.setOnClickListener(view -> {

            mOnMemberSettingClickListener.clickMuteSeat(member.toUser(), seatPosition, !isMute, (result, message) -> {
                if (result) {
                    dismiss();
                } else {
                    MToast.show(message);
                }
            });
        });

        // This button calls clickRoomBan, and its message is toasted on both success and failure.
        mLlCloseSeat.setOnClickListener(view -> {
            mOnMemberSettingClickListener.clickRoomBan(member.toUser(), (result, message) -> {
                if (result) {
                    dismiss();
                }
                MToast.show(message);
            });
        });

        // Dismisses first, then opens a private chat with the member through IMController.
        // mBtnSendMessage below does the same.
        btn_ta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                IMController.startConversation(getContext(), member.getUserId(), member.getUserName());
            }
        });
        mBtnSendMessage.setOnClickListener(view -> {
            dismiss();
            IMController.startConversation(getContext(), member.getUserId(), member.getUserName());
        });
        //关注信息
        mBtnFollow.setOnClickListener(view -> follow());
        // The layout is built only here, after all listeners are set. showView fixes visibility,
        // and refreshView fills in the texts.
        showView();
        refreshView();

    }

    /**
     * Chooses visibility from islm and from whether the member is the current user. For the
     * current user, each of levels 0 to 3 gives the same two layouts. When the user is on a seat,
     * only rlay_me shows, and the other controls turn INVISIBLE so they keep their space on bg_3.
     * When the user is off a seat, every control is GONE and the plain profile with bg31 and view2
     * shows. Values outside 0 to 3 leave the layout defaults.
     */
    private void showView() {
        //管理员
        int isAdm = (MemberCache.getInstance().isAdmin(member.getUserId()) == 1) ? 1 : 0;
        //超管
        int camIsAdmin = MemberCache.getInstance().isCAdmin(member.getUserId()) == 1 ? 1 : 0;
        //房主
        boolean isRoom = TextUtils.equals(roomUserId, member.getUserId());
        switch (islm) {
            // UserManager.get().getId() is dereferenced by equals in every case, so it must be
            // non-null.
            case 0:
                //是否是本人
                if (UserManager.get().getId().equals(member.getUserId())) {
                    //自己是否在麦位上
                    if (selfIsOnSeat) {
                        rlay_me.setVisibility(View.VISIBLE);//下麦
                        llay_cg.setVisibility(View.INVISIBLE);
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        mLlCloseSeat.setVisibility(View.INVISIBLE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.INVISIBLE);
                        mLlInvitedSeat.setVisibility(View.INVISIBLE);
                        tv_suomai.setVisibility(View.INVISIBLE);
                        mClMemberSetting.setVisibility(View.GONE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg_3);
                        view2.setVisibility(View.GONE);
                    } else {
                        llay_cg.setVisibility(View.GONE);
                        mRlSettingAdmin.setVisibility(View.GONE);
                        mLlCloseSeat.setVisibility(View.GONE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.GONE);
                        mLlInvitedSeat.setVisibility(View.GONE);
                        tv_suomai.setVisibility(View.GONE);
                        rlay_me.setVisibility(View.GONE);//下麦
                        li2.setVisibility(View.GONE);
                        mClMemberSetting.setVisibility(View.VISIBLE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg31);
                        view2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // At level 0, another member sees only the profile area: every management
                    // control is GONE, and the bg31 background with view2 is used.
                    llay_cg.setVisibility(View.GONE);
                    mRlSettingAdmin.setVisibility(View.GONE);
                    mLlCloseSeat.setVisibility(View.GONE);
                    mLlKickRoom.setVisibility(View.GONE);
                    mLlMuteSeat.setVisibility(View.GONE);
                    mLlInvitedSeat.setVisibility(View.GONE);
                    tv_suomai.setVisibility(View.GONE);
                    rlay_me.setVisibility(View.GONE);//下麦
                    li2.setVisibility(View.GONE);
                    mClMemberSetting.setVisibility(View.VISIBLE);
                    llay_co.setVisibility(View.GONE);
                    llaybg.setBackgroundResource(R.drawable.bg31);
                    view2.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (UserManager.get().getId().equals(member.getUserId())) {
                    //自己是否在麦位上
                    if (selfIsOnSeat) {
                        rlay_me.setVisibility(View.VISIBLE);//下麦
                        llay_cg.setVisibility(View.INVISIBLE);
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        mLlCloseSeat.setVisibility(View.INVISIBLE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.INVISIBLE);
                        mLlInvitedSeat.setVisibility(View.INVISIBLE);
                        tv_suomai.setVisibility(View.INVISIBLE);
                        mClMemberSetting.setVisibility(View.GONE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg_3);
                        view2.setVisibility(View.GONE);
                    } else {
                        llay_cg.setVisibility(View.GONE);
                        mRlSettingAdmin.setVisibility(View.GONE);
                        mLlCloseSeat.setVisibility(View.GONE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.GONE);
                        mLlInvitedSeat.setVisibility(View.GONE);
                        tv_suomai.setVisibility(View.GONE);
                        rlay_me.setVisibility(View.GONE);//下麦
                        li2.setVisibility(View.GONE);
                        mClMemberSetting.setVisibility(View.VISIBLE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg31);
                        view2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Level 1 shows every management control for other members, including the
                    // llay_cg row, with no per-member filtering. Only rlay_me stays GONE.
                    llay_cg.setVisibility(View.VISIBLE);
                    mRlSettingAdmin.setVisibility(View.VISIBLE);
                    mLlCloseSeat.setVisibility(View.VISIBLE);
                    mLlKickRoom.setVisibility(View.VISIBLE);
                    mLlMuteSeat.setVisibility(View.VISIBLE);
                    mLlInvitedSeat.setVisibility(View.VISIBLE);
                    tv_suomai.setVisibility(View.VISIBLE);
                    rlay_me.setVisibility(View.GONE);//下麦
                    li2.setVisibility(View.VISIBLE);
                    mClMemberSetting.setVisibility(View.VISIBLE);
                    llay_co.setVisibility(View.VISIBLE);
                    llaybg.setBackgroundResource(R.drawable.bg_3);
                    view2.setVisibility(View.GONE);
                }
                break;
            case 2:
                //判断用戶是否是本人
                if (UserManager.get().getId().equals(member.getUserId())) {
                    //自己是否在麦位上
                    if (selfIsOnSeat) {
                        rlay_me.setVisibility(View.VISIBLE);//下麦
                        llay_cg.setVisibility(View.INVISIBLE);
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        mLlCloseSeat.setVisibility(View.INVISIBLE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.INVISIBLE);
                        mLlInvitedSeat.setVisibility(View.INVISIBLE);
                        tv_suomai.setVisibility(View.INVISIBLE);
                        mClMemberSetting.setVisibility(View.GONE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg_3);
                        view2.setVisibility(View.GONE);
                    } else {
                        llay_cg.setVisibility(View.GONE);
                        mRlSettingAdmin.setVisibility(View.GONE);
                        mLlCloseSeat.setVisibility(View.GONE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.GONE);
                        mLlInvitedSeat.setVisibility(View.GONE);
                        tv_suomai.setVisibility(View.GONE);
                        rlay_me.setVisibility(View.GONE);//下麦
                        li2.setVisibility(View.GONE);
                        mClMemberSetting.setVisibility(View.VISIBLE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg31);
                        view2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // At level 2, llay_cg is always INVISIBLE. The admin toggle shows only when
                    // the member is not the owner, not a super admin (isCAdmin) and not an admin.
                    if (isRoom) {//操作的是房主
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        llay_cg.setVisibility(View.INVISIBLE);
                    } else if (camIsAdmin == 0 && isAdm == 0) {// 可看到设为管理
                        mRlSettingAdmin.setVisibility(View.VISIBLE);
                        llay_cg.setVisibility(View.INVISIBLE);
                    } else {
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        llay_cg.setVisibility(View.INVISIBLE);
                    }
                    mLlCloseSeat.setVisibility(View.VISIBLE);
                    mLlKickRoom.setVisibility(View.VISIBLE);
                    mLlMuteSeat.setVisibility(View.VISIBLE);
                    mLlInvitedSeat.setVisibility(View.VISIBLE);
                    tv_suomai.setVisibility(View.VISIBLE);
                    rlay_me.setVisibility(View.GONE);//下麦
                    li2.setVisibility(View.VISIBLE);
                    mClMemberSetting.setVisibility(View.VISIBLE);
                    llay_co.setVisibility(View.VISIBLE);
                    llaybg.setBackgroundResource(R.drawable.bg_3);
                    view2.setVisibility(View.GONE);

                }
                break;
            case 3:
                if (UserManager.get().getId().equals(member.getUserId())) {
                    //自己是否在麦位上
                    if (selfIsOnSeat) {
                        rlay_me.setVisibility(View.VISIBLE);//下麦
                        llay_cg.setVisibility(View.INVISIBLE);
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        mLlCloseSeat.setVisibility(View.INVISIBLE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.INVISIBLE);
                        mLlInvitedSeat.setVisibility(View.INVISIBLE);
                        tv_suomai.setVisibility(View.INVISIBLE);
                        mClMemberSetting.setVisibility(View.GONE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg_3);
                        view2.setVisibility(View.GONE);
                    } else {
                        llay_cg.setVisibility(View.GONE);
                        mRlSettingAdmin.setVisibility(View.GONE);
                        mLlCloseSeat.setVisibility(View.GONE);
                        mLlKickRoom.setVisibility(View.GONE);
                        mLlMuteSeat.setVisibility(View.GONE);
                        mLlInvitedSeat.setVisibility(View.GONE);
                        tv_suomai.setVisibility(View.GONE);
                        rlay_me.setVisibility(View.GONE);//下麦
                        li2.setVisibility(View.GONE);
                        mClMemberSetting.setVisibility(View.VISIBLE);
                        llay_co.setVisibility(View.GONE);
                        llaybg.setBackgroundResource(R.drawable.bg31);
                        view2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isRoom) {//操作的是房主
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        llay_cg.setVisibility(View.INVISIBLE);
                    } else if (camIsAdmin == 0) {// 可看到设为管理
                        mRlSettingAdmin.setVisibility(View.VISIBLE);
                        llay_cg.setVisibility(View.INVISIBLE);
                    } else {
                        mRlSettingAdmin.setVisibility(View.INVISIBLE);
                        llay_cg.setVisibility(View.INVISIBLE);
                    }
                    mLlCloseSeat.setVisibility(View.VISIBLE);
                    mLlKickRoom.setVisibility(View.VISIBLE);
                    mLlMuteSeat.setVisibility(View.VISIBLE);
                    mLlInvitedSeat.setVisibility(View.VISIBLE);
                    tv_suomai.setVisibility(View.VISIBLE);
                    rlay_me.setVisibility(View.GONE);//下麦
                    li2.setVisibility(View.VISIBLE);
                    mClMemberSetting.setVisibility(View.VISIBLE);
                    llay_co.setVisibility(View.VISIBLE);
                    llaybg.setBackgroundResource(R.drawable.bg_3);
                    view2.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Fills the card from the Member passed in and from MemberCache flags, using only local data.
     * The bio and the grade badges arrive later from onePost.
     */
    private void refreshView() {
        //管理员
        boolean isSelfAdm = MemberCache.getInstance().isAdmin(UserManager.get().getId()) == 1;
        //管理员
        boolean isMembAdm = MemberCache.getInstance().isAdmin(member.getUserId()) == 1;
        //超管
        boolean camIsAdmin = MemberCache.getInstance().isCAdmin(member.getUserId()) == 1;
        //房主
        boolean isRoom = TextUtils.equals(roomUserId, member.getUserId());

        GlideLoader.getInstance().load(getContext(), ImageUtils.getImageUrl(member.getPortraitUrl()), mIvMemberPortrait, R.mipmap.my_default_avatar);
        // member.user_grade is read directly, so it must be non-null here.
        user_grade_level_tv.setText(member.user_grade.grade_title);
        mTvMemberName.setText(member.getUserName());
        tv_user_info.setText(member.age);
        tv_user_info.setCompoundDrawablesRelativeWithIntrinsicBounds(MineInfoStatus.getSexIconByIntWhite(member.gender), 0, 0, 0);
        // Gender 0 gets the solid_ff4d94 badge background; any other value gets solid_7497fa.
        if (member.gender == 0) {
            tv_user_info.setBackgroundResource(R.drawable.solid_ff4d94_corners10);
        } else {
            tv_user_info.setBackgroundResource(R.drawable.solid_7497fa_corners10);
        }
        tv_id.setText("ID：" + member.user_num);
        tv_follow.setText("关注 " + member.follow);
        tv_fans.setText("粉丝 " + member.fans);

        // A super admin gets only tv_cg set to 撤回超管, and mTvSettingAdmin keeps its layout text.
        // Otherwise the admin label follows isMembAdm, and tv_cg offers 设为超管.
        if (camIsAdmin) {
            tv_cg.setText("撤回超管");
        } else {
            if (isMembAdm) {
                mTvSettingAdmin.setText("撤回管理");
            } else {
                mTvSettingAdmin.setText("设为管理");
            }
            tv_cg.setText("设为超管");
        }

        refreshBottomView(isSelfAdm, isMembAdm, memberIsOnSeat, isRoom);
        // The follow button label follows member.isFollow() at construction time.
        refreshFollow(member.isFollow());

    }

    /**
     * 根据房间类型，刷新底部布局
     *
     * @param isSelfAdm     操作者是否是管理员
     * @param isMembAdm     成员是否是管理员
     * @param memberIsOnSeat 成员是否是上麦用户
     * @param memberIsRoomOwner     成员是否是房主
     */
    private void refreshBottomView(boolean isSelfAdm, boolean isMembAdm, boolean memberIsOnSeat, boolean memberIsRoomOwner) {
        switch (mRoomOwnerType) {
            case VOICE_OWNER:
            case LOVE_OWNER:
            case PERSONAL_OWNER:
                if (!memberIsRoomOwner && memberIsOnSeat) {
                    //对别人
                }

                break;
        }
    }

    private void refreshFollow(boolean isFollow) {
        if (isFollow) {
            mBtnFollow.setText("已关注");
        } else {
            mBtnFollow.setText("关注");
        }
    }

    /**
     * 根据成员是否是管理员刷新设为/撤回管理的文字
     */
    private void refreshSettingAdmin(boolean isAdmin) {
        switch (mRoomOwnerType) {
            case VOICE_OWNER:
            case LOVE_OWNER:
            case PERSONAL_OWNER:
                if (isAdmin) {
                    mTvSettingAdmin.setText("撤回管理");
                } else {
                    mTvSettingAdmin.setText("设为管理");
                }
                break;
        }
    }

    /**
     * 关注
     */

    private boolean isFollow;

    /**
     * Snapshots member.isFollow() into isFollow so the reply knows whether this tap followed or
     * unfollowed. The same UserFollowPost object is reused for every tap, with follow_id reset
     * before each execute.
     */
    private void follow() {
        isFollow = member.isFollow();
        userFollowPost.follow_id = member.getUserId();
        userFollowPost.execute();
    }

    private TextView user_grade_level_tv2;
    private TextView user_grade_level_tv;


    /**
     * Profile request for the member. Its reply fills only the bio and the two grade badge images.
     */
    private PersonalHomePost onePost = new PersonalHomePost(new AsyCallBack<PersonalInfoResult>() {
        @Override
        public void onSuccess(String toast, int type, PersonalInfoResult o) throws Exception {
            // A bio for which TextUtil.isNull returns true is replaced with a fixed placeholder
            // sentence.
            if (TextUtil.isNull(o.data.bio)) {
                tt.setText("这个家伙很懒，什么也没有说....");

            } else {
                tt.setText(o.data.bio);
            }
            // Each badge loads only when its grade object is present; otherwise ivm or ivc keeps
            // what the layout shows.
            if (o.data.anchor_grade != null) {

                GlideLoader.getInstance().load(getContext(), ImageUtils.getImageUrl(o.data.anchor_grade.mark_image), ivm);
            }
            if (o.data.user_grade != null) {
                GlideLoader.getInstance().load(getContext(), ImageUtils.getImageUrl(o.data.user_grade.mark_image), ivc);
            }

        }

        // A failed profile request leaves the bio and badge views unchanged.
        @Override
        public void onFail(String toast, int type) throws Exception {
        }
    });
    private UserFollowPost userFollowPost = new UserFollowPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult o) throws Exception {
            super.onSuccess(toast, type, o);
            // Only a code equal to HttpCodes.SUCCESS changes anything. Example: with isFollow
            // false, an RCFollowMsg from the current user to the member goes to clickFollow(true,
            // msg), is_follow becomes 1, and the button reads 已关注. With isFollow true,
            // clickFollow(false, null) is called, is_follow becomes 0, and the label reads 关注.
            if (o.code == HttpCodes.SUCCESS) {
                MToast.show(o.msg);

                if (!isFollow) {
                    if (mOnMemberSettingClickListener != null) {
                        RCFollowMsg message = new RCFollowMsg();
                        message.setUser(UserManager.get());
                        message.setTargetUser(member.toUser());
                        mOnMemberSettingClickListener.clickFollow(true, message);
                    }
                } else {
                    if (mOnMemberSettingClickListener != null) {
                        mOnMemberSettingClickListener.clickFollow(false, null);
                    }
                }
                member.setIs_follow(!isFollow ? 1 : 0);
                refreshFollow(!isFollow);
            }
        }
    });

    private void setSeatPosition(boolean unmute) {

    }

    /**
     * 成员设置回调接口
     */
    public interface OnMemberSettingClickListener extends SeatActionClickListener {
        /**
         * The card also calls clickInviteSeat, clickKickSeat and clickMuteSeat on this type, so
         * those must come from SeatActionClickListener. Each ClickCallback is answered with a
         * success flag and a message.
         */
        void clickUser(User user);//用戶主页

        void clickSendGift(User user);//礼物

        void clickTA(User user);

        void clickKickRoom(User user, ClickCallback<Boolean> callback);//踢出房间

        /**
         * ord is 1 from the llay_cg button and 0 from the admin toggle. The card reacts only to
         * the success flag.
         */
        void clickSettingAdmin(int ord, User user, ClickCallback<Boolean> callback);//设为管理

        void clickRoomBan(User user, ClickCallback<Boolean> callback);//禁言

        /**
         * followMessage is an RCFollowMsg from the current user to the member when following, and
         * null when unfollowing.
         */
        void clickFollow(boolean follow, RCFollowMsg followMessage);//关注

        /**
         * index is the stored seatPosition, and lock receives !islock.
         */
        void clickLock(User user, int index, boolean lock, ClickCallback<Boolean> callback); //锁麦

    }


}
