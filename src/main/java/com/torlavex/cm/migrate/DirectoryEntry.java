package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * The descriptor is the name to create at the destination; the existing descriptor is the name
 * already there. Entries are Comparable, so implementations must supply an ordering consistent
 * with both.
 */
@Version("%full_filespec: DirectoryEntry.java,5:java:BJ#1 %")
public interface DirectoryEntry extends Comparable<DirectoryEntry> {

  /**
   * Returns the name of the subdirectory or subproject to be created at the destination.
   *
   * @return the name of the subdirectory or the subproject
   */
  String descriptor();

  /**
   * Sets the name of the subdirectory or subproject to be created at the destination.
   *
   * @param descriptor the name of the subdirectory or the subproject
   */
  void setDescriptor(String descriptor);

  /**
   * Returns the name of the subdirectory or subproject that already exists at the destination or an empty string if it
   * is not already existing at the destination.
   *
   * @return  the name of the existing subdirectory or subproject at the destination
   */
  String existingDescriptor();

  /**
   * Sets the name of the subdirectory or subproject that already exists at the destination or an empty string if it is not
   * already existing at the destination.
   *
   * @param existingDescriptor the name of the existing subdirectory or subproject at the destination
   */
  void setExistingDescriptor(String existingDescriptor);

}
