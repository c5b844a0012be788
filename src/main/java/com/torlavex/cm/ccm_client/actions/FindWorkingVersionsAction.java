package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

/**
 * The action used to launch the Find Working Versions action.
 */
@Version("%full_filespec: FindWorkingVersionsAction.java,J#8:java:UJ#1 %")
public class FindWorkingVersionsAction extends FindVersionsAction {


	/**
	 * Required for serialization.
	 */
	public static final long	serialVersionUID	= 1L;


    
    /**
     * Passes "working" as the matching state, so the find covers versions in that state.
     */
    @Override
    public String getMatchingState()
    {
        return "working";
    }
}
