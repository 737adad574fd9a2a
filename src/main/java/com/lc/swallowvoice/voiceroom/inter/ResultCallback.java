/*
 * Success-only callback delivering a list of users; it has no error method.
 */
package com.lc.swallowvoice.voiceroom.inter;

import com.lc.swallowvoice.voiceroom.bean.User;

import java.util.List;

public interface ResultCallback {

    void onSuccess(List<User> users);
}
