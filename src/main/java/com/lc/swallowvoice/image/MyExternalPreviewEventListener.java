/*
 * Keeps a GridImageAdapter in step with the external preview: when an image is deleted in preview,
 * the same position is removed from the adapter and only that row is notified.
 */
package com.lc.swallowvoice.image;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

/**
 * 外部预览：预览中删除图片时同步删除上传列表中的那一项
 */
public class MyExternalPreviewEventListener implements OnExternalPreviewEventListener {
    private final GridImageAdapter adapter;

    public MyExternalPreviewEventListener(GridImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPreviewDelete(int position) {
        adapter.remove(position);
        // Notifies a single removal so the list updates that row instead of rebinding all.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public boolean onLongPressDownload(Context context, LocalMedia media) {
        return false;
    }
}
