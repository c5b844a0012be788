/*
 * Names the properties under the product's own prefix and namespace, each in three forms: a local
 * name, a colon-prefixed name, and a full URI.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: SynergyPropertyConstants.java,3:java:J#1 %")
public interface SynergyPropertyConstants {

  public static final String DESCRIPTOR_NAME = "descriptor";
  /**
   * For example, DESCRIPTOR is "synergy:descriptor".
   */
  public static final String DESCRIPTOR = SynergyResourceConstants.PREFIX + ":" + DESCRIPTOR_NAME;
  public static final String DESCRIPTOR_DEF = SynergyResourceConstants.SYNERGY_NAMESPACE
      + DESCRIPTOR_NAME;

  public static final String RELEASE_NAME = "release";
  public static final String RELEASE = SynergyResourceConstants.PREFIX + ":" + RELEASE_NAME;
  public static final String RELEASE_DEF = SynergyResourceConstants.SYNERGY_NAMESPACE
      + RELEASE_NAME;

  public static final String BUILD_NAME = "build";
  public static final String BUILD = SynergyResourceConstants.PREFIX + ":" + BUILD_NAME;
  public static final String BUILD_DEF = SynergyResourceConstants.SYNERGY_NAMESPACE + BUILD_NAME;

}
