/*
 * Panel that edits the security groups of a secure object through an OptionalListEditor bound to
 * its "groups" display model. The constructor rejects objects that are not SecureObject, builds
 * the layout, and asks whether the current user may modify security, which decides if the editor
 * is editable. Loading is asynchronous: a first worker fetches all available groups as choices,
 * and only its updateInterface starts the second worker, which fetches the object's own groups as
 * the chosen elements. That order ensures choices exist before anything is marked chosen.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.security.SecureObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;

@Version( "%full_filespec: SecurityPanel.java,32:java:J#1 %" )
public final class SecurityPanel extends ChangeablePanel
{
	private static final long serialVersionUID = 1L;
	private final ClientObject clientObject;
	/**
	 * Obtained from BusyIndicatorFactory and shared by both loading workers.
	 */
	private final BusyIndicator busyIndicator = createBusyIndicator();
	private OptionalListEditor securityProperties;
	private final String offLabelKey;
	private final String onLabelKey;
	/**
	 * Stays false when the permission check throws, so the editor is then read-only.
	 */
	private boolean userCanModifySecurity; 

	private SecurityPanel(
			ClientObject co,
			ErrorSupport errorSupport,
			String theOffLabelKey,
			String theOnLabelKey )
	{
		super( errorSupport );
		clientObject = co;
		offLabelKey = theOffLabelKey;
		onLabelKey = theOnLabelKey;

		// The check runs after the fields are set but before any UI is built.
		if( !(co.getControlledObject() instanceof SecureObject) )
		{
			throw new IllegalArgumentException( "The object must implement SecureObject: " + co );
		}

		buildMainPanel();

	}

	@Override
	public Collection<ChangeableComponent> getAllAttributes()
	{
		// Reports no changeable components, so this panel contributes no attributes to change
		// tracking.
		return Collections.emptySet();
	}

	private void buildMainPanel()
	{
		setLayout( new GridBagLayout() );
		GridBagConstraints constraints = new GridBagConstraints();

		final String offLabel = GuiTools.getLabel( offLabelKey );
		final String onLabel = GuiTools.getFormattedLabel( onLabelKey );

		ValueModel value = clientObject.getAttributeDisplayModel( "groups" );

		try
		{
			userCanModifySecurity = ((SecureObject) clientObject.getControlledObject())
					.canModifySecurity( CcmClient.getContext() );
		}
		catch( CcmException e )
		{
			// The error is reported and the panel is still built, with editing disabled.
			getErrorSupport().reportError( e );
		}
		securityProperties = new OptionalListEditor(
				value,
				offLabel,
				onLabel,
				userCanModifySecurity );
		// Lets the editor take the whole panel in both directions.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		add( securityProperties, constraints );

		// Returns at once. Choices and selections arrive later through the workers.
		getAllGroups();

	}

	/**
	 * Only entry point, since the constructor is private. It throws IllegalArgumentException for
	 * objects that are not SecureObject.
	 */
	public static JComponent create(
			ClientObject clientObject,
			ErrorSupport errorSupport,
			String theOffLabelKey,
			String theOnLabelKey )
	{
		return new SecurityPanel( clientObject, errorSupport, theOffLabelKey, theOnLabelKey );
	}

	private static BusyIndicator createBusyIndicator()
	{
		return BusyIndicatorFactory.get();
	}

	private void getAllGroups()
	{
		new CcmSwingWorker< Collection< String >>( busyIndicator, getErrorSupport() )
		{
			public Collection< String > doInBackground() throws CcmException
			{
				// Lists every group available in the current client context.
				return CmRootImpl
						.getInstance()
						.securityUtils()
						.getAllAvailableGroups( CcmClient.getContext() );
			}

			public void updateInterface( final Collection< String > groups )
			{
				securityProperties.setChoices( groups );
				// Started only after the choices are set, so the chosen groups can be matched
				// against them.
				setSelectedGroupItems();
			}
		}.execute();
	}

	@SuppressWarnings( "synthetic-access" )
	private void setSelectedGroupItems()
	{
		new CcmSwingWorker< Collection< String >>( busyIndicator, getErrorSupport() )
		{
			public Collection< String > doInBackground() throws CcmException
			{
				// Reads the groups currently assigned to the controlled object.
				final Collection< String >  groups = clientObject.getGroups();
				return groups;
			}

			public void updateInterface( final Collection< String > groups )
			{
				securityProperties.setChosenElements( groups );
			}
		}.execute();
	}
}
