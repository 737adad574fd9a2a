/*
 * Turns one log info object into the text line that gets printed.
 */
package com.pridevik.log;

import com.pridevik.domain.IInfo;

public interface LogFormater<T extends IInfo> {

    String onFormat(T log);
}
