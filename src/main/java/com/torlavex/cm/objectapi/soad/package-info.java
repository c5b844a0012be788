/**
 * Attaches the version annotation to the SOAD scope package.
 */
@Version("%full_filespec: package-info.java,1:java:UJ#10 %")
package com.torlavex.cm.objectapi.soad;

import com.torlavex.cm.annotations.Version;
