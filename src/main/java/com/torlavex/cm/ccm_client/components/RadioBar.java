package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;

@Version("%full_filespec: RadioBar.java,3:java:J#1 %")
public class RadioBar extends CcmToolBar {
    private static final long serialVersionUID = 1L;

    private final ButtonGroup radioGroup = new ButtonGroup();

    /**
     * Adds a component. Buttons and toggle buttons are placed in the radio group; plain buttons get a toggle button model.
     * 
     * @param component
     *            the component
     * @param constraints
     *            the constraints
     * @param index
     *            the index
     */
    @Override
    protected void addImpl(Component component, Object constraints, int index) {
        // A JButton is not a JToggleButton, so at most one of these two branches applies. The
        // toggle model lets a plain button stay pressed and take part in the exclusive group.
        if (component instanceof JButton) {
            JButton button = (JButton) component;
            button.setModel(new JToggleButton.ToggleButtonModel());
            radioGroup.add(button);
        }

        if (component instanceof JToggleButton) {
            radioGroup.add((JToggleButton) component);
        }

        super.addImpl(component, constraints, index);
        // Recomputed after every addition so the bar is never laid out narrower than its buttons
        // need.
        recalculateMinimumSize();
    }

    /**
     * Sets the minimum size of the bar to the preferred size of its layout.
     */
    private void recalculateMinimumSize() {
        setMinimumSize(getLayout().preferredLayoutSize(this));
    }
}
