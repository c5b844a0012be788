/**
 * Attaches a Version annotation holding a file-spec string to the archiver package.
 */
@Version("%full_filespec: package-info.java,UJ#2:java:J#19 %")
package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
