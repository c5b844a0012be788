package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Static helpers that show JOptionPane-style prompts as sheets placed through a CcmOverlay on the
 * parent's root pane container. Results are not returned; they reach the caller through a
 * SheetListener.
 */
@Version("%full_filespec: CcmSheet.java,7:java:J#1 %")
public abstract class CcmSheet
{
    /**
     * The name of the property to observe when a callback is expected to be invoked to report on the
     * sheet's return value. Do not rely on this to be anything useful.
     */
    public static final String VALUE_PROPERTY = "value";

    /**
     * The name of the property to observe when a callback is expected to be invoked to report on
     * the sheet's return input value. Do not rely on this to be anything useful.
     */
    public static final String INPUT_VALUE_PROPERTY = "inputValue";

    /**
     * The class is abstract and this constructor always throws, so creating any instance fails,
     * even from a nested subclass. Only the static methods are meant to be used.
     */
    private CcmSheet() {
        throw new RuntimeException("Do not create instances of " + getClass().getName());
    }

    /**
     * Displays a sheet with a title string and a default options of
     * <code>YES</code>,<code>NO</code> and <code>CANCEL</code>, and the question-mark icon for the
     * message.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param theCallback The method that is called after the user has made a selection.
     * @throws IllegalArgumentException if the parent component is not a RootPaneContainer.
     * @see JOptionPane#showConfirmDialog(java.awt.Component,Object)
     */
    public static void showConfirmSheet(Component parentComponent, Object message,
            SheetListener theCallback) {
        // A null title still gets a title bar, because showSheet always adds a title label; here
        // it is left empty.
        showConfirmSheet(parentComponent, message, null, JOptionPane.YES_NO_CANCEL_OPTION, theCallback);
    }

    /**
     * Displays a sheet with a title string, a specified option type and the question-mark icon for
     * the message.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the <code>String</code> to display about the sheet
     * @param optionType an int designating the options available on the dialog:
     *        <code>YES_NO_OPTION</code>, or <code>YES_NO_CANCEL_OPTION</code>
     * @param theCallback The method that is called after the user has made a selection.
     * @throws IllegalArgumentException if the parent component is not a RootPaneContainer.
     * @see JOptionPane#showConfirmDialog(java.awt.Component,Object,String,int)
     */
    public static void showConfirmSheet(Component parentComponent, Object message, String title,
            int optionType, SheetListener theCallback) {
        // Confirm sheets default to QUESTION_MESSAGE when no message type is given.
        showConfirmSheet(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE,
                theCallback);
    }

    /**
     * Displays a sheet with a title string, a specified option type and a specified message type.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the <code>String</code> to display about the sheet
     * @param optionType an int designating the options available on the dialog:
     *        <code>YES_NO_OPTION</code>, or <code>YES_NO_CANCEL_OPTION</code>
     * @param messageType the type of message to be displayed:
     *        <code>ERROR_MESSAGE</code>, <code>INFORMATION_MESSAGE</code>,
     *        <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>, or
     *        <code>PLAIN_MESSAGE</code>
     * @param theCallback The method that is called after the user has made a selection.
     * @throws IllegalArgumentException if the parent component is not a RootPaneContainer.
     * @see JOptionPane#showConfirmDialog(java.awt.Component,Object,String,int,int)
     */
    public static void showConfirmSheet(Component parentComponent, Object message, String title,
            int optionType, int messageType, SheetListener theCallback) {
        showConfirmSheet(parentComponent, message, title, optionType, messageType, null,
                theCallback);
    }

    /**
     * Displays a sheet with a title string, a specified option type, a specified message type and
     * an icon.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the <code>String</code> to display about the sheet
     * @param optionType an int designating the options available on the dialog:
     *        <code>YES_NO_OPTION</code>, or <code>YES_NO_CANCEL_OPTION</code>
     * @param messageType the type of message to be displayed:
     *        <code>ERROR_MESSAGE</code>, <code>INFORMATION_MESSAGE</code>,
     *        <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>, or
     *        <code>PLAIN_MESSAGE</code>
     * @param icon the icon to display in the sheet
     * @param theCallback The method that is called after the user has made a selection.
     * @throws IllegalArgumentException if the parent component is not a RootPaneContainer.
     * @see JOptionPane#showConfirmDialog(java.awt.Component,Object,String,int,int,Icon)
     */
    public static void showConfirmSheet(final Component parentComponent, final Object message,
            final String title, final int optionType, final int messageType, Icon icon,
            final SheetListener theCallback) {
        // Confirm sheets never carry selection values or an initial value, so only the option
        // buttons decide the result.
        showSheet(parentComponent, message, title, optionType, messageType, icon, null, null,
                theCallback);
    }

