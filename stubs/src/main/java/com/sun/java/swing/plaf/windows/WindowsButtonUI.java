/*
 * Compile-time stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsButtonUI
 * (the Windows button UI, absent from non-Windows JDKs). The client picks it only under the
 * Windows look and feel.
 */
package com.sun.java.swing.plaf.windows;

public class WindowsButtonUI extends javax.swing.plaf.basic.BasicButtonUI {
}
