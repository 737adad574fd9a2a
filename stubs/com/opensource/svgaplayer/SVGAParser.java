// Stand-in for SVGAPlayer's SVGAParser: with no SVGA decoder on board, every decode ends in onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {}

    public void decodeFromURL(URL url, ParseCompletion callback) { main.post(callback::onError); }

    public void decodeFromAssets(String name, ParseCompletion callback) { main.post(callback::onError); }
}
