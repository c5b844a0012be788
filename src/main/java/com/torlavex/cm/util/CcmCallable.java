package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Callable that throws a CcmException.
 * 
 * @param <V> the return value type
 */
@Version("%full_filespec: CcmCallable.java,1:java:J#1 %")
public interface CcmCallable<V> extends SynergyCallable1<V, CcmException> {

    @Override
    V call() throws CcmException;
}
