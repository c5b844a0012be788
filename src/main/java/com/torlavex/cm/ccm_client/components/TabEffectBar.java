package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel showing a main background item with a tab item placed after it.
 * The backgroundItem component is handled as one object.
 */
@Version("%full_filespec: TabEffectBar.java,4:java:J#1 %")
public class TabEffectBar extends JPanel {

    private static final long serialVersionUID = 1L;
    private final JPanel backgroundPanel = new JPanel(new BorderLayout());
    private final JPanel tabPanel = new JPanel(new BorderLayout());

    /**
     * Standard construction.
     */
    public TabEffectBar() {
        // Every method of this panel asserts it runs on the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        setLayout(new BorderLayout());
        add(backgroundPanel, BorderLayout.CENTER);
        // AFTER_LINE_ENDS follows component orientation, so the tab sits on the right in
        // left-to-right layouts.
        add(tabPanel, BorderLayout.AFTER_LINE_ENDS);

        // The bottom edge on the background panel forms the line the tab rises from.
        backgroundPanel.setBorder(new EdgeBorder(EdgeBorder.BOTTOM_EDGE));
    }

    /**
     * Set the background item, which is handled as one object.
     * 
     * @param backgroundItem components to put in the content/background panel.
     */
    public void setBackgroundItem(Component backgroundItem) {
        GuiTools.assertEventDispatchThread();

        // Clears first so only one background item is held at a time.
        backgroundPanel.removeAll();
        backgroundPanel.add(backgroundItem, BorderLayout.CENTER);
    }

    /**
     * Set the tabItem.
     * 
     * @param tabItem item putting text and icon in the tab.
     */
    public void setTabItem(JComponent tabItem) {
        GuiTools.assertEventDispatchThread();

        tabPanel.removeAll();
        // Replaces any border the tab item had, adding 5 pixels of right padding inside the curved
        // top edge.
        tabItem
                .setBorder(BorderFactory
                        .createCompoundBorder(new CurveBorder(
                                                              EdgeBorder.TOP_EDGE),
                                              BorderFactory
                                                      .createEmptyBorder(0, 0,
                                                                         0, 5)));
        tabPanel.add(tabItem, BorderLayout.CENTER);
    }
}
