// Stand-in for SVGAPlayer's SVGAImageView: an ImageView whose animation, having nothing to render, ends at once.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) { super(context); }

    public SVGAImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public boolean isAnimating() { return animating; }

    public void startAnimation() {
        animating = true;
        // Nothing set on this view is ever played: onFinished comes on the next main-thread pass,
        // unless stopAnimation runs first.
        post(() -> {
            if (!animating) return;
            animating = false;
            if (callback != null) callback.onFinished();
        });
    }

    public void stopAnimation() { stopAnimation(false); }

    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) setImageDrawable(null);
    }
}
