/*
 * Query-editor field for release parallel check-in and check-out rules, offered as a fixed,
 * non-editable combo of three localized labels with the operator hidden. getQueryString maps the
 * selected label to a query clause over the parallel_check_in and parallel_check_out attributes.
 * setValue selects by exact label match.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

/**
 * The Class ReleaseParallellAttributeEditor.
 * 
 */
@Version("%full_filespec: ReleaseParallellAttributeEditor.java,9:java:J#1 %")
public class ReleaseParallellAttributeEditor extends AttributeValueEditor {

    private static final long serialVersionUID = 1L;
    /**
     * Order matters: setValue maps a label to its index in this array, and that index matches the
     * combo's item order.
     */
    private static final String[] values = { GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn"),
            GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn"),
            GuiTools.getLabel("DisallowBothParallelCheckOutAndCheckIn") };

    private final JComboBox valueSelector;

    public ReleaseParallellAttributeEditor(String attributeName, String[] operators) {
        super(attributeName, operators);
        valueSelector = new JComboBox(values);
        setOperatorVisibe(false);
        setLayout(new BorderLayout());
        valueSelector.setEditable(false);
        add(valueSelector, BorderLayout.CENTER);
        valueSelector.addActionListener(getFireChangeOnActionListener());
        valueSelector.addItemListener(getFireChangeOnItemListener());
    }

    public ReleaseParallellAttributeEditor(String attributeName) {
        this(attributeName, new String[] { "=" });
    }

    /**
     * {@inheritDoc}
     */
    public String getQueryString() {
        String value = getValue();
        // Labels are looked up again at call time. Any selection other than the first two labels
        // falls to the last branch, so the third label gives both flags FALSE.
        if (value.equals(GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn")))
            return "(parallel_check_in=TRUE and parallel_check_out=TRUE)";
        else if (value.equals(GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn")))
            return "(parallel_check_in=FALSE and parallel_check_out=TRUE)";
        else
            return "(parallel_check_in=FALSE and parallel_check_out=FALSE)";

    }

    /**
     * {@inheritDoc}
     */
    public String getValue() {
        // A combo built from a non-empty array starts with its first item selected.
        return valueSelector.getSelectedItem().toString();
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(String value) {
        // A value equal to none of the labels leaves the current selection unchanged.
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(value)) {
                valueSelector.setSelectedIndex(i);
                break;
            }
    }

    /**
     * {@inheritDoc}
     */
    public void setFocus() {

    }

    /**
     * {@inheritDoc}
     */
    public void setEnabled(boolean enabled) {
        valueSelector.setEnabled(enabled);
    }
}
