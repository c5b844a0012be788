/**
 * Attaches a Version annotation to the package of command executors.
 */
@Version("%full_filespec: package-info.java,6:java:UJ#6 %")
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
