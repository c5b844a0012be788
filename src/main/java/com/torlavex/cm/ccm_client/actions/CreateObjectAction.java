package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

/**
 * Handles the creating files, directories and subprojects within a project.
 */
@Version("%full_filespec: CreateObjectAction.java,73:java:J#1 %")
public class CreateObjectAction extends CcmTwoLevelMenuAction {
	private static final long serialVersionUID = 1L;
	private CcmSubMenuActionLinkedToAction createFile;
	private CcmSubMenuActionLinkedToAction createDir;
	private CcmSubMenuActionLinkedToAction createSubprj;

	/**
	 * @return actions for the sub menu
	 */
	@Override
	public List<CcmSubMenuAction> getSubMenuActions() {
		// Must run before the menu item methods, which dereference the fields set here. If a
		// lookup fails, the list holds only the actions added before the failure.
		List<CcmSubMenuAction> actions = Factories.arrayList();
		try {
			createFile = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFileAction.class));
			actions.add(createFile);

			createDir = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateDirectoryAction.class));
			actions.add(createDir);

			createSubprj = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateSubprojectAction.class));
			actions.add(createSubprj);
		} catch (UnknownActionException ex) {
			errorSupport.reportError(ex);
		}
		return actions;
	}

	/**
	 * @return the menu items
	 */
	@Override
	protected List<JComponent> getMenuSubMenuItems() {
		List<JComponent> actions = Factories.arrayList();
		// Order is file, directory, subproject, the same in both menus.
		actions.add(createFile.getAction().toMenuComponent());
		actions.add(createDir.getAction().toMenuComponent());
		actions.add(createSubprj.getAction().toMenuComponent());
		return actions;
	}

	/**
	 * @return the context menu items
	 */
	@Override
	protected List<Component> getContextSubMenuItems() {
		List<Component> actions = Factories.arrayList();

		actions.add(createFile.getAction().toMenuComponent());
		actions.add(createDir.getAction().toMenuComponent());
		actions.add(createSubprj.getAction().toMenuComponent());
		return actions;
	}

	@Override
	public boolean shouldBeEnabled() {
		CcmSelectionSet css = CcmClient.getCcmSelectionSet();
		// Enabled only for a single directory selected in the project pane, inside a non-null,
		// modifiable project, when the directory is modifiable or derivable.
		if (css.size() == 1) {
			CcmSelection cs = css.toArray()[0];
			// A missing "selectionPane" context counts as not the project pane.
			Integer from = (Integer) cs.getContext("selectionPane");
			// only a selection in the project pane qualifies
			if (from == null ||  from.intValue() != PaneManager.PROJECT_PANE) {
				return false;
			}
			ClientProject cp = (ClientProject) cs.getContext("selectionProject");
			
			ClientDirectory cd = null;
			
			boolean isDir = cs.getObject() instanceof ClientDirectory;
			
			boolean allowed = isDir;
			
			if (isDir) {
			    cd = (ClientDirectory) cs.getObject();  
			    
			    try {
	                // If the check throws, the error is reported and allowed keeps its earlier
	                // value, true.
	                allowed = cd.isModifiable() ? true : cd.isDerivable();
	            } catch (CcmException e) {
	                errorSupport.reportError(e);
	            }
	            
			}
			if (cp != null && cp.isModifiable() && isDir && allowed) {
				return true;
			}
		}
		return false;
	}

}
