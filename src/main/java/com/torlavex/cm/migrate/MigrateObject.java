package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * The wrapper around the ccm object.
 */
@Version("%full_filespec: MigrateObject.java,BJ#25:java:J#2 %")
public interface MigrateObject extends Comparable<MigrateObject>, RelatedObject {

  /**
   * Sets the name.
   *
   * @param name the name
   */
  void setName(final String name);

  // methods related to type

  /**
   * Returns the type.
   *
   * @return the type
   */
  String getType();

  /**
   * Sets the type.
   *
   * @param type the type
   * @throws CcmException in case setting the type fails.
   */
  void setType(final String type) throws CcmException;

  /**
   * Returns the unique version of the object.
   *
   * @return the unique version of the object
   */
  String version();

  /**
   * Sets the unique version of the object.
   *
   * @param version the unique version of the object
   */
  void setVersion(final String version);
  // instance

  /**
   * Returns the instance attribute.
   *
   * @return the instance attribute
   */
  int getInstance();

  /**
   * Sets the instance attribute.
   *
   * @param instance the instance
   */
  void setInstance(final int instance);

  /**
   * Sets the directory attribute.
   *
   * @param directory the directory
   */
  void setDirectory(final boolean directory);

  // functional
  /**
   * Sets whether this object is a project.
   *
   * @param project <code>true</code> if this object is a project, otherwise <code>false</code>
   */
  void setProject(final boolean project);

  // directory

  /**
   * Returns the map of children.
   *
   * @return the the map of children
   */
  Map<String, DirectoryEntry> getChildren();

  /**
   * Sets the map of children.
   *
   * @param children the the collection of children
   */
  void setChildren(final Map<String, DirectoryEntry> children);

  /**
   * Returns the collection of members.
   *
   * @return the the collection of members
   */
  Collection<Member<MigrateObject>> getAllMembers();

  /**
   * Sets the collection of members.
   *
   * @param members the the collection of members
   */
  void setAllMembers(final Collection<Member<MigrateObject>> members);

  /**
   * Returns the collection of subproject members.
   *
   * @param childProject the subproject the children of which are to be fetched
   *
   * @return the collection of subproject members
   */
  Collection<Member<MigrateObject>> getMembers(final MigrateObject childProject);

  /**
   * Returns the subprojects.
   *
   * @return the subprojects
   */
  Collection<MigrateObject> getSubprojects();

  /**
   * Sets the collection of sub projects.
   *
   * @param subprojects the the collection of subprojects
   */
  void setSubprojects(final Collection<MigrateObject> subprojects);

  // attributes

  /**
   * Returns the map of attributes.
   *
   * @return the the map of attributes
   * @throws MigrateException in case fetching an attribute value fails.
   */
  Map<String, Attribute> getAttributes() throws MigrateException;

  /**
   * Returns the attribute associated with the given name.
   *
   * @param name the attribute name
   *
   * @return attribute with the given name
   * @throws MigrateException in case fetching an attribute value fails.
   */
  Attribute getAttribute(final String name) throws MigrateException;

  /**
   * Returns the value of the attribute.
   *
   * @param name the name of the attribute
   *
   * @return the value of the given attribute.
   * @throws MigrateException in case fetching an attribute value fails.
   */
  Object getAttributeValue(final String name) throws MigrateException;

  /**
   * Adds the given collection of attributes to the migrate object.
   *
   * @param attributes the attributes to be added
   *
   * @throws CcmException if the attribute cannot be added
   */
  void setAttributes(final Collection<Attribute> attributes) throws CcmException;

  /**
   * Adds the given attribute to the migrate object.
   *
   * @param attribute the attribute to be added
   *
   * @throws CcmException if the attribute cannot be added
   */
  void setAttribute(final Attribute attribute) throws CcmException;

  /**
   * Adds the given attribute to the migrate object.
   *
   * @param name the attribute name
   * @param value the value of the attribute
   *
   * @throws CcmException if the attribute cannot be added
   */
  void setAttribute(final String name, final String value) throws CcmException;

  /**
   * Adds the given attribute to the migrate object.
   *
   * @param name the name of the attribute
   * @param value the value of the attribute
   *
   * @throws CcmException if the attribute cannot be added
   */
  void setAttribute(final String name, final Date value) throws CcmException;

  /**
   * Adds the given attribute to the migrate object.
   *
   * @param name the name of the attribute
   * @param value the value of the attribute
   *
   * @throws CcmException if the attribute cannot be added
   */
  void setAttribute(final String name, boolean value) throws CcmException;

  /**
   * Adds the given attribute to the migrate object.
   *
   * @param name the name of the attribute
   * @param value the value of the attribute
   *
   * @throws CcmException if the attribute cannot be added
   */
  void setAttribute(final String name, int value) throws CcmException;

  // relating

  /**
   * Returns the collection of relations.
   *
   * @return the the collection of relations
   */
  Collection<Relationship<MigrateObject>> getRelations();

  /**
   * Sets the collection of relations.
   *
   * @param relations the the collection relations
   */
  void setRelations(final Collection<Relationship<MigrateObject>> relations);

  // editing

  /**
   * Returns is this object a binary.
   *
   * @return <code>true</code> if this object is a binary, otherwise <code>false</code>
   * @throws MigrateException in case any migration related error occurs
   */
  boolean isBinary() throws MigrateException;

