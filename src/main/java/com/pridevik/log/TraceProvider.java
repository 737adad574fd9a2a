/*
 * Supplies stack frames that replace the current thread's stack when traces are captured.
 */
package com.pridevik.log;

import com.pridevik.domain.StackInfo;

public interface TraceProvider {

    StackInfo[] onTrace();
}
