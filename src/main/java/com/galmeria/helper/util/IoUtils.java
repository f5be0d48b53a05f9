/*
 * Stream helpers for copying with byte-count progress and for closing without throwing.
 */
package com.galmeria.helper.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

	private static final String LOG_TAG = IoUtils.class.getName();

	public static long copy(InputStream is, OutputStream os) throws IOException {
		// Passes a listener from NullObjects.newInstance, so the three-argument copy always has a
		// listener to call.
		return copy(is, os, NullObjects.newInstance(ProgressListener.class));
	}

	/**
	 * Reads 32 KB chunks until end of stream, reporting 0 first and then the running total; 70000
	 * bytes read in full chunks report 0, 32768, 65536 and 70000. Neither stream is closed.
	 */
	public static long copy(InputStream is, OutputStream os, ProgressListener listener) throws IOException {
		long count = 0L;

		byte[] buffer = new byte[32 * SizeUnit.KILOBYTE.getFactor()];

		listener.onProgress(0);

		int bytesRead;
		while (-1 != (bytesRead = is.read(buffer))) {
			os.write(buffer, 0, bytesRead);
			count += bytesRead;
			listener.onProgress(count);
		}

		return count;
	}

	/**
	 * Null is ignored, and a close failure is only logged.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}

		try {
			closeable.close();
		} catch (IOException e) {
			Log.e(LOG_TAG, "Error closing closeable source", e);
		}
	}
}
