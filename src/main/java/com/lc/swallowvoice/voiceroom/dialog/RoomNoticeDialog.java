package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.api.NoticeEditPost;
import com.fenrilio.helper.http.AsyCallBack;

public class RoomNoticeDialog extends BottomDialog {

    private TextView mTitleView;
    private EditText mNoticeView;
    private TextView mNoticeNumView;
    private Button mConfirmView;
    private Button mCancelView;

    public RoomNoticeDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_room_notice, -1, -1);
        mTitleView = getContentView().findViewById(R.id.tv_title);
        mNoticeView = getContentView().findViewById(R.id.et_notice);
        mNoticeNumView = getContentView().findViewById(R.id.tv_notice_num);
        mCancelView = getContentView().findViewById(R.id.btn_cancel);
        mConfirmView = getContentView().findViewById(R.id.btn_confirm);
    }

    public void setNotice(String notice) {

    }

    public void show(final String liveId, final String notice, boolean isEdit, OnSaveNoticeListener saveNoticeListener) {
        if (isEdit) {
            mTitleView.setText("修改公告");
            mNoticeView.setFocusableInTouchMode(true);//设置可点击输入状态
            mNoticeView.setCursorVisible(true);
            mNoticeView.requestFocus();//请求得到焦点
            mNoticeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});//设置最大输入150字
            mNoticeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        mNoticeNumView.setText(s.length() + "/150");
                    } else {
                        mNoticeNumView.setText("0/150");
                    }
                }
            });//显示数字
            mCancelView.setVisibility(View.VISIBLE);
            mConfirmView.setVisibility(View.VISIBLE);
            mNoticeNumView.setVisibility(View.VISIBLE);

            mConfirmView.setOnClickListener(view -> {
                Editable text = mNoticeView.getText();
                if (saveNoticeListener != null && text != null) {
                    audit(liveId, text.toString().trim(), saveNoticeListener);
                }
                dismiss();
            });
            mCancelView.setOnClickListener(view -> {
                dismiss();
            });
        } else {
            mTitleView.setText("公告");
            if (!TextUtils.isEmpty(notice)) {
                mNoticeView.setText(notice);
            }
            mNoticeView.setFocusableInTouchMode(false);//设置不可点击输入状态
            mNoticeView.setCursorVisible(false);
            mCancelView.setVisibility(View.GONE);
            mConfirmView.setVisibility(View.GONE);
            mNoticeNumView.setVisibility(View.GONE);
        }
        show();
    }

    /*** 保存公告
     * @param notice*/
    void audit(String live_id, final String notice, OnSaveNoticeListener confirmListener) {
        NoticeEditPost post = new NoticeEditPost(new AsyCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(String toast, int type, BaseDataResult result) throws Exception {
                super.onSuccess(toast, type, result);
                if (result.code == HttpCodes.SUCCESS) {
                    if (confirmListener != null) {
                        confirmListener.saveNotice(notice);
                    }
                } else {
                    MToast.show(result.msg);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MToast.show("修改失败");
            }
        });
        post.live_id = live_id;
        post.notice = notice;
        post.execute();
    }

    public interface OnSaveNoticeListener {
        void saveNotice(String notice);
    }


}
