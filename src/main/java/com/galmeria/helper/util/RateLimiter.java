/*
 * Spaces out work so each span from markStart to finish lasts at least the interval, 1000 ms by
 * default.
 */
package com.galmeria.helper.util;

public class RateLimiter {

	private static final String TAG = RateLimiter.class.getSimpleName();
	private long intervalMs;
	private long startTime;
	private long endTime;

	public RateLimiter() {
		this(1000);
	}

	public RateLimiter(long intervalMs) {
		this.intervalMs = intervalMs;
	}

	// Sleeps for whatever is left of the interval since markStart().
	private void throttle() {
		// With a 1000 ms interval and 300 ms elapsed, finish sleeps 700 ms; spans at or over the
		// interval do not sleep.
		long throttleMs = (intervalMs - (endTime - startTime));
		if (throttleMs > 0) {
			AppUtils.sleepQuietly(throttleMs);
		}
	}

	public void markStart() {
		startTime = System.currentTimeMillis();
	}

	public void onLevel(int level) {
		if (level > 230) {
			finish();
		}
	}

	public void finish() {
		endTime = System.currentTimeMillis();
		throttle();
	}
}
