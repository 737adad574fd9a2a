/*
 * Rewrites stack trace text from the short names in a mapping file back to the names left of each
 * "->". read fills two maps from class lines and the indented method lines under them; retrace
 * then works line by line: "at" frames get class and method replaced, exception lines get the
 * class replaced, and every other line passes through.
 */
package com.pridevik.proguard.retrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按 ProGuard 的 mapping 把混淆过的堆栈还原成原来的类名和方法名
 * <p>
 * mapping 的格式: 类一行 "原类名 -> 混淆名:", 其成员缩进一行 "[行号:行号:]类型 原方法名(参数) -> 混淆名"
 */
public class ReTraceExt {

    /**
     * Group 1 is the name left of "->", group 2 the name right of it, without the closing colon.
     */
    private static final Pattern CLASS_LINE = Pattern.compile("^(\\S+)\\s+->\\s+(\\S+):$");
    /**
     * Needs leading whitespace; group 1 is the method name left of "->" and group 2 the short
     * name; field lines have no parentheses and do not match.
     */
    private static final Pattern METHOD_LINE =
            Pattern.compile("^\\s+(?:\\d+:\\d+:)?\\S+\\s+([^\\s(]+)\\(.*\\)(?::\\d+(?::\\d+)?)?\\s+->\\s+(\\S+)$");
    /**
     * Group 2 runs to the last dot before the method, so a name like a.b$c stays whole; group 4
     * keeps the parenthesised file and line text unchanged.
     */
    private static final Pattern AT_LINE = Pattern.compile("^(\\s*at\\s+)([^\\s(]+)\\.([^\\s.(]+)(\\(.*\\))\\s*$");
    /**
     * An optional "Caused by: " prefix, a dotted class name, then an optional ": message" tail.
     */
    private static final Pattern THROWABLE_LINE = Pattern.compile("^((?:Caused by:\\s+)?)([\\w$.]+)(:.*)?$");

    /** 混淆类名 -> 原类名 */
    private final Map<String, String> classes = new HashMap<>();
    /** 混淆类名 -> (混淆方法名 -> 原方法名们) */
    private final Map<String, Map<String, Set<String>>> methods = new HashMap<>();

    public ReTraceExt(String mapping) {
        try {
            // A null mapping reads as empty, so every line is returned unchanged.
            read(new BufferedReader(new StringReader(mapping == null ? "" : mapping)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ReTraceExt(File mapping) throws IOException {
        this(new FileInputStream(mapping));
    }

    public ReTraceExt(InputStream mapping) throws IOException {
        // Closing the reader also closes the stream passed in.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mapping, StandardCharsets.UTF_8))) {
            read(reader);
        }
    }

    private void read(BufferedReader reader) throws IOException {
        String currentClass = null;
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            Matcher classMatcher = CLASS_LINE.matcher(line);
            if (classMatcher.matches()) {
                // Method lines belong to the last class line seen; those before any class line are
                // dropped.
                currentClass = classMatcher.group(2);
                classes.put(currentClass, classMatcher.group(1));
                continue;
            }
            Matcher methodMatcher = METHOD_LINE.matcher(line);
            if (currentClass != null && methodMatcher.matches()) {
                Map<String, Set<String>> classMethods = methods.get(currentClass);
                if (classMethods == null) {
                    classMethods = new HashMap<>();
                    methods.put(currentClass, classMethods);
                }
                Set<String> names = classMethods.get(methodMatcher.group(2));
                if (names == null) {
                    names = new LinkedHashSet<>();
                    classMethods.put(methodMatcher.group(2), names);
                }
                // Several methods sharing one short name in a class are kept in mapping order,
                // e.g. load and save both mapped to a.
                names.add(methodMatcher.group(1));
            }
        }
    }

    public String retrace(File stack) throws IOException {
        return retrace(new FileInputStream(stack));
    }

    public String retrace(InputStream stack) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stack, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(retraceLine(line)).append('\n');
            }
        }
        return builder.toString();
    }

    public String retrace(String stack) {
        StringBuilder builder = new StringBuilder();
        // Every line gets a trailing newline, so null or empty input returns a single newline.
        for (String line : (stack == null ? "" : stack).split("\n")) {
            builder.append(retraceLine(line)).append('\n');
        }
        return builder.toString();
    }

    private String retraceLine(String line) {
        Matcher at = AT_LINE.matcher(line);
        if (at.matches()) {
            String obfuscatedClass = at.group(2);
            String method = at.group(3);
            Map<String, Set<String>> classMethods = methods.get(obfuscatedClass);
            if (classMethods != null && classMethods.containsKey(method)) {
                // E.g. "at b.c.a(Unknown Source)", with b.c mapped to com.x.Y and a to both load
                // and save, prints "at com.x.Y.load|save(Unknown Source)"; line numbers are not
                // used to choose between them.
                method = join(classMethods.get(method));
            }
            return at.group(1) + originalClass(obfuscatedClass) + "." + method + at.group(4);
        }
        Matcher throwable = THROWABLE_LINE.matcher(line);
        // Only classes in the mapping are rewritten, so ordinary text that happens to match the
        // pattern is left alone.
        if (throwable.matches() && classes.containsKey(throwable.group(2))) {
            return throwable.group(1) + originalClass(throwable.group(2))
                    + (throwable.group(3) == null ? "" : throwable.group(3));
        }
        return line;
    }

    private String originalClass(String obfuscated) {
        String original = classes.get(obfuscated);
        return original == null ? obfuscated : original;
    }

    private static String join(Set<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(name);
        }
        return builder.toString();
    }
}
