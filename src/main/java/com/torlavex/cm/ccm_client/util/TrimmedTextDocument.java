/*
 * A plain text document that strips leading and trailing whitespace from text inserted at the
 * start of the document, and beeps when an insert is null or trims to nothing.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@Version("%full_filespec: TrimmedTextDocument.java,9:java:J#1 %")
public class TrimmedTextDocument extends PlainDocument {
    public void insertString(int offset, String str, AttributeSet attr)
                throws BadLocationException {

        if (str == null) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            String s;
            // In an empty document " a " is inserted as "a", while a blank string such as "  " is
            // rejected with a beep.
            if (getLength() == 0) {
                s = str.trim();
                if (s.equals("")) {
                    Toolkit.getDefaultToolkit().beep();
                  return;
                }
                super.insertString(offset, s, attr);
            } else {
              // Only inserts at offset 0 are trimmed, and later offsets take the text as given. A
              // blank insert here beeps but still passes on the empty string, which adds no text.
              if (offset == 0) {
                  s = str.trim();
                  if (s.equals("")) {
                  Toolkit.getDefaultToolkit().beep();
                  }
                super.insertString(offset, s, attr);
              }
              else
              {
                super.insertString(offset, str, attr);
              }
            }
        }
    }
}
