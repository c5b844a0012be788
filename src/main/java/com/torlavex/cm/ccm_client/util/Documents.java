package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

@Version("%full_filespec: Documents.java,1:java:J#1 %")
public final class Documents {
   private Documents() {
      throw new IllegalStateException("Do not create instances of " + getClass().getName());
   }

   /**
    * Offsets 0 to getLength() always lie in the document, so a BadLocationException is rethrown
    * unchecked.
    */
   public static String getText(Document document) {
      try {
         return document.getText(0, document.getLength());
      } catch (BadLocationException e) {
         // unlikely enough to treat it a fatal error
         throw new IllegalStateException("Failed to read docuemnt text", e);
      }
   }

   /**
    * Null text clears the document.
    */
   public static void setText(Document document, String text) {
      try {
         // only touch the document when the text actually changes
         boolean eq = document.getText(0, document.getLength()).equals(text);

         if (!eq) {
            // The replacement is two edits, so listeners see an empty document between the remove
            // and the insert.
            document.remove(0, document.getLength());

            if (text != null) {
               document.insertString(0, text, null);
            }
         }
      } catch (BadLocationException e) {
         // unlikely enough to treat it a fatal error
         throw new IllegalStateException("Failed to update document text", e);
      }
   }
}
