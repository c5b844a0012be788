/**
 * Attaches a version annotation to the migrate plug-in package.
 */
@Version("%full_filespec: package-info.java,10:java:J#2 %")
package com.torlavex.cm.migrate.plugin;

import com.torlavex.cm.annotations.Version;
