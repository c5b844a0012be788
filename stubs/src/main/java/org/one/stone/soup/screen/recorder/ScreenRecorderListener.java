/*
 * Stand-in for org.one.stone.soup.screen.recorder.ScreenRecorderListener (One Stone Soup screen
 * recorder library, not available).
 */
package org.one.stone.soup.screen.recorder;

public interface ScreenRecorderListener {

    /** A frame was written; keyFrame is true for a whole-screen frame. */
    void frameRecorded(boolean keyFrame);

    /** The recording ended and its stream is closed. */
    void recordingStopped();
}
