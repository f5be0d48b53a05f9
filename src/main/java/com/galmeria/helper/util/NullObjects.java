/*
 * newInstance wraps a NullInvocationHandler in a java.lang.reflect.Proxy loaded by the interface's
 * own class loader.
 */
package com.galmeria.helper.util;

import java.lang.reflect.Proxy;

/**
 * Makes instances of an interface whose every method does nothing and returns null.
 */
public class NullObjects {

	@SuppressWarnings("unchecked")
	public static <T> T newInstance(Class<T> type) {
		// Proxy accepts only interfaces; passing a class throws IllegalArgumentException.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new NullInvocationHandler());
	}
}
