package com.jalvira.bdsaver;

import java.io.PrintWriter;
import java.io.StringWriter;

import util.helper;

/**
 * Writes an uncaught exception's stack trace to the app's log under the given name, then hands
 * the exception on to the handler that was there before.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final String name;
    final Thread.UncaughtExceptionHandler previous;

    CrashHandler(String name) {
        this.name = name;
        // Captured at construction, so this handler chains to whatever was installed before it was
        // built.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        // Logged before chaining, since the previous handler may end the process.
        helper.appendEncodedLog(name + ": " + writer);
        // With no earlier handler, the exception ends here after logging.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
