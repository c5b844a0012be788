package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A label followed by a horizontal rule to the right edge, to head a group of fields.
 */
@Version("%full_filespec: LabeledHorizontalRule.java,1:java:J#1 %")
public class LabeledHorizontalRule extends JLabel {

    private static final long serialVersionUID = 1L;

    /** Space between the text and the rule, in pixels. */
    private static final int GAP = 4;

    /**
     * @param text the label's text
     */
    public LabeledHorizontalRule(String text) {
        super(text);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets insets = getInsets();
        int textWidth = getFontMetrics(getFont()).stringWidth(getText() == null ? "" : getText());
        int iconWidth = getIcon() == null ? 0 : getIcon().getIconWidth() + getIconTextGap();
        int x = insets.left + iconWidth + textWidth + GAP;
        int y = getHeight() / 2;
        int end = getWidth() - insets.right;
        if (x < end) {
            g.setColor(UIManager.getColor("Separator.foreground"));
            g.drawLine(x, y, end, y);
            g.setColor(UIManager.getColor("Separator.background"));
            g.drawLine(x, y + 1, end, y + 1);
        }
    }
}
