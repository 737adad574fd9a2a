/*
 * Shows pending seat requests as a list dialog and passes the chosen user's id to a
 * SeatActionClickListener to accept them. The user list is copied in the constructor. Each
 * emission of the observable given to setObRequestSeatListChangeSuject then replaces it wholesale,
 * until the dialog is dismissed and that subscription is disposed.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.inter.SeatActionClickListener;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 房主看上麦申请: 点一位同意他上麦
 */
public class RequestSeatFragment {

    private final Context context;
    private final List<User> users;
    private SeatActionClickListener listener;
    private Disposable disposable;
    private AlertDialog dialog;

    public RequestSeatFragment(Context context, RoomOwnerType roomOwnerType, List<User> users) {
        this.context = context;
        this.users = new ArrayList<>(users);
    }

    public void setObRequestSeatListChangeSuject(Observable<List<User>> observable) {
        disposable = observable.subscribe(list -> {
            users.clear();
            users.addAll(list);
        });
    }

    public void setSeatActionClickListener(SeatActionClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Snapshot taken at show time, so a tapped index still maps to the user that was listed
        // even if a later emission rewrites users.
        List<User> shown = new ArrayList<>(users);
        String[] names = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            names[i] = (user.getNickname() == null ? user.getId() : user.getNickname()) + "  同意上麦";
        }
        // The listener is used without a null check, so setSeatActionClickListener must be called
        // before any row can be tapped. Only a failed accept produces a toast.
        dialog = new AlertDialog.Builder(context)
                .setTitle(users.isEmpty() ? "暂无上麦申请" : "上麦申请")
                .setItems(names, (d, which) -> listener.acceptRequestSeat(shown.get(which).getId(), (result, msg) -> {
                    if (!result) {
                        MToast.show(msg);
                    }
                }))
                .create();
        dialog.setOnDismissListener(d -> {
            if (disposable != null) {
                disposable.dispose();
            }
        });
        dialog.show();
    }
}
