package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Toolkit;
import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <code>TextDocument</code> implements a <code>PlainDocument</code> that has a size
 * and does not allow typing past that edge. When the document is already full, the
 * inserted characters (at most its width, with a beep for each) replace the same number
 * of characters at the insertion point.
 */
@Version ("%full_filespec: TextDocument.java,7:java:J#1 %")
public class TextDocument extends PlainDocument {
	private static final long serialVersionUID = 1L; // silence compiler warning about serial UID
	private int wdth;
	private NumberFormat formatter = NumberFormat.getNumberInstance();

	/**
	 * Construct a TextDocument that limits itself to the indicated number of
	 * characters.
	 * 
	 * @param wdth
	 *            the width of the <tt>Document</tt>.
	 */
	public TextDocument(int wdth) {
		this.wdth = wdth;
		formatter.setMaximumIntegerDigits(this.wdth);
		formatter.setGroupingUsed(false);

		// Initialize the document
		try {
			super.insertString(0, "", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Insert as much of the supplied <code>String</code> as fits into the
	 * remaining size of the <tt>TextDocument</tt>; if the document is already
	 * full, overwrite the characters at the insertion point instead.
	 * 
	 * @param offset
	 *            offset into the <tt>TextDocument</tt> that the insertion will
	 *            start at
	 * @param string
	 *            the string to insert
	 * @param attribs
	 *            the attributes to associate with the inserted content
	 */
	public void insertString(int offset, String string, AttributeSet attribs)
			throws BadLocationException {
		// Bail if the string is null
		boolean growing = false;
		// A null string inserts nothing; with wdth 0 nothing is ever inserted.
		if (string == null) {
			return;
		}

		// The remaining room is zero or negative once the document holds wdth or more characters.
		int numberOfCharactersThatThisFieldCanHold = wdth - getLength();
		if (numberOfCharactersThatThisFieldCanHold < 1) {
			growing = true;
		}

		char[] upper = string.toCharArray();
		StringBuffer newString = new StringBuffer();

		// Example, wdth 5 with 3 characters present: inserting "abcd" keeps only "ab". When the
		// document is full, "xyz" is kept whole and beeps three times.
		for (int i = 0; i < upper.length; i++) {
			if (growing) {
				// If we're growing, accept at most <tt>wdth</tt> characters
				// (and beep)
				if (i == wdth) {
					break;
				}

				Toolkit.getDefaultToolkit().beep();
				newString.append(upper[i]);
			} else {
				if (i == numberOfCharactersThatThisFieldCanHold) {
					break;
				}

				newString.append(upper[i]);
			}
		}

		// Either insert what we can without replacing what is there or else
		// delete as many characters at this point as we have and then insert
		// what we've been given there
		if (growing) {
			// In full mode the same number of characters is removed first, so the length does not
			// change: "12345" with "x" at offset 1 becomes "1x345".
			super.remove(offset, newString.length());
			super.insertString(offset, newString.toString(), attribs);
		} else {
			super.insertString(offset, newString.toString(), attribs);
		}
	}
}
