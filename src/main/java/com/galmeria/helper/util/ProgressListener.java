/*
 * Callback that IoUtils.copy calls with the running total of bytes transferred.
 */
package com.galmeria.helper.util;

public interface ProgressListener {

	public void onProgress(long bytesTransferred);
}
