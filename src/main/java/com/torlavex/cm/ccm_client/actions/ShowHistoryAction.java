package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.panes.HistoryPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

/**
 * Action designed to pop up a history frame.
 */
@Version("%full_filespec: ShowHistoryAction.java,BJ#64.1.1:java:J#1 %")
public class ShowHistoryAction extends CcmAction implements Refreshable {

	private static final long	serialVersionUID		= 1L;
	/**
	 * This map is static, so every action instance shares one set of open history frames. A frame
	 * stays in it from creation until its windowClosed event.
	 */
	private static final ConcurrentMap<HistoryFrame, HistoryPane>	historyDialogs	= Factories.concurrentMap();
	/* Whether or not the last frame shown was a newly created one. */
	private boolean								isNewFrame;

	public ShowHistoryAction() {
		// Registering lets the pane manager call refresh and conceal on every open history frame.
		CcmClient.getPaneManager().registerRefreshable(this);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * If it is not an Object In Conflict, get the first object and perform
	 * action on that object.
	 * If it is an Object in Conflict, then show the history for the Object in
	 * Conflict.
	 * 
	 */
	public void actionPerformed(ActionEvent e) {
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		// This relies on shouldBeEnabled, which guarantees exactly one selection.
		Object first = selectionSet.iterator().next().getObject();
		if (first instanceof ClientProjectConflict) {
			// For a conflict, shouldBeEnabled has already checked that the object in conflict is
			// not null.
			first = ((ClientProjectConflict) first).getObjectInConflict();
		}
		performAction(first);
	}

	public Object performAction(Object object) {
		if (!(object instanceof ClientVersionedObject) && !(object instanceof ClientDirectoryEntry) && !(object instanceof ClientRelease)) {
			throw(new IllegalArgumentException("performAction on " + getClass() + " requires a ClientVersionedObject or ClientDirectoryEntry and was given a " + object.getClass() + " instead."));
		}

		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("SHOW_HISTORY");
		}

		// Show a status message instead of a frame when there is no history.
		if (object instanceof ClientDirectoryEntry) {
			ClientDirectoryEntry candidate = (ClientDirectoryEntry) object;

			try {
				// If the candidate lookup throws, the error is reported and a frame is still
				// opened. The second lookup below then reports to the pane.
				if (candidate.getCandidateVersions().isEmpty()) {
					Collection listeners = ClientErrorUtil.getErrorListenersForSelectionSet();
					getErrorSupport().addErrorListeners(listeners);
					getErrorSupport().showMessage(GuiTools.getLabel("NoObjectsFound"));
					getErrorSupport().removeErrorListeners(listeners);
					return null;
				}
			}
			catch (CcmException e) {
				getErrorSupport().reportError(e);
			}
		}

		// With force set to true, a frame is always returned.
		HistoryFrame historyFrame = getHistoryFrame(object, true);
		HistoryPane historyPane = historyDialogs.get(historyFrame);

		// After clearing, the selection is empty, so shouldBeEnabled returns false until something
		// is selected again.
		CcmClient.getCcmSelectionSet().clear();

		// The frame is shown before the history is filled in.
		historyFrame.show();

		// isNewFrame was set by the getHistoryFrame call above. Only a newly built pane is filled
		// with history.
		if (isNewFrame) {
			if (object instanceof ClientDirectoryEntry) {
				ClientDirectoryEntry candidate = (ClientDirectoryEntry) object;

				try {
					Collection versions = candidate.getCandidateVersions();

					if (!versions.isEmpty()) {
						ClientCmObject first = (ClientCmObject) versions.iterator().next();

						// A directory entry's history is opened on its first candidate version,
						// with no second object.
						historyPane.showHistory(first,(ClientCmObject)null);
					}
				}
				catch (CcmException e) {
					historyPane.getErrorSupport().reportError(e);
				}
			}
			/**
			 * If versioned object, then pass the object to show History instance. If not, then pass the baseline release.
			 */
			else if (object instanceof ClientVersionedObject) {
				ClientVersionedObject candidate = (ClientVersionedObject) object;

				historyPane.showHistory(candidate, candidate);
			}
			else if (object instanceof ClientRelease) {
				ClientRelease candidate = (ClientRelease) object;

				historyPane.showHistory(candidate, candidate);
			}
		}
		else {
			// A reused frame is only moved to the selected version for versioned objects.
			// Directory entries and releases just bring the existing frame forward.
			if (object instanceof ClientVersionedObject) {
				ClientVersionedObject candidate = (ClientVersionedObject) object;

				historyPane.showVersion(candidate);
			}
		}

		return null;
	}

	public HistoryPane getHistoryPane(ClientObject object) {
		HistoryFrame frame = getHistoryFrame(object, false);

		if (frame != null) {
			return historyDialogs.get(frame);
		}
		return null;
	}

