package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * A <code>SimpleTextArea</code> is similar to a {@code JLabel}, however it
 * allows multiple lines of text, and it always grows in size to hold all the
 * text that is added to it. 
 * 
 */
@Version("%full_filespec: SimpleTextArea.java,J#12:java:UJ#1 %")
public class SimpleTextArea extends JComponent implements Scrollable, MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;
	private static final int DEFAULT_INITIAL_TEXT_CAPACITY = 10000;
	private static final int DEFAULT_INITIAL_LINE_CAPACITY = 1000;
	private static final String COPY_ACTION = "CopyTextToSystemClipboard";

	/**
	 * All text lives in this one buffer; lineOffsets holds one entry per displayed row, in row
	 * order, pointing into it.
	 */
	private StringBuilder text = new StringBuilder(DEFAULT_INITIAL_TEXT_CAPACITY);
	private List<LineOffset> lineOffsets = Factories.arrayList(DEFAULT_INITIAL_LINE_CAPACITY);

	//Word Wrap
	private boolean wrap;
	private boolean wordWrap;
	private int previousWidth;
	private Font previousFont;

	//Limits on the text size; when exceeded, the first lines are clipped.
	private int maximumSize;
	private int trimToSize;

	/**
	 * The selection is a pair of character offsets in either order. Equal offsets mean nothing is
	 * selected.
	 */
	private int startOfSelection;
	private int endOfSelection;

	/**
	 * Creates a SimpleTextArea.
	 */
	public SimpleTextArea() {
		super();
		addMouseListener(this);
		addMouseMotionListener(this);
		// The binding is in the focused input map, so Ctrl+C works only while this component has
		// focus. mousePressed requests focus, and isFocusable returns true.
		KeyStroke copyKS = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		getInputMap().put(copyKS, COPY_ACTION);
		AbstractAction copyAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae) {
				copySelectedTextToClipboard();
			}
		};
		getActionMap().put(COPY_ACTION, copyAction);
	}

	/**
	 * Copy any selected text to the clipboard
	 */
	private void copySelectedTextToClipboard() {
		if (startOfSelection != endOfSelection) {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			int start = Math.min(startOfSelection, endOfSelection);
			int stop = Math.max(startOfSelection, endOfSelection);
			String s = text.substring(start, stop);
			StringSelection selection = new StringSelection(s);
			clipboard.setContents(selection, selection);
		}
	}

	/**
	 * Set the wrap property for the view.
	 * 
	 * @param wrap
	 */
	public void setLineWrap(boolean wrap) {
		if (this.wrap != wrap) {
			this.wrap = wrap;
			determineAllLines();
		}
	}

	/**
	 * Set the wordwrap property for the view.
	 * 
	 * @param wordWrap
	 */
	public void setWrapStyleWord(boolean wordWrap) {
		if (this.wordWrap != wordWrap) {
			this.wordWrap = wordWrap;
			determineAllLines();
		}
	}

	/**
	 * The first part of the text is cut off if the
	 * complete text gets larger than 'maximumSize'.
	 * The text is then clipped to at most 'trimToSize' characters,
	 * removing whole lines from the start.
	 * 
	 * @param maximumSize
	 * @param trimToSize
	 */
	public void setMaximumTextSize(int maximumSize, int trimToSize) {
		// Trimming runs only when maximumSize is positive, so 0 switches it off. If the current
		// text is already too long, it is trimmed at once.
		if (trimToSize > maximumSize) {
			throw new IllegalArgumentException("SimpleTextArea.setMaximumTextSize: trimToSize > maximumSize");
		}
		this.maximumSize = maximumSize;
		this.trimToSize = trimToSize;
		if (maximumSize > 0 && text.length() > maximumSize) {
			trim(trimToSize);
			repaint();
			revalidate();
		}
	}

	/**
	 * Calculates the (pixel width)/offsets of all the lines, depending on the font and width.
	 * Takes the wrap and word-wrap flags into account.
	 */
	private void determineAllLines() {
		lineOffsets.clear();
		determineLines(0);
	}

	/**
	 * Calculates the (pixel width)/offsets of all the lines, depending on the font and width.
	 * Takes the wrap and word-wrap flags into account.
	 * Appends the newly determined lines to the lineOffsets list.
	 * 
	 * @param startOffset
	 */
	private void determineLines(int startOffset) {
		if (startOffset >= text.length()) {
			return;
		}
		Graphics g = getGraphics();
		// Without a graphics context no rows are measured. previousFont then stays null, so the
		// next getSize or paint measures everything again.
		if (g == null) {
			return;
		}
		FontMetrics fm = g.getFontMetrics();
		// Rows are never narrower than five 'm' characters, so text still wraps before layout.
		// Example: width 0 and 'm' 7 px give 35 px.
		int minimumLineWidth = Math.max(getWidth(), fm.charWidth('m') * 5);

		int start = startOffset;
		while (start < text.length()) {
			int nextNewLine = text.indexOf("\n", start);
			if (nextNewLine < 0) {
				nextNewLine = text.length();
			}
			if (!wrap) {
				// Row offsets are end-exclusive and leave out the newline; start then skips past
				// it.
				lineOffsets.add(new LineOffset(start, nextNewLine));
				start = nextNewLine + 1;
			} else {
				while (true) {
					int sum = 0;
					int maxRenderIndex = nextNewLine;
					int i = start;
					// Stop at the first character that would cross the width; it begins the next
					// row.
					while (i < nextNewLine) {
						char ch = text.charAt(i);
						int w = fm.charWidth(ch);
						if (sum + w > minimumLineWidth) {
							maxRenderIndex = i;
							break;
						}
						sum += w;
						i++;
					}
					int nextStart = maxRenderIndex;
					// Word wrap moves the break back to the last space or tab after the row start,
					// and drops that blank from both rows. With no blank, the hard break stays.
					if (wordWrap && maxRenderIndex < nextNewLine) {
						i = maxRenderIndex;
						while (i > start) {
							char ch = text.substring(i, i + 1).charAt(0);
							if (ch == ' ' || ch == '\t') {
								nextStart = i + 1;
								maxRenderIndex = i;
								break;
							} else {
								i--;
							}
						}
					}
					lineOffsets.add(new LineOffset(start, maxRenderIndex));
					start = nextStart;
					// The row reached the newline or the text end, so skip the newline and go to
					// the next source line. An empty line between two newlines still gives one
					// empty row; a trailing newline adds none.
					if (maxRenderIndex >= nextNewLine) {
						start++;
						break;
					}
				}
			}
		}
		//Because we have new dimensions we need to revalidate and repaint the TextArea.
		revalidate();
		repaint();
	}

	/**
	 * Calculates if the lines should be (re-)calculated.
	 * This depends on the width of the component and the font size.
	 * @return true if the lines need recalculating.
	 */
	private boolean shouldLinesBeRevalidated() {
		int width = getWidth();
		Graphics g = getGraphics();
		Font currentFont = (g == null ? null : g.getFont());
		// This also records the width and font, so true is returned once per change. While there
		// is no graphics context, it returns true every time.
		if (width != previousWidth || previousFont == null || !previousFont.equals(currentFont)) {
			previousWidth = width;
			previousFont = currentFont;
			return true;
		}
		return false;
	}

	/**
	 * Gets the height of the line.
	 * 
	 * @return height of the line in pixels.
	 */
	private int getRowHeight() {
		FontMetrics fm = getFontMetrics(getFont());
		return fm.getHeight();
	}

	/**
	 * Gets the descent of the line.
	 * 
	 * @return line descent in pixels.
	 */
	private int getRowDescent() {
		FontMetrics fm = getFontMetrics(getFont());
		return fm.getDescent();
	}

	/**
	 * Append text to the textarea.
	 * 
	 * @param newText the text to append.
	 */
	public void append(String newText) {
		GuiTools.assertEventDispatchThread();
		int startNewOffset = text.length();
		text.append(newText);
		// Over the limit, trim re-measures everything. Otherwise only rows from the old text end
		// onward are added (re-measuring the last row if it had no newline), unless the width or
		// font changed.
		if (maximumSize > 0 && text.length() > maximumSize) {
			trim(trimToSize);
		} else {
			if (shouldLinesBeRevalidated()) {
				determineAllLines();
			} else {
				int restartOffset = startNewOffset;
				if (startNewOffset > 0 && text.charAt(startNewOffset - 1) != '\n' && !lineOffsets.isEmpty()) {
					restartOffset = lineOffsets.remove(lineOffsets.size() - 1).getStartOffset();
				}
				determineLines(restartOffset);
			}
		}
		repaint();
		// calling revalidate will update scroller
		revalidate();
		// scroll bar to the bottom of the viewport
		scrollRectToVisible(new Rectangle(0, getSize().height, 1, 1));
	}

	/**
	 * Clear the text.
	 */
	public void clear() {
		GuiTools.assertEventDispatchThread();
		// Fresh buffers are made, so a large capacity left over from earlier text is not kept.
		text = new StringBuilder(DEFAULT_INITIAL_TEXT_CAPACITY);
		lineOffsets = Factories.arrayList(DEFAULT_INITIAL_LINE_CAPACITY);
		startOfSelection = 0;
		endOfSelection = 0;
		repaint();
		revalidate();
	}

	/**
	 * Make sure the complete text isn't larger than trimToSize characters.
	 * Clip the characters from the first line(s): the text is cut after the
	 * first newline in the last 'trimToSize' characters, or cleared if there is none.
	 * 
	 * @param trimToSize maximum size of allowed text field.
	 */
	private void trim(int trimToSize) {
		// Offsets shift after trimming, so the selection is dropped even when nothing is cut.
		startOfSelection = 0;
		endOfSelection = 0;
		int length = text.length();
		if (length <= trimToSize) {
			return;
		}
		if (trimToSize == 0) {
			clear();
			return;
		}

		// Keep only what follows the first newline inside the last trimToSize characters, so the
		// kept text starts on a whole line. Example: length 120 and trimToSize 100 start the
		// search at 20; a newline at 35 keeps 84 characters.
		int firstPositionToBeClipped = length - trimToSize;
		int nl = text.indexOf("\n", firstPositionToBeClipped);
		if (nl < 0) {
			clear();
			return;
		}

		// The extra capacity leaves room for appends until the next trim.
		StringBuilder newText = new StringBuilder(trimToSize * 3 / 2);
		newText.append(text.substring(nl + 1));
		text = newText;
		// Capacity is the old row count scaled by the kept share, plus half. Example: 400 rows
		// with 100 of 200 characters kept gives 300.
		int newNrOfLines = (int) (lineOffsets.size() * ((float) trimToSize / length)) * 3 / 2;
		lineOffsets = Factories.arrayList(newNrOfLines);
		determineAllLines();
	}

	/**
	 * Gets the text string.
	 * 
	 * @return the text string
	 */
	public String getText() {
		return text.toString();
	}

	/**
	 * Gets the size of the current text.
	 * The height is determined via the lines list.
	 * 
	 * @return Size of the text.
	 */
	public Dimension getSize() {
		if (shouldLinesBeRevalidated()) {
			determineAllLines();
		}
		// Width 0 is fine because the width tracks the viewport. The height covers all rows plus
		// one descent for the last row.
		return new Dimension(0, lineOffsets.size() * getRowHeight() + getRowDescent());
	}

	public Dimension getPreferredSize() {
		return getSize();
	}

	/**
	 * The textarea can always get the focus,
	 * because the user then can select text (and copy to the clipboard).
	 */
	public boolean isFocusable() {
		return true;
	}

	public void paint(Graphics g) {
		if (shouldLinesBeRevalidated()) {
			determineAllLines();
		}
		Color selectionBackgroundColor = CcmColors.getDefaultSelectionBackgroundColor();
		Color selectionForegroundColor = CcmColors.getDefaultSelectionForegroundColor();
		Color originalColor = g.getColor();

		FontMetrics fontMetrics = g.getFontMetrics();

		Rectangle rect = new Rectangle();
		computeVisibleRect(rect);
		int rowHeight = getRowHeight();
		// Only rows inside the visible rectangle are drawn. stopLine is clamped to the last row,
		// which makes it -1 for empty text, so the loop is skipped.
		int startLine = rect.y / rowHeight;
		int stopLine = ((rect.y + rect.height) / rowHeight) + 1;
		if (stopLine >= lineOffsets.size()) {
			stopLine = lineOffsets.size() - 1;
		}

		int selectionStart = Math.min(startOfSelection, endOfSelection);
		int selectionStop = Math.max(startOfSelection, endOfSelection);
		// Run through the lines and paint for each line the text part
		for (int line = startLine; line <= stopLine; line++) {
			LineOffset lineOffset = lineOffsets.get(line);
			int lineStart = lineOffset.getStartOffset();
			int lineStop = lineOffset.getEndOffset();
			// y is the baseline. Row n spans n*rowHeight to (n+1)*rowHeight, the same mapping
			// characterOffsetAtPoint uses.
			int y = rowHeight * (line + 1);

			// A row takes part in the selection if it starts inside it, ends inside it, or
			// contains the selection start.
			if (selectionStart == selectionStop
					|| !((lineStart >= selectionStart && lineStart < selectionStop) || (lineStop > selectionStart && lineStop <= selectionStop) || (selectionStart >= lineStart && selectionStart < lineStop))) {
				g.drawString(text.substring(lineStart, lineStop), 0, y);
				continue;
			}
			int x = 0;
			int startUnselected = lineStart;
			if (selectionStart > lineStart) {
				String beforeSelection = text.substring(lineStart, selectionStart);
				g.drawString(beforeSelection, x, y);
				x += fontMetrics.stringWidth(beforeSelection);
				startUnselected = selectionStart;
			}
			int selectionLength = Math.min(selectionStop, lineStop) - startUnselected;
			String selection = text.substring(startUnselected, startUnselected + selectionLength);
			int selectionWidth = fontMetrics.stringWidth(selection);
			g.setColor(selectionBackgroundColor);
			int h = fontMetrics.getAscent();
			// A selection reaching the end of the line is highlighted up to the right edge
			int fillWidth = (startUnselected + selectionLength == lineStop) ? getWidth() - x : selectionWidth;
			// The highlight reaches one pixel beyond the ascent and the descent.
			g.fillRect(x, y - h - 1, fillWidth, h + fontMetrics.getDescent() + 2);
			g.setColor(selectionForegroundColor);
			g.drawString(selection, x, y);
			x += selectionWidth;
			g.setColor(originalColor);
			if (selectionStop < lineStop) {
				String afterSelection = text.substring(selectionStop, lineStop);
				g.drawString(afterSelection, x, y);
			}
		}
	}

	@Override
	public String toString() {
		String s = "length=" + text.length() + ", text=";
		if (text.length() > 50) {
			return s + text.substring(0, 50) + "...";
		} else {
			return s + text.toString();
		}
	}

	/**
	 * Return the character offset at the point x, y.
	 * 
	 * @param x x coordinate of the mouse event.
	 * @param y y coordinate of the mouse event.
	 * @return character offset in the textarea.
	 */
	private int characterOffsetAtPoint(int x, int y) {
		int rowHeight = getRowHeight();
		if (y < 0) {
			return 0;
		}
		// A point above the text gives offset 0; one below the last row gives the text length.
		int lineNumber = y / rowHeight;
		if (lineNumber >= lineOffsets.size()) {
			return text.length();
		}
		LineOffset lineOffset = lineOffsets.get(lineNumber);
		String line = text.substring(lineOffset.getStartOffset(), lineOffset.getEndOffset());
		FontMetrics fontMetrics = getGraphics().getFontMetrics();
		int lineX = 0;
		for (int i = 0; i < line.length(); i++) {
			lineX += fontMetrics.charWidth(line.charAt(i));
			// Return the first character whose right edge lies past x.
			if (x < lineX) {
				return lineOffset.getStartOffset() + i;
			}
		}
		// A point past the row end gives one past the row end, capped at the text length.
		return Math.min(lineOffset.getEndOffset() + 1, text.length());
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		if (orientation == SwingConstants.VERTICAL) {
			return getRowHeight();
		}
		return 1;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		if (orientation == SwingConstants.VERTICAL) {
			int lineHeight = getRowHeight();
			// Page by 7/8 of the whole rows visible. Example: 400 px at 16 px per row is 25 rows,
			// so 21 rows (336 px).
			int blockHeight = (visibleRect.height / lineHeight) * 7 / 8;
			return blockHeight * lineHeight;
		}
		return 1;
	}

	/**
	 * The width follows the viewport, so the wrap width is the viewport width and no horizontal
	 * scrolling occurs.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public void mouseClicked(MouseEvent me) {

	}

	public void mousePressed(MouseEvent me) {
		requestFocus();
		startOfSelection = characterOffsetAtPoint(me.getX(), me.getY());
		endOfSelection = startOfSelection;
		repaint();
	}

	public void mouseReleased(MouseEvent me) {

	}

	public void mouseEntered(MouseEvent me) {

	}

	public void mouseExited(MouseEvent me) {

	}

	public void mouseDragged(MouseEvent me) {
		endOfSelection = characterOffsetAtPoint(me.getX(), me.getY());
		repaint();
	}

	public void mouseMoved(MouseEvent me) {

	}

	/**
	 * Helper class to store the start and end offset of a single line in the text buffer.
	 */
	private static class LineOffset {
		private final int startOffset;
		private final int endOffset;

		public LineOffset(int startOffset, int endOffset) {
			this.startOffset = startOffset;
			this.endOffset = endOffset;
		}

		public int getStartOffset() {
			return startOffset;
		}

		public int getEndOffset() {
			return endOffset;
		}
	}
}
