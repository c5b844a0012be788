package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.Forwarder;

import java.lang.reflect.Method;
import java.text.MessageFormat;

/**
 * <p>
 * Utility class that provides the "Chain of Responsibility pattern"
 * <p>
 * Provides a {@link Forwarder forwarder} that will always throw an
 * {@link UnsupportedOperationException} when forwarding calls through it.<br>
 * This Forwarder-instance can be used as final element in a chain of Forwarders.
 */
@Version("%full_filespec: BuckStopsHere.java,2:java:J#1 %")
public final class BuckStopsHere implements Forwarder {
	
	/**
	 * Singleton instance of <tt>this</tt>
	 */
	private static final BuckStopsHere SINGLETON = new BuckStopsHere();
	/**
	 * {@link MessageFormat Message pattern} used when throwing an
	 * {@link UnsupportedOperationException}
	 */
	private static final String MESSAGE_FORMAT = "No implementation was found for {0}.{1}({2}).";
	/**
	 * Private constructor to enforce singleton
	 */
	private BuckStopsHere(){}
	
	/**
	 * See {@link Forwarder#forward(Method, Object...)}
	 * <p>
	 * @throws UnsupportedOperationException as described by the interface
	 */
	@Override
	public Object forward(final Method method, final Object... parameterList) {
		throw new UnsupportedOperationException(MessageFormat.format(
				MESSAGE_FORMAT,
				method.getDeclaringClass().getSimpleName(),
				method.getName(),
				methodTypes(method)
				));
	}
	/**
	 * Returns a message describing the complete method signature
	 * @param method An instance of {@link Method} describing a constructor/method 
	 * @return Returns the complete list of parameter type names, separated by comma
	 */
	private String methodTypes(final Method method){
		final StringBuilder answer = new StringBuilder();
		String separator = "";
		for(final Class<?> sourceClass : method.getParameterTypes()){
			answer.append(separator);
			answer.append(sourceClass.getSimpleName());
			separator = ",";
		}
		return answer.toString();
	}
	/**
	 * Returns a valid Forwarder object that can be used safely for forwarding calls
	 * @return Returns an instance of {@link Forwarder}
	 */
	public static Forwarder get(){
		return SINGLETON;
	}
}
