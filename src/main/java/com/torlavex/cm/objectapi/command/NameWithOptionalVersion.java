package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * An object name for {@link VersionedObjectCreateCmd}, with the version to create it at, or no
 * version (null) for the default one.
 */
@Version("%full_filespec: NameWithOptionalVersion.java,1:java:J#1 %")
public class NameWithOptionalVersion implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;
  private final String version;

  public NameWithOptionalVersion(String name) {
    this(name, null);
  }

  public NameWithOptionalVersion(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  /**
   * @return the version, or null when none was given
   */
  public String getVersion() {
    return version;
  }
}
