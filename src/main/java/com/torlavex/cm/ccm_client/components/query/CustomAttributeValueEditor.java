package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;

import java.awt.BorderLayout;

/**
 * Attribute editor for custom attribute (query capable) attributes.
 * User is to supply query syntax for attribute.
 * Note: No operator control is supplied.
 */
@Version("%full_filespec: CustomAttributeValueEditor.java,J#17:java:UJ#1 %")
public class CustomAttributeValueEditor extends AttributeValueEditor {
    private static final long serialVersionUID = 1L;
    private MultiLineTextArea valueField = new MultiLineTextArea(true);

    /**
     * Constructor
     * @param attributeName         Attribute name.
     * @param queryOperatorsList    List of valid query operators.
     * @param valueIsMandatory      <code>true</code> if a value is mandatory.
     */
    public CustomAttributeValueEditor(final String attributeName, final String[] queryOperatorsList,
            final boolean valueIsMandatory) {
        super(attributeName, queryOperatorsList, valueIsMandatory);

        // No operator control: the user types the query syntax directly.
        setOperatorVisibe(false);

        this.setLayout(new BorderLayout());
        valueField = new MultiLineTextArea(true);
        // The document is replaced before the listener is attached. Attaching first would leave
        // the listener on the discarded default document.
        valueField.setDocument(new FilterDocument("\n\t", "  "));
        add(valueField.getHolder(), BorderLayout.CENTER);
        valueField.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
    }

    /**
     * Create editor with value mandatory.
     * @param attributeName         Attribute name.
     * @param queryOperatorsList    List of valid query operators.
     */
    public CustomAttributeValueEditor(final String attributeName, final String[] queryOperatorsList) {
        // A value is mandatory unless stated otherwise.
        this(attributeName, queryOperatorsList, true);
    }

    /**
     * Create editor with default query operators.
     * @param attributeName Attribute name.
     */
    public CustomAttributeValueEditor(final String attributeName) {
        this(attributeName, DEFAULT_QUERY_TEMPLATE);
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue()
     */
    @Override
    public String getValue() {
        return valueField.getText();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setValue(java.lang.String)
     */
    @Override
    public void setValue(final String value) {
        valueField.setText(value);
    }

    /*
    * (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setFocus()
    */
    @Override
    public void setFocus() {
        valueField.requestFocus();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setEnabled(boolean)
     */
    @Override
    public void setEnabled(final boolean enable) {
        // Only editability changes; the component's enabled state is left as is.
        valueField.setEditable(enable);
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getQueryString()
     */
    @Override
    public String getQueryString() throws MissingValueException {
        // Trimmed, so a value of only whitespace counts as empty.
        final String valueString = getValue().trim();
        if (isValueIsMandatory()) {
            if (valueString.length() == 0) {
                setFocus();
                throw new MissingValueException();
            }
        }
        // Parentheses keep the user's text a single term. An empty optional value yields "()".
        return "(" + valueString + ")";
    }

}
