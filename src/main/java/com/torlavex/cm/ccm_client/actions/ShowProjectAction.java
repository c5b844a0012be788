/*
 * Prompts for a project spec in a modal dialog and opens the chosen project in the work pane.
 * ShowProjectAction supplies the dialog's title, instructions, prompt, query and result-message
 * hooks, and ObjectSpecDialog calls them. On OK, a background worker runs the project query. Its
 * done step writes the match count to the dialog's status line and then branches: with no match or
 * an error the dialog stays open, with one match that project opens, and with several a
 * SelectProjectDialog lets the user pick one. The dialog is disposed before actOnSingleObject
 * shows the work pane.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefault;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * Show Project Action
 *
 */
@Version("%full_filespec: ShowProjectAction.java,BJ#24:java:UJ#1 %")
public class ShowProjectAction extends PromptAndActOnSingleObjectAbstractAction
{
    private static final long serialVersionUID = 1L;

    /**
     * @return The title to use for the object spec dialog
     */
    protected String getTitle()
    {
        return GuiTools.getLabel("OpenProjectTitle");
    }

    /**
     * @return The instructions to use for the object spec dialog
     */
    protected String getInstructions()
    {
        return GuiTools.getLabel("OpenProjectInstructions");
    }

    /**
     * @return The prompt to use for the object spec dialog
     */
    protected String getPromptLabel()
    {
        return GuiTools.getFormattedLabel("OpenProjectLabel");
    }

    protected Collection<ClientObject> getObjectsMatchingSpec( String objectSpec) throws CcmException
    {
        // The number of projects returned decides the branch taken in the worker's done step:
        // none, one or several.
        return ClientProject.getMatchingProjects(objectSpec);
    }

    /**
     * @return The result message template for the status line
     */
    protected String getResultMessageTemplate()
    {
        // The template is filled by MessageFormat with the match count as argument 0, for example
        // 3 for three matching projects.
        return QueryHelper.getResultTemplate( QueryType.PROJECT_QUERY );
    }

    /**
     * The pane registered under WORK_PANE is shown first and then cast to WorkPane, so any other
     * pane type there would cause a ClassCastException.
     */
    protected void actOnSingleObject( Object obj ) throws CcmException
    {
        // make the WorkPane visible and put the object in it
        CcmClient.getPaneManager().showPane( PaneManager.WORK_PANE );
        ((WorkPane)CcmClient.getPaneManager().getPane( PaneManager.WORK_PANE )).showObject(obj);
    }

    /**
     * Returns null when the user does not press OK, and the caller then keeps the spec dialog open
     * for another try.
     */
    protected ClientProject showSelectDialog(Component parent, Collection<? extends ClientObject> projectList)
    {
        SelectProjectDialog dialog = new SelectProjectDialog();
        // checkedCollectionCast treats the query results as ClientProject elements before they are
        // handed to the selection dialog.
        Collection<ClientProject> realProjectList = GenericsUtils.checkedCollectionCast(ClientProject.class, projectList);
        // Only a return value of OK_PRESSED counts as a confirmed choice. In SINGLE mode the first selected
        // object is the chosen project, and any other return is treated as a cancel.
        if (dialog.showDialog( parent, GuiTools.getLabel("SelectProjectForOpenReasonLabel"),
                               SelectDialog.SelectionMode.SINGLE, realProjectList ) == SelectDialog.OK_PRESSED)
        {
            // return the chosen project
            return dialog.getSelectedObjects().iterator().next();
        }
        // User bailed out
        return null;
    }


    /**
     * The dialog is modal and parented to the focused frame, so setVisible blocks the caller until
     * the dialog is disposed.
     */
    public void actionPerformed(ActionEvent arg0)
    {
        // make a dialog to put up
        new ObjectSpecDialog(GuiTools.getFocusFrame()).setVisible(true);
    }

    /**
     * Serves as the ActionListener for the OK button, the Cancel button and the Escape key
     * binding, and tells them apart by event source.
     */
    private class ObjectSpecDialog extends JDialog implements ActionListener
    {

        //--- BEGIN Component Definitions ---
        private TextFieldWithDefault textField;
        private JButton okButton;
        private JButton cancelButton;
        private StatusLine statusLine;
        //--- END Component Definitions ---
        private final ErrorSupport myErrorSupport;
        private final BusyWindowDecorator busyDecorator;

