/*
 * Lets a validator report whether it is aware of a version delimiter inside object names.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: VersionDelimiterInNameFeatureAware.java,3:java:BJ#1 %")
public interface VersionDelimiterInNameFeatureAware
{
   public boolean isFeatureAware();
}
