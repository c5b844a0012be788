/*
 * Keeps one shared TypeAndIgnoreEvaluator in a static field. The getter builds it from the first
 * caller's session context, and later calls return that same instance whatever context they pass,
 * until it is cleared or replaced. All three methods are synchronized on the class, so reads and
 * writes of the field are serialised.
 */
package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.internal.TypeAndIgnoreEvaluatorImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

/**
 * Manages the retrieval of TypeAndIgnoreEvaluator instances, so that we
 * never have more than one instance per JVM.
 */
@Version("%full_filespec: TypeAndIgnoreEvaluatorFactory.java,4:java:BJ#1 %")
public final class TypeAndIgnoreEvaluatorFactory {
    private TypeAndIgnoreEvaluatorFactory() {
    }
    
    private static TypeAndIgnoreEvaluator typeAndIgnoreEvaluator;
    
    public static synchronized TypeAndIgnoreEvaluator getTypeAndIgnoreEvaluator(ClientSessionContext csc)
            throws CcmException {
        if (typeAndIgnoreEvaluator == null) {
            // If the constructor throws CcmException the field stays null, so the next call tries
            // again.
            typeAndIgnoreEvaluator = new TypeAndIgnoreEvaluatorImpl(csc);
        }
        return typeAndIgnoreEvaluator;
    }
    
    public static synchronized void clearTypeAndIgnoreEvaluator() {
        typeAndIgnoreEvaluator = null;
    }
    
    public static synchronized void setTypeAndIgnoreEvaluator(TypeAndIgnoreEvaluator evaluator) {
        typeAndIgnoreEvaluator = evaluator;
    }
    
}
