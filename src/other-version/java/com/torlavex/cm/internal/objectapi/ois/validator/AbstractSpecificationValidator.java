package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.internal.objectapi.ois.OisServerHelperData;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ChangeRequestSpecification;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: AbstractSpecificationValidator.java,J#10:java:BJ#2 %")
abstract class AbstractSpecificationValidator implements SpecificationValidator
{
  // the indexed specification which the class will process.
  private IndexedObject<AbstractSpecification> indexedSpecification = null;

  // the object list of the selection set
  private List<ControlledObject> selectionSetObjectList = null;

  // Server Side Helper data
  private OisServerHelperData helperData = null;

  /**
   * Factory method for the subclasses to instantiate a List of AccSpecificationData objects from the input specification string.
   *
   * @param specificationString
   *          - the input specification string (unprocessed).
   * @return a List of AccSpecificationData objects.
   * @throws ObjectIdentificationException
   */
  abstract List<AccSpecificationData> validateInternal(String specificationString) throws ObjectIdentificationException;

  /**
   * Same as {@link #validate(OisServerHelperData, IndexedObject, List)} without a selection set object list.
   */
  @Override
  public List<AccSpecificationData> validate(OisServerHelperData pOisServerData, IndexedObject<AbstractSpecification> pIndexedSpecification) throws ObjectIdentificationException
  {
    return validate(pOisServerData, pIndexedSpecification, null);
  }

  /**
   * This method sets the context which this child classes will need. It also invokes the subclass method {@link #validateInternal(String)} for further processing passing the updated specification string.
   */
  @Override
  public List<AccSpecificationData> validate(OisServerHelperData pOisServerData, IndexedObject<AbstractSpecification> pIndexedSpecification, List<ControlledObject> pSelectionList) throws ObjectIdentificationException
  {
    this.helperData = pOisServerData;
    this.indexedSpecification = pIndexedSpecification;
    this.selectionSetObjectList = pSelectionList;
    String specificationString = this.indexedSpecification.getObject().getUpdatedSpecificationString();
    return this.validateInternal(specificationString);
  }

  /**
   * Often it is required by child classes what the string was exactly in the input specification. That is this method
   *
   * @return the string exactly as it was present in the specification being currently processed
   */
  protected String getOriginalSpecificationString()
  {
    return this.indexedSpecification.getObject().getSpecificationString();
  }

  /**
   * @return the invalid specification string of the specification being currently processed
   */
  protected String getInvalidSpecificationString()
  {
    return this.indexedSpecification.getObject().getInvalidSpecificationString();
  }

  protected IndexedObject<AbstractSpecification> getIndexedSpecification()
  {
    return this.indexedSpecification;
  }

  protected List<ControlledObject> getSelectionSetObjects()
  {
    return this.selectionSetObjectList;
  }

  protected OisServerHelperData getOisHelperData()
  {
    return this.helperData;
  }

  protected String getActiveGenericChangeRequestToolName()
  {
    if (indexedSpecification.getObject() instanceof ChangeRequestSpecification)
    {
      String changeRequestToolName = helperData.getDefaultChangeRequestToolName();

      if (!StringUtils.isNullOrBlank(changeRequestToolName) && !changeRequestToolName.equals("cs")) //$NON-NLS-1$
      {
        return changeRequestToolName;
      }
    }
    return null;
  }

