/**
 * Tags the command-line parser package with its Version annotation.
 */
@Version("%full_filespec: package-info.java,7:java:UJ#5 %")
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
