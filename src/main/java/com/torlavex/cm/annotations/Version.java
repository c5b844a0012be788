package com.torlavex.cm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Records version information for the corresponding type or package,
 * for example:
 * 
 * <pre>
 * @Version("%full_filespec: Version.java,1:java:J#1 %")
 * </pre>
 * <p>
 * This annotation has RUNTIME rather than CLASS retention.
 */
@Target( { ElementType.TYPE, ElementType.PACKAGE } )
@Retention( RetentionPolicy.RUNTIME )
@Version("%full_filespec: Version.java,5:java:J#1 %")
public @interface Version {
	// The filespec text for the annotated type or package. Runtime retention lets reflection read
	// it from the class file. Some files give it as a one-element array, so it is an array.
	String[] value();
}
