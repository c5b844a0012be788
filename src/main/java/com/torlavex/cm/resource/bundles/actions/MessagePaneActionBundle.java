/*
 * Provides the English resources for the action that opens the message view, with a mnemonic and a
 * keyboard accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: MessagePaneActionBundle.java,15:java:J#1 %")
public class MessagePaneActionBundle extends ListResourceBundle
{
    /**
     * Returns the table; its accelerator ORs CTRL_MASK and SHIFT_MASK together with VK_M, giving
     * Ctrl+Shift+M.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    //@formatter:off
    static final Object[][] contents = 
    {
        { "Name", "Messages" },
        { "ShortDescription", "Bring up the Message View" },
        { "MNEMONIC", 'M' },
        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK) }, 

    };
}
