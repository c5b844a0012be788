package com.torlavex.cm.classutil;

import com.torlavex.cm.annotations.Version;

//
// Provides package access to a hidden field
//
@Version ( "%full_filespec: PackageAccessor.java,7:java:J#2 %" )
public interface PackageAccessor {

	Object getSCCSID( Class<?> targetClazz ) throws NoSuchFieldException, IllegalAccessException;

}
