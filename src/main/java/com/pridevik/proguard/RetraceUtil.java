/*
 * Static entry points that run ReTraceExt over stack text with a mapping given as a file, a stream
 * or a string, returning the retraced text.
 */
package com.pridevik.proguard;

import com.pridevik.proguard.retrace.ReTraceExt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RetraceUtil {

    public static String retrace(File mapping, File serect) {
        // I/O failures while reading either input are printed and reported as an empty string.
        try {
            ReTraceExt retrace = new ReTraceExt(mapping);
            return retrace.retrace(serect);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String retrace(File mapping, String serect) {
        try {
            ReTraceExt retrace = new ReTraceExt(mapping);
            return retrace.retrace(serect);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String retrace(InputStream mapping, InputStream serect) {
        try {
            ReTraceExt retrace = new ReTraceExt(mapping);
            return retrace.retrace(serect);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String retrace(String mapping, String serect) {
        // Unlike the other overloads, this path declares no IOException, so nothing is caught
        // here.
        ReTraceExt retrace = new ReTraceExt(mapping);
        return retrace.retrace(serect);
    }
}
