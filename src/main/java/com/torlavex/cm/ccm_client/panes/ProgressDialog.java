package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.ProcessActivityIndicator;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Dialog that displays progress information to the user.
 * Include the message for what is happening, the text for where have we made progress
 * and a progress bar.
 */
@Version("%full_filespec: ProgressDialog.java,25:java:J#1 %")
public class ProgressDialog implements ProgressListener, ActionListener
{
	/**
	 * Values returned by showDialog. returnValue starts as OPERATION_COMPLETE and becomes
	 * OPERATION_CANCELED only after a stop request succeeds.
	 */
	public final static int OPERATION_CANCELED = 1;
	public final static int OPERATION_COMPLETE = 2;

	/** Contains modal progress dialog. */
	private Window progressDialog;

	/** The text above the progress bar that explains what is happening, such as "importing file" */
	private final JLabel operationText = new JLabel();

	/** The text the progress bar that explains where in the operation we are.
	 * such as "reading attribute values" */
	private final JLabel progressText = new JLabel();

	/** Progress indication component. */
	protected ProcessActivityIndicator progressIndicator = new ProcessActivityIndicator();

	/** Progress bar, set only for progressive activity. */
	private JProgressBar progressBar;

	/** After the dialog has been finished, an indication of how the operation was completed:
	 * (OPERATION_CANCELED, OPERATION_COMPLETED)
	 */
	private int returnValue = OPERATION_COMPLETE;

	/** The command that is being done that can be stopped or <code>null</code>
	 * if this command is not stoppable. */
	private Stoppable commandToStop;

	/** Creates the dialog. */
	public ProgressDialog()
	{
        this(CcmClient.inNoDWBMode() ? null : GuiTools.getFocusFrame());
	}

