package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.utils.SystemInfo;
import com.torlavex.cm.resource.bundles.CFMResourcebundle;

import java.awt.Window;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * Toolbox for Change Feedback Manager
 */
public class CFMTools {

	/**
	 * Loaded once with the class. getString throws MissingResourceException for an unknown key.
	 */
	private static final ResourceBundle CFM_BUNDLE = CcmClient.getBundleManager().getBundle(CFMResourcebundle.class);
	
	
	/**
	 * Get the CFM label described by the entry key found in the CFM properties file
	 * 
	 * @param key - of the label entry
	 * @return - the label found
	 */
	public static String getLabel(String key) {
		return CFM_BUNDLE.getString(key);
	}
	
	/**
	 * Format the given argument with the CFM label format found in the CFM properties file
	 * 
	 * @param arg - the text to format
	 * @return - the formatted label
	 */
	public static String formatLabel(String arg) {
		// LABEL_FORMAT is a MessageFormat pattern whose {0} receives arg.
		return MessageFormat.format(CFM_BUNDLE.getString("LABEL_FORMAT"), arg);
	}
	
	/**
	 * Get the formatted CFM label described by the given entry key found in the CFM properties file
	 * 
	 * @param key - of the label entry
	 * @return - the formatted label found
	 */
	public static String getFormattedLabel (String key) {
		return formatLabel(CFM_BUNDLE.getString(key));
	}
	
	/**
	 * Set the Look & Feel of the component.
	 */
	public static void setSystemLookAndFeel() {
		try {
            // Set before the look and feel changes. Any failure below leaves the previous look and
            // feel in place.
            UIManager.put("TitledBorder.border", new EtchedBorder(EtchedBorder.LOWERED));
			String os = System.getProperty("os.name");
			// Only Windows gets the native look; every other system uses the cross-platform one.
			if (os.indexOf("Windows") != -1) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} else {
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			}	
		} catch (Exception e) {
			// ignored
		}
	}
	
	
	/**
	 * Put the given window at the top center of the screen.
	 *
	 * @param window - the window to move.
	 */
	public static void putAtTopCenterOfScreen(Window window) {
		// The window must already be packed. The top of the screen bounds becomes y. For example,
		// a width of 1280 and a window of 400 give x = 440.
		int barHeight = (int) window.getGraphicsConfiguration().getBounds().getY();
		int horizontalMiddle = (int) window.getGraphicsConfiguration().getBounds().getWidth() / 2;
		int windowMiddle = window.getWidth() / 2;
		
		window.setLocation(horizontalMiddle - windowMiddle, barHeight);
	}
	
	
	/**
	 * Generate a filename based on the current time in the format begFile_M_D_YYYY_H_M_S. 
	 * For instance: begFile_1_1_2007_3_20_45 is generated when given begFile at time 3:20:45 AM, January 1st, 2007. One can append any suffix to this format if desired.
	 * 
	 * @param beg - The beginning file name.
	 * @return - the generated file name
	 */
	public static String generateFileName (String beg) {
		GregorianCalendar gc = new GregorianCalendar();
		// MONTH is zero-based, hence +1. HOUR is the 12-hour field, 0 to 11. Integer.toString
		// keeps MessageFormat from adding a grouping separator to a four-digit year. Numbers are
		// not zero-padded, so minute 5 appears as 5.
		return MessageFormat.format("{0}_{1}_{2}_{3}_{4}_{5}_{6}", beg, Integer.toString(gc.get(Calendar.MONTH)+1), Integer.toString(gc.get(Calendar.DAY_OF_MONTH)), Integer.toString(gc.get(Calendar.YEAR)),
				Integer.toString(gc.get(Calendar.HOUR)), Integer.toString(gc.get(Calendar.MINUTE)), Integer.toString(gc.get(Calendar.SECOND)));
	}

	/**
	 * Append a suffix to the filename described by {@link #generateFileName(String)}
	 * 
	 * @param begFileName - The beginning file name.
	 * @param end - The suffix with which to end.
	 * @return - the generated file name
	 */
	public static String generateFileName (String begFileName, String end) {
		return generateFileName(begFileName) + end;
	}

	
	public static String getCFMProblemSubmitMailId() {
		String toAddress = "";
		MessageManager msgMgr = CcmClient.getMessageManager();

		try {
			toAddress = SystemInfo.getProblemSubmitEmailAddress();
		} catch (CcmJRFCException e) {
			msgMgr.reportError(e);
		} catch (CcmIOException e) {
			msgMgr.reportError(e);
		}

		// Empty when the lookup fails; the error has already been reported.
		return toAddress;
	}
		
}
