/*
 * Runs the CLI diff command. It resolves one or two controlled objects from the parsed command;
 * when only one is given, that object's predecessor becomes the left side. It then prints either a
 * content comparison or, with the version-compare option, a full attribute comparison.
 * executeCommand refreshes both objects so their cached attributes hold what later steps read,
 * then calls getObjectCompareResult for the file, directory or project content diff. In version
 * mode it also passes both cached attribute maps to AttributeCompareHelper, which sorts differing
 * attributes into single-line, multi-line and type-mismatch groups. Each group, plus the task
 * differences, becomes DifferenceInfo property bags rendered by DataFormatter with options taken
 * from preference properties, and CcmException failures are reported through the command rather
 * than rethrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.SourceObjectUtils;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance fields, only static constants, so every method works from its arguments and
 * the ParsedCommand it is given.
 */
@Version("%full_filespec: DiffCommandExecutor.java,J#32:java:BJ#1 %")
class DiffCommandExecutor implements CommandExecutor {

	 /**
	  * DataFormatter output and the display-name mapper look values up by these property names, so
	  * the strings here and the keys used in the formatter setup must stay the same.
	  */
	 private static final String			PROPERTY_NAME_ATTR_VALUE	      = "attr_value";

	 private static final String			PROPERTY_NAME_ATTR_NAME	          = "attr_name";

	 private static final String			PROPERTY_NAME_ATTR_TYPE	          = "attr_type";

	 private static final String			PROPERTY_NAME_TASK_INFO	          = "task_info";

	 /**
	  * Object key "1" scopes a property to the first (left) object and "2" to the second (right),
	  * so one property name such as attr_value can hold one value per side.
	  */
	 private static final String			PROPERTY_OBJECT_KEY_FIRST_OBJECT  = "1";

	 private static final String			PROPERTY_OBJECT_KEY_SECOND_OBJECT = "2";

	 /**
	  * Resolves the two objects and runs the content compare. In version mode it then builds the
	  * output in a fixed order: the single-line attribute table, a newline, the multi-line section
	  * (attribute diffs, task differences, then the content diff), and the type mismatches.
	  * Without the option only the content diff is printed, and a null result fails with
	  * COMPARE_INVALID_OBJECT.
	  */
	 public void executeCommand(ParsedCommand command) throws FailedCommandException {

		  IdentifiedControlledObject selFirstObjectWithContext = null;
		  List namesOrOids = command.getValues("compare_first_object");
		  // Only the first resolved object of each argument list is used; further entries are
		  // ignored.
		  List selectedFirstObjectList = ParsedValue.getIdentifiedControlledObjectList(namesOrOids, ControlledObject.class);
		  selFirstObjectWithContext = (IdentifiedControlledObject)selectedFirstObjectList.get(0);
		  boolean isVersionCompare = command.isOptionSpecified("diff_version_compare");
		  ControlledObject selectedFirstObject = selFirstObjectWithContext.getObject();
		  Project contextProjectForFirstObject = null;
		  // A context project is kept only when the object was named as a member of one; it is
		  // passed on to getPathsForCompare for source files, and null means no project context.
		  if (selFirstObjectWithContext.isContextProjectMember())
			   contextProjectForFirstObject = selFirstObjectWithContext.getProject();
		  Project contextProjectForSecondObject = null;
		  ControlledObject selectedSecondObject = null;
		  try {
			   if (command.isValueSpecified("compare_second_object")) { 

					namesOrOids = command.getValues("compare_second_object");
					selectedFirstObjectList = ParsedValue.getIdentifiedControlledObjectList(namesOrOids, ControlledObject.class);
					// The same holder variables are reused for the second argument, so from here
					// on they describe the second object.
					selFirstObjectWithContext = (IdentifiedControlledObject)selectedFirstObjectList.get(0);
					selectedSecondObject = selFirstObjectWithContext.getObject();
					if (selFirstObjectWithContext.isContextProjectMember())
						 contextProjectForSecondObject = selFirstObjectWithContext.getProject();
			   } else {
					// compare the predecessor (left) with the selected object (right)
					ControlledObject predecessor = getPredecessor(command.getClientSessionContext(), selectedFirstObject);
					// Swaps the sides so the predecessor is the left operand and the selected
					// object the right; the predecessor is compared without a context project.
					selectedSecondObject = selectedFirstObject;
					contextProjectForSecondObject = contextProjectForFirstObject;
					selectedFirstObject = predecessor;
					contextProjectForFirstObject = null;
			   }

			   // Both objects are replaced by copies whose cached attributes include displayname,
			   // cvtype, source for symlinks and, in version mode, every non-inherited attribute.
			   // The display-name, cvtype and attribute lookups below read those cached values, so
			   // this must run before any compare.
			   selectedFirstObject = getUpdatedObjectWithCachedAttributes(command, selectedFirstObject);
			   selectedSecondObject = getUpdatedObjectWithCachedAttributes(command, selectedSecondObject);
			   String nonAttributeCompareResults = getObjectCompareResult(command, selectedFirstObject, selectedSecondObject, contextProjectForFirstObject, contextProjectForSecondObject,
					isVersionCompare);

			   // In non-version mode a null result comes from a pair of unlike kinds, such as a
			   // directory against a project, which the content compare does not handle.
			   if ((nonAttributeCompareResults == null) && !isVersionCompare) {
					throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.COMPARE_INVALID_OBJECT, command.getOptionDisplayName("diff_version_compare"), null, null));
			   }

