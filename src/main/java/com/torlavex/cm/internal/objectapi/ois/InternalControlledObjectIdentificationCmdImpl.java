/*
 * Runs object identification on the server for specifications sent by the client. Each
 * specification is validated by the validator of its form, and missing context is filled in from a
 * current-working-directory specification. The valid entries go to the model function
 * "identify_objects", and the results are post-processed and merged with the validation errors
 * into one list per specification index. The setters must run before call(): specificationsMap is
 * iterated there, and helperData is loaded at the start of call() and read by almost every helper
 * afterwards. Results, validated data and original specifications are matched to each other by
 * their (index, subIndex) pair.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsClientServices;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationDataArray;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.ois.validator.InvalidWorkareaReferenceFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.SpecificationValidator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation Class for Object Identification Service.
 * 
 */
@Version("%full_filespec: InternalControlledObjectIdentificationCmdImpl.java,22:java:BJ#1 %")
class InternalControlledObjectIdentificationCmdImpl extends ServerOnlyCallable.WithProgressAndMessages
        implements InternalControlledObjectIdentificationCmd {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(InternalControlledObjectIdentificationCmdImpl.class
            .getName());
    /**
     * Used for the server call, for fetching the helper data and for the change-server and
     * central-server checks that gate the ghost change request conversion.
     */
    private final ClientSessionContext context;
    /**
     * Stays null until call() loads it; getCwdSpecificationData, createIndexedIdentifiedObject,
     * generateErrorDetails and the two file-contents helpers dereference it, so they must only run
     * from within call().
     */
    private OisServerHelperData helperData = null;
    /**
     * Optional; when it is null or fails both validations, an empty AccSpecificationData is used
     * as the working-directory data instead.
     */
    private AbstractSpecification cwdSpecification;

    /**
     * Passed to every validator and also checked for null or empty when deciding whether an
     * out-of-range selection-set error on a delimiter-only specification can be dropped.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "Suppress false FindBugs warning. The list and itys members will be serializable.")
    private List<ControlledObject> selectionSetObjects;
    /**
     * Keyed by specification form; each list entry carries an index and a sub-index, and that pair
     * is the key used to match validation data, model results and final output.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "Suppress false FindBugs warning. The list and itys members will be serializable.")
    private Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> specificationsMap = null;
    /**
     * Handed unchanged to AccentCaller with the model call.
     */
    private final SessionLocator.SessionId sessionId;

    /**
     * Constructor of InternalControlledObjectIdentificationCmdImpl.
     * 
     * @param context
     *            Session Context.
     * @param progressListener
     *            Progress Listener.
     * @param messageListener
     *            Message Listener.
     * @param sessionId
     *            Session Id.
     */
    InternalControlledObjectIdentificationCmdImpl(ClientSessionContext context, RemoteProgressListener progressListener,
            RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
        // The progress and message listeners go to the superclass; this class only keeps the
        // context and session id.
        super(progressListener, messageListener);
        this.context = context;
        this.sessionId = sessionId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.internal.objectapi.ois.InternalControlledObjectIdentificationCmd
     * #setSelectionSetObjects(java.util.List)
     */
    @Override
    public InternalControlledObjectIdentificationCmd setSelectionSetObjects(List<ControlledObject> selectionSetObjects) {
        // The list is kept by reference and the command itself is returned so the setters can be
        // chained before call().
        this.selectionSetObjects = selectionSetObjects;
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.internal.objectapi.ois.InternalControlledObjectIdentificationCmd#
     * setSpecificationsMap(java.util.Map)
     */
    @Override
    public InternalControlledObjectIdentificationCmd setSpecificationsMap(
            Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> specificationsMap) {
        // Must be non-null before call(), which iterates over its key set without a check.
        this.specificationsMap = specificationsMap;
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.internal.objectapi.ois.InternalControlledObjectIdentificationCmd#setCwdSpecification
     * (com.torlavex.cm.objectapi.ois.specification.AbstractSpecification)
     */
    @Override
    public InternalControlledObjectIdentificationCmd setCwdSpecification(AbstractSpecification cwdSpecification) {
        this.cwdSpecification = cwdSpecification;
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.internal.objectapi.ServerOnlyCallable.WithProgressAndMessages#call(java
     * .lang.String, java.lang.Integer, java.lang.Integer)
     */
    @Override
    public Object call(String selectionString, Integer startLine, Integer endLine) throws BusinessLogicException,
            ServerCommunicationException {
        // Loaded fresh on each call and before the working-directory validation, because the
        // validators and separator lookups below read it.
        helperData =
                CmRootFactory.getCmRoot().objectIdentificationUtils().getOisServerHelperData(context);
        LOGGER.log(Level.FINE, "Server OIS helper data: " + helperData.getLoggingInformation());
        AccSpecificationData cwdSpecificationData = getCwdSpecificationData();
        LOGGER.log(Level.FINE, "Current working directory specification data: " + cwdSpecificationData);
        List<AccSpecificationData> specificationsList = new ArrayList<AccSpecificationData>();
        List<IndexedObject<IdentifiedControlledObject>> errorResults =
                new ArrayList<IndexedObject<IdentifiedControlledObject>>();
        // For each form, a non-null validator turns each specification into one or more
        // AccSpecificationData entries; a null validator means the form is one of the invalid
        // forms, and an error result is built from generateErrorDetails instead.
        for (SpecificationForm type : specificationsMap.keySet()) {
            SpecificationValidator validator = type.getSpecificationValidator();
            LOGGER.log(Level.FINE, "Validate following specifications for " + type);
            for (IndexedObject<AbstractSpecification> specification : specificationsMap.get(type)) {
                LOGGER.log(Level.FINE, "Validate " + specification);
                if (validator != null) {
                    try {
                        // addAll is used because one specification may expand into several data
                        // entries, such as one per selection set object.
                        specificationsList.addAll(validator.validate(helperData, specification, selectionSetObjects));
                    }
                    catch (ObjectIdentificationException e) {
                        LOGGER.log(Level.FINE, "Validation failed: " + e);
                        // Failed specifications never reach the model; they are kept aside and
                        // merged into the output by generateFinalResult.
                        errorResults.add(createIndexedIdentifiedObject(specification, type, e));
                    }
                }
                else {
                    LOGGER.log(Level.FINE, "Populate error details for invalid specification.");
                    errorResults.add(createIndexedIdentifiedObject(specification, type,
                            generateErrorDetails(type, specification)));
                }
            }
        }
        /**
         * For the Relative Path, use the CWD information if the context project is not provided.
         */
        if (cwdSpecificationData != null) {
            for (AccSpecificationData data : specificationsList) {
                // Only entries that have no context project and require a context project, parent,
                // directory entry or membership get the working directory's project and relative
                // path; entries that name their own context project are left as they are.
                if (null == data.getContextProject() && (data.isContextProjectRequired() || data.isParentRequired()
                        || data.isDirectoryEntryRequired() || data.isMemberOfContextProjectRequired())) {
                    data.setContextProject(cwdSpecificationData.getContextProject());
                    data.setRelativePath(cwdSpecificationData.getRelativePath());
                    data.setHasRelativePath(true);
                }
            }
        }
        // Only entries that passed validation are sent, so model results cover just those index
        // pairs.
        List<IndexedObject<IdentifiedControlledObject>> modelResults =
                callModel(specificationsList, selectionString, startLine, endLine);
        // The ghost change request conversion runs before the type check below, so the type check
        // sees the converted object.
        try {
            processForCentralServerMode(specificationsList, modelResults);
        }
        catch (NoChangeRequestToolException e) {
            // A missing change request tool is not an error here; the model results are used
            // unconverted.
            LOGGER.log(Level.FINE, "No Change request tool configured");
            // Do nothing
        }
        processForNonIdentifiedObjects(specificationsList, modelResults);
        // Model results are added before error results, so for an equal index pair the error
        // result wins.
        List<List<IdentifiedControlledObject>> finalResult = generateFinalResult(modelResults, errorResults);
        LOGGER.log(Level.FINE, "Results to be sent to the client OIS layer: " + finalResult);
        return finalResult;
    }

    /**
     * If the specification is a problem, convert it to a real change request if central server mode is
     * enabled.
     * 
     * @param specificationsList
     *            Specification Data List.
     * @param modelResults
     *            Results from the Model.
     * @throws ServerCommunicationException
     *             When an error occurs during a call to the server.
     * @throws BusinessLogicException
     *             When accessing any Ccm method fails.
     */

    private void processForCentralServerMode(List<AccSpecificationData> specificationsList,
            List<IndexedObject<IdentifiedControlledObject>> modelResults) throws ServerCommunicationException,
            BusinessLogicException {
        // Nothing happens unless the change server is enabled and the session is on a central
        // server.
        if (context.isChangeServerEnabled() && context.isCentralServer()) {
            // Convert the result to a real change request
            for (AccSpecificationData specData : specificationsList) {
                // Only specifications that expect the object type "problem" are considered; a null
                // expected type is skipped.
                if (specData.getExpectedObjectType() != null && specData.getExpectedObjectType().equals("problem")) {
                    // Looks up the model result with the same index pair as the specification
                    // data.
                    IdentifiedControlledObject result =
                            getObjectByIndex(specData.getIndex(), specData.getSubIndex(), modelResults);
                    ControlledObject problem = result.getObject();
                    // A cached "central_cvid" attribute marks a ghost change request; its string
                    // form is looked up with getBulkAttributes using the specification's requested
                    // attribute names.
                    if (problem != null && problem.getCachedAttributes().containsKey("central_cvid")) {
                        LOGGER.log(Level.FINE, "Ghost change request to be converted to a real change request: "
                                + problem);
                        Attribute attribute = problem.getCachedAttributes().get("central_cvid");
                        if (attribute != null) {
                            List<? extends ControlledObject> controlledObject =
                                    ChangeRequestUtilsClientServices
                                            .changeRequestUtilsPrivate()
                                            .getBulkAttributes(context,
                                                    Collections.singletonList(attribute.toString()),
                                                    specData.getReturnAttributeNames());
                            // When the lookup returns nothing, the ghost object stays in the
                            // result; otherwise the first returned object replaces it in place.
                            if (!controlledObject.isEmpty()) {
                                LOGGER.log(Level.FINE, "Converted real change request: "
                                        + controlledObject.iterator().next());
                                ((IdentifiedControlledObjectImpl) result).setObject(controlledObject.iterator().next());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries the project reference form first. On success, the named object is appended to the
     * relative path with the Unix separator and the object is cleared, so the data describes a
     * directory. For example, path "src" with object "util" becomes "src", the separator, then
     * "util". On failure it tries the four-part object name form, where the object itself becomes
     * the context project. If both fail, or no specification was set, an empty data object is
     * returned.
     */
    private AccSpecificationData getCwdSpecificationData() {
        if (cwdSpecification != null) {
            try {
                LOGGER.log(Level.FINE, "Validate CWD specification for project reference form: " + cwdSpecification);
                List<AccSpecificationData> cwdSpecificationList =
                        SpecificationForm.PROJECT_REFERENCE_FORM.getSpecificationValidator().validate(helperData,
                                new IndexedObject<AbstractSpecification>(0, 0, cwdSpecification));
                // Only the first returned entry is used; any further entries are ignored.
                AccSpecificationData cwdSpecificationData = cwdSpecificationList.get(0);
                String relPath = cwdSpecificationData.getRelativePath();
                if (cwdSpecificationData.getObject() != null) {
                    relPath +=
                            helperData.getDirectorySeparatorForUnix() + cwdSpecificationData.getObject().getName();
                }
                cwdSpecificationData.setRelativePath(relPath);
                cwdSpecificationData.setObject(null);
                return cwdSpecificationData;
            }
            catch (ObjectIdentificationException e) {
                LOGGER.log(Level.FINE, "Validation failed. Validate for four part objectname form.");
                try {
                    List<AccSpecificationData> cwdSpecificationList =
                            SpecificationForm.FOUR_PART_OBJECTNAME_FORM.getSpecificationValidator().validate(
                                    helperData, new IndexedObject<AbstractSpecification>(0, 0, cwdSpecification));
                    AccSpecificationData cwdSpecificationData = cwdSpecificationList.get(0);
                    // The identified object is moved into the context project slot, so relative
                    // paths resolve against it.
                    cwdSpecificationData.setContextProject(cwdSpecificationData.getObject());
                    cwdSpecificationData.setObject(null);
                    return cwdSpecificationData;
                }
                catch (ObjectIdentificationException e1) {
                    LOGGER.log(Level.FINE, "CWD validation failed.");
                    return new AccSpecificationData();
                }
            }
        }
        return new AccSpecificationData();
    }

    /**
     * Builds an error result that carries the invalid specification string and the given
     * exception, keyed by the specification's index pair. Some forms then adjust it: invalid
     * workarea references are re-identified to fill in name and version, a new-project
     * specification gets its own error, and a delimiter-only specification may have its error
     * removed.
     */
    private IndexedObject<IdentifiedControlledObject> createIndexedIdentifiedObject(
            IndexedObject<AbstractSpecification> specification, SpecificationForm type,
            ObjectIdentificationException objectIdentificationException) {
        IndexedObject<IdentifiedControlledObject> indexedIdentifiedObject = null;
        AbstractSpecification specificationObject = specification.getObject();
        IdentifiedControlledObjectImpl identifiedObject = new IdentifiedControlledObjectImpl();
        identifiedObject.setSpecificationString(specificationObject.getInvalidSpecificationString());
        identifiedObject.setErrorDetails(objectIdentificationException);
        // The three invalid workarea reference forms are re-validated with
        // InvalidWorkareaReferenceFormValidator only to record the name and version of the
        // referenced object; if that fails, its exception replaces the one set above.
        if (type == SpecificationForm.INVALID_WA_REFERENCE_FORM
                || type == SpecificationForm.INVALID_WA_REFERENCE_FORM_DIFFERENT_DB
                || type == SpecificationForm.INVALID_WA_REFERENCE_FORM_UNCONTROLLED) {
            // Error details are already set in generateErrorDetails. The next step is to find the
            // object.
            SpecificationValidator validator = new InvalidWorkareaReferenceFormValidator();
            try {
                List<AccSpecificationData> specificationDataList = validator.validate(helperData, specification);
                // Only the first entry of the returned list supplies the name and version.
                AccSpecificationData accData = specificationDataList.get(0);
                identifiedObject.setName(accData.getObject().getName());
                identifiedObject.setVersion(accData.getObject().getVersion());
            }
            catch (ObjectIdentificationException e) {
                // Even this didn't work.
                identifiedObject.setErrorDetails(e);
            }
        }
        // For an invalid reference form in the specification file of a new project,
        // generate the error details separately.
        if (type == SpecificationForm.INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPECIFICATION) {
            // The error arguments are the invalid string, 1 or 0 for file-contents form, and the
            // file name from that form, in that order, and the error replaces any details set
            // above.
            Serializable[] errorArgs =
                    { specificationObject.getInvalidSpecificationString(),
                            isFileContentsForm(specificationObject.getSpecificationString()),
                            getFileNameFromFileContentsForm(specificationObject.getSpecificationString()) };
            identifiedObject.setErrorDetails(new ObjectIdentificationException(new CcmError(
                    ProductAPIErrors.OIS_INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPEC, errorArgs, null, null),
                    specificationObject.getInvalidSpecificationString()));
        }

        // If no selection set objects are passed and if it is the case of two delimiters, then the
        // resulting specification would be "". This should be valid. But since it is not in our set
        // of specifications, we need to identify it and mark it valid.
        if (specificationObject.allowEmptySelectionSet()) {
            // Remove the error and set the indexedIdentifiedObject to no error.
            CcmError error = identifiedObject.getErrorDetails().getTopError();
            // The error is dropped only when the specification allows an empty selection set, no
            // selection set objects were passed, and the top error is the selection-set index out
            // of range error. The invalid string must also be the special delimiter alone or start
            // with it twice: with delimiter "D", "D" and "DD" qualify but "xD" does not.
            if ((selectionSetObjects == null || selectionSetObjects.isEmpty())
                    && (error.getErrorID() == ProductAPIErrors.OIS_SELECTION_SET_INDEX_OUT_OF_RANGE
                            .getErrorID())) {
                String invalidStr = identifiedObject.getSpecificationString();
                if (invalidStr.equals(helperData.getSpecialDelimiter())
                        || invalidStr.startsWith(helperData.getSpecialDelimiter()
                                + helperData.getSpecialDelimiter())) {
                    // The result still goes into the error list but now carries no error details,
                    // so it reaches the client as a valid entry.
                    identifiedObject.setErrorDetails(null);
                }
            }
        }
        // The index pair is copied from the specification so generateFinalResult can place this
        // result among the model results.
        indexedIdentifiedObject =
                new IndexedObject<IdentifiedControlledObject>(specification.getIndex(), specification.getSubIndex(),
                        identifiedObject);
        return indexedIdentifiedObject;
    }

    /**
     * Sends all validated entries in one remote call and returns the model results, each tagged
     * with the index pair of the specification data it came from.
     */
    private List<IndexedObject<IdentifiedControlledObject>> callModel(
            List<AccSpecificationData> specificationsList,
            String selectionString, Integer startLine, Integer endLine) throws ServerCommunicationException,
            BusinessLogicException {
        // The log text is only built when FINE logging is on, which avoids rendering the whole
        // data list otherwise.
        if (LOGGER.isLoggable(Level.FINE)) {
            StringBuilder specificationStr = new StringBuilder();
            specificationStr.append("Call the model OIS layer with the following details:");
            specificationStr.append("Specification data list: ").append(specificationsList);
            LOGGER.log(Level.FINE, specificationStr.toString());
        }
        // The arguments are positional: the specification data array, the selection string, the
        // start line, then the end line.
        RFC_Argument[] actualRfcArguments =
                new RFC_Argument[] {
                        new AccSpecificationDataArray(specificationsList
                                .toArray(new AccSpecificationData[specificationsList.size()])),
                        JrfcConverter.asAccString(selectionString), new Acc_Integer(startLine),
                        new Acc_Integer(endLine) };
        return AccentCaller.returnIndexedIdentifiedControlledObject(
                context, "api_identify_objects", "identify_objects", actualRfcArguments, sessionId);
    }

    /**
     * Checks the model results in place. A result with no object gets an object-not-found error. A
     * result whose cached "cvtype" differs from the expected type loses its object and gets a
     * type-mismatch error; a null expected type accepts any type.
     */
    private void processForNonIdentifiedObjects(List<AccSpecificationData> specificationsList,
            List<IndexedObject<IdentifiedControlledObject>> modelResults) {
        for (IndexedObject<IdentifiedControlledObject> res : modelResults) {
            IdentifiedControlledObject result = res.getObject();
            // Finds the specification data that produced this result through the shared index
            // pair.
            AccSpecificationData specData =
                    getSpecificationDataByIndex(res.getIndex(), res.getSubIndex(), specificationsList);
            if (result.getObject() == null) {
                LOGGER.log(Level.FINE, "Object is not identified, so generate error details for: "
                        + result.getSpecificationString());
                ((IdentifiedControlledObjectImpl) result).setErrorDetails(generateExceptionForNonIdentifiedObject(specData));
            }
            else {
                String expectedObjectType = specData.getExpectedObjectType();
                // Reads the type from the cached "cvtype" attribute as a string so it can be
                // compared with the expected type name.
                String actualObjectType =
                        result.getObject().getCachedAttributes().get("cvtype").getValue().toString();
                if (expectedObjectType != null && !expectedObjectType.equals(actualObjectType)) {
                    LOGGER.log(Level.FINE, "Identified object type is not as expected, so generate error details for: "
                            + result.getSpecificationString());
                    ((IdentifiedControlledObjectImpl) result).setObject(null);
                    ((IdentifiedControlledObjectImpl) result).setErrorDetails(generateExceptionForDifferentType(
                            specData,
                            result));
                }
            }
        }
    }

    /**
     * Linear search that returns the first entry whose index and sub-index both match, or null
     * when there is none.
     */
    private AccSpecificationData getSpecificationDataByIndex(int index, int subIndex,
            List<AccSpecificationData> specificationsList) {
        for (AccSpecificationData data : specificationsList) {
            if (data.getIndex() == index && data.getSubIndex() == subIndex) {
                return data;
            }
        }
        return null;
    }

    /**
     * Generic linear search over indexed results; the unchecked cast only restores the list's own
     * element type. It returns the first match or null.
     */
    @SuppressWarnings("unchecked")
    private <T> T getObjectByIndex(int index, int subIndex,
            List<IndexedObject<T>> modelResults) {
        for (IndexedObject<?> list : modelResults) {
            if (list.getIndex() == index && list.getSubIndex() == subIndex) {
                return (T) list.getObject();
            }
        }
        return null;
    }

    /**
     * Returns the specification matching both index and sub-index. Failing that, it returns the
     * last one seen with a matching index, whatever its sub-index, in map iteration order. It
     * returns null if the index is absent. For example, with specifications (3,0) and (3,1),
     * asking for (3,2) gives whichever of the two was iterated last.
     */
    private AbstractSpecification getSpecificationByIndex(int index, int subIndex) {
        AbstractSpecification result = null;
        for (SpecificationForm list : specificationsMap.keySet()) {
            for (IndexedObject<AbstractSpecification> spec : specificationsMap.get(list)) {
                if (index == spec.getIndex()) {
                    result = spec.getObject();
                    if (subIndex == spec.getSubIndex()) return spec.getObject();
                }
            }
        }
        return result;
    }

    /**
     * Groups results by index and then by sub-index into a list of lists. For example, results
     * (0,0), (0,1) and (1,0) give two inner lists of sizes 2 and 1. A later entry with an
     * already-seen pair overwrites the earlier one. Both the outer and inner order follow HashMap
     * key iteration, which the map does not promise to match insertion order.
     */
    private List<List<IdentifiedControlledObject>> generateFinalResult(
            List<IndexedObject<IdentifiedControlledObject>> identifiedObjects,
            List<IndexedObject<IdentifiedControlledObject>> errorObjects) {
        List<IndexedObject<IdentifiedControlledObject>> results = new ArrayList<IndexedObject<IdentifiedControlledObject>>();
        results.addAll(identifiedObjects);
        results.addAll(errorObjects);
        // Group the results by index, then by sub index
        Map<Integer, Map<Integer, IdentifiedControlledObject>> resultEntryMap =
                new HashMap<Integer, Map<Integer, IdentifiedControlledObject>>();
        List<List<IdentifiedControlledObject>> finalResult = new ArrayList<List<IdentifiedControlledObject>>();
        for (IndexedObject<IdentifiedControlledObject> indexedIdentifiedObject : results) {
            int index = indexedIdentifiedObject.getIndex();
            int subIndex = indexedIdentifiedObject.getSubIndex();
            IdentifiedControlledObject object = indexedIdentifiedObject.getObject();

            Map<Integer, IdentifiedControlledObject> resultMap = null;
            if (resultEntryMap.containsKey(index)) {
                resultMap = resultEntryMap.get(index);
            }
            else {
                resultMap = new HashMap<Integer, IdentifiedControlledObject>();
            }
            resultMap.put(subIndex, object);
            // Putting the map back registers it for a newly seen index; for a known index it
            // re-stores the same map.
            resultEntryMap.put(index, resultMap);
        }
        for (int index : resultEntryMap.keySet()) {
            List<IdentifiedControlledObject> internalResultList = new ArrayList<IdentifiedControlledObject>();
            for (int subIndex : resultEntryMap.get(index).keySet()) {
                internalResultList.add(resultEntryMap.get(index).get(subIndex));
            }
            finalResult.add(internalResultList);
        }
        return finalResult;
    }

    /**
     * Chooses the error for each invalid form. File-contents problems report the prefix or the
     * file name. Workarea reference problems report the invalid string with the file-contents flag
     * and file name. Any other form falls back to object not found with the specification's
     * display name. The exception always carries the invalid specification string.
     */
    private ObjectIdentificationException generateErrorDetails(SpecificationForm formType,
            IndexedObject<AbstractSpecification> specification) {
        ObjectIdentificationException exception = null;
        AbstractSpecification specificationObject = specification.getObject();
        String spec = specificationObject.getSpecificationString();
        String invalidSpec = specificationObject.getInvalidSpecificationString();
        // Computed once up front because most branches include the file name from the
        // file-contents form in their arguments.
        String fileNameFromFileContentsForm =
                OisUtils.getFileNameFromFileContentsForm(spec, helperData.getFileContentsFormPrefix());
        // An empty name component is reported with the configured file-contents prefix as its only
        // argument.
        if (formType == SpecificationForm.INVALID_FILE_CONTENTS_FORM_NAME_EMPTY) {
            // file contents form should have name component
            String prefix = helperData.getFileContentsFormPrefix();
            String[] errorArgs = { prefix };
            exception = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_FILE_NAME_EMPTY, errorArgs,
                    null, null), invalidSpec);
        }
        else if (formType == SpecificationForm.INVALID_FILE_CONTENTS_FORM_CONTENT_EMPTY) {
            // content should not be empty for file contents form
            String[] errorArgs = { fileNameFromFileContentsForm, invalidSpec };
            exception = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_FILE_CONTENT_EMPTY,
                    errorArgs, null, null), invalidSpec);
        }
        else if (formType == SpecificationForm.INVALID_FILE_CONTENTS_FORM_RECURSIVE) {
            // It should generate error of recurrsive file contents form
            String[] errorArgs = { fileNameFromFileContentsForm };
            exception = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_FILE_CONTENTS_FORM_RECURSIVE,
                    errorArgs, null, null), invalidSpec);
        }
        else if (formType == SpecificationForm.INVALID_FILE_CONTENTS_FORM_IO_EXCEPTION) {
            // It should generate error of IO error in file contents form
            String[] errorArgs = { fileNameFromFileContentsForm };
            exception = new ObjectIdentificationException(
                    new CcmError(ProductAPIErrors.OIS_FILE_CONTENTS_FORM_IO_EXCEPTION, errorArgs, null, null),
                    invalidSpec);
        }
        else if (formType == SpecificationForm.INVALID_WA_REFERENCE_FORM
                || formType == SpecificationForm.INVALID_WA_REFERENCE_FORM_UNCONTROLLED) {
            Serializable[] errorArgs =
                    { invalidSpec, isFileContentsForm(spec),
                            fileNameFromFileContentsForm };
            exception = new ObjectIdentificationException(new CcmError(
                    ProductAPIErrors.OIS_PROJECT_NOT_CONTROLLED_OBJECT, errorArgs, null, null), invalidSpec);
        }
        else if (formType == SpecificationForm.INVALID_WA_REFERENCE_FORM_DIFFERENT_DB) {
            Serializable[] errorArgs =
                    { invalidSpec, isFileContentsForm(spec),
                            fileNameFromFileContentsForm };
            exception = new ObjectIdentificationException(new CcmError(
                    ProductAPIErrors.OIS_PROJECT_OF_DIFFERENT_DB, errorArgs, null, null), invalidSpec);
        }
        else {
            // The fallback adds the display name in front of the three arguments the workarea
            // branches use, so its argument list has four entries.
            Serializable[] errorArgs =
                    { specification.getObject().getDisplayname(), invalidSpec,
                            isFileContentsForm(spec), fileNameFromFileContentsForm };
            exception = new ObjectIdentificationException(new CcmError(
                    ProductAPIErrors.OIS_OBJECT_NOT_FOUND, errorArgs, null, null), invalidSpec);
        }
        return exception;
    }

    /**
     * The error arguments are the identified object's specification string, the invalid string,
     * the file-contents flag and file name taken from the original string, and the expected type,
     * in that order.
     */
    private ObjectIdentificationException generateExceptionForDifferentType(AccSpecificationData data,
            IdentifiedControlledObject result) {
        String originalSpecificationStr = data.getOriginalSpecificationString();
        String invalidStr = data.getInvalidSpecificationString();
        String identifiedSpec = result.getSpecificationString();
        Serializable[] errorArgs =
                { identifiedSpec, invalidStr, isFileContentsForm(originalSpecificationStr),
                        getFileNameFromFileContentsForm(originalSpecificationStr), data.getExpectedObjectType() };
        return new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_TYPE_NOT_AS_EXPECTED,
                errorArgs, null, null), invalidStr);
    }

    /**
     * The display name comes from the original specification, found through the data's index pair
     * with getSpecificationByIndex, so the message names what the user asked for.
     */
    private ObjectIdentificationException generateExceptionForNonIdentifiedObject(AccSpecificationData data) {
        String originalSpec = data.getOriginalSpecificationString();
        String invalidStr = data.getInvalidSpecificationString();
        Serializable[] errorArgs =
                { getSpecificationByIndex(data.getIndex(), data.getSubIndex()).getDisplayname(), invalidStr,
                        isFileContentsForm(originalSpec), getFileNameFromFileContentsForm(originalSpec) };
        return new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_NOT_FOUND, errorArgs,
                null, null), invalidStr);
    }

    /**
     * Checks whether the given string is in FileContents Form.
     * 
     * @param spec
     *            The specification string.
     * @return 1 if the given string is File Contents form; 0 otherwise.
     */
    private int isFileContentsForm(String spec) {
        // Returns an int rather than a boolean because the value is placed in the error arguments,
        // where it is boxed to an Integer.
        return (OisUtils.isFileContentsForm(spec, helperData.getFileContentsFormPrefix())) ? 1 : 0;
    }

    /**
     * Gets the file name from File Contents Form.
     * 
     * @param spec
     *            The specification string.
     * 
     * @return The file name.
     */
    private String getFileNameFromFileContentsForm(String spec) {
        // Delegates to OisUtils with the helper data's file-contents prefix, so helperData must
        // already be loaded.
        return OisUtils.getFileNameFromFileContentsForm(spec, helperData.getFileContentsFormPrefix());
    }
}
