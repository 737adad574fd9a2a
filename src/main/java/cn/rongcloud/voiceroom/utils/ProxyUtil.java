/*
 * Collects interfaces for a dynamic proxy: those declared along a class's hierarchy, plus one
 * more.
 */
package cn.rongcloud.voiceroom.utils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** 动态代理的辅助 */
public class ProxyUtil {

    /** cls 及其父类实现的全部接口, 且含 clz */
    public static Class<?>[] getInterfaces(Class<?> cls, Class<?> clz) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        interfaces.add(clz);
        return interfaces.toArray(new Class<?>[0]);
    }
}
