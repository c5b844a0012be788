/**
 * Tags the annotations package with a filespec string, which reflection can read at runtime
 * through Version's runtime retention.
 */
@Version("%full_filespec: package-info.java,1:java:J#13 %")
package com.torlavex.cm.annotations;
