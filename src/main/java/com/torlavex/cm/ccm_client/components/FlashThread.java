/*
 * Thread that blinks a status line's icon by toggling between its original icon and a blank, then
 * restores the original. A synchronized map records the running thread for each status line: the
 * constructor registers itself and captures the current icon, run loops while that entry is
 * present, and stopFlashing restores the icon and removes the entry. Flash count and interval come
 * from preferences read once when the class loads.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.CcmClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

final class FlashThread extends Thread {

    private static final int FLASH_COUNT_DEFAULT = 4;
    private static final int FLASH_INTERVAL_DEFAULT = 200;

    private static final int FLASH_COUNT;
    private static final int FLASH_INTERVAL;

    private static final Map<StatusLine, FlashThread> threadStatus =
        Collections.synchronizedMap(new HashMap<StatusLine, FlashThread>());

    private final StatusLine statusLine;

    private final Icon originalIcon;

    static {
        int flashCount;
        try {
            // Integer.parseInt throws NumberFormatException for null too, so a missing preference
            // also falls back to the default.
            flashCount = Integer.parseInt(CcmClient.getPreference("ccm.error.flashcount"));
        } catch (NumberFormatException e) {
            flashCount = FLASH_COUNT_DEFAULT;
        }
        FLASH_COUNT = flashCount;

        int flashInterval;
        try {
            flashInterval = Integer.parseInt(CcmClient.getPreference("ccm.error.flashinterval"));
        } catch (NumberFormatException e) {
            flashInterval = FLASH_INTERVAL_DEFAULT;
        }
        FLASH_INTERVAL = flashInterval;
    }

    FlashThread(StatusLine statusLine) {
        super();
        super.setName("FlashThread for status line");

        this.statusLine = statusLine;
        threadStatus.put(this.statusLine, this);
        this.originalIcon = this.statusLine.getStatusLineIcon();
    }

    @Override
    public void run() {
        // Each flash is two toggles, so the default count 4 gives 8 iterations of 200 ms each.
        int flashes = 2 * FLASH_COUNT;
        while (threadStatus.get(this.statusLine) != null && flashes > 0) {
            try {
                sleep(FLASH_INTERVAL);
            } catch (InterruptedException ignored) {
            }

            if (this.statusLine.getStatusLineIcon() == this.originalIcon) {
                this.statusLine.setStatusLineIconBlank();
            } else {
                this.statusLine.setStatusLineIcon(this.originalIcon);
            }

            --flashes;
        }
        stopFlashing();
    }

    void stopFlashing() {
        this.statusLine.setStatusLineIcon(this.originalIcon);
        threadStatus.remove(this.statusLine);
    }

    static FlashThread getThread(StatusLine src) {
        return threadStatus.get(src);
    }

}
