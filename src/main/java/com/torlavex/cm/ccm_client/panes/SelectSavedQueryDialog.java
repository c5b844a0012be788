package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateSavedQueryAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCreator;
import com.torlavex.cm.ccm_client.components.query.SavedQueryView;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryListener;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Class to display the saved queries of the given query types.
 * 
 */
@Version("%full_filespec: SelectSavedQueryDialog.java,28:java:J#1 %")
public class SelectSavedQueryDialog implements PropertyChangeListener, ComponentListener, ActionListener, QueryListener, InteractiveCreator.InteractiveCreatorListener, Serializable
{

	private static final long serialVersionUID = 1L;

	private static final int COMPONENT_PAD = 5;

	// Return values
	public static final int OK_PRESSED = 1;
	public static final int CANCEL_PRESSED = 0;
	public static final int ERROR_OCCURRED = -1;

	// The dialog return value.
	private int returnValue = CANCEL_PRESSED;

	// The dialog.
	private JDialog dialog = null;

	// Error feedback - high level.
	private final StatusLine statusLine;

	// The error management component.
	private final ErrorSupport errorSupport;

	// The canonical view component
	private SavedQueryView savedQueryView;

	// The OK button.
	protected JButton okButton;

	// The cancel button.
	private JButton cancelButton;

	// All the currently active action buttons.
	private final List<JComponent> actionButtons = new ArrayList<JComponent>();

	// The ResourceBundle to use when constructing widgets.
	private final transient ResourceBundle labelBundle;

	private List<QueryType> queryTypes;

	public SelectSavedQueryDialog()
	{
		// The status line is created first because the error support registers it as a listener on
		// the next lines.
		statusLine = new StatusLine();

		// Create the error handling component.
		errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(statusLine);
		errorSupport.addErrorListener(CcmClient.getMessageManager());

		// Find the label resource bundle.
		labelBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
	}

