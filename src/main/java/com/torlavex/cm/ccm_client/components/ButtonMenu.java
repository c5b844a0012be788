/*
 * A panel that holds one button on a non-floatable toolbar and shows a popup menu under that
 * button when it is pressed. The button carries no text of its own: its whole face is an icon that
 * joins the optional icon, the label and a down arrow. The label is shortened to fit the panel's
 * width, and the full text moves to the tooltip when it is cut. A model and UI delegate act on
 * mouse press, not release: a press toggles the button's selected state, a change listener shows
 * the menu while the button is selected, and hiding the menu deselects the button again.
 * Subclasses fill and clear the menu through updateMenu and cleanMenu, and most public methods
 * must run on the event dispatch thread.
 */
package com.torlavex.cm.ccm_client.components;

import com.sun.java.swing.plaf.motif.MotifButtonUI;
import com.sun.java.swing.plaf.windows.WindowsButtonUI;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.external.SlidePanel.CompositeIcon;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * This component is a button wrapped by a JPopupMenu.
 */
@Version("%full_filespec: ButtonMenu.java,BJ#16:java:J#1 %")
@SuppressWarnings("unchecked")
public class ButtonMenu extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Taken off the width that updateButtonImage has for the label, and used there as the
     * icon-to-text gap when an icon is set.
     */
    private static final int BUTTON_WIDTH_ADJUSTMENT = 5;
    private static final String DOWN_ARROW_ICON_RESOURCE_PATH =
        "/com/torlavex/cm/resource/images/downArrow.gif";
    /**
     * Loaded once when the class is initialised; updateButtonImage keeps room for its width when
     * it shortens the label.
     */
    private static final Icon downArrowIcon =
        new ImageIcon(ButtonMenu.class.getResource(DOWN_ARROW_ICON_RESOURCE_PATH));

    private final transient JButton displayButton = new JButton();
    private final transient JPopupMenu myMenu = new JPopupMenu();
    private final transient JToolBar bar = new JToolBar();
    /**
     * The full, unshortened label and icon; the button may show a shortened form of currentText.
     */
    private transient String currentText;
    private transient Icon currentIcon;

    public ButtonMenu () {
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        GuiTools.assertEventDispatchThread();
        bar.setFloatable(false);
        bar.setRollover(true);
        bar.setMargin(new Insets(0,0,0,0));
        bar.setBorder(null);
        add(bar);

        // The UI is picked from the look and feel active at construction, and it arms and presses
        // the model on mouse press.
        displayButton.setUI(selectUIForPlatform());
        // This model toggles selection and fires its action on press, so the menu opens as soon as
        // the mouse goes down.
        displayButton.setModel(new ActionOnPressButtonModel());
        bar.add(displayButton);
        // Every model change reaches buttonStateChanged, so the selected state alone decides
        // whether the menu is shown.
        displayButton.addChangeListener(new ButtonDepressedDetector());
        myMenu.addPopupMenuListener(new PopupMenuDetector());
        // A resize changes the room for the label, so the label is shortened again.
        addComponentListener(new ComponentDetector());
    }

    public JMenuItem add (Action action) {
        GuiTools.assertEventDispatchThread();
        return myMenu.add(action);
    }

    /**
     * A JMenuItem goes into the popup, not into the panel, because this overload is a closer match
     * than Container.add(Component).
     */
    public JMenuItem add (JMenuItem item) {
        GuiTools.assertEventDispatchThread();
        return myMenu.add(item);
    }

    public void addSeparator () {
        GuiTools.assertEventDispatchThread();
        myMenu.addSeparator();
    }

    /**
     * Measures a new, throwaway button that shows the full label, after adding it to a new
     * CcmToolBar, then adds this panel's insets. For example, a preferred size of 80x24 with zero
     * insets gives 80x24. No EDT check is made here.
     */
    public Dimension getMaximumSize () {
        JButton button = new JButton(makeButtonIcon(currentText, currentIcon));
        new CcmToolBar().add(button);
        Dimension d = button.getPreferredSize();
        Insets insets = getInsets();
        return new Dimension(d.width+insets.left+insets.right,
                             d.height+insets.top+insets.bottom);
    }

    /**
     * Clears only the menu items; the toolbar and button stay in the panel.
     */
    public void removeAll () {
        GuiTools.assertEventDispatchThread();
        myMenu.removeAll();
    }

    public void setText (String text) {
        GuiTools.assertEventDispatchThread();
        setText(text, currentIcon);
    }

    /**
     * Both values are stored before the button image is rebuilt, because updateButtonImage reads
     * the fields. The image and preferred size are rebuilt only when either value changed, and a
     * property change event fires for each value that changed.
     */
    public void setText (String newText, Icon newIcon) {
        GuiTools.assertEventDispatchThread();
        String oldText = currentText;
        Icon oldIcon = currentIcon;
        currentText = newText;
        currentIcon = newIcon;
        if (!(isEqual(oldText, newText) && isEqual(oldIcon, newIcon))) {
            updateButtonImage();
            // The panel asks for the full width of the label, so the label is only shortened when
            // a layout gives less room.
            setPreferredSize(getMaximumSize());
        }
        if (!isEqual(oldText, newText)) {
            firePropertyChange("text", oldText, newText);
        }
        if (!isEqual(oldIcon, newIcon)) {
            firePropertyChange("icon", oldIcon, newIcon);
        }
    }

    public void updateUI () {
        super.updateUI();
        // JPanel's constructor calls updateUI before this class's field initialisers run, so
        // displayButton is still null on that first call.
        if (displayButton != null) {
            updateButtonImage();
        }
    }

    /**
     * Wraps the label, drawn as an icon, together with the down arrow, then wraps the optional
     * icon around that result. A null icon leaves only the label and the arrow.
     */
    private static Icon makeButtonIcon (String text, Icon icon) {
        final int textIconSpaceOD = 2;
        final int gapOD = 2;
        final int textAlignment = 3;
        Icon composite = new TextIcon(text, 5);
        composite = new CompositeIcon(composite,
            downArrowIcon, textIconSpaceOD, gapOD, textAlignment);
        if (icon != null) {
            composite = new CompositeIcon(icon,
                composite, textIconSpaceOD, gapOD, textAlignment);
        }
        return composite;
    }

    /**
     * Room for the label is the panel size minus the button insets, the arrow width and the
     * adjustment. For example, with a width of 120, insets of 2+2 and a 9-pixel arrow, that leaves
     * 120-4-9-5 = 102 pixels. layoutCompoundLabel returns the text clipped to that room with an
     * ellipsis if it does not fit.
     */
    private void updateButtonImage () {
        GuiTools.assertEventDispatchThread();
        Dimension d = getSize();
        Insets i = displayButton.getInsets();
        d.width -= i.left + i.right;
        d.height -= i.top + i.bottom;
        // Get rid of space for drop down button.
        d.width -= downArrowIcon.getIconWidth();
        // Get rid of a little extra to let all the text fit.
        d.width -= BUTTON_WIDTH_ADJUSTMENT;
        FontMetrics fm = displayButton.getFontMetrics(displayButton.getFont());
        Rectangle viewRect = new Rectangle();
        Rectangle icoRect = new Rectangle();
        String newText = SwingUtilities.layoutCompoundLabel(
            displayButton, // component
            fm, // font metrics
            currentText, // text string to display
            currentIcon, // icon to display
            displayButton.getVerticalAlignment(), // vertical alignment
            displayButton.getHorizontalAlignment(), // horizontal alignment
            displayButton.getVerticalTextPosition(), // vertical text position
            displayButton.getHorizontalTextPosition(), // horizontal text position
            new Rectangle(d), // viewR
            icoRect, // iconR
            viewRect, // textR
            currentIcon == null // space between icon and text
                ? 0 : BUTTON_WIDTH_ADJUSTMENT);
        displayButton.setIcon(makeButtonIcon(newText, currentIcon));
        // The tooltip shows the full label only when the label was shortened; otherwise, or when
        // there is no text, it is cleared.
        displayButton.setToolTipText(currentText == null ? null :
            currentText.equals(newText) ? null : currentText);
    }

    /**
     * The button's bounds are relative to the toolbar, so they are moved by the toolbar's origin
     * and then down by the button height. For example, a toolbar at (0,0) and a 22-high button at
     * (2,1) give (2,23), the button's bottom-left corner in panel coordinates.
     */
    private Point getMenuLocation () {
        GuiTools.assertEventDispatchThread();
        Rectangle buttonRect = displayButton.getBounds();
        Rectangle barRect = bar.getBounds();
        buttonRect.translate(barRect.x, buttonRect.height + barRect.y);
        return buttonRect.getLocation();
    }

    /** Called immediately before the menu is shown to update the menu's contents. */
    protected void updateMenu () {
        // This method is provided for derived classes.
    }

    /** Called immediately after the menu is hidden to clean up the menu's contents. */
    protected void cleanMenu () {
        // This method is provided for derived classes.
    }

    /**
     * Runs on every change event, including rollover and armed changes, so the visibility checks
     * keep the menu from being shown twice or hidden twice. updateMenu runs before show so a
     * subclass can fill the items first.
     */
    private void buttonStateChanged () {
        GuiTools.assertEventDispatchThread();
        if (displayButton.isSelected()) {
            if (!myMenu.isVisible()) {
                Point point = getMenuLocation();
                updateMenu();
                myMenu.show(this, point.x, point.y);
            }
        } else {
            if (myMenu.isVisible()) {
                myMenu.setVisible(false);
            }
        }
    }

    private class ComponentDetector extends ComponentAdapter {
        public void componentResized (ComponentEvent e) {
            updateButtonImage();
        }
    }

    private class ButtonDepressedDetector implements ChangeListener {
        public void stateChanged (ChangeEvent e) {
            buttonStateChanged();
        }
    }

    private class PopupMenuDetector implements PopupMenuListener {

        public void popupMenuWillBecomeVisible (PopupMenuEvent e) {
            // Ignore.
        }

        /**
         * The pressed flag is cleared at once. Deselecting and cleanMenu are put off with
         * invokeLater until the current event is done; at that point buttonStateChanged finds the
         * menu already hidden and does nothing.
         */
        public void popupMenuWillBecomeInvisible (PopupMenuEvent e) {
            displayButton.getModel().setPressed(false);
            SwingUtilities.invokeLater(new Runnable() {
                public void run () {
                    displayButton.setSelected(false);
                    cleanMenu();
                }
            });
        }

        public void popupMenuCanceled (PopupMenuEvent e) {
            // Ignore.
        }
    }

    /**
     * Unlike DefaultButtonModel, which fires on release, this model toggles selection and fires
     * the action when a press arrives while the button is armed.
     */
    private static class ActionOnPressButtonModel extends DefaultButtonModel {

        private static final long serialVersionUID = 1L;

        public void setPressed (boolean b) {
            // Does nothing if the pressed state does not change or the model is disabled.
            if ((isPressed() == b) || !isEnabled()) {
                return;
            }
            // Selection flips before the PRESSED bit is set, so the change listener opens the menu
            // while isPressed() is still false.
            if (b && isArmed()) {
                setSelected(!isSelected()); // Toggle
            }
            if (b) {
                stateMask |= PRESSED;
            } else {
                stateMask &= ~PRESSED;
            }
            if (isPressed() && isArmed()) {
                // Modifiers come from the event being dispatched if it is an input or action
                // event, and are 0 otherwise.
                int modifiers = 0;
                AWTEvent currentEvent = EventQueue.getCurrentEvent();
                if (currentEvent instanceof InputEvent) {
                    modifiers = ((InputEvent) currentEvent).getModifiers();
                } else if (currentEvent instanceof ActionEvent) {
                    modifiers = ((ActionEvent) currentEvent).getModifiers();
                }
                fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                                    getActionCommand(),
                                                    EventQueue.getMostRecentEventTime(),
                                                    modifiers));
            }
            fireStateChanged();
        }
    }

    /**
     * Skips the superclass press and release handling, and reacts only to the left button.
     */
    private static class SelectOnPressButtonListener extends BasicButtonListener {

        public SelectOnPressButtonListener (AbstractButton b) {
            super(b);
        }

        // Fire action on mouse press (instead of mouse release).
        public void mousePressed (MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                AbstractButton b = (AbstractButton) e.getSource();
                ButtonModel model = b.getModel();
                if (!b.hasFocus() && b.isRequestFocusEnabled()) {
                    b.requestFocus();
                }
                model.setArmed(true);
                model.setPressed(true);
            }
        }

        public void mouseReleased (MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                ButtonModel model = ((AbstractButton) e.getSource()).getModel();
                // Disarming before releasing means the release is never counted as a click.
                model.setArmed(false);
                model.setPressed(false);
            }
        }
    }

    /**
     * This class and the three below differ only in the look-and-feel class they extend: each one
     * installs the press listener and paints no pressed look.
     */
    private static class SelectOnPressBasicButtonUI extends BasicButtonUI {

        // Override for the purpose of render no "pressed" color,
        // and return our custom listener of which on "pressed" fire action.
        protected BasicButtonListener createButtonListener (AbstractButton b) {
            return new SelectOnPressButtonListener(b);
        }

        // Override for no "pressed" graphic.
        protected void paintButtonPressed (Graphics g, AbstractButton b) {
            // No usage.
        }
    }

    private static class SelectOnPressWindowsButtonUI extends WindowsButtonUI {

        // Override for the purpose of render no "pressed" color,
        // and return our custom listener of which one "pressed" fire action.
        protected BasicButtonListener createButtonListener (AbstractButton b) {
            return new SelectOnPressButtonListener(b);
        }

        // Override for no "pressed" graphic.
        protected void paintButtonPressed (Graphics g, AbstractButton b) {
            // No usage.
        }
    }

    private static class SelectOnPressMotifButtonUI extends MotifButtonUI {

        // Override for the purpose of render no "pressed" color,
        // and return our custom listener of which on "pressed" fire action.
        protected BasicButtonListener createButtonListener (AbstractButton b) {
            return new SelectOnPressButtonListener(b);
        }

        // Override for no "pressed" graphic.
        protected void paintButtonPressed (Graphics g, AbstractButton b) {
            // No usage.
        }
    }

    private static class SelectOnPressMetalButtonUI extends MetalButtonUI {

        // Override for the purpose of render no "pressed" color,
        // and return our custom listener of which on "pressed" fire action.
        protected BasicButtonListener createButtonListener (AbstractButton b) {
            return new SelectOnPressButtonListener(b);
        }

        // Override for no "pressed" graphic.
        protected void paintButtonPressed (Graphics g, AbstractButton b) {
            // No usage.
        }
    }

    /**
     * Matches the look and feel ID exactly; any other look and feel gets the basic variant.
     */
    private ButtonUI selectUIForPlatform () {
        GuiTools.assertEventDispatchThread();
        String currLAFid = UIManager.getLookAndFeel().getID();
        if (currLAFid.equals("Windows")) {
            return new SelectOnPressWindowsButtonUI();
        } else if (currLAFid.equals("Motif")) {
            return new SelectOnPressMotifButtonUI();
        } else if (currLAFid.equals("Metal")) {
            return new SelectOnPressMetalButtonUI();
        } else {
            return new SelectOnPressBasicButtonUI();
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean isEqual (Object a, Object b) {
        return (a == null) ? (b == null) : (a.equals(b));
    }
}
