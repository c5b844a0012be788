/*
 * Builds a New submenu that bundles the create actions for tasks, files, projects, baselines,
 * folders, processes and related objects, plus project copies. getSubMenuActions looks each action
 * up in CcmActionSet and stores it in a field, so it must run before getMenuSubMenuItems, which
 * reads those fields. getMenuSubMenuItems adds only the actions allowed by privileges, in its own
 * fixed order. It places separators between groups and strips trailing ones, and the context menu
 * reuses the same list. Menu text changes on the copy-project action are forwarded through
 * propertyChange.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * This action is an aggregate of several New actions shown in a submenu.
 */
@Version("%full_filespec: NewAction.java,7:java:J#1 %")
public class NewAction extends CcmTwoLevelMenuAction {
    private static final long serialVersionUID = 1L;
    /**
     * These wrappers are filled in by getSubMenuActions and are transient, so serialization does
     * not keep them.
     */
    private transient CcmSubMenuActionLinkedToAction newTask;
    private transient CcmSubMenuActionLinkedToAction newFixTask;
    private transient CcmSubMenuActionLinkedToAction newFile;
    private transient CcmSubMenuActionLinkedToAction newDirectory;
    private transient CcmSubMenuActionLinkedToAction newProject;
    private transient CcmSubMenuActionLinkedToAction newSubproject;
    private transient CcmSubMenuActionLinkedToAction newBaseline;
    private transient CcmSubMenuActionLinkedToAction newRelease;
    private transient CcmSubMenuActionLinkedToAction newFolder;
    private transient CcmSubMenuActionLinkedToAction newProcess;
    private transient CcmSubMenuActionLinkedToAction newProcessRule;
    private transient CcmSubMenuActionLinkedToAction newFolderTemplate;
    private transient CcmSubMenuActionLinkedToAction newCopyProject;

    /**
     * Build each of the created sub menu actions
     */
    @Override
    protected List<CcmSubMenuAction> getSubMenuActions() {
        // The order of this list is the lookup order, not the menu order that getMenuSubMenuItems
        // lays out.
        List<CcmSubMenuAction> subActions = Factories.arrayList();
        try {
            newTask = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateTaskAction.class));
            subActions.add(newTask);
            newFixTask = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFixTaskAction.class));
            subActions.add(newFixTask);
            newProject = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateProjectAction.class));
            subActions.add(newProject);
            newBaseline = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateBaselineAction.class));
            subActions.add(newBaseline);
            newFile = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFileAction.class));
            subActions.add(newFile);
            newDirectory = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateDirectoryAction.class));
            subActions.add(newDirectory);
            newSubproject = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateSubprojectAction.class));
            subActions.add(newSubproject);
            newRelease = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateReleaseAction.class));
            subActions.add(newRelease);
            newFolder = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFolderAction.class));
            subActions.add(newFolder);
            newProcess = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateProcessAction.class));
            subActions.add(newProcess);
            newProcessRule = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateProcessRuleAction.class));
            subActions.add(newProcessRule);
            newFolderTemplate = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFolderTemplateAction.class));
            subActions.add(newFolderTemplate);
            newCopyProject = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CopyProjectAction.class));
            subActions.add(newCopyProject);
            // Only the copy-project action is watched, so only its changes reach propertyChange
            // below.
            newCopyProject.getAction().addPropertyChangeListener(this);
       } catch (UnknownActionException e) {
            // A failed lookup is reported and the actions added up to that point are returned; the
            // fields after it stay unset.
            errorSupport.reportError(e);
        }
        return subActions;
    }

    /**
     * Build the menu Component list from the submenu action children.
     * If no components are added, no menu items.
     */
    @Override
    protected List<JComponent> getMenuSubMenuItems() {
        List<JComponent> menuComponents = Factories.arrayList();
        // create menu items if allowed by the privileges
        // use the boolean returns to add the separators
        boolean hasTask = addIfAllowed(newTask.getAction(), menuComponents, false);
        // Each boolean records whether an item was added since the last separator.
        // addIfAllowedWithSeparator adds its item and a separator and then resets the flag, so
        // groups end at directory, baseline and folder.
        boolean hasFixTask = addIfAllowed(newFixTask.getAction(), menuComponents, hasTask);
        boolean hasFile = addIfAllowed(newFile.getAction(), menuComponents, hasFixTask);
        boolean hasDir = addIfAllowedWithSeparator(newDirectory.getAction(), menuComponents, hasFile);
        boolean hasPrj = addIfAllowed(newProject.getAction(),menuComponents, hasDir);
        boolean hasSub = addIfAllowed(newSubproject.getAction(), menuComponents, hasPrj);
        boolean hasBase = addIfAllowedWithSeparator(newBaseline.getAction(), menuComponents, hasSub);
        boolean hasRel = addIfAllowed(newRelease.getAction(), menuComponents, hasBase);
        boolean hasFolder = addIfAllowedWithSeparator(newFolder.getAction(), menuComponents, hasRel);
        boolean hasProcess = addIfAllowed(newProcess.getAction(), menuComponents, hasFolder);
        boolean hasProcessRule = addIfAllowed(newProcessRule.getAction(), menuComponents, hasProcess);
        boolean hasTemplate = addIfAllowed(newFolderTemplate.getAction(), menuComponents, hasProcessRule);
        // Copy project starts from false, so the test below adds a separator before it only when
        // it and some item after the last separator were both added.
        boolean hasCopyPrj = addIfAllowed(newCopyProject.getAction(), menuComponents, false);
        if (hasCopyPrj && hasTemplate) {
            // Inserts before the last element, which is the copy-project item just added.
            menuComponents.add(menuComponents.size() - 1, new JSeparator());
        }
        // Drops trailing separators; for example, if only the directory action is allowed, the
        // list [directory, separator] becomes [directory], and if nothing is allowed it stays
        // empty.
        while(menuComponents.size() > 0 && menuComponents.get(menuComponents.size() - 1) instanceof JSeparator) {
            menuComponents.remove(menuComponents.size() - 1);
        }
        return menuComponents;
    }

    /**
     * Returns true once its action is added and otherwise passes isAdded through, so the flag
     * stays true if any earlier item in the group was added.
     */
    private static boolean addIfAllowed(CcmAction a, Collection<JComponent> comps, boolean isAdded) {
        // is action allowed based on privileges
        if (!a.isAllowedByPrivileges()) {
            return isAdded;
        }
        // add component
        comps.add(a.toMenuComponent());
        return true;
    }

    /**
     * When its item is added, the group is closed with a separator and false is returned; when the
     * action is not allowed, the incoming flag is returned unchanged.
     */
    private static boolean addIfAllowedWithSeparator(CcmAction a, Collection<JComponent> comps, boolean isAdded) {
        // add item
        
        boolean ret;
        if (addIfAllowed(a, comps, false)) {
            comps.add(new JSeparator());
            ret = false;
        }
        else {
            ret = isAdded;
        }
        return ret;
    }

    @Override
    protected List<Component> getContextSubMenuItems() {
        // The context submenu reuses the same privilege-filtered list, cast to Component.
        return GenericsUtils.cast(Component.class, getMenuSubMenuItems());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Old and new menu texts go to replaceKeyForAction before the superclass handles the
        // event.
        if (evt.getPropertyName().equals("MENU_TEXT")) {
            super.replaceKeyForAction(evt.getOldValue(), evt.getNewValue());
        }
        super.propertyChange(evt);
    }
}
