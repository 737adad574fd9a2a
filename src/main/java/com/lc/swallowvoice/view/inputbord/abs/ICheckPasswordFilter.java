package com.lc.swallowvoice.view.inputbord.abs;

import android.content.Context;

public interface ICheckPasswordFilter {

    boolean onCheckPassword(Context context, CharSequence input);
}
