/**
 * Attaches the version annotation to the SOAD command package.
 */
@Version("%full_filespec: package-info.java,1:java:UJ#12 %")
package com.torlavex.cm.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
