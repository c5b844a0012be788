package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.Component;

@Version("%full_filespec: InteractiveCopyReleaseCreator.java,BJ#20:java:J#2 %")
public class InteractiveCopyReleaseCreator extends InteractiveReleaseCreator {
    private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor for <code>InteractiveCopyReleaseCreator</code>.
	 * 
	 * @param sourceClientRelease The source <code>ClientRelease</code> to make a copy from.
	 * @param errorSupport        The <code>ErrorSupport</code> object to use for reporting warnings and errors.
	 */
	public InteractiveCopyReleaseCreator(final ClientRelease sourceClientRelease, final ErrorSupport errorSupport) {
		super(sourceClientRelease, errorSupport);
		// Errors from the given ErrorSupport also appear on this dialog's status line.
		errorSupport.addErrorListener(getStatusLine());
	}
	
	/**
	 * Show the dialog for copying a release with output initially directed to the specified window.
	 * 
	 * @param windowToCenterOn The window over which to center this dialog.
	 * @param runOnCreate      The <code>Runnable</code> to run when the release is created.
	 */
    public void showDialog(final Component windowToCenterOn, final Runnable runOnCreate) {
		// This must be called on the event dispatch thread.
		GuiTools.assertEventDispatchThread();
		// The caller's runOnCreate is passed on; an empty runnable is used when none is given.
		super.showDialog(windowToCenterOn, GuiTools.getLabel("CopyRelease"),
				runOnCreate != null ? runOnCreate : EmptyRunnable.instance);
	}
	
	/**
	 * Get the release object that was created, or <code>null</code> if none has been created.
	 * 
	 * @return The <code>ClientRelease</code> object that was created, or <code>null</code> if none has been
	 *         created.
	 */
    public ClientRelease getClientRelease() {
		// Reading under the lock on this only sees a worker thread's write if that write also
		// holds the same lock.
		synchronized(this) {
			return createdRelease;
		}
	}
}
