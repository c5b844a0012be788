/**
 * Attaches a version annotation to this package declaration.
 */
@Version("%full_filespec: package-info.java,2:java:J#5 %")
package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
