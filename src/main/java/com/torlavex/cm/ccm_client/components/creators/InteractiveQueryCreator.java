package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The QueryCreator allows a user to define a query which is then
 * placed in the user's default query set.  The user is allowed to
 * select a display name and a purpose for this query as well as
 * to indicate whether it should be shared to other identities within
 * the repository.
 */
@Version("%full_filespec: InteractiveQueryCreator.java,34:java:J#2 %")
public class InteractiveQueryCreator extends InteractiveCreator
                                     implements DocumentListener
{

    private static final long serialVersionUID = 1L;

    /**
     * The CONTENT_MARGIN indicates the width of the spacing in pixels around the main
     * portion of the CreateQueryDialog holding the query set, name text box,
     * and shared checkbox.
     */
    private static final int CONTENT_MARGIN = 5;

    /**
     * The CONTENT_SPACING indicates the number of pixels between each element in
     * the CreateQueryDialog.
     */
    private static final int CONTENT_SPACING = 5;

    /**
     * The QueryEditorPanel that is being manipulated by the user.
     */
    private DefinedQueryPanel definedQueryPanel;

    /**
     * The QueryTypes for the query editor panel that is being created.
     */
    private final List<QueryType> queryTypes;

    /**
     * The ErrorSupport record to use in the errorAction.
     */
    private final ErrorSupport errorSupport;


    /**
     * The query that was created.
     */
    private QueryHelper queryCreated;


    /**
     * Creates a new InteractiveQueryCreator for the given array
     * of query types
     * 
     * @param queryTypes The array of QueryTypes which
     *          represent all the various types of queries for which
     *          this InteractiveQueryCreator may be used.
     */
    public InteractiveQueryCreator(final List<QueryType> queryTypes)
    {
        // Uses the dialog size property names for the create query dialog.
        this(queryTypes, "ccm.create.query.dialog.width", "ccm.create.query.dialog.height");
    }



    /**
     * The fields are assigned before buildMainPanel is called, so anything it builds that calls
     * getQueryTypes or getErrorSupport finds them set.
     */
    public InteractiveQueryCreator(final List<QueryType> queryTypes, final String dialogWidthPropName, final String dialogHeightPropName)
    {
        super(dialogWidthPropName, dialogHeightPropName, null);
        this.queryTypes = Factories.arrayList(queryTypes);
        errorSupport = new ErrorSupport();

        buildMainPanel();
    }


    /**
     * Builds and returns an instance of the BasicObjectView for the
     * given attributes lists.
     * 
     * @param allAttribsKey The key to pull the list of all available
     *          attributes for this type of object
     * @param availAttribsKey The key to pull the list which will be
     *          displayed in the "Available Attributes" list by default
     * @param dcmAttribsKey The key to pull the list of all attributes
     *          that are total dcm</code> attributes but are actually
     *          user-defined
     * @param defaultAttribs The key to pull the list of default attributes
     * @param defaultDisplay Default user view columns
     * @param userAttribsKey The key to pull the list of attributes that
     *          the user has added in the past using this query dialog
     * @param additionalPropsKey The key to pull the list of the attributes
     *          displayed in the additional properties field that the user
     *          has added in the past using this query dialog
     * @param sizesKey The key to pull the list of the column sizes
     *          displayed in the table
     * @param includeAdditionalProps <code>true</code> if the table can
     *          support an additional properties field
     * @return an instance of the BasicObjectView for the
     *          given attributes lists.
     */
    private BasicObjectView<Object> buildObjectView(final String allAttribsKey, final String availAttribsKey, final String dcmAttribsKey, final String defaultAttribs,
            final String defaultDisplay, final String userAttribsKey, final String additionalPropsKey, final String sizesKey, final boolean includeAdditionalProps)
    {
        // The anonymous subclass pins the height to seven lines of the normal font, whatever
        // height the superclass asks for. For example, a 16 pixel font line gives a preferred
        // height of 112 pixels.
        final BasicObjectView<Object> returnVal = new BasicObjectView<Object>(allAttribsKey,
                                                                              availAttribsKey, 
                                                                              dcmAttribsKey, 
                                                                              defaultAttribs, 
                                                                              defaultDisplay, 
                                                                              userAttribsKey,
                                                                              additionalPropsKey, 
                                                                              sizesKey,
                                                                              includeAdditionalProps, 
                                                                              errorSupport)
        {
            private static final long serialVersionUID = 1L;

            /**
             * {@inheritDoc}
             *
             * The preferred height is fixed at seven lines of the normal font.
             *
             * @see javax.swing.JComponent#getPreferredSize()
             */
            public Dimension getPreferredSize()
            {
                final int superPreferredWidth = super.getPreferredSize().width;
                // getGraphics returns null until the view is displayable, so this size is only
                // available once the view is on screen.
                final int fontHeight = getGraphics().getFontMetrics(CcmFonts.getNormFont()).getHeight();
                // Only the width comes from the superclass; its preferred height is discarded.
                final int preferredHeight = (7 * fontHeight);
                final Dimension returnVal = new Dimension(superPreferredWidth, preferredHeight);
                return returnVal;
            }


            
            /**
             * {@inheritDoc}
             *
             * The minimum height is at least seven lines of the normal font.
             *
             * @see java.awt.Container#getMinimumSize()
             */
            public Dimension getMinimumSize()
            {
                final Dimension returnVal = super.getMinimumSize();
                final int fontHeight = getGraphics().getFontMetrics(CcmFonts.getNormFont()).getHeight();
                final int minHeight = fontHeight * 7;

                // This can only raise the minimum height, never lower it. For example, a
                // superclass minimum of 50 with a 16 pixel font line becomes 112. A null from the
                // superclass is passed through unchanged.
                if ((returnVal != null) && (returnVal.height < minHeight))
                {
                    return new Dimension(returnVal.width, minHeight);
                }

                return returnVal;
            }
        };

        // Table rows selection off.
        returnVal.getTable().setRowSelectionAllowed(false);

        return returnVal;
    }



    /**
     * Gets the query that was defined in the dialog.
     *
     * This method is called outside of the event dispatch thread.
     *
     * @return The query that was defined by the user in this
     *          creator instance.
     */
    public QueryHelper getUpdatedQuery()
    {
        // definedQueryPanel is null until buildCreatePanel has run, so this may only be called
        // after the panel is built.
        return definedQueryPanel.getUpdatedQuery();
    }



    /**
     * Shows the dialog with the create query title.
     */
    public void showDialog(final Component parent, final Runnable afterPack)
    {
        // The title text is looked up by the CreateQueryDialogTitle label key.
        showDialog(parent, GuiTools.getLabel("CreateQueryDialogTitle"), afterPack);
    }



    /**
     * {@inheritDoc}
     */
    protected JPanel buildCreatePanel()
    {
        // The panel is kept in a field because shouldOKButtonBeEnabled, performCreate,
        // getUpdatedQuery and cleanupObjectListeners all use it later.
        definedQueryPanel = new DefinedQueryPanel();
        // When the query editor changes size, the dialog is revalidated so its layout follows.
        // getDialog can still be null at this point, because the panel may be built before the
        // dialog exists.
        definedQueryPanel.getCurrentQueryEditor().addComponentListener(new ComponentAdapter()
                                                                       {
                                                                           public void componentResized(final ComponentEvent event)
                                                                           {
                                                                               if (getDialog() != null)
                                                                               {
                                                                                   getDialog().validate();
                                                                               }
                                                                           }
                                                                       });
        return definedQueryPanel;
    }



    /**
     * The DefinedQueryPanel is a subclass of
     * QueryCreatorPanel that is responsible for
     * providing the query name and editable panel elements
     * necessary for the define query part of
     * the interactive query creator.
     */
    private class DefinedQueryPanel extends QueryCreatorPanel<Object>
    {
        private static final long serialVersionUID = 1L;

        /**
         * The textfield that contains the query name.
         */
        private final JTextField nameField = new JTextField();


        /**
         * Adds the name label and the name text field as row 4 of the layout inherited from
         * QueryCreatorPanel.
         */
        public DefinedQueryPanel()
        {
            super(InteractiveQueryCreator.this);

            // The cast requires the superclass to have installed a GridBagLayout; any other layout
            // throws ClassCastException here.
            final GridBagLayout layout = (GridBagLayout)getLayout();
            // A single constraints object is reused for both components.
            // GridBagLayout.setConstraints stores a copy, so every field is reset before each use.
            final GridBagConstraints constraints = new GridBagConstraints();

            // The Name Label
            final JLabel nameLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
            add(nameLabel);
            constraints.gridx       = 0;
            constraints.gridy       = 4;
            constraints.gridwidth   = 1;
            constraints.gridheight  = 1;
            constraints.weightx     = 0;
            constraints.weighty     = 0;
            constraints.insets.left   = CONTENT_MARGIN;
            // This keeps a 2 pixel gap between the label and the field.
            constraints.insets.right  = 2;
            constraints.insets.top    = 0;
            constraints.insets.bottom = 0;
            constraints.anchor        = GridBagConstraints.WEST;
            constraints.fill          = GridBagConstraints.NONE;
            layout.setConstraints(nameLabel, constraints);


            // The Name Field
            String restrictedCharacters;
            try
            {
                // If the restricted characters cannot be read, the error is reported and the
                // dialog still opens, with an empty string passed to the document in place of the
                // restricted set.
                restrictedCharacters = CcmClient.getDBCache().getRestrictedCharacters();
            }
            catch (CcmException ex)
            {
                // This runs inside the panel's constructor, so the outer errorSupport must already
                // be assigned.
                getErrorSupport().reportError(ex);
                restrictedCharacters = "";
            }

            // The document is replaced before the listener is added, because the listener attaches
            // only to the document current at that moment.
            nameField.setDocument(new LimitedCharacterTextDocument(restrictedCharacters));
            nameField.getDocument().addDocumentListener(this);
            nameLabel.setLabelFor(nameField);
            final QueryHelper queryHelper = getQuery();
            String defaultName = queryHelper.getQueryName();

            // A stored name that is null or empty is replaced by a generated unique name based on
            // the query's shared flag and return type.
            if ((defaultName == null) || (defaultName.length() == 0))
            {
                defaultName = QueryHelper.getDefaultUniqueName(queryHelper.isShared(), queryHelper.getReturnType());
            }

            // The text is set after the listener is attached, so the initial name is reported
            // through the listener just like typed text.
            nameField.setText(defaultName);
            add(nameField);
            constraints.gridx       = 1;
            constraints.gridy       = 4;
            // REMAINDER together with weightx 100 against the label's 0 makes the field take the
            // rest of the row and all extra width.
            constraints.gridwidth   = GridBagConstraints.REMAINDER;
            constraints.gridheight  = 1;
            constraints.weightx     = 100;
            constraints.weighty     = 0;
            constraints.insets.left   = 0;
            constraints.insets.right  = CONTENT_MARGIN;
            constraints.insets.top    = CONTENT_SPACING;
            constraints.insets.bottom = 0;
            constraints.anchor        = GridBagConstraints.WEST;
            constraints.fill          = GridBagConstraints.HORIZONTAL;
            layout.setConstraints(nameField, constraints);
        }

        /**
         * Returns the text exactly as typed, without trimming. performCreate stores this value as
         * the query name.
         */
        protected String getQueryName()
        {
            return nameField.getText();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(final ActionEvent event)
        {
            // nameField can be null here: if the superclass constructor fires an action, this runs
            // before the field initializers have executed.
            super.actionPerformed(event);

            // Any action from a combo box overwrites whatever name the user has typed with a fresh
            // default name.
            if ((nameField != null) && (event.getSource() instanceof JComboBox))
            {
                // Update the query name to the default query name
                final QueryHelper queryHelper = getQuery();
                nameField.setText(QueryHelper.getDefaultUniqueName(queryHelper.isShared(), queryHelper.getReturnType()));
            }
        }


        /**
         * {@inheritDoc}
         */
        protected void setToolbarButtons()
        {
        }


        /**
         * {@inheritDoc}
         */
        @Override
        protected BasicObjectView<Object> getTableManager(final QueryType queryType) throws CcmFileException
        {
            // Each query type gets its own table view and its own set of property keys.
            return InteractiveQueryCreator.this.getTableManager(queryType);
        }


        /**
         * Returns the ErrorSupport that our parent is using to report errors.
         * 
         * @return The ErrorSupport that InteractiveQueryCreator is using to report errors.
         */
        protected ErrorSupport getErrorSupport()
        {
            return InteractiveQueryCreator.this.errorSupport;
        }


        /**
         * Returns the QueryTypes that are acceptable for editing in this
         * panel.
         *
         * @return the <code>QueryTypes</code> that are acceptable for editing in this
         *          panel.
         */
        protected Collection<QueryType> getQueryTypes()
        {
            return InteractiveQueryCreator.this.queryTypes;
        }

        /**
         * {@inheritDoc}
         */
        protected StatusLine getStatusLine()
        {
            return InteractiveQueryCreator.this.getStatusLine();
        }


        /**
         * {@inheritDoc}
         */
        protected boolean shouldOKButtonBeEnabled()
        {
            // Any non-empty text enables OK, including text made only of spaces.
            return nameField.getText().length() > 0;
        }


        /**
         * {@inheritDoc}
         */
        protected void setOkButtonEnabled(final boolean enabled)
        {
            InteractiveQueryCreator.this.setOkButtonEnabled(enabled);
        }
    }


    /**
     * {@inheritDoc}
     */
    protected boolean shouldOKButtonBeEnabled()
    {
        // This requires buildCreatePanel to have run first.
        return definedQueryPanel.shouldOKButtonBeEnabled();
    }


    /**
     * Must run off the event dispatch thread. Every failure returns null and leaves queryCreated
     * unchanged; on success the saved query is returned.
     */
    protected Object performCreate()
    {
        GuiTools.assertNotEventDispatchThread();

        final QueryHelper query = definedQueryPanel.getUpdatedQuery();

        if (query != null)
        {
            // Set the name, editable and shared flags on the query
            query.setQueryName(definedQueryPanel.getQueryName());
            // Whatever flags the query had before, the created query is always editable and
            // private.
            query.setIsEditable(true);
            query.setIsShared(false);

            try
            {
                // If there is already a query with this name, report it and stop
                if (QueryHelper.queryExists(query.getQueryName(), query.isShared()))
                {
                    setStatusLineText(GuiTools.getNotification("QUERY_ALREADY_EXISTS"));
                    return null;
                }
            }
            catch (CcmException e)
            {
                // Lookup failures go to the status line, while save failures below go to
                // errorSupport.
                getStatusLine().reportError(e);
                return null;
            }

            try
            {
                if (query.save())
                {
                    // The status line is cleared on success so that no earlier notification is
                    // left showing.
                    setStatusLineText("");
                }
                else
                {
                    setStatusLineText(GuiTools.getNotification("QUERY_CANNOT_BE_SAVED"));
                    return null;
                }
            }
            catch (CcmException ce)
            {
                getErrorSupport().reportError(ce);
                return null;
            }
        }
        else
        {
            return null;
        }

        // Set only after a successful save, so a later failed attempt keeps the previous result.
        queryCreated = query;

        return query;
    }

    /**
     * Returns the last query saved by performCreate, or null if none has been saved.
     * getUpdatedQuery instead reads the current state of the panel.
     */
    public QueryHelper getQuery()
    {
        return queryCreated;
    }


    /**
     * A DocumentListener method which is called whenever characters
     * are inserted into the textPane.  When this occurs, the OK button
     * should be made enabled unless the text string is blank.
     */
    public void insertUpdate(final DocumentEvent e)
    {
        // OK is re-evaluated on every insertion, so it becomes enabled as soon as the name is
        // non-empty.
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }


    /**
     * A DocumentListener method which is called whenever characters
     * are removed from the textPane.  When this occurs, the OK button
     * should be made disabled if the text string is blank.
     */
    public void removeUpdate(final DocumentEvent e)
    {
        // OK is re-evaluated on every removal, so it becomes disabled once the name is cleared.
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }


    /**
     * A DocumentListener method which is called whenever attributes
     * change within the textPane.  We are not interested in those
     * events.
     */
    public void changedUpdate(final DocumentEvent documentEvent)
    {
    }


    /**
     * Returns the current TableManager used to manage select and
     * deselecting attributes from the available attributes table.
     * There in a different TableManager for each query type.
     * 
     * @param queryType The query type for which a table manager is requested.
     */
    @SuppressWarnings("fallthrough")
    private BasicObjectView<Object> getTableManager(final QueryType queryType)
    {
        // Builds a fresh view on every call. Cases that fall through share the same view settings
        // and property keys, so user changes saved for one of them also apply to the other.
        final BasicObjectView<Object> returnVal;

        switch (queryType)
        {
            case TASK_QUERY:
                returnVal = buildObjectView("ccm.querypane.task.attributes.all",
                                            ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.task.attributes.dcm",
                                            "ccm.querypane.task.attributes.default",
                                            "%task_id|priority|task_synopsis",
                                            "db.user.querycreator.task.attributes",
                                            "db.user.querycreator.task.additionalproperties", 
                                            "user.querycreator.task.column.sizes",
                                            false);
                break;

            // Falls through on purpose: project grouping find-use uses the project grouping
            // settings.
            case PROJECT_GROUPING_FINDUSE_QUERY:
                // Project grouping find-use queries and project grouping queries are
                // treated the same.  Thus, if the project grouping query changes these
                // properties, it will also change the project grouping find-use query properties.
            case PROJECT_GROUPING_QUERY:
                returnVal = buildObjectView("ccm.querypane.projectgrouping.attributes.all",
                                            ClientProjectGrouping.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.projectgrouping.attributes.dcm",
                                            "ccm.querypane.projectgrouping.attributes.default",
                                            "displayname|owner",
                                            "db.user.querycreator.projectgrouping.attributes",
                                            "db.user.querycreator.projectgrouping.additionalproperties", 
                                            "user.querycreator.projectgrouping.column.sizes",
                                            false);
                break;

            case PROJECT_QUERY:
                returnVal = buildObjectView("ccm.querypane.project.attributes.all",
                                            ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.project.attributes.dcm",
                                            "ccm.querypane.project.attributes.default",
                                            "name|version|owner|release|purpose",
                                            "db.user.querycreator.project.attributes",
                                            "db.user.querycreator.project.additionalproperties", 
                                            "user.querycreator.project.column.sizes",
                                            false);
                break;

            // Project find-use has its own property keys but uses the same available attributes as
            // PROJECT_QUERY.
            case PROJECT_FINDUSE_QUERY:

                returnVal = buildObjectView("ccm.querypane.projectfinduse.attributes.all",
                                            ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.projectfinduse.attributes.dcm",
                                            "ccm.querypane.projectfinduse.attributes.default",
                                            "name|version|%relative_path",
                                            "db.user.querycreator.projectfinduse.attributes",
                                            "db.user.querycreator.projectfinduse.additionalproperties", 
                                            "user.querycreator.projectfinduse.column.sizes",
                                            false);
                break;

            // Falls through on purpose: baseline queries use the baseline find-use branch.
            case BASELINE_QUERY:
                // For equivalent purposes here we assume that baseline find-use queries and baseline
                // queries are treated the same.  Thus, if the baseline query changes these
                // properties, it will also change the baseline finduse query properties.
            case BASELINE_FINDUSE_QUERY:

                returnVal = buildObjectView("ccm.querypane.baseline.attributes.all",
                                            ClientBaseline.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.baseline.attributes.dcm",
                                            "ccm.querypane.baseline.attributes.default",
                                            "name|release|purpose",
                                            "db.user.querycreator.baseline.attributes",
                                            "db.user.querycreator.baseline.additionalproperties", 
                                            "user.querycreator.baseline.column.sizes",
                                            false);
                break;

            case FOLDER_QUERY:
                returnVal = buildObjectView("ccm.querypane.folder.attributes.all",
                                            ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.folder.attributes.dcm",
                                            "ccm.querypane.folder.attributes.default",
                                            "name|release|purpose",
                                            "db.user.querycreator.folder.attributes",
                                            "db.user.querycreator.folder.additionalproperties", 
                                            "user.querycreator.folder.column.sizes",
                                            false);
                break;

            case FOLDER_TEMPLATE_QUERY:
                returnVal = buildObjectView("ccm.querypane.foldertemplate.attributes.all",
                                            ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.foldertemplate.attributes.dcm",
                                            "ccm.querypane.foldertemplate.attributes.default",
                                            "name|release|purpose",
                                            "db.user.querycreator.foldertemplate.attributes",
                                            "db.user.querycreator.foldertemplate.additionalproperties", 
                                            "user.querycreator.foldertemplate.column.sizes",
                                            false);
                break;

            case PROCESS_QUERY:
                returnVal = buildObjectView("ccm.querypane.process.attributes.all",
                                            ClientProcess.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.process.attributes.dcm",
                                            "ccm.querypane.process.attributes.default",
                                            "name|release|purpose",
                                            "db.user.querycreator.process.attributes",
                                            "db.user.querycreator.process.additionalproperties", 
                                            "user.querycreator.process.column.sizes",
                                            false);
                break;

            case PROCESS_RULE_QUERY:
                returnVal = buildObjectView("ccm.querypane.processrule.attributes.all",
                                            ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.processrule.attributes.dcm",
                                            "ccm.querypane.processrule.attributes.default",
                                            "name|release|purpose",
                                            "db.user.querycreator.processrule.attributes",
                                            "db.user.querycreator.processrule.additionalproperties", 
                                            "user.querycreator.processrule.column.sizes",
                                            false);
                break;

            case RELEASE_QUERY:
                returnVal = buildObjectView("ccm.querypane.release.attributes.all",
                                            ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.release.attributes.dcm",
                                            "ccm.querypane.release.attributes.default",
                                            "name|purpose",
                                            "db.user.querycreator.release.attributes",
                                            "db.user.querycreator.release.additionalproperties", 
                                            "user.querycreator.release.column.sizes",
                                            false);
                break;

            case CHANGE_REQUEST_QUERY:
                // Only change request queries pass true, enabling the additional properties field.
                returnVal = buildObjectView("ccm.querypane.changerequest.attributes.all",
                                            ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                            "ccm.querypane.changerequest.attributes.dcm",
                                            "ccm.querypane.changerequest.attributes.default",
                                            "%change_request_id|problem_synopsis",
                                            "db.user.querycreator.changerequest.attributes",
                                            "db.user.querycreator.changerequest.additionalproperties", 
                                            "user.querycreator.changerequest.column.sizes",
                                            true);
                break;

            default:
                // Every query type not listed above is rejected here, including any type added to
                // QueryType later.
                throw new IllegalArgumentException("InteractiveQueryCreator called with illegal queryType (" + queryType + ")");
        }

        return returnVal;
    }

    /**
     * Removes all of the PropertyChangeListeners that this object
     * has installed on objects in the application.
     */
    protected void cleanupObjectListeners()
    {
        // The panel is null if buildCreatePanel never ran, so it is only cleaned up when present.
        super.cleanupObjectListeners();

        if (definedQueryPanel != null)
        {
            definedQueryPanel.cleanupObjectListeners();
        }
    }
}
