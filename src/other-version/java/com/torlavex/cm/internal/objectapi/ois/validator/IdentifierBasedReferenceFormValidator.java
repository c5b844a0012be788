package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@Version("%full_filespec: IdentifierBasedReferenceFormValidator.java,J#8:java:BJ#1 %")
public class IdentifierBasedReferenceFormValidator extends AbstractSpecificationValidator
{

  /* (non-Javadoc)
   * @see com.torlavex.cm.internal.objectapi.ois.validator.AbstractSpecificationValidator#validateInternal(java.lang.String)
   */
  @Override
  protected List<AccSpecificationData> validateInternal(String specificationString) throws ObjectIdentificationException
  {
    List<AccSpecificationData> validatedList = new ArrayList<AccSpecificationData>();

    /* Step (i). Parse the specification (based on the multiple item separator). For each item go to step (ii). */
    String[] items = specificationString.split(Pattern.quote(this.getOisHelperData().getMultipleItemSeparator()));
    int subIndex = this.getIndexedSpecification().getSubIndex();

    for (String item : items)
    {
      item = item.trim();
      if (item.contains(this.getOisHelperData().getRangeSeparator()))
      {
        /* The range items take sub indices starting at subIndex; continue after them. */
        List<AccSpecificationData> rangeList = this.processForRangeBasedSpecification(item, subIndex);
        subIndex += rangeList.size();
        validatedList.addAll(rangeList);
      }
      else
      {
        /* Step (ii) Process single item and go to step (iii). */
        IdentifierInfo idInfo = this.processForSingleItem(item);

        /* Step (iii) Fill up the information in the accent data object as below go to step (iv). */
        AccSpecificationData accSpecificationData = this.getAsSpecificationData();
        accSpecificationData.setSubIndex(subIndex++);
        accSpecificationData.setUpdatedSpecificationString(item);
        String changeRequestToolName = getActiveGenericChangeRequestToolName();

        if (changeRequestToolName != null)
        {
          idInfo = new IdentifierInfo(idInfo.getIdNumber(), changeRequestToolName);
        }
        accSpecificationData.setIdentifierInfo(idInfo);
        accSpecificationData.setSpecificationType(SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM.getACcentEquivalentSpecificationForm());

        validatedList.add(accSpecificationData);
      }
    }

    /* Step (iv) Return the list containing the AccSpecificationData. */
    return validatedList;
  }

  private IdentifierInfo processForSingleItem(String item) throws ObjectIdentificationException
  {
    if (getOisHelperData().getDcmDelimiter() != null && item.contains(getOisHelperData().getDcmDelimiter()))
    {
      return processForSingleItemWithDcmId(item);
    }
    else
    {
      return processForSingleItemWithoutDcmId(item);
    }
  }

  private IdentifierInfo processForSingleItemWithoutDcmId(String item) throws ObjectIdentificationException
  {
    /* If item is a numeric pair it with the current DCM identifier */
    if (this.isNumericValue(item))
    {
      /* Step r. Return the IdentifierInfo object which properties initialized */
      IdentifierInfo idInfo = new IdentifierInfo(item, getOisHelperData().getDcmIdentifier());
      return idInfo;
    }
    else
    {
      /* Step q. If item is non-numeric generate invalid identifier exception and return. */
      throw generateExceptionForIdNotNumeric(item);
    }
  }

  private IdentifierInfo processForSingleItemWithDcmId(String item) throws ObjectIdentificationException
  {
    /* split by the DCM delimiter. First substring is instance and 2nd is number. */
    String[] dcmIdpair = item.split(Pattern.quote(getOisHelperData().getDcmDelimiter()));

    if (dcmIdpair.length != 2 || StringUtils.isNullOrBlank(dcmIdpair[0]) || StringUtils.isNullOrBlank(dcmIdpair[1]))
    {
      /* Step n. If parts separated by DCM delimiter is not exactly two or any empty generate error. */
      throw generateExceptionForIdNotNumeric(item);
    }
    else
    {
      /* apply the 2nd of the pair to current default number format and 1st to current DCM id format. */
      return new IdentifierInfo(this.processForSingleItemWithoutDcmId(dcmIdpair[1]).getIdNumber(), dcmIdpair[0]);
    }
  }

