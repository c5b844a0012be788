/*
 * Lets several threads share one input stream of RFC packages; each thread waits either for any
 * request (msgId 0) or for the reply with a given msgId. Only one thread reads at a time, guarded
 * by the waiting flag. Packages that thread reads but does not want go into savedPackages, and the
 * waiting threads are woken to search there. When the reading thread returns or fails, it gives up
 * the role, so a waiting thread can check the saved packages or read next.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: RFC_PackageReader.java,11:java:J#1 %")
class RFC_PackageReader {
    private final List<RFC_Package> savedPackages = new ArrayList<RFC_Package>();
    private final InputStream sin; // input stream to read from, please check the sinOkay flag to determine the state of sin
    /**
     * True while some thread holds the reading role in waitFor.
     */
    private boolean waiting = false;
    /**
     * Set false when the last read failed with CcmIOException, and true after each successful
     * read.
     */
    private boolean sinOkay = true;
    
    public RFC_PackageReader(InputStream stream) {
        this.sin = stream;
    }
    
    public boolean getSinOkay() {
        return sinOkay;
    }

    /**
     * Removes and returns the first saved package that matches msgId by the same rule as waitFor;
     * callers hold this object's lock.
     */
    private RFC_Package searchSavedPackages(int msgId) {
        int index;
        for (index = 0; index < savedPackages.size(); index++) {
            RFC_Package rfcp = savedPackages.get(index);
            if (msgId == 0 && rfcp.getType() == RFC_Package.RFC_REQUEST) {
                    break;
            }
            if (msgId == rfcp.getMsgid() && rfcp.getType() == RFC_Package.RFC_REPLY) {
                break;
            }
        }
        
        if (index < savedPackages.size()) {
            return savedPackages.remove(index);
        } else {
            return null;
        }
    }

    // checks for a previously obtained matching package, otherwise waits until
    // no other thread is reading and claims the reading role
    private synchronized RFC_Package searchAndWait(int msgId) {
        RFC_Package rfcp = searchSavedPackages(msgId);

        if (rfcp != null) {
            return rfcp;
        } else {
            while (waiting) {
                try {
                    wait();
                    // Each wake-up rechecks the saved packages, because the reading thread may
                    // have stored this thread's package.
                    if ((rfcp = searchSavedPackages(msgId)) != null) {
                        return rfcp;
                    }
                } catch (InterruptedException e) {
                    // keep waiting
                }
            }               
            waiting = true;
            return null;
        }
    }

    // gets either saved package or reads it from stream
    public RFC_Package waitFor(int msgId) throws CcmIOException, CcmIllegalFormatException {
        RFC_Package rfcp = searchAndWait(msgId);      

        if (rfcp != null) { // found previously obtained package
            return rfcp;
        }
    
        try {
            while (true) {
                RFC_Package pack;
                try {
                    pack = RFC_Package.create(sin);
                    sinOkay = true;
                } catch (CcmIOException e) {
                    sinOkay = false;
                    throw e;
                }
                    
                if (msgId == 0 && pack.getType() == RFC_Package.RFC_REQUEST) {
                    return pack;
                }
                if (msgId == pack.getMsgid() && pack.getType() == RFC_Package.RFC_REPLY) {
                    return pack;
                }

                // Packages no caller here wants, such as connect and ping packages, are saved for
                // other threads.
                synchronized (this) {
                    savedPackages.add(pack);
                    notifyAll();
                }
            }
        } finally {
        
            // Runs on both return and failure, so the reading role is released and woken threads
            // either find their package or take over reading.
            waiting = false;
            
            synchronized (this) {
                notifyAll();
            }
        }
    }
}
