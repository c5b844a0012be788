/*
 * Checks specifications that refer to objects of the current selection set and turns them into CV
 * id reference entries. isContextProjectSpecified parses the string, records which of six accepted
 * forms it matched in the instance flags, and throws for any other form.
 * processObjectSpecification reads those flags, so it has to run after the parse of the same
 * specification. Indices in the text are 1-based and become 0-based positions in the selection set
 * objects, and each selected object yields one AccSpecificationData with consecutive sub-indices.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A validator for OIS specification forms that begin with the special delimiter and refer to
 *  objects of the current selection set.
 *  <p>
 *  This class validates the forms:
 *  {"#"}, "#<Index>" and "#<Index> [..] #<Index>", each optionally followed by
 *  context information introduced by another special delimiter.
 *  <p>
 *  The form {"#"} refers to the entire selection set.
 *  All numeric values in these specifications start with index 1.
 *  <p>
 *  Context specifications are resolved by the super class.
 *  Resolved CV_Ids are obtained from the selection set objects, and set on
 *  AccSpecificationData instances for the requested objects to construct the final list of
 *  specifications.
 */
@Version("%full_filespec: QuerySelectionSetReferenceFormValidator.java,9:java:BJ#1 %")
public class QuerySelectionSetReferenceFormValidator extends ContextProjectSpecificationValidator {
    /**
     * Form flags written by parseSpecification: at most one is true after a parse, and they stay
     * set until the next parse.
     */
    private boolean isAllItemsWithoutContext;
    private boolean isAllItemsWithContext;
    private boolean isSingleItemWithoutContext;
    private boolean isSingleItemWithContext;
    private boolean isRangeWithoutContext;
    private boolean isRangeWithContext;
    private boolean isInvalidForm;


    @Override
    boolean isContextProjectSpecified(String specification) throws ObjectIdentificationException {
        // Also sets the flags that the later call to processObjectSpecification depends on.
        parseSpecification(specification);
        if (isInvalidForm) {
            throw generateExceptionForInvalidSpecification();
        }
        // True only for the forms that carry trailing context after the index part.
        return isAllItemsWithContext || isSingleItemWithContext || isRangeWithContext;
    }

    @Override
    List<AccSpecificationData> processObjectSpecification(String specification)
            throws ObjectIdentificationException {
        // -1 marks an index not yet set; a toIndex still at -1 later means "up to the last
        // object".
        long fromIndex = -1;
        long toIndex = -1;

        if (isAllItemsWithoutContext || isAllItemsWithContext) {
            // Whole-set form: toIndex stays -1 and is filled from the object count below, so with
            // 3 objects the range is 0..2.
            fromIndex = 0L;
        } else if (isSingleItemWithoutContext || isSingleItemWithContext) {
            // Drops the single leading delimiter character, so "#2" gives "2" and then position 1.
            String selectionIndex_s = specification.substring(1);
            checkForNumericValue(selectionIndex_s);
            fromIndex = toIndex = getNumericValue(selectionIndex_s)-1;
        } else if (isRangeWithoutContext || isRangeWithContext) {
            // Pattern.quote makes the separator match literally, not as a regex.
            String[] selectionRange_sarr = specification.split( Pattern.quote(getOisHelperData().getRangeSeparator()));
            // With any other number of parts both indices stay -1, and the bounds check below
            // rejects the specification because fromIndex is negative.
            if (selectionRange_sarr.length == 2) {
                String fromIndex_s = selectionRange_sarr[0].trim().substring(1);
                checkForNumericValue(fromIndex_s);
                fromIndex = getNumericValue(fromIndex_s)-1;

                String toIndex_s = selectionRange_sarr[1].trim();
                // The delimiter before the end index is optional, matching the optional delimiter
                // in the range pattern.
                if (toIndex_s.startsWith(getOisHelperData().getSpecialDelimiter())) {
                    toIndex_s = toIndex_s.substring(1);
                }
                checkForNumericValue(toIndex_s);
                toIndex = getNumericValue(toIndex_s)-1;
                // For example "#5", separator, "#2" gives 4 and 1 and is rejected as an inverted
                // range.
                if (fromIndex > toIndex) {
                    throw generateExceptionForInvalidRange();
                }
            }
        }

        // A missing or empty selection set is rejected even for the whole-set form.
        if ((getSelectionSetObjects() == null) || getSelectionSetObjects().isEmpty()) {
            throw generateExceptionForIndexOutOfRange();
        }
        long objectCount = getSelectionSetObjects().size();

        // No end index given: select up to the last object
        if (toIndex == -1) {
            toIndex = objectCount-1;
        }
        // Valid positions are 0..count-1; with 3 objects, "#3" gives 2 and passes, "#4" gives 3
        // and "#0" gives -1, and both fail.
        if (fromIndex == objectCount || toIndex == objectCount || fromIndex < 0 || toIndex < 0
                || fromIndex > objectCount || toIndex > objectCount) {
            throw generateExceptionForIndexOutOfRange();
        }

        List<AccSpecificationData> results = new ArrayList<AccSpecificationData>();

        // Sub-indices continue from the indexed specification's own sub-index and rise by one for
        // each selected object.
        int subIndex = getIndexedSpecification().getSubIndex();

        for (Long index = fromIndex; index <= toIndex; index++, subIndex++) {
            AccSpecificationData theSpecificationInfo = getAsSpecificationData();
            theSpecificationInfo.setCvIdNumber(getSelectionSetObjects().get(index.intValue()).getObjectId());
            theSpecificationInfo.setSpecificationType(SpecificationForm.CV_ID_REFERENCE_FORM.getACcentEquivalentSpecificationForm());
            theSpecificationInfo.setSubIndex(subIndex);
            // The rewritten string is the delimiter followed by the object's 1-based position,
            // whatever form was entered.
            theSpecificationInfo.setUpdatedSpecificationString(getOisHelperData().getSpecialDelimiter()
                    +(index+1));
            results.add(theSpecificationInfo);
        }

        return results;
    }

