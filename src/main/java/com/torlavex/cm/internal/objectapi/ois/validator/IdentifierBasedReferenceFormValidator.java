/*
 * Turns a list of identifier items into AccSpecificationData records, each with a running
 * sub-index. validateInternal splits the input on the helper data's item separator. Each trimmed
 * part goes to processForRangeBasedSpecification if it holds the range separator, and to
 * processForSingleItem otherwise. Both paths parse an id with or without a dcm prefix, and a range
 * then expands into one record per number. Sub-indexes start at the indexed specification's
 * sub-index and rise by one per record, across singles and ranges alike.
 */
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

/**
 * Form :: [ oid : dcmId / ] [ id | id1 .. id2 ]( [ , id | ,id1 .. id2 ] )* .
 * <br>For disabling specification with dcm identifier, the dcm delimiter of the helper data can be set to null.
 * 
 * [oid: dcmId/][id | id1 .. id2]([,id | ,id1 .. id2])* . Valid operations for
 * the specification are:-
 * <br>specs =  [ oid : dcmId / ] [ id | id1 .. id2 ]( [ , id | ,id1 .. id2 ] )*
 * <br>Examples:- 
 * <br>101 
 * <br>13.. 15 
 * <br>MyDb/19.. 22, MyDb/12 
 * <br>oid: MyDb/10.. 12, 22, 14.. 15
 *
 */
@Version("%full_filespec: IdentifierBasedReferenceFormValidator.java,7:java:BJ#1 %")
public class IdentifierBasedReferenceFormValidator extends AbstractSpecificationValidator {

    /** {@inheritDoc} */ 
    @Override
    protected List<AccSpecificationData> validateInternal(final String specStringToProcess) throws ObjectIdentificationException {
        List<AccSpecificationData> results = new ArrayList<AccSpecificationData>();
        // Pattern.quote makes the separator match literally, so regex characters in it carry no
        // special meaning. With the class examples' separators and a starting sub-index of 0,
        // "13.. 15, 101" yields 13, 14 and 15 at sub-indexes 0 to 2 and 101 at 3.
        String[] specStringArray = specStringToProcess.split(Pattern.quote(getOisHelperData().getMultipleItemSeparator()));
        int subIndex = getIndexedSpecification().getSubIndex();
        for (String specString : specStringArray) {
            specString = specString.trim();
            // The test is a plain substring match, so any part holding the range separator is
            // treated as a range, however malformed.
            if (specString.contains(getOisHelperData().getRangeSeparator())) {
                List<AccSpecificationData> rangeResults = processForRangeBasedSpecification(specString,subIndex);
                results.addAll(rangeResults);
                // Advancing by the count of records the range added keeps sub-indexes contiguous
                // with the items that follow.
                subIndex += rangeResults.size();
            } else {
                IdentifierInfo idInfo = processForSingleItem(specString); 
                AccSpecificationData data = getAsSpecificationData();
                data.setSubIndex(subIndex++);
                data.setUpdatedSpecificationString(specString);
                data.setIdentifierInfo(idInfo);
                data.setSpecificationType(SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM.getACcentEquivalentSpecificationForm());
                results.add(data);
            }
        }
        return results;
    }

    private IdentifierInfo processForSingleItem(final String specString) throws ObjectIdentificationException {
        IdentifierInfo identifierInfo;
        // A null dcm delimiter turns prefixes off, so "MyDb/12" then takes the no-prefix path and
        // fails as non-numeric.
        if (getOisHelperData().getDcmDelimiter() != null && specString.contains(getOisHelperData().getDcmDelimiter())) {
            identifierInfo = processForSingleItemWithDcmId(specString);
        } else {
            identifierInfo = processForSingleItemWithoutDcmId(specString);
        }
        return identifierInfo;
    }

    private IdentifierInfo processForSingleItemWithoutDcmId(final String specString)
            throws ObjectIdentificationException {
        if (!isNumericValue(specString)) {
            throw generateExceptionForIdNotNumeric(specString);
        }
        // A bare id takes the helper data's dcm identifier.
        return new IdentifierInfo(specString, getOisHelperData().getDcmIdentifier());
    }

    private IdentifierInfo processForSingleItemWithDcmId(final String specString)
            throws ObjectIdentificationException {
        String[] singleItemParts = specString.split(Pattern.quote(getOisHelperData().getDcmDelimiter()));
        // Exactly two non-blank parts are required. String.split drops trailing empty strings, so
        // "MyDb/" gives one part and "a/b/c" gives three, and both fail.
        if ((singleItemParts.length != 2) || (StringUtils.isNullOrBlank(singleItemParts[0]))
                || StringUtils.isNullOrBlank(singleItemParts[1])) {
            throw generateExceptionForIdNotNumeric(specString);
        }
        // The id part is checked as numeric by the no-prefix method, then only its number is kept
        // and paired with the prefix as dcm identifier.
        return new IdentifierInfo(processForSingleItemWithoutDcmId(singleItemParts[1]).getIdNumber(), singleItemParts[0]);
    }
    
