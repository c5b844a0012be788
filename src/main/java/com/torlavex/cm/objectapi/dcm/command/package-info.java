/**
 * Tags the command package itself with the Version annotation.
 */
@Version("%full_filespec: package-info.java,2:java:UJ#11 %")
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
