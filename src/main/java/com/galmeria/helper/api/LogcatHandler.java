/*
 * Bridges java.util.logging to the Android log: publish sends every record at debug level, tagged
 * by its logger name, while flush and close have nothing to release.
 */
package com.galmeria.helper.api;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Writes each logging record to android.util.Log under the name of its logger.
 */
class LogcatHandler extends Handler {

    @Override
    public void publish(LogRecord record) {
        // The record's level is ignored, and getMessage is the raw message, so parameters of the
        // record are not filled in.
        Log.d(record.getLoggerName(), record.getMessage());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
