/*
 * Blocks a whole window while busy: the glass pane is shown with a wait cursor, input goes to
 * do-nothing listeners and keyboard focus moves onto the pane. Turning off reverses each step and
 * hands focus back to whatever held it before.
 */
package com.torlavex.cm.ccm_client.util.indicators;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.RootPaneContainer;

@Version("%full_filespec: SimpleBusyIndicator.java,BJ#11:java:J#1 %")
public final class SimpleBusyIndicator extends AbstractBusyIndicator {

    //
    //  CONSTRUCTORS
    //

    /**
     * Constructs an instance with the specified root pane.
     *
     * @param rootContainer The root pane container of the UI.
     */
    public SimpleBusyIndicator(RootPaneContainer rootContainer) {
        this.rootContainer = rootContainer;
    }

    //
    //  PRIVATE
    //

    private final RootPaneContainer rootContainer;

    /**
     * A glass pane with a mouse listener registered receives mouse events itself, so clicks never
     * reach the components beneath it.
     */
    private final MouseListener mouseListener =
            new MouseAdapter() {
                // Just leave the event queue with all mouse events consumed
            };

    /**
     * Key events go to the focused component, which is why turnIndicatorOn also moves focus onto
     * the glass pane.
     */
    private final KeyListener keyListener =
            new KeyAdapter() {
                // Just leave the event queue with all key events consumed
            };

    private Component restoreFocusComponent;

    //
    //  IMPLEMENTATION OF AbstractBusyIndicator
    //

    @Override protected void turnIndicatorOn() {
        // Saved before the glass pane grabs focus; it may be null if no component had focus.
        this.restoreFocusComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        rootContainer.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        rootContainer.getGlassPane().addMouseListener(this.mouseListener);
        rootContainer.getGlassPane().addKeyListener(this.keyListener);
        rootContainer.getGlassPane().setVisible(true);
        // Keeps Tab and similar keys from moving focus off the glass pane to a component behind
        // it.
        rootContainer.getGlassPane().setFocusTraversalKeysEnabled(false);
        rootContainer.getGlassPane().requestFocusInWindow();
    }

    @Override protected void turnIndicatorOff() {
        rootContainer.getGlassPane().setVisible(false);
        rootContainer.getGlassPane().removeKeyListener(this.keyListener);
        rootContainer.getGlassPane().removeMouseListener(this.mouseListener);
        rootContainer.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        if (this.restoreFocusComponent != null) {
            this.restoreFocusComponent.requestFocusInWindow();
            this.restoreFocusComponent = null;
        } else {
            // No focus owner was saved, so focus moves on from the glass pane to the next
            // component.
            rootContainer.getGlassPane().transferFocus();
        }
    }

}
