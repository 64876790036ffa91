package com.jalnotor.cyengine.tools;

public final class Logger {

    /**
     * Private constructor to prevent Logger instance creation
     */
    private Logger() { }

    public static void log(String message) {
        // No-op
    }
}
