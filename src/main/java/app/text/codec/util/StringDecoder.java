/*
 * Each method runs its hidden arguments through helper.protect and joins them with its plain
 * strings, in parameter order, into a StringBuilder or StringWriter. It returns either the
 * builder, so the caller can keep appending, or the finished String. Several methods are built on
 * others: finishDecoded, appendDecodedTail and logWithSuffix reuse appendDecoded, and logDecoded
 * reuses startDecoded, so a change to either of those two reaches all of their callers. The log
 * methods pass the finished text to helper.appendEncodedLog, which adds it as one line to the
 * app's log file.
 */
package app.text.codec.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import util.helper;

/**
 * Builds texts from hidden strings (through helper.protect) and plain parts, in the order of each
 * method's parameters, and logs them.
 */
public class StringDecoder {

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    /**
     * Appends to the caller's builder, so the builder keeps the text afterwards; calling this
     * twice with one builder joins both results.
     */
    public static String decodeWith(String hidden, StringBuilder sb) {
        return sb.append(helper.protect(hidden)).toString();
    }

    public static String decodeAround(String hidden, StringBuilder sb, String s) {
        return sb.append(helper.protect(hidden)).append(s).toString();
    }

    public static String decodePair(String hidden, String hidden2) {
        return helper.protect(hidden) + helper.protect(hidden2);
    }

    public static String concat(String s, String s2) {
        return s + s2;
    }

    public static String joinDecoded(StringBuilder sb, String s, String s2) {
        return sb.append(s).append(s2).toString();
    }

    public static StringBuilder startDecoded(String hidden, StringBuilder sb, String s) {
        return sb.append(helper.protect(hidden)).append(s);
    }

    /**
     * The plain text goes before the decoded part: sb "a", s "b" and hidden "c" give "abc",
     * because helper.protect returns its argument.
     */
    public static StringBuilder appendDecoded(StringBuilder sb, String s, String hidden) {
        return sb.append(s).append(helper.protect(hidden));
    }

    public static StringBuilder appendDecodedTail(StringBuilder sb, String s, String hidden) {
        return appendDecoded(sb, s, hidden);
    }

    public static String finishDecoded(StringBuilder sb, String s, String hidden) {
        return appendDecoded(sb, s, hidden).toString();
    }

    /**
     * The files directory is appended as its path with no separator added, so the decoded part
     * must begin with one to name a file inside that directory.
     */
    public static String filesPath(Context context, StringBuilder sb, String hidden) {
        return sb.append(context.getFilesDir()).append(helper.protect(hidden)).toString();
    }

    public static void logDecoded(String hidden, StringBuilder sb, String s) {
        helper.appendEncodedLog(startDecoded(hidden, sb, s).toString());
    }

    public static void logWith(StringBuilder sb, String s) {
        helper.appendEncodedLog(sb.append(s).toString());
    }

    public static void logWithSuffix(StringBuilder sb, String s, String hidden) {
        helper.appendEncodedLog(appendDecoded(sb, s, hidden).toString());
    }

    /**
     * Returns the writer rather than a String so that stackTraceOf can add a trace after the two
     * decoded headers.
     */
    public static StringWriter writerWith(String hidden, String hidden2) {
        StringWriter writer = new StringWriter();
        writer.append(helper.protect(hidden)).append(helper.protect(hidden2));
        return writer;
    }

    /**
     * The trace is appended to the given writer, so the result holds any earlier headers followed
     * by the trace.
     */
    public static String stackTraceOf(StringWriter writer, Throwable e) {
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
