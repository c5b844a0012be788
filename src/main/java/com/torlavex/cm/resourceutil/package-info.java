/**
 * Attaches the Version annotation, with its filespec string, to this whole package.
 */
@Version("%full_filespec: package-info.java,3:java:J#21 %")
package com.torlavex.cm.resourceutil;

import com.torlavex.cm.annotations.Version;
