/*
 * Shows in a table the folders that a folder template finds for a process rule's release. The
 * constructor copies the parent's pane context, switches off the hierarchical view and starts
 * fetchData at once. The background step asks the template's controlled object for the folders in
 * the rule's release and turns them into client objects through the cache. The interface step sets
 * them on the table and resizes the enclosing scroll pane. No listener is registered, so the table
 * reloads only when fetchData is called.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: FolderTemplateAssociatedFoldersView.java,11:java:J#1 %")
public class FolderTemplateAssociatedFoldersView extends ClientObjectView<ClientObject> {
	private static final long serialVersionUID = 1L;

	private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("name", "cvtype", "version",
			"status");

	private final ClientFolderTemplate subject;
	/**
	 * Process rule whose release limits the folder search.
	 */
	private final ClientProcessRule parentSubject;

	/**
	 * Null until setContainingScrollPane is called; while it is null, resizing does nothing.
	 */
	private Component containingScrollPane;
	private Collection<ClientObject> tableObjects = Factories.arrayList();
	private final BasicObjectView<?> parent;

	public FolderTemplateAssociatedFoldersView(ClientProcessRule subjectRule, ClientFolderTemplate subject, ErrorSupport errorSupport,
			BasicObjectView<?> parent) {
		super("ccm.foldertemplate.htable.folder.attributes.all", ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.foldertemplate.htable.folder.attributes.dcm", "ccm.foldertemplate.htable.folder.attributes.default", FALLBACK_ATTRIBUTES,
				"db.user.foldertemplate.htable.folder.attributes", "db.user.foldertemplate.htable.folder.additionalproperties",
				"user.foldertemplate.htable.folder.columnsizes", false, errorSupport);

		this.parent = parent;
		this.subject = subject;
		this.parentSubject = subjectRule;
		setContext("selectionPane", this.parent.getContext("selectionPane"));
		setContext("selectionPaneInstance", this.parent.getContext("selectionPaneInstance"));
		setContext("selectionPaneSubject", this.subject);
		useHierarchicalView(false);
		fetchData();
	}

	public void fetchData() {
		new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
			@Override
			public Void doInBackground() throws CcmException {
				// Only the minimum folder attribute names are requested, and the raw Set result is
				// mapped to client objects through ClientObjectCache.
				Set contents = subject.getControlledObject().findFoldersForRelease(CcmClient.getContext(),
						parentSubject.getRelease(), ClientFolder.getMinimumAttributeNames());
				tableObjects = ClientObjectCache.getClientObjects(ClientObject.class, contents);
				return null;
			}

			@Override
			protected void updateInterface(Void result) {
				// tableObjects is checked again for ClientObject instances before the table
				// receives it.
				setObjects(GenericsUtils.checkedCollectionCast(ClientObject.class, tableObjects));
				resizeContentScrollPane();
			}
		}.execute();
	}

	/**
	 * Height comes from the row count: rows plus one for the header, times row height, plus 10.
	 * That is clamped between two rows and nine rows plus 10, and 10 more is added. With a row
	 * height of 16, an empty table gives 26, raised to 32, for 42 in all; three rows give 84;
	 * twenty rows give 346, capped at 154, for 164. Width is the view's width less 24.
	 */
	private void resizeContentScrollPane() {
		if (containingScrollPane != null) {

			Dimension containerDimension = new Dimension();
			// correcting the size of the table scroll pane to fit the area of
			// the TabbedPane
			// otherwise a horizontal scroller is displayed
			containerDimension.width = getWidth() - 24;

			// displays as a minimum of two rows, shows additional rows up to a
			// maximum of
			// eight (for more rows a scroller appears)
			containerDimension.height = Math.max(Math.min(9 * getTable().getRowHeight() + 10,
					getTable().getRowHeight() * (getTable().getRowCount() + 1) + 10), 2 * getTable().getRowHeight())
					+ 10;

			containingScrollPane.setPreferredSize(containerDimension);
			containingScrollPane.setMaximumSize(containerDimension);
			containingScrollPane.setMinimumSize(containerDimension);
			containingScrollPane.setSize(containerDimension);
		}
	}

	public Component getContainingScrollPane() {
		return containingScrollPane;
	}

	public void setContainingScrollPane(Component containingScrollPane) {
		this.containingScrollPane = containingScrollPane;
	}
}
