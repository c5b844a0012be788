package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

/**
 * Interface defining support for custom Tool Tips used in CCM Client.
 */
@Version( "%full_filespec: CcmClientToolTipSupport.java,7:java:J#1 %" )
public interface CcmClientToolTipSupport {

	/**
	 * Gets text offset relative tool tip top left corner.
	 * @return found text offset.
	 */
	Point getTextOffset();

	/**
	 * Gets tool tip text font.
	 * @return found font.
	 */
	Font getFont();

	/**
	 * Gets tool tip text background color used.
	 * @return found text background color.
	 */
	Color getTextBackgroundColor();

	/**
	 * Gets tool tip text foreground color used.
	 * @return found text forground color.
	 */
	Color getTextForegroundColor();
}
