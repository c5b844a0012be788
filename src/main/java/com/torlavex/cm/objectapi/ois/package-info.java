/**
 * Attaches the Version annotation to the object identification package as a whole.
 */
@Version("%full_filespec: package-info.java,5:java:BJ#2 %")
package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;
