// Stand-in for SVGAPlayer's SVGADrawable: draws nothing, as there is no SVGA renderer.
package com.opensource.svgaplayer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    public SVGADrawable(SVGAVideoEntity entity) { super(Color.TRANSPARENT); }
}
