/*
 * Compares the entries of two directories and shows the result on two tabs: one pairs a table of
 * entries found only in the first directory with a table of entries found only in the second, and
 * the other lists entries found in both. fetchOtherData runs doDiff off the event dispatch thread
 * to fill three collection fields, then hands populateViews to the event dispatch thread with
 * invokeLater, where those collections are given to the three views. populateViews and cleanup
 * dereference the views that buildTabs assigns, so buildTabs must have run before either of them.
 * Entries are matched through the equals and hashCode of ClientDirectoryEntry.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@Version("%full_filespec: DirectoryComparePane.java,36:java:J#1 %")
public class DirectoryComparePane extends AbstractComparePane<ClientDirectory> implements
        Cleanable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by doDiff with each distinct entry of the first directory, then reduced to the
     * entries that the second directory lacks.
     */
    private final Collection<ClientDirectoryEntry> uniqueMembersOfFirst = Factories
            .arrayList();

    private final Collection<ClientDirectoryEntry> uniqueMembersOfSecond = Factories
            .arrayList();

    /**
     * Entries found in both directories, added by doDiff as it removes them from the two unique
     * collections.
     */
    private final Collection<ClientDirectoryEntry> commonToBoth = Factories.arrayList();

    private BasicObjectView<ClientDirectoryEntry> differencesInFirstObjectView;

    private BasicObjectView<ClientDirectoryEntry> differencesInSecondObjectView;

    private BasicObjectView<ClientDirectoryEntry> commonObjectsView;

    public DirectoryComparePane(ClientDirectory firstObject, ClientDirectory secondObject) {
        super("DirectoryCompareTitle", firstObject, secondObject);
    }

    @Override
    protected Collection<Component> buildTabs() {
        Collection<Component> tabs = Factories.arrayList();

        // gbc1 places the left column and gbc2 the right column. Because gbc2 has a gridwidth of
        // REMAINDER, each component added with it ends a grid row, so the headers form one row and
        // the two views form the next.
        GridBagConstraints gbc1 = new GridBagConstraints();
        GridBagConstraints gbc2;

        {
            JPanel panel = new JPanel(new GridBagLayout());

            gbc1.weightx = 0.5;
            gbc1.fill = GridBagConstraints.HORIZONTAL;
            gbc1.anchor = GridBagConstraints.FIRST_LINE_START;
            gbc1.insets = new Insets(5, 5, 0, 5);

            // The clone is taken after the shared settings, so both columns get weightx 0.5 and
            // horizontal fill. Later changes to gbc2 do not touch gbc1, and the right column drops
            // its left inset because the left column already leaves a 5-pixel gap.
            gbc2 = (GridBagConstraints) gbc1.clone();
            gbc2.gridwidth = GridBagConstraints.REMAINDER;
            gbc2.anchor = GridBagConstraints.FIRST_LINE_END;
            gbc2.insets = new Insets(5, 0, 0, 5);

            {
                JLabel label1 = new JLabel();
                label1.setIconTextGap(5);

                // If the display name cannot be read, the error is reported and the label keeps no
                // text, but it still gets its icon and the tab is still built.
                try {
                    label1.setText(firstObject.getDisplayName());
                } catch (CcmException ex) {
                    getErrorSupport().reportError(ex);
                }

                label1.setIcon(firstObject.getIcon());
                panel.add(label1, gbc1);
            }

            {
                JLabel label1 = new JLabel();
                label1.setIconTextGap(5);

                try {
                    label1.setText(secondObject.getDisplayName());
                } catch (CcmException ex) {
                    getErrorSupport().reportError(ex);
                }

                label1.setIcon(secondObject.getIcon());
                panel.add(label1, gbc2);
            }

            // The views fill in both directions and get weighty 1, so they take all extra height.
            // The header labels were added with weighty 0 and stay at their preferred height.
            gbc1.fill = GridBagConstraints.BOTH;
            gbc1.weighty = 1;
            gbc1.insets = new Insets(2, 5, 5, 5);
            gbc2.fill = GridBagConstraints.BOTH;
            gbc2.weighty = 1;
            gbc2.insets = new Insets(2, 0, 5, 5);

            differencesInFirstObjectView = getBasicObjectView();

            panel.add(differencesInFirstObjectView, gbc1);
            differencesInFirstObjectView.getTable().setRowSelectionAllowed(false);

            differencesInSecondObjectView = getBasicObjectView();
            panel.add(differencesInSecondObjectView, gbc2);
            differencesInSecondObjectView.getTable().setRowSelectionAllowed(false);

            panel.setName(GuiTools.getLabel("DirectoryCompareUniqueLabel"));
            tabs.add(panel);
        }

        {
            JPanel panel = new JPanel(new GridBagLayout());

            // gbc2 still has REMAINDER, BOTH fill and weighty 1 from the first tab, so the single
            // common view fills the panel. Only its insets are reset, to 5 on every side.
            gbc2.insets = new Insets(5, 5, 5, 5);
            commonObjectsView = getBasicObjectView();
            panel.add(commonObjectsView, gbc2);
            commonObjectsView.getTable().setRowSelectionAllowed(false);

            panel.setName(GuiTools.getLabel("DirectoryCompareCommonLabel"));
            tabs.add(panel);
        }

        return tabs;
    }

    @Override
    protected String getToolBarActionPreferenceKey() {
        return "ccm.directorycompare.toolbar";
    }

    @Override
    protected String getHeightPreferenceKey() {
        return "ccm.directorycompare.dialog.height";
    }

    @Override
    protected String getWidthPreferenceKey() {
        return "ccm.directorycompare.dialog.width";
    }

    @Override
    protected void fetchOtherData() {
        // doDiff must run off the event dispatch thread while populateViews must run on it, so the
        // results cross over through invokeLater. If doDiff throws a CcmException, the error is
        // reported and populateViews is never scheduled.
        GuiTools.assertNotEventDispatchThread();

        try {
            doDiff();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    populateViews();
                }
            });
        } catch (CcmException ex) {
            getErrorSupport().reportError(ex);
        }
    }

    /**
     * Example: if the first directory holds {a, b, c} and the second holds {b, c, d}, then
     * uniqueMembersOfFirst ends as {a}, uniqueMembersOfSecond as {d}, and commonToBoth as {b, c}.
     * Duplicate entries within one directory collapse in the hash sets.
     */
    private void doDiff() throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        Collection<ClientDirectoryEntry> firstSet = Factories
                .hashSet(), secondSet = Factories.hashSet();

        firstSet.addAll(Arrays.asList(firstObject.getEntries()));
        uniqueMembersOfFirst.addAll(firstSet);

        secondSet.addAll(Arrays.asList(secondObject.getEntries()));
        uniqueMembersOfSecond.addAll(secondSet);

        // The loop runs over a separate list built from uniqueMembersOfFirst, so removing from
        // that collection inside the loop does not disturb the iteration.
        for (ClientDirectoryEntry objectToCheck : Factories
                .arrayList(uniqueMembersOfFirst)) {
            // The lookup uses the hash set secondSet, not the list uniqueMembersOfSecond that is
            // being shrunk.
            if (secondSet.contains(objectToCheck)) {
                commonToBoth.add(objectToCheck);
                uniqueMembersOfFirst.remove(objectToCheck);
                uniqueMembersOfSecond.remove(objectToCheck);
            }
        }
    }

    private void populateViews() {
        GuiTools.assertEventDispatchThread();

        differencesInFirstObjectView.displayObjects(uniqueMembersOfFirst);
        differencesInSecondObjectView.displayObjects(uniqueMembersOfSecond);

        // The no-differences message also appears when both directories are empty.
        if (uniqueMembersOfFirst.size() == 0 && uniqueMembersOfSecond.size() == 0) {
            getStatusLine().showMessage(GuiTools.getNotification("COMPARE_NO_DIFFERENCES_MESSAGE"));
        }

        commonObjectsView.displayObjects(commonToBoth);
    }

    /**
     * Each call creates a new view showing the name, cvtype and subsystem columns, with a
     * DirectoryEntryTableModel in place of the default model. isColumnInMenu returns false for
     * every column.
     */
    private BasicObjectView<ClientDirectoryEntry> getBasicObjectView() {
        String displayAttributes = ClientUtils.createAttributeNameList("name", "cvtype",
                "subsystem");
        return new BasicObjectView<ClientDirectoryEntry>(displayAttributes, null,
                displayAttributes, null, getErrorSupport(), false, false) {
            @Override
            protected boolean isColumnInMenu(int modelIndex, String columnName) {
                return false;
            }

            @Override
            protected BasicObjectTableModel<ClientDirectoryEntry> createTableModel(
                    AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
                return new DirectoryEntryTableModel(columnModel, errorSupport);
            }
        };
    }

    @Override
    public void cleanup() {
        super.cleanup();

        // This runs after super.cleanup and relies on all three views having been created by
        // buildTabs.
        differencesInFirstObjectView.removeTable();
        differencesInSecondObjectView.removeTable();
        commonObjectsView.removeTable();
    }

    /**
     * Reads each cell directly from the row's entry, using the attribute name that the column
     * model maps to the column index.
     */
    public static class DirectoryEntryTableModel extends
            BasicObjectTableModel<ClientDirectoryEntry> {
        private static final long serialVersionUID = 1L;

        public DirectoryEntryTableModel(AttributeTableColumnModel columnModel,
                ErrorSupport errorSupport) {
            super(columnModel, errorSupport);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // If the attribute cannot be read, the error is reported and the cell value is null.
            String value = null;

            try {
                String attributeName = columnModel
                        .getAttributeNameForModelIndex(columnIndex);
                value = getRowObject(rowIndex).getAttributeValue(attributeName);
            } catch (CcmException ex) {
                errorSupport.reportError(ex);
            }

            return value;
        }
    }
}
