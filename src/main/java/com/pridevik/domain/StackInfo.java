/*
 * Copies one StackTraceElement into plain fields and prints it in the usual stack trace form.
 */
package com.pridevik.domain;

/**
 * 调用栈的一帧
 */
public class StackInfo {

    public String className;
    public String methodName;
    public String fileName;
    public int lineNumber;

    public static StackInfo get(StackTraceElement element) {
        StackInfo info = new StackInfo();
        info.className = element.getClassName();
        info.methodName = element.getMethodName();
        info.fileName = element.getFileName();
        info.lineNumber = element.getLineNumber();
        return info;
    }

    @Override
    public String toString() {
        // E.g. "at a.B.c(B.java:12)"; a missing file name prints as "null".
        return "at " + className + "." + methodName + "(" + fileName + ":" + lineNumber + ")";
    }
}
