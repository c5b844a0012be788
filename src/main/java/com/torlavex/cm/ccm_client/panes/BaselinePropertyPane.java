package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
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
        // 303 is the selection pane id of the baseline properties, beside 603 of the baseline tab.
        super(new BaselinePaneElements(baseline, 303));
        propertyElements.build(new PropertyPaneContext());
    }
    public int getDefaultDialogWidth() { return 400; }
    public String getWidthUserPreferenceKey() { return "user.baselinepane.width"; }
}
