/*
 * Queues SVGA animation sources and plays them one at a time on a single SVGAImageView.
 * initAnimator must run before anything is queued, because it creates the parser and the list and
 * attaches the callback; release detaches and nulls them again. The head of stringList is the item
 * being decoded or played. A new entry starts playback only when it is the sole item, and later
 * entries are reached through onFinished. Setting roomChanged makes the callback empty the queue
 * instead of continuing.
 */
package com.lc.swallowvoice.voiceroom.utils;

import android.content.Context;
import android.util.Log;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;

public class SvgaUtils {
    private Context context;
    private SVGAImageView svgaImage;
    private ArrayList<String> stringList;
    /**
     * Becomes true when a URL animation begins playing, and false when startAnimator starts a
     * fresh queue or stopSVGA stops playback.
     */
    private Boolean isStop = false;

    public Boolean getStop() {
        return isStop;
    }

    public void setStop(Boolean stop) {
        isStop = stop;
    }

    public SvgaUtils(Context context, SVGAImageView svgaImage) {
        this.context = context;
        this.svgaImage = svgaImage;

    }

    private SVGACallback callback = new SVGACallback() {
        @Override
        public void onPause() {
            Log.e("setCallback", "onPause");
        }

        @Override
        public void onFinished() {
            Log.e("onFinish", "onFinished");
            Log.e("onFinish", "roomChanged" + roomChanged);


            // The finished head is removed before the rest of the queue is checked. For example,
            // with [a, b], a finishes and the queue becomes [b], so b is decoded; when b finishes
            // the queue is empty and clearstopSVGA runs.
            if (null != stringList && stringList.size() > 0) {
                stringList.remove(0);
                if (null != stringList && stringList.size() > 0) {
                    try {
                        if (!roomChanged) {
                            parseSVGA();
                        } else {
                            clearstopSVGA();
                        }

                    } catch (Exception e) {
                    }
                } else {
                    clearstopSVGA();
                    Log.e("clear", "1");
                }
            } else {
                clearstopSVGA();
                Log.e("clear", "2");
            }


        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {
            // This is checked on every frame, so a room change aborts an animation midway rather
            // than waiting for it to finish.
            if (roomChanged) {
                clearstopSVGA();
            }
        }
    };

    private SVGAParser parser;

    /**
     * After this, stringList and parser are null, so initAnimator must be called again before
     * anything is queued.
     */
    public void release() {
        if (stringList != null) {
            stringList.clear();
        }
        stringList = null;
        parser = null;
        svgaImage.setCallback(null);
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
        stringList = new ArrayList<>();
        svgaImage.setCallback(callback);
    }

    public void startAnimator(String url) {
        // A size of 1 means nothing was playing, so this entry starts the chain; otherwise it
        // waits until earlier entries finish.
        stringList.add(stringList.size(), url);
        if (stringList.size() == 1) {
            parseSVGA();
            isStop = false;
        }
    }

    public void stopSVGA() {
        // Playback is stopped only once the queue is already empty.
        if (svgaImage.isAnimating() && stringList.size() == 0) {
            svgaImage.stopAnimation();
            isStop = false;
        }
    }

    public void clearstopSVGA() {

        // The queue is emptied first, so the size check always passes; stopAnimation(true) also
        // clears the displayed frame.
        stringList.clear();
        if (svgaImage.isAnimating() && stringList.size() == 0) {
            svgaImage.stopAnimation(true);
        }
    }

    private void parseSVGA() {
        if (stringList.size() > 0) {
            try {
                // The head stays in the list while it decodes and plays, and is removed only in
                // onFinished or onError.
                parser.decodeFromURL(new URL(stringList.get(0)), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaImage.setImageDrawable(drawable);
                        svgaImage.startAnimation();
                        isStop = true;
                        Log.e("getGiftType", "svgaaaaaaaa");
                    }

                    @Override
                    public void onError() {
                        // release may have nulled the list before this asynchronous result
                        // arrives.
                        if (null == stringList) {
                            return;
                        }
                        // The failing source is dropped and the next one is tried, so one bad
                        // entry does not stall the queue.
                        if (stringList.size() > 0) {
                            stringList.remove(0);
                            parseSVGA();
                        } else {
                            stopSVGA();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // A synchronous failure, such as a malformed URL, also drops the head and moves on
                // to the next entry.
                stringList.remove(0);
                parseSVGA();
            }
        } else {
            clearstopSVGA();
            Log.e("clear", "4");
        }
    }

    public void startAnimatorLocal(String url) {// assets 文件名，不含 .svga 后缀

        stringList.add(stringList.size(), url);
        // As with startAnimator, only the first entry starts decoding immediately.
        if (stringList.size() == 1) {
            parseSVGALocal();
        }
    }

    public void stopAnimator() {
        svgaImage.stopAnimation();
    }

    private void parseSVGALocal() {
        if (stringList.size() > 0) {
            try {
                // The ".svga" extension is appended here, so callers pass only the base name.
                parser.decodeFromAssets(stringList.get(0) + ".svga", new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaImage.setImageDrawable(drawable);
                        svgaImage.startAnimation();
                        Log.e("getGiftType", "svgaaaaaaaa");
                    }

                    @Override
                    public void onError() {
                        if (null == stringList) {
                            return;
                        }
                        if (stringList.size() > 0) {
                            stringList.remove(0);
                            parseSVGALocal();
                        } else {
                            clearstopSVGA();
                            Log.e("clear", "3");
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            clearstopSVGA();
            Log.e("clear", "4");
        }
    }

    /**
     * Read by the callback on every step and on finish; setRoomChanged does not itself stop
     * playback.
     */
    private boolean roomChanged = false;

    public void setRoomChanged(boolean roomChanged) {
        this.roomChanged = roomChanged;
    }
}
