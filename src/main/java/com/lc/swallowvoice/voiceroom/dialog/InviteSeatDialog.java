/*
 * Shows a bottom dialog with the room's seats as a four-column grid of numbered cells and reports
 * the seat the user taps. The constructor builds one NumSeat for each seat after the first entry
 * of the given UiSeatModel list. A seat is marked selected when its status is anything but empty.
 * The adapter shows the marker and enables the number only for selected cells. A tap passes the
 * seat number to the registered OnInviteSeatDialogClick and then closes the dialog.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.bean.NumSeat;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteSeatDialog extends BaseDialog {
    private RecyclerView rvList;
    private TextView tv_cacel;
    private List<NumSeat> seatList = new ArrayList<>();
    private InviteSeatAdapter inviteSeatAdapter;
    private InviteSeatDialog.OnInviteSeatDialogClick onInviteSeatDialogClick;

    public InviteSeatDialog.OnInviteSeatDialogClick getOnInviteSeatDialogClick() {
        return onInviteSeatDialogClick;
    }

    public void setOnInviteSeatDialogClick(InviteSeatDialog.OnInviteSeatDialogClick onInviteSeatDialogClick) {
        this.onInviteSeatDialogClick = onInviteSeatDialogClick;
    }

    /**
     * Receives the chosen seat number, which equals that seat's index in the list passed to the
     * constructor.
     */
    public interface OnInviteSeatDialogClick {
        void OnClicker(int p);
    }

    public InviteSeatDialog(Context mContext, String roomId, ArrayList<UiSeatModel> uiSeatList) {
        super(mContext);
        setContentView(R.layout.layout_list_seat);
        // Docks the dialog to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        rvList = findViewById(R.id.rv_list_invite);
        tv_cacel = findViewById(R.id.tv_cacel);
        tv_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Four cells per row; for example, 8 seats fill two rows.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        inviteSeatAdapter = new InviteSeatAdapter(R.layout.item_seat_out);
        rvList.setAdapter(inviteSeatAdapter);
        // Starting at index 1 leaves the first entry without a cell, so grid position p maps to
        // list index p + 1. With 9 seats the grid holds 8 cells labelled 1 to 8. A list of size 0
        // or 1 gives an empty grid.
        for (int i = 1; i < uiSeatList.size(); i++) {
            NumSeat seat = new NumSeat();
            // Any status other than empty counts as occupied and is stored as selected.
            if (uiSeatList.get(i).getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {
                seat.setSelected(false);
            } else {
                seat.setSelected(true);
            }
            // The label is the list index, which matches the number reported when the cell is
            // tapped.
            seat.setText(i + "");
            seatList.add(seat);
        }

        inviteSeatAdapter.setNewInstance(seatList);

        inviteSeatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //position + 1 为选中的座位号
                onInviteSeatDialogClick.OnClicker(position + 1);
                // Dismisses only after the callback returns, so the listener runs while the dialog
                // is still showing. For example, tapping the third cell (position 2) reports seat
                // 3.
                dismiss();

            }
        });
    }

    class InviteSeatAdapter extends BaseQuickAdapter<NumSeat, BaseViewHolder> {

        public InviteSeatAdapter(int layout_id) {
            super(layout_id);
        }

        @Override
        protected void convert(BaseViewHolder helper, NumSeat item) {
            //所有座位号
            helper.setText(R.id.tv_num, item.text);
            TextView tv = helper.getView(R.id.tv_num);
            View v = helper.getView(R.id.view_num);
            // INVISIBLE rather than GONE keeps the marker's space, so empty and occupied cells
            // keep the same layout.
            if (item.isSelected()) {
                //非空座位
                v.setVisibility(View.VISIBLE);
                tv.setEnabled(true);
            } else {
                //空座位
                v.setVisibility(View.INVISIBLE);
                tv.setEnabled(false);

            }
        }
    }


}
