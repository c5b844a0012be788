package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Extends <CODE>JTextField</CODE> to display some gray text when the field
 * has nothing else in it with the contract that the default text (if supplied) is replaced
 * at the time that the user enters the field and the default text returns
 * if the field is empty and leaves input focus. 
 */
@Version ("%full_filespec: TextFieldWithDefault.java,J#14:java:UJ#1 %")
public class TextFieldWithDefault extends JTextField
{
   private String defaultValue;
   // This starts true, and the constructor shows the default text straight away.
   private boolean isUsingDefault = true;

   /**
    * Set the field's holding as true if the default value should be displayed
    * or false to say that a real value is displayed.
    * 
    * @param isUsingDefault true if the default value should be displayed in the field
    */
   public void setDefault(boolean isUsingDefault)
   {
      // The flag is set first because getFont reads it when the font is applied again.
      this.isUsingDefault = isUsingDefault;
      if (this.isUsingDefault)
      {
         setForeground(Color.lightGray);
         setText(defaultValue);
      }
      else
      {
         setForeground(Color.black);
         setFont(getFont());
      }
   }
   
   /**
    * Get the default value of the field if one has been set
    *
    * @return String holding the default text
    */
   public String getDefaultValue()
   {
      return defaultValue;
   } 
   
   // Changing the default does not redraw the field; the new text shows on the next
   // setDefault(true).
   public void setDefaultValue(String defaultValue)
   {
      this.defaultValue = defaultValue;
   }

   /**
    * Construct a <tt>TextFieldWithDefault</tt> that displays the given default
    * value until the user enters the field.
    * 
    * @param defaultValue default value to display in the field
    */ 
   public TextFieldWithDefault(String defaultValue)
   {
      this.defaultValue = defaultValue;
      setDefault(true);

      addFocusListener(new FocusListener()
      {
         /*
          * (non-Javadoc)
          * 
          * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
          */
         public void focusGained(final FocusEvent e)
         { 
            // Text equal to the default counts as the placeholder, even if the user typed it. With
            // a null default the field is never cleared here.
            if (getText().equals(TextFieldWithDefault.this.defaultValue))
            {
               setText("");
               setDefault(false);
               return;
            }
         }

         /*
          * (non-Javadoc)
          * 
          * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
          */
         public void focusLost(final FocusEvent e)
         {
            // Only an empty field gets the default back; any other text stays.
            if (getText().length() == 0)
            {
               setDefault(true);
               return;
            }
         }
      });
   }
   
   public boolean isUsingDefault()
   {
      return isUsingDefault;
   }
   
   // The font follows the flag: bold while the placeholder shows, normal for real input.
   public Font getFont()
   {
      if (isUsingDefault)
         return CcmFonts.getNormBoldFont();
      else 
         return CcmFonts.getNormFont();
   }
}
