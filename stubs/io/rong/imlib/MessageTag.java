// Stand-in for RongCloud IMLib's MessageTag (not served): a message type's name on the wire and its flags.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Flag: stored and counted as unread (0: neither). */
    int ISCOUNTED = 3;

    String value();

    int flag();
}
