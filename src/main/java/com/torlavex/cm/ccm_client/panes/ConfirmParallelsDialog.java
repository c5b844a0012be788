package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * A class that displays a modal dialog listing the parallel objects. It has a Continue and Cancel button. By default
 * it is in Cancel mode (response will be CANCEL if the dialog is closed without clicking a button).
 */
@Version ("%full_filespec: ConfirmParallelsDialog.java,19:java:J#1 %")
public class ConfirmParallelsDialog extends JDialog
	implements ComponentListener, ActionListener
{
	private static final long serialVersionUID = 1L;
	
	private static final int COMPONENT_PAD = 5;
	
	/** A field which allows us to retrieve the CONTINUE code. */
	public static final int RESPONSE_CONTINUE = 1;
	/** A field which allows us to retrieve the CANCEL code. */
	public static final int RESPONSE_CANCEL = 2;
	
	/** A status line that shows messages and errors. */
	private final StatusLine statusLine;
	/** An error support instance. */
	private final ErrorSupport errorSupport;
	/** A resizable/sortable/customizable table panel for objects. */
	private BasicObjectView<ClientVersionedObject> tablePanel;
	/** The task list. **/
	private JList objectsList;
	/** The default response. */
	private int response = RESPONSE_CANCEL;
	/** If we have a table. */
	private final boolean isTable;
	/** A Continue button. */
	private JButton continueButton;
	
	/** The resource bundle. */
	private final transient ResourceBundle labelBundle;

	/**
	 * Creates a modal dialog that asks to confirm.
	 * @param parent The parent frame.
	 * @param tasks     The parallel tasks.
	 * @param title The title for the dialog.
	 * @param list The title for the list.
	 * @throws CcmException Thrown if we have an error.
	 */
	public ConfirmParallelsDialog (Frame parent, Map<ClientVersionedObject,
			ClientVersionedObject[]> tasks, String title, String list) throws CcmException
	{
		// Modal, so setVisible(true) in showDialog blocks until actionPerformed or a window close
		// hides the dialog.
		super(parent, true);
		// With one entry the table shows that entry's child objects with their attributes. With
		// several entries only the keys are listed and the child arrays are not shown.
		this.isTable = (tasks.size() <= 1);
		this.statusLine = new StatusLine();
		this.errorSupport = new ErrorSupport();
		this.errorSupport.addErrorListener(this.statusLine);
		this.errorSupport.addErrorListener(CcmClient.getMessageManager());
		this.labelBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
		
		setTitle(title);
		getContentPane().setLayout(new BorderLayout());
		// make content panel
		JPanel panel = buildContentPanel(list, tasks);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(this.statusLine, BorderLayout.SOUTH);
		// This 380x220 size is kept unless both stored preferences are present and parse as
		// integers.
		setSize(380, 220);
		final String width = CcmClient.getPreference("ccm.parallel.window.width");
		final String height = CcmClient.getPreference("ccm.parallel.window.height");
		// A missing, empty or non-numeric width or height leaves the default size.
		if (width != null && !width.isEmpty() && height != null && !height.isEmpty())
		{
			try
			{
				final int lw = Integer.parseInt(width);
				final int lh = Integer.parseInt(height);
				setSize(new Dimension(lw, lh));
			}
			catch (NumberFormatException ignore)
			{
				// ignore;
			}
		}
		// A null location means nothing usable is stored, so the dialog is centred on the parent
		// instead.
		final Point p = GuiTools.getValidatedLocation("ccm.parallel.window.location.x", "ccm.parallel.window.location.y");
		if (p == null)
		{
			// This runs after the size is set because the centring uses the dialog's current size.
			centerFrame(parent);
		}
		else
		{
			setLocation(p);
		}
		// Registered after the initial size and location are applied. From then on, user moves and
		// resizes are written back to the preferences.
		addComponentListener(this);
						
		// Must run after buildContentPanel, which creates either objectsList or tablePanel to
		// match isTable.
		populate(tasks);
	}
	
	/**
	 * Populates the panel.
	 * @param tasks The parallel tasks.
	 * @throws CcmException if we cannot populate it.
	 */
	private void populate(Map<ClientVersionedObject, ClientVersionedObject[]> tasks) throws CcmException
	{
		if (this.isTable == false)
		{
			Vector<String> labels = new Vector<String>();
			// One display name per key, in the map's iteration order.
			Iterator<ClientVersionedObject> it = tasks.keySet().iterator();
			while (it.hasNext())
			{
				String label = (it.next()).getDisplayName();
				labels.add(label);
			}
			this.objectsList.setListData(labels);
		}
		else
		{
			Iterator<ClientVersionedObject[]> it = tasks.values().iterator();
			// Only the first entry is read, which is the sole entry when the map has one.
			ClientVersionedObject[] children = it.next(); 
				
			this.tablePanel.displayObjects(children);
			// The table only displays the objects, so rows cannot be selected.
			this.tablePanel.getTable().setRowSelectionAllowed(false);
		}
	}
	
	
	/**
	 * Displays the modal dialog.
	 * @return The response code.
	 */
	public int showDialog()
	{
		setVisible(true);
		// Stays CANCEL if the dialog was closed without pressing a button.
		return this.response;
	}

	/**
	 * Constructs the common GUI elements for this dialog.
	 * @param borderTitle The border title.
	 * @param tasks The parallel tasks.
	 * @return a JPanel with a GridBagLayout that has various elements.
	 */
	private JPanel buildContentPanel(String borderTitle, Map<ClientVersionedObject, ClientVersionedObject[]> tasks)
	{
		final GridBagConstraints gbc = new GridBagConstraints();
		final JPanel panel = new JPanel(new GridBagLayout());
		// build the main table
		int row = 0;
		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		// Weight 1.0 with fill BOTH lets the list or table take all extra space when the dialog
		// grows.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;

		JComponent component;
		if (this.isTable == false)
		{
			// if multiple, we are listing the objects, 
			// when just one, the table is used to display all 
			// the attributes of the object. 
			this.objectsList = new JList<String>();
			this.objectsList.setCellRenderer(new StripedListCellRenderer());
			component = new JScrollPane(this.objectsList);
		}
		else
		{
			this.tablePanel = new BasicObjectView<ClientVersionedObject>("ccm.paralleldialog.attributes.all",
					ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
					"ccm.paralleldialog.attributes.dcm", "ccm.paralleldialog.attributes.default",
					ClientUtils.createAttributeNameList("name", "version", "status", "owner"),
					"db.user.paralleldialog.attributes", "db.user.paralleldialog.additionalproperties", "user.paralleldialog.column.sizes", 
					false, this.errorSupport);
			component = tablePanel;
		}
		component.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), borderTitle));
		panel.add(component, gbc);
		
		
		// build panel with buttons
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, COMPONENT_PAD, 0));
		// Kept in a field because actionPerformed treats any other source as Cancel.
		this.continueButton = new JButton(this.labelBundle.getString("ParallelDialogContinueButton"));
		buttonPanel.add(this.continueButton);
		continueButton.addActionListener(this);
		JButton okButton = new JButton(this.labelBundle.getString("ParallelDialogCancelButton"));
		buttonPanel.add(okButton);
		okButton.addActionListener(this);
		// The Cancel button is the default button, so pressing Enter cancels rather than
		// continues.
		getRootPane().setDefaultButton(okButton);
		
		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		// Zero weights and fill NONE keep the buttons at their preferred size, centred below the
		// list or table.
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		panel.add(buttonPanel, gbc);
		return panel;
	}
	
	/**
	 * This inner class displays a list in striped fashion
	 * (alternate colored rows).
	 */
	private class StripedListCellRenderer extends DefaultListCellRenderer 
	{
		private static final long serialVersionUID = 1L;
		/** The color for the odd rows. */
		private final Color ODD_STRIPE_COLOR = CcmColors.getTableRowOddColor();
		/** The color for the even rows. */
		private final Color EVEN_STRIPE_COLOR = CcmColors.getTableRowEvenColor();
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
		{
			// False is passed for selection and focus, so rows never show a highlight and keep
			// their stripe colour.
			Component c = super.getListCellRendererComponent( list, value, index, false, false);
			// Row 0 gets the even colour, row 1 the odd colour, and so on.
			if (index % 2 == 0) 
			{
				c.setBackground(this.EVEN_STRIPE_COLOR);
			}
			else 
			{
				c.setBackground(this.ODD_STRIPE_COLOR);
			}
			return c;
		}
	};

	/**
	 * Handles the user actions in the dialog.
	 * @param event The user event. The only acceptable values
	 * for this parameter are the continue event and the cancel event.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == this.continueButton)
		{
			this.response = ConfirmParallelsDialog.RESPONSE_CONTINUE;
		}
		else
		{
			// cancel
			this.response = ConfirmParallelsDialog.RESPONSE_CANCEL;
		}
		// tablePanel is only non-null in table mode.
		if (this.tablePanel != null)
		{
			this.tablePanel.removeTable();
		}
		setVisible(false);
	}
	
	/**
	 * Centers the frame in the parent frame.
	 * @param parent The parent frame.
	 */
	private void centerFrame(Frame parent)
	{
		Dimension parentSize = parent.getSize();
		Point parentLoc = parent.getLocation();
		Dimension mySize = getSize();
		// Integer halves. Example: a parent 1000 wide at x=100 and a dialog 380 wide give 500 -
		// 190 + 100 = 410.
		int newX = parentSize.width/2 - mySize.width/2 + parentLoc.x;
		int newY = parentSize.height/2 - mySize.height/2 + parentLoc.y;
		setLocation(newX, newY);
	}
	
	/**
	 * Resized event; stores the new size as preferences.
	 * @param event the event
	 */
	@Override
	public void componentResized(ComponentEvent event)
	{
		// Saved on every resize, so the last size is what the constructor restores next time.
		if (event.getSource() == this)
		{
			CcmClient.setPreference("ccm.parallel.window.width", Integer.toString((int) getSize().getWidth()));
			CcmClient.setPreference("ccm.parallel.window.height", Integer.toString((int) getSize().getHeight()));
		}
	}

	/**
	 * Moved event; stores the new location as preferences.
	 * @param event the event
	 */
	@Override
	public void componentMoved(ComponentEvent event)
	{
		if (event.getSource() == this)
		{
			CcmClient.setPreference("ccm.parallel.window.location.x",
					Integer.toString((int) getLocation().getX()));
			CcmClient.setPreference("ccm.parallel.window.location.y",
					Integer.toString((int) getLocation().getY()));
		}
	}

	/**
	 * Shown event.
	 * @param event the event
	 */
	@Override
	public void componentShown(ComponentEvent event)
	{
		// does nothing.
	}

	/**
	 * Hidden event.
	 * @param event the event
	 */
	@Override
	public void componentHidden(ComponentEvent event)
	{
		// does nothing.
	}
	

}
