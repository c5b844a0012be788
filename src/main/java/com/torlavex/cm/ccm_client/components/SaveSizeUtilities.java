/*
 * Static helpers that persist a window's size in client preferences under caller-supplied keys.
 * setListeners disposes the window when it closes and saves its size on every resize.
 * setSizeFromPreference applies the stored size just before the window is shown. A null height key
 * means only the width is kept, and size-restricted windows then auto-pack their height.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.NumberFormat;
import java.text.ParseException;

@Version( "%full_filespec: SaveSizeUtilities.java,3:java:J#1 %" )
final class SaveSizeUtilities
{
	/**
	 * The "0" defaults stand for "nothing stored". Only positive values are applied, so the
	 * current size is kept.
	 */
	private static final String DEFAULT_WIDTH_PREFERENCE = "0";
	private static final String DEFAULT_HEIGHT_PREFERENCE = "0";

	private SaveSizeUtilities()
	{
		// Throws even if reached through reflection, so the class is never instantiated.
		throw new IllegalStateException( "Do not create instances of " + getClass().getName() );
	}
	
	public static void setListeners( final Window window, final String widthPropertyKey, final String  heightPropertyKey)
	{
		window.addWindowListener( GuiTools.createCleanupOnCloseListener(
				new Cleanable()
				{
					public void cleanup()
					{
						window.dispose();
					}
				}
				) );
		

		// Fires on every resize, including the one made by setSizeFromPreference, so the stored
		// value always follows the last size.
		window.addComponentListener(
				new ComponentAdapter()
				{
					@Override
					public void componentResized( final ComponentEvent e )
					{
						saveSize( window, widthPropertyKey, heightPropertyKey );
					}
				}
				);
		
		// Without a height key, height is never restored, so it is computed by auto-packing
		// instead.
		if( heightPropertyKey == null && window instanceof GuiTools.SizeRestrictedWindow )
			((GuiTools.SizeRestrictedWindow) window).enableAutoPackHeight();
		
		if( window instanceof Frame )
		{
			((Frame) window).setIconImages( IconManager.getInstance().getSynergyFrameIcons() );
		}
	}
	
	public static void saveSize( Window window, String widthPropertyKey, String heightPropertyKey )
	{
		Dimension size = window.getSize();
		CcmClient.setPreference( widthPropertyKey, String.valueOf( size.width ));
		if( heightPropertyKey != null )
			CcmClient.setPreference( heightPropertyKey, String.valueOf( size.height ));
	}
	
	public static void setSizeFromPreference( Window window, String widthPropertyKey, String heightPropertyKey )
	{
		String widthPreference =
			CcmClient.getPreference(
					widthPropertyKey,
					null,
					DEFAULT_WIDTH_PREFERENCE
				);

		// A null height key yields the default, which leaves the current height untouched.
		String heightPreference =
			(heightPropertyKey != null )
			? CcmClient.getPreference(
					heightPropertyKey,
					null,
					DEFAULT_HEIGHT_PREFERENCE
				)
			: DEFAULT_HEIGHT_PREFERENCE;

		Dimension d = window.getSize();

		// An empty stored string is skipped, and the current dimension is kept.
		if( widthPreference.length() > 0 )
		{
			int w = getIntegerValue( widthPreference, d.width );
			// Stored "640" gives a width of 640. Stored "0" or "-5" keeps the current width, and
			// unparsable text falls back to it as well.
			d.width = w > 0 ? w : d.width;
		}
		if( heightPreference.length() > 0 )
		{
			int h = getIntegerValue( heightPreference, d.height );
			d.height = h > 0 ? h : d.height;
		}
			
		window.setSize( d );
	}

	private static int getIntegerValue( String widthPreference, int defaultValue )
	{
		int value;
		try
		{
			// NumberFormat parses a leading integer in the default locale and ignores any trailing
			// text. For example, "800px" gives 800, "12.7" gives 12, and an English "1,024" gives
			// 1024.
			Number parsedValue = NumberFormat.getIntegerInstance().parse( widthPreference );
			value = parsedValue.intValue();
		}
		catch( ParseException e )
		{
			value = defaultValue;
		}
		return value;
	}
}
