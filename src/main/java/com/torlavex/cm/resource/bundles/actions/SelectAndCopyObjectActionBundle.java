/*
 * Adds no entries; it serves exactly what CopyActionBundle's getContents returns, under this
 * class's name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: SelectAndCopyObjectActionBundle.java,1:java:J#1 %")
public class SelectAndCopyObjectActionBundle extends CopyActionBundle {

}