    /**
     * Brings up an input sheet where users can type number.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showInputDialog(java.awt.Component,Object)
     */
    public static void showInputSheet(Component parentComponent, Object message,
            SheetListener theCallback) {
        showInputSheet(parentComponent, message, null, theCallback);
    }

    /**
     * Brings up an input sheet where users can type number. The value for the input is initially
     * designated by the <code>initialSelectionValue</code>.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param initialValue the initial value of the options
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showInputDialog(java.awt.Component,Object,Object)
     */
    public static void showInputSheet(Component parentComponent, Object message,
            Object initialValue, SheetListener theCallback) {
        // This uses an empty title rather than null, PLAIN_MESSAGE, and no icon or selection
        // values.
        showInputSheet(parentComponent, message, "", JOptionPane.PLAIN_MESSAGE, null, null,
                initialValue, theCallback);
    }

    /**
     * Brings up an input sheet where the users can type number. The sheet has a title string and a
     * specified message type.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the <code>String</code> to display in the sheet title bar
     * @param messageType the type of message that is to be displayed:
     *        <code>ERROR_MESSAGE</code>, <code>INFORMATION_MESSAGE</code>,
     *        <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>, or
     *        <code>PLAIN_MESSAGE</code>
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showInputDialog(java.awt.Component,Object,String,int)
     */
    public static void showInputSheet(Component parentComponent, Object message, String title,
            int messageType, SheetListener theCallback) {
        showInputSheet(parentComponent, message, title, messageType, null, null, null, theCallback);
    }

    /**
     * Shows a sheet where users can type value. Users can type any value or choose one from the
     * options specified by <code>selectionValues</code>. The <code>initialSelectionValue</code>
     * specifies the initial value for the options.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the <code>String</code> to display in the sheet title bar
     * @param messageType the type of message to be displayed:
     *        <code>ERROR_MESSAGE</code>, <code>INFORMATION_MESSAGE</code>,
     *        <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>, or
     *        <code>PLAIN_MESSAGE</code>
     * @param icon the <code>Icon</code> image to display
     * @param selectionValues an array of <code>Object</code>s that gives the possible selections
     * @param initialValue the value used to initialize the input field
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showInputDialog(java.awt.Component,Object,String,int,Icon)
     */
    public static void showInputSheet(Component parentComponent, Object message, String title,
            int messageType, Icon icon, Object[] selectionValues, Object initialValue,
            SheetListener theCallback) {

        // Input sheets always offer OK and Cancel, whatever the message type.
        showSheet(parentComponent, message, title, JOptionPane.OK_CANCEL_OPTION, messageType, icon,
                selectionValues, initialValue, theCallback);
    }

    /**
     * Brings up an informational sheet. The sheet has one button, the OK button.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showMessageDialog(java.awt.Component,Object)
     */
    public static void showMessageSheet(Component parentComponent, Object message,
            SheetListener theCallback) {
        // JOptionPane.DEFAULT_OPTION is -1, the same value as PLAIN_MESSAGE, so it arrives here as
        // a plain message type.
        showMessageSheet(parentComponent, message, "", JOptionPane.DEFAULT_OPTION, theCallback);
    }

    /**
     * Brings up a sheet that displays a message indicating an error, warning, or other information
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the title string for the sheet
     * @param messageType the type of message to be displayed:
     *        <code>ERROR_MESSAGE</code>, <code>INFORMATION_MESSAGE</code>,
     *        <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>, or
     *        <code>PLAIN_MESSAGE</code>
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showMessageDialog(java.awt.Component,Object,String,int)
     */
    public static void showMessageSheet(Component parentComponent, Object message, String title,
            int messageType, SheetListener theCallback) {
        showMessageSheet(parentComponent, message, title, messageType, null, theCallback);
    }

