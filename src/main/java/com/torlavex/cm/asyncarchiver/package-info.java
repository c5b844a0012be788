/**
 * Annotates the whole asyncarchiver package with Version, given one string value.
 */
@Version("%full_filespec: package-info.java,UJ#2:java:J#20 %")
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
