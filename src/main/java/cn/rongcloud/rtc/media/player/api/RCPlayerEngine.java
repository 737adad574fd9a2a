/*
 * Wraps a player so that every call into it runs in order on one dedicated worker thread, and
 * watches playback quality on a second thread. The constructor starts both threads and queues
 * creation of the player as the worker's first task. Each public method then posts its work to
 * that same queue, so it runs after creation and after any earlier call. Once a prepare, address
 * switch or restore completes, a repeating task on the quality thread samples the player's TCP
 * speed once per interval and counts consecutive slow readings. quitLooper stops both threads.
 */
package cn.rongcloud.rtc.media.player.api;

import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.engine.RTCEngineImpl;
import cn.rongcloud.rtc.plugin.player.IPlayer;
import cn.rongcloud.rtc.plugin.player.IPlayerPrepareListener;
import cn.rongcloud.rtc.utils.ReportUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class RCPlayerEngine implements IPlayer {

    /**
     * Created by a task on the worker thread and used by later worker tasks, but also read by the
     * quality task on the other thread; it is null until the first queued task has run.
     */
    private RCPlayer mPlayer;
    /**
     * Handler for the worker thread. Its queue runs tasks one at a time in posting order, which
     * keeps calls into the player from overlapping.
     */
    private Handler mHandler;
    /*质量检测自定义有关参数*/
    private Handler mHandler_Q;
    /**
     * Number of consecutive slow speed samples. Any fast sample sets it back to zero, and so does
     * sending the message at ten.
     */
    private AtomicInteger mCount = null;
    /**
     * Interval in milliseconds between quality samples, and also the delay before the first
     * sample.
     */
    private int delayMillis = 1000;
    private static final String TAG_2 = "RCPlayerEngine";
    /**
     * Re-posts itself after each sample, so the check repeats until one of three things stops it:
     * a speed of -1, a count of ten slow samples, or removeCallbacks.
     */
    private Runnable runnable_Quality = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                final float formatedSpeed = PlayerModuleUtils.formatedSpeed(mPlayer.getTcpSpeed());
                // A formatted speed of -1 ends the check without rescheduling. It starts again
                // only when a later prepare, switch or restore completes.
                if (formatedSpeed != -1) {
                    // Readings below 4 count as slow. For example, 3.5 raises the count from 2 to
                    // 3 and logs both values, while a reading of 4 or more resets the count to 0.
                    if (formatedSpeed < 4) {
                        if (mCount != null) {
                            mCount.incrementAndGet();
                            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "tcpSpeed|count", formatedSpeed, mCount.get());
                        }
                    } else {
                        if (mCount != null) {
                            mCount.set(0);
                        }
                    }
                    // Ten slow readings in a row, about ten seconds at the 1000 ms interval, send
                    // message 5057 to the engine and reset the count. This branch does not
                    // re-post, so sampling stops here.
                    if (mCount != null && mCount.get() == 10) {
                        RTCEngineImpl.getInstance().sendMessage(5057, new Object[0]);
                        if (mCount != null) {
                            mCount.set(0);
                        }
                    } else {
                        // Rescheduling happens only on the path that did not send the message, so
                        // the check keeps running while readings stay fast or the slow count stays
                        // below ten.
                        if (mHandler_Q != null) {
                            mHandler_Q.postDelayed(this, delayMillis);
                        }
                    }
                }
            }
        }
    };

    public RCPlayerEngine() {
        HandlerThread thread = new HandlerThread("RCPlayerThread_Work");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        // Creating the player inside a posted task runs it on the worker thread and puts it ahead
        // of every later call in the queue, which the null checks in the other methods depend on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlayer = new RCPlayer();
            }
        });

        /*自定义质量参数*/
        mCount = new AtomicInteger(0);
        // A separate thread for sampling means a slow player call on the worker never delays the
        // speed checks.
        HandlerThread thread_Quality = new HandlerThread("RCPlayerThread_Quality");
        thread_Quality.start();
        mHandler_Q = new Handler(thread_Quality.getLooper());
    }

    @Override
    public void prepare(final String path, final RCRTCBaseView videoView, final int videoFps, final int startOnPrepared, final IPlayerPrepareListener prepareListener) {
        // On this early exit, onError runs right away on the caller's thread instead of on the
        // worker.
        if (mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.prepare. handler is empty");
            if (prepareListener != null) {
                prepareListener.onError();
            }
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mPlayer.prepare(path, videoView, videoFps, startOnPrepared, new IPlayerPrepareListener() {
                        @Override
                        public void onCompletion() {
                            /*开启质量定时检测*/
                            if (mHandler_Q != null) {
                                // Sampling begins only after the player reports that it is
                                // prepared, and the first reading comes one interval later.
                                mHandler_Q.postDelayed(runnable_Quality, delayMillis);
                            }
                            if (prepareListener != null) {
                                prepareListener.onCompletion();
                            }
                        }

                        @Override
                        public void onError() {
                            if (prepareListener != null) {
                                prepareListener.onError();
                            }
                        }
                    });
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.prepare. player is empty");
                    if (prepareListener != null) {
                        prepareListener.onError();
                    }
                }
            }
        });
    }

    @Override
    public void switchPlaybackAddress(final String path, final int videoFps, final IPlayerPrepareListener prepareListener) {
        if (mHandler == null) {
            if (prepareListener != null) {
                prepareListener.onError();
            }
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.switchPlaybackAddress. handler is empty");
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    if (mHandler_Q != null) {
                        // Cancels any pending sample before the switch. Sampling resumes only if
                        // the switch completes, so a failed switch leaves it stopped.
                        mHandler_Q.removeCallbacks(runnable_Quality);
                    }
                    mPlayer.switchPlaybackAddress(path, videoFps, new IPlayerPrepareListener() {
                        @Override
                        public void onCompletion() {
                            if (prepareListener != null) {
                                prepareListener.onCompletion();
                            }
                            /*重新开启质量定时检测*/
                            if (mHandler_Q != null) {
                                // The caller's listener is notified before sampling restarts, so
                                // the first new reading comes one interval after that callback.
                                mHandler_Q.postDelayed(runnable_Quality, delayMillis);
                            }
                        }

                        @Override
                        public void onError() {
                            if (prepareListener != null) {
                                prepareListener.onError();
                            }
                        }
                    });
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.switchPlaybackAddress. player is empty");
                    if (prepareListener != null) {
                        prepareListener.onError();
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        if (mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.release. handler is empty");
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mPlayer.release();
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.release. player is empty");
                }
            }
        });

    }

    @Override
    public void start() {
        if (mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.start. handler is empty");
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mPlayer.start();
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.start. player is empty");
                }
            }
        });
    }

    @Override
    public void restore(final String newPath, final IPlayerPrepareListener prepareListener) {
        if (mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.restore. handler is empty");
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mPlayer.restore(newPath, new IPlayerPrepareListener() {
                        @Override
                        public void onCompletion() {
                            if (prepareListener != null) {
                                prepareListener.onCompletion();
                            }
                            /*重新开启质量定时检测*/
                            if (mHandler_Q != null) {
                                // Removing the task before posting it leaves exactly one pending
                                // sample, even if one was already scheduled, so a restore never
                                // makes two sampling loops run at once.
                                mHandler_Q.removeCallbacks(runnable_Quality);
                                mHandler_Q.postDelayed(runnable_Quality, delayMillis);
                            }
                        }

                        @Override
                        public void onError() {
                            if (prepareListener != null) {
                                prepareListener.onError();
                            }
                        }
                    });
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.restore. player is empty");
                }
            }
        });
    }

    @Override
    public void pause() {
        if (mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.pause. handler is empty");
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mPlayer.pause();
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.pause. player is empty");
                }
            }
        });
    }

    @Override
    public void quitLooper() {
        if (mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc","RCPlayerEngine.release. handler is empty");
            return;
        }

        // Quitting from inside a posted task lets every task already queued on the worker, such as
        // a release, finish before the worker's looper stops. The quality thread's looper is
        // stopped in the same task.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once the looper quits, anything posted to mHandler afterwards is not run.
                mHandler.getLooper().quit();
                mHandler_Q.getLooper().quit();
            }
        });
    }

    public static String getVersion() {
        return "5.2.3.200";
    }

}
