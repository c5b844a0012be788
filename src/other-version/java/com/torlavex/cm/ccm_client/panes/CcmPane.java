/*
 * Base class for the client's top-level panes, each a JRootPane that can be shown in its own
 * JFrame and listen to that frame's window events. Each pane owns an ErrorSupport that reports to
 * the client message manager and, once set, to a status line; on window close these listeners are
 * removed and the cleanupPane hook runs. The PaneBusyIndicator registers the pane as busy with the
 * pane manager and, on the event dispatch thread, shows a wait-cursor glass pane that intercepts
 * mouse input and limits keyboard focus. When the indicator is turned off, the glass pane is
 * hidden and focus returns to its earlier owner.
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
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * This abstract class defines methods and data members common to all top level
 * panes.
 */
@Version("%full_filespec: CcmPane.java,53:java:J#1 %")
public abstract class CcmPane extends JRootPane implements WindowListener
{
  /**
   * Version ID for serialized form.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Shared by all panes and created lazily by getTopCcmPaneBorder.
   */
  private static Border topBorder = null;

  protected final ErrorSupport errorSupport;

  private StatusLine statusLine;
  private String identity;
  
  private final BusyIndicator busyIndicator = new PaneBusyIndicator();
  
  private Window windowOwner;
  
	protected String frameTitle;
	
	protected JFrame selectionFrame;

  /**
   * Focus owner saved when the busy glass pane appears, so focus can return to it once the pane is
   * no longer busy.
   */
  private Component component;

