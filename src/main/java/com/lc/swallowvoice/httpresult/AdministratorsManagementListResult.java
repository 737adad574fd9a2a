/*
 * Response whose data is a list of voice-room User objects.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.User;

import java.util.List;

public class AdministratorsManagementListResult extends BaseDataResult {

    public List<User> data;
}
