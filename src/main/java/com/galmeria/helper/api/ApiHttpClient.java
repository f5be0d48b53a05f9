/*
 * Wraps the Google HTTP client on a URL-connection transport, with timeouts and headers set by
 * RequestInitializer. It builds GET and POST requests and executes them, parsing the body with the
 * caller's parser into the caller's class. Build, transport and parse failures, and error statuses
 * other than 401, 403 and 500, come out as HttpException.
 */
package com.galmeria.helper.api;

import android.util.Log;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ObjectParser;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.galmeria.helper.transport.UrlConnectionTransport;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class ApiHttpClient {

    private static final String logTag = ApiHttpClient.class.getName();

    public static final ObjectParser jsonParser = new JsonObjectParser(new GsonFactory());

    /**
     * Statuses in this set are not treated as HTTP errors; their bodies go on to parseAs just like
     * a success response.
     */
    private static final Set parsedErrorCodes = Sets.newHashSet(401, 403, 500);

    private HttpRequestFactory requestFactory;

    public ApiHttpClient() {
        this.requestFactory = new UrlConnectionTransport().createRequestFactory(new RequestInitializer());
    }

    private void throwHttpError(HttpRequest request, HttpResponse response) throws HttpException {
        String message = String.format("Error invoking request with url '%s': %s %s", request.getUrl(), response.getStatusCode(), response.getStatusMessage());
        throw new HttpException(message, response.getStatusCode());
    }

    private boolean isHttpError(HttpResponse response) {
        // Example: 404 is not a success and is not listed, so it is an error; 403 is listed, so it
        // is not.
        return !response.isSuccessStatusCode() && !parsedErrorCodes.contains(response.getStatusCode());
    }

    private void releaseResponse(HttpResponse response) {
        try {
            if (response != null) {
                response.disconnect();
            }
        } catch (IOException e) {
            Log.e(logTag, "Error releasing response", e);
        }
    }

    /**
     * A null url fails in checkNotNull with NullPointerException. An IOException during building
     * becomes an HttpException without the cause attached.
     */
    public HttpRequest buildGetRequest(String url) throws HttpException {
        Preconditions.checkNotNull(url, "Url must be not null!");
        try {
            GenericUrl genericUrl = new GenericUrl(url);
            return requestFactory.buildGetRequest(genericUrl);
        } catch (IOException e) {
            throw new HttpException("Error building request with url " + url);
        }
    }

    public HttpRequest buildPostRequest(String url, Map<String, ?> params) throws HttpException {
        Preconditions.checkNotNull(url, "Url must be not null!");
        Preconditions.checkNotNull(params, "Parameters must be not null!");
        try {
            GenericUrl genericUrl = new GenericUrl(url);
            UrlEncodedContent content = new UrlEncodedContent(params);
            return requestFactory.buildPostRequest(genericUrl, content);
        } catch (IOException e) {
            throw new HttpException(String.format("Error building POST request with url '%s' and params '%s'", url, params));
        }
    }

    public <T> T execute(HttpRequest request, ObjectParser parser, Class<T> responseClass) throws HttpException {
        Preconditions.checkNotNull(request, "Request must be not null!");
        Preconditions.checkNotNull(parser, "Parser must be not null!");
        Preconditions.checkNotNull(responseClass, "Response class must be not null!");
        // Turning off the library's throw-on-error lets the status be checked here, so the listed
        // codes reach parseAs instead of failing inside execute.
        request.setThrowExceptionOnExecuteError(false);
        HttpResponse response = null;
        try {
            request.setParser(parser);
            response = request.execute();
            if (isHttpError(response)) {
                response.disconnect();
                // HttpException is not an IOException, so the catch below does not wrap it again;
                // the response was disconnected just before.
                throwHttpError(request, response);
            }
            return response.parseAs(responseClass);
        } catch (IOException e) {
            // An IOException from execute or from parsing releases the connection if one was
            // obtained, then is rethrown with the url and the original cause.
            releaseResponse(response);
            throw new HttpException(String.format("Error invoking request with url '%s'", request.getUrl()), e);
        }
    }

}
