package com.lc.swallowvoice.view.inputbord.abs;

import android.content.DialogInterface;

public interface OnPositiveButtonListener {

    void onPositiveClick(DialogInterface dialog, int which, String input);
}
