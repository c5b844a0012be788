/*
 * Swing options page that edits the user's default work area path and the subdirectory template
 * added for each project, and shows a live example path built from both. gatherData reads the
 * stored path, the stored template and the system defaults once, and populate copies them into the
 * controls. Text edits, checkbox clicks and the browse dialog all lead to computeExample, which
 * rebuilds the example by replacing keywords with sample values and flags the page as changed in
 * the owning dialog. saveChanges writes both settings back; gatherData must run before populate,
 * discardChanges or the Use Defaults button.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.KeywordBuilderTemplate;
import com.torlavex.cm.ccm_client.external.CompTitledPane.CompTitledPane;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.workarea.DefaultWorkAreaPath;
import com.torlavex.cm.resource.bundles.actions.CopyProjectActionBundle;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Options panel for the default work area path and the project-specific subdirectory template.
 */
@Version("%full_filespec: WorkAreaPathPanel.java,30:java:J#1 %")
class WorkAreaPathPanel extends JPanel
    implements OptionsItem, DocumentListener, ActionListener
{
    /**
     * Every keyword is this prefix followed by its name, so a template such as
     * "%project_name%delimiter%project_version" is read as three keywords.
     */
    private static final String KEYWORD_CHAR = "%";
    private static final String KEYWORD_USER = KEYWORD_CHAR + "user";
    private static final String KEYWORD_PROJECT_VERSION_NO_DELIM = KEYWORD_CHAR + "project_version_no_delim";
    private static final String KEYWORD_PROJECT_INSTANCE_NO_DELIM = KEYWORD_CHAR + "project_instance_no_delim";
    private static final String KEYWORD_OPTIONAL_PROJECT_INSTANCE_NO_DELIM = KEYWORD_CHAR + "optional_project_instance_no_delim";
    private static final String KEYWORD_HOME = KEYWORD_CHAR + "home";
    private static final String KEYWORD_DATABASE = KEYWORD_CHAR + "database";
    private static final String KEYWORD_DELIMITER = KEYWORD_CHAR + "delimiter";
    private static final String KEYWORD_OPTIONAL_PROJECT_INSTANCE = KEYWORD_CHAR + "optional_project_instance";
    private static final String KEYWORD_PLATFORM = KEYWORD_CHAR + "platform";
    private static final String KEYWORD_PROJECT_INSTANCE = KEYWORD_CHAR + "project_instance";
    private static final String KEYWORD_PROJECT_NAME = KEYWORD_CHAR + "project_name";
    private static final String KEYWORD_PROJECT_VERSION = KEYWORD_CHAR + "project_version";
    private static final String KEYWORD_RELEASE = KEYWORD_CHAR + "release";
    private static final String KEYWORD_DCM_DELIMITER = KEYWORD_CHAR + "dcm_delimiter";

    /**
     * Keywords offered by the template builder, filled once in the static block below;
     * File.separator is included so the template can add nested directories.
     */
    private static Collection<String> projectSubDirKeywords;
    /**
     * Maps each keyword to the sample text that computeExample puts in its place. It is filled
     * once, when the class is initialized, and is never refreshed afterwards.
     */
    private static Map<String, String> keywordExamples;

    static
    {
        // If the id lookup throws, an empty string is used instead, so the examples built from it
        // below still concatenate without a null.
        String myDcmid = null;
        try
        {
            myDcmid = CcmClient.getDBCache().getDCMid();
        }
        catch (CcmException e) { myDcmid = ""; }

        String dcmDelimiter = null;
        try
        {
            // If the delimiter lookup throws, "#" is used, so the delimiter-based examples and
            // keywords below are still added.
            dcmDelimiter = CcmClient.getDBCache().getDCMDelimiter();
        }
        catch (CcmException e) { dcmDelimiter = "#"; }

        keywordExamples = Factories.hashMap();
        keywordExamples.put(KEYWORD_HOME, CcmClient.getContext().getUserHome().getPath());
        keywordExamples.put(KEYWORD_USER, CcmClient.getContext().getUsername());
        keywordExamples.put(KEYWORD_DATABASE, CcmClient.getDatabaseName());
        keywordExamples.put(KEYWORD_DELIMITER, CcmClient.getVersionDelimiter());
        keywordExamples.put(KEYWORD_OPTIONAL_PROJECT_INSTANCE, "");
        keywordExamples.put(KEYWORD_PLATFORM, GuiTools.getLabel("WAPathOptionsExamplePlatform"));
        // Sample project instance made of the id, the delimiter and "1"; for example, id "ab" and
        // "#" give "ab#1".
        keywordExamples.put(KEYWORD_PROJECT_INSTANCE, myDcmid + dcmDelimiter + "1");
        keywordExamples.put(KEYWORD_PROJECT_NAME, GuiTools.getLabel("WAPathOptionsExampleProject"));
        // The sample project version is the current user name, so a template that uses
        // %project_version shows the user's own name.
        keywordExamples.put(KEYWORD_PROJECT_VERSION, CcmClient.getContext().getUsername());
        keywordExamples.put(KEYWORD_RELEASE, "2.0");
        //
        // The following example key/values are used when dcmid is set.
        //
        if (null != dcmDelimiter)
        {
            // These entries overwrite or extend the ones above. For example, with id "ab" and user
            // "jo", the no-delimiter version sample is "abjo" and the no-delimiter instance sample
            // is "ab1".
            keywordExamples.put(KEYWORD_DCM_DELIMITER, dcmDelimiter);
            keywordExamples.put(KEYWORD_PROJECT_INSTANCE, myDcmid + dcmDelimiter + "1");
            keywordExamples.put(KEYWORD_PROJECT_VERSION_NO_DELIM, myDcmid + CcmClient.getContext().getUsername());
            keywordExamples.put(KEYWORD_PROJECT_INSTANCE_NO_DELIM, myDcmid + "1");
            keywordExamples.put(KEYWORD_OPTIONAL_PROJECT_INSTANCE_NO_DELIM, "");
        }
        else
        {
            // If dcmid is not set, just use project_instance with "1"
            keywordExamples.put(KEYWORD_PROJECT_INSTANCE, "1");
        }


        // Setup project-subdir keywords
        projectSubDirKeywords = Factories.arrayList();
        // The order of the additions below is the order in which the keywords are handed to the
        // template builder.
        if (null != dcmDelimiter)
        {
            projectSubDirKeywords.add(KEYWORD_DCM_DELIMITER);
        }
        projectSubDirKeywords.add(KEYWORD_DELIMITER);
        projectSubDirKeywords.add(KEYWORD_OPTIONAL_PROJECT_INSTANCE);
        projectSubDirKeywords.add(KEYWORD_PLATFORM);
        projectSubDirKeywords.add(KEYWORD_PROJECT_INSTANCE);
        projectSubDirKeywords.add(KEYWORD_PROJECT_NAME);
        projectSubDirKeywords.add(KEYWORD_PROJECT_VERSION);
        projectSubDirKeywords.add(KEYWORD_RELEASE);
        projectSubDirKeywords.add(File.separator);
        // The no-delimiter keywords are offered only when an id value is present.
        if (null != myDcmid)
        {
            projectSubDirKeywords.add(KEYWORD_DCM_DELIMITER);
            projectSubDirKeywords.add(KEYWORD_PROJECT_VERSION_NO_DELIM);
            projectSubDirKeywords.add(KEYWORD_PROJECT_INSTANCE_NO_DELIM);
            projectSubDirKeywords.add(KEYWORD_OPTIONAL_PROJECT_INSTANCE_NO_DELIM);
        }
    }

    /**
     * Separator used when composing and trimming paths; it matches File.separator on the running
     * platform.
     */
    private final String fileSeparator = System.getProperty("file.separator");
    private final OptionsDialog optionsDialog;

    /**
     * Set by gatherData so that the stored settings are fetched only once per panel.
     */
    private boolean dataGathered;
    /**
     * Set by user edits in computeExample and by Use Defaults, cleared by saveChanges; the dialog
     * reads it through hasChanges().
     */
    private boolean hasChanges;
    /**
     * Turned off while populate fills the controls, so filling them from code does not count as a
     * user change.
     */
    private boolean listenForChanges = true;

    private DefaultWorkAreaPath defaultWorkAreaPath;
    private String projectSubdirTemplate;
    /**
     * System default template placed in the builder when no template of the user's own is stored,
     * and applied by Use Defaults.
     */
    private String systemDefaultSubdirTemplate;
    /**
     * System work area path template that Use Defaults turns into a DefaultWorkAreaPath.
     */
    private String systemWorkAreaPathTemplate;

    private JLabel baseDirLabel;
    private JTextField baseDirTextField;
    private JButton baseDirBrowseButton;

    private JCheckBox dbNameCheckBox;
    private JTextField dbNameTextField;

    private JCheckBox addProjectDirCheckBox;
    private KeywordBuilderTemplate projectDirTemplateBuilder;

    private final JTextField examplePathTextField;
    private final JButton useDefaultsButton;

    /**
     * Stacks the path section, the project subdirectory section, the example label and the
     * read-only example field in rows 0 to 3, with the Use Defaults button along the bottom edge.
     */
    WorkAreaPathPanel(OptionsDialog optionsDialog)
    {
        super(new BorderLayout());
        this.optionsDialog = optionsDialog;

        JPanel gb = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        JPanel defaultPathPanel = buildDefaultPathPanel();
        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        c.weightx = 0.0; c.weighty = 0.0;
        c.insets = new Insets (0, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gb.add(defaultPathPanel, c);

        JPanel generateProjectDir = buildProjectSpecificDirPanel();
        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        c.weightx = 0.0; c.weighty = 0.0;
        c.insets = new Insets (5, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gb.add(generateProjectDir, c);

        JLabel exampleLabel = new JLabel(GuiTools.getLabel("WAPathOptionsExampleLabel"));
        c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
        c.weightx = 0.0; c.weighty = 0.0;
        c.insets = new Insets (10, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gb.add(exampleLabel, c);

        examplePathTextField = new JTextField();
        examplePathTextField.setEditable(false);
        c.gridx = 0; c.gridy = 3;
        c.gridwidth = 1; c.gridheight = 1;
        c.weightx = 0.0; c.weighty = 0.0;
        c.insets = new Insets (3, 0, 5, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gb.add(examplePathTextField, c);

        // Glue in the last row takes all spare vertical space, which keeps rows 0 to 3 at the top
        // of the page.
        c.gridx = 0; c.gridy = 4; 
        c.weightx = 100; c.weighty = 100;
        c.gridheight = GridBagConstraints.REMAINDER; 
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.fill = GridBagConstraints.BOTH;
        gb.add(Box.createVerticalGlue(), c);

        add(gb, BorderLayout.CENTER);

        JPanel useDefaultsButtonPanel = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        useDefaultsButton.setActionCommand("USE_DEFAULTS");
        useDefaultsButtonPanel.add(useDefaultsButton, BorderLayout.WEST);
        add(useDefaultsButtonPanel, BorderLayout.SOUTH);
    }


    // ==============================================================
    // == Implements OptionsItem
    // ==============================================================


    @Override
    public String getName()
    {
        // The display name comes from the "OptionName" key of the bundle named after
        // CopyProjectActionBundle.
        ResourceBundle rb = ResourceBundle.getBundle(CopyProjectActionBundle.class.getName());
        return rb.getString("OptionName");
    }

    @Override
    public Component getPanel()
    {
        return this;
    }

    /**
     * Saves the base directory, with the database name appended when that box is ticked. For
     * example, on Unix "/home/u/wa" and database "db1" give "/home/u/wa/db1". A base that already
     * ends with the separator gets no second one.
     */
    @Override
    public void saveChanges()
        throws CcmException
    {
        // Set default work area path.

        StringBuilder newDefaultPath = new StringBuilder(baseDirTextField.getText());
        if (dbNameCheckBox.isSelected())
        {
            if (!newDefaultPath.toString().endsWith(fileSeparator))
                newDefaultPath.append(fileSeparator);
            newDefaultPath.append(dbNameTextField.getText());
        }

        String updatedPath = newDefaultPath.toString();

        // The composed string is stored through the DefaultWorkAreaPath object that gatherData
        // created.
        defaultWorkAreaPath.saveDefaultWorkAreaPath(CcmClient.getContext(), updatedPath);

        // Set default subdirectory template.

        if (addProjectDirCheckBox.isSelected())
            CcmClient.getCmRoot().databaseUtils().setDefaultSubDirTemplate(CcmClient.getContext(), projectDirTemplateBuilder.getTemplateValue());
        else
            CcmClient.getCmRoot().databaseUtils().setDefaultSubDirTemplate(CcmClient.getContext(), "");
        // Keeps the in-memory template equal to what was just stored, so a later discardChanges
        // shows the saved value rather than the value from gatherData.
        projectSubdirTemplate = addProjectDirCheckBox.isSelected() ? projectDirTemplateBuilder.getTemplateValue() : "";

        // Clears the cached project-specific-directory setting so it is read again after the
        // template changes.
        CcmClient.getDBCache().invalidateProjectSpecificDirWanted();

        hasChanges = false;
    }

    @Override
    public void discardChanges()
    {
        // Resets the controls to the last gathered or saved values; the guarded populate stops
        // this from counting as a change.
        populate();
    }

    @Override
    public boolean hasChanges()
    {
        return hasChanges;
    }

    @Override
    public boolean hasDataBeenGathered()
    {
        return dataGathered;
    }

    @Override
    public void gatherData()
        throws CcmException
    {
        // Stops a second call from fetching again, which would overwrite values that saveChanges
        // has already updated.
        if (dataGathered)
            return;

        //Get default work area path.
        defaultWorkAreaPath = new DefaultWorkAreaPath(CcmClient.getContext());

        //Get default subdirectory template for project version.
        projectSubdirTemplate = CcmClient.getCmRoot().databaseUtils().getDefaultSubDirTemplate(CcmClient.getContext());

        //Get the system default templates.
        systemWorkAreaPathTemplate = CcmClient.getCmRoot().databaseUtils().getSystemWorkAreaPathTemplate(CcmClient.getContext());
        // Both system templates are read here so that Use Defaults can work without asking the
        // server again.
        systemDefaultSubdirTemplate = CcmClient.getCmRoot().databaseUtils().getSystemDefaultSubDirTemplate(CcmClient.getContext());

        dataGathered = true;
    }

    @Override
    public void populate()
    {
        // Fills the controls from the values that gatherData or saveChanges last set.
        populate(defaultWorkAreaPath, projectSubdirTemplate);
    }


    // ==============================================================
    // == private
    // ==============================================================


    private void populate(DefaultWorkAreaPath wap, String pspTemplate)
    {
        // Null arguments mean gatherData has not yet run or has failed, so this fails at once
        // instead of leaving the controls half filled.
        if (null == wap || null == pspTemplate)
            throw new IllegalArgumentException("Programming error: Data needed for populate has not been fetched.  Must call gatherData() before populate()");

        // The setText and setSelected calls below fire the listeners on this panel; with the flag
        // off, computeExample refreshes the example but leaves hasChanges alone.
        listenForChanges = false;

        // The database field always shows the current database name, whether or not the stored
        // path ends with it.
        dbNameTextField.setText(keywordExamples.get(KEYWORD_DATABASE));

        // When the stored path ends with the database name, the base field shows the path without
        // it and the box is ticked, so that saveChanges puts the same path back together.
        if (wap.endsWithDatabase())
        {
            baseDirTextField.setText(wap.getDefaultWorkAreaPathWithoutDatabase());
            dbNameCheckBox.setSelected(true);
        }
        else
        {
            baseDirTextField.setText(wap.getDefaultWorkAreaPath());
            dbNameCheckBox.setSelected(false);
        }

        // An empty template means no project subdirectory: the box is cleared and the builder
        // shows the system default, disabled, ready for the user to turn it on.
        if (pspTemplate.length() > 0)
        {
            addProjectDirCheckBox.setSelected(true);
            projectDirTemplateBuilder.setTemplateValue(pspTemplate);
        }
        else
        {
            addProjectDirCheckBox.setSelected(false);
            projectDirTemplateBuilder.setTemplateValue(systemDefaultSubdirTemplate);
            projectDirTemplateBuilder.setEnabled(false);
        }

        // Called directly so that the example is up to date even if no setText call fired a
        // document event.
        computeExample();
        listenForChanges = true;
    }

    /**
     * Builds the example from the base directory, an optional %database part and the template,
     * then swaps each keyword for its sample. For example, on Unix base "/wa/" with the box ticked
     * and template "%user" gives "/wa/%database/%user" before replacement. With the template box
     * cleared, the example ends in a bare separator.
     */
    private void computeExample()
    {
        // 1) start with the baseDirText
        String projectSubDirTemplate = "";

        if (addProjectDirCheckBox.isSelected())
            projectSubDirTemplate = projectDirTemplateBuilder.getTemplateValue();

        String path = baseDirTextField.getText();
        // Both the platform separator and "/" are trimmed, so a base ending in "/" on Windows also
        // gets no doubled separator.
        if (path.endsWith( fileSeparator) || path.endsWith( "/"))
        {
            // Remove the last slash (they will be adding a new one for the base dir)
            path = path.substring(0, path.length() - 1);
        }

        // 2) if dbName is selected, then append fileSeparator + database keyword
        if (dbNameCheckBox.isSelected())
        {
            path += fileSeparator + KEYWORD_DATABASE;
        }

        // 3) append file seperator +  projectDir template
        path += fileSeparator + projectSubDirTemplate;

        // 4) enumerate every KEY->VALUE in keywordExamples
        for (Map.Entry<String, String> entry : keywordExamples.entrySet())
        {
            String key = entry.getKey();

            // The map is a hash map, so the order in which keywords are replaced is not fixed.
            int startIndex = path.indexOf(key);
            // stop once the found key is followed by an underscore (prefix of a longer keyword)
            while (startIndex != -1 && !path.startsWith("_", startIndex + key.length()))
            {
                StringBuilder sb = new StringBuilder(path);
                sb.replace( startIndex, startIndex + key.length(), entry.getValue());
                path = sb.toString();
                // The search restarts from the beginning because the replacement changes the
                // length of the string and so moves every later index.
                startIndex = path.indexOf(key);
            }
        }

        examplePathTextField.setText(path);
        // Only user-driven updates enable Apply and mark the page changed; updates made during
        // populate are skipped here.
        if (listenForChanges)
        {
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }

    /**
     * Builds the titled section with the base directory field and its browse button in one row and
     * the database checkbox with its read-only name field in the next.
     */
    private JPanel buildDefaultPathPanel()
    {
        JPanel defaultWorkAreaPathPanel = new JPanel(new GridBagLayout());
        defaultWorkAreaPathPanel.setBorder(BorderFactory.createTitledBorder(GuiTools.getLabel("WAPathOptionsSetLabel")));
        GridBagConstraints c = new GridBagConstraints();

        // Base directory

        baseDirLabel = new JLabel(GuiTools.getLabel("WAPathOptionsBaseDirLabel"));
        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        c.weightx = 0.0; c.weighty = 0.0;
        c.insets = new Insets (0, 2, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        defaultWorkAreaPathPanel.add(baseDirLabel, c);

        baseDirTextField = new JTextField();
        // Each edit of the base directory updates the example through the DocumentListener
        // methods.
        baseDirTextField.getDocument().addDocumentListener(this);
        baseDirBrowseButton = new JButton(GuiTools.getLabel("WaBrowseButton"));
        baseDirBrowseButton.setToolTipText(GuiTools.getLabel("WaBrowseButtonTooltip"));
        baseDirBrowseButton.setMargin(new Insets(2,2,2,2));
        baseDirBrowseButton.addActionListener(this);
        baseDirBrowseButton.setActionCommand("BROWSE");

        JPanel basePanel = new JPanel(new BorderLayout());
        basePanel.add(baseDirTextField, BorderLayout.CENTER);
        basePanel.add(baseDirBrowseButton, BorderLayout.EAST);
        c.gridx = 1; c.gridy = 1;
        c.gridwidth = GridBagConstraints.REMAINDER; c.gridheight = 1;
        c.weightx = 100; c.weighty = 0.0;
        c.insets = new Insets (0, 0, 0, 2);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        defaultWorkAreaPathPanel.add(basePanel, c);

        // database name
        
        dbNameCheckBox = new JCheckBox(GuiTools.getLabel("WAPathOptionsDBNameLabel"));
        dbNameCheckBox.addActionListener(this);
        c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
        c.weightx = 0.0; c.weighty = 0.0;
        c.insets = new Insets (0, 2, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        defaultWorkAreaPathPanel.add(dbNameCheckBox, c);

        dbNameTextField = new JTextField();
        // The database name is shown but cannot be edited; only the checkbox decides whether it
        // becomes part of the path.
        dbNameTextField.setEnabled(false);
        c.gridx = 1; c.gridy = 4;
        c.gridwidth = GridBagConstraints.REMAINDER; c.gridheight = 1;
        c.weightx = 100; c.weighty = 0.0;
        c.insets = new Insets (0, 0, 0, 2);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        defaultWorkAreaPathPanel.add(dbNameTextField, c);

        return defaultWorkAreaPathPanel;
    }

    /**
     * Builds a section whose title is the add-directory checkbox itself, with the keyword template
     * builder as its content.
     */
    private JPanel buildProjectSpecificDirPanel()
    {
        addProjectDirCheckBox = new JCheckBox(GuiTools.getLabel("WAPathOptionsAddDirLabel"));
        addProjectDirCheckBox.addActionListener(this);
        CompTitledPane panel = new CompTitledPane(addProjectDirCheckBox);
        panel.setLayout(new GridLayout());
        panel.getContentPane().setLayout(new BorderLayout());
        panel.getContentPane().setBorder(new EmptyBorder(0, 2, 2, 2));

        // Because the subDirKeyword actually uses the File.Separator, the invalid characters
        // differ between Win32 and Unix.
        String invalidKeywordChars = "'\":*?[]@" + (File.separatorChar == '/' ? "\\" : "/");
        projectDirTemplateBuilder = new KeywordBuilderTemplate(projectSubDirKeywords, invalidKeywordChars);
        // Template edits update the example through the same DocumentListener methods as the base
        // field.
        projectDirTemplateBuilder.addDocumentListener(this);

        panel.getContentPane().add(projectDirTemplateBuilder, BorderLayout.CENTER);

        return panel;        
    }


    // ----------------------------------------------------------------
    // -- ActionListener
    // ----------------------------------------------------------------


    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // The exact-class check sends both checkboxes here; only the add-directory box also
        // switches the builder on or off, and both then rebuild the example.
        if (evt.getSource().getClass() == JCheckBox.class)
        {
            if (evt.getSource() == addProjectDirCheckBox)
            {
                projectDirTemplateBuilder.setEnabled(addProjectDirCheckBox.isSelected());
            }
            computeExample();
        }
        else if (evt.getSource() == baseDirBrowseButton)
        {
            // The browse dialog opens at the current base directory, with a separator added when
            // the text does not already end with one.
            JTextField pathField = baseDirTextField;
            String fileName = pathField.getText();
            if (!fileName.endsWith( fileSeparator))
                fileName = fileName + fileSeparator;

            File selectedFile = new File(fileName);
            JFileChooser jFC = new JFileChooser();
            jFC.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            jFC.setSelectedFile(selectedFile);

            int returnVal = jFC.showOpenDialog((JButton)evt.getSource());

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                selectedFile = jFC.getSelectedFile();
                // Only a path that is really a directory is taken; anything else leaves the field
                // unchanged.
                if (selectedFile.isDirectory()) //but just to make sure....
                {
                    String pathString = selectedFile.getAbsolutePath();
                    try
                    {
                        // Prefers the canonical form of the path; if that throws, the absolute
                        // path is kept.
                        pathString = selectedFile.getCanonicalPath();
                    }
                    catch (IOException e) { /* if this fails, go with what we have */ }
                    // Setting the text already fires the document listener; the explicit
                    // computeExample refreshes the example once more.
                    pathField.setText(pathString);
                    computeExample();
                }
            }
        }
        else if (evt.getSource() == useDefaultsButton)
        {
            try
            {
                // Fills the controls from the two system templates without saving anything;
                // saveChanges stores them only if the user applies.
                populate(new DefaultWorkAreaPath(CcmClient.getContext(), systemWorkAreaPathTemplate), systemDefaultSubdirTemplate);
            }
            catch (CcmException ce)
            {
                optionsDialog.reportError(ce);
            }

            // Runs after populate, whose guard leaves hasChanges untouched, so the reset has to be
            // marked as a change here. Apply is enabled even when building the default path fails.
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }


    // ----------------------------------------------------------------
    // -- DocumentListener
    // ----------------------------------------------------------------


    @Override
    public void insertUpdate(DocumentEvent e)
    {
        // Any edit of the base directory or the template rebuilds the example.
        computeExample();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        // Deleting text rebuilds the example just as inserting does.
        computeExample();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    { 
        // Attribute changes are handled like text changes, so the example is always rebuilt.
        computeExample();
    }
}
