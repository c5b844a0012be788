/*
 * Lets the user type an object or release spec into a modal dialog and then shows the history of
 * the one match they end up with. The dialog's OK button starts a background query through
 * getObjectsMatchingSpec. On the event thread, the results either refocus the field, go straight
 * to actOnSingleObject, or go through showSelectDialog first. The releaseQuery field is shared
 * state: the worker sets it from the combo box before querying, and the query, the result
 * template, the duplicate pruning and the select dialog all branch on it afterwards.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefault;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectObjectDialog;
import com.torlavex.cm.ccm_client.panes.SelectReleaseDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@Version(value="%full_filespec: ShowHistoryForSpecifiedObjectAction.java,BJ#26:java:UJ#1 %")
public class ShowHistoryForSpecifiedObjectAction extends PromptAndActOnSingleObjectAbstractAction
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * True when the combo box chose the release entry for the current query. It is rewritten on
	 * every OK press, so later steps reflect the most recent query.
	 */
	private boolean releaseQuery;
	
	public ShowHistoryForSpecifiedObjectAction()
	{
	}
		
	@Override
	protected String getTitle()
	{
		return GuiTools.getLabel( "ShowHistoryTitle" );
	}
	
	@Override
	protected String getInstructions()
	{
		return GuiTools.getLabel( "ObjectSpecDialogForObjectLabel" );
	}
	
	@Override
	protected String getPromptLabel()
	{
		return GuiTools.getLabel( "ObjectSpecDialogForReleaseLabel" );
	}
	
	/**
	 * Picks the release or versioned-object lookup by releaseQuery. The object branch goes through
	 * a raw Collection cast so both branches fit the ClientObject return type. Called from the
	 * worker's doInBackground after releaseQuery has been set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Collection<ClientObject> getObjectsMatchingSpec( String objectSpec ) throws CcmException
	{
		if ( releaseQuery )
			return ClientRelease.getMatchingReleases( objectSpec );
		else
			return (Collection)ClientVersionedObject.getMatchingObjects( objectSpec );
	}
	
	
	@Override
	protected String getResultMessageTemplate()
	{
		// The chosen template is later formatted with the match count as argument {0} to build the
		// status line text.
		return ( releaseQuery ? QueryHelper.getResultTemplate( QueryType.RELEASE_QUERY )
				: QueryHelper.getResultTemplate( QueryType.OBJECT_QUERY ) );
	}

	/**
	 * Requires the event dispatch thread. It passes the object to the shared ShowHistoryAction
	 * from CcmActionSet, which does the actual display.
	 */
	@Override
	protected void actOnSingleObject( Object object ) throws CcmException
	{
		GuiTools.assertEventDispatchThread();
		
		//  Get the ShowHistoryAction to display the Object History
		ShowHistoryAction histAction = CcmActionSet.getAction( ShowHistoryAction.class );
		
		histAction.performAction( object );
	}

	/**
	 * Shows a single-selection release or object chooser over the given choices and returns the
	 * first selected element when OK was pressed. Any other return code yields null, which the
	 * caller treats as a cancel and answers by refocusing the spec field.
	 */
	@Override
	protected Object showSelectDialog( Component parent, Collection<? extends ClientObject> objectChoices )
	{
		SelectDialog dialog;
		int rc;
		
		if ( releaseQuery )
		{
			SelectReleaseDialog releaseDialog = new SelectReleaseDialog();
			
			rc = releaseDialog.showDialog( parent, GuiTools.getLabel( "SelectReleaseDialogTitle" ),
												  GuiTools.getLabel( "SelectReleaseDialogForHistoryReasonLabel" ),
												  SelectDialog.SelectionMode.SINGLE,
												  GenericsUtils.checkedCollectionCast(ClientRelease.class, objectChoices) );
												
			dialog = releaseDialog;
		}
		else
		{
			SelectObjectDialog objectDialog = new SelectObjectDialog();
			
			rc = objectDialog.showDialog( parent, GuiTools.getLabel( "SelectObjectDialogForHistoryReasonLabel" ),
													SelectDialog.SelectionMode.SINGLE, objectChoices );
													
			dialog = objectDialog;
		}
		
		// OK_PRESSED means the user confirmed the selection
		if ( rc == SelectDialog.OK_PRESSED )
			return dialog.getSelectedObjects().iterator().next();
		else
			return null;
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		// Each invocation builds a fresh dialog over the focused frame. Because the dialog is
		// modal, setVisible blocks until the dialog is disposed.
		new ObjectSpecDialog( GuiTools.getFocusFrame() ).setVisible( true );
	}


	/**
	 * Modal spec-entry dialog: a combo box picks object or release mode, a text field with help
	 * text takes the spec, and OK and Cancel buttons sit above a status line. It listens to its
	 * own buttons, and its errors go to both the status line and the client message manager.
	 */
	private class ObjectSpecDialog extends JDialog implements ActionListener
	{
		/**
		 * These two labels are the combo box items. Both the item listener and the worker compare
		 * the selected item to them with equals.
		 */
		private final String FOR_OBJECT = GuiTools.getLabel( "ObjectSpecDialogForObjectChoice" );
		private final String FOR_RELEASE = GuiTools.getLabel( "ObjectSpecDialogForReleaseChoice" );
		/**
		 * Help text shown in the empty field, with the client's version delimiter filled into the
		 * label template; HELP_FOR_RELEASE does the same with the release delimiter.
		 */
		private final String HELP_FOR_OBJECT = MessageFormat.format(
															GuiTools.getLabel( "ObjectSpecDialogObjectHelp" ),
															CcmClient.getVersionDelimiter() );
		private final String HELP_FOR_RELEASE = MessageFormat.format(
															GuiTools.getLabel( "ObjectSpecDialogReleaseHelp" ),
															CcmClient.getReleaseDelimiter() );
		
		private JComboBox historyTypeChooser;
		private TextFieldWithDefault valueSpecField;
		private JButton okButton;
		private JButton cancelButton;
		private StatusLine statusLine;
		private final ErrorSupport myErrorSupport;	
		private final BusyWindowDecorator busyDecorator;

		public ObjectSpecDialog( Frame frame )
		{
			super( frame, true );

			setTitle( ShowHistoryForSpecifiedObjectAction.this.getTitle() );

			Container contentPane = getContentPane();

			contentPane.setLayout( new BorderLayout() );
			// The panels must be built here first: buildBottomPanel creates okButton and
			// statusLine, which the default button, the ErrorSupport listeners and the busy
			// decorator below all use.
			contentPane.add( buildCenterPanel(), BorderLayout.NORTH );
			contentPane.add( buildBottomPanel(), BorderLayout.SOUTH );

			// Pressing Enter fires OK, but only while OK is enabled, which needs a real spec.
			getRootPane().setDefaultButton( okButton );

			AbstractAction exitAction = new AbstractAction() {
				public void actionPerformed( ActionEvent event )
				{
					ObjectSpecDialog.this.dispose();
				}
			};

			// Escape anywhere in the dialog disposes it, just as Cancel does.
			getRootPane().registerKeyboardAction( exitAction, "Exit",
												KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
												JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );

			pack();
			setLocationRelativeTo( frame );

			// Every resize is followed by packHeight, so the user can change the width while the
			// height snaps back to the preferred height.
			addComponentListener( new ComponentAdapter() {
				public void componentResized( ComponentEvent event )
				{
					packHeight();
				}
			}
			);
			
			// hook in the Error support
			myErrorSupport = new ErrorSupport();
			myErrorSupport.addErrorListener( statusLine );  // status line error listener
			myErrorSupport.addErrorListener( CcmClient.getMessageManager() );  // message manager error listener
			
			// create the busy window decorator
			busyDecorator = new BusyWindowDecorator( getGlassPane(), statusLine );
		}

		protected JPanel buildCenterPanel()
		{
			JPanel panel = new JPanel( new GridBagLayout() );
			GridBagConstraints c = new GridBagConstraints();

			// add the instructions label
			JLabel instructions = new JLabel( getInstructions() );

			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 100;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets( 5, 5, 0, 5 );
			panel.add( instructions, c );

			// add the prompt label
			JLabel label = new JLabel( getPromptLabel() );

			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 100;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets( 5, 5, 0, 5 );
			panel.add( label, c );

			// add the history type chooser and text field
			valueSpecField = new TextFieldWithDefault( HELP_FOR_OBJECT );
			historyTypeChooser = new JComboBox();
			historyTypeChooser.addItem( FOR_OBJECT );
			historyTypeChooser.addItem( FOR_RELEASE );
			historyTypeChooser.addItemListener( new ItemListener() {
				public void itemStateChanged( ItemEvent e )
				{
					// Switching mode clears the text and swaps in the help text for that mode.
					// Focus then goes to the field and right after to the Cancel button, in that
					// order.
					valueSpecField.setText( "" );
					
					if ( historyTypeChooser.getSelectedItem().equals( FOR_RELEASE ) )
						valueSpecField.setDefaultValue( HELP_FOR_RELEASE );
					else if ( historyTypeChooser.getSelectedItem().equals( FOR_OBJECT ) )
						valueSpecField.setDefaultValue( HELP_FOR_OBJECT );
						
					valueSpecField.setDefault( true );
					valueSpecField.requestFocus();
					cancelButton.requestFocus();
				}					
			}
			);
			
			JPanel historyAndSpecPanel = new JPanel( new BorderLayout() );
		
			// set the preferred height to match the preferred height of the combo box
			Dimension dim = valueSpecField.getPreferredSize();
			// Gives the text field the combo box's preferred height so both sit at one height in
			// the shared row.
			dim.height = historyTypeChooser.getPreferredSize().height;
			valueSpecField.setPreferredSize( dim );			
		
			historyAndSpecPanel.add( historyTypeChooser, BorderLayout.WEST );
			historyAndSpecPanel.add( valueSpecField, BorderLayout.CENTER );
		
			c.gridx = 0;
			c.gridy = 2;
			c.weightx = 100;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets( 5, 5, 0, 5 );
			panel.add( historyAndSpecPanel, c );
			
			// set up the document listener
			DocumentListener docListener = new DocumentListener() {
				private void setOKButton()
				{
					// enable OK only when the user has entered a non-empty spec
					okButton.setEnabled( !valueSpecField.isUsingDefault() &&
													valueSpecField.getText().length() > 0 );					
				}
					
				/* (non-Javadoc)
				 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
				 */
				public void insertUpdate( DocumentEvent e )
				{
					setOKButton();
				}
				/* (non-Javadoc)
				 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
				 */
				public void removeUpdate( DocumentEvent e )
				{
					setOKButton();
				}
				/* (non-Javadoc)
				 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
				 */
				public void changedUpdate( DocumentEvent e )
				{
					setOKButton();
				}
			};
			
			// hook in my document listener
			valueSpecField.getDocument().addDocumentListener( docListener );						
		
			return ( panel );
		}

		protected JPanel buildBottomPanel()
		{
			JPanel bottomPanel = new JPanel( new BorderLayout() );
			JPanel buttonPanel = new JPanel( new GridLayout( 1, 2, 5, 0 ) );

			buttonPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );

			okButton = new JButton( GuiTools.getLabel( "OkButtonLabel" ) );
			// Stays disabled until the document listener in buildCenterPanel sees a real spec.
			okButton.setEnabled( false );	// disable until input is entered
			okButton.addActionListener( this );
			buttonPanel.add( okButton );

			cancelButton = new JButton( GuiTools.getLabel( "CancelButtonLabel" ) );
			cancelButton.setEnabled( true );
			cancelButton.addActionListener( this );
			buttonPanel.add( cancelButton );

			bottomPanel.add( buttonPanel, BorderLayout.EAST );

			JPanel statusPanel = new JPanel();

			statusPanel.setLayout( new BoxLayout( statusPanel, BoxLayout.X_AXIS ) );
			statusPanel.setBorder( BorderFactory.createEmptyBorder() );

			statusLine = new StatusLine();
			statusPanel.add( statusLine );
			bottomPanel.add( statusPanel, BorderLayout.SOUTH );

			return ( bottomPanel );
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed( ActionEvent evt )
		{
			final Object source = evt.getSource();

			if ( source == okButton )
			{
				// remember the object spec
				final String objectSpec = valueSpecField.getText();
				
				// let user know that spec is being processed
				statusLine.setStatusLineText( GuiTools.getNotification( "QUERY_START" ) );
									
				// execute the Spec query in a background thread
				CcmSwingWorker<Collection<ClientObject>> querySpecWorker = new CcmSwingWorker<Collection<ClientObject>>(
						BusyIndicatorFactory.get( busyDecorator ), myErrorSupport ) {

					@Override
					public Collection<ClientObject> doInBackground() throws CcmException {
						
						// The mode is fixed here from the combo box, before the query, because
						// getObjectsMatchingSpec and every later branch read releaseQuery.
						releaseQuery = historyTypeChooser.getSelectedItem().equals( FOR_RELEASE );

						return getObjectsMatchingSpec( objectSpec );
					}

					@Override
					protected void updateInterfaceOnError( Throwable t )
					{
						// position focus at spec field
						valueSpecField.requestFocus();					
					}

					public void updateInterface( Collection<ClientObject> results )
					{
						// reset status line
						statusLine.statusLineClear();
					
						// show how many selected
						int numSelected = results.size();
						// For example, three matches produce the chosen template with {0} replaced
						// by 3.
						String msg = MessageFormat.format(
												getResultMessageTemplate(),
												new Object[]{numSelected} );
												
						statusLine.setStatusLineText( msg );

						
						/*
						 * If all matched objects are the same object, keep only the last one.
						 */
						if ( !releaseQuery && numSelected > 1 )
						{
							// Only for object queries with more than one match: when every match
							// is the same object, the list is cut down to its last element.
							if ( areAllObjectsSame( results ) )
							{
								List<ClientObject> resultCollection = Factories.arrayList();
								resultCollection.addAll( results );
								// The results are copied into a list so the last element can be
								// picked by index. Every element not equal to it is then removed
								// from results, and numSelected is set to 1 so the single-match
								// branch runs.
								results.retainAll( Collections.singletonList( resultCollection.get( resultCollection.size() - 1 ) ) );
								resultCollection.clear();
								numSelected = 1;
							}
						}
						
					
						if ( numSelected == 0 )
						{
							// position focus at spec field
							valueSpecField.requestFocus();
						}
						else if ( numSelected == 1 )
						{
							// The dialog is disposed before acting. A CcmException from the
							// history action is then reported through myErrorSupport, which also
							// feeds the client message manager.
							try {
								// close the dialog
								ObjectSpecDialog.this.dispose();
								
								// Act on that object
								actOnSingleObject( results.iterator().next() );
								
							} catch ( CcmException e ) {
								myErrorSupport.reportError( e );
							}
						}
						else
						{
							// show selection dialog
							Object selectedObject = showSelectDialog( ObjectSpecDialog.this, results );
							
							// A null selection means the chooser was cancelled, so the spec dialog
							// stays open with focus back in the field.
							if ( selectedObject != null )
							{
								try {
									// close the spec dialog
									ObjectSpecDialog.this.dispose();
									
									// Act on that object
									actOnSingleObject( selectedObject );
							
								} catch ( CcmException e ) {
									myErrorSupport.reportError( e );
								}
							}
							else
							{
								// position focus at spec field
								valueSpecField.requestFocus();
							}
						}
					}				
				};
				
				// start it up
				querySpecWorker.execute();
			}
			else if ( source == cancelButton )
			{
				this.dispose();
			}
		}
		

		/**
		 * Keeps the current width and resets only the height to the preferred height. With a width
		 * of 500, for example, the width stays 500 however tall the user drags the dialog.
		 */
		public void packHeight()
		{
			Dimension size = getSize();
			Dimension preferredSize = getPreferredSize();

			size.setSize( size.getWidth(), preferredSize.getHeight() );
			setSize( size );
		}
		
		/**
		 * Uses the first element as the reference and checks each later one with isSameObject. An
		 * empty or one-element collection returns true. A CcmException during a check is reported,
		 * and that element does not make the result false. Every element must be a ClientCmObject,
		 * or the cast fails.
		 */
		private boolean areAllObjectsSame( Collection<ClientObject> objects )
		{
			ClientCmObject firstObj = null;
			
			for ( ClientObject obj : objects )
			{
				if ( firstObj == null )
				{
					firstObj = (ClientCmObject) obj;
				}
				else
				{
					try
					{
						if ( !firstObj.isSameObject( (ClientCmObject) obj ) )
							return false;
					}
					catch ( CcmException e )
					{
						errorSupport.reportError( e );
					}
				}
			}
			
			return true;
		}
	}
}
