/*
 * Builds the context Find submenu out of sub-actions. getSubMenuActions creates five use-in
 * sub-actions directly and eight more that wrap find actions looked up in CcmActionSet, storing
 * each one in a field and in listedSubMenuActions. getContextSubMenuItems then lays out their menu
 * items in three groups divided by separators. Visibility and enablement both depend on whether
 * any listed sub-action is enabled and visible. For that reason getSubMenuActions must run before
 * the visibility checks or the item layout, since both read what it fills in.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * Represents the Find From Context action. This handles many find sub-menu items in a single top level menu item.
 */
@Version("%full_filespec: FindFromContextAction.java,BJ#20:java:UJ#1 %")
public class FindFromContextAction extends CcmTwoLevelMenuAction {

    /**
     * Serialisation identifier
     */
    private static final long serialVersionUID = 1L;

    /** Use in number of projects */
    private transient CcmSubMenuAction findUseInProjects;

    /** Use in number of baselines */
    private transient CcmSubMenuAction findUseInBaselines;

    /** Use in number of projects groupings */
    private transient CcmSubMenuAction findUseInProjectGroupings;

    /** Use in number of process rules */
    private transient CcmSubMenuAction findUseInProcessRules;

    /** Use in number of folders */
    private transient CcmSubMenuAction findUseInFolders;

    /** Find Prep Versions */
    private transient CcmSubMenuAction findPrepVersions;

    /** Find All Versions */
    private transient CcmSubMenuAction findAllVersions;

    /** Find Released Versions */
    private transient CcmSubMenuAction findReleasedVersions;

    /** Find Working Versions */
    private transient CcmSubMenuAction findWorkingVersions;

    /** Find All Baselines */
    private transient CcmSubMenuAction findAllBaselines;

    /** Find All Projects Groupings */
    private transient CcmSubMenuAction findAllProjectGroupings;

    /** Find All Folders */
    private transient CcmSubMenuAction findAllFolders;

    /** Find All Process Rules */
    private transient CcmSubMenuAction findAllProcessRules;

    /** the listed sub actions */
    List<CcmSubMenuAction> listedSubMenuActions;

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<CcmSubMenuAction> getSubMenuActions() {

        // A new list is built on each call, so repeated calls replace the sub-actions instead of
        // appending duplicates. It is kept in a field because shouldBeVisible iterates it.
        listedSubMenuActions = Factories.arrayList();

        // The use-in sub-actions take the resource bundle and a key. They are created outside the
        // try block, so they are in place even if a later lookup fails.
        findUseInProjects = new FindUseInProjectsSubMenuAction(resourceBundle, "FindUseInProjects");
        this.listedSubMenuActions.add(findUseInProjects);

        findUseInBaselines = new FindUseInBaselinesSubMenuAction(resourceBundle, "FindUseInBaselines");
        this.listedSubMenuActions.add(findUseInBaselines);

        findUseInProjectGroupings = new FindUseInProjectGroupingsSubMenuAction(resourceBundle,
                                                                               "FindUseInProjectGroupings");
        this.listedSubMenuActions.add(findUseInProjectGroupings);

        findUseInProcessRules = new FindUseInProcessRulesSubMenuAction(resourceBundle, "FindUseInProcessRules");
        this.listedSubMenuActions.add(findUseInProcessRules);

        findUseInFolders = new FindUseInFoldersSubMenuAction(resourceBundle, "FindUseInFolders");
        this.listedSubMenuActions.add(findUseInFolders);

        // The linked sub-actions wrap registered find actions and are looked up in order. If one
        // lookup throws, the actions added before it stay in the list and the rest are left out.
        try {
            findPrepVersions = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindPrepVersionsAction.class));
            this.listedSubMenuActions.add(findPrepVersions);

            findAllVersions = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindAllVersionsAction.class));
            this.listedSubMenuActions.add(findAllVersions);

            findReleasedVersions = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindReleasedVersionsAction.class));
            this.listedSubMenuActions.add(findReleasedVersions);

            findWorkingVersions = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindWorkingVersionsAction.class));
            this.listedSubMenuActions.add(findWorkingVersions);

            findAllBaselines = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindAllBaselinesAction.class));
            this.listedSubMenuActions.add(findAllBaselines);

            findAllProjectGroupings = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindAllProjectGroupingsAction.class));
            this.listedSubMenuActions.add(findAllProjectGroupings);

            findAllFolders = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindAllFoldersAction.class));
            this.listedSubMenuActions.add(findAllFolders);

            findAllProcessRules = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(FindAllProcessRulesAction.class));
            this.listedSubMenuActions.add(findAllProcessRules);

        } catch (UnknownActionException uae) {
            // The failure is reported and the partial list is still returned. The fields for
            // skipped actions keep their earlier values, which are null if they were never set.
            errorSupport.reportError(uae);
        }
        return this.listedSubMenuActions;
    }

    @Override
    protected List<JComponent> getMenuSubMenuItems() {
        // An empty list is returned on every call, so this action adds no components through this
        // method.
        return Factories.arrayList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldBeVisible() {
        // Scans in list order and returns at the first sub-action that is both enabled and
        // visible. For example, if only the find-all-folders item qualifies, the loop reaches it
        // and returns true; an empty list gives false.
        for (CcmSubMenuAction ccmSubMenuAction : listedSubMenuActions) {
            if ((ccmSubMenuAction.shouldBeEnabled()) && (ccmSubMenuAction.shouldBeVisible())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Should be enabled if any of the sub actions is both enabled and visible.
     */
    @Override
    public boolean shouldBeEnabled() {
        return shouldBeVisible();
    }

    /**
     * The items we need to show in our sub menu.
     */
    @Override
    protected List<Component> getContextSubMenuItems() {
        // The order here differs from creation order: project groupings come before baselines and
        // process rules come last, so menu order is set by this method alone.
        List<Component> findSubMenuItems = Factories.arrayList();

        findSubMenuItems.add(findUseInProjects.getMenuItem());
        findSubMenuItems.add(findUseInProjectGroupings.getMenuItem());
        findSubMenuItems.add(findUseInBaselines.getMenuItem());
        findSubMenuItems.add(findUseInFolders.getMenuItem());
        findSubMenuItems.add(findUseInProcessRules.getMenuItem());

        // New separators are created on each call because a Swing component can belong to only one
        // parent container.
        findSubMenuItems.add(new JSeparator());
        findSubMenuItems.add(findPrepVersions.getMenuItem());
        findSubMenuItems.add(findAllVersions.getMenuItem());
        findSubMenuItems.add(findReleasedVersions.getMenuItem());
        findSubMenuItems.add(findWorkingVersions.getMenuItem());
        findSubMenuItems.add(new JSeparator());

        // The final group holds the find-all queries for baselines, project groupings, folders and
        // process rules.
        findSubMenuItems.add(findAllBaselines.getMenuItem());
        findSubMenuItems.add(findAllProjectGroupings.getMenuItem());
        findSubMenuItems.add(findAllFolders.getMenuItem());
        findSubMenuItems.add(findAllProcessRules.getMenuItem());

        return findSubMenuItems;

    }
}
