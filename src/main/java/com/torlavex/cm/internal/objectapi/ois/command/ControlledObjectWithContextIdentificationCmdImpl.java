/*
 * Identifies controlled objects together with their context (archive, project and directory entry)
 * by calling the server function named by getFunctionName. It extends the plain controlled-object
 * identification command. The fluent setters store input either in the superclass or in its
 * optional parameters. getDefaultRFCArguments reads the context controls and working directory
 * back from those optional parameters. callAndReturn turns the server reply into a list of lists,
 * which execute hands back from executeTemplate. Null, empty, invalid and selection-set
 * specifications are answered locally: createIdentifiedObject builds an
 * IdentifiedControlledObjectWithContextImpl, and updateIdentifiedObject stamps it with the error
 * and the specification string.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectWithContextImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectWithContextIdentificationCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version (value = "%full_filespec: ControlledObjectWithContextIdentificationCmdImpl.java,9:java:BJ#1 %")
public class ControlledObjectWithContextIdentificationCmdImpl extends
    ControlledObjectIdentificationCmdImpl implements ControlledObjectWithContextIdentificationCmd {

  public static final long serialVersionUID = 1L;

  public ControlledObjectWithContextIdentificationCmdImpl(ClientSessionContext clientSessionContext,
      RemoteSessionLocator remoteSessionLocator, ServerSideExecutor serverSideExecutor) {
    super(clientSessionContext, remoteSessionLocator, serverSideExecutor);
  }

  // Each overridden setter delegates to the superclass and returns this, typed as the
  // context-aware command interface, so chained calls keep access to setContextControls and
  // setCurrentWorkingDirectory.
  @Override
  public ControlledObjectWithContextIdentificationCmd setObjectSpecifications(List<String> specifications) {
    super.setObjectSpecifications(specifications);
    return this;
  }

  @Override
  public ControlledObjectWithContextIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
    super.setSelectionSet(selectionSet);
    return this;
  }

  @Override
  public ControlledObjectWithContextIdentificationCmd setFileObjectSpecificationsReader(
      FileObjectSpecificationsReader reader) {
    super.setFileObjectSpecificationsReader(reader);
    return this;
  }

  @Override
  public ControlledObjectWithContextIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
    super.setAttributeNames(attributeNames);
    return this;
  }

  // Stored in the optional parameters rather than in a field here, because getDefaultRFCArguments
  // reads the value back from there when it builds the server call.
  @Override
  public ControlledObjectWithContextIdentificationCmd setContextControls(Set<ContextControls> contextControls) {
    getOptionalParameters().setContextControls(contextControls);
    return this;
  }

  @Override
  public ControlledObjectWithContextIdentificationCmd setCurrentWorkingDirectory(String currentWorkingDir) {
    getOptionalParameters().setCurrentWorkingDirectory(currentWorkingDir);
    return this;
  }

  // The raw List cast bridges executeTemplate's return type to the nested wildcard type; the
  // element shape is the list of lists produced in callAndReturn.
  @Override
  public List<? extends List<? extends IdentifiedControlledObjectWithContext<? extends ControlledObject>>> execute()
      throws BusinessLogicException, ServerCommunicationException {
    return (List) executeTemplate();
  }

  @Override
  public List<? extends IdentifiedControlledObjectWithContext<? extends ControlledObject>>
      createObjectForInvalidSpecification(String specification, ObjectIdentificationException exception) {
    // The placeholder holds no object, archive, project or entry; only the error and the original
    // specification string are set, and it is wrapped as a one-element list.
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, specification);
  }

  @Override
  public List<? extends IdentifiedControlledObjectWithContext<? extends ControlledObject>>
      createObjectForNullSpecification(String objectSpecificationString, ObjectIdentificationException exception) {
    // Unlike the invalid and empty cases, the specification string recorded here is null, not the
    // string that was passed in.
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, null);
  }

  @Override
  public List<? extends IdentifiedControlledObjectWithContext<? extends ControlledObject>>
      createObjectForEmptySpecification(String specification, ObjectIdentificationException exception) {
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, specification);
  }

  // Returns a single identified object rather than a list; the given controlled object is kept,
  // and the context parts stay null.
  @Override
  public IdentifiedControlledObjectWithContext<? extends ControlledObject> createObjectForSelectionSetReference(
      ControlledObject controlledObject, String selectionSetSpecification, ObjectIdentificationException exception)
      throws BusinessLogicException, ServerCommunicationException {
    IdentifiedControlledObjectWithContext<ControlledObject> identifiedObject = updateIdentifiedObject(
        createIdentifiedObject(controlledObject, null, null, null), exception, selectionSetSpecification);
    return identifiedObject;
  }

  @Override
  public String getFunctionName() {
    return "ApiIdentifyAsControlledObjectsWithContext";
  }

  // The superclass arguments come first, followed by the context controls as a string array and
  // then the working directory. Both values are taken from the optional parameters as they stand
  // when this method runs.
  @Override
  public List<RFC_Argument> getDefaultRFCArguments() {
    List<RFC_Argument> rfcArguments = super.getDefaultRFCArguments();
    rfcArguments.add(JrfcConverter.asAccStringArray(ObjectSpecificationUtils
        .toStringList(getOptionalParameters().getContextControls())));
    rfcArguments.add(JrfcConverter.asAccString(getOptionalParameters().getCurrentWorkingDirectory()));
    return rfcArguments;
  }

  @Override
  public Object callAndReturn(String serverHost, String userName, RFC_Argument[] rfcArguments)
      throws BusinessLogicException, ServerCommunicationException {
    return AccentCaller.returnAsListOfListOfIdentifiedControlledObjectsWithContext(getClientSessionContext(),
        serverHost, userName, rfcArguments);
  }

  // Every identified object in this class comes from here with a null fifth constructor argument,
  // which updateIdentifiedObject relies on because it casts to this Impl type.
  @SuppressWarnings (value = "unchecked")
  protected IdentifiedControlledObjectWithContext<ControlledObject> createIdentifiedObject(ControlledObject object,
      VersionedObject archive, Project project, DirectoryEntry entryInArchive) {
    IdentifiedControlledObjectWithContext<ControlledObject> identifiedControlledObject = new IdentifiedControlledObjectWithContextImpl<ControlledObject>(
        object, archive, project, entryInArchive, null);
    return identifiedControlledObject;
  }

  // The cast only succeeds for IdentifiedControlledObjectWithContextImpl instances, such as those
  // from createIdentifiedObject. The object is changed in place and the same instance is returned.
  @SuppressWarnings (value = "unchecked")
  protected IdentifiedControlledObjectWithContext<ControlledObject> updateIdentifiedObject(
      IdentifiedControlledObjectWithContext<ControlledObject> identifiedObject, ObjectIdentificationException exception,
      String identitySpec) {
    IdentifiedControlledObjectWithContextImpl<ControlledObject> updationImpl = (IdentifiedControlledObjectWithContextImpl<ControlledObject>) identifiedObject;
    updationImpl.setErrorDetails(exception);
    updationImpl.setSpecificationString(identitySpec);
    return updationImpl;
  }

  // Builds a fresh one-element list, for example [placeholder with error and specification],
  // matching the list-per-specification shape of the result.
  protected List<? extends IdentifiedControlledObjectWithContext<ControlledObject>> updateIdentifiedObjectAsList(
      IdentifiedControlledObjectWithContext<ControlledObject> identifiedObject, ObjectIdentificationException exception,
      String identitySpec) {
    List<IdentifiedControlledObjectWithContext<ControlledObject>> resultList = new ArrayList<IdentifiedControlledObjectWithContext<ControlledObject>>();
    resultList.add(updateIdentifiedObject(identifiedObject, exception, identitySpec));
    return resultList;
  }

  @Override
  public boolean isFeatureAware() {
    return true;
  }
}
