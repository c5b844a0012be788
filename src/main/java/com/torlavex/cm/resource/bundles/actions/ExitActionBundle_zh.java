package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * This class provides the resources necessary for the action.
 */
@Version("%full_filespec: ExitActionBundle_zh.java,4:java:BJ#1 %")
public class ExitActionBundle_zh extends ListResourceBundle
{

    /**
     * The name of the close action.
     */
    public final static String CLOSE_NAME = "CloseName";

    /**
     * The menmonic of the close action.
     */
    public final static String CLOSE_MNEMONIC = "CloseMnemonic";

    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

    /**
     * ShortDescription must stay the second row, because the static block below rewrites
     * CONTENTS[1][1] by index.
     */
    static final Object[][] CONTENTS =
    {
        // LOCALIZE THIS
        { "Name", "退出(X)" },
        // LOCALIZE THIS
        { "ShortDescription", "从 {0} 退出" },
        { "MNEMONIC", new Character( 'x' ) },
        // LOCALIZE THIS
        { CLOSE_NAME, "关闭(C)" },
        // LOCALIZE THIS
        { CLOSE_MNEMONIC, new Character( 'c' ) },
        { "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_F4, ActionEvent.ALT_MASK ) }
    };

     static
    {
        // Formats once at class load: "从 {0} 退出" with nickname N becomes "从 N 退出". The template is
        // lost after this.
        Object temp = CONTENTS[1][1];
        CONTENTS[1][1] = MessageFormat.format( temp.toString(), new Object[]
                {
                    CcmBranding.getProductNickName()
                } );
    }

}
