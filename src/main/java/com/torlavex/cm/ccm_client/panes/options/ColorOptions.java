/*
 * Backs the color page of the options dialog, where the user picks colors for selections, table
 * rows, object text and each project purpose's icon, with a live preview table and a panel of
 * favorite swatches. gatherData loads the purposes, getPanel builds the widgets once, and populate
 * fills one list model per color area with entries taken from the colors now in effect. Choosing
 * an area swaps the right-hand list's model, and choosing an entry loads its color into the swatch
 * panel. A pick in that panel comes back as a "DefaultColor" property change, which is stored on
 * the selected entry and repainted in the preview. saveChanges writes changed colors to
 * preferences, clears the color cache and refreshes the client's panes on the event queue.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmAttributeResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Listens to its own widgets: selections in the area list and the color list arrive in
 * valueChanged, swatch-panel picks in propertyChange, and the defaults button in actionPerformed.
 * Call order matters: gatherData must run before populate (asserted), and getPanel must run before
 * populate, because populate fills the lists and the preview table that getPanel creates.
 */
@Version("%full_filespec: ColorOptions.java,BJ#20:java:J#1 %")
public class ColorOptions implements OptionsItem, ListSelectionListener, PropertyChangeListener, ActionListener,
        Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Twelve slots for the six-by-two favorites grid, each an r,g,b triple or empty, separated by
     * '|'. The panel reads it when no stored setting exists, and saveChanges compares the panel's
     * current string with it to decide whether to drop the stored setting.
     */
    private static final String SWATCH_DEFAULT_COLOR_STRING = "255,0,0|0,255,0|0,0,255|0,120,191|255,255,0|0,255,255|255,255,255|0,0,0||||";

    private final OptionsDialog optionsDialog;

    /**
     * Set by gatherData and cleared in saveChanges so that the next gatherData call reloads the
     * purposes.
     */
    private boolean dataGathered;
    /**
     * Set when any color is edited or reset to defaults; cleared only by gatherData on a fresh
     * load.
     */
    private boolean hasChanges;
    /**
     * Purposes from the DB cache; populate and buildTableData both iterate it, and the preview
     * rows' color indexes depend on the two passes seeing the same order.
     */
    private Collection<Purpose> purposes;

    /**
     * Built by the first getPanel call and returned unchanged by every later call.
     */
    private JPanel contentPanel;
    private JList colorAreasList;
    private JList colorsList;
    private ColorFavoritesPanel colorPanel;
    private JTable previewColorsTable;
    private JButton useDefaultsButton;

    /**
     * Localized area labels shown in colorAreasList; valueChanged maps the selected label back to
     * a model by comparing it against the same labels.
     */
    private String[] colorAreas;

    /**
     * One model per area, rebuilt by populate. colorsList shows whichever one valueChanged picks,
     * and the preview renderers read fixed indexes 0 and 1 from the first three.
     */
    private ColorListModel selectionColorListModel;
    private ColorListModel tableRowColorListModel;
    private ColorListModel objectTextColorListModel;
    private ColorListModel projectIconColorListModel;

    public ColorOptions(OptionsDialog optionsDialog)
    {
        this.optionsDialog = optionsDialog;
    }

    public String getName()
    {
        return GuiTools.getLabel("ColorOptionsOptionsName");
    }

    public boolean hasDataBeenGathered()
    {
        return dataGathered;
    }

    public boolean hasChanges()
    {
        return hasChanges;
    }

    /**
     * Rebuilds every area's entries from the colors currently in effect, so any unsaved edits are
     * dropped. It then selects the first area, which through valueChanged loads the selection
     * colors into colorsList and the swatch panel.
     */
    public void populate()
    {
        assert (dataGathered) : this.toString() + ": Data must be gathered before calling populate.";

        colorAreas = new String[] { GuiTools.getLabel("ColorOptionsOptionsSelection"),
                GuiTools.getLabel("ColorOptionsOptionsTableRow"),
                GuiTools.getLabel("ColorOptionsOptionsObjectText"),
                GuiTools.getLabel("ColorOptionsOptionsProjectIcon") };

        // Selections color area
        List<ColorChoiceInfo> list = Factories.arrayList();
        // Each entry holds a label, the color now in effect, the preference key it is saved under,
        // and the default color that saving treats as having no preference.
        list.add(new ColorChoiceInfo(GuiTools.getLabel("ColorOptionsOptionsSelectionFG"),
                CcmColors.getSelectionForegroundColor(), "user.selection.foreground.color",
                CcmColors.getDefaultSelectionForegroundColor()));
        list.add(new ColorChoiceInfo(GuiTools.getLabel("ColorOptionsOptionsSelectionBG"),
                CcmColors.getSelectionBackgroundColor(), "user.selection.background.color",
                CcmColors.getDefaultSelectionBackgroundColor()));

        selectionColorListModel = new ColorListModel(list);

        // Table rows color area
        list = Factories.arrayList();
        list.add(new ColorChoiceInfo(GuiTools.getLabel("ColorOptionsOptionsTableRowOdd"),
                CcmColors.getTableRowEvenColor(), "user.table.row.even.color", CcmColors
                        .getDefaultTableRowEvenColor()));
        list.add(new ColorChoiceInfo(GuiTools.getLabel("ColorOptionsOptionsTableRowEven"),
                CcmColors.getTableRowOddColor(), "user.table.row.odd.color", CcmColors
                        .getDefaultTableRowOddColor()));

        tableRowColorListModel = new ColorListModel(list);

        // Object text color area
        list = Factories.arrayList();
        list.add(new ColorChoiceInfo(GuiTools.getLabel("ColorOptionsOptionsObjectTextMod"),
                CcmColors.getEditableTextColor(), "user.text.editable.color", CcmColors
                        .getDefaultEditableTextColor()));
        list.add(new ColorChoiceInfo(GuiTools.getLabel("ColorOptionsOptionsObjectTextNonMod"),
                CcmColors.getUneditableTextColor(), "user.text.uneditable.color", CcmColors
                        .getDefaultUneditableTextColor()));

        objectTextColorListModel = new ColorListModel(list);

        // Project icons color area
        list = Factories.arrayList();
        // One entry per purpose, in the collection's iteration order. Spaces in the name become
        // '$' in the key, so "Shared Development" is saved under
        // db.user.project.icon.color.Shared$Development; the escaped replacement is needed because
        // replaceAll reads a bare '$' as a group reference.
        for (Purpose purpose : purposes)
        {
            list.add(new ColorChoiceInfo(purpose.getName(), CcmColors.getProjectIconColor(purpose),
                    "db.user.project.icon.color." + purpose.getName().replaceAll(" ", "\\$"), CcmColors
                            .getDefaultProjectIconColor(purpose)));
        }

        projectIconColorListModel = new ColorListModel(list);

        // Selecting index 0 fires valueChanged, which puts the first area's model into colorsList
        // and its first color into the swatch panel.
        colorAreasList.setListData(colorAreas);
        colorAreasList.setSelectedIndex(0);

        // Replaces the preview model; the rows are built from purposes, and their colors are
        // looked up from the models above each time a cell is painted.
        buildTableData();
    }

    /**
     * Fetches the purposes once per load cycle; later calls do nothing until saveChanges clears
     * dataGathered. A CcmException from the cache propagates and leaves dataGathered false, so the
     * next call retries.
     */
    public void gatherData() throws CcmException
    {
        if (!dataGathered)
        {
            purposes = CcmClient.getDBCache().getAllProjectPurposes();

            dataGathered = true;
            hasChanges = false;
        }
    }

    /**
     * Applies the same rule to every entry of the four areas in turn, then saves the swatch
     * string, schedules the UI refresh and reloads the purposes.
     */
    public void saveChanges() throws CcmException
    {
        // Selection area
        for (int i = 0; i < selectionColorListModel.getSize(); i++)
        {
            ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) selectionColorListModel.getElementAt(i);
            // An entry whose effective color is its default has its preference removed, so lookups
            // fall back to the default. An edited non-default color is stored as "r,g,b", e.g.
            // "255,200,0", and an untouched non-default entry leaves its preference as it is.
            if (colorChoiceInfo.hasDefaultColor())
            {
                CcmClient.removePreference(colorChoiceInfo.getPreferenceKey());
            }
            else if (colorChoiceInfo.hasNewColor())
            {
                CcmClient.setPreference(colorChoiceInfo.getPreferenceKey(), colorChoiceInfo.getColor().getRed()
                        + "," + colorChoiceInfo.getColor().getGreen() + ","
                        + colorChoiceInfo.getColor().getBlue());
            }
        }

        // Table row area
        for (int i = 0; i < tableRowColorListModel.getSize(); i++)
        {
            ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) tableRowColorListModel.getElementAt(i);
            if (colorChoiceInfo.hasDefaultColor())
            {
                CcmClient.removePreference(colorChoiceInfo.getPreferenceKey());
            }
            else if (colorChoiceInfo.hasNewColor())
            {
                CcmClient.setPreference(colorChoiceInfo.getPreferenceKey(), colorChoiceInfo.getColor().getRed()
                        + "," + colorChoiceInfo.getColor().getGreen() + ","
                        + colorChoiceInfo.getColor().getBlue());
            }
        }

        // Object text area
        for (int i = 0; i < objectTextColorListModel.getSize(); i++)
        {
            ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) objectTextColorListModel.getElementAt(i);
            if (colorChoiceInfo.hasDefaultColor())
            {
                CcmClient.removePreference(colorChoiceInfo.getPreferenceKey());
            }
            else if (colorChoiceInfo.hasNewColor())
            {
                CcmClient.setPreference(colorChoiceInfo.getPreferenceKey(), colorChoiceInfo.getColor().getRed()
                        + "," + colorChoiceInfo.getColor().getGreen() + ","
                        + colorChoiceInfo.getColor().getBlue());
            }
        }

        // Project icon area
        for (int i = 0; i < projectIconColorListModel.getSize(); i++)
        {
            ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) projectIconColorListModel.getElementAt(i);
            if (colorChoiceInfo.hasDefaultColor())
            {
                CcmClient.removePreference(colorChoiceInfo.getPreferenceKey());
            }
            else if (colorChoiceInfo.hasNewColor())
            {
                CcmClient.setPreference(colorChoiceInfo.getPreferenceKey(), colorChoiceInfo.getColor().getRed()
                        + "," + colorChoiceInfo.getColor().getGreen() + ","
                        + colorChoiceInfo.getColor().getBlue());
            }
        }

        // Exact text comparison: the stored swatch setting is removed only when the panel's string
        // matches the default string character for character; otherwise the whole string is
        // stored.
        if (colorPanel.getColorSwatchString().equals(SWATCH_DEFAULT_COLOR_STRING))
        {
            CcmClient.removePreference("user.options.colorswatches");
        }
        else
        {
            CcmClient.setPreference("user.options.colorswatches", colorPanel.getColorSwatchString());
        }

        // Clearing the cache makes later CcmColors lookups read the preferences just written
        // instead of the old values.
        CcmColors.clearColorCache();

        // Deferred to the event queue, so the look-and-feel update, the pane refresh and the
        // dialog refresh run after this method returns, with the new preferences already written.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                GuiTools.performLookAndFeelCustomizations();
                CcmClient.getPaneManager().refreshPanes();
                optionsDialog.refreshDialog();
            }
        });

        // Get the new data
        dataGathered = false;
        // Clearing dataGathered first forces gatherData to reload purposes and reset hasChanges;
        // the current models and their entries stay until the next populate.
        gatherData();
    }

    /**
     * Reverting just repopulates from the colors in effect, which discards the edited values held
     * in the entries; hasChanges keeps its value.
     */
    public void discardChanges()
    {
        populate();
    }

    /**
     * Handles both lists. Events fired while a selection is still adjusting, or that leave nothing
     * selected, are skipped.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        if (event.getSource() == colorAreasList && !event.getValueIsAdjusting()
                && colorAreasList.getSelectedValue() != null)
        {
            // Compares the selected label with the same localized labels that populate put in
            // colorAreas; a label matching none of them leaves colorsList's model unchanged.
            if (colorAreasList.getSelectedValue().equals(GuiTools.getLabel("ColorOptionsOptionsSelection")))
            {
                colorsList.setModel(selectionColorListModel);
            }
            else if (colorAreasList.getSelectedValue().equals(GuiTools.getLabel("ColorOptionsOptionsTableRow")))
            {
                colorsList.setModel(tableRowColorListModel);
            }
            else if (colorAreasList.getSelectedValue().equals(GuiTools.getLabel("ColorOptionsOptionsObjectText")))
            {
                colorsList.setModel(objectTextColorListModel);
            }
            else if (colorAreasList.getSelectedValue().equals(GuiTools.getLabel("ColorOptionsOptionsProjectIcon")))
            {
                colorsList.setModel(projectIconColorListModel);
            }

            // Selecting the first entry fires this method again, this time for colorsList, which
            // shows that entry's color in the swatch panel.
            colorsList.setSelectedIndex(0);
        }
        if (event.getSource() == colorsList && !event.getValueIsAdjusting() && colorsList.getSelectedValue() != null)
        {
            // Calls setDefaultColor directly instead of firing a property change, so browsing
            // entries never marks the page as changed.
            colorPanel.setDefaultColor(((ColorChoiceInfo) colorsList.getSelectedValue()).getColor());
        }
    }

    /**
     * Receives the swatch panel's "DefaultColor" changes and puts the new color on the entry
     * selected in colorsList. The panel fires through Component.firePropertyChange, which sends
     * nothing when old and new colors are equal, so picking the color already shown changes
     * nothing.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        if (event.getPropertyName().equals("DefaultColor"))
        {
            ((ColorChoiceInfo) colorsList.getSelectedValue()).setColor((Color) event.getNewValue());
            optionsDialog.enableApply(this);
            hasChanges = true;
            previewColorsTable.repaint();
        }
    }

    /**
     * Sets every entry in all four areas to its default color without saving anything; a later
     * saveChanges removes each one's preference, because hasDefaultColor then holds for all of
     * them.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == useDefaultsButton)
        {
            // Selection area
            for (int i = 0; i < selectionColorListModel.getSize(); i++)
            {
                ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) selectionColorListModel.getElementAt(i);
                colorChoiceInfo.setToDefaultColor();
            }

            // Table row area
            for (int i = 0; i < tableRowColorListModel.getSize(); i++)
            {
                ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) tableRowColorListModel.getElementAt(i);
                colorChoiceInfo.setToDefaultColor();
            }

            // Object text area
            for (int i = 0; i < objectTextColorListModel.getSize(); i++)
            {
                ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) objectTextColorListModel.getElementAt(i);
                colorChoiceInfo.setToDefaultColor();
            }

            // Project icon area
            for (int i = 0; i < projectIconColorListModel.getSize(); i++)
            {
                ColorChoiceInfo colorChoiceInfo = (ColorChoiceInfo) projectIconColorListModel.getElementAt(i);
                colorChoiceInfo.setToDefaultColor();
            }

            // Enable the apply button and mark that we have changes
            optionsDialog.enableApply(this);
            hasChanges = true;
            previewColorsTable.repaint();
        }
    }

    /**
     * Builds the page: the area and color lists side by side with the swatch panel to their right,
     * above a titled preview table and a Use Defaults button. The result is cached in
     * contentPanel.
     */
    public Component getPanel()
    {
        if (contentPanel != null)
        {
            return contentPanel;
        }

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 2));
        // Mouse events with Ctrl held are dropped entirely, so Ctrl-clicks never change or clear
        // the single selection; the colors list below does the same.
        colorAreasList = new JList()
        {
            private static final long serialVersionUID = 1L;

            protected void processMouseEvent(MouseEvent e)
            {
                if ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) == 0)
                {
                    super.processMouseEvent(e);
                }
            }
        };

        colorAreasList.addListSelectionListener(this);
        colorAreasList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollpane = new JScrollPane(colorAreasList);
        Border current = scrollpane.getBorder();
        // Adds 5 pixels of space to the right, outside the scroll pane's own border; the same
        // compound border object is reused for the second list's scroll pane.
        EmptyBorder border = new EmptyBorder(0, 0, 0, 5);
        CompoundBorder newBorder = new CompoundBorder(border, current);
        scrollpane.setBorder(newBorder);
        panel.add(scrollpane);
        colorsList = new JList()
        {
            private static final long serialVersionUID = 1L;

            protected void processMouseEvent(MouseEvent e)
            {
                if ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) == 0)
                {
                    super.processMouseEvent(e);
                }
            }
        };

        colorsList.addListSelectionListener(this);
        colorsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollpane = new JScrollPane(colorsList);
        scrollpane.setBorder(newBorder);
        panel.add(scrollpane);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        colorPanel = new ColorFavoritesPanel();
        // The page hears the panel's "DefaultColor" changes here; see propertyChange.
        colorPanel.addPropertyChangeListener(this);
        bottomPanel.add(colorPanel, BorderLayout.EAST);
        bottomPanel.add(panel, BorderLayout.CENTER);
        JPanel previewPanel = new JPanel(new BorderLayout());
        previewPanel.add(new JLabel(GuiTools.getLabel("ColorOptionsOptionsPreveiwColors")), BorderLayout.NORTH);
        previewColorsTable = new JTable();
        // Has to run after previewColorsTable is created, since it installs the focus and Tab
        // handling on that table.
        setDefaultTableBehavior();
        scrollpane = new JScrollPane(previewColorsTable);
        scrollpane.getViewport().setBackground(Color.white);
        previewPanel.add(scrollpane, BorderLayout.CENTER);

        JPanel p = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        p.add(useDefaultsButton, BorderLayout.WEST);
        p.setBorder(new EmptyBorder(5, 0, 0, 0));
        previewPanel.add(p, BorderLayout.SOUTH);
        previewPanel.setBorder(new EmptyBorder(2, 0, 0, 0));

        contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(bottomPanel, BorderLayout.NORTH);
        contentPanel.add(previewPanel, BorderLayout.CENTER);

        return contentPanel;
    }

    /**
     * Builds preview rows: one per purpose, plus a second row owned by ccm_root for each personal
     * purpose, so each icon color is shown with both modifiable and non-modifiable text.
     */
    private void buildTableData()
    {
        String projectNameBase[] = new String[] { "toolkit", "calculator", "editor", "guilib" };
        List<PreviewClientProject> data = Factories.arrayList();

        // Construct a list objects that contain attribute name, value name
        // pairs
        int index = 0;
        for (Purpose purpose : purposes)
        {
            // The suffix is the lowercased name, cut to its first three characters when longer:
            // "Shared Development" gives "sha", and a three-letter name is kept whole.
            String purposeSuffix = purpose.getName().toLowerCase();

            if (purpose.getName().length() > 3)
            {
                purposeSuffix = purpose.getName().substring(0, 3).toLowerCase();
            }

            // For each purpose add a preview project
            PreviewClientProject project = new PreviewClientProject()
                    .setValue("name", projectNameBase[index % projectNameBase.length]).setValue("purpose",
                            purpose.getName()).setColorIndex(index);
            // The index is also the row's color index into projectIconColorListModel, which
            // populate built from the same purposes in the same order. Names cycle through the
            // four bases, so the fifth purpose's row is named toolkit again.
            index++;

            // Working/readable list of private project and dp
            if (purpose.isPersonal())
            {
                // Personal purpose: a working, modifiable version owned by the current user, with
                // a version such as <username>_1.0_sha.
                project.setValue("version", CcmClient.getContext().getUsername() + "_1.0_" + purposeSuffix)
                        .setValue("status", "working").setValue("owner",
                                CcmClient.getContext().getUsername()).setModifiable(true);
            }
            else
            {
                project.setValue("version", purposeSuffix + "_1.0").setValue("owner", "ccm_root").setValue(
                        "status", "prep");

                // If user can modify show a modifiable project
                try
                {
                    // Non-personal rows are modifiable only for users with the build manager
                    // privilege. If the check throws CcmException, the row stays in prep status
                    // and is not modifiable, since the shared-status step is skipped as well.
                    if (CcmClient.hasBuildManagerPrivilege())
                    {
                        project.setModifiable(true);
                    }
                    if (purpose.getName().equals("Shared Development"))
                    {
                        project.setValue("status", "shared");
                    }
                }
                catch (CcmException e)
                {
                    // Ignored
                }
            }

            data.add(project);
            // The extra row copies name, status, purpose and color index but is owned by ccm_root
            // and not modifiable, so the same icon color appears with both text colors.
            if (purpose.isPersonal())
            {
                data.add(new PreviewClientProject().setValue("name", project.getValue("name")).setValue(
                        "version", "ccm_root_1.0_" + purposeSuffix).setValue("owner", "ccm_root").setValue(
                        "status", project.getValue("status")).setValue("purpose", project.getValue("purpose"))
                        .setModifiable(false).setColorIndex(project.getColorIndex()));
            }
        }

        // The column names double as attribute keys: headers are translated from these strings,
        // and each cell reads the attribute its column header names.
        previewColorsTable.setModel(new PreviewTableModel(data, new String[] { "name", "purpose", "version",
                "owner", "status", }));
        previewColorsTable.setShowGrid(false);
        previewColorsTable.setIntercellSpacing(new Dimension(0, 0));
        previewColorsTable.setDragEnabled(false);

        Enumeration<TableColumn> columns = previewColorsTable.getColumnModel().getColumns();

        // We override the cell rendering for the name column
        TableColumn column = columns.nextElement();
        // The first column, name, gets the icon renderer; the loop continues the same enumeration,
        // so every remaining column gets the striped renderer, and all headers get the
        // bundle-backed renderer.
        column.setCellRenderer(new IconPreviewCellRenderer());
        column.setHeaderRenderer(new PreviewTableHeaderRenderer());

        for (TableColumn otherColumn : GenericsUtils.iterable(columns))
        {
            otherColumn.setCellRenderer(new StripedPreviewTableCellRenderer());
            otherColumn.setHeaderRenderer(new PreviewTableHeaderRenderer());
        }
    }

    /**
     * Read-only list over a fixed list of entries; it fires no change events, and populate
     * installs new models instead of changing these.
     */
    static class ColorListModel extends AbstractListModel
    {
        private static final long serialVersionUID = 1L;
        private final List<ColorChoiceInfo> colorChoiceInfos;

        ColorListModel(List<ColorChoiceInfo> colorChoiceInfos)
        {
            this.colorChoiceInfos = colorChoiceInfos;
        }

        public int getSize()
        {
            return colorChoiceInfos.size();
        }

        public Object getElementAt(int i)
        {
            return colorChoiceInfos.get(i);
        }
    }

    /**
     * One configurable color: the value in effect when populate ran, an optional edited value, and
     * its default. newColor stays null until the user picks a color or defaults are applied.
     */
    static class ColorChoiceInfo
    {
        private final String name;
        private final Color oldColor;
        private Color newColor;
        private final Color defaultColor;
        private final String preferenceKey;

        ColorChoiceInfo(String name, Color oldColor, String key, Color defaultColor)
        {
            this.name = name;
            this.oldColor = oldColor;
            preferenceKey = key;
            this.defaultColor = defaultColor;
        }

        public String getName()
        {
            return name;
        }

        /**
         * An edited color takes precedence over the color loaded by populate.
         */
        public Color getColor()
        {
            if (newColor != null)
            {
                return newColor;
            }

            return oldColor;
        }

        public String getPreferenceKey()
        {
            return preferenceKey;
        }

        public String toString()
        {
            return name;
        }

        public void setColor(Color newColor)
        {
            this.newColor = newColor;
        }

        public void setToDefaultColor()
        {
            newColor = defaultColor;
        }

        public boolean hasNewColor()
        {
            return newColor != null;
        }

        /**
         * Compares by reference: true after setToDefaultColor, which stores the default object
         * itself, or when the loaded color is that same object.
         */
        public boolean hasDefaultColor()
        {
            if (hasNewColor())
            {
                return newColor == defaultColor;
            }

            return oldColor == defaultColor;
        }
    }

    /**
     * Draws a large current-color swatch above a six-row, two-column grid of favorite swatches and
     * turns mouse presses into picks. Favorites are read from preferences when the panel is
     * created, and getColorSwatchString writes them back out as text.
     */
    private static class ColorFavoritesPanel extends JPanel
    {
        private static final long serialVersionUID = 1L;

        /**
         * Swatch cell size in pixels; with the gap the grid step is 14 pixels both ways.
         */
        private final int height = 12;
        private final int width = 12;
        private final int gap = 2;

        private Color[][] colors;
        /**
         * Color shown in the large swatch; changes caused by clicks are announced as the
         * "DefaultColor" property.
         */
        private Color defaultColor = Color.YELLOW;

        ColorFavoritesPanel()
        {
            this.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // Hit-testing matches paintComponent: x from 4 to 31 spans both columns, and y
                    // up to 112 reaches the sixth row.
                    if (e.getX() >= 4 && e.getX() <= 31 && e.getY() <= 112)
                    {
                        // Right-clicking the large swatch opens a chooser; a chosen color becomes
                        // current, is announced to the page and is also stored in the first empty
                        // favorite slot. Cancelling returns null and changes nothing.
                        if (e.getY() < 27 && ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0))
                        {
                            Color c = JColorChooser.showDialog(ColorFavoritesPanel.this, GuiTools
                                    .getLabel("ColorOptionsOptionsChooseColor"), getDefaultColor());
                            if (c != null)
                            {
                                firePropertyChange("DefaultColor", defaultColor, c);
                                setDefaultColor(c);
                                storeFavoriteColor(c);
                            }
                        }
                        else if (e.getY() >= 29)
                        {
                            // Grid cell from the click point with a 14-pixel step: x=20, y=50
                            // gives col=(20-4)/14=1 and row=(50-30)/14=1. Integer division
                            // truncates toward zero, so y=29 still maps to row 0.
                            int col = (e.getX() - 4) / (width + 2);
                            int row = (e.getY() - 27 - 3) / (height + 2);

                            // A left-click on a filled swatch makes it current; a right-click, or
                            // a left-click on an empty slot, opens a chooser to edit that slot,
                            // and cancelling leaves it unchanged because setColor ignores null.
                            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0
                                    && getColor(row, col) != null)
                            {
                                firePropertyChange("DefaultColor", defaultColor, getColor(row, col));
                                setDefaultColor(getColor(row, col));
                            }
                            else
                            {
                                setColor(row, col, JColorChooser
                                        .showDialog(ColorFavoritesPanel.this, GuiTools
                                                .getLabel("ColorOptionsOptionsChooseColor"),
                                                getColor(row, col)));
                            }
                        }
                    }
                }
            });

            buildColors();
            setToolTipText(GuiTools.getLabel("ColorOptionsOptionsColorToolTip"));
        }

        /**
         * Paints the large swatch at (6,2), 21 pixels square with a dark bottom-right and light
         * top-left edge, then each grid cell at x=4+col*14, y=31+row*14 with the same bevel and
         * empty slots in light gray, and last a two-tone frame from y=27 to y=116 around the grid.
         */
        @Override
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(getDefaultColor());
            g.fillRect(4 + 2, 2, width + 9, height + 9);
            g.setColor(Color.black);
            g.drawLine(4 + 2 + width + 9, 2, 4 + 2 + width + 9, 2 + height + 9);
            g.drawLine(4 + 2, 2 + height + 9, 4 + 2 + width + 9, 2 + height + 9);
            g.setColor(Color.white);
            g.drawLine(4 + 2, 2, 4 + 2 + width + 8, 2);
            g.drawLine(4 + 2, 2, 4 + 2, 2 + height + 9);

            for (int row = 0; row < colors.length; row++)
            {
                for (int col = 0; col < colors[row].length; col++)
                {
                    Color c = getColor(row, col);

                    if (c == null)
                    {
                        c = Color.lightGray;
                    }

                    g.setColor(c);
                    int x = 4 + col * (width + gap);
                    int y = 4 + 27 + row * (height + gap);
                    g.fillRect(x, y, width, height);
                    g.setColor(Color.black);
                    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                    g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
                    g.setColor(Color.white);
                    g.drawLine(x, y, x + width - 2, y);
                    g.drawLine(x, y, x, y + height - 1);
                }
            }

            g.setColor(Color.lightGray);
            g.drawLine(0, 27, 2 + width + 20, 27);
            g.drawLine(0, 27, 0, 27 + 88);
            g.drawLine(0, 27 + 88, 2 + width + 20, 27 + 88);
            g.drawLine(2 + width + 20, 27, 2 + width + 20, 27 + 88);
            g.setColor(Color.white);
            g.drawLine(1, 28, 2 + width + 19, 28);
            g.drawLine(1, 28, 1, 27 + 87);
            g.drawLine(0, 27 + 89, 2 + width + 21, 27 + 89);
            g.drawLine(2 + width + 21, 27, 2 + width + 21, 27 + 89);
        }

        /**
         * Just fits the frame drawn in paintComponent: 35 by 116 pixels.
         */
        public Dimension getPreferredSize()
        {
            return new Dimension(2 + width + 21, 27 + 89);
        }

        public Color getDefaultColor()
        {
            return defaultColor;
        }

        /**
         * Null is ignored so that a cancelled chooser cannot clear the color. This fires nothing;
         * the mouse handler fires the property change itself before calling it.
         */
        public void setDefaultColor(Color c)
        {
            if (c == null)
            {
                return;
            }
            defaultColor = c;

            if (isVisible())
            {
                repaint();
            }
        }

        public Color getColor(int row, int col)
        {
            return colors[row][col];
        }

        public void setColor(int row, int col, Color c)
        {
            if (c == null)
            {
                return;
            }
            colors[row][col] = c;

            if (isVisible())
            {
                repaint();
            }
        }

        /**
         * Fills the first empty slot, scanning row by row; when all twelve slots are filled the
         * color is not kept.
         */
        public void storeFavoriteColor(Color c)
        {
            for (int row = 0; row < colors.length; row++)
            {
                for (int col = 0; col < colors[row].length; col++)
                {
                    if (getColor(row, col) == null)
                    {
                        setColor(row, col, c);
                        return;
                    }
                }
            }
        }

        /**
         * Reads the user setting first, else the ccm-level setting with the built-in string passed
         * as the fallback argument. Tokens fill the grid row by row, two per row, and reading
         * stops after twelve.
         */
        private void buildColors()
        {
            String colorSettings = CcmClient.getPreference("user.options.colorswatches");

            if (colorSettings == null)
            {
                colorSettings = CcmClient.getPreference("ccm.options.colorswatches", null,
                        SWATCH_DEFAULT_COLOR_STRING);
            }

            // StringTokenizer skips empty tokens between consecutive '|' separators, so empty
            // slots produce no token; cells that receive no token keep the null from the array
            // allocation.
            StringTokenizer tokenizer = new StringTokenizer(colorSettings, "|");
            colors = new Color[6][2];
            int row = 0;
            int col = 0;

            while (tokenizer.hasMoreTokens())
            {
                String colorString = tokenizer.nextToken();

                // Each token is read as three comma-separated integers. A token with fewer parts,
                // non-numeric text or a component outside 0 to 255 throws an unchecked exception
                // out of the constructor.
                if (colorString.indexOf(',') != 0)
                {
                    StringTokenizer t = new StringTokenizer(colorString, ",");
                    int r = Integer.parseInt(t.nextToken());
                    int g = Integer.parseInt(t.nextToken());
                    int b = Integer.parseInt(t.nextToken());
                    colors[row][col] = new Color(r, g, b);
                }
                else
                {
                    colors[row][col] = null;
                }

                col++;

                if (col > 1)
                {
                    col = 0;
                    row++;
                }

                if (row > 5)
                {
                    break;
                }
            }
        }

        /**
         * Writes all twelve slots row by row, each as r,g,b or nothing and then '|'; a grid with
         * no colors gives twelve pipes.
         */
        public String getColorSwatchString()
        {
            StringBuilder sb = new StringBuilder();

            for (Color[] element : colors)
            {
                for (int col = 0; col < element.length; col++)
                {
                    if (element[col] != null)
                    {
                        sb.append(element[col].getRed() + "," + element[col].getGreen() + ","
                                + element[col].getBlue());
                    }
                    sb.append('|');
                }
            }

            return sb.toString();
        }
    }

    /**
     * Every cell value is the whole row object; the renderers pick the attribute named by the
     * column header.
     */
    private static class PreviewTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;
        private final List<PreviewClientProject> projects;
        private final String[] columns;

        PreviewTableModel(List<PreviewClientProject> projects, String[] columns)
        {
            this.projects = projects;
            this.columns = columns;
        }

        public Object getValueAt(int row, int column)
        {
            return projects.get(row);
        }

        public String getColumnName(int column)
        {
            return columns[column];
        }

        public int getRowCount()
        {
            return projects.size();
        }

        public int getColumnCount()
        {
            return columns.length;
        }
    }

    /**
     * Non-static because getIcon reads the page's project icon model. The setters return this so a
     * row can be built in one chained expression.
     */
    private class PreviewClientProject
    {
        private final Map<String, String> attrValues = Factories.hashMap();

        private boolean isModifiable = false;
        private int colorIndex;

        public PreviewClientProject setValue(String attrName, String attrValue)
        {
            attrValues.put(attrName, attrValue);
            return this;
        }

        public PreviewClientProject setColorIndex(int colorIndex)
        {
            this.colorIndex = colorIndex;
            return this;
        }

        public int getColorIndex()
        {
            return colorIndex;
        }

        public String getValue(String attrName)
        {
            return attrValues.get(attrName);
        }

        /**
         * Looks up the icon entry's current color on each call, so icon color edits show in the
         * preview on the next repaint without rebuilding rows.
         */
        public Icon getIcon()
        {
            ColorChoiceInfo info = (ColorChoiceInfo) projectIconColorListModel.getElementAt(colorIndex);
            return IconManager.getInstance().getIcon(0, info.getColor(),
                    !isModifiable, false, false, false);
        }

        public PreviewClientProject setModifiable(boolean yesNo)
        {
            isModifiable = yesNo;
            return this;
        }

        public boolean isModifiable()
        {
            return isModifiable;
        }
    }

    /**
     * Header cell that shows each column name translated through the attribute resource bundle.
     */
    private static class PreviewTableHeaderRenderer extends JPanel implements TableCellRenderer
    {
        private static final long serialVersionUID = 1L;
        private final JLabel textLabel = new JLabel();

        PreviewTableHeaderRenderer()
        {
            textLabel.setFont(CcmFonts.getNormFont());
            textLabel.setAlignmentX(SwingConstants.WEST);
            textLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(textLabel);
        }

        /**
         * Re-applies the table header's colors, font and cell border on each look-and-feel update
         * so this panel looks like a regular header cell.
         */
        public void updateUI()
        {
            super.updateUI();
            LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground",
                    "TableHeader.font");
            LookAndFeel.installBorder(this, "TableHeader.cellBorder");
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            textLabel.setText(CcmClient.getBundleManager().getBundle(CcmAttributeResourceBundle.class)
                    .getString((String) value));
            return this;
        }
    }

    /**
     * Non-static because it reads the page's color models while painting, so the preview shows the
     * current unsaved choices. It returns a new label for each cell and ignores the table's actual
     * selection.
     */
    private class StripedPreviewTableCellRenderer extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 1L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            JLabel cellComponent = new JLabel(((PreviewClientProject) value).getValue((String) table
                    .getColumnModel().getColumn(column).getHeaderValue()));
            cellComponent.setFont(CcmFonts.getNormFont());
            cellComponent.setOpaque(true);

            // Row 0 is always painted as selected, using selection entry 1 as background and entry
            // 0 as text. Other rows alternate: even rows such as row 2 use table-row entry 0 and
            // odd rows entry 1; text uses object-text entry 0 for modifiable rows and entry 1 for
            // the rest.
            if (row != 0) // Not selected
            {
                cellComponent.setBackground(((row % 2) == 0 ? ((ColorChoiceInfo) tableRowColorListModel
                        .getElementAt(0)).getColor() : ((ColorChoiceInfo) tableRowColorListModel
                        .getElementAt(1)).getColor()));
                cellComponent.setForeground(((PreviewClientProject) value).isModifiable() ? ((ColorChoiceInfo) objectTextColorListModel
                        .getElementAt(0)).getColor()
                        : ((ColorChoiceInfo) objectTextColorListModel.getElementAt(1)).getColor());
            }
            else
            {
                cellComponent.setBackground(((ColorChoiceInfo) selectionColorListModel.getElementAt(1))
                        .getColor());
                cellComponent.setForeground(((ColorChoiceInfo) selectionColorListModel.getElementAt(0))
                        .getColor());
            }

            return cellComponent;
        }
    }

    /**
     * Same cell as the striped renderer plus the row's project icon; installed only on the first
     * column.
     */
    private class IconPreviewCellRenderer extends StripedPreviewTableCellRenderer
    {
        private static final long serialVersionUID = 1L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);
            comp.setIcon(((PreviewClientProject) value).getIcon());
            return comp;
        }
    }

    /**
     * Makes the preview table behave like a single focus stop: gaining focus selects the current
     * row, or row 0 if none is selected, and Tab and Shift-Tab move focus out of the table instead
     * of between cells.
     */
    private void setDefaultTableBehavior()
    {
        previewColorsTable.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                if (previewColorsTable.getRowCount() > 0)
                {
                    int selectedRow = previewColorsTable.getSelectedRow();

                    if (selectedRow == -1)
                    {
                        selectedRow = 0;
                    }

                    previewColorsTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
                }
            }
        });

        AbstractAction lostFocusAction = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                FocusManager manager = FocusManager.getCurrentManager();

                if (manager != null)
                {
                    // Exact comparison: only a Tab whose sole modifier is Shift moves focus
                    // backward; any other modifier combination moves it forward.
                    if (e.getModifiers() == ActionEvent.SHIFT_MASK)
                    {
                        manager.focusPreviousComponent(previewColorsTable);
                    }
                    else
                    {
                        manager.focusNextComponent(previewColorsTable);
                    }
                }
            }
        };

        // Both bindings use WHEN_FOCUSED, so they act only while the table itself has keyboard
        // focus.
        previewColorsTable.registerKeyboardAction(lostFocusAction, "Tab", KeyStroke.getKeyStroke(
                KeyEvent.VK_TAB, 0), JComponent.WHEN_FOCUSED);
        previewColorsTable.registerKeyboardAction(lostFocusAction, "Shift Tab", KeyStroke.getKeyStroke(
                KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), JComponent.WHEN_FOCUSED);
    }
}
