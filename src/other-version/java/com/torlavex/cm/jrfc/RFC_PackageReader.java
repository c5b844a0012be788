package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.util.Factories;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

/**
 * Shares packages from one input stream among threads. One thread at a time reads, and packages it
 * does not want are parked in savedPackages for the thread that asked for them.
 */
@Version("%full_filespec: RFC_PackageReader.java,13:java:J#1 %")
class RFC_PackageReader {
    private final List<RFC_Package> savedPackages = Factories.arrayList();
    private final InputStream sin;
    // waiting: Indicates that a thread is blocking for
    // data from the sinStream
    private boolean waiting;
    private boolean sinOkay = true;

    public RFC_PackageReader(InputStream sin) {
        this.sin = sin;
    }

    /**
     * False after the last read failed, true after the last successful read.
     */
    public boolean getSinOkay() {
        return sinOkay;
    }

    /**
     * Search for packages that the thread may have queued. We use the RFC_ message id as a filter: a reply package
     * must carry the requested message id, while a message id of 0 accepts any package with "request" type.
     */
    private RFC_Package searchSavedPackages(int msgid) {
        // Callers must hold this object's monitor, which guards savedPackages.
        assert Thread.holdsLock(this);

        if (!savedPackages.isEmpty()) {
            getLog().finest("# of saved packages: " + savedPackages.size());
        }

        // Pick the first package that matches.
        for (int i = 0; i < savedPackages.size(); i++) {
            RFC_Package rfcp = savedPackages.get(i);
            // Evaluated as (msgid 0 and request) or (msgid equal and reply), so a reply whose id
            // is 0 also matches a search for 0.
            if (msgid == 0 &&
                    rfcp.getType() == RFC_Package.RFC_REQUEST ||
                    msgid == rfcp.getMsgid() &&
                            rfcp.getType() == RFC_Package.RFC_REPLY) {
                // We have a valid package.
                // Remove from cache.
                savedPackages.remove(i);
                // Returning right after remove keeps the index valid; at most one package leaves
                // per call.
                return rfcp;
            }
        }
        return null;
    }

    /**
     * Look in the list of saved packages for a package with a matching id. Also ensure only one thread is
     * reading a package at a time. Return the matching package or <code>null</code>.
     */
    private synchronized RFC_Package searchAndWait(int msgid) throws InterruptedException {
        // Have we already received a package that the
        // Thread was waiting for?
        RFC_Package rfcp = searchSavedPackages(msgid);
        if (rfcp != null) {
            // Yes.
            return rfcp;
        }

        // No, we don't have a package yet.
        // Ensure only one thread blocks on the sinStream.
        while (waiting) {
            RFC_Package saved;
            getLog().finest(String.format("Waiting for a package (%d)", msgid));
            // wait() releases the monitor so the reader can park packages. The loop rechecks
            // waiting after every wake-up, so a thread leaves it only with a match or once nobody
            // is reading.
            wait();
            getLog().finest(String.format("Checking for package arrival (%d)", msgid));
            if ((saved = searchSavedPackages(msgid)) != null) {
                return saved;
            }

        }

        // Now we are the only Thread that should block
        waiting = true;
        // waiting was set under the lock, so null tells waitFor that this thread is now the only
        // reader.
        return null;
    }

    RFC_Package waitFor(int msgid) throws CcmIOException {
        RFC_Package rfcp;
        // See if we should wait at all.
        try {
            rfcp = searchAndWait(msgid);
        } catch (InterruptedException e) {
            // Interruption while waiting is reported as a CcmIOException with no error object.
            throw new CcmIOException(null, e);
        }

        if (rfcp != null) {
            // Return saved packageRead.
            return rfcp;
        }

        // This thread is now elected to wait for data from
        // the sinstream.
        try {
            // Reading happens outside the monitor so other threads can search and wait meanwhile.
            while (true) {
                RFC_Package nextPkg;
                try {
                    getLog().finer("Reading next package; looking for " + msgid);
                    nextPkg = RFC_Package.create(sin);
                    sinOkay = true;
                    getLog().finest("Read package; got " + nextPkg.getMsgid());
                } catch (CcmIOException ioe) {
                    // On exception, waiting is set to false and other Threads
                    // are notified (finally block) before the exception leaves.
                    sinOkay = false;
                    throw ioe;
                }
                // A package this thread wants is returned directly and never saved.
                if (msgid == 0 && nextPkg.getType() == RFC_Package.RFC_REQUEST ||
                        msgid == nextPkg.getMsgid() && nextPkg.getType() == RFC_Package.RFC_REPLY) {
                    // this is the package we have been waiting for
                    return nextPkg;
                }
                // got a different package; store it so that
                // the owning thread will find it by calling
                // searchSavedPackages();
                synchronized (this) {
                    getLog().finest("Notifying new saved package: " + nextPkg.getMsgid());
                    savedPackages.add(nextPkg);
                    // Wakes every waiter, since each must check whether the new package is its
                    // own.
                    notifyAll();
                }
            }
        } finally {
            synchronized (this) {
                // Always set waiting to false
                // before exit.
                // Notify other waiting threads!
                getLog().finest("Notifying no longer waiting");
                // Runs on return and on exceptions, so a waiting thread can take over reading.
                waiting = false;
                notifyAll();
            }
        }
    }

    private static Logger getLog() {
        return Logger.getLogger(RFC_PackageReader.class.getName());
    }
}
