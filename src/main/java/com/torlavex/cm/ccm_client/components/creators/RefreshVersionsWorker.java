package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.List;

/**
 * Fills the version table of the copy project dialog in the background: one row per project
 * that will be copied, with the version it gets. The projects are the project copied and, as
 * chosen, its subprojects (all, or those of the same release or component); for a baseline or
 * project grouping, the projects marked for copying.
 */
@Version("%full_filespec: RefreshVersionsWorker.java,1:java:J#1 %")
public class RefreshVersionsWorker extends CcmSwingWorker<List<ClientObjectWithProperties<ClientProject>>> {

	private final InteractiveCopyProjectCreator creator;
	/** true for the first fill of a new table: the versions already given are dropped. */
	private final boolean performInit;

	private final boolean copySubprojects;
	private final boolean copyAll;
	private final boolean copySameRelease;
	private final List<ClientProject> markedProjects = Factories.arrayList();

	/**
	 * Must be created on the event dispatch thread: the dialog's choices are read here.
	 */
	public RefreshVersionsWorker(InteractiveCopyProjectCreator creator, boolean performInit) {
		super(creator.getBusyIndicator(), creator.getWarningSupport());
		this.creator = creator;
		this.performInit = performInit;
		CopySubprojectChoices choices = creator.getCopySubprojects();
		this.copySubprojects = choices.copySubprojects();
		this.copyAll = choices.copyAllSubprojects();
		this.copySameRelease = choices.copySameReleaseSubprojects();
		for (ClientObjectWithProperties<ClientProject> cowp : creator.getQueryResults()) {
			if (Boolean.TRUE.equals(cowp.getProperty(InteractiveCopyProjectCreator.MARKED_FOR_COPY_ATTR))) {
				markedProjects.add(cowp.getClientObject());
			}
		}
		if (performInit) {
			creator.getCopyVersionsMap().clear();
		}
	}

	@Override
	protected List<ClientObjectWithProperties<ClientProject>> doInBackground() throws CcmException {
		List<ClientProject> projects = Factories.arrayList();
		ClientProject projectToCopy = creator.getProjectToCopy();
		if (creator.isInvokedFromProject() && projectToCopy != null && markedProjects.isEmpty()) {
			projects.add(projectToCopy);
			if (copySubprojects) {
				String release = projectToCopy.getRelease();
				String component = getComponent(release);
				Collection<ClientProject> subprojects =
					GenericsUtils.checkedCollectionCast(ClientProject.class, projectToCopy.getSubprojects(true));
				for (ClientProject subproject : subprojects) {
					String subRelease = subproject.getRelease();
					if (copyAll
						|| (copySameRelease && release != null && release.equals(subRelease))
						|| (!copySameRelease && component != null && component.equals(getComponent(subRelease)))) {
						projects.add(subproject);
					}
				}
			}
		}
		else {
			projects.addAll(markedProjects);
		}

		List<ClientObjectWithProperties<ClientProject>> rows = Factories.arrayList();
		List<String> names = creator.getVersionInfo();
		synchronized (names) {
			names.clear();
			for (ClientProject project : projects) {
				String name = project.getName();
				ClientObjectWithProperties<ClientProject> row = new ClientObjectWithProperties<ClientProject>(project);
				row.addProperty(VersionsObjectViewCreator.COPY_VERSION_ATTR, creator.getDefaultCopyVersion(name));
				rows.add(row);
				names.add(name);
			}
		}
		return rows;
	}

	@Override
	protected void updateInterface(List<ClientObjectWithProperties<ClientProject>> rows) {
		creator.getVersionsObjectView().displayObjects(GenericsUtils.<Collection<Object>>uncheckedCast(rows));
		creator.getStatusLine().setStatusLineText("");
		creator.setOkButtonStatus();
	}

	/** The component of a release: the text before the release delimiter, or null. */
	private static String getComponent(String release) {
		if (release == null) {
			return null;
		}
		int index = release.indexOf(CcmClient.getReleaseDelimiter());
		return index >= 0 ? release.substring(0, index) : null;
	}
}
