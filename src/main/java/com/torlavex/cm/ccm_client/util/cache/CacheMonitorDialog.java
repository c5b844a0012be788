/*
 * Shows a window that lists the objects held in the client object cache, with the details of one
 * selected object in tabs below the table. Each call to show starts a background thread that
 * fetches a cache summary every five seconds and passes it to the event thread. There
 * refreshDisplay swaps the summary into cacheSummary, redraws the table and restores the earlier
 * selection by object ID. Selecting a row fills the four detail tabs from that row's summary. The
 * thread stops when the Close button, cleanupFrame or the next show interrupts it, and the window
 * size is read from and saved to client preferences.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache.CachedObjectSummary;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Version("%full_filespec: CacheMonitorDialog.java,J#13:java:UJ#1 %")
public class CacheMonitorDialog extends CcmFrame {

	/**
	 * The column names double as the attribute names in ATTRIBUTE_SPEC, and CacheMonitorTableModel
	 * matches them to pick the value of each cell.
	 */
	private static final String OBJECT_ID = "Object ID";
	private static final String OBJECTSPEC = "Objectspec";
	private static final String USER_COUNT = "# Users";
	private static final String CACHE_TOUCH_DATE = "Cache Touch Date";
	private static final String ATTRIBUTE_SPEC
			= ClientUtils.createAttributeNameList(OBJECT_ID,
												  OBJECTSPEC,
												  USER_COUNT,
												  CACHE_TOUCH_DATE);

	/**
	 * The polling thread started by the latest show; each show replaces it with a new one.
	 */
	private transient Thread cacheFetcher;
	private JLabel cachedObjectCount;
	private BasicObjectView<CachedObjectSummary> cachedObjectView;
	private JTable cachedObjectTable;
    private final ErrorSupport errorSupport;
	/**
	 * Written and read on the event thread, and replaced as a whole on each
	 * poll. It starts empty so the table can be built before the first fetch.
	 */
	private List<CachedObjectSummary> cacheSummary = Collections.emptyList();
	/**
	 * The summary shown in the detail tabs. After each poll it is swapped for the entry with the
	 * same object ID in the new snapshot, or set to null if that object has left the cache.
	 */
	private CachedObjectSummary selectedObject;
	private JList userList;
	private JList listenersList;
	private JList storedAttrsList;
	private JList unretrievedAttrsList;
	private JLabel selectedObjectSpec;

	public CacheMonitorDialog() {
        super();
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
		buildDialog();
		setTitle( "Cache Monitor" );
		// A missing or non-numeric preference leaves the 500 pixel default, and the height below
		// follows the same rule.
		int width = 500;
		String str = CcmClient.getPreference("ccm.cachemonitor.dialog.width");
		if (str != null) {
			try {
				width = Integer.parseInt (str);
			} catch (NumberFormatException e) {}
		}
		int height = 500;
		str = CcmClient.getPreference("ccm.cachemonitor.dialog.height");
		if (str != null) {
			try {
				height = Integer.parseInt (str);
			} catch (NumberFormatException e) {}
		}
		setSize(width, height);

		// Each resize writes the new size back to the preferences, so the next dialog opens at
		// that size.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				Dimension size = getSize();
				CcmClient.setPreference("ccm.cachemonitor.dialog.width", Integer.toString(size.width));
				CcmClient.setPreference("ccm.cachemonitor.dialog.height", Integer.toString(size.height));
			}
		});
	}

	protected void cleanupFrame() {
		super.cleanupFrame();
		cacheFetcher.interrupt();
	}

	/**
	 * Restores the frame if it was minimised and then starts polling, so reopening the window
	 * restarts the fetch on a fresh thread.
	 */
	public void show(){
		setState (java.awt.Frame.NORMAL);
		super.show();

		startThread();
	}

	private void buildDialog() {
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel leftPanel = new JPanel();
		topPanel.add(leftPanel, BorderLayout.WEST);
		leftPanel.add(new JLabel("Number of objects in cache: "));
		cachedObjectCount = new JLabel();
		leftPanel.add(cachedObjectCount);
		contentPane.add(topPanel, BorderLayout.NORTH);

        // The view shows the column names unchanged as headers and ignores its own selection
        // callback, because the listener added below handles selection. It reads cells from
        // summaries through CacheMonitorTableModel.
        cachedObjectView = new BasicObjectView<CachedObjectSummary>
        		("", ATTRIBUTE_SPEC,
                "", "", ATTRIBUTE_SPEC, "db.user.cachemonitor.attributes", null,
                "user.cachemonitor.column.sizes", false, errorSupport) {
            protected String getDisplayNameForAttribute(String attributeName) {
                return attributeName;
            }
            public void valueChanged(ListSelectionEvent e) {
            }
            protected BasicObjectTableModel<CachedObjectSummary> createTableModel (
            		AttributeTableColumnModel columnModel, ErrorSupport es) {
                return new CacheMonitorTableModel(columnModel, es);
            }
		};

		contentPane.add(cachedObjectView, BorderLayout.CENTER);
		cachedObjectView.setBorder(new EmptyBorder(0, 5, 0, 5));
		cachedObjectTable = cachedObjectView.getTable();
		cachedObjectTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cachedObjectTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// The table may be sorted, so the view row is mapped back to a model row
						// before it indexes cacheSummary. An empty selection leaves the details as
						// they were.
						int curRow = cachedObjectTable.getSelectedRow();
						if (curRow >= 0) {
							int row = cachedObjectTable.convertRowIndexToModel(curRow);
							selectedObject = row < 0 ?
									null : cacheSummary.get(row);
							updateSelectedObjectDetails();
						}
					}
				}
		);

		JPanel selectedObjectPanel = new JPanel(new BorderLayout());
		selectedObjectPanel.setBorder(new EmptyBorder(10, 5, 0, 5));
		selectedObjectSpec = new JLabel();
		JPanel selectedObjectLabelPanel = new JPanel(new BorderLayout());
		selectedObjectLabelPanel.add(selectedObjectSpec, BorderLayout.WEST);
		selectedObjectPanel.add(selectedObjectLabelPanel, BorderLayout.NORTH);
		JTabbedPane displayTabs = new JTabbedPane();
		displayTabs.setPreferredSize (new Dimension (100, 100));
		selectedObjectPanel.add(displayTabs, BorderLayout.CENTER);
		userList = new JList();
		displayTabs.addTab("Users", new JScrollPane(userList));
		listenersList = new JList();
		displayTabs.addTab("Listeners", new JScrollPane(listenersList));
		storedAttrsList = new JList();
		displayTabs.addTab("Stored Attributes", new JScrollPane(storedAttrsList));
		unretrievedAttrsList = new JList();
		displayTabs.addTab("Unretrieved Attributes",
						   new JScrollPane(unretrievedAttrsList));
		contentPane.add(selectedObjectPanel, BorderLayout.SOUTH);

		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
		buttons.setBorder(new EmptyBorder(3, 5, 5, 5));
		JButton clean = new JButton("Clean Cache");
		JPanel cleanPanel = new JPanel();
		cleanPanel.add(clean);
		JButton close = new JButton("Close");
		JPanel closePanel = new JPanel();
		closePanel.add(close);
		buttons.add(cleanPanel);
		buttons.add(closePanel);
		selectedObjectPanel.add(buttons, BorderLayout.SOUTH);

		clean.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Asks the cache to clean right away; the table shows the result at the next poll.
				ClientObjectCache.cleanCacheNow();
			}
		});
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stops polling and hides the window without disposing it, so a later show can
				// start polling again.
				cacheFetcher.interrupt();
				setVisible(false);
			}
		});
	}

	/**
	 * With no selection, the tabs are emptied and the label is set to a single space. Users and
	 * listeners are listed as their class name followed by "@" and their hash code in hex.
	 */
	private void updateSelectedObjectDetails() {
		if (selectedObject == null) {
			selectedObjectSpec.setText(" ");
			String[] empty = {};
			userList.setListData(empty);
			listenersList.setListData(empty);
			storedAttrsList.setListData(empty);
			unretrievedAttrsList.setListData(empty);
		} else {
			selectedObjectSpec.setText(selectedObject.getObjectSpec());
			Vector<String> users = new Vector<String>();
			for (Object user : selectedObject.getUsers()) {
				users.add(user.getClass().getName() + "@"
						  + Integer.toHexString(user.hashCode()));
			}
			userList.setListData(users);
			Vector<String> listeners = new Vector<String>();
			Collection<Object> clientListeners = selectedObject.getListeners();
			if (clientListeners != null) {
				for (Object listener : clientListeners) {
					listeners.add(listener.getClass().getName() + "@"
								  + Integer.toHexString(listener.hashCode()));
				}
			}
			listenersList.setListData(listeners);
			storedAttrsList.setListData(
					new Vector<String>(selectedObject.getStoredAttributes()));
			Vector<String> unretrievedAttrs = new Vector<String>();
			for (String attr : selectedObject.getUnretrievedAttributes()) {
				unretrievedAttrs.add(attr);
			}
			unretrievedAttrsList.setListData(unretrievedAttrs);
		}
	}

	private void refreshDisplay() {
		GuiTools.assertEventDispatchThread();
		// Each poll brings new summary objects, so the old selection is found again by object ID
		// rather than by identity.
		Integer targetObject = selectedObject == null ?
				null : selectedObject.getObjectID();
		CachedObjectSummary newSelectedObject = null;
		if (targetObject != null) {
			for (CachedObjectSummary summary : cacheSummary) {
				if (summary.getObjectID().equals(targetObject)) {
					newSelectedObject = summary;
					break;
				}
			}
		}
		selectedObject = newSelectedObject;

		String objectCount = Integer.toString(cacheSummary.size());
		cachedObjectCount.setText(objectCount);
		cachedObjectView.displayObjects(cacheSummary);
		// When a match is found, its row is mapped to its sorted position and selected, which
		// leaves refreshing the tabs to the selection listener; with no match the tabs are cleared
		// directly.
		if (newSelectedObject != null) {
			int curRow = cacheSummary.indexOf(newSelectedObject);
			if (curRow >= 0) {
				int row = cachedObjectTable.convertRowIndexToView(curRow);
				cachedObjectTable.getSelectionModel().setSelectionInterval(row, row);
			}
		} else {
			updateSelectedObjectDetails();
		}
	}

	private void startThread(){
		// Interrupting any earlier thread first keeps a single poller running.
		if (cacheFetcher != null) {
			cacheFetcher.interrupt();
		}
		cacheFetcher = new Thread() {

			public void run(){
				while (true) {
					// The fetch runs off the event thread, and the list is handed over through
					// invokeLater, so cacheSummary is only written on the event thread, as
					// refreshDisplay asserts.
					final List<CachedObjectSummary> summary = ClientObjectCache.getCacheSummary();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							cacheSummary = summary;
							refreshDisplay();
						}
					});
					try {
						// An interrupt during a fetch leaves the thread's interrupt flag set, so
						// this sleep throws at once and the thread ends after at most one more
						// fetch.
						sleep (5000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		cacheFetcher.setName("Cache Monitor thread");
		cacheFetcher.start();
	}

	private class CacheMonitorTableModel
			extends BasicObjectTableModel<CachedObjectSummary> {

		private static final long serialVersionUID = 1;

		public CacheMonitorTableModel(AttributeTableColumnModel columnModel,
									  ErrorSupport errorSupport) {
			super(columnModel, errorSupport);
		}

		/**
		 * Picks the cell value by the column's attribute name: the object ID, the spec, the number
		 * of users or the touch date. Any other column shows an empty string.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			String columnName = columnModel.getAttributeNameForModelIndex(columnIndex);
			CachedObjectSummary summary = getRowObject(rowIndex);
			if (columnName.equals(OBJECT_ID)) {
				return summary.getObjectID();
			} else if (columnName.equals(OBJECTSPEC)) {
				return summary.getObjectSpec();
			} else if (columnName.equals(USER_COUNT)) {
				return new Integer(summary.getUsers().size());
			} else if (columnName.equals(CACHE_TOUCH_DATE)) {
				return summary.getCacheTouchDate();
			}
			return "";
		}
	}
}
