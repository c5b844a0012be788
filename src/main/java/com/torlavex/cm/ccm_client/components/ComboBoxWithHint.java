package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.HintTextComboEditor;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.MutableComboBoxModel;

/**
 * A combo-box that by default will be editable and can have hint text set on
 * the editor.
 * 
 */
@Version("%full_filespec: ComboBoxWithHint.java,1:java:J#1 %")
public class ComboBoxWithHint extends JComboBox
{

	/**
	 * Creates an editable combo-box with an empty selection.
	 * 
	 * @param items
	 *            The items displayed in the combo-box when it is dropped down.
	 * 
	 */
	public ComboBoxWithHint(final Object[] items)
	{
		setModel(new DefaultComboBoxModel<>(items));
		init();
	}

	/**
	 * Creates an editable combo-box with an empty selection.
	 */
	public ComboBoxWithHint()
	{
		setModel(new DefaultComboBoxModel<>());
		init();
	}

	/**
	 * Creates an editable combo-box with an empty selection.
	 * 
	 * @param model
	 *            The model used for storing combo-box items.
	 * 
	 */
	public ComboBoxWithHint(final MutableComboBoxModel model)
	{
		setModel(model);
		init();
	}

	private void init()
	{
		// setSelectedItem accepts an item that is not in the list only when the combo-box is
		// editable, so editable must be set before the empty selection.
		setEditable(true);
		setSelectedItem("");
	}

	/**
	 * Sets the hint text displayed on the editor component when the text field
	 * is empty.
	 * 
	 * @param hintText
	 *            The hint text to display. This should be something that helps
	 *            the user know what is wanted, like 'Type name here'.
	 * 
	 */
	public void setHintText(final String hintText)
	{
		// Replaces the editor on each call, so the hint should be set after any other editor
		// change.
		this.setEditor(new HintTextComboEditor(this, hintText));
	}

}
