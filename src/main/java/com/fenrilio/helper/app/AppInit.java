package com.fenrilio.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用初始化配置, 由AppApplication读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    /** 是否捕获崩溃 */
    boolean crash() default false;

    /** 是否输出日志 */
    boolean log() default false;

    /** 应用名, 用作本地文件夹名 */
    String name();
}
