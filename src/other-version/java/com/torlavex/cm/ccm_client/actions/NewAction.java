/*
 * Builds the "New" menu from a fixed set of create actions and lays them out in groups divided by
 * separators. getSubMenuActions looks up each action from CcmActionSet, wraps it, and stores it in
 * a field. getMenuSubMenuItems then reads those fields, so it needs getSubMenuActions to have run
 * first. It adds only the actions allowed by privileges and places separators according to which
 * items were actually added. The copy project action is also observed, so that a change to its
 * menu text is passed to the superclass.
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
 * Represents the "New" action and sub-actions for all of the create objects
 */
@Version("%full_filespec: NewAction.java,9:java:J#1 %")
public class NewAction extends CcmTwoLevelMenuAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Each field holds the wrapper built by getSubMenuActions. They are transient, so after
     * deserialization they stay null until getSubMenuActions runs again.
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
    private transient CcmSubMenuActionLinkedToAction newDcmDbid;
    private transient CcmSubMenuActionLinkedToAction newTransferSet;
    private transient CcmSubMenuActionLinkedToAction newCopyProject;

    /**
     * The sub actions - a list of CcmSubMenuAction(s).
     *
     * @return the new sub menu actions
     */
    @Override
    protected List<CcmSubMenuAction> getSubMenuActions()
    {
        // Creation order here sets the order of the returned list, not the layout of the visible
        // menu.
        List<CcmSubMenuAction> menuActions = Factories.arrayList();

        try
        {
            // (note) flow is controlled by hard coded separators in the getMenuSubMenuItems method.
            newTask = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateTaskAction.class));
            menuActions.add(newTask);

            newFixTask = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFixTaskAction.class));
            menuActions.add(newFixTask);

            newProject = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateProjectAction.class));
            menuActions.add(newProject);

            newBaseline = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateBaselineAction.class));
            menuActions.add(newBaseline);

            newFile = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFileAction.class));
            menuActions.add(newFile);

            newDirectory = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateDirectoryAction.class));
            menuActions.add(newDirectory);

            newSubproject = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateSubprojectAction.class));
            menuActions.add(newSubproject);

            newRelease = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateReleaseAction.class));
            menuActions.add(newRelease);

            newFolder = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFolderAction.class));
            menuActions.add(newFolder);

            newProcess = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateProcessAction.class));
            menuActions.add(newProcess);

            newProcessRule = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateProcessRuleAction.class));
            menuActions.add(newProcessRule);

            newFolderTemplate = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateFolderTemplateAction.class));
            menuActions.add(newFolderTemplate);

            newDcmDbid = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateDcmDbidAction.class));
            menuActions.add(newDcmDbid);

            newTransferSet = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CreateTransferSetAction.class));
            menuActions.add(newTransferSet);

            newCopyProject = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(CopyProjectAction.class));
            menuActions.add(newCopyProject);
            // Property changes of the copy project action now reach this object's propertyChange,
            // where a "MENU_TEXT" change is handled before the superclass sees the event.
            newCopyProject.getAction().addPropertyChangeListener(this);

        }
        catch (UnknownActionException e)
        {
            // The first unknown action stops the lookup. The error is reported, and the list built
            // up to that point is returned.
            errorSupport.reportError(e);
        }

        return menuActions;
    }

    /**
     * Gets the components for the "super" menu.
     *
     * @return the menu sub menu items
     */
    @Override
    protected List<JComponent> getMenuSubMenuItems()
    {
        List<JComponent> subMenuItems = Factories.arrayList();

        // True while at least one item has been added since the last separator. Each helper
        // returns the new value, and addIfAllowedWithSeparator resets it to false once it has
        // written a separator.
        boolean added = false;

        // Example: if only task and copy project are allowed, task is added and added=true. Every
        // later group leaves it true without adding a separator, so a separator is inserted before
        // copy project, giving [Task, Separator, CopyProject].
        added = addIfAllowed(newTask.getAction(), subMenuItems, false);
        added = addIfAllowed(newFixTask.getAction(), subMenuItems, false || added);

        added = addIfAllowed(newFile.getAction(), subMenuItems, false || added);
        // A group is closed by a separator only when its last action is allowed. If file is
        // allowed but directory is not, no separator follows, and added stays true into the next
        // group.
        added = addIfAllowedWithSeparator(newDirectory.getAction(), subMenuItems, false || added);

        added = addIfAllowed(newProject.getAction(), subMenuItems, false || added);
        added = addIfAllowed(newSubproject.getAction(), subMenuItems, false || added);
        added = addIfAllowedWithSeparator(newBaseline.getAction(), subMenuItems, false || added);

        added = addIfAllowed(newRelease.getAction(), subMenuItems, false || added);
        added = addIfAllowedWithSeparator(newFolder.getAction(), subMenuItems, false || added);

        added = addIfAllowed(newProcess.getAction(), subMenuItems, false || added);
        added = addIfAllowed(newProcessRule.getAction(), subMenuItems, false || added);
        added = addIfAllowedWithSeparator(newFolderTemplate.getAction(), subMenuItems, false || added);

        added = addIfAllowed(newTransferSet.getAction(), subMenuItems, false || added);
        added = addIfAllowed(newDcmDbid.getAction(), subMenuItems, false || added);

        // Separate the copy project item from preceding items without a trailing separator
        boolean copyProjectAdded = addIfAllowed(newCopyProject.getAction(), subMenuItems, false);
        // copyProjectAdded means the copy item is now last, so index size()-1 puts the separator
        // just before it. Example: with only baseline and copy project allowed, baseline's
        // separator resets added to false, so no second separator is inserted.
        if (copyProjectAdded && added)
        {
            subMenuItems.add(subMenuItems.size() - 1, new JSeparator());
        }

        // Get rid of possible trailing separator
        while (subMenuItems.size() > 0 && subMenuItems.get(subMenuItems.size() - 1) instanceof JSeparator)
        {
            // Separators are only written after an item, so they never lead and never pair. Only a
            // trailing one can remain. Example: only baseline and folder allowed gives [Baseline,
            // Sep, Folder, Sep], which is trimmed to [Baseline, Sep, Folder].
            subMenuItems.remove(subMenuItems.size() - 1);
        }

        return subMenuItems;
    }

    /**
     * Returns true when the action's menu component was appended. Otherwise it returns the
     * caller's flag unchanged, so an earlier addition in the same group is not forgotten.
     */
    private static boolean addIfAllowed(final CcmAction action, final Collection<JComponent> items, final boolean added)
    {
        if (!action.isAllowedByPrivileges())
            return added;

        boolean rc = true;
        items.add(action.toMenuComponent());
        return rc;
    }

    /**
     * List.add returns true, so after writing item and separator this returns false, starting a
     * new group. If the item is not allowed, nothing is written and the incoming flag is returned.
     */
    private static boolean addIfAllowedWithSeparator(
        final CcmAction action, final Collection<JComponent> items, final boolean added)
    {
        // Add menu item and add separator after the item
        return !addIfAllowed(action, items, false) ? added : !items.add(new JSeparator());
    }

    /**
     * Gets the components for the "sub" menu.
     *
     * @return the context sub menu items
     */
    @Override
    protected List<Component> getContextSubMenuItems()
    {
        // safe as JComponent is a subtype of Component
        return GenericsUtils.cast(Component.class, getMenuSubMenuItems());
    }

    /**
     * Passes the old and new menu text to replaceKeyForAction before the normal handling, so the
     * renamed entry stays tied to its action.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("MENU_TEXT"))
        {
            super.replaceKeyForAction(evt.getOldValue(), evt.getNewValue());
        }
        super.propertyChange(evt);
    }
}
