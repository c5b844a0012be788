/*
 * Declares the factory methods that build placeholder identification results for each failure case
 * when a specification gives its specifications through file contents. The cases are: a null or
 * empty file name, a missing reader, a null or empty specification list, and a null, empty or
 * object-name entry within the list. Each method takes the original specification string and the
 * identification exception to attach.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.List;

@Version (value = "%full_filespec: FilenameContentsObjectCreator.java,2:java:BJ#1 %")
public interface FilenameContentsObjectCreator {

  // Failures that concern the whole file-contents specification return a list, so they fill the
  // place of a complete per-specification result.
  List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForNullOrEmptyFilename(
      String objectSpecificationString, ObjectIdentificationException exception);

  List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForNullSpecificationsReader(
      String objectSpecificationString, ObjectIdentificationException exception);

  List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForNullSpecificationList(
      String objectSpecificationString, ObjectIdentificationException exception);

  List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForEmptySpecificationList(
      String objectSpecificationString, ObjectIdentificationException exception);

  // Failures that concern a single entry within the file's specification list return one
  // identified object rather than a list.
  IdentifiedControlledObject<? extends ControlledObject> createObjectForFilenameContentsForNullSpecificiation(
      String objectSpecificationString, ObjectIdentificationException exception);

  IdentifiedControlledObject<? extends ControlledObject> createObjectForFilenameContentsForEmptySpecificiation(
      String objectSpecificationString, ObjectIdentificationException exception);

  IdentifiedControlledObject<? extends ControlledObject> createObjectForFilenameContentsForObjectNameSpecificiation(
      String objectSpecificationString, ObjectIdentificationException exception);

}