        /**
         * Constructs a modal <code>ObjectSpecDialog</code> with the specified
         * parent.
         *
         * @param parent the frame in which to place this dialog
         */
        public ObjectSpecDialog( Frame parent )
        {
            // Passing true makes the dialog modal.
            super ( parent, true );
            setTitle( ShowProjectAction.this.getTitle() );
            Container dialogPane = getContentPane();
            dialogPane.setLayout( new BorderLayout() );

            // The order of these steps matters. buildBottomPanel creates okButton and statusLine,
            // which setDefaultButton and the ErrorSupport setup below need. The center panel's
            // listener uses okButton only once the text is edited.
            dialogPane.add( buildCenterPanel(), BorderLayout.NORTH );
            dialogPane.add(buildBottomPanel(), BorderLayout.SOUTH);

            getRootPane().setDefaultButton( okButton );

            pack();

            setLocationRelativeTo(parent);

            // On any resize the height snaps back to the preferred height, so only the width stays
            // under the user's control.
            addComponentListener(new ComponentAdapter()
            {
                public void componentResized( ComponentEvent e )
                {
                    packHeight();
                }
            });

            //hook up our message I/O stuff
            myErrorSupport = new ErrorSupport();
            // Errors are reported both in the dialog's own status line and to the client message
            // manager.
            myErrorSupport.addErrorListener(statusLine);
            myErrorSupport.addErrorListener(CcmClient.getMessageManager());
            // While a worker runs, the decorator marks the dialog busy through its glass pane and
            // status line.
            busyDecorator = new BusyWindowDecorator(getGlassPane(), statusLine);
        }

        /**
         * Construct the center panel this dialog uses.
         * @return The center panel.
         */
        protected JPanel buildCenterPanel()
        {
            JPanel centerPanel = new JPanel( new GridBagLayout() );
            GridBagConstraints gbc = new GridBagConstraints();

            JLabel instructions = new JLabel( getInstructions() );
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 100.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets( 5, 5, 0, 5 );
            centerPanel.add( instructions, gbc );

            JLabel taskPrompt = new JLabel( getPromptLabel() );
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets( 5, 5, 0, 5 );
            centerPanel.add( taskPrompt, gbc );

            // The hint text is the ObjectSpecDialogObjectHelp label, with the client's version
            // delimiter as MessageFormat argument 0.
            textField = new TextFieldWithDefault( MessageFormat.format( GuiTools.getLabel("ObjectSpecDialogObjectHelp"), CcmClient.getVersionDelimiter() ));
            gbc.gridx = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 100.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets( 5, 0, 0, 5 );
            centerPanel.add( textField, gbc );

            textField.getDocument().addDocumentListener(new DocumentListener()
            {
                // enable OK button only when
                // new text does not match default

                private void setOKButton()
                {
                    // OK is enabled only for non-empty text that is not the default hint. For
                    // example, typing "a" enables it, and deleting back to empty disables it
                    // again.
                    okButton.setEnabled( (!textField.isUsingDefault() &&
                                          textField.getText().length() > 0) );
                }

                public void insertUpdate( DocumentEvent e )
                {
                    setOKButton();
                }
                public void removeUpdate( DocumentEvent e )
                {
                    setOKButton();
                }
                public void changedUpdate( DocumentEvent e )
                {
                    setOKButton();
                }
            });

            return centerPanel;
        }

        /**
         * Construct the bottom panel this dialog uses.  It contains the buttons 'OK'
         * and 'Cancel' to the right, and the statusline panel below them.
         * @return The bottom panel.
         */
        protected JPanel buildBottomPanel()
        {
            JPanel bottomPanel = new JPanel( new BorderLayout() );
                // One row with two columns and a 5-pixel horizontal gap, so both buttons get the
                // same width.
                JPanel buttonsPanel = new JPanel( new GridLayout( 1, 2, 5, 0 ) );
                    buttonsPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );

                okButton = new JButton( GuiTools.getLabel("OkButtonLabel") );
                okButton.setEnabled( false );
                okButton.addActionListener( this );
                buttonsPanel.add( okButton );