    private List<AccSpecificationData> processForRangeBasedSpecification(final String rangeSpecString, final int currentSubIndex)
            throws ObjectIdentificationException {
        // "13.. 15" splits into "13" and " 15", which are trimmed below. "1..2..3" gives three
        // parts and is rejected.
        String[] specParts = rangeSpecString.split(Pattern.quote(getOisHelperData().getRangeSeparator()));
        if (specParts.length != 2) {
            throw generateExceptionForInvalidSpecification(rangeSpecString);
        }
        IdentifierInfo idInfo1 = processForSingleItem(specParts[0].trim());
        IdentifierInfo idInfo2 = processForSingleItem(specParts[1].trim());
        // Ends are compared only when both carry a non-null dcm identifier, and equals makes the
        // comparison case-sensitive.
        if (idInfo1.getDcmIdentifier() != null && idInfo2.getDcmIdentifier() != null
                && !idInfo1.getDcmIdentifier().equals(idInfo2.getDcmIdentifier())) {
            throw generateExceptionForInvalidRangeDifferentDb(rangeSpecString);
        }
        Long num1 = getNumericValue(idInfo1.getIdNumber());
        Long num2 = getNumericValue(idInfo2.getIdNumber());
        // Equal ends are allowed and give a single record, while "15.. 13" is rejected.
        if (num1 > num2) {
            throw generateExceptionForInvalidRange(rangeSpecString);
        }
        List<AccSpecificationData> results = new ArrayList<AccSpecificationData>();
        // The first end's dcm identifier wins, and the second is used only when the first has
        // none.
        String dcmId = idInfo1.getDcmIdentifier() == null ? idInfo2.getDcmIdentifier() : idInfo1.getDcmIdentifier();
        int subIndex = currentSubIndex;
        // Both ends are included, so "10.. 12" produces 10, 11 and 12.
        for(Long counter = num1; counter <= num2; counter++) {
            AccSpecificationData data = getAsSpecificationData();
            data.setSubIndex(subIndex++);
            // The string is rebuilt per number, so "MyDb/10.. 12" gives "MyDb/10", "MyDb/11" and
            // "MyDb/12", and a range without dcm gives just the numbers.
            data.setUpdatedSpecificationString(dcmId == null ? counter.toString() : dcmId + getOisHelperData().getDcmDelimiter() + counter);
            data.setIdentifierInfo(new IdentifierInfo(counter.toString(), dcmId));
            data.setSpecificationType(SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM.getACcentEquivalentSpecificationForm());
            results.add(data);
        }
        return results;
    }
    
    /**
     * @param idNumber
     * @return An OIS Exception Object which is thrown when identifier specified in specification is not numeric.
     */
    private ObjectIdentificationException generateExceptionForIdNotNumeric(final String idNumber) {
        // The error parameters are the offending text, 1 or 0 for whether the original
        // specification is in file-contents form, and the file name taken from that form.
        final Serializable[] params = new Serializable[] {idNumber, isFileContentsForm(getOriginalSpecificationString()) ? 1: 0,
                getFileNameFromFileContentsForm(getOriginalSpecificationString())};
        final CcmError error = new CcmError(ProductAPIErrors.OIS_IDENTIFIER_NOT_NUMERIC, params, null, null);
        return new ObjectIdentificationException(error, idNumber);
    }
    
    /**
     * @param rangeSpecString
     * @return An OIS Exception Object which is thrown when range identifier specified in specification has two
     *         different DBIDs.
     */
    private ObjectIdentificationException generateExceptionForInvalidRangeDifferentDb(final String rangeSpecString) {
        // The parameters follow the same layout as the not-numeric error, with the whole range
        // text in first place.
        final Serializable[] params = new Serializable[] {rangeSpecString, isFileContentsForm(getOriginalSpecificationString()) ? 1: 0,
                getFileNameFromFileContentsForm(getOriginalSpecificationString())};
        final CcmError error = new CcmError(ProductAPIErrors.OIS_IDENTIFIER_RANGE_NOT_VALID_DIFFERENT_DB, params, null, null);
        return new ObjectIdentificationException(error, rangeSpecString);
    }
    
    
}
