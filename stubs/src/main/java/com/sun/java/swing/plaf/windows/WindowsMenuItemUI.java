/*
 * Compile-time stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsMenuItemUI
 * (the Windows menu item UI, absent from non-Windows JDKs). The client picks it only under the
 * Windows look and feel.
 */
package com.sun.java.swing.plaf.windows;

public class WindowsMenuItemUI extends javax.swing.plaf.basic.BasicMenuItemUI {
}
