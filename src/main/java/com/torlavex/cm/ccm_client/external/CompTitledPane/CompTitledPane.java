package com.torlavex.cm.ccm_client.external.CompTitledPane;

import com.torlavex.cm.annotations.Version;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel framed by a {@link CompTitledBorder} whose title is a component (e.g. a check box).
 * Children go into its content pane ({@link #getContentPane()}), which fills the inside of the
 * border.
 */
@Version("%full_filespec: CompTitledPane.java,1:java:J#1 %")
public class CompTitledPane extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final CompTitledBorder border;
    protected final JComponent component;
    protected final JPanel panel;

    /**
     * @param component the title component
     */
    public CompTitledPane(JComponent component) {
        this.component = component;
        this.border = new CompTitledBorder(component);
        setBorder(border);
        panel = new JPanel();
        add(component);
        add(panel);
    }

    /**
     * @return the panel inside the border that holds the children
     */
    public JPanel getContentPane() {
        return panel;
    }

    /**
     * The title component goes where the border draws its title; the content pane fills the
     * inside of the border.
     */
    @Override
    public void doLayout() {
        Insets insets = getInsets();
        Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
        component.setBounds(border.getComponentRect(rect, insets));
        panel.setBounds(insets.left, insets.top, rect.width - insets.left - insets.right,
            rect.height - insets.top - insets.bottom);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        Dimension inner = panel.getPreferredSize();
        Dimension title = component.getPreferredSize();
        // room for the title after its 5 pixel indent
        int width = Math.max(inner.width + insets.left + insets.right, title.width + 10 + insets.left + insets.right);
        return new Dimension(width, inner.height + insets.top + insets.bottom);
    }

    @Override
    public Dimension getMinimumSize() {
        return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
    }
}
