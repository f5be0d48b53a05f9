package com.galmeria.helper.api;

import android.util.Log;

import com.google.b.a.a.c;
import com.google.b.a.a.l;
import com.google.b.a.a.m;
import com.google.b.a.a.x;
import com.google.b.a.b.a.a;
import com.google.b.a.d.ae;
import com.google.c.a.f;
import com.google.c.b.o;
import com.galmeria.helper.transport.UrlConnectionTransport;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Every request from this factory first passes through RequestInitializer.
 */
public class ApiHttpClient {

    private static final String logTag = ApiHttpClient.class.getName();

    public static final ae jsonParser = new com.google.b.a.b.e(new a());

    private static final Set retryableCodes = o.a(401, 403, 500);

    private m requestFactory;

    public ApiHttpClient() {
        this.requestFactory = new UrlConnectionTransport().a(new RequestInitializer());
    }

    private void throwHttpError(l request, com.google.b.a.a.o response) throws HttpException {
        String message = String.format("Error invoking request with url '%s': %s %s", request.b(), response.c(), response.d());
        throw new HttpException(message, response.c());
    }

    /**
     * True sends the response to throwHttpError. Statuses 401, 403 and 500 never take that path
     * and go on to parsing.
     */
    private boolean isRetryable(com.google.b.a.a.o response) {
        return !response.b() && !retryableCodes.contains(response.c());
    }

    /**
     * Accepts null, since the failure may come before any response exists. A failed release is
     * only logged, so the original error still surfaces.
     */
    private void releaseResponse(com.google.b.a.a.o response) {
        try {
            if (response != null) {
                response.g();
            }
        } catch (IOException e) {
            Log.e(logTag, "Error releasing response", e);
        }
    }

    public l buildGetRequest(String url) throws HttpException {
        f.a(url, "Url must be not null!");
        try {
            c genericUrl = new c(url);
            return requestFactory.a(genericUrl);
        } catch (IOException e) {
            throw new HttpException("Error building request with url " + url);
        }
    }

    public l buildPostRequest(String url, Map<String, ?> params) throws HttpException {
        f.a(url, "Url must be not null!");
        f.a(params, "Parameters must be not null!");
        try {
            c genericUrl = new c(url);
            x content = new x(params);
            return requestFactory.a(genericUrl, content);
        } catch (IOException e) {
            throw new HttpException(String.format("Error building POST request with url '%s' and params '%s'", url, params));
        }
    }

    public <T> T execute(l request, ae parser, Class<T> responseClass) throws HttpException {
        f.a(request, "Request must be not null!");
        f.a(parser, "Parser must be not null!");
        f.a(responseClass, "Response class must be not null!");
        request.a(false);
        com.google.b.a.a.o response = null;
        try {
            request.a(parser);
            response = request.i();
            if (isRetryable(response)) {
                // Released here because this response is never returned. throwHttpError always
                // throws, so the return below is skipped.
                response.g();
                throwHttpError(request, response);
            }
            return response.a(responseClass);
        } catch (IOException e) {
            // Any IOException, from executing or from parsing, is rewrapped with the request URL
            // and its cause.
            releaseResponse(response);
            throw new HttpException(String.format("Error invoking request with url '%s'", request.b()), e);
        }
    }

}
