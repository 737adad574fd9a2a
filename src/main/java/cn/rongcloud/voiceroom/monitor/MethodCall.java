/*
 * Pairs a reflected method with its arguments and meets TimedTask by delegating to the last
 * argument through CallHelper.
 */
package cn.rongcloud.voiceroom.monitor;

import java.lang.reflect.Method;

public class MethodCall implements TimedTask {

    public MethodCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    @Override
    public long getStartTime() {
        return CallHelper.startTimeOf(args);
    }

    @Override
    public void markEnd() {
        CallHelper.markEndOf(args);
    }

    public Method method;
    public Object[] args;
}
