package com.galmeria.helper.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Fits only void or reference-returning methods. Returning null for a primitive return type makes
 * the proxy throw NullPointerException.
 */
final class NullInvocationHandler implements InvocationHandler {

    // every call on the proxy does nothing and returns null
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }

}
