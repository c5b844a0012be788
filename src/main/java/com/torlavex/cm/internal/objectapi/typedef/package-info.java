/**
 * Attaches the Version annotation, with its file-spec string, to this package.
 */
@Version("%full_filespec: package-info.java,1:java:BJ#10 %")
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
