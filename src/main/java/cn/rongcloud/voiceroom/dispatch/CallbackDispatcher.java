/*
 * Builds a dynamic proxy around a listener and routes each call made on the proxy through invoke,
 * which logs the event and, for void methods, runs the real call through MainThread. The listener
 * is held only weakly, so calls quietly become no-ops once it is collected or release clears it.
 * All proxies made by one dispatcher share that single reference, so getProxy must run before
 * events arrive, and each later getProxy call redirects earlier proxies to the newest listener.
 */
package cn.rongcloud.voiceroom.dispatch;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.api.IProxy;
import cn.rongcloud.voiceroom.utils.ProxyUtil;
import cn.rongcloud.voiceroom.utils.VMLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** 回调消息拦截类，用于在监听对应事件回调时，同步切换到主线程回调 。可添加公共逻辑打印等。
 * 监听对应回调并能在方法内监听到*/
public class CallbackDispatcher<T> implements InvocationHandler, IProxy<T> {

    private WeakReference<T> listenerRef;

    @Override
    public T getProxy(T listener, Class<T> clz) {
        listenerRef = new WeakReference<>(listener);
        // The proxy implements clz plus the interfaces ProxyUtil returns for the listener's class,
        // all loaded through the listener's class loader.
        return (T) Proxy.newProxyInstance(
                listener.getClass().getClassLoader(),
                ProxyUtil.getInterfaces(listener.getClass(),clz),
                this);
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        boolean mainThread = logEvent(proxy, method, args);
        if (listenerRef == null || listenerRef.get() == null) {
            VMLog.d("Dispatcher", "invoke: listener is null ");
            return null;
        }
        // Void calls can be deferred because nobody waits on a result; calls with a return value
        // run synchronously on the caller's thread so the value can be returned.
        if (method.getReturnType().equals(void.class)){
            if (!mainThread){
                return method.invoke(listenerRef.get(),args);
            }
            MainThread.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again because the task may run later, after release or garbage
                        // collection has emptied the reference.
                        if (listenerRef != null && listenerRef.get() != null) {
                            method.invoke(listenerRef.get(), args);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            //直接调用指定方法
            return method.invoke(listenerRef.get(),args);
        }
        return null;
    }

    @Override
    public void release() {
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
    }

    /** 打印事件日志（高频事件不打印），返回是否切换到主线程回调 */
    public boolean logEvent(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        if (!TextUtils.equals(methodName, "onSpeakingStateChanged")
                && !TextUtils.equals(methodName, "onUserSpeakingStateChanged")
                && !TextUtils.equals(methodName, "onNetworkStatus")) {
            VMLog.d("Dispatcher", "event invoke: " + method.getName());
        }
        // Always true, so every void event is delivered through MainThread.
        return true;
    }
}
