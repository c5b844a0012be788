/**
 * Attaches the Version annotation to the identification command package.
 */
@Version("%full_filespec: package-info.java,5:java:BJ#1 %")
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
