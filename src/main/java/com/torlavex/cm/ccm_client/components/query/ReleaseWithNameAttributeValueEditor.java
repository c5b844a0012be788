/*
 * Query-editor field for a release typed as free text, optionally prefixed by a component name.
 * getQueryString splits the text at the first release delimiter and builds a clause on
 * component_release. It adds a component_name clause when a prefix is present, and a trailing
 * asterisk turns the release comparison into a match.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefaultSize;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;

/**
 * The Class ReleaseWithNameAttributeValueEditor.
 * 
 */
@Version("%full_filespec: ReleaseWithNameAttributeValueEditor.java,12:java:J#1 %")
public class ReleaseWithNameAttributeValueEditor extends AttributeValueEditor {

    private static final long serialVersionUID = 1L;

    private static final int COMPONENT_RELEASE_MAX_LENGTH = 20;

    private final TextFieldWithDefaultSize valueSelector;

    public ReleaseWithNameAttributeValueEditor(String attributeName, String[] operators) {
        super(attributeName, operators);
        valueSelector = new TextFieldWithDefaultSize(GuiTools.getLabel("ClientReleaseCompitle"),
                COMPONENT_RELEASE_MAX_LENGTH);

        setLayout(new BorderLayout());
        add(valueSelector, BorderLayout.CENTER);
        // Only the action event, fired on Enter, signals a change; plain typing does not.
        valueSelector.addActionListener(getFireChangeOnActionListener());
    }

    public ReleaseWithNameAttributeValueEditor(String attributeName) {
        this(attributeName, new String[] { "=" });
    }

    public ReleaseWithNameAttributeValueEditor(String attributeName, boolean enabled) {
        this(attributeName, new String[] { "=" });
        setEnabled(enabled);
    }

    /**
     * {@inheritDoc}
     */
    public String getQueryString() {
        String delimiter = CcmClient.getReleaseDelimiter();
        String releaseName = getValue();
        // Without the delimiter the whole text is the release and the chosen operator applies, so
        // '1.0' with '=' gives (component_release='1.0').
        int index = releaseName.indexOf(delimiter);
        String operatorValue = getOperator();
        if (index < 0)
            return "(component_release" + operatorValue + "'" + releaseName + "')";

        String componentName = releaseName.substring(0, index);
        // The release starts one character past the start of the delimiter. For example, with a
        // delimiter of '/', 'core/2.*' gives (component_release match '2.*') and
        // (component_name='core'), and the selected operator is ignored in that case.
        String release = releaseName.substring(index + 1, releaseName.length());
        if (release.endsWith("*")) {
            return "(component_release match '" + release + "') and " + '(' + "component_name" + "=" + "'"
                    + componentName + "')";
        } else {
            return '(' + "component_release" + operatorValue + '\'' + release + "') and " + '(' + "component_name"
                    + "=" + "'" + componentName + "')";
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getValue() {
        return valueSelector.getText();
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(String value) {
        valueSelector.setText(value);
        // Any value other than the field's default text clears its default state.
        if (!valueSelector.getDefaultValue().equals(value))
            valueSelector.setDefault(false);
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
