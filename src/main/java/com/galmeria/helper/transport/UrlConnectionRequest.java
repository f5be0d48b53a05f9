/*
 * Adapts one HttpURLConnection to the google-http-client LowLevelHttpRequest contract. The
 * transport builds it with the method already set; the library adds headers and timeouts, then
 * execute writes any body, connects, and wraps the connection in an UrlConnectionResponse.
 */
package com.galmeria.helper.transport;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.util.Preconditions;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class UrlConnectionRequest extends LowLevelHttpRequest {

	private final HttpURLConnection connection;

	UrlConnectionRequest(HttpURLConnection connection) {
		this.connection = connection;
		// Redirect responses come back as they are instead of being followed by the connection.
		connection.setInstanceFollowRedirects(false);
	}

	@Override
	public LowLevelHttpResponse execute() throws IOException {
		// Content headers are copied from the library's content fields only when there is a body.
		if (getStreamingContent() != null) {
			String contentType = getContentType();
			if (contentType != null)
				addHeader("Content-Type", contentType);
			String contentEncoding = getContentEncoding();
			if (contentEncoding != null)
				addHeader("Content-Encoding", contentEncoding);
			long contentLength = getContentLength();
			if (contentLength >= 0L)
				addHeader("Content-Length", Long.toString(contentLength));
			String requestMethod = connection.getRequestMethod();
			if ("POST".equals(requestMethod) || "PUT".equals(requestMethod)) {
				connection.setDoOutput(true);
				// Fixed-length mode takes an int. An unknown length (-1) or anything above
				// Integer.MAX_VALUE falls back to chunked mode with the default chunk size.
				if (contentLength >= 0L && contentLength <= Integer.MAX_VALUE)
					connection.setFixedLengthStreamingMode((int) contentLength);
				else
					connection.setChunkedStreamingMode(0);
				OutputStream out = connection.getOutputStream();
				try {
					getStreamingContent().writeTo(out);
				} finally {
					out.close();
				}
			} else {
				// Other methods may carry only an empty body; anything else throws
				// IllegalArgumentException before connecting.
				Preconditions
						.checkArgument(contentLength == 0L, "%s with non-zero content length is not supported", requestMethod);
			}
		}
		// stays true unless the response was created, so a failed connect is disconnected
		boolean error = true;
		try {
			connection.connect();
			// Building the response reads the status and headers, so it can throw as well, and
			// that also leads to a disconnect.
			UrlConnectionResponse urlconnectionresponse = new UrlConnectionResponse(connection);
			error = false;
			return urlconnectionresponse;
		} finally {
			if (error)
				connection.disconnect();
		}
	}

	@Override
	public void setTimeout(int connectTimeout, int readTimeout) {
		connection.setReadTimeout(readTimeout);
		connection.setConnectTimeout(connectTimeout);
	}

	@Override
	public void addHeader(String name, String value) {
		connection.addRequestProperty(name, value);
	}
}
