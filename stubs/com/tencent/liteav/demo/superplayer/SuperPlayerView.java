// Stand-in for Tencent SuperPlayer's SuperPlayerView: a FrameLayout that keeps player state and mode and reports them; it plays nothing.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef.PlayerMode;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef.PlayerState;

public class SuperPlayerView extends FrameLayout {
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);
    }

    private OnSuperPlayerViewCallback callback;
    private PlayerState state = PlayerState.INIT;
    private PlayerMode mode = PlayerMode.WINDOW;
    private SuperPlayerModel model;

    public SuperPlayerView(Context context) { super(context); }

    public SuperPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) { this.callback = callback; }

    /** Takes the model and reports playing (or an error for an empty URL) once the caller has set its callback. */
    public void playWithModel(SuperPlayerModel m) {
        model = m;
        boolean ok = m != null && m.url != null && !m.url.isEmpty();
        state = ok ? PlayerState.PLAYING : PlayerState.END;
        // The result is posted to a later main-thread pass, so a callback set just after this call
        // still hears it.
        post(() -> {
            if (callback == null) return;
            if (ok) callback.onPlaying(); else callback.onError(-1);
        });
    }

    public PlayerState getPlayerState() { return state; }

    public PlayerMode getPlayerMode() { return mode; }

    /**
     * Always false here; this stub never shows the SDK's VIP view.
     */
    public boolean isShowingVipView() { return false; }

    public void switchPlayMode(PlayerMode m) {
        if (m == mode) return;
        PlayerMode old = mode;
        mode = m;
        if (callback == null) return;
        if (old == PlayerMode.FULLSCREEN) callback.onStopFullScreenPlay();
        if (m == PlayerMode.FULLSCREEN) callback.onStartFullScreenPlay();
        else if (m == PlayerMode.FLOAT) callback.onStartFloatWindowPlay();
    }

    public void onResume() { if (state == PlayerState.PAUSE) state = PlayerState.PLAYING; }

    public void onPause() { if (state == PlayerState.PLAYING) state = PlayerState.PAUSE; }

    public void release() {
        state = PlayerState.END;
        model = null;
    }
}
