package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.RootPaneContainer;

/**
 * A dialog that saves it's size as preference when resized. A BusyIndicator
 * is supported.
 */
@Version( "%full_filespec: SaveSizeDialog.java,7:java:J#1 %" )
public class SaveSizeDialog extends GuiTools.SizeRestrictableDialog implements BusyIndicator
{
	private final String widthPropertyKey;
	private final String heightPropertyKey;
	private final BusyIndicator busyIndicator;
	
	/**
	 * Constructs a dialog with a busy indicator on this dialog.
	 * @param parent the parent of this dialog. The parent must be a subclass of RootPaneContainer. 
	 * @param title the initial title of the dialog.
	 * @param modal whether the dialog is modal
	 * @param theWidthPropertyKey the preference key for the width, must not be null
	 * @param theHeightPropertyKey the preference key for the height, may be null
	 * @throws IllegalArgumentException if the parent is not a subclass of RootPaneContainer or if the width property key is null.
	 */
	public SaveSizeDialog( Frame parent, String title , boolean modal, String theWidthPropertyKey, String theHeightPropertyKey)
	{
		// super must run first, so the arguments are only checked once the dialog exists.
		super(parent, title, modal);
		testArguments( parent, theWidthPropertyKey );
		widthPropertyKey = theWidthPropertyKey;
		heightPropertyKey = theHeightPropertyKey;
		// This constructor puts the busy indicator on the dialog itself. The parent is still
		// required to be a RootPaneContainer.
		busyIndicator = new SimpleBusyIndicator( this );
		setup();
	}

	/**
	 * Constructs a dialog that creates a busy indicator by using the specified parent.
	 * @param parent the parent of this dialog. The parent must be a subclass of RootPaneContainer. 
	 * @param title the initial title of the dialog.
	 * @param modal whether the dialog is modal
	 * @param theWidthPropertyKey the preference key for the width, must not be null
	 * @param theHeightPropertyKey the preference key for the height, may be null
	 * @throws IllegalArgumentException if the parent is not a subclass of RootPaneContainer or if the width property key is null.
	 */
	public SaveSizeDialog( Dialog parent, String title , boolean modal, String theWidthPropertyKey, String theHeightPropertyKey)
	{
		super(parent, title, modal);
		testArguments( parent, theWidthPropertyKey );
		widthPropertyKey = theWidthPropertyKey;
		heightPropertyKey = theHeightPropertyKey;
		// The cast cannot fail because testArguments has already rejected parents that are not a
		// RootPaneContainer.
		busyIndicator = new SimpleBusyIndicator( (RootPaneContainer) parent );
		setup();
	}	
	
	/**
	 * A null height key is allowed. The height is then neither stored nor restored, and auto-pack
	 * height is enabled instead.
	 */
	private void testArguments( Component parent, String theWidthPropertyKey ) throws IllegalArgumentException
	{
		if( !(parent instanceof RootPaneContainer) )
			throw new IllegalArgumentException( "parent must be a RootPaneContainer" );
		if( theWidthPropertyKey == null )
			throw new IllegalArgumentException( "theWidthPropertyKey must not be null" );
	}

	public void setBusy( boolean busy )
	{
		busyIndicator.setBusy( busy );
	}

	/**
	 * If set to visible, set the size of the dialog to what is stored in preference properties
	 * and position it relative to the parent. 
	 */
	@Override
	public void setVisible( boolean b )
	{
		// The size is restored before positioning, so setLocationRelativeTo centres the final size
		// rather than the old one.
		if( b )
		{
			SaveSizeUtilities.setSizeFromPreference( this, widthPropertyKey, heightPropertyKey );
			setLocationRelativeTo( getParent() );
		}
		super.setVisible(b);
	}
	
	private void setup()
	{
	    // Every resize writes the new size back to the preferences.
	    SaveSizeUtilities.setListeners( this, widthPropertyKey, heightPropertyKey );
	}	
}
