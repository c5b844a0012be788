/*
 * Compile-time stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsComboBoxUI
 * (the Windows combo box UI, absent from non-Windows JDKs). The client picks it only under the
 * Windows look and feel.
 */
package com.sun.java.swing.plaf.windows;

public class WindowsComboBoxUI extends javax.swing.plaf.basic.BasicComboBoxUI {
}
