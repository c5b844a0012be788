package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidParameterException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A panel laid out like a JOptionPane: icon, message, an optional text field or combo box, and a
 * row of buttons. Results are reported only through property change events; listeners watch
 * PANEL_INACTIVE_PROPERTY to hide the host and VALUE_PROPERTY or INPUT_VALUE_PROPERTY for the
 * result.
 */
@Version( value = "%full_filespec: OptionPanel.java,4:java:J#1 %")
public class OptionPanel extends JPanel {

    /**
     * Fired as false to true when the user presses Enter in the text field or presses a button
     * that has the shared event handler.
     */
    public static final String PANEL_INACTIVE_PROPERTY = "panel_inactive";

    public static final String WANTS_INPUT_PROPERTY = "wantsInput";
    
    public static final String VALUE_PROPERTY = "value";
    
    public static final String INPUT_VALUE_PROPERTY = "inputValue";
    
    public static final String SELECTION_VALUES_PROPERTY = "selectionValues";
    
    public static final String INITIAL_SELECTION_VALUE_PROPERTY = "initialSelectionValue";

    /**
     * Blind value used to detect if a button has been pushed.
     */
    public static final Object UNINITIALIZED_VALUE = JOptionPane.UNINITIALIZED_VALUE;
    
    /**
     * Indicates that the option pane should display no icon.
     */
    public static final int NO_MESSAGE = -999;

    private static final long serialVersionUID = 1L;

    private static final String OPTION_PANE_QUESTION_ICON_KEY = "OptionPane.questionIcon";
    
    private static final String OPTION_PANE_WARNING_ICON_KEY = "OptionPane.warningIcon";
    
    private static final String OPTION_PANE_ERROR_ICON_KEY = "OptionPane.errorIcon";
    
    private static final String OPTION_PANE_INFORMATION_ICON_KEY = "OptionPane.informationIcon";

    private static final int MINIMUM_HEIGHT = 100;

    private static final int MINIMUM_WIDTH = 300;

    /** Option types. */
    private static int[] DEFAULT_OPTIONS = { 0 };
    /**
     * Label keys are resolved through GuiTools.getLabel. Each label array must be as long as its
     * option array, because createButtonsForOption indexes both with one counter.
     */
    private static String[] DEFAULT_LABELS= {"SheetOptionTextOK"};

    /**
     * The values match JOptionPane's OK_OPTION and YES_OPTION (0), NO_OPTION (1) and CANCEL_OPTION
     * (2), so a press yields the same numbers JOptionPane would.
     */
    private static int[] OK_CANCEL_OPTIONS = { 0, 2 };
    private static String[] OK_CANCEL_LABELS= {"SheetOptionTextOK", "SheetOptionTextCancel" };

    private static int[] YES_NO_OPTIONS = { 0, 1 };
    private static String[] YES_NO_LABELS= {"SheetOptionTextYes", "SheetOptionTextNo" };

    private static int[] YES_NO_CANCEL_OPTIONS = { 0, 1, 2 };
    private static String[] YES_NO_CANCEL_LABELS= {"SheetOptionTextYes", "SheetOptionTextNo", "SheetOptionTextCancel" };

    private final EventHandler eventHandler = new EventHandler();

    private final JTextField inputText = new JTextField();

    private final JComboBox inputComboBox = new JComboBox();
    
    /**
     * Stays UNINITIALIZED_VALUE until a button sets it, so callers can tell whether any option has
     * been chosen yet.
     */
    private Object value = UNINITIALIZED_VALUE;

    private Object inputValue = UNINITIALIZED_VALUE;

    /**
     * Null means free text input. Non-null switches the input to the combo box in setWantsInput
     * and setInitialSelectionValue.
     */
    private Object[] selectionValues;
    
