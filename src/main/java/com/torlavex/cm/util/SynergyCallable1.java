package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.concurrent.Callable;

/**
 * Callable that throws an exception.
 * 
 * @param <V> the return value type
 * @param <E1> the exception type
 */
@Version("%full_filespec: SynergyCallable1.java,2:java:J#1 %")
public interface SynergyCallable1<V, E1 extends Exception> extends
        Callable<V> {

    V call() throws E1;
}
