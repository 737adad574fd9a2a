// Stand-in for RongCloud RTC's RCRTCBaseView (not served): a video view that shows nothing.
package cn.rongcloud.rtc.api.stream.view;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rtc.core.VideoFrame;

public class RCRTCBaseView extends View {

    public RCRTCBaseView(Context context) {
        super(context);
    }

    public void onFrame(VideoFrame frame) {
    }

    public void release() {
    }
}
