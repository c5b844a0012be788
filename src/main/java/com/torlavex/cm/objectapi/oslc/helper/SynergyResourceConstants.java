/*
 * Names the resource types under the product's own prefix and namespace, and lists the namespace
 * bindings used when writing responses.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: SynergyResourceConstants.java,4:java:J#1 %")
public interface SynergyResourceConstants {

  /*
   * OSLC Resource type definitions.
   */
  public static final String PREFIX = "synergy";

  /**
   * The value ends in "#", so appending a type name such as "Build" gives a full type URI.
   */
  public static final String SYNERGY_NAMESPACE = "http://www-01.ibm.com/software/awdtools/synergy/ns/scm#";

  /**
   * Binds four prefixes in this order: OSLC, RDF, oslc_scm and this file's PREFIX. The list is
   * unmodifiable, so adding to it throws UnsupportedOperationException.
   */
  public static final List<NameSpace> NAMESPACES = Collections.unmodifiableList(Arrays.asList(
      NameSpace.OSLC_NAMESPACE, NameSpace.RDF_NAMESPACE, new NameSpace(
          OslcScmResourceConstants.PREFIX, OslcScmResourceConstants.OSLC_SCM_NAMESPACE),
      new NameSpace(SynergyResourceConstants.PREFIX, SynergyResourceConstants.SYNERGY_NAMESPACE)));

  /**
   * For example, SYNERGY_CONTENT is "synergy:Content" and CONTENT_TYPE_URI is the namespace
   * followed by "Content".
   */
  public static final String CONTENT = "Content";
  public static final String SYNERGY_CONTENT = PREFIX + ":" + CONTENT;
  public static final String CONTENT_TYPE_URI = SYNERGY_NAMESPACE + CONTENT;

  public static final String DIRECTORY_ENTRY = "DirectoryEntry";
  public static final String SYNERGY_DIRECTORY_ENTRY = PREFIX + ":" + DIRECTORY_ENTRY;
  public static final String DIRECTORY_ENTRY_TYPE_URI = SYNERGY_NAMESPACE + DIRECTORY_ENTRY;

  public static final String RELEASE = "Release";
  public static final String SYNERGY_RELEASE = PREFIX + ":" + RELEASE;
  public static final String RELEASE_TYPE_URI = SYNERGY_NAMESPACE + RELEASE;

  public static final String BUILD = "Build";
  public static final String SYNERGY_BUILD = PREFIX + ":" + BUILD;
  public static final String BUILD_TYPE_URI = SYNERGY_NAMESPACE + BUILD;

}
