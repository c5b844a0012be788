/**
 * Attaches the version annotation to the migrate util package.
 */
@Version("%full_filespec: package-info.java,2:java:J#7 %")
package com.torlavex.cm.migrate.util;

import com.torlavex.cm.annotations.Version;
