/*
 * A combo box editor that wraps a JTextField and paints hint text while the field is empty. Every
 * document change calls updateDisplay, which compares the field's emptiness with showingHint and
 * repaints only when they differ. paintComponent then either draws the combo's background, the
 * hint in bold with the disabled text colour, and the caret, or falls back to normal painting.
 * Item access and action listeners are passed straight to the field.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.util.JavaUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class HintTextComboEditor implements ComboBoxEditor
{

	private final JTextField editor;

	/**
	 * Starts false; the constructor's updateDisplay call sets it true, because a new field's text
	 * is empty.
	 */
	private boolean showingHint;

	private final DocumentListener valueListener = new DocumentListener()
	{
		@Override
		public void changedUpdate(DocumentEvent e)
		{
			updateDisplay();
		}

		@Override
		public void removeUpdate(DocumentEvent e)
		{
			updateDisplay();
		}

		@Override
		public void insertUpdate(DocumentEvent e)
		{
			updateDisplay();
		}
	};

	/**
	 * Constructs an instance with a prompt which will be displayed in an editor aligned with the
	 * text of the field portion of a component
	 *
	 * @param comboBox the containing component
	 * @param hintText the text to display as the hint
	 */
	public HintTextComboEditor(final JComboBox comboBox, final String hintText)
	{
		editor = new JTextField()
		{
			@Override
			protected void paintComponent(final Graphics g)
			{
				if (showingHint)
				{

					final Font font = CcmFonts.getNormBoldFont();
					// The caret is painted through a separate copy, so the colour and font set on
					// g do not carry over to it; the copy is disposed in finally.
					final Graphics caretGraphics = g.create();
					try
					{
						g.setColor(comboBox.getBackground());
						final Rectangle rect = editor.getBounds();
						g.fillRect(rect.x, rect.y, rect.width, rect.height);
						final Color disabledForeground = editor.getDisabledTextColor();
						g.setColor(disabledForeground);
						g.setFont(font);
						final FontMetrics fm = g.getFontMetrics();
						final Insets margin = editor.getMargin();
						// The baseline centres the ascent vertically. For example, height 20 and
						// ascent 12 give 20 - (20 - 12) / 2 = 16. The text starts one space width
						// past the left margin.
						g.drawString(hintText, margin.left + fm.charWidth(' '),
								rect.height - (rect.height - fm.getAscent()) / 2);
						final Caret caret = getCaret();
						caret.paint(caretGraphics);
					}
					finally
					{
						caretGraphics.dispose();
					}
				}
				else
				{
					super.paintComponent(g);
				}
			}
		};
		// Runs before the listener is attached, so the hint state is correct before any edit
		// happens.
		updateDisplay();
		final Document document = editor.getDocument();
		document.addDocumentListener(valueListener);
	}

	private void updateDisplay()
	{
		final boolean empty = getItem().toString().isEmpty();
		// An early return skips the repaint when the emptiness state has not changed.
		if (showingHint == empty)
		{
			return;
		}

		showingHint = empty;
		editor.repaint();
	}

	@Override
	public void addActionListener(final ActionListener l)
	{
		editor.addActionListener(l);
	}

	@Override
	public Component getEditorComponent()
	{
		return editor;
	}

	@Override
	public Object getItem()
	{
		return editor.getText();
	}

	@Override
	public void removeActionListener(final ActionListener l)
	{
		editor.removeActionListener(l);
	}

	@Override
	public void selectAll()
	{
		editor.selectAll();
	}

	@Override
	public void setItem(final Object anObject)
	{
		// Changing the text fires the document listener, which updates the hint state.
		editor.setText(JavaUtils.nullSafeToString(anObject));

	}

}
