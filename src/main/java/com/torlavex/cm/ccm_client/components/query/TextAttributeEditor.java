/*
 * Edits a free-text attribute value through a single text field that fills the panel. Every change
 * to the field's text is reported through the change listener supplied by AttributeValueEditor,
 * and enabling or disabling switches the field's editability rather than its enabled state. Static
 * factories build editors for task, change request, folder and task-to-change-request association
 * queries, each with a positive template and the same template prefixed by "not".
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;

import javax.swing.JTextField;

/**
 * The attribute selector for a text type attribute.
 */
@Version("%full_filespec: TextAttributeEditor.java,23:java:J#1 %")
public class TextAttributeEditor extends AttributeValueEditor {

	public TextAttributeEditor(final String labelName,
			final String [] queryTemplates, final boolean editable) {
		super(labelName, queryTemplates, editable);

		setLayout(new BorderLayout());
		add(valueField, BorderLayout.CENTER);

		// Every insert or remove in the field's document fires a change, so listeners see each
		// keystroke, not only the final value.
		valueField.getDocument().addDocumentListener(
				getFireChangeOnDocumentListener());
	}

	/**
	 * Constructor.
	 * 
	 * @param labelName
	 *            The label displayed to the user
	 * @param queryTemplates
	 *            Query templates for value type
	 */
	public TextAttributeEditor(final String labelName, final String [] queryTemplates) {
		// Defaults the editable flag handed to AttributeValueEditor to false.
		this(labelName, queryTemplates, false);
	}
	
	public TextAttributeEditor(final String labelName) {
		this(labelName, DEFAULT_QUERY_TEMPLATE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue
	 * ()
	 */
	@Override
	public String getValue() {

		return valueField.getText();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setValue
	 * (java.lang.String)
	 */
	@Override
	public void setValue(final String newValue) {
		valueField.setText(newValue);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setFocus
	 * ()
	 */
	@Override
	public void setFocus() {

		valueField.requestFocus();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);

		// Uses setEditable rather than setEnabled, so a disabled editor still shows its text
		// normally and the text can be selected but not changed.
		valueField.setEditable(enable);
	}

	private final JTextField valueField = new JTextField();

	private static final long serialVersionUID = 1L;
	
	static public AttributeValueEditor createTaskIdEditor(final String title) {
		return new TextAttributeEditor(title, new String[]{"task({1})", "not task({1})"}, true);
	}
	
	static public AttributeValueEditor createAssociationToCrEditor(final String title) {
		// Unlike the other factories this one uses the two-argument constructor, so its editable
		// flag is false.
		return new TextAttributeEditor(title, new String[]{"is_associated_task_of(cr({1}))", "not is_associated_task_of(cr({1}))"});
	}

	static public AttributeValueEditor createCrIdEditor(final String title) {
		return new TextAttributeEditor(title, new String[]{"cr({1})", "not cr({1})"}, true);
	}

	static public AttributeValueEditor createFolderIdEditor(final String title) {
		return new TextAttributeEditor(title, new String[]{"folder({1})", "not folder({1})"}, true);
	}

}
