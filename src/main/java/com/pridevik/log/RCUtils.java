/*
 * Stack capture and retracing helpers driven by the shared Logger's configuration.
 */
package com.pridevik.log;

import android.text.TextUtils;

import com.pridevik.domain.StackInfo;
import com.pridevik.proguard.retrace.ReTraceExt;

public class RCUtils {

    public static StackInfo[] getTracts(final int offset) {
        Logger logger = (Logger) Logger.get();
        TraceProvider provider = logger.provider;
        // A provider's non-empty result wins; a null or empty result falls back to the thread
        // stack.
        if (provider != null) {
            StackInfo[] infos = provider.onTrace();
            if (infos != null && infos.length > 0) {
                return infos;
            }
        }

        // no provider result: take up to stackCount frames of the current thread, starting at offset
        StackTraceElement[] es = Thread.currentThread().getStackTrace();
        int cs = logger.stackCount;
        // Clamped so the copy never reads past the stack: with offset 5, stackCount 5 and 8
        // frames, frames 5 to 7 give 3 entries.
        cs = Math.min(offset + cs, es.length);

        StackInfo[] traces = new StackInfo[cs - offset];
        int j = offset;
        for (int i = j; i < cs; i++) {
            traces[i - j] = StackInfo.get(es[i]);
        }
        return traces;
    }

    public static String retrace(String stackParse) {
        Logger logger = (Logger) Logger.get();
        String mapping = logger.mappingString;
        // With no mapping set, the text comes back unchanged plus a trailing newline.
        if (!TextUtils.isEmpty(mapping)) {
            ReTraceExt retrace = new ReTraceExt(mapping);
            return retrace.retrace(stackParse);
        }

        return stackParse + "\n";
    }
}
