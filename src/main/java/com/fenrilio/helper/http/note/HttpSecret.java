/*
 * Runtime type annotation inherited by subclasses; the parameter name defaults to "secret" when
 * key is not given.
 */
package com.fenrilio.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加密参数的参数名
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpSecret {
    String key() default "secret";
}
