/*
 * Shows and edits the process rules that are valid in a release, keeping edits pending until they
 * are saved or discarded. The add and remove buttons and drops on the table each build a new row
 * list, which showRules displays, and each marks the page changed. saveProperties and
 * discardChanges must run off the event dispatch thread. They reach the table and the changed flag
 * only through SwingHelper.submit, while hasChanges and the table actions assert that they run on
 * that thread. Saving sends the full row list to the release's modify command and clears the flag
 * only if the command succeeds.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProcessRuleDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The process rules page of a release: the process rules valid in the release, which the user
 * adds (from the rules without a release) and removes. The changes are kept until they are
 * saved (Apply/OK) or discarded, like the other properties of the release.
 */
@Version("%full_filespec: ReleaseProcessRulePanel.java,1:java:J#1 %")
public class ReleaseProcessRulePanel extends ChangeablePanel implements Cleanable
{
    private static final long serialVersionUID = 1L;

    private static final String ADD_COMMAND = "ReleaseAddProcessRule";
    private static final String REMOVE_COMMAND = "ReleaseRemoveProcessRule";

    /**
     * Default visible columns, handed to the ClientObjectView built in createClientObjectView.
     */
    private static final String DEFAULT_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("displayname", "purpose");

    private final ClientRelease clientRelease;
    /**
     * Its current rows are the pending state: saveProperties sends them as the complete new set of
     * valid rules.
     */
    private final ProcessRulesTable table;

    /** Whether the rules shown differ from the release's. */
    private boolean changed;

    public ReleaseProcessRulePanel(ClientRelease clientRelease, DeferredShowTablePanel.Context context,
            ErrorSupport errorSupport)
    {
        super(errorSupport);
        this.clientRelease = clientRelease;
        this.table = new ProcessRulesTable(clientRelease, context);
        setLayout(new BorderLayout());
        add(table, BorderLayout.CENTER);
    }