  private List<AccSpecificationData> processForRangeBasedSpecification(String rangeSpecification, int nextIndex) throws ObjectIdentificationException
  {
    /* Step g. Parse the specification on the range separator, if there are not two parts go to step (h) else go to step i */
    String[] range = rangeSpecification.split(Pattern.quote(this.getOisHelperData().getRangeSeparator()));
    if (range.length != 2)
    {
      /* Step h). Go to general behavior for invalid string. */
      throw this.generateExceptionForInvalidSpecification(rangeSpecification);
    }
    /* Step i) Get the Identifier information for both the items. i.e. together with id number and DCM db id */
    IdentifierInfo idInfoStart = this.processForSingleItem(range[0].trim());
    IdentifierInfo idInfoEnd = this.processForSingleItem(range[1].trim());

    /* Step j). if both range ends have DCM Ids and both are NOT the same, reject else go to step k */
    if (idInfoStart.getDcmIdentifier() != null && idInfoEnd.getDcmIdentifier() != null && !idInfoStart.getDcmIdentifier().equals(idInfoEnd.getDcmIdentifier()))
    {
      throw generateExceptionForInvalidRangeDifferentDb(rangeSpecification);
    }

    /* Step k). Get numeric values of both the range ends. */
    Long startValue = this.getNumericValue(idInfoStart.getIdNumber());
    Long endValue = this.getNumericValue(idInfoEnd.getIdNumber());

    /* Step l). If the from portion is greater than the end portion generate invalid identifier exception and return otherwise go to step (m). */
    if (startValue > endValue)
    {
      throw this.generateExceptionForInvalidRange(rangeSpecification);
    }

    List<AccSpecificationData> cvList = new ArrayList<AccSpecificationData>();
    /* Use the DCM identifier of the start if it has one, otherwise that of the end (which may be null too). */
    String dcmIdentifier = null == idInfoStart.getDcmIdentifier() ? idInfoEnd.getDcmIdentifier() : idInfoStart.getDcmIdentifier();
    String changeRequestToolName = getActiveGenericChangeRequestToolName();

    /* Step m). For numbers starting from ‘beg’ to ‘end’ increment by 1 and go to step (n) */
    for (Long i = startValue; i <= endValue; i++, nextIndex++)
    {
      AccSpecificationData accSpecificationData = this.getAsSpecificationData();
      accSpecificationData.setSubIndex(nextIndex);

      /* Step n) Append each number pair with the instance and add to the list to be returned. */
      String updatedSpecificationString = (dcmIdentifier == null) ? (i.toString()) : (dcmIdentifier + getOisHelperData().getDcmDelimiter() + i);
      accSpecificationData.setUpdatedSpecificationString(updatedSpecificationString);
      IdentifierInfo idInfo = new IdentifierInfo(i.toString(), (changeRequestToolName != null) ? changeRequestToolName : dcmIdentifier);
      accSpecificationData.setIdentifierInfo(idInfo);
      accSpecificationData.setSpecificationType(SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM.getACcentEquivalentSpecificationForm());
      cvList.add(accSpecificationData);
    }

    /* Step o) return the list of AccSpecificationData object each containing the range id number paired with the dcm identifier */
    return cvList;
  }

  private ObjectIdentificationException generateExceptionForIdNotNumeric(String id)
  {
    Serializable[] args = { id, isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0, getFileNameFromFileContentsForm(getOriginalSpecificationString()) };
    return new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_IDENTIFIER_NOT_NUMERIC, args, null, null), id);
  }

  private ObjectIdentificationException generateExceptionForInvalidRangeDifferentDb(String rangeSpec)
  {
    Serializable[] args = { rangeSpec, isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0, getFileNameFromFileContentsForm(getOriginalSpecificationString()) };
    return new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_IDENTIFIER_RANGE_NOT_VALID_DIFFERENT_DB, args, null, null), rangeSpec);
  }

}