    /**
     * Brings up a sheet displaying a message, specifying all parameters.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the title string for the sheet
     * @param messageType the type of message to be displayed:
     *        <code>ERROR_MESSAGE</code>, <code>INFORMATION_MESSAGE</code>,
     *        <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>, or
     *        <code>PLAIN_MESSAGE</code>
     * @param icon an icon to display in the sheet that helps the user identify the kind of message
     *        that is being displayed
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showMessageDialog(java.awt.Component,Object,String,int,Icon)
     */
    public static void showMessageSheet(Component parentComponent, Object message, String title,
            int messageType, Icon icon, SheetListener theCallback) {
        // Message sheets use DEFAULT_OPTION, the single-button layout, and take no selection
        // values.
        showSheet(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon,
                null, null, theCallback);
    }

    /**
     * Brings up a sheet where the number of choices is determined by the
     * <code>optionType</code> parameter.
     * <p>
     * When a button on the sheet is clicked, { propertyName} is one of the below:
     * <ul>
     * <li>{@link #INPUT_VALUE_PROPERTY} - newValue is the Object the user has input
     * <li>{@link #VALUE_PROPERTY} - newValue is an Integer object that is the user's choice
     * </ul>
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param message the <code>Object</code> to display
     * @param title the title string for the sheet
     * @param optionType an int designating the options available on the sheet:
     *        <code>DEFAULT_OPTION</code>, <code>YES_NO_OPTION</code>,
     *        <code>YES_NO_CANCEL_OPTION</code>, and <code>OK_CANCEL_OPTION</code>
     * @param messageType an int designating the kind of message this is, primarily used to
     *        determine the icon from the pluggable Look and Feel: <code>ERROR_MESSAGE</code>,
     *        <code>INFORMATION_MESSAGE</code>, <code>WARNING_MESSAGE</code>,
     *        <code>QUESTION_MESSAGE</code>, or <code>PLAIN_MESSAGE</code>
     * @param icon the icon to display in the sheet
     * @param selectionValues an array of <code>Object</code>s that are the possible choices for
     *        the user, or <code>null</code> if the options are determined by the
     *        <code>optionType</code> parameter
     * @param initialSelectionValue the <code>Object</code> that is the initially-selected option
     * @param theCallback The method that is called after the user has made a selection.
     * @see JOptionPane#showOptionDialog(java.awt.Component,Object,String,int,int,Icon,Object[],Object)
     */
    public static void showOptionSheet(Component parentComponent, Object message, String title,
            int optionType, int messageType, Icon icon, Object[] selectionValues,
            Object initialSelectionValue, SheetListener theCallback) {
        // Unlike the convenience overloads, this one lets the caller choose both the buttons and
        // the selectable values.
        showSheet(parentComponent, message, title, optionType, messageType, icon, selectionValues,
                initialSelectionValue, theCallback);
    }

    /**
     * Similar to the other show*Sheet methods, but allows for including a custom component in the
     * sheet instead of an optional pane.
     *
     * @param parentComponent The component to anchor the sheet to. Must either be a JComponent or a
     *        RootPaneContainer.
     * @param contentComponent the component to insert in the sheet
     * @param listener The method that is called after the user has made a selection.
     * @see JOptionPane#showOptionDialog(java.awt.Component,Object,String,int,int,Icon,Object[],Object)
     */
    public static SheetManager showCustomSheet(Component parentComponent,
            Component contentComponent, SheetListener listener) {
        OptionPanel optionPane = new OptionPanel(null, -999);
        // No title pane is added, unlike showSheet. The content component sits on top and the
        // option panel goes below it.
        JComponent areaComp = new JPanel(new BorderLayout());
        areaComp.setBorder(CcmSheet.getSheetBorder());
        areaComp.add(contentComponent, BorderLayout.PAGE_START);
        areaComp.add(optionPane, BorderLayout.SOUTH);

        // The returned manager is the caller's only handle for hideSheet().
        return new SheetManager(optionPane, parentComponent, areaComp, listener);
    }

