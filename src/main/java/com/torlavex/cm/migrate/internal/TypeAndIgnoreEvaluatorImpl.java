/*
 * Answers per-file type and ignore questions by calling a getTypeAndIgnore method on a rules class
 * that is loaded once, at construction, for the given client session. Each call looks the method
 * up by reflection, makes a fresh instance of the rules class and passes the file name with the
 * stored session context, so the rules class needs a public no-argument constructor. Every
 * reflective failure is logged at INFO and rethrown as an unchecked exception, so callers handle
 * no checked exception.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.TypeAndIgnore;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: TypeAndIgnoreEvaluatorImpl.java,7:java:BJ#1 %")
public class TypeAndIgnoreEvaluatorImpl implements TypeAndIgnoreEvaluator {
	private Class<?> groovyObject;
	private ClientSessionContext csContext;
	
	public TypeAndIgnoreEvaluatorImpl(ClientSessionContext clientSessionContext) throws CcmException {
		MigrateRulesClassLoaderImpl rulesLoader = new MigrateRulesClassLoaderImpl();
		groovyObject = rulesLoader.loadRulesClass(clientSessionContext);
		csContext = clientSessionContext;
	}
	
	/**
	 * @see com.torlavex.cm.util.TypeAndIgnoreEvaluator#getTypeAndIgnore(java.lang.String)
	 */
	@Override
	public TypeAndIgnore getTypeAndIgnore(String filename) {
		Object[] arguments = new Object[] { filename, csContext };
		// The lookup matches only a public method whose parameters are exactly String and
		// ClientSessionContext, in that order.
		Class<?>[] args = GenericsUtils.uncheckedCast(new Class[2]);
		args[0] = String.class;
		args[1] = ClientSessionContext.class;

		TypeAndIgnore typeAndIgnore;
		try {
			typeAndIgnore = (TypeAndIgnore) groovyObject.getMethod("getTypeAndIgnore", args).invoke(groovyObject.newInstance(), arguments);
		} catch (NoSuchMethodException e) {
			Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
			throw new InvocationException(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
			// Uses the message of the exception thrown inside the rules method rather than the
			// wrapper's own message.
			throw new InvocationException(e.getTargetException().getMessage(), e);
		} catch (IllegalAccessException e) {
			Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
			throw new InvocationException(e.getMessage(), e);
		} catch (InstantiationException e) {
			Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
			throw new InvocationException(e.getMessage(), e);
		}
		
		return typeAndIgnore;
	}
	
	private static class InvocationException extends RuntimeException {
		public InvocationException(String msg, Exception exc) {
			super(msg, exc);
		}
	}
}