                cancelButton = new JButton( GuiTools.getLabel("CancelButtonLabel") );
                cancelButton.setEnabled( true );
                cancelButton.addActionListener( this );
                buttonsPanel.add( cancelButton );
                // Escape anywhere in the focused window fires actionPerformed with cancelButton as
                // the source, so it closes the dialog just like Cancel.
                cancelButton.registerKeyboardAction(
                    this,
                    "CcmToolBar.close.action",
                    KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
                    JComponent.WHEN_IN_FOCUSED_WINDOW );

                bottomPanel.add( buttonsPanel, BorderLayout.EAST);

                JPanel rightpanel = new JPanel();
                    rightpanel.setLayout( new BoxLayout(rightpanel, BoxLayout.X_AXIS));
                    rightpanel.setBorder( BorderFactory.createEmptyBorder() );
                    statusLine = new StatusLine();
                    rightpanel.add(statusLine);

                bottomPanel.add(rightpanel, BorderLayout.SOUTH);

             cancelButton.requestFocus();
             return bottomPanel;
        }

        public void actionPerformed( ActionEvent e )
        {
            Object actionSource = e.getSource();
            if ( actionSource == okButton )
            {
                // The text is read on the event thread into a final local, so the background query
                // uses the value shown when OK was pressed.
                final String objectSpec = textField.getText();

                statusLine.setStatusLineText(GuiTools.getNotification("QUERY_START"));

                final TempCcmSwingWorker<Collection<ClientObject>> myWorker =
                    new TempCcmSwingWorker<Collection<ClientObject>>(BusyIndicatorFactory.get(busyDecorator))
                {
                    @Override
                    public Collection<ClientObject> doInBackground()
                    {
                        try
                        {
                            // A CcmException is reported here and null is returned, which tells
                            // done that the error has already been shown.
                            return getObjectsMatchingSpec(objectSpec);
                        }
                        catch (CcmException e)
                        {
                            myErrorSupport.reportError(e);
                        }  // end of try-catch
                        return null;
                    }

                    @Override
                    public void done() {
                        Collection<ClientObject> results = get();
                        // A null result means the query failed and was reported, so the dialog
                        // stays open with focus back in the text field.
                        if ( results == null )
                        {
                            // error was already reported -- just return control
                            // to our dialog and let it finish with grace
                            textField.requestFocus();
                        }
                        else
                        {
                            statusLine.statusLineClear();
                            int numResultsFound = results.size();
                            // For example, 2 matches formats the template with 2, and the 2 then
                            // selects the list branch below.
                            String result =
                                MessageFormat.format( getResultMessageTemplate(), numResultsFound );
                            statusLine.setStatusLineText( result );
                            if ( numResultsFound == 0 )
                            {
                                // No objects found
                                textField.requestFocus();
                            }
                            else if ( numResultsFound == 1)
                            {
                                try
                                {
                                    // The modal dialog is disposed before the work pane is shown.
                                    // An error from actOnSingleObject is still reported through
                                    // this dialog's ErrorSupport, which includes the message
                                    // manager.
                                    dispose();
                                    actOnSingleObject(results.iterator().next());
                                }
                                catch (CcmException ee)
                                {
                                    myErrorSupport.reportError(ee);
                                }
                            }
                            else
                            {
                                // Otherwise - show dialog to allow selection
                                // from a list
                                ClientProject selectedObject =
                                    showSelectDialog( ObjectSpecDialog.this, results );
                                // null means the user cancelled the selection dialog, so nothing
                                // is opened and the spec dialog remains for another attempt.
                                if ( selectedObject != null )
                                {
                                    try
                                    {
                                        dispose();
                                        actOnSingleObject(selectedObject);
                                    }
                                    catch (CcmException ee)
                                    {
                                        myErrorSupport.reportError(ee);
                                    }
                                }
                                else
                                {
                                    // User bailed out -- let the user
                                    // close the dialog or try again.
                                    textField.requestFocus();
                                }
                            }
                        }
                    }
                };
                myWorker.execute();
            }
            else if ( actionSource == cancelButton )
            {
                dispose();
            }
        }

        /**
         * Keeps the current width and resets only the height to the preferred height. For example,
         * a dialog dragged to 400x300 with a preferred height of 120 becomes 400x120.
         */
        public void packHeight()
        {
            Dimension currentSize = this.getSize();
            Dimension preferredSize = this.getPreferredSize();
            
            currentSize.setSize( currentSize.getWidth(), preferredSize.getHeight() );
            this.setSize( currentSize );
        }
    }
}
