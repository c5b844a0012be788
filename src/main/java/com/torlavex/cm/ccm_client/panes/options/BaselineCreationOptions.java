/*
 * Provides the options page for baseline creation: a version template and a date format, each
 * edited through a keyword builder, a replacement character field, and a checkbox for always
 * including all subprojects. gatherData reads the stored and default values of the three text
 * settings through the baseline utilities and resolves the subproject flag from two boolean
 * preferences. populate loads the stored values into the components with change tracking paused;
 * document and item events after that set hasChanges and enable Apply in the dialog. saveChanges
 * writes only the settings whose component value differs from the stored one, then re-reads
 * everything so the stored copies match what was written.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateBaselineAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.KeywordBuilderTemplate;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * CreateBaselineAction options dialog implementation
 *
 */
@Version("%full_filespec: BaselineCreationOptions.java,BJ#16:java:J#1 %")
public class BaselineCreationOptions implements OptionsItem, DocumentListener, ActionListener, Serializable, ItemListener {

    /**
     * Marker that starts every keyword; each constant below is this marker followed by a braced
     * name or a single letter.
     */
    private static final String KEYWORD_CHAR = "%";
    private static final String KEYWORD_DATE = KEYWORD_CHAR + "{date}";
    private static final String KEYWORD_BUILD = KEYWORD_CHAR + "{build}";
    private static final String KEYWORD_NAME = KEYWORD_CHAR + "{name}";
    private static final String KEYWORD_VERSION = KEYWORD_CHAR + "{version}";
    private static final String KEYWORD_RELEASE = KEYWORD_CHAR + "{release}";
    private static final String KEYWORD_PURPOSE = KEYWORD_CHAR + "{purpose}";
    private static final String KEYWORD_PLATFORM = KEYWORD_CHAR + "{platform}";
    private static final String KEYWORD_BASELINE_NAME = KEYWORD_CHAR + "{baseline_name}";

    private static final String KEYWORD_FULL_YEAR = KEYWORD_CHAR + "Y";
    private static final String KEYWORD_YEAR_ABBREV = KEYWORD_CHAR + "y";
    private static final String KEYWORD_MONTH_NUMBER = KEYWORD_CHAR + "m";
    private static final String KEYWORD_DAY_NUMBER = KEYWORD_CHAR + "d";
    private static final String KEYWORD_PREFERRED_DATE = KEYWORD_CHAR + "c";
    private static final String KEYWORD_MONTH_ABBREV = KEYWORD_CHAR + "b";
    private static final String KEYWORD_DAY_ABBREV = KEYWORD_CHAR + "a";
    private static final String KEYWORD_DAY_OF_YEAR = KEYWORD_CHAR + "j";
    private static final String KEYWORD_HOUR_24 = KEYWORD_CHAR + "H";
    private static final String KEYWORD_HOUR_12 = KEYWORD_CHAR + "I";
    private static final String KEYWORD_MINUTE = KEYWORD_CHAR + "M";
    private static final String KEYWORD_SECOND = KEYWORD_CHAR + "S";

    /**
     * Shared by all instances and filled once by the static initializer; the version template
     * builder is given this list.
     */
    private static Collection<String> versionKeywords = Factories.arrayList();
    /**
     * Filled in the static block after the version list and handed to the date format builder.
     */
    private static Collection<String> dateFormatKeywords;

    static {
        // version keywords
        versionKeywords.add(KEYWORD_DATE);
        versionKeywords.add(KEYWORD_BUILD);
        versionKeywords.add(KEYWORD_NAME);
        versionKeywords.add(KEYWORD_VERSION);
        versionKeywords.add(KEYWORD_RELEASE);
        versionKeywords.add(KEYWORD_PURPOSE);
        versionKeywords.add(KEYWORD_PLATFORM);
        versionKeywords.add(KEYWORD_BASELINE_NAME);

        // date/time keywords
        dateFormatKeywords = Factories.arrayList();
        dateFormatKeywords.add(KEYWORD_FULL_YEAR);
        dateFormatKeywords.add(KEYWORD_YEAR_ABBREV);
        dateFormatKeywords.add(KEYWORD_MONTH_NUMBER);
        dateFormatKeywords.add(KEYWORD_DAY_NUMBER);
        dateFormatKeywords.add(KEYWORD_PREFERRED_DATE);
        dateFormatKeywords.add(KEYWORD_MONTH_ABBREV);
        dateFormatKeywords.add(KEYWORD_DAY_ABBREV);
        dateFormatKeywords.add(KEYWORD_DAY_OF_YEAR);
        dateFormatKeywords.add(KEYWORD_HOUR_24);
        dateFormatKeywords.add(KEYWORD_HOUR_12);
        dateFormatKeywords.add(KEYWORD_MINUTE);
        dateFormatKeywords.add(KEYWORD_SECOND);
    }

