package com.torlavex.cm.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tells the static analysis (FindBugs) to ignore the named bug patterns on the
 * annotated element, for example:
 * 
 * <pre>
 * @SuppressWarnings(value = "RCN", justification = "the check is needed")
 * </pre>
 * <p>
 * This annotation has CLASS retention rather than RUNTIME.
 */
@Retention( RetentionPolicy.CLASS )
@Version("%full_filespec: SuppressWarnings.java,1:java:J#1 %")
public @interface SuppressWarnings {
	// The bug pattern codes to ignore; none names every pattern.
	String[] value() default {};

	// Why the reported pattern is not a fault here.
	String justification() default "";
}
