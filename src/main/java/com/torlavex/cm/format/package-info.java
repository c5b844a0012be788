/**
 * Marks the format package with a version-control file-spec string.
 */
@Version("%full_filespec: package-info.java,1:java:UJ#13 %")
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;
