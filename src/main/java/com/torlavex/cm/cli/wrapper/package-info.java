/**
 * Attaches the Version annotation, with its file-spec string, to this package.
 */
@Version("%full_filespec: package-info.java,1:java:UJ#14 %")
package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
