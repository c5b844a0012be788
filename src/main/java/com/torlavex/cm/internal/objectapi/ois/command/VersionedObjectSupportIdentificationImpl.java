/*
 * Shared base for commands that identify specifications as versioned objects of type T and return
 * one list of results per input. The two setters keep context controls and the current working
 * directory in the optional parameters, and getDefaultRFCArguments appends both to the base
 * arguments sent by callAndReturn, so they must be set before execute. execute runs the inherited
 * template, and callAndReturn has AccentCaller build the lists typed by getClassType. The
 * createObjectFor factories build error placeholders: an empty IdentifiedVersionedObjectImpl
 * filled by updateIdentifiedObject with error, name, version and specification.
 * doPostProcessingOnResults then fills name and version on failed results from the parsed
 * specification, or leaves it to a subclass hook.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.helper.ProjectReferenceSpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.SpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.WorkAreaReferenceSpecificationValidator;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedVersionedObjectImpl;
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
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: VersionedObjectSupportIdentificationImpl.java,2:java:BJ#1 %")
public abstract class VersionedObjectSupportIdentificationImpl<T extends VersionedObject> extends ControlledObjectIdentificationCmdImpl
{

  private static final long serialVersionUID = 1L;

  public VersionedObjectSupportIdentificationImpl(ClientSessionContext clientSessionContext, RemoteSessionLocator sessionLocator, ServerSideExecutor serverSideExecutor)
  {
    super(clientSessionContext, sessionLocator, serverSideExecutor);
  }

  /**
   * {@inheritDoc}
   */
  public ControlledObjectIdentificationCmd setContextControls(Set<ContextControls> contextControls)
  {
    // Read back by getDefaultRFCArguments, so a value set after the arguments are built is not
    // sent.
    getOptionalParameters().setContextControls(contextControls);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  public ControlledObjectIdentificationCmd setCurrentWorkingDirectory(String currentWorkingDirectory)
  {
    getOptionalParameters().setCurrentWorkingDirectory(currentWorkingDirectory);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<? extends List<? extends IdentifiedVersionedObject<T>>> execute() throws BusinessLogicException, ServerCommunicationException
  {

    // The cast is unchecked; it relies on doPostProcessingOnResults having rebuilt every inner
    // list with IdentifiedVersionedObjectImpl<T> elements.
    return (List<? extends List<? extends IdentifiedVersionedObject<T>>>) executeTemplate();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForInvalidSpecification(String specification, ObjectIdentificationException errorDetails)
  {
    // Name and version stay null, while the offending specification is kept so the caller can
    // match the error to its input.
    String name = null;
    String version = null;
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), errorDetails, name, version, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForNullSpecification(String specification, ObjectIdentificationException errorDetails)
  {
    String name = null;
    String version = null;
    // Unlike the invalid and empty cases, null is passed as the specification string, so the
    // result carries no specification even if one was given.
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), errorDetails, name, version, null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForEmptySpecification(String specification, ObjectIdentificationException errorDetails)
  {

    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), errorDetails, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IdentifiedVersionedObject<T> createObjectForSelectionSetReference(ControlledObject object, String specification, ObjectIdentificationException errorDetails) throws BusinessLogicException,
      ServerCommunicationException
  {
    // name and version start as empty strings, so a null object or a type mismatch yields "" for
    // both rather than null.
    VersionedObject verObj = null;
    ObjectIdentificationException castErr = errorDetails;
    String name = "";
    String version = "";
    if (object != null)
    {
      if (isObjectOfTheDesiredType(object))
      {
        verObj = (VersionedObject) typeCastToDesiredObject(object);
        name =verObj.getAttributeAsString(getClientSessionContext(), "name");
        version = verObj.getAttributeAsString(getClientSessionContext(), "version");
      }
      else
      {
        // The mismatch error replaces the incoming errorDetails, and verObj stays null, so the
        // result has an error but no object.
        castErr = new ObjectIdentificationException(new CcmError(getErrorDetailsForObjectMismatch()), specification);
      }
    }
    // Unchecked cast to T; verObj is null unless the type check passed.
    return updateIdentifiedObject(createIdentifiedObject((T) verObj, null, null, null), castErr, name, version, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IdentifiedVersionedObject<T> createObjectForInvalidFilenameContentsForm(ControlledObject object, ObjectIdentificationException errorDetails) throws BusinessLogicException,
      ServerCommunicationException
  {
    String filename = null;
    String type = null;
    // The filename and type locals fill the name and version slots, and all three values,
    // including the specification, are null.
    return updateIdentifiedObject(createIdentifiedObject(null, null, null, null), errorDetails, filename, type, null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForFilenameContentsForNullOrEmptyFilename(String specification, ObjectIdentificationException exception)
  {
    // This factory and the three after it return one-element lists that carry only the error and
    // the specification, with no object.
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForFilenameContentsForNullSpecificationsReader(String specification, ObjectIdentificationException exception)
  {
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForFilenameContentsForNullSpecificationList(String specification, ObjectIdentificationException exception)
  {
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<? extends IdentifiedVersionedObject<T>> createObjectForFilenameContentsForEmptySpecificationList(String specification, ObjectIdentificationException exception)
  {
    return updateIdentifiedObjectAsList(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IdentifiedVersionedObject<T> createObjectForFilenameContentsForNullSpecificiation(String specification, ObjectIdentificationException exception)
  {
    return updateIdentifiedObject(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IdentifiedVersionedObject<T> createObjectForFilenameContentsForEmptySpecificiation(String specification, ObjectIdentificationException exception)
  {
    return updateIdentifiedObject(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IdentifiedControlledObject<T> createObjectForFilenameContentsForObjectNameSpecificiation(String specification, ObjectIdentificationException exception)
  {
    // Declared to return IdentifiedControlledObject<T>, but the object built is the same versioned
    // implementation as the other factories.
    return updateIdentifiedObject(createIdentifiedObject(null, null, null, null), exception, null, null, specification);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<RFC_Argument> getDefaultRFCArguments()
  {
    // The two appends land after the base arguments: first the context controls as a string array,
    // then the working directory.
    List<RFC_Argument> rfcArgumentsList = super.getDefaultRFCArguments();
    rfcArgumentsList.add(JrfcConverter.asAccStringArray(ObjectSpecificationUtils.toStringList(getOptionalParameters().getContextControls())));
    rfcArgumentsList.add(JrfcConverter.asAccString(getOptionalParameters().getCurrentWorkingDirectory()));
    return rfcArgumentsList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object callAndReturn(String remoteHostName, String functionName, RFC_Argument[] rfcArgumentsArray) throws BusinessLogicException, ServerCommunicationException
  {
    // The class from getClassType types the objects inside each returned inner list.
    return AccentCaller.returnAsListOfListOfIdentifiedVersionedObjects(getClientSessionContext(), remoteHostName, functionName, rfcArgumentsArray, getClassType());
  }

  protected abstract Class<T> getClassType();

  protected IdentifiedVersionedObject<T> createIdentifiedObject(T internalObject, VersionedObject versionObject, Project project, DirectoryEntry dirEntry)
  {
    // The fifth constructor argument is always null here; every placeholder and post-processed
    // result starts from this constructor.
    return new IdentifiedVersionedObjectImpl<T>(internalObject, versionObject, project, dirEntry, null);
  }

  protected IdentifiedVersionedObject<T> updateIdentifiedObject(IdentifiedVersionedObject<T> identifiedObject, ObjectIdentificationException errorDetails, String name, String version,
      String specificationString)
  {
    // The cast requires an object from createIdentifiedObject; any other IdentifiedVersionedObject
    // implementation throws ClassCastException here.
    IdentifiedVersionedObjectImpl<T> objectImpl = (IdentifiedVersionedObjectImpl<T>) identifiedObject;
    objectImpl.setErrorDetails(errorDetails);
    objectImpl.setName(name);
    objectImpl.setVersion(version);
    objectImpl.setSpecificationString(specificationString);
    return objectImpl;
  }

  protected List<? extends IdentifiedVersionedObject<T>> updateIdentifiedObjectAsList(IdentifiedVersionedObject<T> identifiedObject, ObjectIdentificationException errorDetails, String name,
      String version, String specificationString)
  {
    // A fresh one-element list per call, matching the one-list-per-specification shape of the
    // results.
    List<IdentifiedVersionedObject<T>> identifiedObjectList = new ArrayList<IdentifiedVersionedObject<T>>();
    identifiedObjectList.add(updateIdentifiedObject(identifiedObject, errorDetails, name, version, specificationString));
    return identifiedObjectList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isFeatureAware()
  {
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected List<List<? extends IdentifiedVersionedObject<T>>> doPostProcessingOnResults(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> resultsAsList)
  {
    List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> results;
    // The base post-processing runs first; the loops below only re-type and adjust its output.
    results = (List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) super.doPostProcessingOnResults(resultsAsList);
    List<List<? extends IdentifiedVersionedObject<T>>> identifiedObjectsAsList = new ArrayList<List<? extends IdentifiedVersionedObject<T>>>();
    for (List<? extends IdentifiedControlledObject<? extends ControlledObject>> innerList : results)
    {
      // A new inner list is built for each input list, keeping the outer and inner order and sizes
      // of the results.
      List<IdentifiedVersionedObjectImpl<T>> identifiedObjectsList = new ArrayList<IdentifiedVersionedObjectImpl<T>>();
      for (IdentifiedControlledObject<? extends ControlledObject> identifiedObject : innerList)
      {
        // Assumes every result is an IdentifiedVersionedObjectImpl; another implementation would
        // throw ClassCastException.
        IdentifiedVersionedObjectImpl<T> objectImpl = (IdentifiedVersionedObjectImpl<T>) identifiedObject;

        // For failed identifications, fill in name and version from the parsed specification
        if (objectImpl.getErrorDetails() != null)
        {
          // Looked up by the result's specification string; a missing entry or a null string gives
          // a null validator, which falls through to the hook.
          SpecificationValidator specificationVal = getSpecificationsWithValidatorMap().get(objectImpl.getSpecificationString());
          if (specificationVal instanceof ProjectReferenceSpecificationValidator )
          {
            ProjectReferenceSpecificationValidator projectReferenceVal = (ProjectReferenceSpecificationValidator) specificationVal;
            // returnNullIfEmpty turns an empty parsed name or version into null, so a
            // specification without a version gives version null rather than "".
            String name = ObjectSpecificationUtils.returnNullIfEmpty(projectReferenceVal.getObjectRelativePathInfo().getObjectNameWithVersionInfo().getObjectName());
            String version = ObjectSpecificationUtils.returnNullIfEmpty(projectReferenceVal.getObjectRelativePathInfo().getObjectNameWithVersionInfo().getObjectVersion());
            objectImpl.setName(name);
            objectImpl.setVersion(version);
          }else if (specificationVal instanceof WorkAreaReferenceSpecificationValidator){
            WorkAreaReferenceSpecificationValidator workAreaReferenceVal = (WorkAreaReferenceSpecificationValidator)specificationVal;
            String name = null;
            String version= null;
            // When restricted characters were found, name and version stay null instead of taking
            // values from an unreliable parse.
            if (!(workAreaReferenceVal.foundRestrictedCharacters())){
              name=ObjectSpecificationUtils.returnNullIfEmpty(workAreaReferenceVal.getObjectRelativePathInfo().getObjectNameWithVersionInfo().getObjectName());
              version=ObjectSpecificationUtils.returnNullIfEmpty(workAreaReferenceVal.getObjectRelativePathInfo().getObjectNameWithVersionInfo().getObjectVersion());
            }
            objectImpl.setName(name);
            objectImpl.setVersion(version);
          }
          else
          {
            // The default hook does nothing, so these results keep the name and version already on
            // them; subclasses may override it.
            encounteredSpecificationValidator(specificationVal, objectImpl);
          }

        }
        // Successful results are added unchanged; only failures have their name and version
        // rewritten.
        identifiedObjectsList.add(objectImpl);
      }
      identifiedObjectsAsList.add(identifiedObjectsList);
    }
    return identifiedObjectsAsList;
  }

  // Added a hook in case the name and version properties needs to be set to null or some other value.
  protected void encounteredSpecificationValidator(SpecificationValidator specificationVal, IdentifiedVersionedObjectImpl<? extends VersionedObject> identifiedObject)
  {

  }
}
