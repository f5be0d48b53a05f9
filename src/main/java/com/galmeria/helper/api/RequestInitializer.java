/*
 * Sets up every request the ApiHttpClient factory builds: one value serves as both connect and
 * read timeout, 60000 ms unless given, and an Accept header is added. A delegate initializer runs
 * after that.
 */
package com.galmeria.helper.api;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.lang.reflect.Proxy;

final class RequestInitializer implements HttpRequestInitializer {

    /**
     * The default delegate is a proxy whose every method returns null, so its initialize adds
     * nothing.
     */
    private static final HttpRequestInitializer defaultRequestFactory = createProxy(HttpRequestInitializer.class);

    private HttpRequestInitializer delegate;

    private int timeoutMillis;

    public RequestInitializer() {
        this(60000);
    }

    public RequestInitializer(int timeoutMillis) {
        this(defaultRequestFactory, timeoutMillis);
    }

    public RequestInitializer(HttpRequestInitializer delegate, int timeoutMillis) {
        this.delegate = Preconditions.checkNotNull(delegate);
        this.timeoutMillis = timeoutMillis;
    }

    // create a nonnull instance of the specified interface, used as a default
    private static <T> T createProxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new NullInvocationHandler());
    }

    @Override
    public void initialize(HttpRequest request) throws IOException {
        // both timeouts get the same value, any content type is accepted
        request.setConnectTimeout(timeoutMillis);
        request.setReadTimeout(timeoutMillis);
        request.getHeaders().setAccept("*/*");
        // The delegate runs last, so a custom one can override the timeouts and the header set
        // above.
        delegate.initialize(request);
    }

}
