package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

/**
 * Uses the selection context to query for all versions
 */
@Version("%full_filespec: FindAllVersionsAction.java,J#8:java:UJ#1 %")
public class FindAllVersionsAction extends FindVersionsAction {

	public static final long serialVersionUID = 1L;

	public FindAllVersionsAction() {
		super();
	}

	@Override
	public String getMatchingState() {
		return null;
	}

}
