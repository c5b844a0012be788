/*
 * Prints, for each selected object, a title and then the projects, folders, baselines, project
 * groupings and process rules that use it. The generic finduse fetches title attributes for all
 * objects in one call, then sends each object by type to a private overload. Each overload asks a
 * FindUseScopeInfo which sections were requested, queries the object only for some kinds, and
 * prints every requested section through a get*InScope filter and getFormattedData. A kind an
 * overload does not query is passed as null, which always prints the section header followed by
 * the matching unused message. The attribute names fetched from the server come from the same
 * preference format keys that later format the output, so the two must change together.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base with no instance state; the protected finduse and formatter helpers are its entry
 * points for subclasses, and every other method is private.
 */
@Version("%full_filespec: AbstractFindUse.java,J#40:java:BJ#1 %")
abstract class AbstractFindUse {

	/**
	 * Name of the synthetic attribute that printProjects adds to each project row to hold the
	 * object's path inside that project; getAttributeNamesToFetch removes it so it is not included
	 * in the names sent to the server.
	 */
	private static final String RELATIVE_PATH_ATTRIBUTE_NAME = "Relative_path";

	/**
	 * Prefetches the title attributes for every selected object in a single call, then for each
	 * object prints its title and its find-use sections; results go straight to the client output
	 * as each object is processed.
	 */
	protected <C extends ControlledObject> void finduse(ParsedCommand command, List<C> selectedObjects)
			throws FailedCommandException {
		// This outer catch only covers the batch attribute fetch; errors for a single object are
		// caught inside the loop so the remaining objects are still processed.
		try {
			Collection<C> controlledObjects =
				CliUtils.getControlledObjectsWithCachedAttributes(command, selectedObjects,
					getTitleAttributeNamesToFetch());
			for (ControlledObject controlledObject : controlledObjects) {
				// Checked once per object, so an interrupt takes effect between objects, not in
				// the middle of one object's output.
				command.checkInterrupted();
				// The title is printed before dispatch, and getFormattedTitleInformation throws
				// FailedCommandException for an unsupported type; that exception is not caught in
				// this loop and ends the command.
				command.getClientOut().print(getFormattedTitleInformation(command, controlledObject));
				try {
					// The first matching instanceof wins, so this order decides the overload for
					// any object that is an instance of more than one of these types;
					// getFormattedTitleInformation checks the types in the same order.
					if (controlledObject instanceof Task) finduse(command, (Task) controlledObject);
					else if (controlledObject instanceof Folder) finduse(command, (Folder) controlledObject);
					else if (controlledObject instanceof FolderTemplate) finduse(command, (FolderTemplate) controlledObject);
					else if (controlledObject instanceof Baseline) finduse(command, (Baseline) controlledObject);
					else if (controlledObject instanceof ChangeRequest) finduse(command, (ChangeRequest) controlledObject);
					else if (controlledObject instanceof VersionedObject) finduse(command, (VersionedObject) controlledObject);
					else {
						String objectName =
							controlledObject.getAttributeAsString(command.getClientSessionContext(), "objectname");
						throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.FIND_USE_INVALID_OBJECT,
							objectName, null, null));
					}
				}
				catch (CcmException e) {
					// CcmException and PropertyFetchException from one object are reported and the
					// loop moves on to the next object; FailedCommandException is not caught here
					// and propagates out of the method.
					command.reportError(e);
				}
				catch (PropertyFetchException e) {
					command.reportError(e);
				}
			}
		}
		catch (CcmException e) {
			command.reportError(e);
		}
	}

	/**
	 * Queries a task's use in projects, folders, baselines and project groupings; process rules
	 * are not queried, so that section, when requested, shows only the task unused message.
	 */
	private void finduse(ParsedCommand command, Task task) throws CcmException, FailedCommandException {
		ClientSessionContext context = command.getClientSessionContext();
		// A new scope object is built for each input object and tagged with the object's type
		// class.
		FindUseScopeInfo check = new FindUseScopeInfo(command, Task.class);

		// Each section is printed only when its option was given, so sections that were not
		// requested produce no header at all; every overload prints sections in the same order:
		// projects, folders, baselines, groupings, process rules.
		if (check.isProjectOptionSpecified()) {
			Collection<Project> projects =
				task.findUseInProjects(context, getAttributeNamesToFetch(Project.class));
			printProjectsInScope(command, check, projects, "ccm.cli.finduse.arg.task.unused");
		}

		if (check.isFolderOptionSpecified()) {
			Collection<Folder> folders = task.findUseInFolders(context, getAttributeNamesToFetch(Folder.class));
			printFoldersInScope(command, check, folders, "ccm.cli.finduse.arg.task.unused");
		}

		if (check.isBaselineOptionSpecified()) {
			List<Baseline> baselines = task.findUseInBaselines(context, getAttributeNamesToFetch(Baseline.class));
			printBaselinesInScope(command, check, baselines, "ccm.cli.finduse.arg.task.unused");
		}

		if (check.isPGOptionSpecified()) {
			List<ProjectGrouping> pgs =
				task.findUseInProjectGroupings(context, getAttributeNamesToFetch(ProjectGrouping.class));
			printPGsInScope(command, check, pgs, "ccm.cli.finduse.arg.task.unused");
		}

		if (check.isProcessRuleOptionSpecified()) {
			printProcessRulesInScope(command, check, null, "ccm.cli.finduse.arg.task.unused");
		}
	}

	/**
	 * Queries a folder's use in projects, project groupings and process rules; the folder and
	 * baseline sections get null and print the folder unused message.
	 */
	private void finduse(ParsedCommand command, Folder folder) throws CcmException, FailedCommandException {
		ClientSessionContext context = command.getClientSessionContext();
		FindUseScopeInfo check = new FindUseScopeInfo(command, Folder.class);

		if (check.isProjectOptionSpecified()) {
			Collection<Project> projects =
				folder.findUseInProjects(context, getAttributeNamesToFetch(Project.class));
			printProjectsInScope(command, check, projects, "ccm.cli.finduse.arg.folder.unused");
		}

		if (check.isFolderOptionSpecified()) {
			printFoldersInScope(command, check, null, "ccm.cli.finduse.arg.folder.unused");
		}

		if (check.isBaselineOptionSpecified()) {
			printBaselinesInScope(command, check, null, "ccm.cli.finduse.arg.folder.unused");
		}

		if (check.isPGOptionSpecified()) {
			List<ProjectGrouping> pgs =
				folder.findUseInProjectGroupings(context, getAttributeNamesToFetch(ProjectGrouping.class));
			printPGsInScope(command, check, pgs, "ccm.cli.finduse.arg.folder.unused");
		}

		if (check.isProcessRuleOptionSpecified()) {
			List<ProcessRule> procRules =
				folder.findUseInProcessRules(context, getAttributeNamesToFetch(ProcessRule.class));
			printProcessRulesInScope(command, check, procRules, "ccm.cli.finduse.arg.folder.unused");
		}
	}

	/**
	 * Only process rules are queried for a folder template; the context is used by that query
	 * alone, and the other four sections always print the unused message.
	 */
	private void finduse(ParsedCommand command, FolderTemplate template) throws CcmException,
		FailedCommandException {
		ClientSessionContext context = command.getClientSessionContext();
		FindUseScopeInfo check = new FindUseScopeInfo(command, FolderTemplate.class);

		if (check.isProjectOptionSpecified()) {
			printProjectsInScope(command, check, null, "ccm.cli.finduse.arg.foldertemplate.unused");
		}

		if (check.isFolderOptionSpecified()) {
			printFoldersInScope(command, check, null, "ccm.cli.finduse.arg.foldertemplate.unused");
		}

		if (check.isBaselineOptionSpecified()) {
			printBaselinesInScope(command, check, null, "ccm.cli.finduse.arg.foldertemplate.unused");
		}

		if (check.isPGOptionSpecified()) {
			printPGsInScope(command, check, null, "ccm.cli.finduse.arg.foldertemplate.unused");
		}

		if (check.isProcessRuleOptionSpecified()) {
			List<ProcessRule> procRules =
				template.findUseInProcessRules(context, getAttributeNamesToFetch(ProcessRule.class));
			printProcessRulesInScope(command, check, procRules, "ccm.cli.finduse.arg.foldertemplate.unused");
		}
	}

	/**
	 * Queries a baseline's use in project groupings and process rules; the project, folder and
	 * baseline sections are fed null.
	 */
	private void finduse(ParsedCommand command, Baseline baseline) throws CcmException, FailedCommandException {
		ClientSessionContext context = command.getClientSessionContext();
		FindUseScopeInfo check = new FindUseScopeInfo(command, Baseline.class);

		if (check.isProjectOptionSpecified()) {
			printProjectsInScope(command, check, null, "ccm.cli.finduse.arg.baseline.unused");
		}

		if (check.isFolderOptionSpecified()) {
			printFoldersInScope(command, check, null, "ccm.cli.finduse.arg.baseline.unused");
		}

		if (check.isBaselineOptionSpecified()) {
			printBaselinesInScope(command, check, null, "ccm.cli.finduse.arg.baseline.unused");
		}

		if (check.isPGOptionSpecified()) {
			List<ProjectGrouping> pgs =
				baseline.findUseInProjectGroupings(context, getAttributeNamesToFetch(ProjectGrouping.class));
			printPGsInScope(command, check, pgs, "ccm.cli.finduse.arg.baseline.unused");
		}

		if (check.isProcessRuleOptionSpecified()) {
			List<ProcessRule> procRules =
				baseline.findUseInProcessRules(context, getAttributeNamesToFetch(ProcessRule.class));
			printProcessRulesInScope(command, check, procRules, "ccm.cli.finduse.arg.baseline.unused");
		}
	}

	/**
	 * Same section order as the other overloads, but the project section skips
	 * printProjectsInScope and goes through printProjects so each project row can also show where
	 * the object sits inside that project.
	 */
	private void finduse(ParsedCommand command, VersionedObject versionObject) throws CcmException,
		FailedCommandException, PropertyFetchException {
		ClientSessionContext context = command.getClientSessionContext();
		FindUseScopeInfo check = new FindUseScopeInfo(command, VersionedObject.class);

		if (check.isProjectOptionSpecified()) {
			// The VersionedObject attribute set is used here because it holds status, needed by
			// getProjectsInScope, plus the names used by the versioned-object project format that
			// printProjects applies.
			Collection<Project> projects =
				versionObject.findUseInProjects(context, getAttributeNamesToFetch(VersionedObject.class));
			Collection<Project> projectsInScope = getProjectsInScope(check, projects);
			printProjects(command, projectsInScope, versionObject);
		}

		if (check.isFolderOptionSpecified()) {
			Collection<Folder> folders = versionObject.findUseInFolders(context, getAttributeNamesToFetch(Folder.class));
			printFoldersInScope(command, check, folders, "ccm.cli.finduse.arg.object.unused");
		}

		if (check.isBaselineOptionSpecified()) {
			List<Baseline> baselines = versionObject.findUseInBaselines(context, getAttributeNamesToFetch(Baseline.class));
			printBaselinesInScope(command, check, baselines, "ccm.cli.finduse.arg.object.unused");
		}

		if (check.isPGOptionSpecified()) {
			List<ProjectGrouping> pgs =
				versionObject.findUseInProjectGroupings(context, getAttributeNamesToFetch(ProjectGrouping.class));
			printPGsInScope(command, check, pgs, "ccm.cli.finduse.arg.object.unused");
		}

		if (check.isProcessRuleOptionSpecified()) {
			printProcessRulesInScope(command, check, null, "ccm.cli.finduse.arg.object.unused");
		}
	}

	/**
	 * Only baselines and project groupings are queried for a change request; the project, folder
	 * and process rule sections print the change request unused message.
	 */
	private void finduse(ParsedCommand command, ChangeRequest changeRequest) throws CcmException,
		FailedCommandException {
		ClientSessionContext context = command.getClientSessionContext();
		FindUseScopeInfo check = new FindUseScopeInfo(command, ChangeRequest.class);

		// Resolved before any option is checked, so a failure here aborts this object even when
		// only the null-fed sections were requested; both queries go to the resolved request, not
		// to the one passed in.
		ChangeRequest centralCr = CliUtils.identifyAsCentralCr(context, changeRequest);

		if (check.isProjectOptionSpecified()) {
			printProjectsInScope(command, check, null, "ccm.cli.finduse.arg.cr.unused");
		}

		if (check.isFolderOptionSpecified()) {
			printFoldersInScope(command, check, null, "ccm.cli.finduse.arg.cr.unused");
		}

		if (check.isBaselineOptionSpecified()) {
			List<Baseline> baselines =
				centralCr.findUseInBaselines(context, getAttributeNamesToFetch(Baseline.class));
			printBaselinesInScope(command, check, baselines, "ccm.cli.finduse.arg.cr.unused");
		}

		if (check.isPGOptionSpecified()) {
			List<ProjectGrouping> pgs =
				centralCr.findUseInProjectGroupings(context, getAttributeNamesToFetch(ProjectGrouping.class));
			printPGsInScope(command, check, pgs, "ccm.cli.finduse.arg.cr.unused");
		}

		if (check.isProcessRuleOptionSpecified()) {
			printProcessRulesInScope(command, check, null, "ccm.cli.finduse.arg.cr.unused");
		}
	}

	/**
	 * Filters projects by their cached status against the selected project scopes; returns null
	 * for null or empty input unless the all scope is set, in which case the input comes back
	 * unchanged.
	 */
	private Collection<Project> getProjectsInScope(FindUseScopeInfo check, Collection<Project> projects) {
		if (check.isAllProject()) return projects;

		// Any null here, whether from no input or from no scope, makes getFormattedData print the
		// unused message.
		if (projects == null || projects.isEmpty()) return null;

		Collection<Project> projectsToPrint = Factories.<Project>arrayList(projects.size());
		for (Project project : projects) {
			Map<String, Attribute> cachedAttributes = project.getCachedAttributes();
			// Reads status from cached attributes only, so the fetch must have included "status",
			// which getAttributeNamesToFetch adds for Project and VersionedObject.
			String projectStatus =
				CliUtils.getAttributeValueAsString(cachedAttributes.get("status"));
			// The conditions are ORed, so a project is kept when any selected scope matches its
			// status; with working and released selected, projects whose status is working, prep
			// and released leave two, the prep one being dropped.
			if (check.isWorkingProject() && projectStatus.equals("working") ||
				check.isSharedProject() && projectStatus.equals("shared") ||
				check.isPrepProject() && projectStatus.equals("prep") ||
				check.isReleasedProject() && projectStatus.equals("released"))
				projectsToPrint.add(project);
		}

		// Can be an empty list when nothing matches; getFormattedData treats it the same as null
		// and prints the unused message.
		return projectsToPrint;
	}

	/**
	 * Filters folders by cached status and owner against the selected folder scopes, with the same
	 * null and all-scope handling as getProjectsInScope.
	 */
	private Collection<Folder> getFoldersInScope(FindUseScopeInfo check, Collection<Folder> folders,
		CliSessionContext session) {
		if (check.isAllFolder()) return folders;

		if (folders == null || folders.isEmpty()) return null;

		Collection<Folder> foldersToPrint = Factories.<Folder>arrayList(folders.size());
		for (Folder folder : folders) {
			Map<String, Attribute> cachedAttributes = folder.getCachedAttributes();
			String folderStatus =
				CliUtils.getAttributeValueAsString(cachedAttributes.get("status"));
			String folderOwner =
				CliUtils.getAttributeValueAsString(cachedAttributes.get("owner"));

			// A folder is kept when any selected scope matches; the personal scope compares the
			// owner attribute with the user of the CLI session instead of looking at status.
			if (check.isPersonalFolder() && folderOwner.equals(session.getUser()) ||
				check.isPrepFolder() && folderStatus.equals("prep_folder") ||
				check.isSharedFolder() && folderStatus.equals("shared_folder") ||
				check.isWriteFolder() && folderStatus.equals("readonly_folder"))
				foldersToPrint.add(folder);
		}

		return foldersToPrint;
	}

	/**
	 * Any scope other than all yields null, so the baseline section then prints the unused message
	 * even when the query found baselines.
	 */
	private Collection<Baseline> getBaselinesInScope(FindUseScopeInfo check, Collection<Baseline> baselines) {
		if (check.isAllBaseline()) return baselines;

		return null; // only the "all" scope is supported for baselines
	}

	/**
	 * Same shape as getFoldersInScope: the my scope matches the owner against the session user,
	 * and the other scopes match status.
	 */
	private Collection<ProjectGrouping> getPGsInScope(FindUseScopeInfo check, Collection<ProjectGrouping> pgs,
		CliSessionContext session) {
		if (check.isAllPGs()) return pgs;

		if (pgs == null || pgs.isEmpty()) return null;

		Collection<ProjectGrouping> pgsToPrint = Factories.<ProjectGrouping>arrayList(pgs.size());
		for (ProjectGrouping pg : pgs) {
			Map<String, Attribute> cachedAttributes = pg.getCachedAttributes();
			String pgStatus =
				CliUtils.getAttributeValueAsString(cachedAttributes.get("status"));
			String pgOwner =
				CliUtils.getAttributeValueAsString(cachedAttributes.get("owner"));
			if (check.isWorkingPGs() && pgStatus.equals("working") ||
				check.isMyPGs() && pgOwner.equals(session.getUser()) ||
				check.isPrepPGs() && pgStatus.equals("prep") ||
				check.isSharedPGs() && pgStatus.equals("shared"))
				pgsToPrint.add(pg);
		}

		return pgsToPrint;
	}

	/**
	 * As with baselines, any scope other than all makes the section print the unused message
	 * whatever the query returned.
	 */
	private Collection<ProcessRule> getProcessRulesInScope(FindUseScopeInfo check, Collection<ProcessRule> rules) {
		if (check.isAllProcessRule()) return rules;

		return null; // only the "all" scope is supported for process rules
	}

	/**
	 * The format key used here matches the one getAttributeNamesToFetch(Project.class) reads, so
	 * every attribute the format prints was prefetched.
	 */
	private void printProjectsInScope(ParsedCommand command, FindUseScopeInfo check,
		Collection<Project> projects, String key) throws FailedCommandException, CcmException {
		Collection<Project> projectsToPrint = getProjectsInScope(check, projects);
		command.getClientOut().print(
			getFormattedData(command, projectsToPrint, "ccm.cli.finduse.in.projects.header",
				"ccm.cli.finduse.object.in.projects.format", key));
	}

	/**
	 * Uses the CLI session from the command for the personal-folder test; the format key matches
	 * getAttributeNamesToFetch(Folder.class).
	 */
	private void printFoldersInScope(ParsedCommand command, FindUseScopeInfo check,
		Collection<Folder> folders, String key) throws FailedCommandException, CcmException {
		Collection<Folder> foldersToPrint = getFoldersInScope(check, folders, command.getCliContext());
		command.getClientOut().print(
			getFormattedData(command, foldersToPrint, "ccm.cli.finduse.in.folders.header",
				"ccm.cli.finduse.any.in.folders.format", key));

	}

	/**
	 * Header and format keys follow the same pattern as the other print*InScope methods; only the
	 * filter differs.
	 */
	private void printBaselinesInScope(ParsedCommand command, FindUseScopeInfo check,
		Collection<Baseline> baselines, String key) throws FailedCommandException, CcmException {
		Collection<Baseline> baselinesToPrint = getBaselinesInScope(check, baselines);
		command.getClientOut().print(
			getFormattedData(command, baselinesToPrint, "ccm.cli.finduse.in.baselines.header",
				"ccm.cli.finduse.any.in.baselines.format", key));

	}

	/**
	 * The session is passed so the my-groupings scope can compare owners with the current user.
	 */
	private void printPGsInScope(ParsedCommand command, FindUseScopeInfo check,
		Collection<ProjectGrouping> projectGroupings, String key) throws FailedCommandException,
		CcmException {
		Collection<ProjectGrouping> pgsToPrint =
			getPGsInScope(check, projectGroupings, command.getCliContext());
		command.getClientOut().print(
			getFormattedData(command, pgsToPrint, "ccm.cli.finduse.in.projectgroupings.header",
				"ccm.cli.finduse.any.in.projectgroupings.format", key));

	}

	private void printProcessRulesInScope(ParsedCommand command, FindUseScopeInfo check,
		Collection<ProcessRule> processRules, String key) throws FailedCommandException, CcmException {
		Collection<ProcessRule> processRulesToPrint = getProcessRulesInScope(check, processRules);
		command.getClientOut().print(
			getFormattedData(command, processRulesToPrint, "ccm.cli.finduse.in.processrules.header",
				"ccm.cli.finduse.any.in.processrules.format", key));

	}

	/**
	 * Prints the project section for a versioned object, one row per project, combining the
	 * project's cached attributes with the object's relative path in that project.
	 */
	private void printProjects(ParsedCommand command, Collection<Project> projects,
		VersionedObject versionObject) throws FailedCommandException, CcmException,
		PropertyFetchException {
		StringBuilder sb = new StringBuilder();

		sb.append(PreferencesManager.getProperty("ccm.cli.finduse.in.projects.header"));

		// Null or empty, including when the scope filter removed every project, prints the object
		// unused message, as getFormattedData does.
		if (projects == null || projects.isEmpty()) {
			sb.append(PreferencesManager.getProperty("ccm.cli.finduse.arg.object.unused")).append("\n");
		}
		else {
			// Asks for name and displayname on every element of each path, because
			// getRelativePathString reads name for the leading elements and displayname for the
			// last one.
			Map<Project, List<VersionedObject>> projectsToPrint =
				versionObject.getRelativePathToObjectInProjects(command.getClientSessionContext(),
					projects, Arrays.asList("name", "displayname"));
			List<ObjectWithProperties> output =
				Factories.<ObjectWithProperties>arrayList(projectsToPrint.size());
			for (Map.Entry<Project, List<VersionedObject>> entry : projectsToPrint.entrySet()) {
				String relativePath =
					getRelativePathString(entry.getValue(), command.getPlatform());
				Map<String, Attribute> properties = Factories.hashMap();

				Attribute pathAttr =
					Attribute.buildAttribute(RELATIVE_PATH_ATTRIBUTE_NAME, "string", relativePath);

				// The path is put first and the project's cached attributes after it, so a cached
				// attribute with the same name would replace the path.
				properties.put(RELATIVE_PATH_ATTRIBUTE_NAME, pathAttr);
				properties.putAll(entry.getKey().getCachedAttributes());

				ObjectWithProperties objTemp = new ObjectWithProperties(properties);
				output.add(objTemp);
			}
			// This format key is the one getAttributeNamesToFetch(VersionedObject.class) reads,
			// which is why that method strips the synthetic path name before fetching.
			FormatOptions options =
				getFormatOptions(command, "ccm.cli.finduse.versionedobject.in.projects.format");

			ObjectWithAttributesDataFormatter<ObjectWithProperties> formatter =
				new ObjectWithAttributesDataFormatter<ObjectWithProperties>(options,
					command.getCliContext());
			sb.append(formatter.getFormattedData(output));

		}

		command.getClientOut().print(sb);
	}

	/**
	 * Joins the elements with the platform separator, using name for every element but the last
	 * and displayname for the last; the list needs at least one element. For example, three
	 * elements a, b, c give a/b/ followed by c's displayname on non-Windows, and backslashes on
	 * Windows.
	 */
	private String getRelativePathString(List<VersionedObject> versionObjects, Platform platform) {
		StringBuilder sb = new StringBuilder();
		// The separator follows the command's platform, not the platform of the objects' server.
		String fs = platform.isWindows() ? "\\" : "/";

		// The loop stops one short of the end because the last element is appended separately with
		// a different attribute and no trailing separator.
		for (int i = 0; i < versionObjects.size() - 1; i++) {
			sb.append(versionObjects.get(i).getCachedAttributes().get("name"));
			sb.append(fs);
		}
		sb.append(versionObjects.get(versionObjects.size() - 1).getCachedAttributes().get(
			"displayname"));

		return sb.toString();
	}

	/**
	 * Gets the properties specified by a property name from the CLI preferences file
	 * 
	 * @param propName
	 * @return the property names specified by the propertyName
	 * @throws FailedCommandException
	 */
	private Collection<String> getAttributeNames(String propName) throws FailedCommandException {
		// The format string is read and parsed again on every call; nothing is cached.
		String rawFormat = PreferencesManager.getProperty(propName);
		FormatOptions formatOptions = new FormatOptions(rawFormat);
		return formatOptions.getPropertyNames(null);
	}

	/**
	 * Gets the collection of attributes which needs to be fetched for the title information of the
	 * objects
	 * 
	 * @return collection of attribute names
	 * @throws FailedCommandException
	 */
	protected Collection<String> getTitleAttributeNamesToFetch() throws FailedCommandException {
		// A hash set, so names shared by several title formats are fetched once; the six keys are
		// the same ones getFormattedTitleInformation picks from, so one fetch covers any supported
		// type.
		Set<String> attributes = Factories.hashSet();

		attributes.addAll(getAttributeNames("ccm.cli.finduse.arg.task.format"));
		attributes.addAll(getAttributeNames("ccm.cli.finduse.arg.folder.format"));
		attributes.addAll(getAttributeNames("ccm.cli.finduse.arg.foldertemplate.format"));
		attributes.addAll(getAttributeNames("ccm.cli.finduse.arg.baseline.format"));
		attributes.addAll(getAttributeNames("ccm.cli.finduse.arg.cr.format"));
		attributes.addAll(getAttributeNames("ccm.cli.finduse.arg.object.format"));

		return attributes;
	}

	/**
	 * <p>
	 * Generates the formatted title text for the object which was the input to this CLI.
	 * 
	 * @param command - ParsedCommand object which provides the ClientSessionContext for the
	 *            formatter
	 * @param controlledObject - the input object
	 * @return the formatted title text
	 * @throws CcmException
	 * @throws FailedCommandException
	 */
	private String getFormattedTitleInformation(ParsedCommand command, ControlledObject controlledObject)
			throws CcmException, FailedCommandException {
		String key;
		// Same type order as the dispatch in finduse, so an object's title format and its overload
		// always agree.
		if (controlledObject instanceof Task) {
			key = "ccm.cli.finduse.arg.task.format";
		}
		else if (controlledObject instanceof Folder) {
			key = "ccm.cli.finduse.arg.folder.format";
		}
		else if (controlledObject instanceof FolderTemplate) {
			key = "ccm.cli.finduse.arg.foldertemplate.format";
		}
		else if (controlledObject instanceof Baseline) {
			key = "ccm.cli.finduse.arg.baseline.format";
		}
		else if (controlledObject instanceof ChangeRequest) {
			key = "ccm.cli.finduse.arg.cr.format";
		}
		else if (controlledObject instanceof VersionedObject) {
			key = "ccm.cli.finduse.arg.object.format";
		}
		else {
			String title =
				controlledObject.getAttributeAsString(command.getClientSessionContext(),
					"objectname");
			throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(
				CliErrorDef.FIND_USE_INVALID_OBJECT, title, null, null));
		}
		// The title uses the same unnumbered, column-free options as the section lists.
		FormatOptions options = getFormatOptions(command, key);

		ObjectWithAttributesDataFormatter<ControlledObject> formatter =
			new ObjectWithAttributesDataFormatter<ControlledObject>(options, command.getCliContext());

		// The single object is wrapped in a list because the formatter works on collections.
		return formatter
			.getFormattedDataFromObjectsWithAttributes(Collections.singletonList(controlledObject));
	}

	/**
	 * <p>
	 * Return the formatted data of controlledObjects based on the provided formatKey
	 * 
	 * @param command Reference to command.
	 * @param controlledObjects
	 * @param headerKey key to get the title
	 * @param formatKey key to get the format string
	 * @param unusedKey key to get the message if input controlledObjects are empty
	 * @return formatted data
	 * @throws FailedCommandException
	 * @throws CcmException
	 */
	private <C extends ControlledObject> String getFormattedData(ParsedCommand command,
		Collection<C> controlledObjects, String headerKey, String formatKey, String unusedKey)
		throws CcmException, FailedCommandException {
		StringBuilder sb = new StringBuilder();

		// The header is printed in every case, and the unused message, when printed, is followed
		// by a newline.
		sb.append(PreferencesManager.getProperty(headerKey));
		if (controlledObjects == null || controlledObjects.isEmpty()) {
			sb.append(PreferencesManager.getProperty(unusedKey)).append("\n");
		}
		else {
			// Options are built only when there is something to format, so an empty section never
			// reads formatKey.
			FormatOptions options = getFormatOptions(command, formatKey);

			ObjectWithAttributesDataFormatter<C> formatter =
				new ObjectWithAttributesDataFormatter<C>(options, command.getCliContext());
			sb.append(formatter.getFormattedDataFromObjectsWithAttributes(controlledObjects));
		}
		return sb.toString();
	}

	/**
	 * Builds default format options from the preference string for key, then turns off numbering
	 * and columns; callers keep the value the setters return.
	 */
	private static FormatOptions getFormatOptions(ParsedCommand command, String key) throws FailedCommandException {
		String format = PreferencesManager.getProperty(key);
		FormatOptionsFactory factory = new FormatOptionsFactory();
		FormatOptions options = factory.getDefaultFormatOptions(command, format);
		options = options.setNumbered(false).setUseColumns(false);
		return options;
	}

	/**
	 * Gets the collection of attributes which needs to be fetched for the controlledObject based on the
	 * type of ControlledObject passed
	 * 
	 * @param cls type instance
	 * @return collection of attribute names, or null for an unsupported type
	 * @throws FailedCommandException
	 */
	private Set<String> getAttributeNamesToFetch(Class<?> cls) throws FailedCommandException {
		Set<String> names = Factories.hashSet();
		// Stays null only on the unsupported-type path, which returns before the preference is
		// read.
		String formatKey = null;
		if (cls == Project.class) {
			formatKey = "ccm.cli.finduse.object.in.projects.format";
			// status is added because getProjectsInScope filters on it even when the project
			// format does not print it.
			names.add("status");
		}
		else if (cls == Folder.class) {
			formatKey = "ccm.cli.finduse.any.in.folders.format";
			// status and owner are both needed by getFoldersInScope for the status scopes and the
			// personal scope.
			names.add("status");
			names.add("owner");
		}
		else if (cls == Baseline.class) {
			// No extra names are added, because the baseline filter never reads attributes; only
			// the names in the format are fetched.
			formatKey = "ccm.cli.finduse.any.in.baselines.format";
		}
		else if (cls == ProcessRule.class) {
			formatKey = "ccm.cli.finduse.any.in.processrules.format";
		}
		else if (cls == ProjectGrouping.class) {
			formatKey = "ccm.cli.finduse.any.in.projectgroupings.format";
			names.add("status");
			names.add("owner");
		}
		else if (cls == VersionedObject.class) {
			formatKey = "ccm.cli.finduse.versionedobject.in.projects.format";
			// The set is used for projects found from a versioned object, so it needs status for
			// the project scope filter.
			names.add("status");
		}
		else {
			// Callers pass only the classes listed above; a null return would leave those callers
			// with no attribute list.
			return null;
		}
		String format = PreferencesManager.getProperty(formatKey);

		FormatOptions options = new FormatOptions(format);
		// Adds every property name the output format refers to, so the formatter finds them
		// already cached.
		names.addAll(options.getPropertyNamesMap().get(null));
		names.remove(RELATIVE_PATH_ATTRIBUTE_NAME); // special case, used for holding the relative path of the
		// object
		return names;
	}

	/**
	 * Get all property names included in the format options
	 * 
	 * @param formatter
	 * @return the property names as a set
	 */
	protected Set<String> getAttributeNames(DataFormatter formatter) {
		// Reads the names from the options the formatter already holds, so no preference lookup is
		// made.
		return formatter.getFormatOptions().getPropertyNames(null);
	}

	/***************************************************************************************************************
	 * @param command
	 *            ParsedCommand which will be used for getting the default configured format.
	 * @param key
	 *            PreferencesManager key which will be used for getting the property.
	 * @return An unnumbered formatter for the objects of the "ccm.cli.finduse..." namespace.
	 **************************************************************************************************************/
	protected <C extends ControlledObject> ObjectWithAttributesDataFormatter<C> getDataFormatterForHeader(
		ParsedCommand command, String key) throws FailedCommandException {

		String format = PreferencesManager.getProperty(key);
		FormatOptionsFactory factory = new FormatOptionsFactory();
		FormatOptions options = factory.getDefaultFormatOptions(command, format);
		// Unlike getFormatOptions, only numbering is turned off; the column setting keeps whatever
		// the factory default gives.
		options = options.setNumbered(false);
		return new ObjectWithAttributesDataFormatter<C>(options, command.getCliContext());
	}

	/***************************************************************************************************************
	 * @param command
	 *            ParsedCommand which will be used for getting the configured format.
	 * @param key
	 *            PreferencesManager key which will be used for getting the property.
	 * @return A DataFormatter grouping its output by header and using columns across objects.
	 **************************************************************************************************************/
	protected DataFormatter getDataFormatter(ParsedCommand command, String key)
			throws FailedCommandException {
		String format = PreferencesManager.getProperty(key);
		FormatOptionsFactory factory = new FormatOptionsFactory();
		// Built with getFormatOptions rather than getDefaultFormatOptions, unlike every other
		// formatter in this class.
		FormatOptions options = factory.getFormatOptions(command, format);
		// Output is grouped under a header format and laid out in columns aligned across all
		// objects, instead of one block per object.
		options =
			options.setGroupByFormat("%[header]header_data").setUseColumns(true).setApplyColumnsAcrossObjects(
				true);
		return new DataFormatter(options);
	}
}
