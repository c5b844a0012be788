/**
 * Carries the version file-specification annotation for the logging package.
 */
@Version("%full_filespec: package-info.java,3:java:J#16 %")
package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;
