// Stand-in for RongCloud RTC's RendererCommon (not served).
package cn.rongcloud.rtc.core;

import android.graphics.Matrix;

public class RendererCommon {

    /** A 4x4 column-major texture matrix as a 3x3 android.graphics.Matrix. */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] m) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] {m[0], m[4], m[12], m[1], m[5], m[13], m[3], m[7], m[15]});
        return matrix;
    }
}
