package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

/**
 *
 * Custom editor for boolean valued attributes
 *
 * Two query clauses are produced:
 * -- for true: 'attr=TRUE'
 * -- for false '(attr=FALSE or not has_attr('attr'))'
 *
 * $full_filespec: BooleanAttributeEditor.java,BJ#16:java:J#1 %
 */
@Version("%full_filespec: BooleanAttributeEditor.java,BJ#16:java:J#1 %")
public class BooleanAttributeEditor extends AttributeValueEditor {

	private static final long serialVersionUID = 1L;

	private final JComboBox valueSelector;
	private final String[] values;

    /**
     * Constructor
     * @param attrName the name of the attribute to be edited
     * @param script the querytemplates to use
     */
    public BooleanAttributeEditor(String attrName, String[] script) {
        super(attrName, script);

        // No operator button; the template's first entry decides the sense instead.
        setOperatorVisibe(false);

        setLayout(new BorderLayout());

        // Index 0 is the localized true label and index 1 the false label; isTrue and isFalse
        // compare against these.
        values = getLocalizedValues();

        valueSelector = new QueryComboBox(values);
        valueSelector.setEditable(false);

        add(valueSelector, BorderLayout.CENTER);

        valueSelector.addActionListener(getFireChangeOnActionListener());
        valueSelector.addItemListener(getFireChangeOnItemListener());
    }

    /**
     * Constructor using the "=" query template
     * @param attrName the name of the attribute to be edited
     */
    public BooleanAttributeEditor(String attrName) {
        // Here "=" serves as an operator flag read by getQueryString, not as a MessageFormat
        // pattern.
        this(attrName, new String[]{"="});
    }

    /**
     * @return the localized true and false values as an array
     */
    private static String[] getLocalizedValues() {
        ResourceBundle labels = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);

        String[] localizedValues = new String[] { labels.getString("choiceTrue"),
			labels.getString("choiceFalse")};
        // Equal labels would make isTrue and isFalse both succeed.
        assert !localizedValues[0].equals(localizedValues[1]) : "Localized boolean values must not be equal";

        return localizedValues;
    }

    /**
     * @return true if attribute value == true
     */
    protected boolean isTrue() {
        return values[0].equals(getValue());
    }

    /**
     * @return true if attribute value == false
     */
    protected boolean isFalse() {
        return values[1].equals(getValue());
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getQueryString()
     */
    @Override
    public String getQueryString() {
        // A missing attribute counts as FALSE: released with "=" and false gives (released=FALSE
        // or not has_attr('released')). Every other combination gives released=TRUE.
        if ((getQueryTemplate()[0].equals("=") && isFalse())
                || (getQueryTemplate()[0].equals("!=") && isTrue())) {
            return "("+ getAttrName() + "=FALSE or not has_attr('" + getAttrName() + "'))";
        } else {
            return getAttrName() + "=TRUE";
        }
    }

    @Override
    public String getValue() {
        // The combo is non-editable and filled from values, so a selection is expected.
        return valueSelector.getSelectedItem().toString();
    }

    @Override
    public void setValue(String value) {

        for (int i = 0; i < values.length; i++) {
            // A value matching neither label leaves the selection unchanged.
            if(values[i].equals(value)) {
                valueSelector.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public void setFocus() {
        valueSelector.requestFocus();
    }

    @Override
    public void setEnabled(boolean enableIt) {
        // Overridden because the base only toggles the hidden operator button.
        valueSelector.setEnabled(enableIt);
    }
}