  /**
   * identity must be non-null, because it is compared with "login" through equals.
   */
  public CcmPane(String identity)
	{
    this.identity = identity;

    errorSupport = new ErrorSupport();
    errorSupport.addErrorListener(CcmClient.getMessageManager());

    // ActionMap and InputMap stay disabled during session login
    if(!identity.equals("login")) {
      setActionMap(GuiTools.getActionMap());
      setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, GuiTools.getInputMap());
    }
  }

 public final JFrame getSelectionFrame()
  {
    return selectionFrame;
  }

  public void setIdentity(String identity)
  {
    this.identity = identity;
  }

  public String getIdentity()
  {
    return this.identity;
  }

  public StatusLine getStatusLine()
  {
    return this.statusLine;
  }

  public ErrorSupport getErrorSupport()
  {
    return this.errorSupport;
  }

  /**
   * Moves error reporting to the new status line: the previous one stops receiving errors before
   * the new one is added.
   */
  public final void setStatusLine(StatusLine statusLine)
  {
    if (getStatusLine() != null) {
      errorSupport.removeErrorListener(getStatusLine());
    }
    this.statusLine = statusLine;
    errorSupport.addErrorListener(statusLine);
  }
  
  /**
   * @deprecated, use getBusyIndicator().setBusy(boolean) instead.
   */
  @Deprecated
	public void showWaitCursor(boolean showIt)
  {
    getBusyIndicator().setBusy(showIt);
  }

  public BusyIndicator getBusyIndicator()
  {
    return this.busyIndicator;
  }

  /**
   * Must run on the event dispatch thread; PaneBusyIndicator.update makes sure of this.
   */
  private void setWaitCursorAndSetFocus(boolean turnOn)
  {
    GuiTools.assertEventDispatchThread();
    
    if (turnOn) 
    {
    	// The glass pane handling relies on JRootPane's own RootLayout, so a subclass that
    	// replaced the root pane's layout fails here.
    	if( !(this.getLayout() instanceof RootLayout) )
    	{
        throw new RuntimeException(this.getClass().getName() + " is overwriting the JRootPane's layout manager.  " +
        		"Use getContentPane().setLayout() and getContentPane().add().");
    	}
    	
      KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      // The focus owner is captured only when the glass pane first appears; a repeat call while it
      // is visible would find the glass pane itself as focus owner.
      if (!getGlassPane().isVisible())
      {
        component = fm.getFocusOwner();
        getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getGlassPane().addMouseListener(SingletonMouseAdapter.getInstance());
        getGlassPane().setVisible(true);
      }
      // Focus moves to the glass pane so keystrokes stop reaching the pane's components, and the
      // restricted focus manager blocks traversal within this pane.
      if( fm instanceof PaneManager.RestrictedKeyboardFocusManager )
      {
        getGlassPane().requestFocusInWindow();       
        PaneManager.RestrictedKeyboardFocusManager rkfm = (PaneManager.RestrictedKeyboardFocusManager)fm;
        rkfm.disallowFocusTraversal(this);
      }
    }
    else 
    {
      getGlassPane().setVisible(false);
    	KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    	if( fm instanceof PaneManager.RestrictedKeyboardFocusManager )
    	{
        PaneManager.RestrictedKeyboardFocusManager rkfm = (PaneManager.RestrictedKeyboardFocusManager)fm;
        rkfm.allowFocusTraversal(this);
      }
    	// If the saved component was disabled while busy, focus goes to the component after it
    	// instead.
    	if (component != null)
    	{
    		if (!component.isEnabled())
          fm.focusNextComponent(component);
    		else
          component.requestFocusInWindow(); 
    	}
    }
  }

	/**
	 * Unlike showInFrame, this centers the new frame over the currently focused frame; neither
	 * method registers the pane for window events, which is what listenToWindow does.
	 */
	public JFrame showInFrameRelativeToFocusedFrame() {
		final JFrame frame = new JFrame(frameTitle + CcmFrame.getTitleSuffix());
		
		frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		frame.getContentPane().add(this);
		frame.pack();
		
		frame.setLocationRelativeTo(GuiTools.getFocusFrame() );

		frame.setVisible(true);

    return frame;
	
	}
	
	public JFrame showInFrame() {
		final JFrame frame = new JFrame(frameTitle + CcmFrame.getTitleSuffix());
		
		frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		frame.getContentPane().add(this);
		frame.pack();
		
		frame.setVisible(true);

    return frame;
	
	}
  public void setWindow(Window window)
  {
    this.windowOwner = window;
  }

  public Window getWindow()
  {
    return this.windowOwner;
  }

	/**
	 * Records the frame as both selection frame and owning window and subscribes to its events,
	 * which lead to handleWindowClose.
	 */
	public void listenToWindow(JFrame frame) {
    this.selectionFrame = frame;
		frame.addWindowListener(this);
    setWindow(frame);
	}

	/**
	 * Any context menu still open is hidden when the frame becomes active.
	 */
	public void windowActivated(final WindowEvent e) {
	  ContextMenuManager contextMenuManager = CcmClient.getContextMenuManager(); 
	  if (contextMenuManager != null) {
	    contextMenuManager.hideContextMenu();
	  }
	}

	public void windowClosed(final WindowEvent e)
  {
    handleWindowClose(e);
	}

  /**
   * Closing triggers cleanup only for windows that CcmFrame.windowIgnoresClose reports true for;
   * for other windows cleanup waits for windowClosed.
   */
  public void windowClosing(final WindowEvent e)
  {
    if (CcmFrame.windowIgnoresClose(e.getWindow()))
    	handleWindowClose(e);
  }

	public void windowDeactivated(final WindowEvent e) {
	}

	public void windowDeiconified(final WindowEvent e) {
	}

	public void windowIconified(final WindowEvent e) {
	}

	public void windowOpened(final WindowEvent e) {
	}

  /**
   * Removes the error listeners added in the constructor and setStatusLine, then runs the subclass
   * hook.
   */
  private void handleWindowClose(final WindowEvent e)
  {
    errorSupport.removeErrorListener(CcmClient.getMessageManager());
    if (getStatusLine() != null)
    {
      errorSupport.removeErrorListener(getStatusLine());
    }
    cleanupPane();
  }

  public void cleanupPane()
  {
    //subclasses may override
  }

	/**
	 * A two-pixel top edge, a black line outside a white line, created once and reused.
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
   * Links the generic busy indicator to this pane: registration with the pane manager happens on
   * the caller's thread, the glass pane change on the event dispatch thread.
   */
  private class PaneBusyIndicator extends AbstractBusyIndicator
  {   
    protected void turnIndicatorOff()
    {
      CcmClient.getPaneManager().unregisterBusyPane(CcmPane.this);
      update(false);
    }

    protected void turnIndicatorOn()
    {
      CcmClient.getPaneManager().registerBusyPane(CcmPane.this);
      update(true);
    }
    
    private void update(final boolean value)
    {
      // Off the event dispatch thread the update is reposted with invokeLater and this call
      // returns at once, so the cursor changes after the busy registration.
      if( ! SwingUtilities.isEventDispatchThread() )
      {
        SwingUtilities.invokeLater(new Runnable(){
          public void run(){ PaneBusyIndicator.this.update(value); }
        });
        return;
      }
      setWaitCursorAndSetFocus(value);
    }

  }
}