			   if (isVersionCompare) {
					StringBuilder compareOutput = new StringBuilder();

					// The source attribute takes part only when at least one side is a symlink.
					// For a symlink against a plain file, source is cached only on the symlink
					// side, so it shows as present on one side.
					boolean hasSource = isSymlinkType(selectedFirstObject) || isSymlinkType(selectedSecondObject);

					AttributeCompareHelper attrCompareHelper = new AttributeCompareHelper(selectedFirstObject.getCachedAttributes(), selectedSecondObject.getCachedAttributes(),
						 hasSource);
					compareOutput.append(getSingleLineAttributeCompareResults(command, attrCompareHelper, selectedFirstObject, selectedSecondObject));
					compareOutput.append('\n');
					compareOutput.append(getMultiLineAttributeCompareResults(command, attrCompareHelper, selectedFirstObject, selectedSecondObject, nonAttributeCompareResults));
					compareOutput.append(getTypeDifferentAttributeCompareResults(command, attrCompareHelper, selectedFirstObject, selectedSecondObject));

					command.getClientOut().print(compareOutput.toString());
			   } else {
					command.getClientOut().print(nonAttributeCompareResults);
			   }
		  } catch (CcmException e) {
			   command.reportError(e);
		  }

	 }

	 /**
	  * The version-compare key replaces the plain one when the flag is set; e.g. a Directory with
	  * the flag yields ccm.cli.diff.versioncompare.directory.header, and types other than source,
	  * directory and project yield null.
	  */
	 private String getTitleFormat(ControlledObject obj, boolean isVersionCompare) {
		  String format = null;
		  if (obj instanceof SourceObject)
			   format = "ccm.cli.diff.compare.source.header";
		  else if (obj instanceof Directory)
			   format = "ccm.cli.diff.compare.directory.header";
		  else if (obj instanceof Project)
			   format = "ccm.cli.diff.compare.project.header";

		  if (isVersionCompare) {
			   if (obj instanceof SourceObject)
					format = "ccm.cli.diff.versioncompare.source.header";
			   else if (obj instanceof Directory)
					format = "ccm.cli.diff.versioncompare.directory.header";
			   else if (obj instanceof Project)
					format = "ccm.cli.diff.versioncompare.project.header";
		  }
		  return format;
	 }

	 private String getObjectCompareResult(ParsedCommand command, ControlledObject selectedFirstObject, ControlledObject selectedSecondObject, Project contextProjectForFirstObject,
		  Project contextProjectForSecondObject, boolean isVersionCompare) throws CcmException, FailedCommandException {
		  String nonAttributeCompareResults = null;
		  ClientSessionContext contextForFirstObject = command.getClientSessionContext();

		  // Two symlinks have no file content, so they are compared by their source attribute. In
		  // version mode null is returned here and source is compared with the other attributes
		  // instead. A symlink paired with a plain source object takes the file path below.
		  if ((selectedFirstObject instanceof SourceObject) && (selectedSecondObject instanceof SourceObject)) {
			   if (isSymlinkType(selectedFirstObject) && isSymlinkType(selectedSecondObject)) {
					if (!isVersionCompare)
						 return getCompareResultForSymLink(command, selectedFirstObject, selectedSecondObject);
					return null;
			   } else {

					// The paths object may hold temporary files; the finally block removes them
					// even when the encoding check or the external tool throws.
					SourceObjectUtils.PathsForCompare pathsForCompare = CliUtils.getCmRoot().sourceObjectUtils().getPathsForCompare(contextForFirstObject, contextProjectForFirstObject,
						 contextProjectForSecondObject, (SourceObject)selectedFirstObject, (SourceObject)selectedSecondObject);
					try {

						 // Both files must report the same client encoding, read through the first
						 // object's session. For example, UTF-8 against ISO-8859-1 fails with
						 // UNMATCHED_OBJECTS_ENCODING before any tool runs.
						 String encoding = ((SourceObject)selectedFirstObject).getClientFileEncoding(contextForFirstObject);
						 if (!encoding.equals(((SourceObject)selectedSecondObject).getClientFileEncoding(contextForFirstObject)))
							  throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.UNMATCHED_OBJECTS_ENCODING));
						 // use null instead of blank if there is no characterset
						 encoding = encoding.equals("") ? null : encoding;

						 // The compare tool preference is chosen from the first object's super
						 // types under the ccm.cli.tools.compare prefix, so both files go through
						 // the tool set up for the left object's type.
						 String propertySuffix = CliUtils.getToolPreferenceKeyForType(selectedFirstObject.getSuperTypes(contextForFirstObject),
							  "ccm.cli.tools.compare", command);
						 nonAttributeCompareResults = ToolExec.compareFiles(command, pathsForCompare.getLeftFile().getPath(), pathsForCompare.getRightFile().getPath(), propertySuffix,
							  encoding);
					}

					finally {
						 pathsForCompare.cleanUpTempFiles();
					}
			   }
		  } else if ((selectedFirstObject instanceof Directory) && (selectedSecondObject instanceof Directory)) {
			   // Directories are compared as sorted, newline-joined lists of their entry
			   // descriptors, so only membership differences appear, not the content of the
			   // entries.
			   String dirStrLeftOperand = getDirectoryMembersAsString(contextForFirstObject, (Directory)selectedFirstObject);
			   String dirStrRightOperand = getDirectoryMembersAsString(contextForFirstObject, (Directory)selectedSecondObject);
			   String propertyKey = "ccm.cli.tools.compare.dir.encoding";
			   // The encoding key gets an OS suffix. When os.name contains "Windows" it becomes
			   // ccm.cli.tools.compare.dir.encoding.windows; otherwise it becomes
			   // ccm.cli.tools.compare.dir.encoding.unix.
			   if (System.getProperty("os.name").indexOf("Windows") != -1) {
					propertyKey += ".windows";
			   } else
					propertyKey += ".unix";
			   nonAttributeCompareResults = compareStrings(command, dirStrLeftOperand, dirStrRightOperand, "ccm.cli.tools.compare.dir", PreferencesManager.getProperty(propertyKey));
		  } else if ((selectedFirstObject instanceof Project) && (selectedSecondObject instanceof Project)) {
			   // Projects are compared as sorted lists of member objectname values, one per line,
			   // with the same OS-suffixed encoding key scheme as directories.
			   String projStrLeftOperand = getProjectMembersAsString(contextForFirstObject, (Project)selectedFirstObject);
			   String projStrRightOperand = getProjectMembersAsString(contextForFirstObject, (Project)selectedSecondObject);
			   String propertyKey = "ccm.cli.tools.compare.project.encoding";
			   if (System.getProperty("os.name").indexOf("Windows") != -1) {
					propertyKey += ".windows";
			   } else
					propertyKey += ".unix";

			   nonAttributeCompareResults = compareStrings(command, projStrLeftOperand, projStrRightOperand, "ccm.cli.tools.compare.project", PreferencesManager.getProperty(propertyKey));
		  }

		  // Null passes through, and an empty diff is returned unchanged without a title; only
		  // non-empty output is wrapped.
		  if ((nonAttributeCompareResults != null) && (nonAttributeCompareResults.length() > 0)) {
			   // Every pair that reaches here has a SourceObject, Directory or Project as its
			   // first object, so a header key is found.
			   String titleFmt = getTitleFormat(selectedFirstObject, isVersionCompare);
			   String compareStr = null;

			   // In version mode the diff is embedded in a header format string, and source
			   // objects also pass the literal "source" as the first argument. Otherwise it is
			   // titled with both display names and rendered with the ccm.cli.diff.source.format
			   // options.
			   if (isVersionCompare) {
					if (selectedFirstObject instanceof SourceObject)
						 compareStr = PreferencesManager.getProperty(titleFmt, "source", nonAttributeCompareResults);
					else
						 compareStr = PreferencesManager.getProperty(titleFmt, nonAttributeCompareResults);

					nonAttributeCompareResults = compareStr;
			   } else {
					String title = PreferencesManager.getProperty(titleFmt, getAttributeValueAsString(selectedFirstObject, "displayname"),
						 getAttributeValueAsString(selectedSecondObject, "displayname"));

					List<DifferenceInfo> diffInfoList = Arrays.asList(new DifferenceInfo(title, nonAttributeCompareResults));

					nonAttributeCompareResults = getFormattedData(command, getDataFormatter(command, PreferencesManager.getProperty("ccm.cli.diff.source.format")), diffInfoList);
			   }
		  }

		  return nonAttributeCompareResults;
	 }

	 /**
	  * Reads the cached cvtype, so the object must already have gone through
	  * getUpdatedObjectWithCachedAttributes.
	  */
	 private boolean isSymlinkType(ControlledObject object) {
		  return "symlink".equals(getAttributeValueAsString(object, "cvtype"));
	 }

	 /**
	  * Compares two strings
	  */
	 private String compareStrings(ParsedCommand command, String leftOperand, String rightOperand, String compareType, String propertyKey) throws FailedCommandException {
		  // Each operand is wrapped with a purpose label read from preferences, and compareType
		  // selects the tool setting. The last argument is the encoding preference value for
		  // directories and projects, and null for attribute text.
		  ToolExec.TextPurpose leftPurpose = new ToolExec.TextPurpose(leftOperand, PreferencesManager.getProperty("ccm.cli.purpose.compare.string1"));
		  ToolExec.TextPurpose rightPurpose = new ToolExec.TextPurpose(rightOperand, PreferencesManager.getProperty("ccm.cli.purpose.compare.string2"));
		  return ToolExec.compareStrings(command, leftPurpose, rightPurpose, compareType, propertyKey);
	 }

	 private String getDirectoryMembersAsString(ClientSessionContext clientContext, Directory directory) throws ServerCommunicationException, BusinessLogicException {
		  List dirMembers = new ArrayList();

		  for (DirectoryEntry entry : directory.getEntries(clientContext))
			   dirMembers.add(entry.getCachedDescriptor());
		  // Sorting makes the listing independent of entry order, so two directories with the same
		  // entries in a different order produce identical text.
		  Collections.sort(dirMembers);
		  return StringUtils.getStringFromStringCollection(dirMembers, "\n");
	 }

	 private String getProjectMembersAsString(ClientSessionContext clientContext, Project project) throws ServerCommunicationException, BusinessLogicException {
		  // Only objectname is requested for members, since it is the single value used to build
		  // each line.
		  Collection members = project.getAllMembers(clientContext, Arrays.asList("objectname"));
		  List objNames = new ArrayList();

		  for (Iterator it = members.iterator(); it.hasNext();)
			   objNames.add(getAttributeValueAsString((VersionedObject)it.next(), "objectname"));
		  Collections.sort(objNames);
		  return StringUtils.getStringFromStringCollection(objNames, "\n");
	 }

	 /**
	  * Method returns a copy of ControlledObject with cached attributes. The
	  * copy will have cached attributes only for those attributes that are used
	  * when comparing two ControlledObject objects. If this is a version
	  * compare, all non-inherited attributes are included. In every case
	  * "displayname" and "cvtype" are included, and if this object is a symlink,
	  * then the "source" attribute as well.
	  * 
	  * @param command
	  * @param controlledObject
	  * @return ControlledObject
	  * @throws ServerCommunicationException
	  * @throws BusinessLogicException
	  */
	 private ControlledObject getUpdatedObjectWithCachedAttributes(ParsedCommand command, ControlledObject controlledObject) throws ServerCommunicationException, BusinessLogicException {
		  Set attrNames = new HashSet();

		  // if version compare, add all non-inherited attributes to the set
		  if (command.isOptionSpecified("diff_version_compare")) {
			   // Version mode asks the server for the object's attribute list and keeps the
			   // non-inherited names; these become the attributes AttributeCompareHelper compares.
			   for (AttributeInfo attrInfo : controlledObject.getAttributeList(command.getClientSessionContext())) {
					if (!attrInfo.isInherited())
						 attrNames.add(attrInfo.getName());
			   }
		  }
		  // now, add displayname
		  attrNames.add("displayname");

		  // now, add cvtype
		  attrNames.add("cvtype");
		  // if cvtype is symlink, add source
		  String objectType = controlledObject.getAttributeAsString(command.getClientSessionContext(), "cvtype");
		  if ("symlink".equals(objectType))
			   attrNames.add("source");

		  // Returns the first object of the matching list built for this single input object with
		  // the chosen attribute names.
		  return (ControlledObject)CliUtils.getMatchingControlledObjectsWithCachedAttributes(command, Collections.singletonList(controlledObject), attrNames).get(0);
	 }

	 private String getSingleLineAttributeCompareResults(ParsedCommand command, AttributeCompareHelper attrCompareHelper, ControlledObject selectedFirstObject, ControlledObject selectedSecondObject)
		  throws FailedCommandException {
		  List diffInfoList = new ArrayList();
		  // Each entry is a two-element list of the first and second object's attribute; either
		  // side can be null when the attribute exists on one object only.
		  for (Iterator iter = attrCompareHelper.getSingleLineDiffAttributeList().iterator(); iter.hasNext();) {
			   List attrPair = (List)iter.next();
			   Attribute firstAttr = (Attribute)attrPair.get(0);
			   Attribute secondAttr = (Attribute)attrPair.get(1);
			   diffInfoList.add(new DifferenceInfo(firstAttr, secondAttr));
		  }
		  // The value columns of the table are headed by the two objects' display names.
		  return getFormattedData(command, getDataFormatterForSingleLineValues(command, PreferencesManager.getProperty("ccm.cli.diff.nontextattr.format"),
			   getAttributeValueAsString(selectedFirstObject, "displayname"), getAttributeValueAsString(selectedSecondObject, "displayname")), diffInfoList);
	 }

	 private String getFormattedData(ParsedCommand command, DataFormatter formatter, List<DifferenceInfo> diffInfoList) throws FailedCommandException {
		  String formattedData = null;
		  try {
			   // On PropertyFetchException the error is reported through the command and null is
			   // returned, so callers receive null rather than an exception.
			   formattedData = formatter.getFormattedData(diffInfoList);
		  } catch (PropertyFetchException pfe) {
			   command.reportError(pfe);
		  }
		  return formattedData;
	 }

	 /**
	  * Builds unnumbered, column-free output with no column header, using the format named by the
	  * given preference value.
	  */
	 private DataFormatter getDataFormatter(ParsedCommand command, String cmhomeProperty) {
		  FormatOptionsFactory optionsFactory = new FormatOptionsFactory();
		  optionsFactory.setDefaultColumnHeader(false);
		  FormatOptions formatOptions = optionsFactory.getDefaultFormatOptions(command, cmhomeProperty);
		  formatOptions.setUseColumns(false);
		  formatOptions.setNumbered(false);
		  return new DataFormatter(formatOptions);
	 }

	 /**
	  * Single-line values get a table with a header and columns aligned across all rows. The
	  * attribute-name column is labelled from ccm.cli.label.attribute, and the attr_value column
	  * under object key "1" or "2" is headed by that object's display name. Relabelling is skipped
	  * when the options carry no mapper.
	  */
	 private DataFormatter getDataFormatterForSingleLineValues(ParsedCommand command, String cmhomeProperty, String firstObjName, String secondObjName) throws FailedCommandException {
		  FormatOptionsFactory optionsFactory = new FormatOptionsFactory();
		  optionsFactory.setDefaultColumnHeader(true);
		  FormatOptions formatOptions = optionsFactory.getDefaultFormatOptions(command, cmhomeProperty);
		  formatOptions.setNumbered(false);
		  formatOptions.setUseColumns(true);
		  formatOptions.setApplyColumnsAcrossObjects(true);

		  DefaultPropertyKeyToDisplayNameMapper mapper = (DefaultPropertyKeyToDisplayNameMapper)formatOptions.getPropertyKeyToDisplayNameMapper();
		  if (mapper != null) {
			   mapper.setDisplayName(PROPERTY_NAME_ATTR_NAME, PreferencesManager.getProperty("ccm.cli.label.attribute"));
			   mapper.setDisplayName(new PropertyKey(PROPERTY_OBJECT_KEY_FIRST_OBJECT, PROPERTY_NAME_ATTR_VALUE), firstObjName);
			   mapper.setDisplayName(new PropertyKey(PROPERTY_OBJECT_KEY_SECOND_OBJECT, PROPERTY_NAME_ATTR_VALUE), secondObjName);
		  }

		  return new DataFormatter(formatOptions);
	 }

	 private String getMultiLineAttributeCompareResults(ParsedCommand command, AttributeCompareHelper attrCompareHelper, ControlledObject selectedFirstObject, ControlledObject selectedSecondObject,
		  String contextCmpResult) throws FailedCommandException, CcmException {
		  List diffInfoList = new ArrayList();
		  for (Iterator iter = attrCompareHelper.getMultiLineDiffAttributeList().iterator(); iter.hasNext();) {
			   List attrPair = (List)iter.next();
			   Attribute firstAttr = (Attribute)attrPair.get(0);
			   Attribute secondAttr = (Attribute)attrPair.get(1);
			   // In a multi-line pair at least one side is present, so the name is taken from
			   // whichever is non-null.
			   String attrName = (firstAttr != null ? firstAttr.getName() : secondAttr.getName());
			   // Each multi-line attribute goes through the external text compare, and the result
			   // is placed in the source header format with the attribute name, so two differing
			   // comment texts become one titled diff block.
			   String title = PreferencesManager.getProperty("ccm.cli.diff.versioncompare.source.header", attrName, compareAttributeValues(command, firstAttr, secondAttr));
			   diffInfoList.add(new DifferenceInfo(title));
		  }

		  DifferenceInfo diffInfoForTasks = null;
		  // Task differences apply only when both objects are versioned. The content diff from
		  // getObjectCompareResult is added after them, so it comes last in this section.
		  if ((selectedFirstObject instanceof VersionedObject) && (selectedSecondObject instanceof VersionedObject))
			   diffInfoForTasks = getDifferenceInfoForAssociatedTasks(command, selectedFirstObject, selectedSecondObject);
		  if (diffInfoForTasks != null)
			   diffInfoList.add(diffInfoForTasks);

		  if (!StringUtils.isNullOrBlank(contextCmpResult))
			   diffInfoList.add(new DifferenceInfo(contextCmpResult));

		  return getFormattedData(command, getDataFormatter(command, PreferencesManager.getProperty("ccm.cli.diff.versioncompare.format")), diffInfoList);
	 }

	 private String getCompareResultForSymLink(ParsedCommand command, ControlledObject selectedFirstObject, ControlledObject selectedSecondObject) throws FailedCommandException {
		  // compare object->source attributes
		  List diffInfoList = new ArrayList();
		  // Both objects need a cached source attribute, which
		  // getUpdatedObjectWithCachedAttributes adds for symlinks; equal source strings leave the
		  // list empty.
		  String firstSourceAttr = CliUtils.getAttributeValueAsString(selectedFirstObject.getCachedAttributes().get("source"));
		  String secondSourceAttr = CliUtils.getAttributeValueAsString(selectedSecondObject.getCachedAttributes().get("source"));
		  if (!firstSourceAttr.equals(secondSourceAttr)) {
			   diffInfoList.add(new DifferenceInfo(selectedFirstObject.getCachedAttributes().get("source"), selectedSecondObject.getCachedAttributes().get(
					"source")));
		  }
		  return getFormattedData(command, getDataFormatterForSingleLineValues(command, PreferencesManager.getProperty("ccm.cli.diff.nontextattr.format"),
			   getAttributeValueAsString(selectedFirstObject, "displayname"), getAttributeValueAsString(selectedSecondObject, "displayname")), diffInfoList);
	 }

	 private DifferenceInfo getDifferenceInfoForAssociatedTasks(ParsedCommand command, ControlledObject selectedFirstObject, ControlledObject selectedSecondObject)
		  throws ServerCommunicationException, BusinessLogicException, FailedCommandException {
		  // Uses two formats: the first renders each task, and the second wraps both sides' task
		  // texts into one block.
		  String cmHomeProperty1 = PreferencesManager.getProperty("ccm.cli.diff.tasks.format");
		  String cmHomeProperty2 = PreferencesManager.getProperty("ccm.cli.diff.associatedtasks.format");

		  DataFormatter taskPropFormatter = getDataFormatter(command, cmHomeProperty1);
		  DataFormatter associatedTaskFormatter = getDataFormatter(command, cmHomeProperty2);

		  ClientSessionContext clientContext = command.getClientSessionContext();
		  // The attributes fetched for each task are the ones the task format names under the
		  // "task" object key, so the task rows can be rendered from cached values.
		  Set taskBringOverAttrNames = (Set)taskPropFormatter.getPropertyNamesMap().get("task");

		  // task attribute names come from the task format property
		  List firstTaskList = ((VersionedObject)selectedFirstObject).getTasks(clientContext, taskBringOverAttrNames);
		  List secondTaskList = ((VersionedObject)selectedSecondObject).getTasks(clientContext, taskBringOverAttrNames);
		  List leftUniqueTasks = new ArrayList();
		  if (!firstTaskList.isEmpty())
			   leftUniqueTasks.addAll(firstTaskList);
		  List rightUniqueTasks = new ArrayList();
		  if (!secondTaskList.isEmpty())
			   rightUniqueTasks.addAll(secondTaskList);

		  // removeAll() leaves the tasks that are unique to each side
		  leftUniqueTasks.removeAll(secondTaskList);
		  rightUniqueTasks.removeAll(firstTaskList);
		  // When both task lists hold the same tasks no section is added; a side with no unique
		  // tasks gets null text from getFormattedTaskInfo.
		  if (leftUniqueTasks.size() != 0 || rightUniqueTasks.size() != 0) {
			   String leftUniqueTaskText = getFormattedTaskInfo(command, taskPropFormatter, leftUniqueTasks);
			   String rightUniqueTaskText = getFormattedTaskInfo(command, taskPropFormatter, rightUniqueTasks);
			   DifferenceInfo tasksInfo = new DifferenceInfo(selectedFirstObject, selectedSecondObject, leftUniqueTaskText, rightUniqueTaskText);
			   return new DifferenceInfo(getFormattedData(command, associatedTaskFormatter, Arrays.asList(tasksInfo)));
		  }
		  return null;
	 }

	 private String compareAttributeValues(ParsedCommand command, Attribute firstAttr, Attribute secondAttr) throws FailedCommandException {
		  // A missing attribute compares as empty text, so an attribute present on one side only
		  // is diffed as its whole value against nothing.
		  String firstAttrValue = (firstAttr == null ? "" : firstAttr.getValue().toString());
		  String secondAttrValue = (secondAttr == null ? "" : secondAttr.getValue().toString());
		  // The ascii compare type selects the tool setting, and null means no encoding preference
		  // is passed.
		  return compareStrings(command, firstAttrValue, secondAttrValue, "ccm.cli.tools.compare.ascii", null);
	 }

	 private String getTypeDifferentAttributeCompareResults(ParsedCommand command, AttributeCompareHelper attrCompareHelper, ControlledObject selectedFirstObject, ControlledObject selectedSecondObject)
		  throws FailedCommandException {
		  List diffInfoList = new ArrayList();
		  // Type-diff pairs come only from attributes present on both objects, so the first
		  // element is never null here.
		  for (Iterator iter = attrCompareHelper.getTypeDiffAttributeList().iterator(); iter.hasNext();) {
			   List attrPair = (List)iter.next();
			   // Each row carries all cached attributes of both objects, plus the attribute name
			   // and each side's type.
			   diffInfoList.add(new DifferenceInfo(selectedFirstObject, selectedSecondObject, ((Attribute)attrPair.get(0)).getName()));
		  }
		  return getFormattedData(command, getDataFormatter(command, PreferencesManager.getProperty("ccm.cli.diff.attrtypedifferent.format")), diffInfoList);
	 }

	 private String getFormattedTaskInfo(ParsedCommand command, DataFormatter taskPropFormatter, List<Task> taskList) throws FailedCommandException {
		  if (!taskList.isEmpty()) {
			   List tasksInfo = new ArrayList();
			   for (Iterator it = taskList.iterator(); it.hasNext();)
					tasksInfo.add(new DifferenceInfo((Task)it.next()));
			   return getFormattedData(command, taskPropFormatter, tasksInfo);
		  }
		  return null;
	 }

	 private String getAttributeValueAsString(ControlledObject controlledObject, String attrName) {
		  return CliUtils.getAttributeValueAsString(controlledObject.getCachedAttributes().get(attrName));
	 }

	 /**
	  * The first entry of the predecessor list is used. An object without history, or with no
	  * predecessors, fails with PREDECESSOR_NOT_AVAILABLE naming its display name.
	  */
	 private ControlledObject getPredecessor(ClientSessionContext context, ControlledObject currentObject) throws CcmException, FailedCommandException {
		  if (currentObject instanceof CmObjectWithHistory) {
			   List predecessorList = (GenericsUtils.<CmObjectWithHistory> uncheckedCast(currentObject)).getPredecessors(context, null);
			   if (!predecessorList.isEmpty())
					return (ControlledObject)predecessorList.get(0);
		  }
		  throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.PREDECESSOR_NOT_AVAILABLE, currentObject.getAttributeAsString(context,
			   "displayname"), null, null));

	 }

	 /**
	  * Classifies the attributes once, in the constructor; the getters return the lists built
	  * there, and NO_DIFF attributes go into none of them.
	  */
	 private static class AttributeCompareHelper {

		  private static enum DiffType {
			   SINGLE_LINE_DIFF, MULTI_LINE_DIFF, TYPE_DIFF, NO_DIFF
		  };

		  private List<List<Attribute>> singleLineDiffAttributeList = new ArrayList<List<Attribute>>();
		  private List<List<Attribute>> multiLineDiffAttributeList = new ArrayList<List<Attribute>>();
		  private List<List<Attribute>> typeDiffAttributeList = new ArrayList<List<Attribute>>();
		  private boolean				includeSourceAttribute;

		  AttributeCompareHelper(Map<String, Attribute> firstAttributeList, Map<String, Attribute> secondAttributeList, boolean includeSourceAttribute) {
			   this.includeSourceAttribute = includeSourceAttribute;
			   Set<String> unionAttributeSet = getAllAttributeNames(firstAttributeList, secondAttributeList);

			   // Iterates a HashSet, so rows in each list are in no particular order, not sorted
			   // by name.
			   for (String attrName : unionAttributeSet) {
					Attribute firstAttr = firstAttributeList.get(attrName);
					Attribute secondAttr = secondAttributeList.get(attrName);

					DiffType diffType = compareAttributes(firstAttr, secondAttr);
					if (diffType == DiffType.SINGLE_LINE_DIFF)
						 singleLineDiffAttributeList.add(Arrays.asList(firstAttr, secondAttr));
					else if (diffType == DiffType.MULTI_LINE_DIFF)
						 multiLineDiffAttributeList.add(Arrays.asList(firstAttr, secondAttr));
					else if (diffType == DiffType.TYPE_DIFF)
						 typeDiffAttributeList.add(Arrays.asList(firstAttr, secondAttr));
			   }
		  }

		  /**
		   * An attribute present on both sides with the same type but different values gives
		   * MULTI_LINE_DIFF when its base type is "text", and SINGLE_LINE_DIFF otherwise. A
		   * one-sided attribute counts as same type with a different value and is classified by
		   * the present side's base type. Both present with different types gives TYPE_DIFF
		   * whatever the values.
		   */
		  private DiffType compareAttributes(Attribute attr1, Attribute attr2) {
			   if (hasSameType(attr1, attr2)) {
					if (!hasSameValue(attr1, attr2))
						 return (isTypeTextBase(attr1 != null ? attr1 : attr2) ? DiffType.MULTI_LINE_DIFF : DiffType.SINGLE_LINE_DIFF);
					else
						 return DiffType.NO_DIFF;
			   } else
					return DiffType.TYPE_DIFF;
		  }

		  private boolean isTypeTextBase(Attribute attr) {
			   return attr.getBaseType().equals("text");
		  }

		  private boolean hasSameValue(Attribute attr1, Attribute attr2) {
			   if ((attr1 != null) && (attr2 != null)) {
					return attr1.getValue().equals(attr2.getValue());
			   } else return ((attr1 == null) && (attr2 == null));
		  }

		  private boolean hasSameType(Attribute attr1, Attribute attr2) {
			   // A missing side never counts as a type mismatch, which routes one-sided attributes
			   // to a value diff.
			   return ((attr1 != null) && (attr2 != null)) ? attr1.getType().equals(attr2.getType()) : true;
		  }

		  private Set<String> getAllAttributeNames(Map<String, Attribute> firstAttributeList, Map<String, Attribute> secondAttributeList) {
			   Set<String> nameSet = new HashSet<String>();
			   nameSet.addAll(firstAttributeList.keySet());
			   nameSet.addAll(secondAttributeList.keySet());
			   // displayname attribute should not be included in the comparison
			   nameSet.remove("displayname");
			   if (!includeSourceAttribute) {
					// we do not want to include source attribute in the
					// comparison
					nameSet.remove("source");
			   }
			   return nameSet;
		  }

		  List<List<Attribute>> getSingleLineDiffAttributeList() {
			   return singleLineDiffAttributeList;
		  }

		  List<List<Attribute>> getMultiLineDiffAttributeList() {
			   return multiLineDiffAttributeList;
		  }

		  List<List<Attribute>> getTypeDiffAttributeList() {
			   return typeDiffAttributeList;
		  }
	 }

	 /**
	  * A property bag rendered by DataFormatter. Each constructor fills the keys of one output
	  * section: title and compare_result for text diffs, per-object attr_name, attr_type and
	  * attr_value for attribute rows, per-object task_info for task blocks, and a task's
	  * attributes under "task" for task rows.
	  */
	 private static class DifferenceInfo extends ObjectWithProperties {

		  DifferenceInfo(String title, String nonAttributeComparisonResult) {
			   addProperty(new PropertyKey("title"), title);
			   addProperty(new PropertyKey("compare_result"), nonAttributeComparisonResult);
		  }

		  DifferenceInfo(String nonAttributeComparisonResult) {
			   addProperty(new PropertyKey("compare_result"), nonAttributeComparisonResult);
		  }

		  DifferenceInfo(ControlledObject obj1, ControlledObject obj2, String attributeName) {
			   // All cached attributes of both objects are added under keys "1" and "2", so the
			   // format can show any of them next to the attribute name and types.
			   addAttributes(PROPERTY_OBJECT_KEY_FIRST_OBJECT, obj1.getCachedAttributes());
			   addAttributes(PROPERTY_OBJECT_KEY_SECOND_OBJECT, obj2.getCachedAttributes());

			   addProperty(new PropertyKey(PROPERTY_NAME_ATTR_NAME), attributeName);

			   Attribute attr1 = obj1.getCachedAttributes().get(attributeName);
			   Attribute attr2 = obj2.getCachedAttributes().get(attributeName);
			   if (attr1 != null)
					addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_FIRST_OBJECT, PROPERTY_NAME_ATTR_TYPE), attr1.getType());
			   if (attr2 != null)
					addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_SECOND_OBJECT, PROPERTY_NAME_ATTR_TYPE), attr2.getType());
		  }

		  /**
		   * Each present side fills attr_name and its own type and value; a one-sided attribute
		   * leaves the other side's type and value unset.
		   */
		  DifferenceInfo(Attribute attr1, Attribute attr2) throws FailedCommandException {
			   if (null != attr1) {
					addProperty(new PropertyKey(PROPERTY_NAME_ATTR_NAME), attr1.getName());
					addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_FIRST_OBJECT, PROPERTY_NAME_ATTR_TYPE), attr1.getType());
					addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_FIRST_OBJECT, PROPERTY_NAME_ATTR_VALUE), getValue(attr1));
			   }

			   if (null != attr2) {
					addProperty(new PropertyKey(PROPERTY_NAME_ATTR_NAME), attr2.getName());
					addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_SECOND_OBJECT, PROPERTY_NAME_ATTR_TYPE), attr2.getType());
					addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_SECOND_OBJECT, PROPERTY_NAME_ATTR_VALUE), getValue(attr2));
			   }
		  }

		  DifferenceInfo(ControlledObject obj1, ControlledObject obj2, String leftUniqueTaskText, String rightUniqueTaskText) {
			   addAttributes(PROPERTY_OBJECT_KEY_FIRST_OBJECT, obj1.getCachedAttributes());
			   addAttributes(PROPERTY_OBJECT_KEY_SECOND_OBJECT, obj2.getCachedAttributes());
			   addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_FIRST_OBJECT, PROPERTY_NAME_TASK_INFO), leftUniqueTaskText);
			   addProperty(new PropertyKey(PROPERTY_OBJECT_KEY_SECOND_OBJECT, PROPERTY_NAME_TASK_INFO), rightUniqueTaskText);
		  }

		  DifferenceInfo(Task task) {
			   // The attributes go under the "task" object key, the same key the task attribute
			   // names are read from in getDifferenceInfoForAssociatedTasks.
			   addAttributes("task", task.getCachedAttributes());
		  }

		  private Object getValue(Attribute attr) throws FailedCommandException {
			   Object value = attr.getValue();
			   // Binary values are replaced by the ccm.cli.literal.binaryvalue preference text, so
			   // raw binary content is not printed; null values stay null.
			   if ((value != null) && (attr.getBaseType().equals("binary")))
					value = PreferencesManager.getProperty("ccm.cli.literal.binaryvalue");
			   return value;
		  }
	 }
}
