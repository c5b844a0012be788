package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTextPane;

/**
 * Provides the cached fonts used by the client.
 *
 */
@Version("%full_filespec: CcmFonts.java,18:java:J#1 %")
public final class CcmFonts 
{
	
	private CcmFonts() {
		// Throwing here stops instantiation even through reflection, so the class is used only
		// through its static methods.
		throw new IllegalStateException("Do not create instances of " + this.getClass().getName());
	}
	
	/**
	 * Gets the font for normal text.  There are two fonts for normal text.  One is the user's font for normal
	 * text, and one is a default font for normal text, read from the client preferences.  If the user's normal
	 * text font does not exist, this method will return the default normal text font. 
	 * @return font for normal text
	 */
	public static Font getNormFont() {
		if (normFont == null) {
			// Still not set so we'll fill it in with a propery font size/name.
			String name = CcmClient.getPreference("user.fonts.normal.name",null,null);
			String size = CcmClient.getPreference("user.fonts.normal.size",null,null);
			if (name == null || size == null) {
				// If either user preference is missing, both name and size come from the defaults.
				// A user name without a user size is ignored.
				normFont = getDefaultNormFont();
			} else {
				// A size that is not a plain integer makes parseInt throw NumberFormatException,
				// and nothing is cached.
				normFont = new Font(name, Font.PLAIN, Integer.parseInt(size));
			}
		}
		return normFont;
	}
	
	/**
	 * This is not cached: each call reads the preferences again and builds a new Font.
	 */
	public static Font getDefaultNormFont() {
		String name = CcmClient.getPreference("ccm.fonts.normal.name", null, DEFAULT_FONT_NORMAL_NAME);
		String size = CcmClient.getPreference("ccm.fonts.normal.size", null, DEFAULT_FONT_NORMAL_SIZE);
		return new Font(name, Font.PLAIN, Integer.parseInt(size));
	}
	
	/**
	 * Gets font metrics for the normal font.
	 * @param comp - component to base font metrics from
	 * @return font metrics
	 */
	public static FontMetrics getNormFontMetrics(Component comp) {
		return comp.getFontMetrics(getNormFont());
	}
	
	
	////////	Normal text bold font	////////
	
	/**
	 * Gets normal bold text font.
	 * @return bold variant of the normal font
	 */
	public static Font getNormBoldFont() {
		if (boldFont == null) {
			// The bold font is derived from the cached normal font, so it has the user's family
			// and size. For example, SansSerif 11 plain gives SansSerif 11 bold. It keeps that
			// size until clearFontCache runs.
			boldFont = new Font(getNormFont().getFamily(), Font.BOLD, getNormFont().getSize());
		}
		return boldFont;
	}
	
	/**
	 * Gets font metrics for the current bold font.
	 * @return font metrics
	 */
	public static FontMetrics getNormBoldFontMetrics(Component comp) {
		return comp.getFontMetrics(getNormBoldFont());
	}
	
	
	////////	Normal text italics font	////////
	
	/**
	 * Gets normal italic text font.
	 * @return italic font built from the default normal font preferences
	 */
	public static Font getNormItalicFont() {
		if (italicFont == null) {
			// This reads only the ccm default preferences, not the user font settings, so the
			// italic font does not follow the user's normal font.
			String name = CcmClient.getPreference("ccm.fonts.normal.name", null, DEFAULT_FONT_NORMAL_NAME);
			String size = CcmClient.getPreference("ccm.fonts.normal.size", null, DEFAULT_FONT_NORMAL_SIZE);
			italicFont = new Font(name, Font.ITALIC, Integer.parseInt(size));
		}
		return italicFont;
	}
	
	/**
	 * Gets font metrics for italic font.
	 * @return font metrics
	 */
	public static FontMetrics getNormItalicFontMetrics(Component comp) {
		return comp.getFontMetrics(getNormItalicFont());
	}
	
	
	////////	Fixed text font	////////
	
	/**
	 * Gets the fixed normal text font.  There are two fonts for fixed normal text.  One is the user's font for fixed normal
	 * text, and one is a default fixed font read from the client preferences.  If the user's fixed text font does not exist,
	 * this method will return the default fixed normal font. 
	 * @return font for normal fixed text
	 */
	public static Font getNormFixedFont() {
		if (normFixedFont == null) {
			String name = CcmClient.getPreference("user.fonts.fixed.name", null, null);
			String size = CcmClient.getPreference("user.fonts.fixed.size", null, null);
			if (name != null && size != null) {
				normFixedFont = new Font(name, Font.PLAIN, Integer.parseInt(size));
			} else {
				normFixedFont = getDefaultFixedFont();
			}
		}
		return normFixedFont;
	}
	
	public static Font getDefaultFixedFont() {
		String name = CcmClient.getPreference("ccm.fonts.fixed.name", null, DEFAULT_FONT_FIXED_NAME);
		String size = CcmClient.getPreference("ccm.fonts.fixed.size", null, DEFAULT_FONT_FIXED_SIZE);
		return new Font(name, Font.PLAIN, Integer.parseInt(size));
	}
	
	
	/**
	 * Use this method if the normal font size changes and you want to
	 * get a new font next time one of the get methods is used.
	 */
	public static void clearFontCache() {
		// All four caches are reset together. The bold font is built from normFont, so clearing
		// only normFont would leave a bold font of the old size.
		normFont = null;
		normFixedFont = null;
		italicFont = null;
		boldFont = null;
	}
	

	////////	Private fields	////////
	
	/**
	 *  Cached normal font.
	 */
	private static Font normFont;
	
	/**
	 * Cached normal bold font.
	 */
	private static Font boldFont;
	
	/**
	 *  Cached normal italic font.
	 */
	private static Font italicFont;
	
	/**
	 *  Cached fixed normal font.
	 */
	private static Font normFixedFont;
	

	private static final String DEFAULT_FONT_NORMAL_NAME = "SansSerif";
	private static final String DEFAULT_FONT_NORMAL_SIZE = "11";
	private static final String DEFAULT_FONT_FIXED_NAME = "Monospaced";
	private static final String DEFAULT_FONT_FIXED_SIZE = "11";
	
	@SuppressWarnings("serial")
	public static class CcmFontBoldLabel extends JLabel {
		public CcmFontBoldLabel(String text) {
			super(text);
		}

		@Override
		public Font getFont() {
			// Every call returns the shared bold font, so setFont on this label has no visible
			// effect. The label picks up a new font after clearFontCache.
			return CcmFonts.getNormBoldFont();
		}
	}
	
	/**
	 * Subclass for text panes that makes them bold.
	 * This subclass makes the pane non-opaque.
	 */
	@SuppressWarnings("serial")
	public static class CcmFontBoldTextPane extends JTextPane  {
		
		public CcmFontBoldTextPane() {
			// The pane is non-opaque so the parent's background shows through it.
			setOpaque(false);
		}
		
		@Override
		public Font getFont() {
			return CcmFonts.getNormBoldFont();
		}
	}
}
