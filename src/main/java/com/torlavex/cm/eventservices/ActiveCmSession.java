package com.torlavex.cm.eventservices;

import com.torlavex.cm.activecm.WorkAreaEventListener;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;

/**
 * This class keeps track of objects and events for a session with Torlavex CM Synergy.  Each event
 * retrieved from Torlavex CM Synergy will be passed to an {@code WorkAreaEventListener} for processing.
 */

@Version("%full_filespec: ActiveCmSession.java,7:java:J#1 %")
public class ActiveCmSession {
    /**
     * The only state; every public method delegates to this listener and adds no checks of its
     * own.
     */
    private final ObjectListener objectListener;

    /**
     * Creates an instance that monitors events on behalf of {@code context}, and reports them
     * to {@code works}.
     *
     * @param context The session for which to monitor events.
     * @param works The {@code WorkAreaEventListener} to receive events.
     *
     * @throws CcmException If the object listener cannot be created.
     */
    public ActiveCmSession(ClientSessionContext context, WorkAreaEventListener works)
            throws CcmException {

        // A CcmException from the listener propagates, so no session exists without a listener.
        objectListener = new ObjectListener(context, works);
    }

    /**
     * Disposes the underlying object listener.
     */
    public void dispose() {
        // Delegates the release entirely; nothing here stops monitorProject or unmonitorProject
        // being called afterwards.
        objectListener.dispose();
    }

    /**
     * Causes notifications to be sent to the {@code WorkAreaEventListener} for object changes on the
     * project specified by {@code project}.
     *
     * @param project The project to monitor.
     *
     * @throws CcmException If the project cannot be monitored.
     */
    public void monitorProject(Project project) throws CcmException {
        // Events for this project reach the WorkAreaEventListener given to the constructor.
        objectListener.addProject(project);
    }

    /**
     * Stops notifying the {@code WorkAreaEventListener} about object changes on
     * the project specified by {@code project}.
     *
     * @param project The project for which to stop receiving notifications.
     *
     * @throws CcmException If the project cannot be removed from monitoring.
     */
    public void unmonitorProject(Project project) throws CcmException {
        // Reverses monitorProject for the same project through the same listener.
        objectListener.removeProject(project);
    }
}
