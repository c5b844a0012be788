/*
 * Opens a make dialog for a single selected versioned makefile in a modifiable project.
 * actionPerformed copies the selection and runs a MakeWorker. Its doInBackground holds the
 * makesShowing lock and brings an existing frame forward if one applies; otherwise it builds one
 * shared MakeDialog and one shared MakeFrame through submit. done then adds a dialog menu item for
 * a newly built frame, fills the pane, binds the frame to the selection and records it in
 * makesShowing until the window closes. MakeFrame follows its makefile through the event handler
 * and saves its size and location as preferences.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.panes.MakeDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.resource.bundles.CcmMakeResourceBundle;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

@Version("%full_filespec: MakeAction.java,39:java:J#1 %")
public class MakeAction extends CcmAction implements Refreshable {

	private static final long serialVersionUID = 01L;

	/**
	 * Maps each open make frame to the selection it shows. It is static, so every MakeAction
	 * shares it. done adds entries and windowClosed removes them.
	 */
	private static Map<MakeFrame, CcmSelection> makesShowing = Factories.hashMap();

	/**
	 * A single frame and pane are shared by all makes; the worker rebuilds makeFrame once
	 * isDestroyed reports it has lost its makefile.
	 */
	private static MakeFrame makeFrame = null;
	private static MakeDialog makePane = null;

	/**
	 * A path relative to the local run area, e.g. "bin/util" where the separator is "/".
	 */
	private final static String MAKE_EXE_DIR = "bin" + System.getProperty("file.separator") + "util";
	private final static String MAKE_EXE_WINDOWS = "ccm_make.exe";
	private final static String MAKE_EXE_UNIX = "ccm_make";

	private Logger logger;

	public MakeAction() {
		logger = Logger.getLogger(MakeAction.class.getName());

		CcmClient.getPaneManager().registerRefreshable(this);
	}

	@Override
    public void actionPerformed(ActionEvent e) {
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();
		// The copy fixes the selection at click time, so later selection changes do not affect the
		// worker, which uses only its first element.
		new MakeWorker(CcmClient.getCcmSelectionSet().getCopyOfSelections(), errorSupport).execute();
	}

	@Override
    public boolean shouldBeEnabled() {
		boolean shouldBeEnabled = false;

		CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
		// Zero or several selections leave the action disabled; one selection must be a versioned
		// makefile whose "selectionProject" context is a modifiable project.
		if (selections.size() == 1) {
			CcmSelection selection = selections.iterator().next();
			Object clientObject = selection.getObject();
			ClientProject selectionProject = (ClientProject) selection.getContext("selectionProject");
			if (clientObject instanceof ClientVersionedMakefile && selectionProject != null
					&& selectionProject.isModifiable()) {
				shouldBeEnabled = true;
			}
		}

		return shouldBeEnabled;
	}

	@Override
    public boolean isOperationalInOS() {
		String makeExeLocation = "";
		String localCcmHome = null;
		try {
			// Either lookup failure logs a warning and reports the action as not operational.
			localCcmHome = CcmServer.getLocalCcmHome();
		} catch (CcmFileException e) {
			logger.log(Level.WARNING, "Make action disabled.  Unable to get location of run area.", e);
			return false;
		} catch (CcmPropertyException e) {
			logger.log(Level.WARNING, "Make action disabled.  Unable to get location of run area.", e);
			return false;
		}
		// For example, a run area of /opt/ccm on Unix yields /opt/ccm/bin/util/ccm_make.
		makeExeLocation = localCcmHome + System.getProperty("file.separator") + MAKE_EXE_DIR
				+ System.getProperty("file.separator");
		if (StartClient.isOSWindows()) {
			makeExeLocation += MAKE_EXE_WINDOWS;
		} else {
			makeExeLocation += MAKE_EXE_UNIX;
		}
		File f = new File(makeExeLocation);
		if (f.exists()) {
			logger.log(Level.CONFIG, "Make action enabled.  " + makeExeLocation + " exists!");
			return true;
		}
		// A missing executable disables the action without logging.
		return false;
	}

	@Override
    public void refresh() {
		synchronized (makesShowing) {
			for (Iterator<MakeFrame> itr = makesShowing.keySet().iterator(); itr.hasNext();) {
				JFrame f = itr.next();
				f.paintAll(f.getGraphics());
			}
		}
	}

	@Override
    public void conceal() {
		synchronized (makesShowing) {
			for (MakeFrame f : makesShowing.keySet()) {
				// Frames are only hidden, not removed from makesShowing, so refresh still repaints
				// them and the worker can show them again.
				f.setVisible(false);
			}
		}
	}

	/****************************************************************************
	 * Returns the make dialog if the given makefile is shown in a make frame.
	 * 
	 * @param selection the selected object
	 */
	public MakeDialog getMakeDialog(ClientObject selection) {
		// Any recorded frame whose makefile equals the argument yields the single shared pane; a
		// non-makefile or no match yields null.
		if (selection instanceof ClientVersionedMakefile) {
			ClientVersionedMakefile selectedMake = (ClientVersionedMakefile) selection;
			for (Iterator<Map.Entry<MakeFrame, CcmSelection>> it = makesShowing.entrySet().iterator(); it.hasNext();) {
				Map.Entry<MakeFrame, CcmSelection> e = it.next();
				ClientVersionedMakefile t = (ClientVersionedMakefile) e.getValue().getObject();
				if (selectedMake.equals(t)) {
					return makePane;
				}
			}
		}

		return null;
	}

	/**
	 * Decides in doInBackground whether to reuse, build or skip a frame, then wires and shows it
	 * in done.
	 */
	private class MakeWorker extends TempCcmSwingWorker<JFrame> {

		private final CcmSelection selection;
		private final ErrorSupport threadErrorSupport;
		/**
		 * Set in doInBackground and read in done, so the dialog menu item is added once per newly
		 * built frame.
		 */
		private boolean isNewFrame = false;

		public MakeWorker(Collection<CcmSelection> selections, ErrorSupport es) {
			super(CcmClient.getPaneManager().getBusyIndicator());
			// Only the first selection is used; shouldBeEnabled enables the action only when there
			// is exactly one.
			this.selection = selections.iterator().next();
			this.threadErrorSupport = es;
		}

		@Override
        public JFrame doInBackground() {
			synchronized (makesShowing) {

				for (Map.Entry<MakeFrame, CcmSelection> e : makesShowing.entrySet()) {
					MakeFrame frame = e.getKey();
					CcmSelection ts = e.getValue();
					ClientVersionedMakefile t = (ClientVersionedMakefile) ts.getObject();
					
					// Bring an existing make frame to the front if it already
					// shows this selection or a make is running in it.
					final boolean dialogInUse = ts.equals(this.selection);	
					// Returning null makes done do nothing. While any frame runs a make, asking
					// for another makefile only surfaces that frame.
					if (dialogInUse || t.isMakeRunning()) {
						frame.setVisible(true);
						return null;
					}
				}
			}

			// create make dialog
			isNewFrame = false;
			// The pane is built on first use and then reused for every later make.
			if (makePane == null) {
				makePane = submit(new Callable<MakeDialog>() {
					public MakeDialog call() {
						return new MakeDialog();
					}
				});
			}
			// If the pane refuses reuse, null is returned and nothing is shown.
			boolean reuseDialog = makePane.canReuseDialog();
			if (reuseDialog) {
				makePane.gatherData(selection);
				// create frame
				if (makeFrame == null || makeFrame.isDestroyed()) {
					// A new frame is built when none exists or the old one was cleaned up by
					// dispose or a delete event.
					makeFrame = submit(new Callable<MakeFrame>() {
						public MakeFrame call() {
							return new MakeFrame(MakeAction.this.errorSupport);
						}
					});
					// The pane is attached to the window only when the frame is created.
					makePane.listenToWindow(makeFrame);
					isNewFrame = true;
				}
				return makeFrame;
			}

			return null;
		}

		@Override
        public void done() {

			// Null means doInBackground reused a frame or the pane could not be reused.
			JFrame frame = get();
			if (frame != null) {
				if (isNewFrame) {
					// Add menu item
					try {
						DialogTitleMenuItem importTitleMenu = new DialogTitleMenuItem(makeFrame, CcmClient
								.getPaneManager().getDialogMenu(), PaneManager.MAKE_PANE);
						CcmClient.getPaneManager().getDialogMenu().add(importTitleMenu);
					} catch (MenuDoesNotExistException e) {
						threadErrorSupport.reportError(e);
					}
				}
				// The pane is filled before setClientObject registers listeners and sets the
				// title, and is then installed as the frame's content.
				makePane.populateDialog();
				makeFrame.setClientObject(selection);
				makeFrame.setContentPane(makePane);

				makesShowing.put(makeFrame, selection);
				makeFrame.addWindowListener(new WindowAdapter() {
					@Override
                    public void windowClosed(WindowEvent e) {
						// DO_NOTHING_ON_CLOSE means this fires only after the frame is disposed,
						// which drops it from makesShowing.
						makesShowing.remove(e.getWindow());
					}
				});
				frame.setVisible(true);
			}
		}

	}

	/**
	 * Container for Make dialog.
	 */
	private static class MakeFrame extends CcmFrame implements ClientObjectEventListener, ComponentListener {

		/**
		 * Null until setClientObject runs and again after cleanup; isDestroyed reads it.
		 */
		private ClientObject clientObject;
		private final MessageFormat titleFormatter;
		private final ErrorSupport errorSupport;

		public MakeFrame(ErrorSupport es) {
			super();
			this.errorSupport = es;
			String frameTitle = CcmClient.getBundleManager().getBundle(CcmMakeResourceBundle.class).getString("MakeTitle");

			titleFormatter = new MessageFormat(frameTitle);

			// Uses 550 by 600 and the preference keys that componentResized writes, so the frame
			// reopens at its last size.
			setSize(GuiTools.getValidatedSize(550, 600, "ccm.makedialog.window.width", "ccm.makedialog.window.height"));
			// The close button does nothing by itself; closing is left to other window listeners.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			GuiTools.setValidatedLocation(this, "ccm.makedialog.window.location.x", "ccm.makedialog.window.location.y");
			addComponentListener(this);
		}

		public void setClientObject(CcmSelection selection) {
			ClientVersionedMakefile makefile = (ClientVersionedMakefile) selection.getObject();
			// Passing the same makefile object again is a no-op, which avoids registering the
			// frame twice; a different one first unregisters the old.
			if (makefile != this.clientObject) {
				if (this.clientObject != null) {
					cleanup();
				}
				this.clientObject = makefile;
				setTitle();
				CcmClient.getEventHandler().addClientObjectEventListener(this);
				clientObject.addObjectUser(this); // add to user list.
				CcmClient.getEventHandler().addObjectToListener(this, clientObject); // add to listener.
			}
		}

		public void cleanup() {
			// Repeated calls are harmless, and the null left behind marks the frame as destroyed
			// so the next make builds a new one.
			if (this.clientObject != null) {
				CcmClient.getEventHandler().removeClientObjectEventListener(this);
				clientObject.removeObjectUser(this); // remove from user list.
				CcmClient.getEventHandler().removeObjectFromListener(this, clientObject); // remove from listener.
				clientObject = null;
			}
		}

		/**
		 * Set title with displayname.
		 */
		public void setTitle() {
			try {
				// The display name fills the MakeTitle pattern from the make resource bundle; if
				// getting it fails, the error is reported and the title stays unchanged.
				Object[] args = { clientObject.getDisplayName() };
				String newTitle = titleFormatter.format(args);
				String oldTitle = getTitle();
				setTitle(newTitle);
				// Lets listeners of this property follow the title change.
				firePropertyChange("WindowTitleProperty", oldTitle, newTitle);
			} catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}

		@Override
		public void updateData(CcmObjectEvent ev) throws ServerResourceException {
		}

		public void reportEvents(Collection<CcmObjectEvent> modelEvents) {
			for (CcmObjectEvent event : modelEvents) {
				// Events about objects this frame does not listen to are skipped.
				if (!CcmClient.getEventHandler().isObjectListener(event.getObjectID(), this)) continue;
				// A display name change retitles the frame and stops processing the batch; a
				// delete event disposes the frame, which also unregisters it.
				if (EventUtilities.hasAttributeChanged(event, "displayname")) {
					setTitle();
					break;
				} else if(event.isDeleteEvent()) { 
					dispose();
				}
			}			
		}

		@Override
		public void show() { 
			// Restores a minimized frame before showing it, so bringing it forward makes it
			// visible.
			setState(JFrame.NORMAL);
			super.show();
		}
		/**
		 * Returns true if destroyed.
		 * 
		 * @return true/false
		 */
		public boolean isDestroyed() {
			return clientObject == null;
		}

		@Override
		public void dispose() {
			// Listeners are removed before the window is released.
			cleanup();
			super.dispose();
		}

		public void componentResized(ComponentEvent e) {
			if (e.getSource() == this) {
				// Saved as whole-number strings, e.g. "550" and "600", and read back by the
				// constructor.
				CcmClient.setPreference("ccm.makedialog.window.width", Integer.toString((int) getSize().getWidth()));
				CcmClient.setPreference("ccm.makedialog.window.height", Integer.toString((int) getSize().getHeight()));
			}
		}

		public void componentMoved(ComponentEvent e) {
			if (e.getSource() == this) {
				// The saved position is read back by setValidatedLocation in the constructor.
				CcmClient.setPreference("ccm.makedialog.window.location.x", Integer.toString((int) getLocation().getX()));
				CcmClient.setPreference("ccm.makedialog.window.location.y", Integer.toString((int) getLocation().getY()));
			}
		}

		public void componentShown(ComponentEvent e) {
		}

		public void componentHidden(ComponentEvent e) {
		}
	}

	

}