    /**
     * Creates an instance of <code>OptionPanel</code> that
     * displays the message with <code>PLAIN_MESSAGE</code>.
     *
     * @param message the <code>Object</code> to display
     */
    public OptionPanel(Object message) {
    	this(message, JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Creates an instance of <code>OptionPanel</code> that
     * displays the message with <code>DEFAULT_OPTION</code>.
     *
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed using one of
     * 	the following values:<ul>
     *  <li><code>ERROR_MESSAGE</code>
     *  <li><code>INFORMATION_MESSAGE</code>
     *  <li><code>WARNING_MESSAGE</code>
     *  <li><code>QUESTION_MESSAGE</code>
     *  <li><code>PLAIN_MESSAGE</code>
     */
    public OptionPanel(Object message, int messageType) {
        this(message, messageType, JOptionPane.DEFAULT_OPTION);
    }

    /**
     * Creates an instance of <code>OptionPanel</code> that
     * displays the message with a specified message type and option type.
     *
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed using one of
     * 	the following values:<ul>
     *  <li><code>ERROR_MESSAGE</code>
     *  <li><code>INFORMATION_MESSAGE</code>
     *  <li><code>WARNING_MESSAGE</code>
     *  <li><code>QUESTION_MESSAGE</code>
     *  <li><code>PLAIN_MESSAGE</code>
     * @param optionType an int indicating the options available to the user
     * 	Valid values are:<ul>
     *  <li><code>DEFAULT_OPTION</code>
     *  <li><code>YES_NO_OPTION</code>
     *  <li><code>YES_NO_CANCEL_OPTION</code>
     *  <li><code>OK_CANCEL_OPTION</code>
     */
    public OptionPanel(Object message, int messageType, int optionType) {
        this(message, messageType, optionType, null);
    }

    /**
     * Creates an instance of <code>OptionPanel</code> that
     * displays the message with a specified type of message and option types.
     *
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed using one of
     * 	the following values:<ul>
     *  <li><code>ERROR_MESSAGE</code>
     *  <li><code>INFORMATION_MESSAGE</code>
     *  <li><code>WARNING_MESSAGE</code>
     *  <li><code>QUESTION_MESSAGE</code>
     *  <li><code>PLAIN_MESSAGE</code>
     * @param optionType an int indicating the options available to the user
     * 	Valid values are:<ul>
     *  <li><code>DEFAULT_OPTION</code>
     *  <li><code>YES_NO_OPTION</code>
     *  <li><code>YES_NO_CANCEL_OPTION</code>
     *  <li><code>OK_CANCEL_OPTION</code>
     */
    public OptionPanel(Object message, int messageType, int optionType, Icon icon) {
        this(message, messageType, optionType, icon, null);
    }

    /**
     * Creates an instance of <code>OptionPanel</code> that
     * displays the message with a specified message type, option type
     * and icon. The buttons contained in the option pane are specified
     * with options that is an array of objects.
     *
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed using one of
     * 	the following values:<ul>
     *  <li><code>ERROR_MESSAGE</code>
     *  <li><code>INFORMATION_MESSAGE</code>
     *  <li><code>WARNING_MESSAGE</code>
     *  <li><code>QUESTION_MESSAGE</code>
     *  <li><code>PLAIN_MESSAGE</code>
     * @param optionType an int indicating the options available to the user
     * 	Valid values are:<ul>
     *  <li><code>DEFAULT_OPTION</code>
     *  <li><code>YES_NO_OPTION</code>
     *  <li><code>YES_NO_CANCEL_OPTION</code>
     *  <li><code>OK_CANCEL_OPTION</code>
     * @param icon the <CODE>Icon</CODE> image to display
     * @param options the choices the user can select
     */
    public OptionPanel(Object message, int messageType, int optionType, Icon icon,
    	Object[] options) {
        this(message, messageType, optionType, icon, options, null);
    }

    /**
     * Creates an instance of <code>OptionPanel</code> that
     * displays the message with a specified message type, option type
     * and icon. The buttons contained in the option pane are specified
     * with options that is an array of objects.
     *
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed using one of
     * 	the following values:<ul>
     *  <li><code>ERROR_MESSAGE</code>
     *  <li><code>INFORMATION_MESSAGE</code>
     *  <li><code>WARNING_MESSAGE</code>
     *  <li><code>QUESTION_MESSAGE</code>
     *  <li><code>PLAIN_MESSAGE</code>
     * @param optionType an int indicating the options available to the user
     * 	Valid values are:<ul>
     *  <li><code>DEFAULT_OPTION</code>
     *  <li><code>YES_NO_OPTION</code>
     *  <li><code>YES_NO_CANCEL_OPTION</code>
     *  <li><code>OK_CANCEL_OPTION</code>
     * @param icon the <CODE>Icon</CODE> image to display
     * @param options the choices the user can select
     * @param initialValue currently not used
     */
    public OptionPanel(Object message, int messageType, int optionType, Icon icon,
    	Object[] options, Object initialValue) {
    	
    	// Setup the components
        JLabel messageLabel = new JLabel(JavaUtils.nullSafeToString(message));

        // If no options are given, an unknown optionType throws InvalidParameterException here,
        // before anything is added to the panel.
        Component optionBar = makeButtonPanel(optionType, options);

        Component inptBar = makeInputComponent();
        // Throws InvalidParameterException for an unknown messageType. When an icon is given,
        // messageType is not checked here at all.
        Component iconBar = makeIconComponent(messageType, icon);

        // Create contraints for the components
        GridBagConstraints iconCons = new GridBagConstraints();
        iconCons.anchor = GridBagConstraints.FIRST_LINE_START;
        // The icon spans two rows so that both the message and the input bar sit to its right.
        iconCons.gridheight = 2;
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        // Only the message row stretches when the panel grows. The input and button rows keep
        // their preferred height.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        
        GridBagConstraints inptCons = new GridBagConstraints();
        inptCons.anchor = GridBagConstraints.LINE_START;
        inptCons.fill = GridBagConstraints.HORIZONTAL;
        inptCons.gridwidth = GridBagConstraints.REMAINDER;
        
        GridBagConstraints buttonCons = new GridBagConstraints();
        // Buttons hug the right edge of their own row and are not stretched.
        buttonCons.anchor = GridBagConstraints.LINE_END;
        buttonCons.gridwidth = GridBagConstraints.REMAINDER;

        // Add Gui Objects for the option pane
        setLayout(new GridBagLayout());

        // With NO_MESSAGE only the button row is added. The icon, message and input bar are built
        // but never shown, and the minimum height below is skipped.
        if (messageType != NO_MESSAGE) {
            add(iconBar, iconCons);
        }

        if (messageType != NO_MESSAGE) {
            add(messageLabel, gbc);
        }

        if (messageType != NO_MESSAGE) {
            add(inptBar, inptCons);
        }

        add(optionBar, buttonCons);
        
        // Enter in the text field stores the text as the input value and closes the panel.
        inputText.addActionListener(eventHandler);
        // Both inputs start hidden. setWantsInput or setSelectionValues shows one of them.
        inputText.setVisible(false);

        // Setup the combo box.
        inputComboBox.addActionListener(eventHandler);
        inputComboBox.setVisible(false);

        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        // Define the sizes of the dialog box.
        Dimension psize = this.getLayout().preferredLayoutSize(this);
        // The preferred size is measured once, with the inputs hidden, and then fixed; showing an
        // input later does not enlarge it. Example: a layout wanting 220x60 becomes 300x100.
        psize.width  = Math.max(psize.width , MINIMUM_WIDTH);
        
        if (messageType != NO_MESSAGE) {
            psize.height = Math.max(psize.height, MINIMUM_HEIGHT);
        }

        this.setPreferredSize(psize);
    }

    /**
     * Specify whether the panel should be visible to accept input text.
     * @param wantsInput  If true the input text and/or combo will be visible.
     */
    public void setWantsInput(boolean wantsInput) {
        // firePropertyChange drops the event when the old and new values are equal.
        boolean oldValue = inputText.isVisible() || inputComboBox.isVisible();
        // When wantsInput is true exactly one input is shown: the combo box if selection values
        // are set, otherwise the text field.
        inputText.setVisible(wantsInput && selectionValues == null);
        inputComboBox.setVisible(wantsInput && selectionValues != null);
        // Lays the panel out immediately so the newly shown component gets bounds without waiting
        // for revalidation.
        getLayout().layoutContainer(this);
        firePropertyChange(WANTS_INPUT_PROPERTY, oldValue, wantsInput);
    }

    /**
     * Set the value for an input text field.
     * @param inputValue
     */
    public void setInputValue(Object inputValue) {
        Object oldValue = this.inputValue;
        this.inputValue = inputValue;
        firePropertyChange(INPUT_VALUE_PROPERTY, oldValue, inputValue);
    }

    /**
     * Gets the value that has been input into the panel.
     *
     * @return the value input, <code>UNINITIALIZED_VALUE</code> if nothing has been input
     */
    public Object getInputValue() {
        return inputValue;
    }

    /**
     * Sets the value that occurs when the user presses one of the option panel buttons.
     * The user can press one of the buttons which in turn could cause the options 
     * panel container to execute some processing.
     * @param value
     */
    public void setValue(Object value) {
        Object oldValue = this.value;
        this.value = value;
        firePropertyChange(VALUE_PROPERTY, oldValue, value);
    }

    /**
     * Returns the option that was pressed.
     * @return the option that was pressed
     */
    public Object getValue() {
		return this.value;
	}

    /**
     * Set the values if any for the combo box selection.
     * @param values
     */
    public void setSelectionValues(Object[] values) {
        // The event fires before the model is replaced. Null leaves the old combo model and the
        // visibility unchanged; a non-null array also forces the input visible as a combo box.
        Object[] oldValues = selectionValues;
        selectionValues = values;
        firePropertyChange(SELECTION_VALUES_PROPERTY, oldValues, values);
        if (selectionValues != null) {
            inputComboBox.setModel(new DefaultComboBoxModel(values));
            setWantsInput(true);
        }
    }

    /**
     * Provide a hint to the initial value selection.
     * @param initialValue
     */
    public void setInitialSelectionValue(Object initialValue) {
        // When choices are used, call this after setSelectionValues, because the null check
        // decides whether the text field or the combo box receives the value.
        Object oldValue = selectionValues == null ? inputText.getText() : inputComboBox.getSelectedItem();

        if (selectionValues == null) {
            inputText.setText(JavaUtils.nullSafeToString(initialValue));
        } else {
            // When choices are supplied this initial value should match one of them.
            inputComboBox.setSelectedItem(initialValue);
        }

        firePropertyChange(INITIAL_SELECTION_VALUE_PROPERTY, oldValue, initialValue);
    }

    /**
     * The text field closes the panel on Enter. The combo box only records its selection, so the
     * user still has to press a button.
     */
    private void onActionPerformed(ActionEvent evt) {
        // Input components set the input value; buttons set the value from their action command.
        if (evt.getSource().equals(inputText)) {
            setInputValue(inputText.getText());
            signalClosePanel();
        } else if (evt.getSource().equals(inputComboBox)) {
            setInputValue(inputComboBox.getSelectedItem());
        } else {
            Object value;
            try {
                // Buttons built from an option type carry numeric commands and yield an Integer.
                // Option buttons built from caller objects have no command set, so Swing falls
                // back to the button text.
                value = Integer.valueOf(evt.getActionCommand());
            } catch (NumberFormatException nfe) {
                value = evt.getActionCommand();
                // Icon-only buttons have empty text, so they yield the caller's icon instead.
                if ("".equals(value) && evt.getSource() instanceof JButton
                        && ((JButton) evt.getSource()).getIcon() != null) {
                    value = ((JButton) evt.getSource()).getIcon();
                }
            }
            // Closing is signalled before the value is set, so PANEL_INACTIVE_PROPERTY listeners
            // still see the previous value.
            signalClosePanel();
            setValue(value);
        }
    }

    private void signalClosePanel() {
        // Always false to true, so the event is never suppressed as unchanged.
        firePropertyChange(PANEL_INACTIVE_PROPERTY, false, true);
    }

    private JComponent makeInputComponent() {
        JComponent inptBar = new JPanel(new BorderLayout());

        // Combo box on top, text field in the centre and a 2 pixel gap below. Only one of the two
        // is visible at a time.
        inptBar.add(inputComboBox, BorderLayout.PAGE_START);

        inptBar.add(inputText, BorderLayout.CENTER);
        inptBar.add(Box.createVerticalStrut(2), BorderLayout.PAGE_END);

        return inptBar;
    }

    private JComponent makeButtonPanel(int optionType, Object[] options) {
        // Explicit options take precedence, and optionType is then not checked.
        Object[] buttons = (options != null)? options : createButtonsForOption(optionType);

        // One row of equal-width columns, any number of them, with 5 pixels between.
        JComponent optionBar = new JPanel(new GridLayout(1, 0, 5, 0));
        for (Object button : buttons) {
            Component buttonComponent = makeOptionComponent(button);
            optionBar.add(buttonComponent);
        }

        return optionBar;
    }

    private Object[] createButtonsForOption(int optionType) {
        int[] values;
        String[] labelKeys;

        switch (optionType) {
            case JOptionPane.OK_CANCEL_OPTION:
                values = OK_CANCEL_OPTIONS;
                labelKeys = OK_CANCEL_LABELS;
                break;
            case JOptionPane.YES_NO_OPTION:
                values = YES_NO_OPTIONS;
                labelKeys = YES_NO_LABELS;
                break;
            case JOptionPane.YES_NO_CANCEL_OPTION:
                values = YES_NO_CANCEL_OPTIONS;
                labelKeys = YES_NO_CANCEL_LABELS;
                break;
            case JOptionPane.DEFAULT_OPTION:
                values = DEFAULT_OPTIONS;
                labelKeys = DEFAULT_LABELS;
                break;
            default:
                throw new InvalidParameterException("Unexpected optionType: " + optionType);
        }

        // Example: OK_CANCEL_OPTION gives two buttons with the commands "0" and "2".
        JButton[] buttons = new JButton[values.length];
        
        for (int i = 0; i < values.length; i++) {
            buttons[i] = new JButton(GuiTools.getLabel(labelKeys[i]));
            buttons[i].setActionCommand(String.valueOf(values[i]));
            buttons[i].addActionListener(eventHandler);
        }

        return buttons;
    }


    private Component makeOptionComponent(Object button) {
        // Components are added as given, without the event handler. Pressing them neither sets the
        // value nor closes the panel unless the caller arranges that.
        if (button instanceof Component) {
            return (Component) button;
        } else {
            JButton buttonComponent;
            if (button instanceof Icon) {
                buttonComponent = new JButton((Icon) button);
            } else {
                // A null entry in options throws NullPointerException here.
                buttonComponent = new JButton(button.toString());
            }
            buttonComponent.addActionListener(eventHandler);
            return buttonComponent;
        }
    }

    /**
     * One listener is shared by both inputs and all generated buttons. onActionPerformed tells
     * them apart by event source.
     */
    private final class EventHandler implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            OptionPanel.this.onActionPerformed(evt);
        }
    }

private static JComponent makeIconComponent(int messageType, Icon messageIcon) {
    if (messageIcon != null) {
        return new JLabel(messageIcon);
    } else {
        String iconKey;
        switch (messageType) {
            // These types get an empty panel, so the layout still has an icon cell.
            case NO_MESSAGE:
            case JOptionPane.PLAIN_MESSAGE:
                return new JPanel();
            case JOptionPane.ERROR_MESSAGE:
                iconKey = OPTION_PANE_ERROR_ICON_KEY;
                break;
            case JOptionPane.INFORMATION_MESSAGE:
                iconKey = OPTION_PANE_INFORMATION_ICON_KEY;
                break;
            case JOptionPane.WARNING_MESSAGE:
                iconKey = OPTION_PANE_WARNING_ICON_KEY;
                break;
            case JOptionPane.QUESTION_MESSAGE:
                iconKey = OPTION_PANE_QUESTION_ICON_KEY;
                break;
            default:
                throw new InvalidParameterException("Unexpected messageType: " + messageType);
        }
        // place the icon in a BorderLayout panel for improved resizing
        JComponent iconPanel = new JPanel( new BorderLayout());
        // The icon comes from the current look and feel. A key that the look and feel lacks gives
        // a label with no icon.
        iconPanel.add(new JLabel(UIManager.getIcon(iconKey)), BorderLayout.CENTER);
        // 10 pixel gap between the icon and the message.
        iconPanel.add(Box.createHorizontalStrut(10), BorderLayout.LINE_END);
        return iconPanel;
    }
}

}
