/*
 * Top-level frame that restores its saved size from preferences when shown and centres itself on
 * the main window's screen. The preference listeners are registered in the constructor through
 * SaveSizeUtilities, so later resizes are stored. After showing, the frame is registered with
 * RequestSessionSupport and brought to the foreground.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.remote.RequestSessionSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;

import java.awt.Dimension;
import java.awt.Rectangle;

@Version( "%full_filespec: SaveSizeFrame.java,8:java:J#1 %" )
public class SaveSizeFrame extends GuiTools.SizeRestrictableFrame implements BusyIndicator
{
	private final String widthPropertyKey;
	private final String heightPropertyKey;
	private final BusyIndicator busyIndicator;

	public SaveSizeFrame( final String title, final String theWidthPropertyKey, final String theHeightPropertyKey)
	{
		// The width key is required. A null height key means the height is never stored or
		// restored.
		if( theWidthPropertyKey == null )
			throw new IllegalArgumentException( "theWidthPropertyKey must not be null" );

		widthPropertyKey = theWidthPropertyKey;
		heightPropertyKey = theHeightPropertyKey;
		busyIndicator = new SimpleBusyIndicator( this );
		setTitle( title + CcmFrame.getTitleSuffix() );
	    SaveSizeUtilities.setListeners( this, this.widthPropertyKey, this.heightPropertyKey );
	}
	
	public void setBusy( boolean busy )
	{
		busyIndicator.setBusy( busy );
	}

	@Override
	public void setVisible( boolean visible )
	{
		if( visible )
		{
			SaveSizeUtilities.setSizeFromPreference( this, widthPropertyKey, heightPropertyKey );
			Rectangle r = GuiTools.getMainWindowsConfiguration().getBounds();
			// Centre of the screen bounds. For bounds 0,0,1920x1080 and a frame of 800x600, the
			// location becomes 560,240.
			int x = r.x + r.width / 2;
			int y = r.y + r.height / 2;
			Dimension d = getSize();
			setLocation( x - d.width / 2, y - d.height / 2 );
		}
		super.setVisible( visible );
		// Registration and foreground forcing happen only after super.setVisible, once the frame
		// is actually shown.
		if( visible )
		{
			RequestSessionSupport.getInstance().addWindow( this );
			CcmFrame.forceForegroundWindow( this.getClass().getName() , getTitle() );
		}
	}
}
