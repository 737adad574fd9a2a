/*
 * Declares how an object of type T is wrapped in a proxy and later released.
 */
package cn.rongcloud.voiceroom.api;

public interface IProxy<T> {

    @SuppressWarnings("all")
    T getProxy(T t, Class<T> callback);

    void release();
}
