/*
 * Query-editor field that lets the user pick or type a release value in a combo box. The combo's
 * model offers any release plus the extra choices from getExtraChoices. Action, item and, when the
 * combo has an editor, document events all feed the inherited change-notification listeners, so
 * both selecting and typing signal a change. getValue first copies any typed editor text into the
 * selection, so text not yet committed with Enter still counts.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The Class ReleaseComboAttributeValueEditor.
 * 
 */
@Version("%full_filespec: ReleaseComboAttributeValueEditor.java,18:java:J#1 %")
public class ReleaseComboAttributeValueEditor extends AttributeValueEditor {

    private static final long serialVersionUID = 1L;
    private final ReleaseSelectionComboBox valueSelector;

    public ReleaseComboAttributeValueEditor(String attributeName, String[] operators) {
        super(attributeName, operators);
        setLayout(new BorderLayout());
        // getExtraChoices is called here during construction, so an override runs before any field
        // of a subclass is initialised.
        ReleaseSelectionComboBoxModel model = new ReleaseSelectionComboBoxModel(getExtraChoices(),
                ModelFactory.ReleaseRestriction.AllowAnyRelease);
        valueSelector = new ReleaseSelectionComboBox(model);
        add(valueSelector, BorderLayout.CENTER);
        valueSelector.addActionListener(getFireChangeOnActionListener());
        valueSelector.addItemListener(getFireChangeOnItemListener());
        // Typing in the combo's text editor fires a change on each document edit, not only when
        // the text is committed. The cast assumes the editor component is a text component.
        if (valueSelector.getEditor() != null) {
            JTextComponent editor = (JTextComponent) valueSelector.getEditor().getEditorComponent();
            Document doc = editor.getDocument();
            doc.addDocumentListener(getFireChangeOnDocumentListener());
        }
    }

    public ReleaseComboAttributeValueEditor(String attributeName) {
        this(attributeName, DEFAULT_QUERY_TEMPLATE);
    }

    /**
     * {@inheritDoc}
     */
    public String getValue() {
        // When the combo is editable, the editor text wins: typing 'R2' without pressing Enter
        // makes 'R2' the selected item before it is read.
        if (valueSelector.isEditable()) {
            JTextComponent editor = (JTextComponent) valueSelector.getEditor().getEditorComponent();
            if (!editor.getText().equals(valueSelector.getSelectedItem()))
                valueSelector.setSelectedItem(editor.getText());
        }
        return JavaUtils.nullSafeToString(valueSelector.getSelectedItem(), "");
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(String value) {
        valueSelector.setSelectedItem(value);
    }

    /**
     * {@inheritDoc}
     */
    public void setFocus() {
        valueSelector.requestFocus();
    }

    /**
     * {@inheritDoc}
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueSelector.setEnabled(enabled);
    }

    public List<String> getExtraChoices() {
        return Collections.singletonList(GuiTools.getLabel("UnsetAttributeIndicator"));
    }
}