	/**
	 * Returns an open frame whose pane already displays an object with the same descriptor, and
	 * sets isNewFrame to false. If there is none, returns null when force is false. Otherwise it
	 * builds, places and registers a new frame and sets isNewFrame to true.
	 */
	private HistoryFrame getHistoryFrame(Object object, boolean force) {
		String objName = null;
		/*
		 * Use equality of object descriptors to determine if an existing
		 * History frame already shows the object; if so, that frame is reused.
		 */

		if(object instanceof ClientDirectoryEntry){
			try {
				ClientDirectoryEntry entry = (ClientDirectoryEntry) object;
				String historyObjectDescriptor = entry.getDescriptor();
				for (Map.Entry<HistoryFrame, HistoryPane> e : historyDialogs.entrySet()) {
					HistoryPane exsistingPane = e.getValue();
					String comparisonDescriptor = exsistingPane.getDisplayedObjectDescriptor();
					if (historyObjectDescriptor.equals(comparisonDescriptor)) {
						isNewFrame = false;
						return e.getKey();
					}
				}
				// If a CcmException occurs, objName stays null, so the title falls back to the
				// unknown-history label. No existing frame is reused in that case.
				objName = entry.getName();
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		else if (object instanceof ClientVersionedObject) {
			try {
				ClientVersionedObject clientObject = (ClientVersionedObject) object;
				String historyObjectDescriptor = clientObject.getDescriptor();
				for (Map.Entry<HistoryFrame, HistoryPane> e : historyDialogs.entrySet()) {
					HistoryPane exsistingPane = e.getValue();
					String comparisonDescriptor = exsistingPane.getDisplayedObjectDescriptor();
					if (historyObjectDescriptor.equals(comparisonDescriptor)) {
						isNewFrame = false;
						return e.getKey();
					}
				}
				objName = clientObject.getName();
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		else if (object instanceof ClientRelease) {
			try {
				ClientRelease clientRelease = (ClientRelease) object;
				String historyObjectDescriptor = clientRelease.getDescriptor();				
				for (Map.Entry<HistoryFrame, HistoryPane> e : historyDialogs.entrySet()) {
					HistoryPane exsistingPane = e.getValue();
					String comparisonDescriptor = exsistingPane.getDisplayedObjectDescriptor();
					if (historyObjectDescriptor.equals(comparisonDescriptor)) {
						isNewFrame = false;
						return e.getKey();
					}
				}
				objName = clientRelease.getName();
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		if (!force) {
			return null;
		}

		HistoryPane researcher = HistoryPane.getInstance(object);
		ErrorSupport pathErrorSupport = new ErrorSupport();
		pathErrorSupport.addErrorListener(CcmClient.getMessageManager());
		pathErrorSupport.addErrorListener(researcher.getStatusLine());

		HistoryFrame frame = new HistoryFrame(object);

		Point newLocation = new Point(10, 10);

		/*
		 * Find a new location for the history frame that doesn't overlap with
		 * exsiting frames, moving diagonally and starting a new column when
		 * the bottom of the screen is reached.
		 */
		if (!historyDialogs.isEmpty()) {
			boolean isPlaceOccupied = false;
			// A snapshot of the keys is taken so that the array size and the loop agree, even if
			// another frame is added or closed during placement.
			Set<HistoryFrame> occupyingFrames = Factories.hashSet(historyDialogs.keySet());
			Point positions[] = new Point[occupyingFrames.size()];
			int index = 0;
			for (HistoryFrame occupyingFrame : occupyingFrames) {
				final Point position = occupyingFrame.getLocation();
				if (position.equals(newLocation)) {
					isPlaceOccupied = true;
				}
				positions[index++] = position;
			}
			int counter = 0;
			int columnResets=0;
			int screenHeight = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight());
			// Only exact matches count as overlap. With frames at (10,10) and (30,30), the walk
			// tries (30,30) and then settles on (50,50). If no frame sits exactly at (10,10), the
			// new frame goes there.
			while (isPlaceOccupied) {
				newLocation = new Point((int) newLocation.getX()+20, (int) newLocation.getY()+20);
				// A new column starts once the diagonal walk has taken more steps than there are
				// open frames, or when the next step would reach the screen bottom. Columns shift
				// right by 20 pixels each time and restart at y = 10.
				if (counter++ > index || ((int) newLocation.getY())+20 >= screenHeight) {
					columnResets += 1;
					newLocation = new Point(20*columnResets, 10);
					counter = 0;
				}
				for (int i = 0; i < index; i++) {
					if (newLocation.equals(positions[i])) {
						isPlaceOccupied = true;
						break;
					}
					else {
						isPlaceOccupied = false;
					}
				}
			}
		}

		frame.setLocation(newLocation);

		isNewFrame = true;

		/*
		 * The frame size is kept in the user preferences and updated whenever
		 * the frame is resized.
		 */

		int width = CcmClient.getIntPreference("user.historypane.width", 500);
		int height = CcmClient.getIntPreference("user.historypane.height", 500);
		frame.setSize(width, height);
		// The size is saved on every resize, so the next new frame opens at the last size used.
		frame.addComponentListener(new ComponentAdapter() {
			/*
			 * Listener to add to the HistoryFrame.
			 * 
			 * @see java.awt.event.ComponentEvent
			 * @see java.awt.Component#addComponentListener(ComponentListener l)
			 */
			public void componentResized(ComponentEvent e) {
				//This sets the user properties to the current sizes.
				Dimension dim = e.getComponent().getSize();
				CcmClient.setPreference("user.historypane.width", Integer.toString(dim.width));
				CcmClient.setPreference("user.historypane.height", Integer.toString(dim.height));
			}
		});
		frame.setTitle(frame.createTitle(objName));

		frame.getContentPane().add(researcher, BorderLayout.CENTER);

		researcher.listenToWindow(frame);
		researcher.addPropertyChangeListener(frame);
		historyDialogs.put(frame, researcher);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Window frame = e.getWindow();
				// Disposing the frame fires windowClosed, which removes the frame from
				// historyDialogs.
				frame.dispose();
			}

			public void windowClosed(WindowEvent e) {
				/*
				 * When a window is actually closed the reference should be
				 * removed.
				 */
				historyDialogs.remove(e.getWindow());
			}
		});

		/* Make the frame listed in the "Window" menu. */
		try {
			DialogTitleMenuItem menuItem = new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), PaneManager.HISTORY_PANE);
			CcmClient.getPaneManager().getDialogMenu().add(menuItem);
		}
		catch (MenuDoesNotExistException e) {
			/* Can't get a menu...oh well... */
		}

		return frame;
	}

