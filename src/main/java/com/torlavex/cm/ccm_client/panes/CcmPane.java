/*
 * Base for the client's panes: a JRootPane that routes errors to the message manager and an
 * optional status line, records the window it lives in, and shows a busy state by covering itself
 * with its glass pane. Busy requests go through PaneBusyIndicator, which registers the pane with
 * the pane manager. It then runs setWaitCursorAndSetFocus on the event dispatch thread to show or
 * hide the glass pane and to save or restore keyboard focus. When a window passed to
 * listenToWindow closes, the error listeners are removed and the cleanupPane hook runs.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.ContextMenuManager;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.SingletonMouseAdapter;
import com.torlavex.cm.ccm_client.util.indicators.AbstractBusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

@Version("%full_filespec: CcmPane.java,52:java:J#1 %")
public abstract class CcmPane extends JRootPane implements WindowListener {

  private static final long serialVersionUID = 1L;

  /**
   * Every pane except the one with identity "login" takes its action map and focused-ancestor
   * input map from GuiTools.
   */
  public CcmPane(String identity) {
		super();
		
		this.identity = identity;
	    errorSupport	= new ErrorSupport();
	    errorSupport.addErrorListener(CcmClient.getMessageManager());		
		if(!identity.equals("login")) {
			setActionMap(GuiTools.getActionMap());
			setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, GuiTools.getInputMap());
		}
	}
	
	public final JFrame getSelectionFrame() {
		return selectionFrame;
	}
	
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	
	public String getIdentity() {
		return identity;
	}
	
	public StatusLine getStatusLine() {
		return statusLine;
	}
	
	public ErrorSupport getErrorSupport() {
		return errorSupport;
	}

	/**
	 * Puts the keyboard focus into the pane. Panes whose main component should get it override
	 * this.
	 */
	public void setFocus() {
		requestFocusInWindow();
	}
	
	/**
	 * Replaces the status line registered as error listener, removing the previous one first so
	 * errors do not reach both.
	 */
	public final void setStatusLine( StatusLine statusLine) {
		if( getStatusLine() != null )
			errorSupport.removeErrorListener(getStatusLine());
		
		this.statusLine = statusLine;
		errorSupport.addErrorListener(statusLine);
	}

	/**
	 * Controls the appearance of the cursor when changing panes.
	 * @deprecated
	 */
	@Deprecated
	public void showWaitCursor(boolean showWaitCursor)
	{
	  getBusyIndicator().setBusy(showWaitCursor);
	}

	public BusyIndicator getBusyIndicator()
	{
	  return busyIndicator;
	}

	/**
	 * Asserts it runs on the event dispatch thread; PaneBusyIndicator.update makes sure of that by
	 * reposting itself.
	 */
	private void setWaitCursorAndSetFocus(boolean wait)
	{
	  GuiTools.assertEventDispatchThread();

		if (wait)
		{
		  // The glass pane covers the pane through JRootPane's own RootLayout. A subclass that
		  // replaced that layout therefore fails here rather than showing no busy state.
		  if (!(getLayout() instanceof RootLayout))
		    throw new RuntimeException(
		        getClass().getName() + " is overwriting the JRootPane's layout manager.  " +
        "Use getContentPane().setLayout() and getContentPane().add().");
      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      
			// The focus owner is saved only when the glass pane is not already shown. A repeated
			// busy call therefore cannot overwrite it with the glass pane itself.
			if (!getGlassPane().isVisible())
			{
			  component = manager.getFocusOwner();
				// The wait cursor covers the whole pane. The mouse adapter on the visible glass
				// pane takes mouse events before they reach the components beneath.
				getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				getGlassPane().addMouseListener(SingletonMouseAdapter.getInstance());
				getGlassPane().setVisible(true);
			}
			// Move focus to the glass pane so that subsequent keypresses will be eaten
			if (manager instanceof PaneManager.RestrictedKeyboardFocusManager)
			{
			  getGlassPane().requestFocusInWindow();
			  ((PaneManager.RestrictedKeyboardFocusManager)manager).disallowFocusTraversal(this);
			}
		}
		else
		{
			// Hiding the glass pane and re-allowing focus traversal end the busy state before
			// focus goes back to the saved component.
			getGlassPane().setVisible(false);
			KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			if (manager instanceof PaneManager.RestrictedKeyboardFocusManager)
        ((PaneManager.RestrictedKeyboardFocusManager)manager).allowFocusTraversal(this);
			if (component != null)
			{
			  // If the component has been disabled since we started waiting, move the focus to
			  // another component.  Otherwise, restore the focus.
			  if (!component.isEnabled())
			    manager.focusNextComponent(component);
			  else
			    component.requestFocusInWindow();
			}
		}
	}

	/**
	 * The new frame is titled frameTitle plus the CcmFrame suffix. It is not wired to this pane's
	 * window listener; listenToWindow does that.
	 */
	public JFrame showInFrame() {
		JFrame frame = new JFrame(frameTitle + CcmFrame.getTitleSuffix());
		frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		
		frame.getContentPane().add(this);
		
	    frame.pack();
	    frame.setVisible(true);
	    
	    return frame;
	}
	
	/**
	 * Shows the pane in a new frame placed over the frame that has the focus.
	 * @return the frame
	 */
	public JFrame showInFrameRelativeToFocusedFrame() {
		JFrame frame = new JFrame(frameTitle + CcmFrame.getTitleSuffix());
		frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());

		frame.getContentPane().add(this);

		frame.pack();
		// Unlike showInFrame, this centres the packed frame over the frame that currently has
		// focus.
		frame.setLocationRelativeTo(GuiTools.getFocusFrame());
		frame.setVisible(true);

		return frame;
	}

	public void setWindow(Window window) {
		this.windowOwner = window;
	}
	
	public Window getWindow() {
		return windowOwner;
	}
	
	/**
	 * Records the frame both as selection frame and as window owner, and subscribes to its events
	 * so that closing it triggers handleWindowClose.
	 */
	public void listenToWindow(JFrame frame) {
		this.selectionFrame = frame;
		
		frame.addWindowListener(this);
		setWindow(frame);
	}
	

