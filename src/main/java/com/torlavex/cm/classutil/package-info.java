/**
 * Marks the classutil package itself with a Version string.
 */
@Version("%full_filespec: package-info.java,1:java:J#14 %")
package com.torlavex.cm.classutil;

import com.torlavex.cm.annotations.Version;
