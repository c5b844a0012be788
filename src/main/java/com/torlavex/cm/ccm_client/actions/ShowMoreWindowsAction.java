/*
 * Provides a "more windows" action that lists the open windows tracked by the client's DialogMenu
 * in a modal chooser and brings the chosen one to the front. Opening the action, pressing its OK
 * and Cancel buttons and the window list all share one lazily built dialog, whose components are
 * stored in fields. The buttons route back into this class's actionPerformed. The action also
 * listens for the menu's "menuContentChanged" property and enables itself only when more than ten
 * windows are open, emptying the list otherwise.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Version(value="%full_filespec: ShowMoreWindowsAction.java,7:java:J#1 %")
public class ShowMoreWindowsAction extends CcmAction
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created on the first menu-triggered call and reused afterwards; the list, buttons and panels
	 * below are assigned while it is built.
	 */
	private JDialog openWindowsDialog;
	private JList openWindows;
	private JButton okButton;
	private JButton cancelButton;
	private JLabel listTitle;
	private Box buttonPanel;
	private JPanel contentPanel;
	
	public ShowMoreWindowsAction()
	{
		
	}
	
	public void actionPerformed( ActionEvent event )
	{
		try {
			DialogMenu menu = CcmClient.getPaneManager().getDialogMenu();
			
			// listen for changes in menu content
			menu.removePropertyChangeListener( "menuContentChanged", this );
			menu.addPropertyChangeListener( "menuContentChanged", this );
			
			// The event source tells the chooser's own OK and Cancel buttons apart from a menu
			// invocation, which opens the chooser.
			if ( event.getSource().equals( okButton ) || event.getSource().equals( cancelButton ) )
			{
				if ( event.getSource().equals( okButton ) )
				{
					bringWindowToFocus( menu, openWindows.getSelectedIndex() );
				}
				else
				{
					openWindowsDialog.dispose();
				}
			}
			else
			{
				// The JFrame holding the menu becomes the dialog's parent and the anchor for its
				// position.
				JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass( JFrame.class, menu );
					
				// show the open views dialog
									
				if ( openWindowsDialog == null )
				{
					// Built lazily. createSelectDialog also assigns openWindows and the buttons,
					// which the code below needs.
					openWindowsDialog = createSelectDialog( frame);
				}
									
				// The list model is replaced only when windows are open. With none open, the list
				// keeps whatever model it last had.
				if ( menu.getOpenWindowCount() > 0 )
				{
					List<DialogTitleMenuItem> menuItems = menu.getOpenWindowMenuItems();
					OpenWindowsListModel listModel = new OpenWindowsListModel( menuItems );
					openWindows.setModel( listModel );
				}
									
				openWindowsDialog.pack();									
								
				// compute window width size based on content
				Dimension preferredSize = openWindowsDialog.getPreferredSize();
				
				// Limits the packed width to the range 400 to 600. For example, 750 becomes 600
				// and 300 becomes 400, while 500 keeps the packed size.
				if ( preferredSize.width >= 600 )
				{
					preferredSize.width = 600;
					openWindowsDialog.setMaximumSize( preferredSize );
					openWindowsDialog.setSize( preferredSize );
				}
				else if ( preferredSize.width <= 400 )
				{
					preferredSize.width = 400;
					openWindowsDialog.setMinimumSize( preferredSize );
					openWindowsDialog.setSize( preferredSize );
				}
									
				// locate the dialog relative to its parent
				openWindowsDialog.setLocationRelativeTo( frame );
				openWindowsDialog.setVisible( true );
			}
		}
		catch ( MenuDoesNotExistException e )
		{}
	}
	
	
	/**
	 * An index of -1 means nothing is selected, so nothing happens. Otherwise it disposes the
	 * chooser and invokes the menu item's own handler with a synthetic event: the item is the
	 * source, its hash code the id and its dialog's title the command, just as a menu click would.
	 * The index lines up because the list model is built from the same getOpenWindowMenuItems list
	 * in the same order.
	 */
	private void bringWindowToFocus( DialogMenu menu, int selectedIndex )
	{
		if ( selectedIndex > -1 )
		{
			// bring window to focus
			openWindowsDialog.dispose();
			DialogTitleMenuItem menuItem = menu.getOpenWindowMenuItems().get( selectedIndex );
			ActionEvent evt = new ActionEvent( menuItem, menuItem.hashCode(),
																					menuItem.getDialog().getTitle() );
												
			menuItem.actionPerformed( evt );																		
		}
	}
	
	
	private JDialog createSelectDialog( JFrame parent )
	{
		
		String title = GuiTools.getLabel( "SelectWindowTitle" );
		
		// create the dialog
		JDialog selectDialog = new JDialog( parent, title, true )
		{
			// JDialog calls this while it is being built, so Escape anywhere in the window
			// disposes openWindowsDialog, the field this method's result is stored in.
			protected JRootPane createRootPane()
			{
				ActionListener actionListener = new ActionListener() {
					public void actionPerformed( ActionEvent anEvent )
					{
						openWindowsDialog.dispose();
					}
				};
	
				KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
				JRootPane rootPane = new JRootPane();
	
				rootPane.registerKeyboardAction( actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
	
				return ( rootPane );
			}
		}
		;

		// create open views
		openWindows = new JList();

		// make scrollable
		openWindows.setAutoscrolls( true );

		// disable multiple selection
		openWindows.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		openWindows.addListSelectionListener(
						new ListSelectionListener() {
							public void valueChanged( ListSelectionEvent evt )
							{
								// OK is enabled only while a row is selected.
								okButton.setEnabled( openWindows.getSelectedIndex() > -1 );
							}
						}
		);

		// add mouse listener to detect double clicking
		openWindows.addMouseListener(
						new MouseAdapter() {
							public void mouseClicked( MouseEvent event )
							{
								// A double click on a selected row does the same as OK.
								if ( event.getClickCount() >= 2 &&
												openWindows.getSelectedIndex() >= 0 )
								{
									DialogMenu menu;
									
									try
									{
										menu = CcmClient.getPaneManager().getDialogMenu();
										bringWindowToFocus( menu, openWindows.getSelectedIndex() );
									}
									catch ( MenuDoesNotExistException e )
									{}
								}
							}
						}
		);

		JScrollPane scrollPane = new JScrollPane( openWindows );
		scrollPane.setBorder( BorderFactory.createCompoundBorder( new EmptyBorder( 5, 1, 5, 1 ),
			BorderFactory.createLoweredBevelBorder() ) );

		// create buttons
		okButton = new JButton( GuiTools.getLabel( "OkButtonLabel" ) );
		cancelButton = new JButton( GuiTools.getLabel( "CancelButtonLabel" ) );

		// OK button off by default
		okButton.setEnabled( false );

		// associate listener for OK and Cancel buttons
		okButton.addActionListener( this );
		cancelButton.addActionListener( this );

		// OK takes Cancel's preferred size so both buttons are the same size.
		okButton.setPreferredSize( cancelButton.getPreferredSize() );

		buttonPanel = Box.createHorizontalBox();
		// The leading glue pushes the buttons to the right edge, with a 5-pixel strut between
		// them.
		buttonPanel.add( Box.createHorizontalGlue() );
		buttonPanel.add( okButton );
		buttonPanel.add( Box.createHorizontalStrut( 5 ) );
		buttonPanel.add( cancelButton );

		listTitle = new JLabel( GuiTools.getLabel( "SelectWindowLabel" ) );

		contentPanel = new JPanel( new BorderLayout() );
		contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		contentPanel.add( listTitle, BorderLayout.NORTH );
		contentPanel.add( scrollPane, BorderLayout.CENTER );
		contentPanel.add( buttonPanel, BorderLayout.SOUTH );

		selectDialog.getContentPane().add( contentPanel, BorderLayout.CENTER );

		return ( selectDialog );
	}	
	
	/**
	 * Returns true only when more than ten windows are open. Otherwise it empties the chooser's
	 * list if the chooser exists. A missing dialog menu yields false, and the listener
	 * registration is renewed here as well.
	 */
	public boolean shouldBeEnabled()
	{
		try
		{
			DialogMenu menu = CcmClient.getPaneManager().getDialogMenu();
			
			// listen for changes in menu content
			menu.removePropertyChangeListener( "menuContentChanged", this );
			menu.addPropertyChangeListener( "menuContentChanged", this );
			
			boolean openWindowsGreaterThan10 = menu.getOpenWindowCount() > 10;
			
			if ( !openWindowsGreaterThan10 )
			{
				// clean out the open windows list
				if ( openWindows != null )
				{
					OpenWindowsListModel listModel = new OpenWindowsListModel( new ArrayList<DialogTitleMenuItem>() );
					openWindows.setModel( listModel );
				}
			}
			
			return ( openWindowsGreaterThan10 );
		}
		catch ( MenuDoesNotExistException e )
		{
			return ( false );
		}
	}
	
	/**
	 * Menu content changes recompute the enabled state, and any other property goes to the
	 * superclass.
	 */
	public void propertyChange( PropertyChangeEvent propEvent )
	{
		if ( propEvent.getPropertyName().equals( "menuContentChanged" ) )
			setEnabled( shouldBeEnabled() );
		else
			super.propertyChange(propEvent);
	}

	/**
	 * Read-only snapshot of window titles, with numbering removed from numbered titles. Its
	 * contents are fixed at construction, so the listener methods keep nothing.
	 */
	private class OpenWindowsListModel implements ListModel
	{
		private List<String> listItems;
		
		public OpenWindowsListModel( List<DialogTitleMenuItem> menuItems )
		{
			listItems = new ArrayList<String>();

			for ( DialogTitleMenuItem dialog : menuItems )
			{
				String title = dialog.getOriginalTitle();
				
				if ( DialogMenu.isNumbered(title) )
					title = DialogMenu.removeNumbering( title );
					
				listItems.add( title );
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#addListDataListener(javax.swing.event.ListDataListener)
		 */
		public void addListDataListener( ListDataListener listener )
		{
		}
		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getElementAt(int)
		 */
		public Object getElementAt( int n )
		{
			return ( listItems.get( n ) );
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getSize()
		 */
		public int getSize()
		{
			return listItems.size();
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.ListDataListener)
		 */
		public void removeListDataListener( ListDataListener listener )
		{
		}
	}
}