//	----------------------------------------------------------------------------
	// INTERFACE - WindowListener	
//	----------------------------------------------------------------------------
	public void windowActivated(WindowEvent e) {
    // Hide any open context menu when the window gains focus.
    ContextMenuManager menuManager = CcmClient.getContextMenuManager();
    if( menuManager != null) {
      menuManager.hideContextMenu();
    }
  }
	public void windowClosed(WindowEvent e) {
		handleWindowClose(e);
	}
	/**
	 * On closing, cleanup runs only for windows for which CcmFrame.windowIgnoresClose returns
	 * true; for other windows it runs from windowClosed.
	 */
	public void windowClosing(WindowEvent e) {
    if (CcmFrame.windowIgnoresClose(e.getWindow()))
      handleWindowClose(e);
  }
  /**
   * Removes the error listeners added by the constructor and by setStatusLine, then calls the
   * subclass hook.
   */
  private void handleWindowClose(WindowEvent e)
  {
    errorSupport.removeErrorListener(CcmClient.getMessageManager());
    if (getStatusLine() != null)
      errorSupport.removeErrorListener(getStatusLine());
    cleanupPane();
  }
  public void cleanupPane() {}  // override when necessary

  public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}	
	public void windowIconified(WindowEvent windowEvent) {}	
	public void windowOpened(WindowEvent windowEvent) {}
	
	/**
	 * Created on first use and shared by all panes: a black one-pixel top line with a white
	 * one-pixel line just beneath it.
	 */
	public static Border getTopCcmPaneBorder()
  {
    if (topBorder == null)
    {
      topBorder = BorderFactory.createCompoundBorder(
          BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK),
          BorderFactory.createMatteBorder(1, 0, 0, 0, Color.WHITE));
    }
    return topBorder;
  }

	/**
	 * Each pane's ErrorSupport is created in the constructor with the message manager already
	 * listening.
	 */
	protected final ErrorSupport errorSupport;	

	private StatusLine statusLine;	
	private String identity;	
	private final BusyIndicator busyIndicator = new PaneBusyIndicator();

	private Window windowOwner;
	
	protected String frameTitle;
	protected JFrame selectionFrame;
	
	/**
	 * Focus owner saved when the glass pane went up and restored when it comes down; null if
	 * nothing had focus then.
	 */
	private Component component;

  private static Border topBorder;

	private class PaneBusyIndicator extends AbstractBusyIndicator
	{

    @Override
    protected void turnIndicatorOff()
    {
      // Turning off unregisters the pane from the pane manager before the glass pane comes down;
      // turning on registers it before the glass pane goes up.
      CcmClient.getPaneManager().unregisterBusyPane(CcmPane.this);
      update(false);
    }

    @Override
    protected void turnIndicatorOn()
    {
      CcmClient.getPaneManager().registerBusyPane(CcmPane.this);
      update(true);
    }

    private void update(final boolean isBusy)
    {
      // When called off the event dispatch thread, the method reposts itself with invokeLater and
      // returns, so the glass pane and focus are touched only on that thread.
      if (!SwingUtilities.isEventDispatchThread())
      {
        SwingUtilities.invokeLater(new Runnable() {
          public void run()
          {
            update(isBusy);
          }});
        return;
      }
      setWaitCursorAndSetFocus(isBusy);
    }
	  
	}
	
}
