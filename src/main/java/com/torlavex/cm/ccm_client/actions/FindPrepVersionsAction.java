/*
 * Overrides getMatchingState from FindVersionsAction to return the fixed state name prep, the only
 * behaviour this subclass adds.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

/**
 * Action used when executing a versions query.
 */
@Version("%full_filespec: FindPrepVersionsAction.java,J#8:java:UJ#1 %")
public class FindPrepVersionsAction extends FindVersionsAction {

    public static final long serialVersionUID = 1;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMatchingState() {
        return "prep";
    }
}
