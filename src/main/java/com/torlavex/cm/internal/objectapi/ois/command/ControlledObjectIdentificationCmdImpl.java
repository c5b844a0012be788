/*
 * Identifies controlled objects from textual specifications, an optional selection set and an
 * optional file specification reader, returning one list of identified objects per specification.
 * Setters fill an OptionalParameters holder. executeImpl then builds helper data, fills the
 * original specification map, handles filename-contents specifications, pre-processes the rest
 * into an updated map and hands a ServerCall to the results populator. The module name, function
 * name and RFC argument builders here read the maps, the validator map and the file processor left
 * by those steps, so they only give meaningful values after executeImpl has run them. The helpers
 * receive this command itself, and the protected hooks with pass-through defaults let subclasses
 * narrow object types, errors and pre-processing.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.helper.RestrictedCharactersInObjectNameFound;
import com.torlavex.cm.internal.objectapi.helper.SpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.VersionDelimiterInNameFeatureAware;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;
import com.torlavex.cm.util.GenericsUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * The command passes itself to its helpers as this, so the interfaces it implements let one object
 * supply server call details, build identified objects for each kind of failed specification and
 * report the version-delimiter feature flag.
 */
@Version("%full_filespec: ControlledObjectIdentificationCmdImpl.java,20:java:BJ#1 %")
public class ControlledObjectIdentificationCmdImpl extends StoppableProgressingMessagingCmd implements
        ControlledObjectIdentificationCmd, AccentCallInfo, ObjectCreator, FilenameContentsObjectCreator,
        VersionDelimiterInNameFeatureAware {

    static final String NULL_STRING = "%%%%%NULL_STRING%%%%%";

    static final String DEFAULT_ACCENT_MODULE_NAME = "api_identify_objects";

    private static final long serialVersionUID = 1L;

    /**
     * Session context handed to OisHelperData on each run and to AccentCaller in callAndReturn;
     * also exposed through getClientSessionContext.
     */
    private ClientSessionContext clientContext;

    /**
     * Holds everything the setters collect plus the original and updated specification maps, which
     * executeImpl fills and the RFC argument builders later read.
     */
    private OptionalParameters optionalParameters;

    private ServerSideExecutor serverSideExecutor;

    /**
     * Error definition for invalid specifications; set in the constructor and not reassigned in
     * this class.
     */
    private CcmErrorDef defaultInvalidCcmErrorObject;

    /**
     * Created only when filename-contents specifications are present; while it is null, the RFC
     * argument builders substitute empty maps and an empty CV id list.
     */
    private FilenameObjectSpecificationsProcessor fileSpecificationsProcessor;

    /**
     * Single creator built in the constructor; every createObjectFor method below forwards to it.
     */
    private ObjectCreatorImpl objectCreator;

    /**
     * Built in executeImpl; getSpecificationsWithValidatorMap, and through it
     * doPostProcessingOnResults and getOtherRFCArguments, needs it to exist first.
     */
    private ObjectSpecificationsPreProcessorImpl objectSpecificationsPreProcessor;

    /**
     * Created per run from the raw specification list; helpers reach it through
     * getInformationPopulator.
     */
    private InformationPopulator informationPopulator;

    private ResultsPopulatorImpl resultsPopulator;

    /**
     * Null until executeImpl calls populateOisHelperData; getSpecificationType and getRFCArguments
     * read it, so they need a run to have started.
     */
    private OisHelperData oisHelperData;

    public ControlledObjectIdentificationCmdImpl(ClientSessionContext clientContext, RemoteSessionLocator remoteLocator,
            ServerSideExecutor serverSideExecutor) {
        super(remoteLocator);
        this.clientContext = clientContext;
        this.serverSideExecutor = serverSideExecutor;
        // Each command gets its own parameter holder, so values given to the setters belong to
        // this instance only.
        this.optionalParameters = new OptionalParameters();
        defaultInvalidCcmErrorObject = ProductAPIErrors.OIS_INVALID_OBJECT_SPECIFICATION;
        objectCreator = new ObjectCreatorImpl();
    }

    /**
     * Populates ois helper data which are to be used in different places.
     * 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private void populateOisHelperData() throws ServerCommunicationException, BusinessLogicException {
        // Rebuilt on every run so the version-delimiter flag and the current working directory
        // reflect the current parameters; isFeatureAware returns true here unless a subclass
        // overrides it.
        oisHelperData = new OisHelperData(clientContext);
        oisHelperData.setVersionDelimiterInNameFeatureAwareByIdentificationCommand(isFeatureAware());
        oisHelperData.setCurrentWorkingDirectory(getOptionalParameters().getCurrentWorkingDirectory());
    }

    public ControlledObjectIdentificationCmd setObjectSpecifications(List<String> objectSpecifications) {
        // Input rejected by the utility check is ignored and the command is still returned for
        // chaining; this setter calls addAll on the parameters' list, whereas the other setters
        // call a set method.
        if (ObjectSpecificationUtils.isNotNullAndEmpty(objectSpecifications)) {
            optionalParameters.getObjectSpecifications().addAll(objectSpecifications);
        }
        return this;
    }

    public ControlledObjectIdentificationCmd setSelectionSet(List<ControlledObject> list) {
        // When the utility check rejects the list, any earlier selection set stays in place.
        if (ObjectSpecificationUtils.isNotNullAndEmpty(list)) {
            optionalParameters.setSelectionSetObjects(list);
        }
        return this;
    }

    public ControlledObjectIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader reader) {
        if (ObjectSpecificationUtils.isNotNull(reader)) {
            optionalParameters.setFileObjectSpecificationsReader(reader);
        }
        return this;
    }

    public ControlledObjectIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
        // Same guard: a rejected collection leaves the earlier attribute names unchanged.
        if (ObjectSpecificationUtils.isNotNullAndEmpty(attributeNames)) {
            optionalParameters.setAttributeNames(attributeNames);
        }
        return this;
    }

    @Override
    public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> execute()
            throws BusinessLogicException, ServerCommunicationException {
        // Unchecked cast of the Object produced by the inherited executeTemplate to the nested
        // list type declared by ControlledObjectIdentificationCmd.
        return (List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) executeTemplate();
    }

    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener,
            SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // Runs first so that oisHelperData is set before any helper given this command can reach
        // getSpecificationType or getRFCArguments, both of which read it.
        populateOisHelperData();

        List<String> objectSpecifications = optionalParameters.getObjectSpecifications();

        Map<String, List<String>> originalObjectSpecificationsMap = optionalParameters.getOriginalObjectSpecificationsMap();

        Map<String, List<String>> updatedObjectSpecificationsMap = optionalParameters.getUpdatedObjectSpecificationsMap();

        informationPopulator = new InformationPopulator(this, objectSpecifications);

        // Fills the original map from the raw list; the filename step below reads that map, so
        // this call must come first.
        informationPopulator.populateObjectSpecificationsMap(originalObjectSpecificationsMap);

        informationPopulator.populateIndicesList();

        // Only acts when the original map holds filename-contents specifications, and it must run
        // before the RFC arguments are built, since those read the processor's maps.
        preProcessFilenameObjectSpecifications();

        objectSpecificationsPreProcessor = new ObjectSpecificationsPreProcessorImpl(this);

        // Produces the updated map and the validator map that post-processing and
        // getOtherRFCArguments look up by specification string.
        objectSpecificationsPreProcessor.process(originalObjectSpecificationsMap, updatedObjectSpecificationsMap);

        resultsPopulator = new ResultsPopulatorImpl(this);

        // ServerCall gets both listeners and the helper data; the populator's result is returned
        // as a plain Object for the inherited template to pass on.
        ServerCall sCall = new ServerCall(this, progressListener, messageListener, oisHelperData);

        return resultsPopulator.populateResults(sCall);
    }

    private void preProcessFilenameObjectSpecifications() throws ServerCommunicationException, BusinessLogicException {
        // The key is the enum's string form, the same key format used throughout the specification
        // maps.
        if (optionalParameters.getOriginalObjectSpecificationsMap()
                .containsKey(ObjectSpecificationType.FILENAME_CONTENTS_TYPE.toString())) {
            List<String> filenameContentsSpecifications = optionalParameters.getOriginalObjectSpecificationsMap().get(
                    ObjectSpecificationType.FILENAME_CONTENTS_TYPE.toString());
            fileSpecificationsProcessor = new FilenameObjectSpecificationsProcessor(this,
                    filenameContentsSpecifications, optionalParameters.getFileObjectSpecificationsReader());
            fileSpecificationsProcessor.process();
        }
    }

    protected boolean isSpecificationTypeProcessedByAccent(String specificationType) {
        // A type counts as handled by the server call only if it appears in the list below;
        // subclasses change this by overriding getResolvableSpecificationTypes.
        return getResolvableSpecificationTypes().contains(specificationType);
    }

    protected List<String> getResolvableSpecificationTypes() {
        // Four types: four-part object names, CV id references, project references and work-area
        // references; a new fixed-size list is built on each call.
        return Arrays.asList(ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE.toString(),
                ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString(),
                ObjectSpecificationType.PROJECT_REFERENCE_SPECIFICATION_TYPE.toString(),
                ObjectSpecificationType.WORKAREA_REFERENCE_TYPE.toString());
    }

    protected String getSpecificationType(String specification) {
        // The global classifier runs first, and the finer checks below run only when it reports
        // invalid, in this order, so a string matching both the project-reference and work-area
        // forms is typed as a project reference.
        String specificationType = ObjectSpecificationUtils.getGlobalSpecificationType(specification, oisHelperData);
        if (specificationType.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString())) {
            if (ObjectSpecificationUtils.isProjectReferenceSpecification(specification, oisHelperData)) {
                return ObjectSpecificationType.PROJECT_REFERENCE_SPECIFICATION_TYPE.toString();
            } else if (ObjectSpecificationUtils.isWorkAreaReferenceForm(specification, oisHelperData)) {
                return ObjectSpecificationType.WORKAREA_REFERENCE_TYPE.toString();
            } else if (ObjectSpecificationUtils.isInvalidWorkAreaReferenceForm(specification, oisHelperData)) {
                return ObjectSpecificationType.INVALID_WORKAREA_REFERENCE_TYPE.toString();
            } else if (ObjectSpecificationUtils.isIllegalWorkAreaReferenceForm(specification, oisHelperData)) {
                return ObjectSpecificationType.INVALID_WORKAREA_REFERENCE_TYPE.toString();
            } else {
                return ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString();
            }
        }
        return specificationType;
    }

    protected CcmErrorDef getCcmErrorDefForInvalidSpecification() {
        // Returns the definition fixed at construction; a subclass can override this to report a
        // different invalid-specification error.
        return defaultInvalidCcmErrorObject;
    }

    /**
     * Assembles the results from different intermediate internal data.
     * 
     * @param otherResults first lists of list results.
     * @param twowayStackResults second result list of list results.
     * @param indices indices list
     * @return the LIST in LIST result after assembling the data.
     */
    public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> assembleSpecificationsResults(
            List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> otherResults,
            List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> twowayStackResults,
            List<Integer> indices) {
        List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> resultsMAIN = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();

        // The output size starts from otherResults and is then raised by the two checks below.
        int totalResultEntries = 0;

        if (ObjectSpecificationUtils.isNotNullAndEmpty(otherResults)) {
            totalResultEntries = otherResults.size();
        }

        if (ObjectSpecificationUtils.isNotNullAndEmpty(twowayStackResults)) {
            // When the stack results are longer, the two sizes are added rather than maxed, so 1
            // other result and 3 stack results give 4 slots.
            if (totalResultEntries < twowayStackResults.size()) {
                totalResultEntries = totalResultEntries + twowayStackResults.size();
            }
        }

        // The largest index plus one must fit, so indices [0, 5] force at least 6 slots even if
        // both lists are shorter.
        if (ObjectSpecificationUtils.isNotNullAndEmpty(indices)) {
            int indicesSizeReflectedInt = Collections.max(indices) + 1;
            if (totalResultEntries <= indicesSizeReflectedInt) {
                totalResultEntries = indicesSizeReflectedInt;
            }
        }

        // Every slot starts as an empty list, so positions left unfilled come back empty instead
        // of null.
        for (int i = 0; i < totalResultEntries; i++) {
            List<IdentifiedControlledObject<ControlledObject>> sublist = new ArrayList<IdentifiedControlledObject<ControlledObject>>();
            resultsMAIN.add(sublist);
        }

        // Each stack result goes to the slot its index names, pairing indices and
        // twowayStackResults position by position; indices must be non-null and no longer than
        // twowayStackResults.
        for (int i = 0; i < indices.size(); i++) {
            resultsMAIN.set(indices.get(i), twowayStackResults.get(i));
        }

        if (ObjectSpecificationUtils.isNotNullAndEmpty(otherResults)) {
            // At the first empty slot, each non-empty entry of otherResults is copied into the
            // slot of its own position j, and then the loop stops; a non-empty slot leaves
            // levelcount at 0 and the loop moves on.
            for (int i = 0; i < resultsMAIN.size(); i++) {
                List<? extends IdentifiedControlledObject<? extends ControlledObject>> listElement = resultsMAIN
                        .get(i);
                int levelcount = 0;
                if (ObjectSpecificationUtils.isNullOrEmpty(listElement)) {
                    for (int j = 0; j < otherResults.size(); j++) {
                        List<? extends IdentifiedControlledObject<? extends ControlledObject>> element = otherResults
                                .get(j);
                        if (ObjectSpecificationUtils.isNotNullAndEmpty(element)) {
                            resultsMAIN.set(levelcount, otherResults.get(levelcount));
                        }
                        levelcount++;
                    }
                }
                // Example: otherResults [A, B], stack [X] and indices [2] give 3 slots with X at
                // 2; slot 0 is empty, so A and B fill slots 0 and 1 and the result is [A, B, X].
                if (levelcount == otherResults.size()) {
                    break;
                }
            }
        }
        return resultsMAIN;
    }

    public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> removeEmptyElements(
            List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> results) {
        List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> listOfListOfObjects = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
        // The unchecked casts only widen the wildcard types so that elements can be added to the
        // new outer list; the input list is only read.
        ListIterator<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> iterator = GenericsUtils
                .uncheckedCast(results.listIterator());
        while (iterator.hasNext()) {
            List<? extends IdentifiedControlledObject<? extends ControlledObject>> list = GenericsUtils
                    .uncheckedCast(iterator.next());
            // Keeps each non-empty inner list in its original order and drops empty ones, so the
            // result can be shorter than the input.
            if (!list.isEmpty()) {
                listOfListOfObjects.add(list);
            }
        }
        return listOfListOfObjects;
    }

    public String getModuleName() {
        // Fixed module constant; a subclass can override this to target another module while
        // keeping the same argument builders.
        return DEFAULT_ACCENT_MODULE_NAME;
    }

    public String getFunctionName() {
        return "ApiIdentifyAsControlledObjects";
    }

    public List<RFC_Argument> getDefaultRFCArguments() {
        List<RFC_Argument> arguments = new ArrayList<RFC_Argument>();

        // Arguments go in a fixed order: original map, updated map, file map, updated file map,
        // then attribute names, five in total.
        arguments.add(JrfcConverter.asMapWithStringAndStringList(optionalParameters
                .getOriginalObjectSpecificationsMap()));

        arguments.add(JrfcConverter.asMapWithStringAndStringList(optionalParameters
                .getUpdatedObjectSpecificationsMap()));

        if (fileSpecificationsProcessor != null) {
            arguments.add(JrfcConverter.asMapWithStringAndStringList(fileSpecificationsProcessor
                    .getFileObjectSpecificationsMap()));

            arguments.add(JrfcConverter.asMapWithStringAndStringList(fileSpecificationsProcessor
                    .getUpdatedFileObjectSpecificationsMap()));
        } else {
            // Two empty maps keep the argument count and positions the same when no
            // filename-contents specifications were processed.
            arguments.add(JrfcConverter.asMapWithStringAndStringList(new HashMap<String, List<String>>()));
            arguments.add(JrfcConverter.asMapWithStringAndStringList(new HashMap<String, List<String>>()));
        }

        // Copies the caller's attribute names so the two names added below stay out of
        // optionalParameters; cvtype and name are always appended, even if the caller already
        // listed them.
        List<String> attributeNames = new ArrayList<String>(optionalParameters.getAttributeNames());
        attributeNames.add("cvtype");
        attributeNames.add("name");

        arguments.add(JrfcConverter.asAccStringArray(attributeNames));

        return arguments;
    }

    public List<RFC_Argument> getRFCArguments() throws ServerCommunicationException, NumberFormatException,
            BusinessLogicException {
        List<RFC_Argument> arguments = new ArrayList<RFC_Argument>();

        // The first argument holds the CV id references from the updated map, converted using the
        // prefix from oisHelperData, so populateOisHelperData must already have run.
        arguments
                .add(JrfcConverter
                        .asCvArray(ObjectSpecificationUtils
                                .cvIdAsIntegers(
                                        optionalParameters.getUpdatedObjectSpecificationsMap().get(
                                                ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString()),
                                        oisHelperData.getCvIdReferencePrefix())));

        // Defaults to an empty list so the second argument is still built when no filename
        // processor exists.
        List<String> htpCvIds = Arrays.asList(new String[] {});
        if (fileSpecificationsProcessor != null) {
            htpCvIds = fileSpecificationsProcessor.getFileObjectSpecificationsMap().get(
                    ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString());
        }

        arguments.add(JrfcConverter.asCvArray(ObjectSpecificationUtils.cvIdAsIntegers(htpCvIds,
                oisHelperData.getCvIdReferencePrefix())));

        // The project CV ids from work-area references come last, giving three arguments in this
        // order unless a subclass overrides getOtherRFCArguments.
        arguments.addAll(getOtherRFCArguments());
        return arguments;
    }

    public List<RFC_Argument> getOtherRFCArguments() {
        List<RFC_Argument> arguments = new ArrayList<RFC_Argument>();

        // Uses the original map together with the validator map, so the pre-processor built in
        // executeImpl must already exist.
        List<Integer> projectCvids = ObjectSpecificationUtils.getProjectCvIdsFromWorkAreaReferenceSpecifications(
                optionalParameters.getOriginalObjectSpecificationsMap(), getSpecificationsWithValidatorMap());
        arguments.add(JrfcConverter.asCvArray(projectCvids));
        return arguments;
    }

    public Object callAndReturn(String moduleName, String functionName, RFC_Argument[] arguments)
            throws BusinessLogicException, ServerCommunicationException {
        // The module, function and arguments are passed through unchanged under this command's
        // client context, and the result comes back as a list of lists of identified objects.
        return AccentCaller.returnAsListOfListOfIdentifiedControlledObjects(clientContext, moduleName, functionName,
                arguments);
    }

    protected List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> doPostProcessingOnResults(
            List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> results) {
        List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> updatedResults = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
        for (List<? extends IdentifiedControlledObject<? extends ControlledObject>> list : results) {
            List<IdentifiedControlledObject<? extends ControlledObject>> updatedList = new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>();
            for (IdentifiedControlledObject<? extends ControlledObject> identifiedObject : list) {
                // Every element is cast to IdentifiedControlledObjectImpl, so the results must
                // come from that implementation.
                IdentifiedControlledObjectImpl identifiedObjectImpl = (IdentifiedControlledObjectImpl) identifiedObject;
                // Only objects that already carry an error are examined; successful ones pass
                // through unchanged.
                if (identifiedObjectImpl.getErrorDetails() != null) {
                    String specification = identifiedObjectImpl.getSpecificationString();
                    SpecificationValidator specificationValidator = getSpecificationsWithValidatorMap().get(
                            specification);
                    // Looks up the validator recorded for this exact specification string; if it
                    // found restricted characters, the existing error is replaced with the
                    // restricted-characters error for that specification.
                    if (specificationValidator instanceof RestrictedCharactersInObjectNameFound) {
                        RestrictedCharactersInObjectNameFound restrictedCharactersInObjectNameFound = (RestrictedCharactersInObjectNameFound) specificationValidator;
                        if (restrictedCharactersInObjectNameFound.foundRestrictedCharacters()) {
                            ObjectIdentificationException errorDetails = new ObjectIdentificationException(new CcmError(
                                    ProductAPIErrors.OIS_OBJECT_NAME_CONTAINING_RESTRICTED_CHARACTERS), specification);
                            identifiedObjectImpl.setErrorDetails(errorDetails);
                        }
                    }
                }
                // Objects are changed in place; only the outer and inner lists are new copies.
                updatedList.add(identifiedObjectImpl);
            }
            updatedResults.add(updatedList);
        }
        return updatedResults;
    }

    protected Map<String, SpecificationValidator> getSpecificationsWithValidatorMap() {
        // Delegates to the pre-processor, which stays null until executeImpl builds it.
        return objectSpecificationsPreProcessor.getSpecificationsWithValidatorMap();
    }

    protected OptionalParameters getOptionalParameters() {
        return optionalParameters;
    }

    protected ServerSideExecutor getServerSideExecutor() {
        return serverSideExecutor;
    }

    public ClientSessionContext getClientSessionContext() {
        return clientContext;
    }

    /**
     * Null when the run had no filename-contents specifications.
     */
    protected FilenameObjectSpecificationsProcessor getFilenameObjectSpecificationsProcessor() {
        return fileSpecificationsProcessor;
    }

    protected InformationPopulator getInformationPopulator() {
        return informationPopulator;
    }

    protected ResultsPopulatorImpl getResultsPopulator() {
        return resultsPopulator;
    }

    protected List<String> doPreProcessingOnObjectSpecifications(List<String> objectSpecifications)
            throws ServerCommunicationException, BusinessLogicException {
        // Pass-through hook that returns its input; subclasses may override it to rewrite the
        // specifications.
        return objectSpecifications;
    }

    protected List<String> doPreProcessingOnInvalidSpecifications(List<String> invalidSpecifications)
            throws ServerCommunicationException, BusinessLogicException {
        // Pass-through hook for the invalid specifications, with the same override pattern as the
        // one above.
        return invalidSpecifications;
    }

    /**
     * Returns true if the specification resolves to multiple entries, else returns false. Default implementation
     * returns false.
     * 
     * @param specification specification.
     * @return returns true if the specification resolves to multiple entries, else returns false.
     */
    protected boolean willSpecificationResolvesToMultipleEntries(String specification) {
        return false;
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForInvalidSpecification(
            String specification, ObjectIdentificationException objectIdentificationException) {
        // Each creator in this group forwards its arguments unchanged to the shared
        // ObjectCreatorImpl.
        return objectCreator.createObjectForInvalidSpecification(specification, objectIdentificationException);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForNullSpecification(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createObjectForNullSpecification(specification, objectIdentificationException);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForEmptySpecification(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createObjectForEmptySpecification(specification, objectIdentificationException);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForObjectNameSpecification(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createObjectForObjectNameSpecification(specification, objectIdentificationException);
    }

    public IdentifiedControlledObject<? extends ControlledObject> createObjectForSelectionSetReference(
            ControlledObject controlledObject, String specification,
            ObjectIdentificationException objectIdentificationException) throws BusinessLogicException,
            ServerCommunicationException {
        return objectCreator.createObjectForSelectionSetReference(controlledObject, specification,
                objectIdentificationException);
    }

    public IdentifiedControlledObject<? extends ControlledObject> createObjectForInvalidFilenameContentsForm(
            ControlledObject controlledObject, ObjectIdentificationException objectIdentificationException)
            throws BusinessLogicException, ServerCommunicationException {
        return objectCreator.createObjectForInvalidFilenameContentsForm(controlledObject, objectIdentificationException);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForNullOrEmptyFilename(
            String specification, ObjectIdentificationException objectIdentificationException) {
        // The four list-returning filename-contents cases all pass a null controlled object with
        // the error and specification, so they differ only in the exception their caller supplies.
        return objectCreator.createIdentifiedObjects(null, objectIdentificationException, specification);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForNullSpecificationsReader(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createIdentifiedObjects(null, objectIdentificationException, specification);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForNullSpecificationList(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createIdentifiedObjects(null, objectIdentificationException, specification);
    }

    public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForFilenameContentsForEmptySpecificationList(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createIdentifiedObjects(null, objectIdentificationException, specification);
    }

    public IdentifiedControlledObject<? extends ControlledObject> createObjectForFilenameContentsForNullSpecificiation(
            String specification, ObjectIdentificationException objectIdentificationException) {
        // Single-object counterparts of the cases above, also with a null controlled object.
        return objectCreator.createIdentifiedObject(null, objectIdentificationException, specification);
    }

    public IdentifiedControlledObject<? extends ControlledObject> createObjectForFilenameContentsForEmptySpecificiation(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createIdentifiedObject(null, objectIdentificationException, specification);
    }

    public IdentifiedControlledObject<? extends ControlledObject> createObjectForFilenameContentsForObjectNameSpecificiation(
            String specification, ObjectIdentificationException objectIdentificationException) {
        return objectCreator.createIdentifiedObject(null, objectIdentificationException, specification);
    }

    public boolean isFeatureAware() {
        // Fixed true here; populateOisHelperData copies this value into the helper data on each
        // run.
        return true;
    }

    /**
     * Returns true if the controlled object is of the desired type, else returns false. Default implementation returns
     * true.
     * 
     * @param controlledObject object to be tested.
     * @return returns true if the controlled object is of the desired type, else returns false. Default implementation
     *         returns true.
     */
    protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject) {
        return true;
    }

    /**
     * Overridden to return type casted controlled object of the desired type. Default implementation returns the
     * controlled object that was passed.
     * 
     * @param controlledObject controlled object to be type casted.
     * @return returns type casted controlled object of the desired type.
     */
    protected ControlledObject typeCastToDesiredObject(ControlledObject controlledObject) {
        return controlledObject;
    }

    /**
     * Overridden to return the desired error details when object of mismatched type is specified either through a
     * selection set or specified as a specification. Default implementation returns null.
     * 
     * @return returns the error details when object of mismatched type is specified either through a selection set or
     *         specified as a specification.
     */
    protected CcmErrorDef getErrorDetailsForObjectMismatch() {
        return null;
    }

    public OisHelperData getOisHelperData() {
        // Null before the first run; each run replaces it with fresh helper data.
        return oisHelperData;
    }
}
