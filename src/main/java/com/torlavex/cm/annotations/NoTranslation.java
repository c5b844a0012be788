package com.torlavex.cm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that this type and all of its members do not offer anything
 * that requires the translation of string constants.
 * <p>
 * This annotation has CLASS retention rather than RUNTIME.
 */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.CLASS )
@Version("%full_filespec: NoTranslation.java,1:java:J#1 %")
public @interface NoTranslation {
}