    /**
     * The rules are fetched when the page is first shown.
     */
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        table.setVisible(visible);
    }

    @Override
    public boolean hasChanges()
    {
        // The flag is only touched on the event dispatch thread, which is why saveProperties reads
        // it through SwingHelper.submit.
        GuiTools.assertEventDispatchThread();
        return changed;
    }

    /**
     * Makes the rules shown the release's valid process rules.
     */
    @Override
    public boolean saveProperties()
    {
        GuiTools.assertNotEventDispatchThread();
        // Returning true with nothing changed skips the server command entirely, so an unchanged
        // page always saves successfully.
        if (!SwingHelper.submit(new Callable<Boolean>() {
            public Boolean call()
            {
                return Boolean.valueOf(changed);
            }
        }).booleanValue())
        {
            return true;
        }
        // Takes the rows in one call, so the command gets one consistent list even if the table
        // changes afterwards.
        final List<ClientProcessRule> rules = SwingHelper.submit(new Callable<List<ClientProcessRule>>() {
            public List<ClientProcessRule> call()
            {
                return table.getClientObjectView().getRowObjects();
            }
        });
        try
        {
            // The command replaces the release's valid rules with exactly the shown list rather
            // than applying additions and removals. An empty table therefore leaves the release
            // with no valid process rules.
            clientRelease.getControlledObject().getReleaseModifyCmd(CcmClient.getContext())
                .setValidProcessRules(ClientUtils.controlledObjects(ProcessRule.class, rules))
                .execute();
            // Events produced by the command are flushed before the page is marked unchanged.
            CcmClient.getEventHandler().flushEvents();
        }
        catch (CcmException e)
        {
            // On failure the flag stays set, so hasChanges still reports the edits and the user
            // can retry or discard them. The false result tells the caller the save did not
            // happen.
            getErrorSupport().reportError(e);
            return false;
        }
        // Cleared only after a successful execute; an exception returns before this point.
        SwingHelper.submit(new Callable<Void>() {
            public Void call()
            {
                setChanged(false);
                return null;
            }
        });
        return true;
    }

    /**
     * Shows the release's valid process rules again.
     */
    @Override
    public boolean discardChanges()
    {
        GuiTools.assertNotEventDispatchThread();
        // Reloads the release's associations off the event dispatch thread first; only then is the
        // display rebuilt from the fresh data and the flag reset.
        table.updateAssociationData();
        SwingHelper.submit(new Callable<Void>() {
            public Void call()
            {
                table.updateAssociationDisplay();
                setChanged(false);
                return null;
            }
        });
        return true;
    }

    public void cleanup()
    {
        table.cleanup();
    }

    /**
     * Keeps the local flag and the ChangeablePanel's change detection in step; both must be
     * updated together or hasChanges and the dialog's state disagree.
     */
    private void setChanged(boolean newChanged)
    {
        changed = newChanged;
        setChangedValueDetected(newChanged);
    }

    /** Shows the rules and marks the page as changed. */
    private void showRules(Collection<ClientProcessRule> rules)
    {
        // Replaces every row. The page is marked changed even when the list is the same as before,
        // e.g. a remove with nothing selected.
        table.getClientObjectView().displayObjects(rules);
        setChanged(true);
    }

    /**
     * The table of the process rules with its add and remove buttons.
     */
    private class ProcessRulesTable extends DeferredShowTablePanel<ClientProcessRule>
    {
        private static final long serialVersionUID = 1L;

        ProcessRulesTable(ClientRelease release, Context context)
        {
            super(release, "", null, null, context);
            addMiniButton(null, MINI_ADD_BUTTON, ADD_COMMAND, "SelectprocessruleDialogTitle");
            addMiniButton(null, MINI_REMOVE_BUTTON, REMOVE_COMMAND, "RemoveButtonLabel");
            // Both buttons are enabled only for a modifiable release; a drop is not checked
            // against this.
            boolean modifiable = release.isModifiable();
            getMiniButton(ADD_COMMAND).setEnabled(modifiable);
            getMiniButton(REMOVE_COMMAND).setEnabled(modifiable);
        }

        @Override
        protected void performTableButtonAction(ActionEvent event)
        {
            GuiTools.assertEventDispatchThread();
            if (ADD_COMMAND.equals(event.getActionCommand()))
            {
                SelectProcessRuleDialog dialog = new SelectProcessRuleDialog();
                if (dialog.showDialog(this, clientRelease) == SelectDialog.OK_PRESSED)
                {
                    // A LinkedHashSet keeps the existing rows first, in order, and drops
                    // duplicates. For example, rows A, B plus a selection of B, C give A, B, C.
                    Set<ClientProcessRule> rules = new LinkedHashSet<ClientProcessRule>();
                    rules.addAll(getClientObjectView().getRowObjects());
                    rules.addAll(dialog.getSelectedObjects());
                    showRules(rules);
                }
            }
            else if (REMOVE_COMMAND.equals(event.getActionCommand()))
            {
                // Works on a copy so the view's own list is not altered. removeAll drops every
                // occurrence of each selected rule.
                List<ClientProcessRule> rules = Factories.arrayList(getClientObjectView().getRowObjects());
                rules.removeAll(getClientObjectView().getSelectedObjects());
                showRules(rules);
            }
        }

        /**
         * Process rules dropped on the table are added to the rules shown.
         */
        public boolean executeDrop(int dropAction, Point location, Transferable transferable)
        {
            GuiTools.assertEventDispatchThread();
            try
            {
                // Reads the client's selection flavor. Any failure here, including an unsupported
                // flavor or a wrong element type, ends in the catch below.
                Collection<CcmSelection> selections = GenericsUtils.checkedCollectionCast(CcmSelection.class,
                    (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
                Set<ClientProcessRule> rules = new LinkedHashSet<ClientProcessRule>();
                rules.addAll(getClientObjectView().getRowObjects());
                for (CcmSelection selection : selections)
                {
                    // Selected objects that are not process rules are skipped. If none match, the
                    // rows stay the same but the page is still marked changed.
                    if (selection.getObject() instanceof ClientProcessRule)
                    {
                        rules.add((ClientProcessRule) selection.getObject());
                    }
                }
                showRules(rules);
                return true;
            }
            catch (Exception e)
            {
                // An unreadable drop adds nothing.
                return false;
            }
        }

        protected AssociationManager<?> getAssociationManager()
        {
            // The same manager that getObjectsToBeDisplayed queries, so reloading and display use
            // one source.
            return clientRelease.getValidProcessRulesManager();
        }

        protected Collection<ClientProcessRule> getObjectsToBeDisplayed() throws CcmException
        {
            // The checked cast fails if the manager returns anything other than ClientProcessRule
            // objects.
            return GenericsUtils.checkedCollectionCast(ClientProcessRule.class,
                clientRelease.getValidProcessRulesManager().getAssociatedObjects());
        }

        protected String getDeferredOperationMessage()
        {
            return GuiTools.getLabel("ProcessPropertiesProcessRulesQueryMessage");
        }

        protected ClientObjectView<ClientProcessRule> createClientObjectView(ErrorSupport es)
        {
            // The string keys name where the column choices and sizes for this table are stored,
            // separately from other tables.
            return new ClientObjectView<ClientProcessRule>("ccm.releasepropertypane.processrule.attributes.all",
                                                           ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                                           "ccm.releasepropertypane.processrule.attributes.dcm",
                                                           "ccm.releasepropertypane.processrule.attributes.default",
                                                           DEFAULT_DISPLAY_ATTRIBUTES,
                                                           "db.user.releaseproperties.processrules.attributes",
                                                           "db.user.releaseproperties.processrules.additionalproperties",
                                                           "user.releaseproperties.processrules.column.sizes",
                                                           false,
                                                           es);
        }
    }
}