    /**
     * Owning dialog, told through enableApply whenever this page records an edit.
     */
    private final OptionsDialog dialog;

    private JPanel contentPanel;
    private KeywordBuilderTemplate versionTemplateBuilder;
    private KeywordBuilderTemplate dateFormatTemplateBuilder;
    private JTextField replacementCharacterField;
    private JButton useDefaultsButton;

    private JCheckBox alwaysIncludeSubProjectsCheckBox;

    /**
     * Set by gatherData so later calls skip the reads; saveChanges clears it to force a fresh
     * read.
     */
    private boolean dataGathered;
    private boolean hasChanges;
    /**
     * False until populate finishes, so listeners ignore the document and item events caused by
     * loading values into the components.
     */
    private boolean listenForChanges;
    /**
     * The original fields hold the values last read from the store; saveChanges compares the
     * components against them to decide which settings to write.
     */
    private String originalVersionTemplate;
    /**
     * The default fields hold the store's defaults, which the Use Defaults button applies.
     */
    private String defaultVersionTemplate;
    private String originalDateFormat;
    private String defaultDateFormat;
    private String originalReplacementChar;
    private String defaultReplacementChar;

    /**
     * Resolved subproject setting; it also gives the checkbox its initial state when getPanel
     * builds it.
     */
    private boolean alwaysIncludeAllSubProjects;
    /**
     * Set to false in gatherData; it is the innermost fallback of the preference lookup and the
     * value Use Defaults puts in the checkbox.
     */
    private boolean defaultIncludeAllSubProjectsDiffRelease;

    //------------------------------------------------------------ BaselineCreationOptions

