/*
 * Shows a startup window as a single shared instance: an image, chosen by preference or taken from
 * the bundled resource, sits above a progress bar. setValue turns a resource key into a label like
 * "Loading (40%)" and hands the bar update to SwingHelper. close hides and disposes the window and
 * clears the shared reference, so a later getInstance builds a new one.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.resource.bundles.CcmStatusBarBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * The splash frame that is displayed while the client is starting.
 *   
 */
@Version("%full_filespec: SplashFrame.java,41:java:J#1 %")
public class SplashFrame extends JWindow
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies both the bundled image path and the progress bar labels.
	 */
	private static final ResourceBundle	statusBundle =
		CcmClient.getBundleManager().getBundle(CcmStatusBarBundle.class);	

	private final JProgressBar progressBar;

	private static SplashFrame oSplashFrame;

	private SplashFrame()
	{
		// background
		final String strSplashScreen = CcmClient.getPreference("ccm.splashscreen.filename");
		final ImageIcon icon;
		// A null or empty preference falls back to the image named by the SplashScreenImage
		// resource.
		if (strSplashScreen == null || strSplashScreen.length() == 0) {
			icon = new ImageIcon(getClass().getResource(statusBundle.getString("SplashScreenImage")));
		} else {
			icon = new ImageIcon(strSplashScreen);
		}
		final SplashLabel splashLabel = new SplashLabel(icon);
		
		String splashSizeStr = CcmClient.getPreference("ccm.fonts.normal.splashSize");
		// Defaults to 22; a non-numeric preference is ignored and keeps 22.
		Integer splashSize = 22;
		if (splashSizeStr != null) {
			try {
				splashSize = Integer.valueOf(splashSizeStr);
			} catch (NumberFormatException e) {
			}

		}

		// Build Splash Font
		Font normFont = CcmFonts.getDefaultNormFont();
		// Keeps the normal font's family but uses a plain style at the splash size.
		Font font = new Font(normFont.getFamily(), Font.PLAIN, splashSize);
		splashLabel.setFont(font);

		// The same color is used for the label text and the progress bar.
		Color color = new Color(10, 152, 178);
		splashLabel.setForeground(color);
		getContentPane().add("Center", splashLabel);

		progressBar = new JProgressBar(0, 100);
		progressBar.setFont(normFont);
		// With string painting on, an empty string shows no text until setValue supplies one.
		progressBar.setString("");
		progressBar.setStringPainted(true);
		progressBar.setForeground(color);
		getContentPane().add("South", progressBar);
		// Packing first gives the window its size, which centering depends on.
		pack();
		GuiTools.centerFrame(this);
	}
	
	public static synchronized SplashFrame getInstance()
	{
		// Created lazily on first request; the method lock prevents two windows being built by
		// concurrent callers.
		if( oSplashFrame == null ){ oSplashFrame = new SplashFrame(); }
		return oSplashFrame;
	}

	/**
	 * Display the value and a title for the progress bar.
	 * 
	 * @param val The value to be displayed (0 to 100).
	 * @param key The resource key whose corresponding value (or the key itself if there
	 *   is none) will be displayed and followed by the value (see <code>val</code>).
	 */
	public void setValue(final int val, final String key)
	{
		String name;
		
		try{
			// A missing key is shown as is, e.g. key "Loading" at 40 gives "Loading (40%)".
			name = statusBundle.getString(key);
		}catch(MissingResourceException mre){
			name = key;
		}
		//Copied into tempName since name is not final and can't be used in the Runnable
		final String tempName = name + " (" + val + "%)";
		SwingHelper.doUpdate(new Runnable() {
			public void run(){
				progressBar.setString(tempName);
				progressBar.setValue(val);
			}
		});
	}
	
	public void close()
	{
		// Does nothing if the window was never created or is already closed.
		if( oSplashFrame != null ){
			synchronized( oSplashFrame ){
				oSplashFrame.setVisible(false);
				oSplashFrame.dispose();
				// Clearing the reference lets the next getInstance create a fresh window.
				oSplashFrame = null;
			}
		}
	}

	// ------------------------------------------------------------
	// Nested classes

	private final class SplashLabel
		extends JLabel
	{
		private static final long serialVersionUID = 1L;

		public SplashLabel(final Icon icon)
		{
			super(icon);
			build();
		}
		
		private void build()
		{
		}
		
		// -------------------------------------------------------
		
		private static final int RELEASE_Y_POSITION = 142;
		private static final int RELEASE_X_POSITION = 40;
		private String releaseString;
		
		/**
		 * Draws releaseString over the image at a fixed offset, with antialiasing and quality
		 * rendering turned on just for that text.
		 */
		public void paint(final Graphics g)
		{
			super.paint(g);
			if (releaseString != null) {
				final Graphics2D g2d = (Graphics2D)g;
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				g2d.drawString(releaseString, RELEASE_X_POSITION, RELEASE_Y_POSITION);
				// The hints are reset afterwards so later painting with the same Graphics is not
				// affected.
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_DEFAULT);
				g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
			}
		}
		
	}
}//end SplashFrame
