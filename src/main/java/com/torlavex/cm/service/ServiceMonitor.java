package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.lang.reflect.Method;

/**
 * A ServiceMonitor can be used to monitor/audit the service API.
 */
@Version("%full_filespec: ServiceMonitor.java,5:java:J#1 %")
public interface ServiceMonitor {
	/**
	 * Called when a service API method is entered, giving the monitor a
	 * chance to monitor/audit the method call.
	 * 
	 * @param target
	 *            The target object the method will be invoked on.
	 * @param m
	 *            The API method that is about to be invoked.
	 * @param args
	 *            The arguments that will be used to invoke the method.
	 * @throws ServiceException
	 */
	void onEnter(Object target, Method m, Object[] args) throws ServiceException;
}
