/**
 * Marks this package, home of the XML validator and writer, with a Version annotation.
 */
@Version("%full_filespec: package-info.java,3:java:J#6 %")
package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;
