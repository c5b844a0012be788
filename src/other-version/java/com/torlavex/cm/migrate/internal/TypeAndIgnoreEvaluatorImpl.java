/*
 * Resolves TypeAndIgnore results by reflectively calling a public getTypeAndIgnore(String,
 * ClientSessionContext) method on Groovy rules classes loaded through MigrateRulesClassLoaderImpl.
 * A default rules class is loaded once in the constructor, and project-specific classes are loaded
 * on demand and cached per rules file. When project rules are missing or fail to load, both
 * lookups end in the default class. Reflection failures are logged at INFO and rethrown as an
 * unchecked InvocationException.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.TypeAndIgnore;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: TypeAndIgnoreEvaluatorImpl.java,J#8:java:BJ#1 %")
public class TypeAndIgnoreEvaluatorImpl implements TypeAndIgnoreEvaluator {
    /**
     * Default rules class, set once at construction and used whenever no project-specific class
     * applies.
     */
    private Class<?> groovyObject;
    private ClientSessionContext csContext;
    /**
     * Cache keyed by rules file; a null value records that loading produced no class, so later
     * calls go straight to the defaults without loading again.
     */
    private Map<File, Class<?>> groovyObjects;

    /**
     * A CcmException from loading the default rules propagates, so no instance exists without a
     * default class.
     */
    public TypeAndIgnoreEvaluatorImpl(ClientSessionContext csContext) throws CcmException {
        super();
        groovyObject = new MigrateRulesClassLoaderImpl().loadRulesClass(csContext);
        this.csContext = csContext;
        groovyObjects = new HashMap<File, Class<?>>();
    }

    /**
     * On the first call for file F, F is not cached, so the class is loaded and stored and the
     * method calls itself once; that second pass takes the cached branch and invokes the class. If
     * loading throws, nothing is stored, so the next call for F tries loading again.
     */
    @Override
    public TypeAndIgnore getTypeAndIgnore(String projectName, File projectSpecificRules) {
        // Check if the groovy object is already loaded
        if(groovyObjects.containsKey(projectSpecificRules)) {
            Class<?> groovyClass = groovyObjects.get(projectSpecificRules);
            // Reached when the loader returned null for this file.
            if(null == groovyClass) {
                // Fall back to the generic default rules
                return getTypeAndIgnore(projectName);
            }
            Object[] arguments = { projectName, csContext };
            // The parameter types must be exactly String and ClientSessionContext, because
            // getMethod matches declared types exactly and finds only public methods.
            Class<?> [] parameterTypes = (Class<?> []) GenericsUtils.uncheckedCast(new Class[2]);
            parameterTypes[0] = java.lang.String.class;
            parameterTypes[1] = ClientSessionContext.class;
            try{
                Method method = groovyClass.getMethod("getTypeAndIgnore", parameterTypes);
            // A fresh instance is built through the no-arg constructor on every call, so rules
            // objects keep no state between lookups.
            return (TypeAndIgnore) (TypeAndIgnore) method.invoke(groovyClass.newInstance(), arguments);
            }catch (NoSuchMethodException e) {
                Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
                throw new InvocationException(e.getMessage(), e);
             }catch (java.lang.reflect.InvocationTargetException e) {
                Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
                // Uses the target's message so callers see the error raised inside the rules code
                // rather than the reflection wrapper's.
                throw new InvocationException(e.getTargetException().getMessage(), e);
             }catch (IllegalAccessException e) {
                Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
                throw new InvocationException(e.getMessage(), e);
             }catch (InstantiationException e) {
                 Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
                 throw new InvocationException(e.getMessage(), e);
             }
        }
        // Load the groovy object specific to the project
        try {
            MigrateRulesClassLoaderImpl ml = new MigrateRulesClassLoaderImpl();
            Class<?> groovyClass = ml.loadRulesClass(csContext, null, projectSpecificRules);
            // Stores the result even when it is null; see the cache field.
            groovyObjects.put(projectSpecificRules, groovyClass);
            return getTypeAndIgnore(projectName, projectSpecificRules);
        } catch (CcmException e) {
            Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, "Errors in loading project specific rules", e);
        }
        // Fall back to the generic default rules
        return getTypeAndIgnore(projectName);
    }

    @Override
    public TypeAndIgnore getTypeAndIgnore(String projectName) {
        // Same reflective call as the cached branch above, but always against the default rules
        // class.
        Object[] arguments = { projectName, csContext };
        Class<?> [] parameterTypes = (Class<?> [])GenericsUtils.uncheckedCast(new Class[2]);
        
        parameterTypes[0] = java.lang.String.class;
        parameterTypes[1] = ClientSessionContext.class;
        try{
            Method method = groovyObject.getMethod("getTypeAndIgnore", parameterTypes);
            return (TypeAndIgnore) (TypeAndIgnore) method.invoke(groovyObject.newInstance(), arguments);
        }catch (NoSuchMethodException e) {
            Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
            throw new InvocationException(e.getMessage(), e);
         }catch (java.lang.reflect.InvocationTargetException e) {
            Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
            throw new InvocationException(e.getTargetException().getMessage(), e);
         }catch (IllegalAccessException e) {
            Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
            throw new InvocationException(e.getMessage(), e);
         }catch (InstantiationException e) {
             Logger.getLogger(TypeAndIgnoreEvaluatorImpl.class.getName()).log(Level.INFO, e.getMessage(), e);
             throw new InvocationException(e.getMessage(), e);
         }
        
    }
    
    /**
     * Unchecked, so reflection failures can leave getTypeAndIgnore without a checked exception in
     * its signature; being private, callers can catch it only as RuntimeException.
     */
    private static class InvocationException extends RuntimeException{
        public InvocationException(String message, Exception cause) {
            super(message, cause);
        }
    }
}