	/**
	 * Displays the dialog.
	 * 
	 * @param parentComponent the parent component.
	 * @param title the title on the dialog.
	 * @param qTypes a list of query types that should be shown.
	 * 
	 * @return the return value for the dialog, one of the constant values defined by this class.
	 */
	public int showDialog(Component parentComponent, String title, Collection<QueryType> qTypes)
	{
		// Determine the dialog's parent.
		Component parent = null;

		// Try to find parent Dialog to set as parent.
		if (parentComponent instanceof Dialog)
		{
			// A Dialog parent is used directly. Otherwise the nearest Dialog ancestor is used, so
			// the new dialog stays above an already open modal dialog.
			parent = parentComponent;
		}
		else
		{
			parent = SwingUtilities.getAncestorOfClass(Dialog.class, parentComponent);
		}

		// Display the dialog.
		if (parent != null)
		{
			// Create a modal dialog attached to the parent Dialog.
			dialog = new JDialog((Dialog)parent, title, true);
		}
		else
		{
			// Initialize the parent component to a Frame.
			parent = parentComponent instanceof Frame ? parentComponent : SwingUtilities.getAncestorOfClass(Frame.class, parentComponent);

			// Create a modal dialog attached to the parent Frame.
			dialog = new JDialog((Frame)parent, title, true);
		}

		dialog.getContentPane().setLayout(new BorderLayout());

		// Ensure that the listeners are released when the user closes the window
		dialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing the window leaves returnValue at CANCEL_PRESSED. Only the OK path
				// changes it.
				dispose();
			}
		});

		// The types are copied, so later changes to the caller's collection do not change the
		// filter. They must be set before populate() and queryCreated() read them.
		queryTypes = new ArrayList<QueryType>(qTypes);

		// the dialog components
		JPanel panel = buildContentPanel();
		// This must follow buildContentPanel(), which creates savedQueryView. buildContentPanel()
		// in turn needs the dialog created above for its root pane.
		populate();

		// Add a QueryListener
		QueryHelper.addQueryListener(this);

		// Add components to the dialog
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.getContentPane().add(statusLine, BorderLayout.SOUTH);
		// This size is kept when either preference is missing or empty, or when either value is
		// not an integer.
		dialog.setSize(500, 300);// default size

		// These keys are the ones componentResized() writes, so the dialog reopens at the size it
		// was last resized to.
		String width = CcmClient.getPreference("ccm.selectquery.dialog.width");
		String height = CcmClient.getPreference("ccm.selectquery.dialog.height");
		if (width != null && width.length() > 0 && height != null && height.length() > 0)
		{
			try
			{
				int w = Integer.parseInt(width);
				int h = Integer.parseInt(height);
				dialog.setSize(new Dimension(w, h));
			}
			catch (NumberFormatException e)
			{
			}
		}
		dialog.setLocationRelativeTo(parent);
		dialog.addComponentListener(this);
		// The dialog is modal, so this call blocks until the dialog is disposed. The lines after
		// it run only once the dialog has closed.
		dialog.setVisible(true);

		// Remove listeners.
		CcmClient.removePropertyChangeListener(this);
		errorSupport.removeErrorListener(CcmClient.getMessageManager());

		// Return the value to the calling action
		return returnValue;
	}

	/**
	 * Gets the SavedQueryView component that is displayed.
	 * 
	 * @return the SavedQueryView component.
	 */
	public SavedQueryView getSavedQueryView()
	{
		return savedQueryView;
	}

	/**
	 * Gets the list of query types that are used as filters.
	 * 
	 * @return the list of query types.
	 */
	public List<QueryType> getQueryTypes()
	{
		return queryTypes;
	}

	/**
	 * Method to populate the view.
	 */
	@SuppressWarnings("unchecked")
	public void populate()
	{
		Collection<QueryHelper> queries = new ArrayList<QueryHelper>();
		Collection<QueryHelper> savedQueries = QueryHelper.getSavedQueries();
		for (QueryHelper helper : savedQueries)
		{
			QueryType queryType = helper.getQueryType();
			if (queryTypes.contains(queryType))
			{
				queries.add(helper);
			}
		}
		// If no saved query matches the requested types, the view shows an empty list.
		savedQueryView.displayObjects(queries);
	}

	/**
	 * Gets the selected queries.
	 * 
	 * @return a collection of the selected QueryHelpers.
	 */
	public Collection<QueryHelper> getSelectedQueries()
	{
		CcmSelectionSet selectionSet = savedQueryView.getCcmSelectionSet();
		Collection<CcmSelection> selections = selectionSet.getCopyOfSelections();
		Collection<QueryHelper> queryHelpers = new ArrayList<QueryHelper>(selections.size());
		for (CcmSelection selection : selections)
		{
			// This cast assumes the view holds only QueryHelper objects, as populate() supplies.
			queryHelpers.add((QueryHelper)selection.getObject());
		}
		return queryHelpers;
	}

	/**
	 * Builds the content panel for the dialog.
	 * 
	 * @return the query panel.
	 */
	private JPanel buildContentPanel()
	{
		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(new GridBagLayout());

		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, 0, COMPONENT_PAD);
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;

		// Build the saved query view.
		savedQueryView = new SavedQueryView(errorSupport)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void performDoubleClick(QueryHelper queryHelper)
			{
				// A double-click acts like OK. doClick() fires nothing while OK is disabled.
				okButton.doClick();
			}
		};

		panel.add(savedQueryView, constraints);
		// Selection changes arrive in propertyChange() as "selection" and drive OK's enabled
		// state.
		savedQueryView.getCcmSelectionSet().addPropertyChangeListener(this);

		// Add the action buttons.
		try
		{
			CreateSavedQueryAction addAction = CcmActionSet.getAction(CreateSavedQueryAction.class);
			// This dialog is passed in; it implements
			// InteractiveCreator.InteractiveCreatorListener through created().
			actionButtons.add(addAction.toWindowComponent(this));
		}
		catch (UnknownActionException e)
		{
			// If the action is unknown, only OK and Cancel are added. The grid below is sized from
			// the list either way.
			e.printErrorStack();
		}

		JPanel buttonPanel;

		// There is one column for each action plus OK and Cancel. For example, one action gives 1
		// row by 3 columns.
		buttonPanel = new JPanel(new GridLayout(1, actionButtons.size() + 2, COMPONENT_PAD, 0));
		okButton = new JButton(labelBundle.getString("OkButtonLabel"));
		// OK stays disabled until something is selected.
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		dialog.getRootPane().setDefaultButton(okButton);

		// Add a component for each of the supplied actions.
		for (int i = 0; i < actionButtons.size(); i++)
		{
			// This cast assumes every collected action component is a JButton.
			JButton actionButton = (JButton)actionButtons.get(i);
			buttonPanel.add(actionButton);
		}

		// Add the cancel button.
		cancelButton = new JButton(labelBundle.getString("CancelButtonLabel"));
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		panel.add(buttonPanel, constraints);

		return panel;
	}

	/**
	 * Removes the listeners and clears the view.
	 */
	public void dispose()
	{
		// Remove listeners.
		errorSupport.removeErrorListener(statusLine);
		// showDialog() also removes this listener after the dialog closes. This removal covers
		// closing through the window frame.
		errorSupport.removeErrorListener(CcmClient.getMessageManager());

		// Remove the query listener.
		QueryHelper.removeQueryListener(this);

		// The view exists only once buildContentPanel() has run.
		if (savedQueryView != null)
		{
			savedQueryView.clear();
			savedQueryView.removeTable();
		}

	}

	/*
	 * Listener callback methods.
	 */
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		Object src = ev.getSource();

		if (src == cancelButton)
		{
			dispose();
			dialog.dispose();
		}
		else if (src == okButton)
		{
			// This is set before dispose() so the blocked showDialog() returns OK_PRESSED.
			returnValue = OK_PRESSED;
			// The view keeps its selection for getSelectedQueries(); only the listeners go.
			errorSupport.removeErrorListener(statusLine);
			QueryHelper.removeQueryListener(this);
			dialog.dispose();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent ev)
	{
		String prop = ev.getPropertyName();
		if (prop.equals("displayed_attributes"))
		{
			// The chosen columns are saved so the next dialog can restore them.
			CcmClient.setPreference("db.user.selectquery.attributes", (String)ev.getNewValue());
		}
		else if (prop.equals("column_size"))
		{
			String size = (String)ev.getNewValue();
			// Column sizes are stored per database, using the database name as the key suffix.
			CcmClient.setPreference("user.selectquery.column.sizes." + CcmClient.getDatabaseName(), size);
		}
		else if (prop.equals("selection"))
		{
			CcmSelectionSet selectionSet = (CcmSelectionSet)ev.getSource();
			// OK is enabled only while the selection set is non-empty.
			okButton.setEnabled(!selectionSet.isEmpty());
		}
	}

	/**
	 * Ensures that the width and height attributes are saved to the preferences.
	 */
	@Override
	public void componentResized(ComponentEvent ev)
	{
		// Only the dialog's own resizes are saved as the size preferences.
		if (ev.getSource() == dialog)
		{
			CcmClient.setPreference("ccm.selectquery.dialog.width", Integer.toString((int)dialog.getSize().getWidth()));
			CcmClient.setPreference("ccm.selectquery.dialog.height", Integer.toString((int)dialog.getSize().getHeight()));
		}
	}

	@Override
	public void componentMoved(ComponentEvent ev)
	{
	}

	@Override
	public void componentShown(ComponentEvent ev)
	{
	}

	@Override
	public void componentHidden(ComponentEvent ev)
	{
	}

	@Override
	public void queryCreated(QueryEvent.QueryCreatedEvent ev)
	{
		QueryType queryType = ev.getQuery().getQueryType();
		// The whole list is rebuilt, and only when the new query's type is one of the filtered
		// types.
		if (queryTypes.contains(queryType))
			populate();
	}

	@Override
	public void queryDeleted(QueryEvent.QueryDeletedEvent ev)
	{
		// Nothing done here.
	}

	@Override
	public void queryRenamed(QueryEvent.QueryRenamedEvent ev)
	{
		// Nothing done here.
	}

	@Override
	public void queryUpdated(QueryEvent.QueryUpdatedEvent ev)
	{
		// Nothing done here.
	}

	@Override
	public void created(Object created)
	{
		// Select the created query and click on the okButton.
		savedQueryView.select((QueryHelper)created);
		// The click takes effect only when the selection above has enabled OK. It closes the
		// dialog with OK_PRESSED.
		okButton.doClick();
	}

}
