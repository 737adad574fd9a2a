package com.lc.swallowvoice.view.inputbord.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.view.inputbord.abs.ICheckPasswordFilter;

public class EmptyCheckFilter implements ICheckPasswordFilter {

    @Override
    public boolean onCheckPassword(Context context, CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(context, R.string.please_input_password, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
