/**
 * Attaches the version annotation to the cli package.
 */
@Version("%full_filespec: package-info.java,6:java:UJ#7 %")
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
