/*
 * Supplies google-http-client with requests that run over HttpURLConnection objects opened by one
 * OkHttpClient per transport. buildRequest checks the method against a sorted list, opens the
 * connection with the optional proxy and sets the method. It then applies any HTTPS hostname
 * verifier and socket factory and wraps the connection in UrlConnectionRequest.
 */
package com.galmeria.helper.transport;

import com.squareup.okhttp.OkHttpClient;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.util.Preconditions;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class UrlConnectionTransport extends HttpTransport {

	private final OkHttpClient connectionFactory;
	private final Proxy proxy;
	private final SSLSocketFactory sslSocketFactory;
	private final HostnameVerifier hostnameVerifier;
	private static final String SUPPORTED_METHODS[] = { "DELETE", "GET",
			"HEAD", "OPTIONS", "POST", "PUT", "TRACE" };


	public UrlConnectionTransport() {
		// No proxy, socket factory or verifier is given, so the client's own defaults apply.
		this(null, null, null);
	}

	UrlConnectionTransport(Proxy proxy, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
		this.proxy = proxy;
		this.sslSocketFactory = sslSocketFactory;
		this.hostnameVerifier = hostnameVerifier;
		connectionFactory = new OkHttpClient();
	}

	@Override
	public boolean supportsMethod(String method) {
		// Matching is case-sensitive: 'GET' is supported, 'get' is not.
		return Arrays
				.binarySearch(SUPPORTED_METHODS, method) >= 0;
	}

	protected UrlConnectionRequest createConnection(String method, String url)
			throws MalformedURLException, ProtocolException {
		// An unsupported method throws IllegalArgumentException before the URL is parsed.
		Preconditions.checkArgument(supportsMethod(method),
				"HTTP method %s not supported", method);
		URL parsedUrl = new URL(url);
		// The proxy is written onto the shared client on each call rather than kept per
		// connection.
		if (proxy != null)
			connectionFactory.setProxy(proxy);
		HttpURLConnection connection = connectionFactory.open(parsedUrl);
		connection.setRequestMethod(method);
		// Plain http connections skip these settings.
		if (connection instanceof HttpsURLConnection) {
			HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
			if (hostnameVerifier != null)
				secureConnection.setHostnameVerifier(hostnameVerifier);
			if (sslSocketFactory != null)
				secureConnection.setSSLSocketFactory(sslSocketFactory);
		}
		return new UrlConnectionRequest(connection);
	}

	@Override
	protected LowLevelHttpRequest buildRequest(String method, String url) throws MalformedURLException, ProtocolException {
		return createConnection(method, url);
	}

	// binarySearch in supportsMethod needs the sorted array
	static {
		Arrays.sort(SUPPORTED_METHODS);
	}
}
