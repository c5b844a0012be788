/*
 * Creates saved queries through an interactive dialog. When started from a button in the
 * saved-query selection dialog, the new query is sent to that dialog as a creator event. Through
 * performAction, a caller supplies query types and receives the new query's name, or null, exactly
 * once through a CompletionNotifier when the dialog window closes.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveQueryCreator;
import com.torlavex.cm.ccm_client.panes.SelectSavedQueryDialog;
import com.torlavex.cm.ccm_client.remote.ClientCommunicationException;
import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.List;

/**
 * An action that brings up an interactive dialog for the creation
 * of new queries.
 * 
 */
@Version("%full_filespec: CreateSavedQueryAction.java,16:java:J#1 %")
public class CreateSavedQueryAction extends CcmActionNoSelectionListeners
{
	private static final long serialVersionUID = 1L;
	
	public void actionPerformed(ActionEvent e)
	{
		// The source must be a BasicActionButton whose data is the SelectSavedQueryDialog; any
		// other source makes these casts throw ClassCastException.
		BasicActionButton button = (BasicActionButton)e.getSource();
		final SelectSavedQueryDialog sqDialog = (SelectSavedQueryDialog)button.getData();
		final List queryTypes = sqDialog.getQueryTypes();

		final InteractiveQueryCreator creator = new InteractiveQueryCreator(queryTypes);
		// Registering the select dialog as a listener lets it receive the event fired below with
		// the updated query.
		creator.addInteractiveCreatorListener(sqDialog);
		creator.showDialog(button.getParent(), new Runnable()
		{
			public void run()
			{
				creator.getCreateEventHandler().fireEvent(
						new InteractiveCreator.InteractiveCreatorEvent(this, creator.getUpdatedQuery()));
			}
		});
	}
	
	
	
	public void performAction(final List<QueryType> queryTypes, final CompletionNotifier notifier, final ErrorSupport myErrorSupport) throws CcmException {
		final InteractiveQueryCreator queryCreator = new InteractiveQueryCreator(queryTypes);
		queryCreator.showDialog(null,EmptyRunnable.instance);
		queryCreator.getDialog().addWindowListener( new WindowAdapter()
		{
			private boolean notified = false;
			
			// Closing from the window controls sends the notification at once; the notified flag
			// then stops the following windowClosed from sending it a second time.
			public void windowClosing(WindowEvent e)
			{
				windowClosed(e);
			}
			
			public void windowClosed( WindowEvent e )
			{
				if( notifier != null && !notified )
				{					
					ThreadPool.instance().execute( new Runnable()
					{
						public void run()
						{
							try
							{
							    // getQuery is read on the pool thread, so a dialog closed without
							    // creating a query reports null.
							    notifier.completed( queryCreator.getQuery() != null ? queryCreator.getQuery().getQueryName() : null );
							}
							catch( RemoteException ex )
							{
							    // A RemoteException from the notifier is wrapped with the product
							    // name and reported to the caller's error support.
							    myErrorSupport.reportError( new ClientCommunicationException(
								    new CcmError( CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION,
									    new String[] { CcmBranding.getProductName() }, new String[] { CcmBranding.getProductName() }, null ),
							    ex ) );
							}
						}
					} );
					
					notified = true;
				}
			}
		} );
	}
}
