package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.concurrent.Callable;

/**
 * Callable that throws an exception.
 * 
 * @param <V> the return value type
 * @param <E1> the first exception type
 * @param <E2> the second exception type
 */
@Version("%full_filespec: SynergyCallable2.java,2:java:J#1 %")
public interface SynergyCallable2<V, E1 extends Exception, E2 extends Exception> extends
        Callable<V> {

    V call() throws E1, E2;
}
