package com.torlavex.cm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that this type, method, or constructor should not be a
 * candidate for traceability.
 * <p>
 * This annotation has CLASS retention rather than RUNTIME.
 */
@Target( { ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR } )
@Retention( RetentionPolicy.CLASS )
@Version("%full_filespec:  Untraceable.java,1:java:J#1 %")
public @interface Untraceable {
}
