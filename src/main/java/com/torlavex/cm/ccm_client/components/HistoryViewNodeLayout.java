package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Node layout of the history view.
 */
@Version("%full_filespec: HistoryViewNodeLayout.java,1:java:J#1 %")
public interface HistoryViewNodeLayout {

	/**
	 * Decides the row and column of every node of the view's model.
	 */
	public void layoutNodes();

	/**
	 * Places the nodes in the view at the positions decided by layoutNodes and updates the
	 * view's preferred size.
	 */
	public void adjustNodesToView();
}
