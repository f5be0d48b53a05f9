package com.galmeria.helper.api;

import com.google.b.a.a.l;
import com.google.b.a.a.n;
import com.google.c.a.f;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

final class RequestInitializer implements n {

    /**
     * A proxy whose methods do nothing, so the default delegate adds no settings and never needs a
     * null check.
     */
    private static final n defaultRequestFactory = createProxy(n.class);

    private n delegate;

    private int timeoutMillis;

    public RequestInitializer() {
        // 60000 ms, that is 60 seconds for each timeout.
        this(60000);
    }

    public RequestInitializer(int timeoutMillis) {
        this(defaultRequestFactory, timeoutMillis);
    }

    public RequestInitializer(n delegate, int timeoutMillis) {
        this.delegate = f.a(delegate);
        this.timeoutMillis = timeoutMillis;
    }

    // create a nonnull instance of the specified interface, used as a default
    private static <T> T createProxy(Class<T> type) {
        ClassLoader classLoader = type.getClassLoader();
        Class<?>[] interfaces = new Class<?>[]{type};
        InvocationHandler handler = new NullInvocationHandler();
        Object result = Proxy.newProxyInstance(classLoader, interfaces, handler);
        return (T) result;
    }

    @Override
    public void a(l request) {
        // both timeouts get the same value, any content type is accepted
        request.a(timeoutMillis);
        request.b(timeoutMillis);
        request.e().a("*/*");
        // The delegate runs last, so whatever it sets overrides the values above.
        delegate.a(request);
    }

}
