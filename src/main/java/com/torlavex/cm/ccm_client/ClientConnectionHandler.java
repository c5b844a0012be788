/*
 * Tracks whether the client's connections to the router, the object registrar and the server are
 * up, and shows a reconnect progress dialog while any of them is down. Router and registrar status
 * reach onStatusChange, which hands each one to a new thread. Server events reach occured, which
 * runs on the caller's thread. Each path sets a static flag under CONNECTION_FLG_LOCK, posts a
 * notification, then checks all three flags to show or hide the dialog on the Swing event thread.
 * The monitor methods register the shared instance with each source, and a flag only changes for
 * sources that were registered.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmEventServices;
import com.torlavex.cm.eventservices.CcmEventServicesException;
import com.torlavex.cm.eventservices.CcmEventServicesFactory;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.Monitor;
import com.torlavex.cm.util.Monitorable;
import com.torlavex.cm.util.io.EventMonitor;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

@Version("%full_filespec: ClientConnectionHandler.java,3:java:J#1 %")
public class ClientConnectionHandler implements Monitor,EventMonitor<ObjectApiEntryPoint,ObjectApiEntryPoint.ObjectApiEvents> {
	/**
	 * Guards routerUp, objRegUp and serverUp. All three start true, so no dialog appears until a
	 * loss is reported.
	 */
	private static final Object CONNECTION_FLG_LOCK = new Object();
	private static boolean routerUp = true;
	private static boolean objRegUp = true;
	private static boolean serverUp = true;
	private static ConnectionLostProgressDialog progressDialog;
	private static ClientConnectionHandler instance;
	private static Logger logger = Logger.getLogger(ClientConnectionHandler.class.getName());
	
	private ClientConnectionHandler(){
		
	}
	
	/**
	 * Creates the instance on first use; every monitor registration below passes this same object.
	 */
	public static ClientConnectionHandler getInstance(){
		if(instance==null)
			instance = new ClientConnectionHandler();
		return instance;
	}
	
	/**
	 * Read only in occured: when false, a SERVER_CONNECTION_CLOSED event gets no reconnect
	 * attempt.
	 */
	private static boolean autoReconnect = true;
	
	public static void disableAutoReconnect(){
		autoReconnect = false;
	}
	
	public static void enableAutoReconnect(){
		autoReconnect = true;
	}
	
	/**
	 * Runs the handling on its own thread so the notifying router or event service is not held up
	 * while messages are shown and the dialog is scheduled.
	 */
	public void onStatusChange(final Monitorable monitoredObject, final int status) {
		// The status change is handled on a separate thread.
		new Thread(new Runnable(){
			public void run() {
				handleConnectionStatusChange(monitoredObject, status);
			}}, "Handle router/objreg connection status change").start();
		
	}
	
	/**
	 * Statuses other than lost or reconnected leave the flags unchanged, but the dialog state is
	 * still checked again at the end.
	 */
	private void handleConnectionStatusChange(Monitorable monitorable, int status){
		if (monitorable instanceof CcmRouter) {
			if (status == CcmRouter.LOST_CONNECTION_TO_ROUTER) {
				synchronized(CONNECTION_FLG_LOCK){
					routerUp = false; 
				}
				CcmClient.getMessageManager().showMessage(GuiTools.getNotification("LostConnectionToRouter"));
			}else if (status == CcmRouter.RECONNECTED_TO_ROUTER) {
				synchronized(CONNECTION_FLG_LOCK){
					routerUp = true;
				}
				CcmClient.getMessageManager().showMessage(GuiTools.getNotification("RouterConnectionRestored"));
			}
		}else if(monitorable instanceof CcmEventServices){
			if (status == CcmEventServices.LOST_CONNECTION_TO_OBJREG) {
				synchronized(CONNECTION_FLG_LOCK){
					objRegUp = false;
				}
				CcmClient.getMessageManager().showMessage(GuiTools.getNotification("LostConnectionToObjreg"));
			}else if (status == CcmEventServices.RECONNECTED_TO_OBJREG) {
				synchronized(CONNECTION_FLG_LOCK){
					objRegUp = true;
				}
				CcmClient.getMessageManager().showMessage(GuiTools.getNotification("ObjregConnectionRestored"));
			}
		}
		handleConnectionLostProgressDialog();
	}
	
	private static void handleConnectionLostProgressDialog(){
		synchronized(CONNECTION_FLG_LOCK){
			// If any flag is false the dialog is shown; otherwise all are true and it is hidden.
			// For example, router down and server up gives show.
			if (!routerUp || !objRegUp || !serverUp) 
				showProgressDialog(GuiTools.getNotification("AttemptingToReconnectStatus"));
			else if (routerUp && objRegUp && serverUp) 
				hideProgressDialog();
		}
	}
	
	/**
	 * Runs later on the event thread. The dialog is created once and reused, with the pane manager
	 * as parent only if it is visible. Both texts are set on every call, so the dialog always
	 * lists the components that are down now.
	 */
	private static void showProgressDialog(final String progressText) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ConnectionLostProgressDialog(CcmClient.getPaneManager().isVisible() ? CcmClient
							.getPaneManager() : null);
				}
				
				progressDialog.setOperationText(getOperationText());
				progressDialog.setProgressText(progressText);
				if(!progressDialog.isVisible())
					progressDialog.showDialog(false);
			}
		});
	}

	private static void hideProgressDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					if(progressDialog.isVisible()){
						String notification = GuiTools.getNotification("ConnectionRestored");
						CcmClient.getActivitySupport().fireActivityReport(notification, this);
						if (CcmClient.getPaneManager().isVisible()) {
							CcmClient.getPaneManager().getStatusLine().showMessage(notification);
						}
	
						// Checks again under the lock because a new loss may arrive between
						// scheduling and running; the dialog then stays open. The field is not
						// cleared here, so a later show reuses this dialog object.
						synchronized(CONNECTION_FLG_LOCK){
							if(routerUp && objRegUp && serverUp)
								progressDialog.dispose();
						}
					}else{
						progressDialog.dispose();
					}
				}
			}
		});
	}
	
	/**
	 * Index 0 holds the database name, followed by the down components in the order router,
	 * registrar, server. Size 2 selects MESSAGE1, 3 selects MESSAGE2 and 4 selects MESSAGE3. For
	 * example, router and server down gives [db, router, server], size 3, which is formatted with
	 * MESSAGE2. When everything is up, size 1 falls through to MESSAGE1.
	 */
	private static String getOperationText() {
		String operation="";
		synchronized(CONNECTION_FLG_LOCK){
			List list = Factories.arrayList(4);
			list.add(CcmClient.getDatabaseName());
			
			if (!routerUp) 
				list.add(GuiTools.getNotification("ROUTER_NAME"));
			if (!objRegUp) 
				list.add(GuiTools.getNotification("OBJREG_NAME"));
			if (!serverUp) 
				list.add(GuiTools.getNotification("SERVER_NAME"));
			
			String opFormat = GuiTools.getNotification("LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1");
			if(list.size()==3){
				opFormat = GuiTools.getNotification("LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2");
			}else if(list.size()==4){
				opFormat = GuiTools.getNotification("LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3");
			}
			operation = new MessageFormat(opFormat).format(list.toArray());
		}
		return operation;
	}
	
	public static void monitorObjectApiEvents(){
		ObjectApiEntryPoint.getInstance().addMonitor(getInstance());
	}
	
	/**
	 * A failure is only printed to stderr, so the client keeps running without router monitoring
	 * and routerUp stays true.
	 */
	public static void monitorRouterConnection(){
		try {
			CcmRouter.getCcmRouter().addMonitor(getInstance());
			logger.info(GuiTools.getNotification("MONITORING_CONNECTION_TO_ROUTER"));
		} catch (CcmJRFCException e) {
			System.err.println(GuiTools.getNotification("UnableToMonitorRouter"));
			System.err.println(GuiTools.getNotification("StackTraceForRelease",CcmBranding.getRelease()));
			e.printStackTrace();
		}
		
	}
	
	public static void monitorObjectRegistrarConnection(){
		try {
			// Obtains the event service for the client's current database and context; either
			// exception is reported the same way and not rethrown.
			CcmEventServices eventService = CcmEventServicesFactory.getCcmEventServices(CcmClient.getCmRoot().databaseUtils(),CcmClient.getContext());
			eventService.addMonitor(getInstance());
			logger.info(GuiTools.getNotification("MONITORING_CONNECTION_TO_OBJREG"));
		} catch (CcmEventServicesException e) {
			System.err.println(GuiTools.getNotification("UnableToMonitorObjreg"));
			System.err.println(GuiTools.getNotification("StackTraceForRelease",CcmBranding.getRelease()));
			e.printStackTrace();
		} catch (ServerCommunicationException e) {
			System.err.println(GuiTools.getNotification("UnableToMonitorObjreg"));
			System.err.println(GuiTools.getNotification("StackTraceForRelease",CcmBranding.getRelease()));
			e.printStackTrace();
		}
	}

	private static class ConnectionLostProgressDialog extends ProgressDialog {
		
		ConnectionLostProgressDialog(Frame parent) {
			super(parent);
		}

		/**
		 * If every connection is back by the time the user stops, the dialog is disposed and the
		 * field is cleared, so the next loss builds a new dialog. Otherwise the user is asked
		 * whether to exit. Yes exits through ExitAction with status 0, or through System.exit(1)
		 * if that action is unknown. No restarts the progress animation on the event thread.
		 */
		protected void stopCommand() {

			synchronized(CONNECTION_FLG_LOCK){
				if (routerUp && objRegUp && serverUp) {
					dispose();
					progressDialog = null;
					return;
				}
			}
			int response = JOptionPane.showConfirmDialog(CcmClient.getPaneManager().isVisible() ? CcmClient
				.getPaneManager() : null, GuiTools.getNotification("ExitQuestion",
					CcmBranding.getProductNickName()), GuiTools.getNotification("ExitTitle",CcmBranding.getProductNickName()),
					JOptionPane.YES_NO_OPTION);
			if (response == JOptionPane.YES_OPTION) {
				try {
					CcmActionSet.getAction(ExitAction.class).exitApplication(0);
				} catch (UnknownActionException e1) {
					System.err.println(GuiTools.getNotification("StackTraceForRelease",CcmBranding.getRelease()));
					e1.printStackTrace();
					System.exit(1);
				}
			} else {
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						progressIndicator.startContinousActivity(ConnectionLostProgressDialog.this);
					}});
			}
		}
	}
	
	/**
	 * Lost and reconnected events set serverUp. A closed event leaves serverUp as it is and only
	 * tries event.reconnect() when auto reconnect is on; a failed reconnect is printed and nothing
	 * more is done.
	 */
	public void occured(ObjectApiEntryPoint source, ObjectApiEntryPoint.ObjectApiEvents event) {
		if(event == ObjectApiEntryPoint.ObjectApiEvents.SERVER_CONNECTION_LOST){
			synchronized(CONNECTION_FLG_LOCK){
				serverUp = false;
			}
			CcmClient.getMessageManager().showMessage(GuiTools.getNotification("LOST_CONNECTION_TO_SERVER"));
		} else if(event == ObjectApiEntryPoint.ObjectApiEvents.SERVER_CONNECTION_RECONNECTED){
			synchronized(CONNECTION_FLG_LOCK){
				serverUp = true;
			}
			CcmClient.getMessageManager().showMessage(GuiTools.getNotification("SERVER_CONNECTION_RESTORED"));
		} else if(event == ObjectApiEntryPoint.ObjectApiEvents.SERVER_CONNECTION_CLOSED && autoReconnect){
			try {
				event.reconnect();
			} catch (CcmException e) {
				e.printStackTrace();
			}
		} 
		handleConnectionLostProgressDialog();
	}
}
