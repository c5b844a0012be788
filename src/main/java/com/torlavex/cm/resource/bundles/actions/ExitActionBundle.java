/*
 * Supplies the English name, tooltip, mnemonic, Ctrl-free Alt+F4 accelerator and a close label and
 * mnemonic for the exit action. A static initializer rewrites the tooltip in place with the
 * product nickname, so every lookup sees the finished text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ExitActionBundle.java,BJ#18:java:J#1 %")
public class ExitActionBundle extends ListResourceBundle
{
	public static final String CLOSE_NAME = "CloseName";
	public static final String CLOSE_MNEMONIC = "CloseMnemonic";

	@Override
	protected Object[][] getContents()
	{
		return CONTENTS;
	}

   /**
    * The array is mutable; the static block below edits its second row after this initializer
    * runs, since static initializers execute in textual order.
    */
   static final Object[][] CONTENTS =
      {
         {"Name", "Exit"},
         {"ShortDescription", "Exit from {0}"},
         {"MNEMONIC", 'x'},
         {CLOSE_NAME, "Close"},
         {CLOSE_MNEMONIC, 'c'},
   		 {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK)}
      };
   // Fills the product nick name into the short description
   static
   {
	   // Index [1][1] is the ShortDescription value, so this depends on the row order above; for
	   // "Exit from {0}" and a nickname N the stored tooltip becomes "Exit from N".
	   CONTENTS[1][1] = MessageFormat.format((String) CONTENTS[1][1], CcmBranding.getProductNickName());
   }
}
