/**
 * Gives the validator package its version annotation.
 */
@Version("%full_filespec: package-info.java,2:java:BJ#7 %")
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
