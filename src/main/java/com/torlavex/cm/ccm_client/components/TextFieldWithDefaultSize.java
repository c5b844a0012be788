package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import javax.swing.text.Document;

/**
 * <code>TextFieldWithDefaultSize</code> installs a <code>TextDocument</code>
 * object in the TextField as its <code>Document</code>. The <code>TextDocument</code>
 * will limit the number of characters to the size given when the field is constructed.
 * <code>TextFieldWithDefaultSize</code> will restore the original <code>Document</code>
 * when the field no longer needs to behave in such a limited fashion.
 */
@Version ("%full_filespec: TextFieldWithDefaultSize.java,8:java:J#2 %")
public class TextFieldWithDefaultSize extends TextFieldWithDefault
{
   private static final long serialVersionUID = 1L;
   private int width;
   private TextDocument document;
   private Document oldDocument;
   
   /**
    * 
    * Constructor for a <code>TextFieldWithDefaultSize</code> object
    * 
    * @param defaultValue default value to use for the field
    * @param width width, in characters, for the field
    */
   public TextFieldWithDefaultSize(String defaultValue, int width)
   {
      super(defaultValue);
      this.width = width;
   
      try
      {
         document = new TextDocument(this.width);
         // The original document is kept so that cleanup can put it back.
         oldDocument = getDocument();
         this.setDocument(document);
         // The new document starts out empty, so the default text is written again into it, this
         // time through TextDocument's width limit.
         this.setDefault(true);
      }
      catch (Exception e) 
      {
         e.printStackTrace();
     } 
   }
   
   public void cleanup()
   {
	   document = null;
	   // Text typed into the limited document is not copied back into the original one.
	   this.setDocument(oldDocument);
	   this.revalidate();
   }
}
