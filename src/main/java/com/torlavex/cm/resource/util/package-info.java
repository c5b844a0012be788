/**
 * Places the Version annotation on the resource utility package as a whole.
 */
@Version("%full_filespec: package-info.java,2:java:J#21 %")
package com.torlavex.cm.resource.util;

import com.torlavex.cm.annotations.Version;
