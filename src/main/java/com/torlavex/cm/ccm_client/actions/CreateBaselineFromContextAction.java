/*
 * Creates baselines exactly like CreateBaselineAction: both overrides here return the same values
 * the parent gives.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateBaselineFromContextAction.java,3:java:J#1 %")
public class CreateBaselineFromContextAction extends CreateBaselineAction {
    public static final long serialVersionUID = 1L;

    /**
     * 
     * @see com.torlavex.cm.ccm_client.actions.CcmAction#isEnableSelectionSensitive()
     */
    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }

    /**
     * 
     * @see com.torlavex.cm.ccm_client.actions.CreateBaselineAction#shouldBeEnabled()
     */
    @Override
    public boolean shouldBeEnabled() {
        // Uses the parent's selection rules unchanged, so a selection made in the create-baseline
        // pane still disables this action.
        return super.shouldBeEnabled();
    }
}
