/**
 * Attaches the Version annotation to the whole package.
 */
@Version("%full_filespec: package-info.java,2:java:BJ#6 %")
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