    private static SheetManager showSheet(Component parentComponent, Object message,
            String theTitle, int optionType, int messageType, Icon icon, Object[] selectionValues,
            Object initialSelectionValue, SheetListener theCallback) {
        // Selection values and the initial value are set after construction. The confirm and
        // message variants pass null for both.
        OptionPanel optionPane = new OptionPanel(message, optionType, messageType, icon);
        optionPane.setSelectionValues(selectionValues);
        optionPane.setInitialSelectionValue(initialSelectionValue);

        JComponent areaComp = new JPanel(new BorderLayout());
        JComponent titlePane = makeTitle(theTitle);

        areaComp.setBorder(CcmSheet.getSheetBorder());
        areaComp.add(titlePane, BorderLayout.PAGE_START);
        areaComp.add(optionPane, BorderLayout.CENTER);
        // Building the manager attaches the listeners and shows the overlay at once. The public
        // callers discard it, so those sheets close only on the panel's "panel_inactive" event.
        return new SheetManager(optionPane, parentComponent, areaComp, theCallback);
    }


    /**
     * Listeners for CcmSheet.
     * <p>
     * <em>Note:</em> if you are only interested in one of the options, feel free to extend from
     * {@link CcmSheet.SheetAdapter} and only override the method you are interested in.
     */
    public interface SheetListener {
        /**
         * The value that a sheet returns has changed.
         *
         * @param event the event containing the new value
         */
        public void valueChanged(SheetEvent event);

        /**
         * The input value that a sheet returns has changed. This is usually invoked before
         * {@link #valueChanged valueChanged}, so you have a chance to error-check on the input if
         * needed.
         *
         * @param event the event containing the new input value
         * @see #valueChanged SheetListener.valueChanged
         */
        public void inputValueChanged(SheetEvent event);
    }

    /**
     * An event for a CcmSheet. Two event types are provided: {@link #VALUE_CHANGED} and
     * {@link #INPUT_VALUE_CHANGED}.
     */
    public static class SheetEvent extends AWTEvent {
        private static final long serialVersionUID = 1L;

        /**
         * Valid ids are exactly 1 and 2; the constructor rejects anything else.
         */
        public static final int VALUE_CHANGED = 1;
        public static final int INPUT_VALUE_CHANGED = 2;

        private final Object newValue;

        /**
         * @param source the source object for this event, that is the CcmSheet
         * @param id the integer id of this event, one of {@link #VALUE_CHANGED} or
         *        {@link #INPUT_VALUE_CHANGED}.
         * @param newValue the new value
         */
        public SheetEvent(Object source, int id, Object newValue) {
            super(source, id);
            this.newValue = newValue;

            // The superclass call must come first, so the id is checked only afterwards. With an
            // id of 0 or 3 the constructor throws and no event is returned.
            if (id < VALUE_CHANGED || id > INPUT_VALUE_CHANGED) {
                throw new IllegalArgumentException("Unexpected event ID: " + id);
            }
        }

        public Object getNewValue() {
            return this.newValue;
        }
    }

    /**
     * An empty implementation of {@link CcmSheet.SheetListener}
     */
    public static class SheetAdapter implements SheetListener {
        public void inputValueChanged(SheetEvent event) {}

        public void valueChanged(SheetEvent event) {}
    }

    /**
     * Accepts either the container itself or a JComponent already placed inside one. Any other
     * Component is rejected, and so is a JComponent that has no top-level ancestor yet.
     */
    private static RootPaneContainer getRootPaneContainer(Component c) {
        if (c instanceof RootPaneContainer) {
            return (RootPaneContainer) c;
        } else if (c instanceof JComponent) {
            JComponent jc = (JComponent) c;
            Container top = jc.getTopLevelAncestor();
            // A component not yet added to a window has no top-level ancestor and falls through to
            // the exception.
            if (top != null && top instanceof RootPaneContainer) {
                return (RootPaneContainer) top;
            }
        }
        throw new IllegalArgumentException("Unsuitable parent window type: "
                + c.getClass().getName());
    }

    /**
     * The outer border is a one-pixel black line. The inner one is a raised etch that uses the
     * look and feel's activeCaption colour for both highlight and shadow.
     */
    private static Border getSheetBorder() {
        // UIManager.get returns Object; the cast expects a Color stored under this key.
        Color c = (Color) UIManager.get(ACTIVE_CAPTION_KEY);

        Border match = BorderFactory.createLineBorder(Color.BLACK);
        Border etched = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, c, c);

