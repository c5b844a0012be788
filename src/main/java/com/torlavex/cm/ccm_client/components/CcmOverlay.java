/*
 * Dims a window's content with a translucent panel on the layered pane's modal layer, slides a
 * given component down from above the top edge into view, and keeps keyboard focus inside the
 * panel until it is hidden. showOverlay(true) records the current focus owner and focus cycle
 * root, adds the panel sized to the layered pane, and starts a background thread that schedules
 * each position step on the event dispatch thread. A resize listener keeps the panel covering the
 * pane while it is shown. showOverlay(false) removes the panel and listener and relies on the
 * focus values recorded by the preceding show to restore focus.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@Version("%full_filespec: CcmOverlay.java,4:java:J#1 %")
public class CcmOverlay {
    /**
     * Alpha of the overlay colour, out of 255, so the dimmed content stays partly visible.
     */
    private static int TRANSPARENCY = 160;
    /**
     * UIManager key; the look and feel must supply a Color under it, since
     * getOverlayBackgroundColor casts and reads it without a null check.
     */
    private static Object INACTIVE_CAPTION_KEY = "inactiveCaption";

    private final RootPaneContainer rootPane;
    private final JComponent overlayPanel;
    private final Component overlayComponent;
    /**
     * One shared listener instance, so hideOverlay removes exactly the listener that showOverlay
     * added.
     */
    private final ComponentListener componentHandler = new ComponentHandler();

    /**
     * Reset by each showOverlay and set by fixupFocus, so focus moves into the panel once per
     * showing, on the first paint or at the end of the animation, whichever comes first.
     */
    private boolean focusSet;

    private Component savedFocusOwner;

    private Container savedFocusCycleRoot;

    /**
     * overlayToRemove must be a JComponent, because showOverlay casts it to read its preferred
     * size.
     */
    CcmOverlay(final RootPaneContainer rootPane, final Component overlayToRemove) {
        this.rootPane = rootPane;
        overlayComponent = overlayToRemove;
        overlayPanel = makeOverlayPane();
    }

    public void showOverlay(final boolean show) {
        if (show) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    private void showOverlay() {
        final KeyboardFocusManager id = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        savedFocusCycleRoot = id.getCurrentFocusCycleRoot();
        savedFocusOwner = id.getFocusOwner();

        final JLayeredPane layeredPane = rootPane.getLayeredPane();
        overlayPanel.setBounds(new Rectangle(layeredPane.getSize()));
        overlayPanel.setVisible(true);
        // MODAL_LAYER lies above the default and palette layers, so the panel covers ordinary
        // content.
        layeredPane.add(overlayPanel, JLayeredPane.MODAL_LAYER);

        final int totalHeight = ((JComponent)overlayComponent).getPreferredSize().height;

        // Calculate how the overlayobject should be shifted in each turn
        // to get the overlayobject to translate from top to bottom,
        // so that about ten frames will be used before it reaches the top of the
        // parent control.
        final int x = overlayPanel.getWidth() / 2 - ((JComponent)overlayComponent).getPreferredSize().width / 2;
        // Trace: with a preferred height of 40 the increment is 4, so y goes -40, -36, ..., -8,
        // then -5 because -4 would pass -5, then 0; heights under 10 still move by at least 1
        // pixel.
        final int animationIncrement = Math.max(totalHeight / 10, 1);
        // Starts fully above the panel's top edge, centred horizontally.
        overlayComponent.setLocation(x, -totalHeight);

        layeredPane.repaint(layeredPane.getBounds());
        layeredPane.addComponentListener(componentHandler);

        focusSet = false;

        overlayPanel.add(overlayComponent);

        // Create a thread for doing the animation. The thread will sleep
        // for 1 millisecond before doing the next step.
        // The thread will only exit if the overlayobject has been moved to the
        // top.
        new Thread() {
            @Override
			public void run() {
                while (true) {
                    try {
                        Thread.sleep(1);
                    } catch (final InterruptedException ie) {}

                    if (overlayComponent.getLocation().y >= 0) {
                        break;
                    }

                    // If adding the animation increment would shift the
                    // overlayobject beyond -5 (i.e. 5 pixels above the top of
                    // the parent), stop at -5; from there the final turn moves
                    // it to exactly 0.
                    final int currentY = overlayComponent.getLocation().y;
                    final int newY = currentY >= -5 ? 0
                            : currentY + animationIncrement > -5 ? -5
                            : currentY + animationIncrement;
                    // Bounds are changed only on the event dispatch thread; the background thread
                    // only computes the next y.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
						public void run() {
                            overlayComponent.setBounds(
                                    overlayComponent.getLocation().x, newY,
                                    overlayComponent.getPreferredSize().width,
                                    totalHeight);
                            layeredPane.revalidate();
                        }
                    });
                }
                // Runs once the component reaches y 0; the visibility check skips the focus change
                // if the overlay was hidden during the animation.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (overlayPanel.isVisible()) {
                            fixupFocus();
                        }
                    }
                });
            }
        }.start();
    }

    private void hideOverlay() {
        final JLayeredPane layeredPane = rootPane.getLayeredPane();

        overlayPanel.setVisible(false);
        layeredPane.removeComponentListener(componentHandler);
        layeredPane.remove(overlayPanel);
        layeredPane.repaint(layeredPane.getBounds());

        // Restores the cycle root recorded in showOverlay; savedFocusOwner may be null when
        // nothing had focus, hence the check.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().downFocusCycle(savedFocusCycleRoot);
        if (savedFocusOwner != null) {
            savedFocusOwner.requestFocusInWindow();
        }
    }

    private void onResize() {
        final JLayeredPane layeredPane = rootPane.getLayeredPane();
        // Keeps the dimmed panel covering the whole layered pane after the window is resized.
        overlayPanel.setSize(layeredPane.getSize());
    }

    private void fixupFocus() {
        focusSet = true;

        final KeyboardFocusManager id = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // overlayPanel is a focus cycle root, so descending into it and moving to the next
        // component keeps Tab traversal within the overlay.
        id.downFocusCycle(overlayPanel);
        id.focusNextComponent(overlayPanel);
    }

    private JComponent makeOverlayPane() {
        final JComponent overlayPanel = new JPanel(null) {
            private static final long serialVersionUID = 1L;

            @Override
			protected void paintComponent(final Graphics g) {
                // The panel is not opaque, so Swing paints what lies beneath first; filling with
                // the translucent background here then tints it.
                g.setColor(getBackground());
                g.fillRect(0, 0,  getWidth(), getHeight());
                super.paintComponent(g);

                if (!focusSet) {
                    fixupFocus();
                }
            }
        };
        overlayPanel.setBackground(getOverlayBackgroundColor());
        overlayPanel.setOpaque(false);
        overlayPanel.setFocusCycleRoot(true);
        // An empty mouse listener still makes the panel the receiver of mouse events over its
        // area, so clicks do not reach the components beneath it.
        overlayPanel.addMouseListener(new MouseHandler());
        overlayPanel.addKeyListener(new KeyHandler());
        return overlayPanel;
    }

    private static Color getOverlayBackgroundColor() {
        final Color color = (Color) UIManager.get(INACTIVE_CAPTION_KEY);
        // Keeps the colour's red, green and blue bits and puts TRANSPARENCY in the top byte as
        // alpha; Color(rgba, true) reads that byte.
        final int rgba = color.getRGB() & 0xFFFFFF | TRANSPARENCY << 24;
        return new Color(rgba, true);
    }

    private final class ComponentHandler extends ComponentAdapter {
        @Override
		public void componentResized(final ComponentEvent e) { onResize(); }
    }

    private static final class MouseHandler extends MouseAdapter {}

    private static final class KeyHandler extends KeyAdapter {}
}