    /**
     * Clears every flag first so a result from an earlier call cannot carry over, then tries the
     * patterns in order, and the first full match wins.
     */
    private void parseSpecification(String specification) {
        isAllItemsWithoutContext = false;
        isAllItemsWithContext = false;
        isSingleItemWithoutContext = false;
        isSingleItemWithContext = false;
        isRangeWithoutContext = false;
        isRangeWithContext = false;
        isInvalidForm = false;

        String sdc = getOisHelperData().getSpecialDelimiter(); // Special delimiter.
        String rs = getOisHelperData().getRangeSeparator();

        // Context is the delimiter followed by one or more non-whitespace characters.
        String anyChar = sdc+"[\\S]+"; // Context introduced by the special delimiter
        String allItems = sdc;
        String allItemsWithQuery = allItems+anyChar; // Regex for # followed by context
        // \w also accepts letters and underscores, so a non-numeric index passes parsing and is
        // only rejected later by checkForNumericValue.
        String singleItem = sdc+"[\\w]+"; // Regex for #1. Also covers number specifications.
        String singleItemWithContext = singleItem+anyChar; // Regex for #1 followed by context
        // Range: an item, the separator with optional whitespace around it, an optional delimiter,
        // then word characters for the end index.
        String rangeWithoutContext = singleItem+"([\\s]*"+rs+"[\\s]*)"+"["+sdc+"]?"+"([\\w]+)";
        String rangeWithContext = rangeWithoutContext+anyChar;

        if (matchPattern(allItems, specification)) {
            isAllItemsWithoutContext = true;
            return;
        } else if (matchPattern(allItemsWithQuery, specification)) {
            isAllItemsWithContext = true;
            return;
        } else if (matchPattern(singleItem, specification)) {
            isSingleItemWithoutContext = true;
            return;
        } else if (matchPattern(singleItemWithContext, specification)) {
            isSingleItemWithContext = true;
            return;
        } else if (matchPattern(rangeWithoutContext, specification)) {
            isRangeWithoutContext = true;
            return;
        } else if (matchPattern(rangeWithContext, specification)) {
            isRangeWithContext = true;
            return;
        } else {
            isInvalidForm = true;
            return;
        }
    }

    /**
     * Accepts only when the first match found covers the whole string, with nothing before or
     * after it; the pattern is compiled again on every call.
     */
    private boolean matchPattern(String pattern, String data) {
        Matcher matcher = Pattern.compile(pattern).matcher(data);
        if (matcher.find()) {
            String firstPart = data.substring(0, matcher.start());
            String secondPart = data.substring(matcher.end());
            return firstPart.isEmpty() && secondPart.isEmpty();
        }
        return false;
    }

    private void checkForNumericValue(String selectionIndex_s) throws ObjectIdentificationException {
        if (!isNumericValue(selectionIndex_s)) {
            // Error parameters: the invalid specification string, 1 or 0 for whether the original
            // uses the file-contents form, and that file name.
            Serializable[] errorParam = {getInvalidSpecificationString(), isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0
                    , getFileNameFromFileContentsForm(getOriginalSpecificationString())};
            Serializable[] insertStrings = {AccentErrorHelper.getAccentMarkedString(getOisHelperData().getSpecialDelimiter())};
            throw new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_SELECTION_SET_INDEX_NOT_NUMERIC,
                    errorParam, insertStrings, null), getInvalidSpecificationString());
        }
    }

    private ObjectIdentificationException generateExceptionForInvalidRange() {
        // Delegates to the inherited overload, using the current invalid specification string.
        return generateExceptionForInvalidRange(getInvalidSpecificationString());
    }

    private ObjectIdentificationException generateExceptionForIndexOutOfRange() {
        // Uses the same parameters as the non-numeric error but passes no insert strings.
        Serializable[] errorParam = {getInvalidSpecificationString(), isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0
                , getFileNameFromFileContentsForm(getOriginalSpecificationString())};
        return new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_SELECTION_SET_INDEX_OUT_OF_RANGE,
                errorParam, null, null), getInvalidSpecificationString());
    }
}
