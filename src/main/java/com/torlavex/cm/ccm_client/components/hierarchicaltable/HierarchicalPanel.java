/*
 * Wraps one component in a border layout with a 14-pixel empty left border and keeps its own size
 * in step with that component's preferred size. It listens to the wrapped component's resize
 * events. When it is also registered on other components, their resizes instead push this panel's
 * preferred width onto the wrapped component, but only while auto width adjustment is on.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
@Version("%full_filespec: HierarchicalPanel.java,3:java:J#1 %")
public class HierarchicalPanel extends JPanel implements ComponentListener {
    private Component component;
    private boolean autoAdjustWidth;

    /**
     * Sizes itself to the child's current preferred size before adding it, so it has a size before
     * any layout runs.
     */
    public HierarchicalPanel(Component parent) {
        Dimension preferredSize = parent.getPreferredSize();
        setPreferredSize(preferredSize);
        setSize(preferredSize);
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 14, 0, 0));
        add(parent, BorderLayout.CENTER);
        this.component = parent;
        this.component.addComponentListener(this);
    }

    public boolean isAutoAdjustWidth() {
        return autoAdjustWidth;
    }

    public void setAutoAdjustWidth(boolean autoAdjustWidth) {
        this.autoAdjustWidth = autoAdjustWidth;
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        if (e.getComponent().equals(this.component)) {
            Dimension d = this.component.getPreferredSize();
            d.height = this.component.getPreferredSize().height;
            setPreferredSize(d);
            setSize(d);
        } else {
            // Only the width is copied; the wrapped component keeps its own preferred height.
            if (isAutoAdjustWidth()) {
                Dimension d = this.component.getPreferredSize();
                d.width = getPreferredSize().width;
                this.component.setPreferredSize(d);
            }
        }
    }

    public void componentShown(ComponentEvent e) {
    }
}
