/*
 * Watches a set of projects through the event services and turns their delete events and work-area
 * attribute changes into calls on a WorkAreaEventListener. addProject and removeProject keep a map
 * of monitored projects and register or unregister each project ID with the services. The inner
 * listener receives event batches and reports the map's keys as the IDs it follows. Every method
 * that touches the map holds the ObjectListener monitor, so an incoming batch waits until a
 * pending add or remove has finished. dispose unregisters the inner listener from the services.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.activecm.WorkAreaEventListener;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

@Version("%full_filespec: ObjectListener.java,14:java:J#1 %")
final class ObjectListener
{
    private static final String WORK_AREA_PATH_ATTR_NAME     = "wa_path";
    private static final String MAINTAIN_WORK_AREA_ATTR_NAME = "maintain_wa";

    private final CcmEventServices eventServices;
    private final Map<Integer, Project> monitoredProjects;
    private final WorkAreaEventListener workAreaListener;

    /**
     * These are the callbacks from the event services. reportEvents delegates to the synchronized
     * handleEvents, so the WorkAreaEventListener is called while this object's monitor is held.
     */
    private final CcmEventServicesListener listener = new CcmEventServicesListener()
        {
            public void reportEvents(Collection<? extends CcmObjectEvent> events)
            {
                handleEvents(events);
            }

            public Collection<Integer> getCurrentObjectIDs()
            {
                synchronized (ObjectListener.this)
                {
                    // Returns a snapshot of the key set taken under the lock, so the caller's
                    // later iteration is unaffected by concurrent changes.
                    return new ArrayList<Integer>(monitoredProjects.keySet());
                }
            }
        };

    public ObjectListener(ClientSessionContext cmClientSession, WorkAreaEventListener workAreaListener) throws CcmException
    {
        this.monitoredProjects = Factories.hashMap();
        this.workAreaListener = workAreaListener;
        this.eventServices = CcmEventServicesFactory.getCcmEventServices(CmRootImpl.getInstance().databaseUtils(), cmClientSession);
    }

    /**
     * A CcmEventServicesException from unregistering is swallowed, so callers need not handle it.
     */
    public void dispose()
    {
        try
        {
            eventServices.removeListener(listener);
        }
        catch (CcmEventServicesException ex)
        {
            // Ignore
        }
    }

    public synchronized void addProject(Project project)
    {
        Integer projectID = project.getObjectId();

        // The project enters the map before registration and stays there even if registration
        // fails, because the exception is ignored.
        monitoredProjects.put(projectID, project);

        try
        {
            eventServices.addObjects(listener, Collections.singleton(projectID));
        }
        catch (CcmEventServicesException ex)
        {
            // ignore;
        }
    }

    public synchronized void removeProject(Project project)
    {
        Integer projectID = project.getObjectId();

        // The project leaves the map even if unregistering fails, so the visit methods ignore any
        // later events for this ID.
        monitoredProjects.remove(projectID);

        try
        {
            eventServices.removeObjects(listener, Collections.singleton(projectID));
        }
        catch (CcmEventServicesException ex)
        {
            // ignore;
        }
    }

    private synchronized void handleEvents(Collection<? extends CcmObjectEvent> events)
    {
        for (CcmObjectEvent event : events)
        {
            CcmEventType eventType = event.getEventType();

            // Only delete and change events are handled, and other types are skipped. The casts
            // rely on each event type being carried by its matching event class.
            if (eventType.equals(CcmEventType.DELETE_EVENT))
            {
                visitDeleteEvent((CcmObjectDeleteEvent)event);
            }
            else if (eventType.equals(CcmEventType.CHANGE_EVENT))
            {
                visitChangeEvent((CcmObjectChangeEvent)event);
            }
        }
    }

    private void visitDeleteEvent(CcmObjectDeleteEvent event)
    {
        if (monitoredProjects.containsKey(event.getObjectID()))
        {
            workAreaListener.workAreaDeleted(monitoredProjects.get(event.getObjectID()));
        }
    }

    private void visitChangeEvent(CcmObjectChangeEvent event)
    {
        if (monitoredProjects.containsKey(event.getObjectID()))
        {
            // The path check wins: when both attributes changed in one event, only
            // workAreaPathChanged is called.
            if (event.hasAttributeChanged(WORK_AREA_PATH_ATTR_NAME))
            {
                workAreaListener.workAreaPathChanged(monitoredProjects.get(event.getObjectID()));
            }
            else if (event.hasAttributeChanged(MAINTAIN_WORK_AREA_ATTR_NAME))
            {
                workAreaListener.workAreaMaintenanceChanged(monitoredProjects.get(event.getObjectID()));
            }
        }
    }
}
