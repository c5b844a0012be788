/*
 * Shows a baseline as a work-pane tab; page building, change tracking and cleanup all come from
 * the inherited ObjectInfoTab, which builds its pages lazily from the BaselinePaneElements created
 * here.
 */
package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.BaselinePaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

@Version("%full_filespec: BaselineTab.java,6:java:J#1 %")
public class BaselineTab extends ObjectInfoTab<ClientBaseline, BaselinePaneElements> {

    private static final long serialVersionUID = 1L;

    public BaselineTab(ClientBaseline baseline, ErrorSupport errorSupport) {
        // Each tab gets its own elements object; the superclass constructor registers listeners on
        // it and cleanup later releases it.
        super(new BaselinePaneElements(baseline, PaneManager.BASELINE_WORK_TAB),
                errorSupport);
    }

    @Override
    public String getHelpTopic() {
        return "Baseline_Properties_Panel";
    }
}
