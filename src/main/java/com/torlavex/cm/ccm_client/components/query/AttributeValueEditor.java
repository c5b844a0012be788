package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Abstract base class for attribute value editors. The 'getAttrName' and 'setAttrName' sets and returns the <b>relative</b>
 * attribute name.
 *
 * $full_filespec: AttributeValueEditor.java,24:java:J#1 $
 */
@Version("%full_filespec: AttributeValueEditor.java,24:java:J#1 %")
public abstract class AttributeValueEditor extends  JPanel {

    /**
     * Property name fired whenever the operator is toggled or a subclass reports an edit. Old and
     * new values are always false and true, so listeners should treat it as a signal only.
     */
    public static final String VALUE_CHANGE_ATTRIBUTE = "AttributeValueEditor.valueChange";

    public static final String EQUALS_OPERATOR = "=";
    public static final String NOTEQUALS_OPERATOR = "!=";
    
    static final Icon EQUALS_ICON = IconManager.getInstance().getIcon(19);
    static final Icon NOTEQUALS_ICON = IconManager.getInstance().getIcon(20);

    /**
     * Index layout matters. 0 is "=" without wildcard, 1 is "=" with wildcard, 2 is "!=" without
     * wildcard, and 3 is "!=" with wildcard. {0} is the attribute name and {1} the quoted value,
     * so owner, "!=" and bob* give "not owner match 'bob*'".
     */
    static final String[] DEFAULT_QUERY_TEMPLATE = new String[]{"{0}=" + "{1}", "{0} match " + "{1}", "{0}!=" + "{1}", "not {0} match {1}" };

    private static final char[] WILD_CARD_CHARACTERS = new char[] { '*', '?' };

    private String attrName;
    private final JPanel editor = new JPanel();
    private JButton operatorButton;

    /**
     * May be null for subclasses that override getQueryString and never read templates.
     */
    private final String[] queryTemplate;

    private boolean valueIsMandatory;

    private final ActionListener operatorToggleListener = new OperatorToggleListener();

    private final FireChangeOnEventListener fireChangeOnEventListener = new FireChangeOnEventListener();

    /**
     * Constructor.
     * @param attrName
     * @param queryTemplate
     */
    public AttributeValueEditor(String attrName, String[] queryTemplate) {
        // Value is optional with this constructor.
        this(attrName, queryTemplate, false);
    }

    /**
     * Constructor.
     * @param attrName
     * @param queryTemplate the first template must be for the non-wildcard case, the second for the wildcard case
     * @param valueIsMandatory true if the value must be supplied if getQueryString is called
     */
    public AttributeValueEditor(String attrName, String[] queryTemplate, boolean valueIsMandatory) {

        // Swing components must be built on the event dispatch thread; this asserts that before
        // any child is created.
        GuiTools.assertEventDispatchThread();
        setAttrName(attrName);

        // Copied so that later changes to the caller's array cannot alter the generated queries.
        this.queryTemplate = queryTemplate == null ? null : queryTemplate.clone();

        setValueIsMandatory(valueIsMandatory);

        // The action command is the operator state; icon and command must always be changed
        // together.
        setOperatorButton(new JButton(EQUALS_ICON));

        getOperatorButton().setRolloverIcon(EQUALS_ICON);
        getOperatorButton().setDisabledIcon(EQUALS_ICON);
        getOperatorButton().setActionCommand(EQUALS_OPERATOR);
        getOperatorButton().addActionListener(operatorToggleListener);
        // Swing notifies these two in reverse order of adding, but the change event is deferred
        // with invokeLater. Listeners therefore see the toggled operator.
        getOperatorButton().addActionListener(getFireChangeOnActionListener());

        // set preferred size square
        final Dimension prefSize = getOperatorButton().getPreferredSize();
        // Width is set to height to make the button square; all three sizes are pinned so the
        // layout cannot stretch it.
        prefSize.width = prefSize.height;
        getOperatorButton().setPreferredSize(prefSize);
        getOperatorButton().setMaximumSize(prefSize);
        getOperatorButton().setMinimumSize(prefSize);

        // super is required because setLayout and add are overridden to target the editor panel.
        // Without super, the button would land inside the editor.
        super.setLayout(new BorderLayout());
        super.add(getOperatorButton(), BorderLayout.BEFORE_LINE_BEGINS);
        super.add(getEditor(), BorderLayout.CENTER);
    }

    /* (non-Javadoc)
     * @see java.awt.Container#add(java.awt.Component)
     */
    @Override
    public Component add(Component comp) {
        // Every add variant is redirected into the editor panel, so subclass components sit in the
        // centre beside the operator button.
        return getEditor().add(comp);
    }

    /* (non-Javadoc)
     * @see java.awt.Container#add(java.awt.Component, int)
     */
    @Override
    public Component add(Component comp, int index) {
        return getEditor().add(comp, index);
    }

