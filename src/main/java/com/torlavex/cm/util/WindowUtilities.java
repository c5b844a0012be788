package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Class WindowUtilities contains convenient methods to handle window
 * operations.
 */
@Version("%full_filespec: WindowUtilities.java,3:java:J#1 %")
public final class WindowUtilities {

    /**
     * Prevents instantiation of this class
     */
    private WindowUtilities() {
        super();
        throw new RuntimeException("Do not create instances of "
                + getClass().getName());
    }

    /**
     * Cleans up the component and all components its holds. For each component
     * in the tree, if the element implements {@link Cleanable} it will be
     * cleaned.
     * 
     * @param component the component to clean up.
     */
    public static void deepCleanup(Component component) {
        if (component instanceof Container) {
            Container container = (Container) component;
            Component[] components = container.getComponents();
            for (Component c : components) {
                deepCleanup(c);
                if (c instanceof Cleanable) {
                    Cleanable cleanable = (Cleanable) c;
                    cleanable.cleanup();
                }
            }
        }
    }

    /**
     * Checks whether the window is a JFrame that ignores any close
     * operation.
     * 
     * @param window the window to check.
     * @return <code>false</code> only if the window is a JFrame that does
     *         not ignore a close operation, <code>true</code> otherwise.
     */
    public static boolean windowIgnoresClose(Window window) {
        if (window instanceof JFrame) {
            JFrame frame = (JFrame) window;
            return frame.getDefaultCloseOperation() == JFrame.DO_NOTHING_ON_CLOSE;
        }
        return true;
    }
    
    public static <T extends Container> T getAncestorOfClass(
            Class<T> c, Component comp) 
    {
        return c.cast(SwingUtilities.getAncestorOfClass(c, comp));
    }
}
