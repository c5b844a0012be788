/*
 * Shows the properties of one baseline: the constructor wraps it in BaselinePaneElements tagged
 * with the baseline property pane id, hands that to PropertyPane, then builds the elements with a
 * new PropertyPaneContext. It gives a default dialog width of 400 and names the user preference
 * key for the width.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.BaselinePaneElements;

/**
 * Baseline properties pane
 */
@Version("%full_filespec: BaselinePropertyPane.java,1:java:J#1 %")
public class BaselinePropertyPane extends PropertyPane<ClientBaseline, BaselinePaneElements>
{
    private static final long serialVersionUID = 1L;

    public BaselinePropertyPane(ClientBaseline baseline)
    {
        super(new BaselinePaneElements(baseline, PaneManager.BASELINE_PROPERTY_PANE));
        propertyElements.build(new PropertyPaneContext());
    }
    public int getDefaultDialogWidth() { return 400; }
    public String getWidthUserPreferenceKey() { return "user.baselinepane.width"; }
}
