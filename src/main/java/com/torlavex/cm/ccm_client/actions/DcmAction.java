/*
 * Builds the two-level DCM menu from four actions fetched from the shared CcmActionSet: generate,
 * receive, settings and the events log. getSubMenuActions wraps each action and stores the wrapper
 * in a field. getMenuSubMenuItems then reads those same fields to build the menu entries, so it
 * depends on getSubMenuActions having run first. The context menu has no entries.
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
 * Menu for launching DCM-related actions.
 */
@Version("%full_filespec: DcmAction.java,8:java:J#1 %")
public class DcmAction extends CcmTwoLevelMenuAction {

    private static final long serialVersionUID = 1L;

    private CcmSubMenuActionLinkedToAction dcmGenerate;
    private CcmSubMenuActionLinkedToAction dcmReceive;
    private CcmSubMenuActionLinkedToAction dcmSettings;
    private CcmSubMenuActionLinkedToAction dcmShowEventsLog;


    @Override
    public List<CcmSubMenuAction> getSubMenuActions() {
        // Wrappers are created and added one at a time. If a lookup throws UnknownActionException,
        // the error is reported and the list holds only the wrappers made before it, while the
        // later fields keep their previous values.
        List<CcmSubMenuAction> actions = Factories.<CcmSubMenuAction>arrayList();

        try {
            dcmGenerate = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(DcmGenerateAction.class));
            actions.add(dcmGenerate);

            dcmReceive = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(DcmReceiveAction.class));
            actions.add(dcmReceive);

            dcmSettings = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(DcmSettingsAction.class));
            actions.add(dcmSettings);

            dcmShowEventsLog = new CcmSubMenuActionLinkedToAction(CcmActionSet.getAction(ShowDcmEventsLogAction.class));
            actions.add(dcmShowEventsLog);
        } catch (UnknownActionException e) {
            errorSupport.reportError(e);
        }

        return actions;
    }

    @Override
    protected List<JComponent> getMenuSubMenuItems() {
        List<JComponent> menuItems = Factories.<JComponent>arrayList();

        // Requires all four fields to be set by getSubMenuActions. The separator splits generate
        // and receive from settings and the events log.
        menuItems.add(dcmGenerate.getAction().toMenuComponent());
        menuItems.add(dcmReceive.getAction().toMenuComponent());
        menuItems.add(new JSeparator());
        menuItems.add(dcmSettings.getAction().toMenuComponent());
        menuItems.add(dcmShowEventsLog.getAction().toMenuComponent());

        return menuItems;
    }

    @Override
    protected List<Component> getContextSubMenuItems() {
        // Each call returns a new empty list, so the context menu shows no DCM entries.
        return Factories.<Component>arrayList();
    }

}