    /* (non-Javadoc)
     * @see java.awt.Container#add(java.awt.Component, java.lang.Object)
     */
    @Override
    public void add(Component comp, Object constraints) {
        getEditor().add(comp, constraints);
    }

    /* (non-Javadoc)
     * @see java.awt.Container#add(java.awt.Component, java.lang.Object, int)
     */
    @Override
    public void add(Component comp, Object constraints, int index) {
        getEditor().add(comp, constraints, index);
    }

    /* (non-Javadoc)
     * @see java.awt.Container#add(java.lang.String, java.awt.Component)
     */
    @Override
    public Component add(String name, Component comp) {
        return getEditor().add(name, comp);
    }

    /**
     * Return the relative attribute name.
     * @return the attrName
     */
    public String getAttrName() {
        return attrName;
    }

    /**
     * @return the operator
     */
    public String getOperator() {
        // The operator is whatever the button's action command holds, normally "=" or "!=".
        return getOperatorButton().getActionCommand();
    }

    /**
     * Return the query clause to be inserted in the query
     * @return may return "", but never null
     * @throws MissingValueException
     */
    public String getQueryString() throws MissingValueException {

        // A null value is treated as "". Surrounding blanks are dropped before the wildcard test
        // and quoting.
        String value = getValue() == null ? "" : getValue().trim();

        String retVal = null;

        // Checked before the %all case, so a mandatory empty value throws even for %all.
        if (isValueIsMandatory() && value.isEmpty()) {

            // Focus is moved first so the user lands on the field that needs input.
            setFocus();

            throw new MissingValueException();
        }

        // attrName must not be null here. %all produces no clause at all.
        if (getAttrName().equals("%all")) {
            return "";
        }

        // A hidden operator button takes the plain-template branch below.
        if (hasOperator()) {
            if (getOperatorButton().getActionCommand().equals(EQUALS_OPERATOR)) {
                if (!hasWildCard(value)) {
                    retVal = getQueryTemplate()[0];
                } else {
                    // Index 1 is used for wildcards only when more than two templates exist.
                    if (getQueryTemplate().length > 2) {
                        retVal = getQueryTemplate()[1];
                    } else {
                        // if there is no wildcard-template, just use the same
                        // as for non-wildcard here
                        retVal = getQueryTemplate()[0];
                    }
                }
            } else if (getOperatorButton().getActionCommand().equals(NOTEQUALS_OPERATOR)) {
                if (!hasWildCard(value)) {
                    // With fewer than three templates, index 1 acts as the negation whether or not
                    // there is a wildcard. This is how a two-entry template such as has_purpose /
                    // not has_purpose works.
                    if (getQueryTemplate().length < 3) {
                        // if there is no separate 'not'-template, the second
                        // template is used as the negation
                        retVal = getQueryTemplate()[1];
                    } else {
                        retVal = getQueryTemplate()[2];
                    }

                } else {
                    if (getQueryTemplate().length < 3) {
                        // if there is no separate 'not'-template, the second
                        // template is used as the negation
                        retVal = getQueryTemplate()[1];
                    } else {
                        retVal = getQueryTemplate()[3];
                    }
                }

            } else {
                // An unknown operator gives an empty pattern, so the result is "".
                retVal = "";
            }

        } else {
            // there was no operator button rendered
            if (getQueryTemplate().length > 1 && hasWildCard(value)) {
                // Index 1 is used only when it exists and the value has a wildcard.
                retVal = getQueryTemplate()[1];
            } else {
                retVal = getQueryTemplate()[0];
            }
        }

        // The value is wrapped in single quotes here. Templates go through MessageFormat, so a
        // literal quote inside a template must be doubled. For example, "{0}={1}" with status and
        // open gives status='open'.
        retVal = MessageFormat.format(retVal, getAttrName(), "'" + value + "'");
        return retVal;
    }

    /**
     * @return the value currently entered in the editor, may be null
     */
    public abstract String getValue();

