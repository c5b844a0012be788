/**
 * Tags the package holding these OIS message types with a version string.
 */
@Version("%full_filespec: package-info.java,2:java:BJ#5 %")
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