        // The first border given is the outer one.
        return BorderFactory.createCompoundBorder(match, etched);
    }

    // Create a title pane to put on the sheet
    private static JComponent makeTitle(String title) {
        JLabel titlePane = new JLabel(title);
        titlePane.setBackground((Color) UIManager.get(ACTIVE_CAPTION_KEY));
        titlePane.setForeground((Color) UIManager.get(ACTIVE_CAPTION_TEXT_KEY));
        // A JLabel is not opaque by default, and without this the caption background colour would
        // not be painted.
        titlePane.setOpaque(true);
        Font titlePaneFont = titlePane.getFont();
        // The title is bold and two points larger than the label's default size, e.g. 12 becomes
        // 14.
        titlePane.setFont(titlePaneFont.deriveFont(Font.BOLD, titlePaneFont.getSize() + 2));
        return titlePane;
    }

    /**
     * Links one option panel to a sheet listener and to the overlay that shows the sheet.
     * Construction shows the sheet. It is hidden on the panel's "panel_inactive" event or by
     * hideSheet().
     */
    public static final class SheetManager implements PropertyChangeListener {
        private final SheetListener callback;
        private final CcmOverlay overlayPane;

        SheetManager(OptionPanel optionPane, Component parentComponent, Component areaComp,
                SheetListener theCallback) {
            // The parent is resolved first, so an unsuitable parent throws before any listener is
            // attached or any overlay is created.
            RootPaneContainer theRootPane = CcmSheet.getRootPaneContainer(parentComponent);

            callback = theCallback;
            overlayPane = new CcmOverlay(theRootPane, areaComp);

            // Listen for the option panel's deactivation and its value changes
            optionPane.addPropertyChangeListener("panel_inactive", this);
            optionPane.addPropertyChangeListener(INPUT_VALUE_PROPERTY, this);
            optionPane.addPropertyChangeListener(VALUE_PROPERTY, this);

            // Ensure the parent is large enough to display the sheet.
            if (parentComponent.getWidth() < areaComp.getPreferredSize().width) {
                // The parent only grows, never shrinks. The new width is the sheet's preferred
                // width plus 50: a parent 300 wide with a 400 preferred sheet becomes 450.
                parentComponent.setSize(areaComp.getPreferredSize().width + 50, parentComponent
                        .getHeight());
            }
            // This check runs after the width change, so it reads the updated width. The height
            // grows the same way, to the preferred height plus 50.
            if (parentComponent.getHeight() < areaComp.getPreferredSize().height) {
                parentComponent.setSize(parentComponent.getWidth(),
                        areaComp.getPreferredSize().height + 50);
            }
            // The overlay is shown last, once the listeners are attached and the parent has been
            // resized.
            overlayPane.showOverlay(true);
        }

        /**
         * Invoked when a property of the option panel changes.
         *
         * @param evt A PropertyChangeEvent object describing the event source
         *        and the property that has changed.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            // Convert events received from the OptionPanel and send these over to the listener of
            // this sheet
            if (evt.getPropertyName().equals(INPUT_VALUE_PROPERTY)) {
                // The event source is this SheetManager, not a CcmSheet. The panel's new value is
                // passed on unchanged.
                callback.inputValueChanged(new SheetEvent(this, SheetEvent.INPUT_VALUE_CHANGED, evt
                        .getNewValue()));
            } else if (evt.getPropertyName().equals(VALUE_PROPERTY)) {
                callback.valueChanged(new SheetEvent(this, SheetEvent.VALUE_CHANGED, evt
                        .getNewValue()));
            } else if (evt.getPropertyName().equals("panel_inactive")) {
                // The callback is not told when the panel goes inactive; only the overlay is
                // hidden.
                overlayPane.showOverlay(false);
            }
        }

        /**
         * This hides the overlay directly; the listeners registered on the option panel stay
         * attached.
         */
        public void hideSheet() {
            overlayPane.showOverlay(false);
        }
    }

    /**
     * keys from UIManager
     */
    private static final String ACTIVE_CAPTION_KEY = "activeCaption";
    private static final String ACTIVE_CAPTION_TEXT_KEY = "activeCaptionText";
}
