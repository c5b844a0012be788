/*
 * Stand-in for org.one.stone.soup.screen.recorder.ScreenPlayerListener (One Stone Soup screen
 * recorder library, not available).
 */
package org.one.stone.soup.screen.recorder;

import java.awt.Image;

public interface ScreenPlayerListener {

    /** The frame to show now. */
    void showNewImage(Image image);

    /** Called after each frame shown. */
    void newFrame();

    /** The recording was played to its end or stopped. */
    void playerStopped();
}
