/**
 * Tags the value parser package with a version annotation.
 */
@Version("%full_filespec: package-info.java,J#5:java:UJ#3 %")
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
