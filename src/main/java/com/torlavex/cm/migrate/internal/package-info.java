/**
 * Attaches a version annotation to the internal migrate package.
 */
@Version("%full_filespec: package-info.java,2:java:J#8 %")
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
