/*
 * Turns a list of user object specifications into one list of identified objects per
 * specification, doing client-side work before handing the rest to the server. executeImpl tags
 * each specification with its input position, resolves to-version specifications locally, and
 * groups the others by the form SpecificationFormIdentificationCmd reports. The grouped map is
 * then rewritten in a fixed order: file-contents entries are expanded into the lines the reader
 * returns, work-area paths are resolved through CvmInternalApi, and project-reference strings get
 * Unix separators. The map and a working-directory specification go to the server, and local
 * results and file read failures are then merged back by position.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.internal.objectapi.workarea.ProjectAndRelativePath;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.FileSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.OisHelperData;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.ToVersionSpecification;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * <p>Client side of the controlled object identification. The specifications are organized by
 * specification form, file contents forms and work area reference forms are resolved on the client,
 * and the organized specifications are then identified on the server.</p>
 * 
 * <p>Each specification results in a list of {@link IdentifiedControlledObject} instances within the
 * returned list. To-version specifications are resolved on the client only.</p>
 */
@Version(value="%full_filespec: ControlledObjectIdentificationCmdImpl.java,12:java:BJ#2 %")
public class ControlledObjectIdentificationCmdImpl extends StoppableProgressingMessagingCmd 
										           implements ControlledObjectIdentificationCmd{
	
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(ControlledObjectIdentificationCmdImpl.class.getName());

	/**
	 * Supplies the database context used for helper data, for the 7.0 check and for resolving
	 * work-area paths through CvmInternalApi.
	 */
	private ClientSessionContext 					context				  	 = null;
	/**
	 * Runs the internal identification command remotely in callServer.
	 */
	private ServerSideExecutor   					serverSideExecutor   	 = null;
	/**
	 * Rebuilt at the start of every executeImpl run, so delimiter and separator values are only
	 * valid after that point.
	 */
	private OisHelperData                           helperData               = null;
	
	/**
	 * Required input; executeImpl rejects null, while an empty list simply yields an empty result
	 * from the server call.
	 */
	private List<? extends AbstractSpecification>   specifications           = null;
	private List<ControlledObject> 					selectionSetObjects 	 = null;
	/**
	 * Used only for file-contents specifications, to turn a file name into the specification
	 * strings it holds.
	 */
	private FileSpecificationsReader                reader                   = null;
	/**
	 * Used both to build the working-directory specification and to make relative work-area paths
	 * absolute in getNormalizedPath.
	 */
	private String 									cwd				 	 	 = null;
		
	
	/**
	 * File read failures keyed by the file-contents specification's own index and sub-index, so
	 * they can be attached to the matching result after the server call.
	 */
	private List<IndexedObject<IOException>> indexedIoExceptions = new ArrayList<>();
	
	/**
	 * A constructor used for initializing context and the server side executor
	 * 
	 * @param context The client session context
	 * @param locator Provides the remote session id
	 * @param serverSideExecutor Executes the command on the server
	 */
	public ControlledObjectIdentificationCmdImpl(ClientSessionContext context, RemoteSessionLocator locator, ServerSideExecutor serverSideExecutor) {
		// The locator goes to the superclass, which owns the remote session handling.
		super(locator);
		
		this.context = context;
		this.serverSideExecutor = serverSideExecutor;
	}
	
	@Override
	public ControlledObjectIdentificationCmdImpl setSpecifications(List<? extends AbstractSpecification> specifications) {
		// Stored as given; the list is only read later, when execute runs.
		this.specifications = specifications;
		
		return this;
	}
	
	@Override
	public ControlledObjectIdentificationCmdImpl setSelectionSetObjects(List<ControlledObject> selectionSetObjects) {
		this.selectionSetObjects = selectionSetObjects;
		
		return this;
	}

	@Override
	public ControlledObjectIdentificationCmdImpl setClientCurrentWorkingDirectory(String cwd) {
		// A null or empty value disables relative path expansion and the working-directory
		// specification.
		this.cwd = cwd;
		
		return this;
	}

	@Override
	public ControlledObjectIdentificationCmdImpl setFileSpecificationsReader(FileSpecificationsReader reader) {
		// Only needed if some specification is in file-contents form; otherwise it is never
		// called.
		this.reader = reader;
		
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<List<IdentifiedControlledObject>> execute() throws BusinessLogicException, ServerCommunicationException {
		// The unchecked cast matches the list of per-specification result lists that executeImpl
		// builds.
		return (List<List<IdentifiedControlledObject>>) executeTemplate();
	}

	@Override
	protected Object executeImpl(RemoteProgressListener remoteProgressListener, RemoteMessageListener remoteMessageListener,
			SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
		
		// Only null is rejected here; individual bad specifications are not thrown, but routed to
		// invalid forms or given error details.
		if (specifications == null) {
			throw new IllegalArgumentException("Specifications cannot be null.");
		}
		
		// Must come first: every later step reads delimiters and separators from this helper data.
		helperData = new OisClientHelperDataImpl(context);
		// Clears failures left by an earlier run of the same command instance, which would
		// otherwise be mapped onto the new results.
		indexedIoExceptions.clear();
		
		if (LOGGER.isLoggable(Level.FINE)) {
			StringBuilder sb = new StringBuilder();
			
			sb.append("OIS client helper data: ").append(helperData.getLoggingInformation());
			sb.append("Client specified specifications: ").append(specifications);
			sb.append("Client's current working directory: ").append(cwd);
			sb.append("Selection set objects: ").append(selectionSetObjects);
			sb.append("File specifications reader: ").append(reader);
			
			LOGGER.log(Level.FINE, sb.toString());
		}
		
		// Each entry gets its input position as index and 0 as sub-index; the index is what later
		// puts results back in order.
		List<IndexedObject<AbstractSpecification>> indexedSpecs = getAsIndexedSpecifications();
		Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> mappedSpecs = new HashMap<>();
		List<IndexedObject<IdentifiedControlledObject>> identifiedToVerSpecs = new ArrayList<>();
		SpecificationFormIdentificationCmd formIdentifier = new SpecificationFormIdentificationCmd(helperData);
		
		for (IndexedObject<AbstractSpecification> indexedSpec: indexedSpecs) {
			// To-version specifications are answered entirely here and never added to the map sent
			// to the server.
			if (indexedSpec.getObject() instanceof ToVersionSpecification) {
				IdentifiedControlledObject identified = getIdentifiedObjectForToVersionSpecification(indexedSpec.getObject());
				IndexedObject<IdentifiedControlledObject> toVersionIndexedObject = new IndexedObject<>(indexedSpec.getIndex(), indexedSpec.getSubIndex(), identified);
				
				identifiedToVerSpecs.add(toVersionIndexedObject);
			} else {
				// Every other specification is grouped by the form reported for it; the map keeps
				// insertion order within each form.
				SpecificationForm form = formIdentifier.identifySpecificationForm(indexedSpec.getObject());
				
				insertSpecificationInMap(mappedSpecs, indexedSpec, form);
			}
		}
			
		LOGGER.log(Level.FINEST, "Specifications organized by specification forms (before client side specifications processing):\n" + mappedSpecs);
	
		// Rewrites the map in place: file-contents and work-area keys are removed and their
		// entries moved under other forms.
		processClientSideSpecifications(mappedSpecs);
		
		LOGGER.log(Level.FINE, "Specifications organized by specification forms (after client side specifications processing):\n" + mappedSpecs);
		
		// Computed after the map is processed; it is null unless the working directory resolves to
		// a live, controlled location for this database.
		AbstractSpecification cwdSpecification = getCurrentWorkingDirectorySpecification();
		LOGGER.log(Level.FINE, "Client's CWD specification: " + cwdSpecification);
		
		List<List<IdentifiedControlledObject>> identifiedObjects = callServer(mappedSpecs, cwdSpecification, 
        															          remoteProgressListener, remoteMessageListener,
        															          sessionId);
		
		// Now add the objects identified retrieved from client side OIS processing to main list
		
		for (IndexedObject<IdentifiedControlledObject> obj : identifiedToVerSpecs) {
			// Entries were collected in ascending input order, so inserting each one at its own
			// index restores the original order. Example: inputs [A, T, B] with T a to-version
			// spec; the server returns [rA, rB], and inserting T's result at index 1 gives [rA,
			// rT, rB].
			identifiedObjects
			.listIterator(obj.getIndex())
			.add(Collections.singletonList(obj.getObject()));
		}
		
		// Now, we need to map any IOException that were caught while trying to find identified object
		// corresponding to that specification. We'll map back with the identified object list returned
		// after server-side OIS processing
		
		for (IndexedObject<IOException> ioObj : indexedIoExceptions) {
			// These indices refer to the merged list, which is why this loop runs after the
			// to-version results are spliced in.
			int outterListIndex = ioObj.getIndex();
			int innerListIndex  = ioObj.getSubIndex();
						
			IdentifiedControlledObject identifiedObject = identifiedObjects
															.get(outterListIndex)
															.get(innerListIndex);
			
			// Wraps the error details already on that result together with the caught IOException,
			// so the read failure reaches the caller.
			ObjectIdentificationException ex = new ObjectIdentificationException(identifiedObject.getErrorDetails(), ioObj.getObject());
			
			((IdentifiedControlledObjectImpl)identifiedObject).setErrorDetails(ex);
		}
		
		LOGGER.log(Level.FINE, "Identified objects returned from client OIS layer: " + identifiedObjects);
		
		return identifiedObjects;
	}
	
	private List<IndexedObject<AbstractSpecification>> getAsIndexedSpecifications() {
		// Pre-sized to the input, since exactly one indexed entry is made per specification.
		List<IndexedObject<AbstractSpecification>> indexedSpecs = new ArrayList<>(specifications.size());
		int index = 0; // All sub indexes will be 0 for input, since each element corresponds to user specified data
		
		for (AbstractSpecification spec : specifications) {
			IndexedObject<AbstractSpecification> indexedSpec = new IndexedObject<>(index, 0, spec);
			
			indexedSpecs.add(indexedSpec);
			
			index++;
		}
		
		return indexedSpecs;
	}
	
	/**
	 * Appends to the list for the form, creating it on first use; duplicates are kept, since each
	 * entry carries its own index.
	 */
	private void insertSpecificationInMap(Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> specsMap, IndexedObject<AbstractSpecification> spec, SpecificationForm form) {
		List<IndexedObject<AbstractSpecification>> specs = specsMap.get(form);
		
		if (specs == null) {
			specs = new ArrayList<>();
			specsMap.put(form, specs);
		}
		
		specs.add(spec);
	}
	
	private AbstractSpecification getCurrentWorkingDirectorySpecification() {
		// Work-area paths resolve only in a 7.0 context (CvmInternalApi), as WorkAreaReferenceSpecificationValidator checks.
		if (cwd != null && context.is70Context()) { 
			// Resolves the working directory the same way processForWaReferenceForm resolves
			// work-area paths.
			ProjectAndRelativePath cwdProjectAndRelativePath = CvmInternalApi.getProjectAndRelativePath(context, cwd);
			
			// An uncontrolled or foreign working directory gives no default specification rather
			// than an error.
			if (cwdProjectAndRelativePath.notForThisDatabase() || cwdProjectAndRelativePath.isUncontrolled()) {
				LOGGER.log(Level.FINE, "The CWD does not resolve to a controlled object or not for this database.");
				
				return null;
			} else if (cwdProjectAndRelativePath.isObsolete()) {
				LOGGER.log(Level.FINE, "The CWD does resolve to a obsolete work area.");
				
				return null;
			} else {
				String relativePath = cwdProjectAndRelativePath.getObjectRelativePath();
				String cwdSpecification = null;
				
				// An empty relative path means the working directory is the project root, so the
				// project itself is the specification.
				if (StringUtils.isNullOrBlank(relativePath)) {
					LOGGER.log(Level.FINE, "The CWD's relative path is empty.");
					
					// We want to return the object name form pointing to the root (i.e. the proj fullname in object name form)
					
					cwdSpecification = convertFullNameToObjectName(cwdProjectAndRelativePath.getProjectFullname());
				} else {
					// Builds relative path, special delimiter, then the project in object-name
					// form, the same layout processForWaReferenceForm produces for a resolved
					// path.
					StringBuilder sb = new StringBuilder();
					
					sb.append(relativePath);
					sb.append(helperData.getSpecialDelimiter());
					sb.append(convertFullNameToObjectName(cwdProjectAndRelativePath.getProjectFullname()));
					
					// Windows separators are replaced so the relative path part uses Unix
					// separators only.
					cwdSpecification = sb.toString()
									.replace(helperData.getDirectorySeparatorForWindows(), 
											 helperData.getDirectorySeparatorForUnix());
				}
				
				return new ControlledObjectSpecification(cwdSpecification, null);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Builds the result for a to-version specification without a server call. The version starts
	 * as the whole string, and the prepared error is attached only when a check fails.
	 */
	private IdentifiedControlledObject getIdentifiedObjectForToVersionSpecification(AbstractSpecification abstractSpec) {
		String spec = abstractSpec.getSpecificationString();
		// Starts with every constructor value null; only the specification string, name, version
		// and error details are filled in below.
		IdentifiedVersionedObjectImpl identifiedObj = new IdentifiedVersionedObjectImpl(null, null, null, null, null);
		
		identifiedObj.setSpecificationString(spec);
		identifiedObj.setVersion(spec);
		
		// One error instance is prepared up front and reused by every rejecting branch below, each
		// carrying the original string.
		ObjectIdentificationException ex = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_INVALID_VALUE_FOR_TO_VERSION_SPEC, new Serializable[] {spec}, null, null),
																			 spec);
		
		// Reject anything containing the special delimiter or a directory separator
		
		if (spec.contains(helperData.getSpecialDelimiter()) || 
			spec.contains(helperData.getDirectorySeparatorForUnix()) ||
			spec.contains(helperData.getDirectorySeparatorForWindows())) {
			identifiedObj.setErrorDetails(ex);
			
			return identifiedObj;
		}
		
		// Try to split on field delimiter. More than two parts is a bad value. Return right away
		
		String[] vals = spec.split(Pattern.quote(helperData.getFieldDelimiter()));
		
		// Java's split drops trailing empty parts, so a string ending in the field delimiter
		// yields one part and falls through to the database version check.
		if (vals.length > 2) {
			identifiedObj.setErrorDetails(ex);
			
			return identifiedObj;
		} else if (vals.length == 2) {
			// Exactly two parts set the name and version; a blank side, such as a string starting
			// with the delimiter, fails and gets the error.
			if (!updateNameAndVersion(identifiedObj, vals)) {
				identifiedObj.setErrorDetails(ex);
			}
			
			return identifiedObj;
		} 
		
		// Reached only when the field delimiter is absent, because one part means no split
		// happened.
		vals = spec.split(Pattern.quote(helperData.getDatabaseVersionDelimiter())); // Split on database version delimiter
		
		// When names may contain the database version delimiter, the string is not split and stays
		// the version as a whole.
		if ((vals.length >= 2) && helperData.allowDelimiterInName()) {
			identifiedObj.setVersion(spec);			
		} else if (vals.length > 2) {
			identifiedObj.setErrorDetails(ex);
		} else if (vals.length == 2) {
			if (!updateNameAndVersion(identifiedObj, vals)) {
				identifiedObj.setErrorDetails(ex);
			}						
		} else {
			// No delimiter at all: the whole string is kept as the version, which it already was
			// from the start.
			identifiedObj.setVersion(spec);
		}
		
		return identifiedObj;
	}
	
	/**
	 * Reads only the first two elements. When either is null or blank it returns false and leaves
	 * the object unchanged, so the caller decides on the error.
	 */
	private boolean updateNameAndVersion(IdentifiedControlledObject obj, String[] vals) {
		String name = vals[0];
		String ver  = vals[1];
		
		if (!StringUtils.isNullOrBlank(name) && !StringUtils.isNullOrBlank(ver)) {
			((IdentifiedControlledObjectImpl)obj).setName(name);
			((IdentifiedControlledObjectImpl)obj).setVersion(ver);
			
			return true;
		} 
			
		return false;
	}
	
	/**
	 * The order matters: entries from files may be work-area references, and resolved work-area
	 * references become project-reference entries, so each step feeds the next.
	 */
	private void processClientSideSpecifications(Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> organizedSpecifications) {
		
		
		if (organizedSpecifications.containsKey(SpecificationForm.FILE_CONTENTS_FORM)) {
			processForFileContentsForm(organizedSpecifications);
		}
		
		// After the FILE_CONTENTS_FORM specifications have been re-processed, the workarea reference form specifications
		// will be re-checked again.
		
		if (organizedSpecifications.containsKey(SpecificationForm.WA_REFERENCE_FORM)) {
			processForWaReferenceForm(organizedSpecifications);
		}
		
		// Process any project reference form. Particularly, we need to convert any win separators to unix separators
		
		if (organizedSpecifications.containsKey(SpecificationForm.PROJECT_REFERENCE_FORM)) {
			// Runs last so it also covers project-reference entries produced by the work-area
			// step.
			processForProjectReferenceForm(organizedSpecifications);
		}
		
	}
	
	private void processForProjectReferenceForm(Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> organizedSpecifications) {
		List<IndexedObject<AbstractSpecification>> projectRefSpecs = organizedSpecifications.get(SpecificationForm.PROJECT_REFERENCE_FORM);
			
		for (IndexedObject<AbstractSpecification> indexedSpec : projectRefSpecs) {
			// Replaces Windows separators with Unix ones in the updated string; the original
			// specification string is left as it is.
			indexedSpec.getObject().setUpdatedSpecificationString(indexedSpec.getObject().getUpdatedSpecificationString().replace(helperData.getDirectorySeparatorForWindows(), 
																			  																		 helperData.getDirectorySeparatorForUnix()));
		}
	}
	
	@SuppressWarnings("unchecked")
	private List<List<IdentifiedControlledObject>> callServer(Map<SpecificationForm, 
																  List<IndexedObject<AbstractSpecification>>> organizedSpecifications,
															  AbstractSpecification cwdSpecification,
															  RemoteProgressListener remoteProgressListener,
															  RemoteMessageListener remoteMessageListener,
															  SessionLocator.SessionId sessionId) 
															  							throws ServerCommunicationException, BusinessLogicException {
		
		// Passes the session listeners and session id through, so progress and messages from the
		// server side reach this command's listeners.
		InternalControlledObjectIdentificationCmd cmd = 
															new InternalControlledObjectIdentificationCmdImpl(this.context,
																											  remoteProgressListener,
																											  remoteMessageListener,
																											  sessionId)
		                                               .setSelectionSetObjects(selectionSetObjects)
		                                               .setCwdSpecification(cwdSpecification)
		                                               .setSpecificationsMap(organizedSpecifications);

		if (LOGGER.isLoggable(Level.FINE)) {
			StringBuilder sb = new StringBuilder();
			
			sb.append("Call server OIS layer with following details:");
			sb.append("Organized specifications: ").append(organizedSpecifications);
			sb.append("CWD specification: ").append(cwdSpecification);
			
			LOGGER.log(Level.FINE, sb.toString());
		}
			
		// The server returns the results for every specification except the to-version ones, which
		// executeImpl inserts afterwards.
		return (List<List<IdentifiedControlledObject>>) serverSideExecutor.callOnServer(cmd);
	}
	
	private void processForFileContentsForm(Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> organizedSpecifications) {
		List<IndexedObject<AbstractSpecification>> fileContentForms = organizedSpecifications.get(SpecificationForm.FILE_CONTENTS_FORM);
			
		for (IndexedObject<AbstractSpecification> indexedSpec: fileContentForms) {
			String specString = indexedSpec.getObject().getUpdatedSpecificationString();
			// Assumes the string is at least as long as the prefix; the remainder is taken as the
			// file name.
			String fileName   = specString.substring(helperData.getFileContentsFormPrefix().length()); // remove the file contents form prefix
					
			// A bare prefix with no name moves the entry under an invalid form instead of calling
			// the reader.
			if (StringUtils.isNullOrBlank(fileName)) {
				LOGGER.log(Level.FINE, "File name is empty: " + specString);
				
				insertSpecificationInMap(organizedSpecifications, indexedSpec, SpecificationForm.INVALID_FILE_CONTENTS_FORM_NAME_EMPTY);
			} else {
				try {
					// The reader turns the file name into one specification string per entry; null
					// and empty both count as empty content.
					List<String> specs = reader.getSpecificationStrings(fileName);
					
					if ((specs == null) || specs.isEmpty()) {
						LOGGER.log(Level.FINE, "File content is empty: " + specString);
						
						insertSpecificationInMap(organizedSpecifications, indexedSpec, SpecificationForm.INVALID_FILE_CONTENTS_FORM_CONTENT_EMPTY);
					} else {
						SpecificationFormIdentificationCmd formIdentifier = new SpecificationFormIdentificationCmd(this.helperData);
						
						// Each line keeps the file specification's outer index and gets its own
						// sub-index 0, 1, 2, and so on, tying it back to the file entry.
						for (IndexedObject<AbstractSpecification> indexedFileSpecificationEntry : getAsIndexedSpecificationList(specs, indexedSpec)) {
							AbstractSpecification fileSpec = indexedFileSpecificationEntry.getObject();
							
							SpecificationForm form = formIdentifier.identifySpecificationForm(fileSpec);
							
							// Nested file references are not followed; they are filed as recursive
							// and invalid, so the list being iterated is never appended to.
							if (form == SpecificationForm.FILE_CONTENTS_FORM) {
								LOGGER.log(Level.FINE, "File contents form recursively specified: " + fileSpec.getUpdatedSpecificationString());
								
								insertSpecificationInMap(organizedSpecifications, indexedFileSpecificationEntry, SpecificationForm.INVALID_FILE_CONTENTS_FORM_RECURSIVE);
							} else {
								// Note we are using the spec form identified from formIdentifier.identifySpecificationForm.
								
								insertSpecificationInMap(organizedSpecifications, indexedFileSpecificationEntry, form);
							}
						}
					}
				} catch (IOException e) {
					LOGGER.log(Level.FINE, "Could not read file: " + fileName);
					LOGGER.log(Level.FINE, "Caught exception: " + e.getMessage());
					
					// Records the failure under the file specification's own position, so
					// executeImpl can attach the exception to that result.
					indexedIoExceptions.add(new IndexedObject<IOException>(indexedSpec.getIndex(), indexedSpec.getSubIndex(), e));
					
					insertSpecificationInMap(organizedSpecifications, indexedSpec, SpecificationForm.INVALID_FILE_CONTENTS_FORM_IO_EXCEPTION);
				}
			}
		}
		
		// We are done with the FILE_CONTENTS_FORM spec Now, we can remove it
		
		organizedSpecifications.remove(SpecificationForm.FILE_CONTENTS_FORM);
	}
	
	/**
	 * Copies the file specification for each line, so the copies share its settings. Each copy
	 * also keeps the raw line as its invalid specification string for error reporting.
	 */
	private List<IndexedObject<AbstractSpecification>> getAsIndexedSpecificationList(List<String> specs, IndexedObject<AbstractSpecification> fileContentForm) {
		int innerIndex = 0;
		List<IndexedObject<AbstractSpecification>> indexedSpecs = new ArrayList<>();
		
		for (String spec : specs) {
			AbstractSpecification newSpec = fileContentForm.getObject().copy(spec);
			
			newSpec.setInvalidSpecificationString(spec);
			
			IndexedObject<AbstractSpecification> indexedSpec = new IndexedObject<AbstractSpecification>(fileContentForm.getIndex(), innerIndex++, newSpec);
			
			indexedSpecs.add(indexedSpec);
		}
		
		return indexedSpecs;
	}
	
	
	
	private void processForWaReferenceForm(Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> organizedSpecifications) {
		List<IndexedObject<AbstractSpecification>> waReferenceSpecs = organizedSpecifications.get(SpecificationForm.WA_REFERENCE_FORM);
		
		for (IndexedObject<AbstractSpecification> waReferenceSpecEntry: waReferenceSpecs) {
			AbstractSpecification spec = waReferenceSpecEntry.getObject();
			
			// Makes the path absolute against the working directory, uses Unix separators and
			// strips trailing separators before any lookup.
			String specString = getNormalizedPath(spec.getUpdatedSpecificationString()); // This gives normalized path
			
			spec.setUpdatedSpecificationString(specString);
			
			LOGGER.log(Level.FINE, "Normalized workarea path: " + specString);
			
			// A trailing version suffix is split off first, so the path lookup sees only the file
			// path.
			String versionObjectNameFromSpec = getObjectVersionFromRelativePath(specString);
			String substringToFirstDelimiter = specString;
			
			if (versionObjectNameFromSpec != null) {
				// The suffix is the tail of the string, so cutting its length from the end leaves
				// the bare path. For example, a 10-character path with a 3-character suffix keeps
				// the first 7 characters.
				int lastIndexOf = specString.length() - versionObjectNameFromSpec.length();
				
				substringToFirstDelimiter = specString.substring(0, lastIndexOf); // This will give us the path without the version part
			}
			
			ProjectAndRelativePath result = CvmInternalApi.getProjectAndRelativePath(context, substringToFirstDelimiter);
			
			if (result.isUncontrolled() && (versionObjectNameFromSpec != null) && 
		        versionObjectNameFromSpec.startsWith(helperData.getDatabaseVersionDelimiter())) {
				// The path without the version part is uncontrolled, so the database version delimiter
				// may be part of the file name.
				
				result = CvmInternalApi.getProjectAndRelativePath(context, specString); // have to reinvoke this method with the full strings
				// The suffix is cleared so it is not appended a second time below.
				versionObjectNameFromSpec = null; // the full path already carries the suffix
			}
		
			// The checks run in this order, so an uncontrolled path is reported as uncontrolled
			// even if it would also fail the later checks.
			if (result.isUncontrolled()) {
				insertSpecificationInMap(organizedSpecifications, waReferenceSpecEntry, SpecificationForm.INVALID_WA_REFERENCE_FORM_UNCONTROLLED);
				
				LOGGER.log(Level.FINE, "Path resolved to an uncontrolled object.");
			} else if (result.notForThisDatabase()) {
				insertSpecificationInMap(organizedSpecifications, waReferenceSpecEntry, SpecificationForm.INVALID_WA_REFERENCE_FORM_DIFFERENT_DB);
				
				LOGGER.log(Level.FINE, "Path resolved to an object that belongs to different database.");
			} else if (result.isObsolete()) {
				insertSpecificationInMap(organizedSpecifications, waReferenceSpecEntry, SpecificationForm.INVALID_WA_REFERENCE_FORM);
				
				LOGGER.log(Level.FINE, "Path is obsolete.");
			} else {
				String relativePath = result.getObjectRelativePath();
				
				// A path at the project root becomes the project itself in four-part object-name
				// form, skipping the project-reference step.
				if (StringUtils.isNullOrBlank(relativePath)) { // empty (i.e. blank or null or empty string)
					// We want to return the project object name form
					
					waReferenceSpecEntry.getObject().setUpdatedSpecificationString(convertFullNameToObjectName(result.getProjectFullname()));
					
					// This form sits after the work-area step, so this entry is not changed again
					// on the client.
					insertSpecificationInMap(organizedSpecifications, waReferenceSpecEntry, SpecificationForm.FOUR_PART_OBJECTNAME_FORM);
					
					LOGGER.log(Level.FINE, "Relative path is empty.");
				} else {
					StringBuilder sb = new StringBuilder();
					
					// Now, add the version info that we had.
					sb.append(relativePath);
					
					// The split-off version suffix is put back after the relative path, so the
					// server still sees which version was asked for.
					if (versionObjectNameFromSpec != null) {
						sb.append(versionObjectNameFromSpec);
					}
					
					// If the relative path is not empty, then we have the necessary info that we need
					
					sb.append(helperData.getSpecialDelimiter());
					sb.append(convertFullNameToObjectName(result.getProjectFullname()));
					
					waReferenceSpecEntry.getObject().setUpdatedSpecificationString (sb.toString());
				
					// Placed under the project-reference form so the next step converts any
					// remaining Windows separators.
					insertSpecificationInMap(organizedSpecifications, waReferenceSpecEntry, SpecificationForm.PROJECT_REFERENCE_FORM);
					
					LOGGER.log(Level.FINE, "The path '" + specString + "' resolved to '" + sb.toString() + "'.");
				}
			}
		}
		
		// We are done with the WA_REFERENCE_FORM now, remove the key from the map
		
		organizedSpecifications.remove(SpecificationForm.WA_REFERENCE_FORM);
	}
	
	/**
	 * Relative is judged by java.io.File on the running platform. A relative path is joined to the
	 * working directory with a Unix separator before separators are normalized.
	 */
	private String getNormalizedPath(String path) {
		String updatedSpec   = path;
		String sepUnixReplacedSpec = null;
		
		if (!(new File(path).isAbsolute()) &&
			(this.cwd != null) && !this.cwd.isEmpty()) {
			updatedSpec = cwd + helperData.getDirectorySeparatorForUnix() + path;
		}
		
		// Replaces Windows separators after the join, so a working directory with Windows
		// separators is normalized too.
		sepUnixReplacedSpec = updatedSpec.replace(helperData.getDirectorySeparatorForWindows(), 
				   							      helperData.getDirectorySeparatorForUnix());
	
		return OisUtils.stripTrailingChars(sepUnixReplacedSpec,  
											helperData.getDirectorySeparatorForUnix());
	}
	
	private String getObjectVersionFromRelativePath(String possibleFileName) {
		// Takes the last path segment; with no Unix separator, lastIndexOf gives -1, so the whole
		// string is used.
		String fileName = possibleFileName.substring(possibleFileName.lastIndexOf(helperData.getDirectorySeparatorForUnix()) + 1, possibleFileName.length());
		String versionObjectName = null;
		
		// The field delimiter is checked first, and the suffix returned starts with the delimiter
		// itself. For a segment "x" + field delimiter + "2", the result is the field delimiter
		// followed by "2".
		if (fileName.contains(helperData.getFieldDelimiter())) {
			versionObjectName = fileName.substring(fileName.lastIndexOf(helperData.getFieldDelimiter()));
		} else if (fileName.contains(helperData.getDatabaseVersionDelimiter())) {
			versionObjectName =  fileName.substring(fileName.lastIndexOf(helperData.getDatabaseVersionDelimiter()));
		}
		
		// If the delimiter starts the file name, the whole file name was taken, which is not a version.
		
		if (fileName.equals(versionObjectName)) {
			versionObjectName = null;
		}
		
		return versionObjectName;
	}
	
	private String convertFullNameToObjectName(String fullname) {
		// Only a fullname of four parts is converted, anything else is returned as it is
		String[] parts = fullname.split(helperData.getDirectorySeparatorForUnix());
		
		// The parts are passed to OisUtils.getAsObjectNameForm in the order 2, 3, 1, 0, along with
		// the field delimiter. The separator is used as a regular expression by String.split.
		if (parts.length == 4) {
			return OisUtils.getAsObjectNameForm(parts[2], parts[3], parts[1], parts[0], helperData.getFieldDelimiter());
		}
		
		return fullname;
	}
	
}
