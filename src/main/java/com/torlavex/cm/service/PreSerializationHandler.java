/*
 * Contract for rewriting an argument array against its declared parameter types before sending,
 * with failure reported as java.rmi.MarshalException.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.rmi.MarshalException;

@Version("%full_filespec: PreSerializationHandler.java,1:java:J#1 %")
public interface PreSerializationHandler {
	Object [] handleArguments (final Class <?> [] argumentTypes, final Object [] arguments) throws MarshalException;
}
