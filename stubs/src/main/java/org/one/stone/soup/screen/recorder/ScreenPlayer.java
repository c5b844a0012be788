/*
 * Stand-in for org.one.stone.soup.screen.recorder.ScreenPlayer (One Stone Soup screen recorder
 * library, not available): plays the frames that ScreenRecorder wrote (time, length, PNG image)
 * at their recorded times, or without waiting after fastforward. The listener is called on the
 * event dispatch thread.
 */
package org.one.stone.soup.screen.recorder;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class ScreenPlayer implements Runnable {

    private final DataInputStream in;
    private final ScreenPlayerListener listener;
    private Thread thread;
    private boolean paused;
    private boolean stopped;
    private boolean fast;
    /** Recording time that playing has reached, and the wall time it was reached at. */
    private long position;
    private long positionAt;

    public ScreenPlayer(InputStream in, ScreenPlayerListener listener) {
        this.in = new DataInputStream(in);
        this.listener = listener;
    }

    /** Starts playing, or goes on after pause or fastforward at normal speed. */
    public synchronized void play() {
        long now = System.currentTimeMillis();
        if (thread != null && !paused && !fast) {
            position += now - positionAt;
        }
        paused = false;
        fast = false;
        positionAt = now;
        if (thread == null) {
            thread = new Thread(this, "ScreenPlayer");
            thread.start();
        }
        notifyAll();
    }

    public synchronized void pause() {
        if (!paused) {
            position += System.currentTimeMillis() - positionAt;
            paused = true;
        }
    }

    /** Plays on without waiting between frames. */
    public synchronized void fastforward() {
        paused = false;
        fast = true;
        if (thread == null) {
            thread = new Thread(this, "ScreenPlayer");
            thread.start();
        }
        notifyAll();
    }

    /** Ends playing; the listener hears playerStopped. */
    public synchronized void stop() {
        stopped = true;
        notifyAll();
        if (thread == null) {
            close();
        }
    }

    public void run() {
        try {
            while (true) {
                long time;
                byte[] png;
                try {
                    time = in.readLong();
                    png = new byte[in.readInt()];
                    in.readFully(png);
                } catch (EOFException end) {
                    break;
                }
                if (!waitFor(time)) {
                    break;
                }
                final Image image = ImageIO.read(new ByteArrayInputStream(png));
                SwingUtilities.invokeLater(() -> {
                    listener.showNewImage(image);
                    listener.newFrame();
                });
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        close();
    }

    /** Waits until the frame's time comes; false when stopped. */
    private synchronized boolean waitFor(long time) throws InterruptedException {
        while (!stopped) {
            if (paused) {
                wait();
                continue;
            }
            if (fast) {
                position = time;
                positionAt = System.currentTimeMillis();
                return true;
            }
            long reached = position + System.currentTimeMillis() - positionAt;
            if (reached >= time) {
                return true;
            }
            wait(time - reached);
        }
        return false;
    }

    private void close() {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SwingUtilities.invokeLater(listener::playerStopped);
    }
}
