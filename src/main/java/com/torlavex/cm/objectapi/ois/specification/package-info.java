/**
 * Version annotation for the package of object specification classes.
 */
@Version("%full_filespec: package-info.java,2:java:BJ#8 %")
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;
