/*
 * A test screen that turns on drawing in a DrawGiftView and sets a 16dp stroke interval. It then
 * gives the view a square 20dp icon scaled from the home_hot image as the current gift.
 */
package com.lc.swallowvoice.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.widget.DrawGiftView;

public class LiveTestActivity extends AppCompatActivity {
    private DrawGiftView drawGiftView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_test);

        drawGiftView = (DrawGiftView) findViewById(R.id.graffitiDrawView);
        drawGiftView.setDrawEnable(true);
        drawGiftView.setDrawStrokeInterval(dip2px(getBaseContext(), 16));

        Bitmap tempIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.home_hot);
        int height = dip2px(getApplication(), 20);
        // The icon is scaled to a square of height by height pixels, and filtering smooths the
        // resized image.
        Bitmap icon = Bitmap.createScaledBitmap(tempIcon, height, height, true);

        drawGiftView.setCurrentGift(1000, icon, 10.0F);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 20dp at a density of 2.625 gives 52.5 + 0.5 = 53.0, which becomes 53.
        return (int) (dpValue * scale + 0.5f);
    }
}
