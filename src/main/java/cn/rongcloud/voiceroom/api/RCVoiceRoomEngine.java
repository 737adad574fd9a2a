/*
 * Builds voice-room engines and hands them out behind a reflection proxy. getInstance keeps one
 * lazily created engine on the app's own IM connection. create makes a new engine for another
 * client on every call. Both pass through monitor, which logs each call with its arguments and
 * lets CallHelper time the callback before forwarding to VoiceRoomEngineImpl.
 */
package cn.rongcloud.voiceroom.api;

import cn.rongcloud.voiceroom.dispatch.SeatOperations;
import cn.rongcloud.voiceroom.dispatch.VoiceRoomEngineImpl;
import cn.rongcloud.voiceroom.monitor.CallHelper;
import cn.rongcloud.voiceroom.monitor.CallRecord;
import cn.rongcloud.voiceroom.monitor.MethodCall;
import cn.rongcloud.voiceroom.monitor.TimingReporter;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.RongCoreClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 语聊房引擎的入口。引擎的每次调用都经监控: 回调包成计时回调 (两种 onError 都会回调), 调用和耗时记入日志。
 * 引擎也可转成 {@link SeatOperations} 供插件使用。
 */
public final class RCVoiceRoomEngine {

    private static final String TAG = "RCVoiceRoomEngine";

    /**
     * Set lazily by getInstance under the class lock; create never touches it.
     */
    private static IRCVoiceRoomEngine instance;

    private RCVoiceRoomEngine() {
    }

    /** 应用自己的 IM 连接上的引擎 */
    public static synchronized IRCVoiceRoomEngine getInstance() {
        if (instance == null) {
            instance = monitor(new VoiceRoomEngineImpl(RCIMHelper.get(),
                    () -> RongCoreClient.getInstance().getCurrentUserId(), true));
        }
        return instance;
    }

    /** 另一个 IM 连接 (同一进程里的另一个用户) 上的引擎 */
    public static IRCVoiceRoomEngine create(RongCoreClient client) {
        // Not cached: every call returns a separate engine whose events go through its own
        // CallbackDispatcher rather than the shared hub, since sharedListenerHub is false.
        return monitor(new VoiceRoomEngineImpl(RCIMHelper.of(client), client::getCurrentUserId, false));
    }

    private static IRCVoiceRoomEngine monitor(final SeatOperations engine) {
        return (IRCVoiceRoomEngine) Proxy.newProxyInstance(SeatOperations.class.getClassLoader(),
                new Class<?>[] {SeatOperations.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        final String name = method.getName();
                        // CallHelper wraps the callback among args so its timing is logged under
                        // the method name; the wrap's return value is not used here.
                        CallHelper.wrapCallback(method, args, new TimingReporter() {
                            @Override
                            public void report(long callTime, long callCost, long callbackCost) {
                                VMLog.d(TAG, name + " callback: callCost = " + callCost + " callbackCost = " + callbackCost);
                            }
                        });
                        MethodCall call = new MethodCall(method, args);
                        VMLog.d(TAG, "call: " + new CallRecord(name, System.nanoTime(), args).toJson());
                        try {
                            // The engine receives call.args as held by MethodCall, not the raw
                            // args array.
                            return method.invoke(engine, call.args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the engine's own exception instead of the reflection
                            // wrapper, so callers see what the engine threw; markEnd runs in
                            // finally on both paths.
                            throw e.getCause();
                        } finally {
                            call.markEnd();
                        }
                    }
                });
    }
}
