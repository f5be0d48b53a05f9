/*
 * Wraps a connected HttpURLConnection as a google-http-client LowLevelHttpResponse. The
 * constructor reads the status code, reason phrase and every header up front into two
 * index-aligned lists. The getters serve from those lists, or ask the connection directly for the
 * body, length, encoding, type and status line.
 */
package com.galmeria.helper.transport;

import com.google.api.client.http.HttpStatusCodes;
import com.google.api.client.http.LowLevelHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class UrlConnectionResponse extends LowLevelHttpResponse {

	private final HttpURLConnection connection;
	private final int statusCode;
	private final String statusMessage;
	private final ArrayList<String> headerNames = new ArrayList<>();
	private final ArrayList<String> headerValues = new ArrayList<>();

	UrlConnectionResponse(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		int responseCode = connection.getResponseCode();
		// HttpURLConnection gives -1 when no valid status was read; that is stored as 0.
		statusCode = responseCode == -1 ? 0 : responseCode;
		statusMessage = connection.getResponseMessage();
		Iterator<Map.Entry<String, List<String>>> iterator = connection
				.getHeaderFields().entrySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			Map.Entry<String, List<String>> entry = iterator.next();
			String key = entry.getKey();
			// The null key holds the status line and is skipped; each non-null value becomes its
			// own name and value pair, so two Set-Cookie values give two entries with the same
			// name.
			if (key != null) {
				Iterator<String> valueIterator = entry.getValue().iterator();
				do {
					if (!valueIterator.hasNext())
						break;
					String value = valueIterator.next();
					if (value != null) {
						headerNames.add(key);
						headerValues.add(value);
					}
				} while (true);
			}
		} while (true);
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getHeaderName(int index) {
		return headerNames.get(index);
	}

	@Override
	public InputStream getContent() throws IOException {
		// Error statuses read the error stream, which HttpURLConnection may return as null.
		return HttpStatusCodes.isSuccess(statusCode) ? connection.getInputStream()
				: connection.getErrorStream();
	}

	@Override
	public String getHeaderValue(int index) {
		return headerValues.get(index);
	}

	/**
	 * -1 when the response names no length.
	 */
	@Override
	public long getContentLength() {
		return connection.getContentLength();
	}

	@Override
	public String getContentEncoding() {
		return connection.getContentEncoding();
	}

	@Override
	public String getContentType() {
		return connection.getHeaderField("Content-Type");
	}

	@Override
	public String getReasonPhrase() {
		return statusMessage;
	}

	@Override
	public String getStatusLine() {
		String statusLine = connection.getHeaderField(0);
		// Header field 0 is the status line; anything not starting with HTTP/1. yields null.
		return statusLine == null || !statusLine.startsWith("HTTP/1.") ? null : statusLine;
	}

	@Override
	public int getHeaderCount() {
		return headerNames.size();
	}

	@Override
	public void disconnect() {
		connection.disconnect();
	}
}
