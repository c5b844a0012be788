package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Graphics;

/**
 * Edge layout.
 */
@Version("%full_filespec: HistoryViewEdgeLayout.java,8:java:J#1 %")
public interface HistoryViewEdgeLayout {

	/**
	 * Paints the edges between the nodes.
	 * @param g the Graphics context to use for painting.
	 */	
	public void paint(Graphics g);
}