  /**
   * This is a factory method which can be used by sub classes, to create a new AccSpecificationData from the base object. This is very helpful when one input specification results in several AccSpecificationData objects, due to range or multiple items delimiters.
   * <p>
   * The method will create a new AccSpecificationData and fill it with the data from the specification which is being processed.
   *
   * @return the new AccSpecificationData object
   */
  protected AccSpecificationData getAsSpecificationData()
  {
    AccSpecificationData accentSpecificationData = new AccSpecificationData();

    accentSpecificationData.setIndex(indexedSpecification.getIndex());
    accentSpecificationData.setSubIndex(indexedSpecification.getSubIndex());

    AbstractSpecification incomingSpecification = indexedSpecification.getObject();
    accentSpecificationData.setExpectedObjectType(incomingSpecification.getExpectedObjectType());
    accentSpecificationData.setOriginalSpecificationString(incomingSpecification.getSpecificationString());
    accentSpecificationData.setUpdatedSpecificationString(incomingSpecification.getUpdatedSpecificationString());
    accentSpecificationData.setInvalidSpecificationString(incomingSpecification.getInvalidSpecificationString());
    accentSpecificationData.setReturnAttributeNames(incomingSpecification.getReturnAttributeNames());

    // The below is done, so that central_cvid gets returned if change request specification
    if (incomingSpecification instanceof ChangeRequestSpecification)
    {
      Set<String> fieldNameSet = new HashSet<String>();
      fieldNameSet.add("central_cvid"); //$NON-NLS-1$
      if (incomingSpecification.getReturnAttributeNames() != null)
      {
        fieldNameSet.addAll(incomingSpecification.getReturnAttributeNames());
      }
      accentSpecificationData.setReturnAttributeNames(fieldNameSet);
    }

    if (incomingSpecification instanceof ControlledObjectSpecification)
    {
      Set<ContextControls> contextControls = ((ControlledObjectSpecification) incomingSpecification).getContextControls();
      if (contextControls != null)
      {
        accentSpecificationData.setContextProjectRequired(contextControls.contains(ContextControls.PROJECT_REQUIRED));
        accentSpecificationData.setParentRequired(contextControls.contains(ContextControls.PARENT_REQUIRED));
        accentSpecificationData.setDirectoryEntryRequired(contextControls.contains(ContextControls.DIRECTORY_ENTRY_REQUIRED));
        accentSpecificationData.setMemberOfContextProjectRequired(contextControls.contains(ContextControls.IS_MEMBER_OF_CONTEXT_PROJECT_REQUIRED));
      }
    }

    return accentSpecificationData;
  }

  /**
   * Method to check if the passed specification string is already in file contents form.
   *
   * @param pSpecificationString
   * @return true if specifications string starts with file contents form prefix
   */
  protected boolean isFileContentsForm(String pSpecificationString)
  {
    return pSpecificationString.startsWith(helperData.getFileContentsFormPrefix());
  }
  private int isFileContentsForm()
  {
    return isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0;
  }
  /**
   * Method to get the file name from file contents form.
   *
   * @param pSpecificationString
   * @return the file name, or null if the string is not in file contents form
   */
  protected String getFileNameFromFileContentsForm(String pSpecificationString)
  {
    if (isFileContentsForm(pSpecificationString))
    {
      return pSpecificationString.substring(helperData.getFileContentsFormPrefix().length());
    }
    else
    {
      return null;
    }
  }

  private String getFileNameFromFileContentsForm()
  {
    return getFileNameFromFileContentsForm(getOriginalSpecificationString());
  }

  /**
   * @param pSpecificationString
   * @return true if pSpecificationString is fully numeric.
   */
  protected boolean isNumericValue(String pSpecificationString)
  {
    return getNumericValue(pSpecificationString) != null;
  }

  /**
   * @param pSpecificationString
   * @return returns a long value of pSpecificationString if it is fully numeric and null otherwise.
   */
  protected Long getNumericValue(String pSpecificationString)
  {
    Long value = null;
    if (pSpecificationString.matches("^([\\d]+)$")) //$NON-NLS-1$
    { 
      value = Long.parseLong(pSpecificationString);
    }
    return value;
  }

  /**
   * This method checks if the info object contains the restricted characters.
   *
   * @param nameInfo
   *          - the info object
   * @throws ObjectIdentificationException
   */
  protected void checkForRestrictedCharacters(ObjectNameInfo nameInfo) throws ObjectIdentificationException
  {
    if (nameInfo.nameContainsRestrictedCharacters())
    {
      throw this.generateExceptionForRestrictedCharacters(helperData.allowDelimiterInName(nameInfo.getType()));
    }
    if (nameInfo.versionContainsRestrictedCharacters())
    {
    	throw this.generateExceptionForRestrictedCharacters(helperData.allowDelimiterInVersion(nameInfo.getType()));
    }
    if (nameInfo.typeOrInstanceContainsRestrictedCharacters())
    {
      throw this.generateExceptionForRestrictedCharacters(false);
    }
  }

