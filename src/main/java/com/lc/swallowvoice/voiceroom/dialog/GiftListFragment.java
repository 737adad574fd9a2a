/*
 * Shows a centred dialog that lists gift records. Each row shows the gift name, the count with an
 * X prefix, a formatted time, two names, an avatar and the gift picture. The constructor inflates
 * the layout, makes the close icon dismiss the dialog, and attaches a single-column adapter. Rows
 * appear only after setList supplies data. Tapping a row's avatar opens the personal info screen
 * for that record's id.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.PersonalInfoActivity;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.TextUtil;
import com.lc.swallowvoice.voiceroom.bean.GiftBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lc.swallowvoice.dialog.BaseDialog;
import com.fenrilio.helper.glide.GlideLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseDialog {
    private RecyclerView rvList;
    private ImageView imageView;
    private int seatIndex = -1;
    private SmartRefreshLayout srl_invite;
    private TextView tvEmpty;
    /**
     * Starts as an empty list, so calling getList before any setList gives an empty list rather
     * than null.
     */
    private List<GiftBean> list = new ArrayList<>();
    private String roomID;
    private String memberIds;
    private InviteSeatAdapter inviteSeatAdapter;

    public List<GiftBean> getList() {
        return list;
    }

    /**
     * Replaces the held list and hands that same list to the adapter, so getList and the displayed
     * rows refer to one list. The adapter is created in the constructor, so this works at any time
     * after construction.
     */
    public void setList(List<GiftBean> list) {
        this.list = list;
        inviteSeatAdapter.setNewInstance(list);
    }

    public GiftListFragment(Context mContext, String roomID, String memberIds) {
        super(mContext);
        setContentView(R.layout.layout_list1);
        // Centres the dialog window on screen rather than docking it to an edge.
        getWindow().setGravity(Gravity.CENTER);
        this.roomID = roomID;
        this.memberIds = memberIds;

        imageView = findViewById(R.id.ivcloase);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rvList = findViewById(R.id.rv_list_invite);
        srl_invite = findViewById(R.id.srl_invite);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        inviteSeatAdapter = new InviteSeatAdapter(R.layout.item_gift1_layout);
        rvList.setAdapter(inviteSeatAdapter);

        // Both gestures are turned off and no refresh or paging callback is registered, so the
        // rows change only through setList.
        srl_invite.setEnableRefresh(false);
        srl_invite.setEnableLoadMore(false);
    }

    /**
     * Binds each GiftBean to one item_gift1_layout row.
     */
    class InviteSeatAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

        public InviteSeatAdapter(int layout_id) {
            super(layout_id);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftBean item) {
            helper.setText(R.id.maikefeng, item.getGiftname());
            // The count is shown with an X prefix; for example, a gift count of 3 displays as X3.
            helper.setText(R.id.tvn, "X" + item.getGiftnum());
            helper.setText(R.id.tv_tiem, DateTimeUtils.getNewTime1(item.getDate()));
            helper.setText(R.id.tvname, item.getName());
            helper.setText(R.id.tvs, item.getSname());

            CircleImageView iv_riv = helper.getView(R.id.iv_user_portrait);
            // Loads the avatar only when TextUtil.isNull reports a URL. my_default_avatar is
            // passed to the loader as its fallback image.
            if (!TextUtil.isNull(item.getImage())) {
                GlideLoader.getInstance().load(getContext(), item.getImage(), iv_riv, R.mipmap.my_default_avatar);
            }
            iv_riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile screen with the record's id under the user_id extra key.
                    getContext().startActivity(new Intent(getContext(), PersonalInfoActivity.class)
                        .putExtra("user_id", item.getId()));
                }
            });

            ImageView view = helper.getView(R.id.iv_gift_image1);
            // Uses Android's TextUtils.isEmpty, so a null or empty gift URL skips loading.
            // app_logo is the loader's fallback.
            if (!TextUtils.isEmpty(item.getGiftImage())) {
                GlideLoader.getInstance().load(getContext(), item.getGiftImage(), view, R.mipmap.app_logo);

            }
        }


    }


}
