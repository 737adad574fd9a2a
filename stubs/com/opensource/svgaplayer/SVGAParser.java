// Stand-in for SVGAPlayer's SVGAParser: with no SVGA decoder on board, an asset that is there decodes to an
// empty movie (nothing to draw, it ends at once); URLs and missing assets end in onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public SVGAParser(Context context) { this.context = context; }

    public void decodeFromURL(URL url, ParseCompletion callback) { main.post(callback::onError); }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try (InputStream in = context.getAssets().open(name)) {
            main.post(() -> callback.onComplete(new SVGAVideoEntity()));
        } catch (IOException e) {
            main.post(callback::onError);
        }
    }
}
