/**
 * Tags the type definition package with a Version annotation carrying its filespec string.
 */
@Version("%full_filespec: package-info.java,1:java:BJ#11 %")
package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
