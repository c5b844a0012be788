/*
 * Base frame for the client's windows. It titles itself with the database and product name, tracks
 * the CcmPane in its content area, and wires in drag, window and keyboard handling. The static
 * initializer loads a native helper library on Windows, which forceForegroundWindow calls through
 * a native method. The constructor joins any existing drop target as a listener, or installs its
 * own target that rejects drags, and binds Ctrl+N to the create-task action. Showing the frame
 * registers it with RequestSessionSupport. Closing clears the tracked pane and, unless the frame
 * ignores close, calls cleanupFrame so subclasses can release resources.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.CreateTaskAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.remote.RequestSessionSupport;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

@Version("%full_filespec: CcmFrame.java,26:java:J#1 %")
public class CcmFrame extends GuiTools.SizeRestrictableFrame 
                      implements DropTargetListener, WindowListener {

    private static final long serialVersionUID = 1L;
    
    static {
    	// Runs once when the class is loaded. A missing library is reported as a
    	// resource-not-found error naming its path rather than failing class initialization.
    	// forceForegroundWindow then swallows the resulting link error.
    	if (StartClient.isOSWindows()) {
			String sep = System.getProperty("file.separator");
			// The library is expected in bin under the client home, with its path built using the
			// platform's file separator.
			String dllPath = CcmClient.getCcmHome() + sep + "bin" + sep
	            + "CMWinUtils.dll";
			try {				
				System.load(dllPath);
			} catch (UnsatisfiedLinkError ule) {
				CcmError err = new CcmError(CcmClientErrorDef.RESOURCE_NOT_FOUND,
						null, new String[]{dllPath}, null);
				CcmClient.getMessageManager().reportError(
						new CcmFileException(err));
			}
		}
    }
    
    /**
     * True when this frame installed its own drop target, either because none existed or because
     * the existing one already had a listener. In that case every drag and drop on the frame is
     * rejected.
     */
    private boolean maintainingOwnDropTarget;
    /**
     * Kept in step with the content panel by MyPanel's add and remove overrides.
     */
    private CcmPane ccmPane;
    
    public CcmFrame(String title) throws HeadlessException {
    // setTitle appends the database name and product name to the title.
    	setTitle(title);
        setIconImages(IconManager.getInstance().getSynergyFrameIcons());
        addWindowListener(this);
        // A DropTarget accepts only one listener, so TooManyListenersException means the existing
        // target is already taken.
        DropTarget dt = getDropTarget();
        if (dt != null) {
            try {
                dt.addDropTargetListener(this);
            } catch (TooManyListenersException e) {
                // Creating a DropTarget on the frame installs it there in place of the old one,
                // with this frame as listener and no accepted actions.
                new DropTarget(this, DnDConstants.ACTION_NONE, this);
                maintainingOwnDropTarget = true;
            }
        } else {
            new DropTarget(this, DnDConstants.ACTION_NONE, this);
            maintainingOwnDropTarget = true;
        }

        try {
            // Ctrl+N runs the create-task action whenever focus is anywhere in this window. If the
            // action is not registered, the failure is only logged.
            getRootPane().registerKeyboardAction(
                    CcmActionSet.getAction(CreateTaskAction.class),
                    KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        } catch (UnknownActionException e) {
            Logger.getLogger(this.getClass().getName()).log(Level.INFO,
                    "Error while adding accelerators to invoke the create task dialog", e);
        }
        
        
    }

    public CcmFrame() {
        this("");
    }

    /** @see java.awt.Window#setVisible(boolean) */
    public void setVisible(boolean b) {
        // Only showing the frame registers it with RequestSessionSupport; hiding is passed
        // straight to the superclass.
        if (b) {
            RequestSessionSupport.getInstance().addWindow(this);
            // restore an iconified frame before making it visible
            if (getState() == Frame.ICONIFIED)
                setState(Frame.NORMAL);
        }

        super.setVisible(b);
    }

    /**
     * The database name is appended to the frame title.
     * 
     * @see java.awt.Frame#setTitle(java.lang.String)
     */
    public void setTitle(String aTitle) {
        // Example, with a separator of " - ", database db1 and product P, the suffix is " - db1 -
        // P". An empty title becomes "db1 - P" once the first separator is removed, and "Main"
        // becomes "Main - db1 - P". A title that already ends with the suffix is kept as is, so
        // repeated calls do not stack it.
        if (aTitle.length() == 0) {
            super.setTitle(getTitleSuffix().replaceFirst(
                    GuiTools.getLabel("SeparatorForTitle"), ""));
        } else if (!aTitle.endsWith(getTitleSuffix())) {
            super.setTitle(aTitle + getTitleSuffix());
        } else {
            super.setTitle(aTitle);
        }
    }
    
    /**
     * Recomputed on every call, so it follows the current database. If the database cache throws,
     * both the name and its trailing separator are dropped, leaving only the separator and product
     * name.
     */
    public static String getTitleSuffix() {
        String dbName = "";
        try {
            dbName = CcmClient.getDBCache().getDatabaseName()
                    + GuiTools.getLabel("SeparatorForTitle");
        } catch (CcmException e) {
            // database name not available; leave it out of the title
            dbName = "";
        }
    	return GuiTools.getLabel("SeparatorForTitle") + dbName + CcmBranding.getProductName();
    }

    /** @see java.awt.Window#show() */
    public void show() {
        RequestSessionSupport.getInstance().addWindow(this);
        super.show();
        forceForegroundWindow(this.getClass().getName(), getTitle());
    }

    /**
     * @see javax.swing.JFrame#createRootPane()
     */
    protected JRootPane createRootPane() {
        // Swing calls this while the frame is being built, so every CcmFrame's content pane is a
        // MyPanel with the null-to-CENTER layout.
        return new MyRootPane();
    }

    private class MyRootPane extends JRootPane {

        private static final long serialVersionUID = 1L;

        /**
         * @see javax.swing.JRootPane#createContentPane()
         */
        protected Container createContentPane() {
            JComponent c = new MyPanel();
            // Named after the root pane's name plus a .contentPane suffix.
            c.setName(this.getName() + ".contentPane");
            c.setLayout(new DefaultCenterBorderLayout());
            return c;
        }

        private class MyPanel extends JPanel {
            private static final long serialVersionUID = 1L;

            protected void addImpl(Component comp, Object constraints,
                    int index) {
                // Every Container add method goes through addImpl, so any CcmPane added here
                // becomes the tracked pane, and the most recent one wins.
                if (comp instanceof CcmPane) {
                    ccmPane = (CcmPane) comp;
                }
                super.addImpl(comp, constraints, index);
            }

            /**
             * Clears the tracked pane only if the component at that index is a CcmPane; removeAll
             * clears it unconditionally.
             */
            public void remove(int index) {
                if (getComponent(index) instanceof CcmPane) {
                    ccmPane = null;
                }
                super.remove(index);
            }

            public void removeAll() {
                ccmPane = null;
                super.removeAll();
            }

        }

    }

    private final static class DefaultCenterBorderLayout extends BorderLayout {

        private static final long serialVersionUID = 1L;

        /**
         * A null constraint is passed to BorderLayout as CENTER.
         */
        public void addLayoutComponent(Component comp, Object constraints) {
            super.addLayoutComponent(comp, constraints == null ? CENTER
                    : constraints);
        }

    }

    /**
     * Dragging over an inactive frame raises and focuses it. The drag is rejected only when this
     * frame owns its drop target; otherwise this listener leaves it alone.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        if (!isActive()) {
            toFront();
            requestFocus();
        }
        if (maintainingOwnDropTarget) {
            dtde.rejectDrag();
        }
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
        if (!isActive()) {
            toFront();
            requestFocus();
        }
        if (maintainingOwnDropTarget) {
            dtde.rejectDrag();
        }
    }

    /**
     * Rejected only under the frame's own drop target; otherwise this listener does nothing with
     * the drop.
     */
    public void drop(DropTargetDropEvent dtde) {
        if (maintainingOwnDropTarget) {
            dtde.rejectDrop();
        }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        if (maintainingOwnDropTarget) {
            dtde.rejectDrag();
        }
    }


    public static boolean windowIgnoresClose(Window w) {
        //Check if the window is a JFrame - if so, check whether its default close operation
        // has been set to DO_NOTHING_ON_CLOSE
        if (w instanceof JFrame) {
            return (((JFrame)w).getDefaultCloseOperation() == WindowConstants.DO_NOTHING_ON_CLOSE);
        }
        // Windows that are not JFrames always count as ignoring close.
        return true;
    }

    /**
     * Called when the frame is closed; subclasses override this to release
     * their resources.
     */
    protected void cleanupFrame() {}
    
    public void windowActivated(WindowEvent arg0) {
    	// Activating a frame hides any context menu the manager may still show; the manager itself
    	// may be null.
    	ContextMenuManager cmm = CcmClient.getContextMenuManager();
        if (cmm != null) {
        	cmm.hideContextMenu();
        }
    }
    
    /**
     * Reached when the frame is disposed while this listener is still attached. That happens after
     * a close the frame ignored, or after a direct dispose.
     */
    public void windowClosed(WindowEvent e) {
        e.getWindow().removeWindowListener(this);
        cleanupFrame();
    }
    
    public void windowClosing(WindowEvent e) {
        // The pane's content is cleared on every close attempt, even when the frame then ignores
        // the close.
        if (ccmPane != null) {
            ccmPane.getContentPane().removeAll();
        }
        // When the frame really closes, detaching the listener here means windowClosed does not
        // call cleanupFrame a second time.
        if (!windowIgnoresClose(e.getWindow())) {
            e.getWindow().removeWindowListener(this);
            cleanupFrame();
        }
    }
    
    public void windowDeactivated(WindowEvent arg0) {
    }

    public void windowDeiconified(WindowEvent arg0) {
    }

    public void windowIconified(WindowEvent arg0) {
    }

    public void windowOpened(WindowEvent arg0) {
    }

    /**
     * Brings the named window to the foreground on Windows.
     */
    @Deprecated
    public static void forceForegroundWindow(String clazz, String ttl) {
    	
        // The native call is attempted only on Windows, and a missing library is swallowed.
        if (StartClient.isOSWindows()) {
            String c = System.getProperty("java.vm.vendor");
            String clssName = clazz;
            // When the VM vendor string does not match the pattern's prefix, a fixed AWT frame
            // class name replaces the Java class name.
            if (!Pattern.matches("Sun.*", c)) {
                clssName = "SunAwtFrame";
            }
            try {
                ForceForegroundWindow(clssName, ttl );
            } catch (UnsatisfiedLinkError ule) {
                // silently swallow
            }
        }
    }

    // implemented in CMWinUtils.dll
    private native static void ForceForegroundWindow(String className,
            String frameName);

}