  /**
   * Sets is this object a binary.
   *
   * @param binary the  <code>true</code> if this object is a binary, otherwise <code>false</code>
   */
  void setBinary(final boolean binary);

  /**
   * Returns the source reader.
   *
   * @return the source reader
   * @throws MigrateException in case reading of the text source fails.
   */
  Reader getTextSource() throws MigrateException;

  /**
   * Sets the text source that this object has.
   *
   * @param textSource the text source that this object has
   * @throws MigrateException in case reading of the text source fails.
   */
  void setTextSource(final Reader textSource) throws MigrateException;

  /**
   * Returns the binary source stream.
   *
   * @return the binary source stream
   * @throws MigrateException in case reading the binary source fails.
   */
  InputStream binarySource() throws MigrateException;

  /**
   * Sets the binary source that this object has.
   *
   * @param binarySource  the binary source stream that this object has
   */
  void setBinarySource(final InputStream binarySource);

  /**
   * Migrates the source if available to the output file, after all the migrate rules are applied.
   *
   * @param outputFile the output file
   * @throws MigrateException in case migrate rule application fails
   */
  void migrate(final File outputFile) throws MigrateException;

  /**
   * Returns <code>true</code> if this object is an executable.
   *
   * @return <code>true</code> if this object is an executable
   */
  boolean isExecutable();

  /**
   * Sets whether this object is an executable.
   *
   * @param executable <code>true</code> if this object is an executable, otherwise <code>false</code>
   */
  void setExecutable(final boolean executable);

  /**
   * Returns <code>true</code> if this object is a link.
   *
   * @return <code>true</code> if this object is a link
   */
  boolean isLink();

  /**
   * Sets whether this object is a link.
   *
   * @param link <code>true</code> if this object is a link, otherwise <code>false</code>
   */
  void setLink(final boolean link);

  /**
   * Returns <code>true</code> if this object is to be ignored.
   *
   * @return <code>true</code> if this object is to be ignored
   */
  boolean isIgnore();

  /**
   * Sets whether to ignore this object or not.
   *
   * @param ignore <code>true</code> if this object is to be ignored, otherwise <code>false</code>
   */
  void setIgnore(final boolean ignore);

  // status

  /**
   * Returns the status.
   *
   * @return the status
   */
  String status();

  /**
   * Sets the status.
   *
   * @param status the status
   */
  void setStatus(final String status);

  // client

  /**
   * Returns the object path.
   *
   * @return the object path
   */
  String getPath();

  /**
   * Sets the plain object path.
   *
   * @param path the plain object path
   */
  void setPath(final String path);

  /**
   * Returns <code>true</code> if the change to this object has been manually indicated.
   *
   * @return <code>true</code> if the change is  manually indicated
   */
  boolean isManualChange();

  /**
   * Returns <code>true</code> if this object has been manually ignored.
   *
   * @return <code>true</code> if this object has been manually ignored
   */
  boolean isManualIgnore();

  /**
   * Sets whether this object has been manually ignored.
   *
   * @param manualIgnore <code>true</code> object has been manually ignored
   */
  void setManualIgnore(final boolean manualIgnore);

  /**
   * Sets the object state.
   *
   * @param objectState the object state
   */
  void setObjectState(final MigrateObjectState objectState);

  /**
   * Returns the object state.
   *
   * @return the object state
   */
  MigrateObjectState getObjectState();

  /**
   * Sets the task specification.
   *
   * @param taskSpec the task specification
   */
  void setTaskSpec(final String taskSpec);

  /**
   * Returns the task specification.
   *
   * @return the task specification
   */
  String getTaskSpec();

  /**
   * Sets the task release.
   *
   * @param taskRelease the task release
   */
  void setTaskRelease(final String taskRelease);

  /**
   * Returns the task release.
   *
   * @return the task release
   */
  String getTaskRelease();

  /**
   * Returns a boolean indicating whether the member is optional version.
   *
   * @return true if the member is optional version
   */
  boolean isOptionalVersion();

  /**
   * Sets the optional version.
   *
   * @param optional the optional
   */
  void setOptionalVersion(final boolean optional);

  /**
   * Sets the object level in the work area.
   *
   * @param objectLevel the object level in the work area
   */
  void setObjectLevel(final Integer objectLevel);

  /**
   * Sets the target object in the new target project hierarchy, to which this object is to be migrated.
   *
   * @param targetTree the target project with the directory path from top project to the intermediate target object to which this object is to be migrated
   */
  void setTargetObject(final TreeNode<ProjectAndMember> targetTree);

  /**
   * Sets the path relative to the top project, to which the top level project for this migration is mapped.
   *
   * @param targetPathRelativeToTopProject the path relative to the top project, to which the top level project for this migration is mapped.
   */
  void setTargetPathRelativeToTopProject(final String targetPathRelativeToTopProject);

  /**
   * Returns the target object in the target project hierarchy to which this object is to be migrated.
   *
   * @return the target object to which this object is to be migrated
   */
  TreeNode<ProjectAndMember> getTargetObject();

  /**
   * Returns the path relative to the top project, to which the top level project for this migration is mapped.
   *
   * @return the path relative to the top project, to which the top level project for this migration is mapped
   */
  String getTargetPathRelativeToTopProject();

}