  private String getRestrictedCharactersAsString(boolean allowDelimiter)
  {
    StringBuilder buf = new StringBuilder();
    for (Character character : helperData.getRestrictedCharacters())
    {
      buf.append(character);
    }
    if (!allowDelimiter)
    {
      buf.append(helperData.getDatabaseVersionDelimiter());
    }
    return buf.toString();
  }

  /**
   * This method is a factory method to either get a AccSpecificationData of project or to generate the appropriate error if the object found for the input specification is not a project.
   * @param pProjectNameWithAcmDelimiter
   * @return the AccSpecificationData object of the project.
   * @throws ObjectIdentificationException
   */
  protected AccSpecificationData processProjectSpecification(String pProjectNameWithAcmDelimiter) throws ObjectIdentificationException
  {
    IndexedObject<AbstractSpecification> indexedObject = new IndexedObject<AbstractSpecification>(indexedSpecification.getIndex(), indexedSpecification.getSubIndex(), (indexedSpecification.getObject()).copy(pProjectNameWithAcmDelimiter));
    AccSpecificationData accSpecificationData = new ProjectNameAndVersionFormValidator().validate(helperData, indexedObject).get(0);
    if (!accSpecificationData.getObject().getType().equals("project")) //$NON-NLS-1$
    {
      throw this.generateExceptionForNonProjectType(pProjectNameWithAcmDelimiter);
    }
    return accSpecificationData;
  }

  /**
   * This method generates an ObjectIdentificationException for invalid specification. All the arguments required taken from this object and the parameter passed.
   * @param pInvalidSpecificationString
   * @return ObjectIdentificationException
   *
   */
  protected ObjectIdentificationException generateExceptionForInvalidSpecification(String pInvalidSpecificationString)
  {
    Serializable[] arguments = {indexedSpecification.getObject().getDisplayname(), pInvalidSpecificationString, isFileContentsForm(), getFileNameFromFileContentsForm()};
    ObjectIdentificationException objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_NOT_FOUND, arguments, null, null), pInvalidSpecificationString);
    return objectIdentificationException;
  }

  /**
   * This method generates an ObjectIdentificationException for invalid specification. Uses current object's {@link #getInvalidSpecificationString()} as invalid specification string.
   * @return ObjectIdentificationException
   *
   */
  protected ObjectIdentificationException generateExceptionForInvalidSpecification()
  {
    return this.generateExceptionForInvalidSpecification(getInvalidSpecificationString());
  }

  private ObjectIdentificationException generateExceptionForRestrictedCharacters(boolean allowDelimiter)
  {
    Serializable[] arguments = {this.getInvalidSpecificationString(), this.isFileContentsForm(), this.getFileNameFromFileContentsForm()};
    Serializable[] accentArguments = {AccentErrorHelper.getAccentMarkedString(getRestrictedCharactersAsString(allowDelimiter))};
    ObjectIdentificationException objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_RESTRICTED_CHARS_FOUND, arguments, accentArguments, null), this.getInvalidSpecificationString());
    return objectIdentificationException;
  }

  private ObjectIdentificationException generateExceptionForNonProjectType(String pProjectSpecString)
  {
    Serializable[] arguments = {pProjectSpecString, this.getInvalidSpecificationString(), this.isFileContentsForm(), this.getFileNameFromFileContentsForm(), "project"}; //$NON-NLS-1$
    ObjectIdentificationException objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_TYPE_NOT_AS_EXPECTED, arguments, null, null), this.getInvalidSpecificationString());
    return objectIdentificationException;
  }

  protected ObjectIdentificationException generateExceptionForInvalidRange(String invalidRangeString)
  {
    Serializable[] arguments = {invalidRangeString, isFileContentsForm(), getFileNameFromFileContentsForm()};
    Serializable[] accentArguments = {invalidRangeString};
    ObjectIdentificationException objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_RANGE_NOT_VALID, arguments, accentArguments, null), invalidRangeString);
    return objectIdentificationException;
  }

}