    public BaselineCreationOptions(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    //------------------------------------------------------------ implements OptionsItem

    public String getName() {
        try {
            // Takes the page name from the registered action's option name; if the lookup fails,
            // the stack trace is printed and toString text is used instead.
            return CcmActionSet.getAction(CreateBaselineAction.class).getOptionName();
        } catch (UnknownActionException e) {
            e.printStackTrace();
            return toString();
        }
    }

    public boolean hasChanges() {
        return hasChanges;
    }

    public boolean hasDataBeenGathered() {
        return dataGathered;
    }

    public void populate() {
        // Requires getPanel to have built the components and gatherData to have loaded the
        // originals; pausing listenForChanges keeps these loads from marking the page changed.
        listenForChanges = false;
        versionTemplateBuilder.setTemplateValue(originalVersionTemplate);
        dateFormatTemplateBuilder.setTemplateValue(originalDateFormat);
        replacementCharacterField.setText(originalReplacementChar);
        alwaysIncludeSubProjectsCheckBox.setSelected(alwaysIncludeAllSubProjects);
        listenForChanges = true;
    }

    public void gatherData() throws CcmException {
        // Three stored values and three defaults are read here, each through its own baselineUtils
        // call with the current context.
        if (!dataGathered) {
            // get preferences from the db
            originalVersionTemplate = CcmClient.getCmRoot().baselineUtils().getVersionTemplate(
                    CcmClient.getContext());
            originalDateFormat = CcmClient.getCmRoot().baselineUtils().getDateFormat(
                    CcmClient.getContext());
            originalReplacementChar = CcmClient.getCmRoot().baselineUtils().getReplacementChar(
                    CcmClient.getContext());
            // get default preferences from the db
            defaultVersionTemplate = CcmClient.getCmRoot().baselineUtils().getVersionTemplateDefault(
                    CcmClient.getContext());
            defaultDateFormat = CcmClient.getCmRoot().baselineUtils().getDateFormatDefault(
                    CcmClient.getContext());
            defaultReplacementChar = CcmClient.getCmRoot().baselineUtils().getReplacementCharDefault(
                    CcmClient.getContext());

            defaultIncludeAllSubProjectsDiffRelease = false;
            // the "db." preference takes precedence over the plain one
            final String useDbKey = "db.ccm.createbaseline.addallsubprojects";
            // The lookup of the plain key, with false as its second argument, supplies the second
            // argument of the db-key lookup; the ternary turns that boolean into the text true or
            // false and Boolean.parseBoolean turns it back, so alwaysIncludeAllSubProjects equals
            // the db-key lookup's result.
            final String initialValue =
                    CcmClient.getBooleanPreference(useDbKey, CcmClient.getBooleanPreference(
                            "ccm.createbaseline.addallsubprojects", defaultIncludeAllSubProjectsDiffRelease) ? true : false) ? "true"
                    : "false";
            alwaysIncludeAllSubProjects = Boolean.parseBoolean(initialValue);
            dataGathered = true;
            // Cleared here too, so the re-read that ends saveChanges leaves the page unmodified.
            hasChanges = false;
        }
    }

    public void saveChanges() throws CcmException {
        // Each setting is written only when its component differs from the value last read; this
        // check runs even when hasChanges is false, and needs gatherData to have set the originals
        // because equals is called on them.
        if (!originalVersionTemplate.equals(versionTemplateBuilder.getTemplateValue())) {
            CcmClient.getCmRoot().baselineUtils().setVersionTemplate(
                    CcmClient.getContext(),
                    versionTemplateBuilder.getTemplateValue());
        }
        if (!originalDateFormat.equals(dateFormatTemplateBuilder.getTemplateValue())) {
            CcmClient.getCmRoot().baselineUtils().setDateFormat(
                    CcmClient.getContext(),
                    dateFormatTemplateBuilder.getTemplateValue());
        }
        if (!originalReplacementChar.equals(replacementCharacterField.getText())) {
            CcmClient.getCmRoot().baselineUtils().setReplacementChar(
                    CcmClient.getContext(),
                    replacementCharacterField.getText());
        }
        // The checkbox is read through its button model; the value goes, as the text true or
        // false, to the db-prefixed preference that gatherData consults first.
        if (alwaysIncludeAllSubProjects != alwaysIncludeSubProjectsCheckBox.getModel().isSelected()) {
            CcmClient.setPreference("db.ccm.createbaseline.addallsubprojects",
                    alwaysIncludeSubProjectsCheckBox.getModel().isSelected() ? "true" : "false");
        }

        // Forcing a re-read refreshes the originals from the store and resets hasChanges, so a
        // later discard restores the values just saved.
        dataGathered = false;
        gatherData();
    }

    public void discardChanges() {
        populate();
    }

    public Component getPanel() {
        // Each call builds new components and points the fields at them, so populate and
        // saveChanges act on the components from the latest call. One constraints object is reused
        // throughout, so each add sets every field it relies on instead of trusting earlier
        // values.
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel fieldsPanel = new JPanel(new GridBagLayout());

        // Version template row
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        fieldsPanel.add(new JLabel(GuiTools.getLabel("PreviewVersionsDialogTemplateLabel")),
                constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        // REMAINDER lets the builder span the rest of the row after the label in column 0, and
        // weightx 100 gives it the spare width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 100;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The same illegal-character string is handed to both keyword builders.
        String illegalChars = "/\\'\"*?[]@";
        versionTemplateBuilder = new KeywordBuilderTemplate(versionKeywords, illegalChars, null);
        versionTemplateBuilder.addDocumentListener(this);
        fieldsPanel.add(versionTemplateBuilder, constraints);

        // Date format row
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        fieldsPanel.add(new JLabel(GuiTools.getLabel("BaselineCreationOptionsOptionsDateFormat")),
                constraints);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 100;
        constraints.weighty = 0;
        // A 5-pixel top inset separates the date format builder from the version row above.
        constraints.insets = new Insets(5, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        dateFormatTemplateBuilder =
                new KeywordBuilderTemplate(dateFormatKeywords, illegalChars, null);
        dateFormatTemplateBuilder.addDocumentListener(this);
        fieldsPanel.add(dateFormatTemplateBuilder, constraints);

        // replacement characters row(s)
        JPanel replacementPanel = new JPanel(new GridBagLayout());
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        // A 2-pixel right inset separates the label from the replacement field.
        constraints.insets = new Insets(0, 0, 0, 2);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        replacementPanel.add(new JLabel(GuiTools.getLabel("BaselineCreationOptionsOptionsReplaceChars")),
                constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        replacementCharacterField = new JTextField();
        String restrictedCharacters = "";
        try {
            // A CcmException is swallowed and the initial value is passed on, so the panel is
            // still built when the lookup fails.
            restrictedCharacters = CcmClient.getDBCache().getRestrictedCharacters();
        } catch (CcmException e) {
            // fall back to no restricted characters
        }
        // Installing a new document replaces the field's own one, so the document listener must be
        // added after this call, as below; added earlier it would stay on the discarded document.
        replacementCharacterField.setDocument(new LimitedCharacterTextDocument(
                restrictedCharacters));
        replacementCharacterField.setColumns(3);
        replacementCharacterField.getDocument().addDocumentListener(this);
        replacementPanel.add(replacementCharacterField, constraints);

        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // Horizontal glue in the remaining cells absorbs spare width, keeping the label and small
        // field at the left.
        replacementPanel.add(Box.createHorizontalGlue(), constraints);

        // general options panel
        JPanel generalPanel = new JPanel(new GridBagLayout());

        // add in fieldsPanel to generalPanel
        constraints.gridx = 0;
        constraints.gridy = 0;
        // gridheight is reset because the glue added above left it at REMAINDER on the shared
        // constraints.
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 100;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        generalPanel.add(fieldsPanel, constraints);

        // add replacementPanel to generalPanel
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 100;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        generalPanel.add(replacementPanel, constraints);

        // add in checkbox for always including all subprojects
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Built with the resolved setting as its initial state; construction fires no item event,
        // and populate sets the same value again.
        alwaysIncludeSubProjectsCheckBox =
                new JCheckBox(GuiTools.getLabel("BaselineCreationOptionsOptionsIncludeSubProjects"),
                alwaysIncludeAllSubProjects);
        alwaysIncludeSubProjectsCheckBox.addItemListener(this);
        generalPanel.add(alwaysIncludeSubProjectsCheckBox, constraints);

        // pad bottom of options panel.
        constraints.gridx = 0;
        // Vertical glue with weighty 100 in the last rows takes the spare height, keeping the
        // options at the top.
        constraints.gridy = 4;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        generalPanel.add(Box.createVerticalGlue(), constraints);

        contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(generalPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        buttonPanel.add(useDefaultsButton, BorderLayout.WEST);

        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        return contentPanel;
    }

    //------------------------------------------------------------ implements DocumentListener

    public void changedUpdate(DocumentEvent event) {
        // The three document callbacks and itemStateChanged share one rule: once populate has
        // finished, any edit marks the page changed and enables Apply.
        if (listenForChanges) {
            dialog.enableApply(this);
            hasChanges = true;
        }
    }

    public void insertUpdate(DocumentEvent event) {
        if (listenForChanges) {
            dialog.enableApply(this);
            hasChanges = true;
        }
    }

    public void removeUpdate(DocumentEvent event) {
        if (listenForChanges) {
            dialog.enableApply(this);
            hasChanges = true;
        }
    }

    //------------------------------------------------------------ implements ActionListener

    public void actionPerformed(ActionEvent event) {
        // Applies the stored defaults without pausing listenForChanges, so after populate the
        // resulting document and item events mark the page changed; the checkbox fires no item
        // event if it already shows the default.
        versionTemplateBuilder.setTemplateValue(defaultVersionTemplate);
        dateFormatTemplateBuilder.setTemplateValue(defaultDateFormat);
        replacementCharacterField.setText(defaultReplacementChar);
        alwaysIncludeSubProjectsCheckBox.setSelected(defaultIncludeAllSubProjectsDiffRelease);
    }

    /**
     * Returns the shared static list itself, so any change a caller makes shows up in every
     * version builder built afterwards.
     */
    public static Collection<String> getVersionTemplateKeywords() {
        return versionKeywords;
    }

    //------------------------------------------------------------ CharacterTextField

    static class CharacterTextField extends JTextField {

        /**
         * Keeps the inherited preferred height but fixes the preferred width at 30 pixels.
         */
        public Dimension getPreferredSize() {
            int height = (int) super.getPreferredSize().getHeight();
            return new Dimension(30, height);
        }
    }

    //------------------------------------------------------------ implements ItemListener

    public void itemStateChanged(ItemEvent itemEvent) {
        // Item events from the subprojects checkbox follow the same rule as the document
        // callbacks.
        if (listenForChanges) {
            dialog.enableApply(this);
            hasChanges = true;
        }
    }
}
