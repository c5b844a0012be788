/**
 * Attaches a Version annotation to the migrate package declaration.
 */
@Version("%full_filespec: package-info.java,6:java:J#3 %")
package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
