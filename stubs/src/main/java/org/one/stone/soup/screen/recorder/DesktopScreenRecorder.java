/*
 * Stand-in for org.one.stone.soup.screen.recorder.DesktopScreenRecorder (One Stone Soup screen
 * recorder library, not available): records the whole screen through java.awt.Robot.
 */
package org.one.stone.soup.screen.recorder;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class DesktopScreenRecorder extends ScreenRecorder {

    private final Robot robot;
    private final Rectangle screen;

    public DesktopScreenRecorder(OutputStream out, ScreenRecorderListener listener) throws AWTException {
        super(out, listener);
        robot = new Robot();
        screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
    }

    @Override
    public BufferedImage captureScreen() {
        return robot.createScreenCapture(screen);
    }
}
