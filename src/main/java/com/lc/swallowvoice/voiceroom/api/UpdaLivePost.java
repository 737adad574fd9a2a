/*
 * Edits the title, cover image and password of room id for the token holder and reports a
 * BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseDataResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 修改房间标题、封面
 */
@HttpInlet(ApiConn.LIVE_EDIT)
public class UpdaLivePost extends BeanPost<BaseDataResult> {

    public int id;
    public String token = "";
    /**
     * Unlike token, these three start as null rather than "" until the caller sets them.
     */
    public String title;
    public String cover_image;
    public String password;

    public UpdaLivePost(AsyCallBack<BaseDataResult> back) {
        super(back, BaseDataResult.class);
    }
}
