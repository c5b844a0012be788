package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * Links a directory parent to one child through the directory entry naming it.
 */
@Version("%full_filespec: Member.java,J#3:java:BJ#1 %")
public interface Member<T extends RelatedObject> {

  /**
   * Returns the parent of this member.
   *
   * @return the parent of this member
   */
  T parent();

  /**
   * Returns the child of this member.
   *
   * @return the child of this member
   */
  T child();

  /**
   * Returns the directory entry.
   *
   * @return the directory entry.
   */
  DirectoryEntry directoryEntry();
}
