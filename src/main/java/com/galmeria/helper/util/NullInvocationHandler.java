/*
 * Proxy handler that answers every call with null, so a proxy over an interface with void methods
 * does nothing.
 */
package com.galmeria.helper.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Null Implementierung des {@link InvocationHandler}.
 *
 */
final class NullInvocationHandler implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		return null;
	}
}