    /**
     * @return true if this is an AttributeValueEditor that supports operator and hence renders the operator button
     */
    public boolean hasOperator() {
        // Tied to visibility, so setOperatorVisibe(false) also changes how getQueryString picks a
        // template.
        return getOperatorButton().isVisible();
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {

        // Only the operator button is switched here. Subclasses must enable or disable their own
        // fields.
        if (hasOperator()) {
            getOperatorButton().setEnabled(enabled);
        }
    }

    /**
     * Set the focus on the editor component
     */
    public abstract void setFocus();

    @Override
    /* (non-Javadoc)
     * @see java.awt.Container#setLayout(java.awt.LayoutManager)
     */
    public void setLayout(LayoutManager mgr) {
        // JPanel's constructor calls setLayout before field initialisers run, when the editor is
        // still null. The check lets that call pass.
        if(getEditor() != null) {
            getEditor().setLayout(mgr);
        }
    }

    /**
     * Set the operator icon to correspond to the operator value
     * @param operator
     */
    public void setOperator(String operator) {
        // Null or unchanged operators are ignored. An unknown operator replaces the command but
        // keeps the previous icon.
        if(operator != null && !operator.equals(getOperatorButton().getActionCommand())) {
            getOperatorButton().setActionCommand(operator);
            if(operator.equals(EQUALS_OPERATOR)) {
                getOperatorButton().setIcon(EQUALS_ICON);
                getOperatorButton().setRolloverIcon(EQUALS_ICON);
                getOperatorButton().setDisabledIcon(EQUALS_ICON);
                
            } else if(operator.equals(NOTEQUALS_OPERATOR)) {
                getOperatorButton().setIcon(NOTEQUALS_ICON);
                getOperatorButton().setRolloverIcon(NOTEQUALS_ICON);
                getOperatorButton().setDisabledIcon(NOTEQUALS_ICON);
            }
        }
    }

    /**
     * Set the visibility of the operator button
     * @param show
     */
    public void setOperatorVisibe(boolean show) {
        getOperatorButton().setVisible(show);
    }

    /**
     * Called whenever the editor is selected in the QueryDialog
     */
    public void setSelectedState() {
        // Does nothing
    }

    /**
     * @param value set the value to be displayed in the value editor.
     */
    public abstract void setValue(String value);

    /**
     * @param value
     * @return true if the string passed in value contains any char in WILD_CARD_CHARACTERS
     */
    protected boolean hasWildCard(String value) {
        // The value must not be null. It is true if either '*' or '?' appears anywhere.
        for (char c : WILD_CARD_CHARACTERS) {
            if(value.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the editor
     */
    protected final JPanel getEditor() {
        return editor;
    }

    /**
     * @param operatorButton the operatorButton to set
     */
    private void setOperatorButton(JButton operatorButton) {
        this.operatorButton = operatorButton;
    }

    /**
     * @return the operatorButton
     */
    protected final JButton getOperatorButton() {
        return operatorButton;
    }

    /**
     * @param attrName the attrName to set
     */
    protected final void setAttrName(String attrName) {
        this.attrName = attrName;
    }


    /**
     * @return the queryTemplate
     */
    protected final String[] getQueryTemplate() {
        return queryTemplate;
    }

    /**
     * @param valueIsMandatory the valueIsMandatory to set
     */
    protected final void setValueIsMandatory(boolean valueIsMandatory) {
        this.valueIsMandatory = valueIsMandatory;
    }

    /**
     * @return the valueIsMandatory
     */
    protected final boolean isValueIsMandatory() {
        return valueIsMandatory;
    }

    /**
     * @return the fireChangeOnActionListener
     */
    protected final ActionListener getFireChangeOnActionListener() {
        return fireChangeOnEventListener;
    }

    protected final ItemListener getFireChangeOnItemListener() {
        return fireChangeOnEventListener;
    }
    /**
     * @return the fireChangeOnDocumentListener
     */
    protected final DocumentListener getFireChangeOnDocumentListener() {
        return fireChangeOnEventListener;
    }

    /**
     * Flips between "=" and "!=" on each click. Any other command is left untouched.
     */
    private class OperatorToggleListener implements ActionListener {

        /*
         * (non-Javadoc)
         *
         * @see
         * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
         * )
         */
        @Override
        public void actionPerformed(ActionEvent evt) {
            final JButton button = getOperatorButton();

            if (button.getActionCommand().equals(EQUALS_OPERATOR)) {
                button.setIcon(NOTEQUALS_ICON);
                button.setRolloverIcon(NOTEQUALS_ICON);
                button.setDisabledIcon(NOTEQUALS_ICON);
                button.setActionCommand(NOTEQUALS_OPERATOR);
            } else if (button.getActionCommand().equals(NOTEQUALS_OPERATOR)) {
                button.setIcon(EQUALS_ICON);
                button.setRolloverIcon(EQUALS_ICON);
                button.setDisabledIcon(EQUALS_ICON);
                button.setActionCommand(EQUALS_OPERATOR);
            }
        }
    }

    /**
     * Class that provides the three different "fire change" listeners;
     * ActionListener, ItemListener, and DocumentListener, and fires a
     * PropertyChangeEvent
     */
    private class FireChangeOnEventListener implements ActionListener, ItemListener, DocumentListener {

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            fireChangeEvent();
        }

        /* (non-Javadoc)
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            fireChangeEvent();
        }

        /* (non-Javadoc)
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
            fireChangeEvent();
        }

        /* (non-Javadoc)
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            fireChangeEvent();
        }

        /* (non-Javadoc)
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void removeUpdate(DocumentEvent e) {
            fireChangeEvent();
        }

        private void fireChangeEvent() {

            // Deferred so the property change is fired after every listener of the triggering
            // event has run, including the operator toggle.
            final Runnable switchCards = new Runnable() {
                @Override
                public void run() {
                    // false and true always differ, so the event is never suppressed as an
                    // unchanged value.
                    firePropertyChange(VALUE_CHANGE_ATTRIBUTE, false, true);

                }
            };
            SwingUtilities.invokeLater(switchCards);

        }

    }

}
