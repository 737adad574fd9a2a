package com.lc.swallowvoice.voiceroom.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.UiUtils;
import com.lc.swallowvoice.voiceroom.manager.AudioRecordManager;
import com.lc.swallowvoice.voiceroom.manager.RCAudioPlayManager;
import com.lc.swallowvoice.voiceroom.message.RCChatroomVoice;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HardwareResource;

/**
 * @description 聊天室底部要用到的按钮和交互显示出来的控件
 */
public class RoomBottomView extends ConstraintLayout implements UnReadMessageManager.IUnReadMessageObserver {
    //底部消息输入框
    private RelativeLayout mSendMessageView;
    //底部消息录音框
    private ImageView mSendVoiceMassageView;
    //房间设置
    private ImageView mSettingView;
    //房间消息
    private ImageView mPrivateMessageView;
    //消息未读
    private TextView mPrivateMessageCountView;
    //礼物
    private ImageView mSendGiftView;
    //快速发表情
    private ImageView mSendEmojiView;
    //游戏控制
    private ImageView mGameControlView;
    // 麦克风
    private ImageView mMicSwitch;
    //静音按钮
    private ImageView mMutSwitch;
    // 申请上麦
    private ImageView mRequestSeatView;

    OnBottomOptionClickListener mOnBottomOptionClickListener;
    private InputBarDialog inputBarDialog;
    private AudioRecordManager audioRecordManager;
    private String roomId;
    private View mRootView;


    public RoomBottomView(Context context) {
        this(context, null);
    }

