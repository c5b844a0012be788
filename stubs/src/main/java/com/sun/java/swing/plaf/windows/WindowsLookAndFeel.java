/*
 * Compile-time stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsLookAndFeel
 * (absent from non-Windows JDKs). The client uses it only when it is the installed look and feel.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel {

    private static final long serialVersionUID = 1L;

    private static boolean mnemonicHidden = true;

    public static void setMnemonicHidden(boolean hide) {
        mnemonicHidden = hide;
    }

    public String getName() {
        return "Windows";
    }

    public String getID() {
        return "Windows";
    }

    public String getDescription() {
        return "The Microsoft Windows Look and Feel";
    }

    public boolean isNativeLookAndFeel() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public boolean isSupportedLookAndFeel() {
        return isNativeLookAndFeel();
    }
}
