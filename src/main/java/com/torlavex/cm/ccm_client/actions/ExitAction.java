/*
 * Handles closing the client. actionPerformed disposes a popup window, exits the process, or,
 * under client sharing, hides the user interface and releases the shared client. Both
 * exitApplication overloads end in the int version. That version saves preferences, stops sessions
 * and the task scheduler, notifies registered observers, and then calls System.exit. Other code
 * can register through getExitActionObservable to hear about the exit before the client shuts
 * down. In no-workbench mode the action takes its Close name and mnemonic.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.ClientConnectionHandler;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Observable;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

@Version(value = "%full_filespec: ExitAction.java,BJ#53:java:J#2 %")
public class ExitAction extends CcmActionNoSelectionListeners
{
  private static final long serialVersionUID = 1L;

  private final transient Observable exitObservers;

  public ExitAction()
  {
    super(true);

    // java.util.Observable notifies only when its changed flag is set, so setChanged runs first on
    // every notify; without it the notifyObservers call in exitApplication would reach no
    // observer.
    exitObservers = new Observable()
    {
      @Override
      public void notifyObservers(final Object arg)
      {
        setChanged();
        super.notifyObservers(arg);
      }
    };

    if (CcmClient.inNoDWBMode())
    {
      // Uses the values that readBundleData stores under CloseName and CloseMnemonic.
      putValue(Action.NAME, getValue("CloseName"));
      putValue("MNEMONIC", getValue("CloseMnemonic"));
    }
  }

  /**
   * Returns the Observable object that can be passed other objects that would like the ability to be notified when
   * this action is called.
   *
   * @return the Observable object that can be passed other objects
   */
  public Observable getExitActionObservable()
  {
    return exitObservers;
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    GuiTools.assertEventDispatchThread();

    // If the event is coming from any component of a popup, we want to dispose of the popup.
    if (e.getSource() instanceof JComponent)
    {
      final Container parent = SwingUtilities.getAncestorOfClass(Window.class, (JComponent)e.getSource());
      // A source inside any window other than the workbench, unless it is a button, only closes
      // that window and stops here.
      if ((parent != null) && !(e.getSource() instanceof JButton) && !(parent instanceof DeveloperWorkbench))
      {
        ((Window)parent).dispose();
        return;
      }
    }

    // Exits outright before login completes, when Shift is held (the modifier mask contains
    // SHIFT_MASK), or when client sharing is off; otherwise the shared client is released instead.
    if (!CcmClient.isLoginComplete() || ((e.getModifiers() & ActionEvent.SHIFT_MASK) == ActionEvent.SHIFT_MASK) ||
        !CcmClient.isUsingClientSharing())
    {
      exitApplication(0); // obviously, exit the application and return successfully
    }
    else
    {
      PaneManager paneManager = CcmClient.getPaneManager();
      if (paneManager != null)
      {
        paneManager.setVisible(false);
      }
      final SharedClientInfo sci = CcmClient.getSharedClientInfo();
      if (sci != null)
      {
        // A successful release clears the shared info and leaves the process running with the
        // panes hidden; a failed one falls back to a full exit. With no shared info, the panes are
        // only hidden.
        if (SharedClientManager.getInstance().releaseClient(sci))
        {
          CcmClient.clearSharedClientInfo();
        }
        else
        {
          exitApplication(0);
        }
      }
    }
  }

  public final void exitApplication(final int statusCode, final Throwable throwable)
  {
    // With a shared client passer present, the cause is wrapped in a CcmException, using the
    // throwable's message or its toString when the message is null, and handed over before
    // exiting; throwable must then be non-null. A RemoteException from that hand-off does not stop
    // the exit.
    if (CcmClient.getSharedClientPasser() != null)
    {
      CcmException exception;
      if (throwable instanceof CcmException)
      {
        exception = (CcmException)throwable;
      }
      else
      {
        String message = throwable.getMessage();
        if (message == null)
        {
          message = throwable.toString();
        }

        final CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] {message}, null, null);
        exception = new CcmException(error);
      }

      try
      {
        CcmClient.getSharedClientPasser().setException(exception);
      }
      catch (final RemoteException e)
      {
        // if calling setException() fails, just exit
      }
    }

    exitApplication(statusCode);
  }

  public void exitApplication(final int statusCode)
  {
    GuiTools.assertEventDispatchThread();

    // Auto-reconnect is turned off before anything is shut down.
    ClientConnectionHandler.disableAutoReconnect();

    // A failure while saving work pane preferences is reported, and the exit goes on.
    try
    {
      final PaneManager paneManager = CcmClient.getPaneManager();
      if (paneManager != null)
      {
        paneManager.hideAllDialogs();

        final WorkPane workPane = (WorkPane)paneManager.getPane(PaneManager.WORK_PANE);
        workPane.saveUserPreferences();
      }
    }
    catch (final PaneDoesNotExistException e)
    {
      this.errorSupport.reportError(e);
    }
    catch (final CcmException e)
    {
      this.errorSupport.reportError(e);
    }

    try
    {
      CcmClient.saveUserPreferences();
    }
    catch (final CcmFileException e)
    {
      this.errorSupport.reportError(e);
    }
    CcmClient.stopCLISession();
    CcmClient.getTaskScheduler().handleShutdown();
    // let the rest of the app know that we're about to exit
    exitObservers.notifyObservers();
    CcmClient.shutdownClient();
    // Loggers are flushed just before System.exit so that messages written during shutdown are
    // kept.
    LogUtils.flushLoggers();
    System.exit(statusCode);
  }

  @Override
  public void readBundleData()
  {
    putValue("CloseName", this.resourceBundle.getString("CloseName"));
    // The mnemonic is read with getObject, so whatever object the bundle holds is stored, not only
    // a string.
    putValue("CloseMnemonic", this.resourceBundle.getObject("CloseMnemonic"));
    super.readBundleData();
  }

  @Override
  public boolean isOperationalInOS()
  {
    // Reports the action as operational unless the mrj.version system property is set.
    if (System.getProperty("mrj.version") == null)
    {
      return true;
    }
    return false; // don't get enabled or disabled on Macs
  }
}