    public RoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_room_bottom,this);
        initView();
    }

    private void initView() {
        mSendMessageView = mRootView.findViewById(R.id.rl_send_message_id);
        mSendVoiceMassageView = mRootView.findViewById(R.id.iv_send_voice_message_id);
        mSettingView = mRootView.findViewById(R.id.iv_room_setting);

        mPrivateMessageView = mRootView.findViewById(R.id.iv_send_message);
        mPrivateMessageCountView = mRootView.findViewById(R.id.tv_unread_message_number);
        mSendGiftView = mRootView.findViewById(R.id.iv_send_gift);
        mMicSwitch = mRootView.findViewById(R.id.iv_mic_switch);
        mMutSwitch = mRootView.findViewById(R.id.iv_mute_switch);
        mRequestSeatView = mRootView.findViewById(R.id.iv_request_enter_seat);
        mSendEmojiView = mRootView.findViewById(R.id.iv_send_room_emoji);
        mGameControlView = mRootView.findViewById(R.id.iv_game_control);

        // 输入消息
        mSendMessageView.setOnClickListener(view -> {
            inputBarDialog = new InputBarDialog(getContext(), "", new InputBar.InputBarListener() {
                @Override
                public void onClickSend(String str, boolean isFacePackage) {
                    if (TextUtils.isEmpty(str)) {
                        MToast.show("消息不能为空");
                        return;
                    }
                    if (mOnBottomOptionClickListener != null) {
                        mOnBottomOptionClickListener.clickSendMessage(str,isFacePackage);
                    }
                }

                @Override
                public boolean onClickEmoji() {
                    return false;
                }
            });
            inputBarDialog.show();
            if (mOnBottomOptionClickListener != null) {
                mOnBottomOptionClickListener.clickMessageView();
            }
        });
        audioRecordManager = new AudioRecordManager();
        audioRecordManager.setOnSendVoiceMessageClickListener(new AudioRecordManager.OnSendVoiceMessageClickListener() {
            @Override
            public void onSendVoiceMessage(RCChatroomVoice rcChatroomVoice) {
                mOnBottomOptionClickListener.onSendVoiceMessage(rcChatroomVoice);
            }
        });
        mSendVoiceMassageView.setOnTouchListener(onTouchListener);
        // 消息未读处理
        UnReadMessageManager.getInstance().addObserver(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE}, this);
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            if (!PermissionCheckUtil.checkPermissions(view.getContext(), permissions) && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                PermissionCheckUtil.requestPermissions((FragmentActivity) view.getContext(), permissions, 100);
                return true;
            }
            int[] position = new int[2];
            mSendVoiceMassageView.getLocationOnScreen(position);
            int x = position[0];
            int y = position[1];

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (RCAudioPlayManager.getInstance().isPlaying()) {
                    RCAudioPlayManager.getInstance().stopPlay();
                }

                boolean unavailableHandlerView = RongUtils.phoneIsInUse(view.getContext()) || IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) || IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO);
                if (unavailableHandlerView) {
                    if (mOnBottomOptionClickListener != null) {
                        if (!mOnBottomOptionClickListener.canSend()) {
                            MToast.show("麦克风被占用，不可发送语音");
                            return true;
                        }
                    }
                }
                audioRecordManager.startRecord(view.getRootView(), Conversation.ConversationType.PRIVATE, roomId);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (motionEvent.getRawX() <= 0 || motionEvent.getRawX() > x + view.getWidth() || motionEvent.getRawY() < y) {
                    audioRecordManager.willCancelRecord();
                } else {
                    audioRecordManager.continueRecord();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                audioRecordManager.stopRecord();
            }

            return true;
        }
    };

    public void closeInput() {
        if (inputBarDialog != null && inputBarDialog.isShowing()) {
            inputBarDialog.dismiss();
        }
    }

    public void setRequestSeatImage(int imgId){
        mRequestSeatView.setImageResource(imgId);
    }

    /**
     * 获取礼物图标坐标
     *
     * @return Point
     */
    public Point getGiftViewPoint() {
        int[] location = UiUtils.getLocation(mSendGiftView);
        return new Point(location[0], location[1] - mSendGiftView.getHeight() / 2);
    }

    public void setData(RoomOwnerType roomOwnerType, OnBottomOptionClickListener listener, String roomId, boolean isSelected) {
        this.roomId = roomId;
        setViewState(roomOwnerType);
        setMutSwitch(isSelected);
        this.mOnBottomOptionClickListener = listener;
        if (mOnBottomOptionClickListener != null) {
            mSettingView.setOnClickListener(view -> mOnBottomOptionClickListener.clickSettings());
            mPrivateMessageView.setOnClickListener(v -> mOnBottomOptionClickListener.clickPrivateMessage());
            mRequestSeatView.setOnClickListener(v -> mOnBottomOptionClickListener.clickRequestSeat());
            mSendGiftView.setOnClickListener(view -> mOnBottomOptionClickListener.onSendGift());
            mMicSwitch.setOnClickListener(view -> mOnBottomOptionClickListener.clickSwitchMic());
            mMutSwitch.setOnClickListener(view -> mOnBottomOptionClickListener.clickSwitchMut());
            mSendEmojiView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnBottomOptionClickListener.clickSendEmoji();
                }
            });
            mGameControlView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnBottomOptionClickListener.clickGameControlView();
                }
            });
        }
    }

    public void setMutSwitch(boolean isSelected) {
        mMutSwitch.setSelected(isSelected);
    }

    public void setMicSwitch(boolean isSelected) {
        mMicSwitch.setSelected(isSelected);
    }

    public void setMicVisible(boolean isVisible) {
        mMicSwitch.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setExpressVisible(boolean isVisible) {
        mSendEmojiView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    private void setViewState(RoomOwnerType roomOwnerType) {
        switch (roomOwnerType) {
            case VOICE_OWNER:
            case PERSONAL_OWNER:
                //普通语聊房房主、个人房房主
                mGameControlView.setVisibility(GONE);
                mSendGiftView.setVisibility(VISIBLE);//发送礼物图标
                mPrivateMessageView.setVisibility(VISIBLE);//私聊
                mRequestSeatView.setVisibility(GONE); //申请上麦
                break;
            case LOVE_OWNER:
                //CP房房主
                mGameControlView.setVisibility(VISIBLE);
                mSendGiftView.setVisibility(GONE);//发送礼物图标
                mPrivateMessageView.setVisibility(VISIBLE);//私聊
                mRequestSeatView.setVisibility(GONE); //申请上麦
                break;
            case VOICE_VIEWER:
            case LOVE_VIEWER:
            case PERSONAL_VIEWER:
                //普通语聊房观众，CP房观众，个人房观众
                mGameControlView.setVisibility(GONE);
                mSendGiftView.setVisibility(VISIBLE);//发送礼物图标
                mPrivateMessageView.setVisibility(VISIBLE);//私聊
                mRequestSeatView.setVisibility(GONE); //申请上麦
                break;
        }
    }

    @Override
    public void onCountChanged(int count) {
        mPrivateMessageCountView.setVisibility(count > 0 ? VISIBLE : GONE);
        mPrivateMessageCountView.setText(count < 99 ? String.valueOf(count) : "99+");
    }

    @Override
    protected void onDetachedFromWindow() {
        UnReadMessageManager.getInstance().removeObserver(this);
        super.onDetachedFromWindow();
    }

    public interface OnBottomOptionClickListener {
        boolean canSend();
        default void clickMessageView(){}
        default void clickGameControlView(){}

        void clickSendMessage(String mes, boolean isFacePackage);
        /**
         * 点击私聊
         */
        void clickPrivateMessage();

        void clickSendEmoji();

        /**
         * 点击设置
         */
        void clickSettings();

        /**
         * 点击申请上麦
         */
        void clickRequestSeat();

        /**
         * 点击麦克风
         */
        void clickSwitchMic();

        /**
         * 点击静音按钮
         */
        void clickSwitchMut();

        void onSendGift();

        void onSendVoiceMessage(RCChatroomVoice rcChatroomVoice);
    }
}