	/** Creates the dialog. */
	public ProgressDialog(Dialog owner)
	{
		// A null owner is expected only in noDWB mode. With no owner the window is a non-modal
		// ProgressJFrame; with an owner it is a modal ProgressJDialog, so setVisible blocks inside
		// showDialog.
		assert owner != null || CcmClient.inNoDWBMode() : "ProgressDialog(Dialog) called providing null as parent which should only happen when in noDWB mode.";
		if (owner == null)
		{
			progressDialog = new ProgressJFrame(GuiTools.getLabel("ProgressDialogTitle"));
			((JFrame) progressDialog).getContentPane().add(build());
		}
		else
		{
			progressDialog = new ProgressJDialog(owner, GuiTools.getLabel("ProgressDialogTitle"), true);
			((JDialog) progressDialog).getContentPane().add(build());
		}
		// Closing the window only asks the command to stop. Both window classes use
		// DO_NOTHING_ON_CLOSE, so the window stays up until dispose is called.
		progressDialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				stopCommand();
			}
		});
	}

	/** Creates the dialog. */
	public ProgressDialog(Frame owner)
	{
		assert owner != null || CcmClient.inNoDWBMode() : "ProgressDialog(Frame) called providing null as parent which should only happen when in noDWB mode.";
		if (owner == null)
		{
			progressDialog = new ProgressJFrame(GuiTools.getLabel("ProgressDialogTitle"));
			((JFrame) progressDialog).getContentPane().add(build());
		}
		else
		{
			progressDialog = new ProgressJDialog(owner, GuiTools.getLabel("ProgressDialogTitle"), true);
			((JDialog) progressDialog).getContentPane().add(build());
		}
		progressDialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				stopCommand();
			}
		});
	}

	/** Construct and lay out the components */
	final protected JPanel build()
	{
		// Three rows of equal height, with 5 pixel gaps: operation text, progress indicator, then
		// progress text.
		JPanel panel = new JPanel(new GridLayout(3, 1, 5, 5));
		panel.add(operationText);
		progressIndicator.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		panel.add(progressIndicator);
		panel.add(progressText);
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		return panel;
	}

	/** Brings up the dialog and returns after it has been dismissed. */
	public int showDialog(final Runnable callback, boolean progressive)
	{
		if (progressive)
		{
			// Only progressive mode keeps a progress bar. progressUpdate ignores events while
			// progressBar is null.
			progressBar = progressIndicator.startProgressiveActivity(this);
		}
		else
		{
			progressIndicator.startContinousActivity(this);
		}
		progressDialog.pack();

		// Centres over the owner. A ProgressJFrame has no owner, so it is centred on the screen.
		progressDialog.setLocationRelativeTo(progressDialog.getOwner());

		// The callback is run on its own thread once the dialog has become visible.
		if (callback != null)
		{
			// For a modal dialog, setVisible(true) below does not return until the dialog closes.
			// The callback therefore has to be started first, and it waits until the window is
			// showing.
			new Thread()
			{
				public void run()
				{
					while (!progressDialog.isVisible())
						/* spin wait*/;
					callback.run();
				}
			}.start();
		}
		// Blocks for a modal ProgressJDialog until the window is disposed. returnValue is read
		// only after that.
		progressDialog.setVisible(true);
		return returnValue;
	}

	/** Brings up the dialog and returns after it has been dismissed.
	 * Can be called being initiated from the Swing event dispatch thread.
	 */
	public int showDialog(final Runnable callback)
	{
		// Defaults to a progressive progress bar.
		return showDialog(callback, true);
	}

	/** Brings up the dialog and returns after it has been dismissed.
	 * Can be called being initiated from the Swing event dispatch thread.
	 */
	public int showDialog(boolean progressive)
	{
		return showDialog(null, progressive);
	}

	/** Brings up the dialog and returns after it has been dismissed.
	 * Can be called being initiated from the Swing event dispatch thread.
	 */
	public int showDialog()
	{
		return showDialog(true);
	}

	public Window getDialog()
	{
		return progressDialog;
	}

	public boolean isVisible()
	{
		return progressDialog.isVisible();
	}

	/** Dispose the dialog. */
	public void dispose()
	{
		progressDialog.dispose();
	}

	/**
	 * May be called from any thread. The bar and text are updated later on the event dispatch
	 * thread.
	 */
	public void progressUpdate(final ProgressEvent progress)
	{
		// If progress bar is not being used, ignore the progress events.
		if (progressBar != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					progressBar.setValue(progress.getPercentComplete());
					progressText.setText(progress.getMessage());
				}
			});
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		stopCommand();
	}

	public void setOperationText(final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				operationText.setText(text);
				// Re-packs so the window resizes to fit the new operation text.
				getDialog().pack();
			}
		});
	}

	public void setProgressText(final String text)
	{
		// On the event dispatch thread the text is set at once. From other threads the change is
		// posted.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					progressText.setText(text);
				}
			});
		}
		else
		{
			progressText.setText(text);
		}
	}

	/** Add a cancel button that will stop the command. */
	public void setCommandToStop(Stoppable commandToStop)
	{
		this.commandToStop = commandToStop;
		// Enables the indicator's stop control. Without a Stoppable, stopCommand does nothing.
		progressIndicator.setStoppable(true);
	}

	protected void stopCommand()
	{
		// With no command set, closing the window or pressing stop has no effect.
		if (commandToStop != null)
		{
			operationText.setText(GuiTools.getNotification("AttemptingToStopOperation"));
			// stop() runs in doInBackground, so a slow stop does not hold up the caller. Failures
			// are reported from done().
			new TempCcmSwingWorker<CcmException>()
			{

				public CcmException doInBackground()
				{
					try
					{
						commandToStop.stop();
						// Set only when stop() returns without an exception. showDialog then
						// returns OPERATION_CANCELED.
						returnValue = OPERATION_CANCELED;
						return null;
					}
					catch (CcmException e)
					{
						// The exception is returned rather than thrown, so done() can show it and
						// report it.
						return e;
					}
				}

				public void done()
				{
					CcmException ex = get();
					if (ex != null)
					{
						operationText.setText(GuiTools.getNotification("UnableToStopOperation"));
						CcmClient.getMessageManager().reportError(ex);
					}
				}
			}.execute();
		}
	}

	/**
	 * Create a ProgressDialog, using the parent component to obtain a parent frame
	 * about which the new dialog will be centered.
	 *
	 * @param parentComponent
	 */
	public static ProgressDialog create(Component parentComponent)
	{
		Frame parentFrame = null;

		if (parentComponent == null)
		{
			return new ProgressDialog();
		}

		// Try to find the ancestor of the component that is a Frame. That will become
		// the owner of the new dialog.
		parentFrame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parentComponent);
		// If the component has no Frame ancestor, parentFrame is null. create(Window) then builds
		// an ownerless dialog, which the constructor's assertion allows only in noDWB mode.
		return create(parentFrame);
	}

	public static ProgressDialog create(Window owner)
	{
		ProgressDialog result = null;

		// If the owner is a dialog then use the owner.
		if (owner == null || owner instanceof Dialog)
		{
			// A null owner also takes this path. Casting null to Dialog is legal.
			result = new ProgressDialog((Dialog) owner);
		}
		// If the owner is a frame use the owner
		else if (owner instanceof Frame)
		{
			result = new ProgressDialog((Frame) owner);
		}
		else
		{
			// Any other kind of Window, such as a plain Window, is rejected.
			throw new IllegalArgumentException("Value of owner was neither a Dialog nor a Frame.");
		}

		return result;
	}

	/**
	 * Subclass of Dialog that changes its size to stay at the height
	 * necessary to hold its components.	S0 the vertical progress bar can be changed
	 * with no collateral change in the height of the main dialog
	 */
	public static class ProgressJDialog extends JDialog
	{
		private static final long serialVersionUID = 1L;

		public ProgressJDialog(Dialog owner, String title, boolean modal)

		{
			super(owner, title, modal);
			// The close box does nothing by itself. The window listener added by ProgressDialog
			// calls stopCommand instead.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			addComponentListener(
			new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					// Whenever the user changes the size, the height snaps back to the preferred
					// height.
					packHeight();
				}
			});
		}

		public ProgressJDialog(Frame owner, String title, boolean modal)

		{
			super(owner, title, modal);
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			addComponentListener(
			new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					packHeight();
				}
			});
		}

		/** Force the Dialog to pack to its current height if the height has been changed
		 * by the width packing. */
		public void packHeight()
		{
			Dimension size = getSize();

			// Get preferred dimension. This is the size that the main panel would like to be in.
			// If we pack to this size, then the width is most likely too wide.
			// So put this value back into the main size dimension.
			Dimension prefSize = getPreferredSize();
			// Keeps the current width and takes only the preferred height. For example, a 600x300
			// window with a preferred size of 450x120 becomes 600x120.
			size.setSize(size.getWidth(), prefSize.getHeight());
			setSize(size);
		}

	}

	/** Since this method is defined in the parent, but is not used on this class.	 */
	public void close()
	{

	}

	/**
	 * Subclass of Frame that changes its size to stay at the height
	 * necessary to hold its components.	S0 the vertical progress bar can be changed
	 * with no collateral change in the height of the main dialog
	 */
	public static class ProgressJFrame extends CcmFrame
	{
		private static final long serialVersionUID = 1L;

		public ProgressJFrame(String title)
		{
			super(title);
			// Same close behaviour as ProgressJDialog, so closing goes through stopCommand.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			addComponentListener(
			new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					packHeight();
				}
			});
		}

		/** Force the Frame to pack to its current height if the height has been changed
		 * by the width packing. */
		public void packHeight()
		{
			Dimension size = getSize();

			// Get preferred dimension. This is the size that the main panel would like to be in.
			// If we pack to this size, then the width is most likely too wide.
			// So put this value back into the main size dimension.
			Dimension prefSize = getPreferredSize();
			size.setSize(size.getWidth(), prefSize.getHeight());
			setSize(size);
		}

	}

	/**
	 * Reports the error and closes the window. A blocked showDialog then returns whatever
	 * returnValue currently holds.
	 */
	public void errorOccurred(CcmError error)
	{
		StatusLine.reportErrorWhereSelections(new CcmException(error));
		dispose();
	}
}