	public void refresh() {
		/*
		 * Paint all the frames again.
		 */
		for (HistoryFrame component : historyDialogs.keySet()) {
			component.paintAll(component.getGraphics());
		}
	}

	public void conceal() {
		/*
		 * Hide all the frames.
		 */
		for (HistoryFrame component : historyDialogs.keySet()) {
			component.setVisible(false);
		}
	}

	/**
	 * Check to make sure that a single object with a history was selected
	 * 
	 * @return true if a single versioned object, directory entry, project
	 *         conflict with an object in conflict or release was selected and
	 *         false in all other cases
	 */
	public boolean shouldBeEnabled() {
		// Grab the CcmSelectionSet
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		// Check to make sure it contains a single CcmSelection
		if (selectionSet.size() != 1) {
			return false;
		}

		Object first = selectionSet.iterator().next().getObject();
		boolean candidate = false;
		// Check to be sure that this object has a history
		if ((first instanceof ClientVersionedObject)
				|| (first instanceof ClientDirectoryEntry)
				|| (first instanceof ClientProjectConflict && ((ClientProjectConflict) first).getObjectInConflict() != null)
				|| (first instanceof ClientRelease)) {
			candidate = true;
		}
		else {
			candidate = false;
		}

		return candidate;
	}

	/**
	 * A Frame to specifically support the History dialog.
	 */
	private static class HistoryFrame extends CcmFrame implements PropertyChangeListener {

		private static final long	serialVersionUID	= 1L;
		/*
		 * There is a single object associated with a history. Track the
		 * object that the dialog was created upon.
		 */
		private final Object		clientObject;

		public HistoryFrame(Object candidate) {
			clientObject = candidate;
		}

		public String createTitle(String name){
			String templateTitle;
			MessageFormat messageTemplate;
			String objName=null;
			
			//Check for a named object
			if(name == null || name.trim().equals("")){
				objName = GuiTools.getLabel("HistoryUnknownTitle");
			}
			else{
				templateTitle = GuiTools.getLabel("HistoryTitle");
				if(clientObject instanceof ClientRelease){
					templateTitle = GuiTools.getLabel("ReleaseHistoryTitle");	
				}
				messageTemplate = new MessageFormat(templateTitle);
				// The name fills placeholder {0}. For example, a template "History of {0}" with
				// the name "main.c" gives "History of main.c".
				objName = messageTemplate.format(new Object[] { name });
			}
			return objName;
		}
		public void setTitle(String title){
			String oldVal = this.getTitle();
			super.setTitle(title);
			// Fires after the title changes so that listeners on the frame see both the old and
			// the new title.
			firePropertyChange("WindowTitleProperty",oldVal,title);
		}
		
		/**
		 * Listens for changes in the {@link HistoryPane}s target object.
		 */
		public void propertyChange(PropertyChangeEvent evt){
			// The pane must send a ClientVersionedObject as the new value. Any other type fails
			// the cast.
			if(evt.getPropertyName().equals("HistoryTargetObjectChange")){
				final ClientVersionedObject newVal = (ClientVersionedObject) evt.getNewValue();
				String newTitle;
				try{
					newTitle = createTitle(newVal.getName());
				}
				catch(CcmException ex){
					// If the name cannot be read, the title becomes the unknown-history label.
					newTitle = createTitle(null);
				}
				setTitle(newTitle);						
			}
		}
		
		/**
		 * The history frame should come up in the normal, default state.
		 */
		public void show(){
			// Restores an iconified frame to normal before it is shown, so a reused frame does not
			// stay minimized.
			this.setState(Frame.NORMAL);
			super.show();
		}

	}
}
