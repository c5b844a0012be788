/*
 * Stand-in for org.one.stone.soup.screen.recorder.ScreenRecorder (One Stone Soup screen recorder
 * library, not available). A thread grabs the area that the subclass captures a few times a
 * second and writes each changed picture to the stream as a frame: its time in milliseconds since
 * the start (long), its length (int) and the picture as a PNG image file. ScreenPlayer reads the
 * same frames.
 */
package org.one.stone.soup.screen.recorder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

public abstract class ScreenRecorder implements Runnable {

    /** Time between two grabs, in milliseconds. */
    static final int FRAME_INTERVAL = 200;

    private final DataOutputStream out;
    private final ScreenRecorderListener listener;
    private volatile boolean recording;
    private Thread thread;

    public ScreenRecorder(OutputStream out, ScreenRecorderListener listener) {
        this.out = new DataOutputStream(out);
        this.listener = listener;
    }

    /** The picture to record now. */
    public abstract BufferedImage captureScreen();

    public void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(this, "ScreenRecorder");
        thread.start();
    }

    /** Ends the recording; the listener hears recordingStopped once the stream is closed. */
    public void stopRecording() {
        recording = false;
    }

    public void run() {
        long start = System.currentTimeMillis();
        int[] last = null;
        try {
            while (recording) {
                long now = System.currentTimeMillis();
                BufferedImage image = captureScreen();
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                if (last == null || !Arrays.equals(last, pixels)) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    out.writeLong(now - start);
                    out.writeInt(png.size());
                    png.writeTo(out);
                    listener.frameRecorded(last == null);
                    last = pixels;
                }
                long wait = FRAME_INTERVAL - (System.currentTimeMillis() - now);
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            recording = false;
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            listener.recordingStopped();
        }
    }
}
