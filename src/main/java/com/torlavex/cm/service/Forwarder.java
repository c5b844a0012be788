/*
 * Single-method contract that takes a reflective Method with its arguments and reports failures
 * with the same two exceptions Method.invoke throws.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Version("%full_filespec: Forwarder.java,2:java:J#1 %")
public interface Forwarder
{
	Object forward (Method method, Object ... args) throws IllegalArgumentException, InvocationTargetException;
}
