package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmEventServices;
import com.torlavex.cm.eventservices.CcmEventServicesFactory;
import com.torlavex.cm.eventservices.CcmEventServicesListener;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectDeleteEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.Factories;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Keeps which listeners want events for which objects and forwards Event Services events to them.
 * Object caches are updated on a worker thread and listeners are called on the Swing thread.
 * Logging state is static and shared by all instances.
 */
@Version("%full_filespec: ClientObjectEventHandler.java,93:java:J#1 %")
public class ClientObjectEventHandler
{
    /**
     * In the selective log mode (user.log.events.selective), this delimiter
     * is used as a separator between log levels.
     */
    public static final String LOG_EVENTS_SELECTIVE_DELIMITER = ",";

    // Logging output types.
    private static final String LISTENER_LOG = "listener";
    private static final String EVENT_LOG = "event";

    // Log message header.
    private static final String HEADER =
        "{0} ClientObjectEventHandler: {1}{2}";

    private static final Integer DEFAULT_PRIORITY = 10;

    // Event logging variables.
    private static int logLevel;
    /**
     * Null selects contiguous mode, where logLevel is the highest level written.
     */
    private static Collection<Integer> logSelectiveLevels;
    private static OutputStream logStream;
    private static OutputStreamWriter logWriter;
    private final static String NEWLINE =
        System.getProperty("line.separator");

    private final CcmEventServices eventServices;

    // Error support.
    private final ErrorSupport errorSupport;

    /**
     * Kept in ascending priority order. Listeners without an explicit priority get
     * DEFAULT_PRIORITY.
     */
    private final PriorityList<ClientObjectEventListener> listeners =
        PriorityList.create();

    /**
     * Maps each object ID to its interested listeners, each with the number of times it registered
     * that object. An ID stays in the pool only while at least one listener has a count above
     * zero.
     */
    private final Map<Integer, Map<ClientObjectEventListener, Integer>> objectPool =
        Factories.hashMap();

    private final EventServicesListener eventServicesListener;

    public ClientObjectEventHandler() throws CcmException
    {
        errorSupport = new ErrorSupport();

        eventServices = CcmEventServicesFactory.getCcmEventServices(
            CcmClient.getCmRoot().databaseUtils(), CcmClient.getContext());

        // Maximum number of Object IDs allowed to be sent in one bind, to
        // the EventServices.
        eventServices.setBindEventThreshold(Integer.MAX_VALUE);

        eventServicesListener = new EventServicesListener();

        // Allow listening for errors reported by ClientObjectEventHandler.
        errorSupport.addErrorListener(CcmClient.getMessageManager());
    }

    public void start()
    {
        // Each call starts another listener thread. Logging preferences are read here, not at
        // construction.
        new Thread(eventServicesListener, "EventServicesListener thread").start();
        startEventLogging();
    }

    /**
     *
     * @param clientObjects the Collection of ClientObjects for which to get
     * events from the event services server
     */
    public void addObjectsToEventServicesListener(
        Collection<? extends ClientObject> clientObjects)
    {
        try
        {
            Collection ccmObjectIDs = Factories.arrayList();
            for (ClientObject obj : clientObjects)
            {
                ccmObjectIDs.add(obj.getObjectID());

                if (isLoggable(4, LISTENER_LOG))
                {
                    ClientObjectEventHandler.
                        writeToLog("Object " + getObjectName(obj)
                                   + " added to event services listener", 4,
                                   LISTENER_LOG);
                }
            }

            // An empty input makes no call to Event Services. A CcmException is reported to the
            // message manager rather than thrown.
            if (!ccmObjectIDs.isEmpty())
            {
                eventServices.addObjects(eventServicesListener, ccmObjectIDs);
            }
        }
        catch(CcmException e)
        {
            CcmClient.getMessageManager().reportError(e);
        }
    }

    /**
     *
     * @param clientObjects the Collection of ClientObjects for which to stop
     * getting events from the event services server
     */
    public void removeObjectsFromEventServicesListener(
        Collection<? extends ClientObject> clientObjects)
    {
        try
        {
            Collection ccmObjectIDs = new ArrayList();
            for (ClientObject obj : clientObjects)
            {
                ccmObjectIDs.add(obj.getObjectID());

                if (isLoggable(4, LISTENER_LOG))
                {
                    ClientObjectEventHandler.
                        writeToLog("Object " + getObjectName(obj)
                                   + " removed from event services listener",
                                   4, LISTENER_LOG);
                }
            }

            if (!ccmObjectIDs.isEmpty())
            {
                eventServices.removeObjects(eventServicesListener, ccmObjectIDs);
            }
        }
        catch(CcmException e)
        {
            CcmClient.getMessageManager().reportError(e);
        }
    }

    /**
     * Adds the ClientObjectEventListener at the default priority level.
     * Listeners with a lower priority numeric value are executed first.
     * @param listener listener to be added to this event handler
     */
    public synchronized void addClientObjectEventListener(
        ClientObjectEventListener listener)
    {
        if (isLoggable(5, LISTENER_LOG))
        {
            ClientObjectEventHandler.
                writeToLog("Adding listener " + listener.getClass().getName()
                           + " to event handler", 5, LISTENER_LOG);
        }

        // Add listener to list of all listeners.
        synchronized(listeners)
        {
            listeners.add(listener);
        }
    }

    /**
     * Adds the ClientObjectEventListener to the supplied priority level.
     * Listeners with a lower priority numeric value are executed first.
     * @param listener listener to be added to this event handler
     * @param priority the desired priority for the listener to run events.
     */
    public synchronized void addClientObjectEventListener(
        ClientObjectEventListener listener, Integer priority)
    {
        if (isLoggable(5, LISTENER_LOG))
        {
            ClientObjectEventHandler.
                writeToLog("Adding listener " + listener.getClass().getName()
                           + " (priority "+priority+") to event handler", 5,
                           LISTENER_LOG);
        }

        // Add listener to list of all listeners.
        synchronized(listeners)
        {
            listeners.add(listener, priority);
        }
    }

    /**
     * The removed listener will not receive any further object events.
     * @param listener listener to be removed from this event handler
     */
    public synchronized void removeClientObjectEventListener(
        ClientObjectEventListener listener)
    {
        if (isLoggable(5, LISTENER_LOG))
        {
            ClientObjectEventHandler.
                writeToLog("Removing listener " + listener.getClass().
                                getName() + " to event handler", 5,
                           LISTENER_LOG);
        }

        // Remove listener from list of all listeners.
        synchronized(listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Add a single ClientObject to a listeners pool of interested objects.
     * @param listener component listener to register for object events
     * @param clientObject ClientObject which listener is interested in
     */
    public synchronized void addObjectToListener(
        ClientObjectEventListener listener,
        ClientObject clientObject)
    {
        // Wrap clientObject in a list.
        List list = Factories.arrayList();
        list.add(clientObject);
        addObjectsToListener(listener, list);
    }

    /**
     * Remove an object from the objects reported by an object listener.
     * @param listener component listener to unregister for object events
     * @param clientObject ClientObject which listener is no longer interested
     * in
     */
     public synchronized void removeObjectFromListener(
        ClientObjectEventListener listener,
        ClientObject clientObject)
     {
         // Wrap clientObject in a list.
         List list = Factories.arrayList();
         list.add(clientObject);
         removeObjectsFromListener(listener, list);
     }

     /**
      * Add objects to a listeners pool of interested objects.
      * @param listener component listener to register for object events
      * @param clientObjects Collection of ClientObjects for which to get object events
      */
     public synchronized void addObjectsToListener(
        ClientObjectEventListener listener,
        Collection<? extends ClientObject> clientObjects)
    {
        if(listener == null)
        {
            // Throw error. There must always be something to listen to.
            throw new IllegalArgumentException(
                "listener must not be null");
        }

        // Register the listener if it was not added before.
        synchronized(listeners)
        {
            // Registering objects for a listener that was never added fails the assertion when
            // assertions are enabled. Without assertions, the listener is added at the default
            // priority of 10.
            if(!listeners.contains(listener))
            {
                assert false : "ClientObjectEventListener: " + listener +
                    "\nwasn't added to ClientObjectEventHandler before " +
                    "registering objects!";
                // add listener anyway
                listeners.add(listener);
            }
        }

        for (ClientObject clientObject : clientObjects)
        {
            // Null entries in the collection are skipped rather than rejected.
            if (clientObject == null)
            {
                continue;
            }

            Integer objectID = clientObject.getObjectID();

            // Remember how many times each listener has registered this
            // object, and which listeners need to be notified when the
            // object has an event.
            int count = 1;

            if (isLoggable(4, LISTENER_LOG))
            {
                ClientObjectEventHandler.
                    writeToLog("Adding object " + getObjectName(clientObject)
                               + " to listener " + listener.getClass().getName()
                               + " in event handler", 4, LISTENER_LOG);
            }

            Map objectListeners = Factories.hashMap();

            synchronized(objectPool)
            {
                // If this object is already in the pool, reuse its listener
                // map.
                if(objectPool.
                   containsKey(objectID))
                {
                    // If this object has been added to this listener before the
                    // count will be increased by one each time the object is
                    // added to this listener.
                    if (listener != null)
                    {
                        // The existing per-object map is modified in place, so the counts of other
                        // listeners for the same object are kept. For an object not yet in the
                        // pool, a new map holding only this listener is stored.
                        objectListeners = (Map)objectPool.get(objectID);

                        if (objectListeners.containsKey(listener))
                        {
                            if(isLoggable(4, LISTENER_LOG))
                            {
                                ClientObjectEventHandler.
                                    writeToLog("Object " +
                                               getObjectName(clientObject) +
                                               " already added to listener " +
                                               listener.getClass().getName()
                                               + ", increase count", 4,
                                               LISTENER_LOG);
                            }

                            count = ((Integer)objectListeners.get(listener)).
                                        intValue();
                            count += 1;
                        }
                    }
                }
            }

            // Keep track of what listeners that wants what object. If an object
            // is changed the components registered must be notified.
            // Put the listener and the count for the object and listener.
            synchronized(objectPool)
            {
                if (listener != null)
                {
                    objectListeners.put(listener, count);
                }

                // Remember the listeners that are interested in the object.
                objectPool.put(objectID, objectListeners);
            }
        }
    }

    /**
     * Remove objects from the objects reported by an object listener.
     * @param listener component listener to unregister for object events
     * @param clientObjects Collection of ClientObjects to unsubscribe for
     * object events
     */
    public synchronized void removeObjectsFromListener(
        ClientObjectEventListener listener,
        Collection <? extends ClientObject> clientObjects)
    {
        for (ClientObject clientObject : clientObjects)
        {
            if (clientObject == null)
            {
                continue;
            }

            Integer objectID = clientObject.getObjectID();
            Map objectListeners = Factories.hashMap();

            if (isLoggable(4, LISTENER_LOG))
            {
                ClientObjectEventHandler.
                    writeToLog("Removing object " + getObjectName(clientObject)
                               + " from listener " + listener.getClass().
                                getName() + " in event handler", 4,
                               LISTENER_LOG);
            }

            synchronized(objectPool)
            {
                // If this object is in the pool, look at the listeners
                // interested in this object.
                if(objectPool.
                   containsKey(objectID))
                {
                    // Go through the list of listeners for the object to see
                    // if this is one of them
                    objectListeners = (Map)objectPool.
                        get(objectID);

                    // An object never registered for this listener leaves both the counts and the
                    // pool unchanged. The listener itself stays in the listener list.
                    if(objectListeners.containsKey(listener))
                    {

                        if(isLoggable(4,LISTENER_LOG))
                        {
                            ClientObjectEventHandler.
                                writeToLog("Object " +
                                           getObjectName(clientObject) +
                                           " registered to listener " +
                                           listener.getClass().getName()
                                           + ", decrease count", 4,
                                           LISTENER_LOG);
                        }

                        // Yes this is one of the listeners for this object.
                        // Decrease the object count for this listener by one.
                        Integer count = (Integer)objectListeners.get(listener);
                        // Example: a count of 2 becomes 1 and the entry stays. A count of 1
                        // becomes 0, and the listener is dropped for this object. When no listener
                        // remains, the object ID leaves the pool entirely.
                        count -= 1;

                        if(count.intValue() > 0)
                        {
                            // Since total count is set to greater than 0 the
                            // listener stays in the listener list.
                            // Put the decreased count stored under the
                            // actual object.
                            objectListeners.put(listener, count);
                        }
                        else
                        {
                            if(isLoggable(4, LISTENER_LOG))
                            {
                                ClientObjectEventHandler.
                                    writeToLog("Last count for object " +
                                               getObjectName(clientObject) +
                                               " in listener " +
                                               listener.getClass().getName()
                                               + ", remove listener", 4,
                                               LISTENER_LOG);
                            }
                            // The count reached zero.
                            // Remove this listener from the list of listeners
                            // for this object.
                            objectListeners.remove(listener);
                        }
                    }
                    // else
                    // This is an unregistered object.
                    // Nothing to remove.

                    // Remove the references only if this object is not
                    // bound to any listeners.
                    if(objectListeners.isEmpty())
                    {
                        // Remove the object from the object listener pool.
                        objectPool.remove(objectID);
                    }
                    else
                    {
                        // Keep the data in the pool but update it.
                        objectPool.put(objectID, objectListeners);
                    }
                } // objectPool.containsKey(objectID)
                // else
                // The object is not known by this pool keeper.
            } // synchronized(objectPool)
        }
    } // removeObjectsFromListener(...)


    /**
     * Get all listeners for an object, allowing a ClientObjectEventListener to find other
     * listeners interested in the same object.
     * @param clientObject Object to be examined from listeners
     * @return Collection of listeners that want to be notified of object events for clientObject
     */
    public Collection<ClientObjectEventListener> getObjectListeners(
        ClientObject clientObject)
    {
        Integer objectID = clientObject.getObjectID();
        if (isLoggable(10, LISTENER_LOG))
        {
            ClientObjectEventHandler.
                writeToLog("Return listeners interested in object " +
                           getObjectName(clientObject), 10, LISTENER_LOG);
        }

        synchronized(objectPool)
        {
            if (objectPool.containsKey(objectID))
            {
                // This is a read-only view of the pool's map for the object, not a copy.
                return Collections.unmodifiableSet(objectPool.get(objectID).
                                                   keySet());
            }
            else
            {
                // An object that is not in the pool yields an empty set, never null.
                return Collections.emptySet();
            }
        }
    }

    /**
     * Checks if a listener is interested in an object.
     * @param objectID the object in question
     * @param listener the listener to be checked for this object
     * @return true if listener is interested in objectID
     */
    public boolean isObjectListener(Integer objectID,
                                    ClientObjectEventListener listener)
    {
        if (isLoggable(10, LISTENER_LOG))
        {
            writeToLog("Check if listener is interested in object ID " +
                       objectID, 10, LISTENER_LOG);
        }

        synchronized (objectPool)
        {
            if (objectPool.containsKey(objectID))
            {
                // Go through the list of listeners for the object to see
                // if this is one of them
                return ((Map)objectPool.get(objectID)).containsKey(listener);
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * The event receives the same treatment as an event from the server, including attribute
     * uncaching for change events, on the calling thread.
     */
    public void reportLocalHighPriorityEvent(CcmObjectEvent event)
    {
        // Report directly instead of going through the local event queue.
        eventServicesListener.reportEvents(Collections.singletonList(event));
    }

    /**
     * Report a local CcmObjectEvent to this handler.
     *
     * @param event local CcmObjectEvent
     */
    public void reportLocalEvent(CcmObjectEvent event)
    {
        // Push event on the local event queue of the Event Services listener.
        eventServicesListener.reportLocalEvents(Collections.
            singletonList(event));
    }

    /**
     * Report a Collection of local events to the event handler.
     * @param ccmEvents collection of events
     */
    public void reportLocalEvents(Collection<? extends CcmObjectEvent>
                                               ccmEvents)
    {
        // Push events on the local event queue of the Event Services listener.
        eventServicesListener.reportLocalEvents(ccmEvents);
    }

    /**
     * Flush events from event services.
     */
    public void flushEvents()
    {
        if (isLoggable(7, EVENT_LOG))
        {
            writeToLog("Flushing events from event services", 7,
                       EVENT_LOG);
        }
        eventServices.flushEvents();
    }

    /**
     * Checks if the event queue has any queued events.
     * @return true if queued events exist and false otherwise
     */
    public boolean hasQueuedEvents()
    {
        return eventServicesListener.hasQueuedEvents();
    }

    /**
     * Start to log events. The file to write to is specified via the
     * preference file; without one, events are logged to STDOUT.
     */
    private void startEventLogging()
    {
        String selectivePref =
            CcmClient.getPreference("user.log.events.selective");
        String levelPref = CcmClient.getPreference("user.log.events");

        OutputStream resultStream = null;

        // At least one logging preference must exist in order to start logging
        if (selectivePref != null || levelPref != null)
        {
            try
            {
                // Set the name of the log file, if specified. If none
                // specified direct the logging stream to STDOUT.
                String name = CcmClient.getPreference("user.log.events.file");
                if (name == null || name.equals(""))
                {
                    // No log file specified. Direct logging to STDOUT.
                    resultStream = System.out;
                }
                else
                {
                    // An existing log file is appended to, not truncated.
                    resultStream = new FileOutputStream(name, true);
                }

                // Turn Events logging on.
                setLogWriter(resultStream);
            }
            catch (IOException ioe)
            {
                // The file name specified by the "user.log.events.file" entry
                // is invalid.
                Object[] params = {"user.log.events.file",
                                   CcmClient.getPreference("user.pref.file.name")};
                CcmError error = new CcmError(CcmClientErrorDef.
                    PREF_FILE_ENTRY_INVALID, GuiTools.getNotification(
                        "PREF_FILE_ENTRY_INVALID_SYN"),
                            GuiTools.getNotification(
                                "PREF_FILE_ENTRY_INVALID_DESC", params),
                            GuiTools.getNotification(
                                "PREF_FILE_ENTRY_INVALID_REC", params));
                errorSupport.reportError(new CcmException(error));

                // Logging falls back to STDOUT.
                resultStream = null;
            }

            // The selective preference takes precedence. user.log.events is read only when
            // user.log.events.selective is absent.
            if (selectivePref != null)
            {
                // Selective logging enabled.
                // Parse the selective levels and insert them into a set.
                StringTokenizer st =
                    new StringTokenizer(selectivePref,
                                        LOG_EVENTS_SELECTIVE_DELIMITER);
                Collection<Integer> levels = Factories.treeSet();
                while (st.hasMoreElements())
                {
                    try
                    {
                        // Tokens that do not parse are silently dropped. Example: "2, 4" yields
                        // only 2, because " 4" keeps its space and fails Integer.valueOf.
                        levels.add(Integer.valueOf((String)st.nextElement()));
                    }
                    catch (NumberFormatException nfe)
                    {
                        // Do not insert into the set as this is
                        // an invalid log level.
                    }
                }

                // We have the selective levels, start logging the events.
                startEventLogging(resultStream, levels);
            }
            else
            {
                // Contiguous logging enabled.

                // Assume minimum log level.
                Integer level = 1;

                // Attempt to get the log level from the levelPref.
                try
                {
                    // A value that is not a number leaves the level at 1.
                    level = Integer.parseInt(levelPref);
                }
                catch (NumberFormatException nfe)
                {
                    // level remains unchanged (1).
                }

                startEventLogging(resultStream, level.intValue());
            }
        }
    }

    /**
     * Start to log events up to the given level.
     * @param stream output stream, or null for STDOUT
     * @param level highest log level to log
     */
    private void startEventLogging( OutputStream stream, int level)
    {
        setLogStream(stream);

        logLevel = level;

        enableExternalLogging();

        if (isLoggable(2, null))
        {
            writeToLog("Start logging with log level " +
                       String.valueOf(logLevel) +
                       " in event handler", 2, null);
        }
    }

    /**
     * Start to log events with a selective set of log levels.
     * @param stream output stream, or null for STDOUT
     * @param levels log levels to log
     */
    private void startEventLogging(OutputStream stream,
                                   Collection<Integer> levels)
    {
        setLogStream(stream);
        logSelectiveLevels = levels;

        enableExternalLogging();

        if (isLoggable(2, null))
        {
            writeToLog("Start logging with log levels " +
                       logSelectiveLevels +
                       " in event handler", 2, null);
        }
    }


    private void setLogStream(OutputStream stream)
    {
        if (stream == null)
        {
            // Default it to the stdout.
            logStream = System.out;
        }
        else
        {
            logStream = stream;
        }

        setLogWriter(logStream);
    }

    private void setLogWriter(OutputStream stream)
    {
        try
        {
            // When the configured encoding is unsupported, logWriter keeps its previous value and
            // the error goes only to System.err.
            if (Encodings.isCustomEncodings())
            {
                logWriter =
                    new OutputStreamWriter(stream,
                                           Encodings.getLogFileEncoding());
            }
            else
            {
                logWriter = new OutputStreamWriter(stream);
            }
        }
        catch (UnsupportedEncodingException uex)
        {
            // The configured log file encoding is not supported.
            System.err.println("Error in ClientObjectEventHandler: " +
                               uex.getMessage());
        }
    }

    /**
     * Start Event Services logging to logStream if the log levels include
     * level 6 or 7.
     */
    private void enableExternalLogging()
    {
        if (logSelectiveLevels != null)
        {
            // Level 7 means verbose Event Services logging and wins over 6. A selective set
            // containing neither 6 nor 7 starts no Event Services logging.
            if (logSelectiveLevels.contains(7))
            {
                // Selective logging of levels includes level 7 (verbose).
                eventServices.startLogging(logStream, true);
            }
            else if (logSelectiveLevels.contains(6))
            {
                // Selective logging of levels includes level 6.
                eventServices.startLogging(logStream, false);
            }
        }
        else if (logLevel >= 6)
        {
            // Log all Event Services
            eventServices.startLogging(logStream, (logLevel >= 7));
        }
    }

    /**
     * Get object name, to be logged.
     * @param obj ClientObject
     * @return object display name
     */
    private String getObjectName(ClientObject obj)
    {
        // Returns an empty name when the display name cannot be read, so a log call never throws
        // from here.
        String name = "";

        try
        {
            name = obj.getDisplayName();
        }
        catch(CcmException e)
        {
        }

        return name;
    }

    /**
     * Write the string to the Java log, or to the event log writer when the
     * Java log does not accept the level.
     * @param str String to write
     * @param level log level of the message
     * @param category can be "event", "listener", or null
     */
    private static void writeToLog(String str, int level, String category)
    {
        // Test if output is to be done by the Java log or by the event log
        // writer.
        Logger log = getLogger(category);
        Level javaLevel = mapLogLevel(level);
        // Output goes to the Java logger whenever that logger accepts the mapped level. Only
        // otherwise does the own writer get the message, and only when the level is in the
        // selective set or at or below logLevel.
        if (!log.isLoggable(javaLevel) && str != null)
        {
            // Do some special case logging not in Java log filtering
            // either.
            if ((logSelectiveLevels != null && logSelectiveLevels.
                    contains(level)) || level <= logLevel)
            {
                // Create a date object with the current time of day
                Date date = new Date(System.currentTimeMillis());

                // Figure out how we want to format the data
                DateFormat dateForm = new SimpleDateFormat(
                        "MM/dd HH:mm:ss (S)");

                // Print to the log. Be sure to first use the DateForm defined
                // earlier to put out an acceptable date representation of the
                // date object we just created above.
                String msgAddLn = MessageFormat.format(HEADER, dateForm.format(
                        date) + " ", str, NEWLINE);
                try
                {
                    // logWriter stays unset until startEventLogging has run. With no logging
                    // preferences, logLevel is still 0 and the selective set is null, so a caller
                    // level of 1 or more never reaches this write.
                    logWriter.write(msgAddLn);
                }
                catch (IOException ioe)
                {
                    // Writing to log file failed. Ignore this exception.
                }
            }
        }
        else // Let the Java log deal with filtering
        {
            log.log(javaLevel, str);
        }
    }

     private static Level mapLogLevel(int level)
    {
        Level usedLevel;

        // Example: 0 and 1 map to INFO, 2 and 3 to CONFIG, 4 to FINE, 5 to FINER, and 6 and above,
        // including 10, to FINEST.
        if (level <= 1)
            usedLevel = Level.INFO;
        else if (level <= 3)
            usedLevel = Level.CONFIG;
        else if (level <= 4)
            usedLevel = Level.FINE;
        else if (level <= 5)
            usedLevel = Level.FINER;
        else
            usedLevel = Level.FINEST;
        return usedLevel;
    }

    /**
     * is logging enabled at the given level?
     * @param level
     * @param category can be "event", "listener", or null
     * @return true if logging enabled
     */
    private static boolean isLoggable(int level, String category)
    {
        return getLogger(category).isLoggable(mapLogLevel(level));
    }

    private static Logger getLogger(String category)
    {
        return Logger.getLogger(logName(category));
    }

    private static String logName(String category)
    {
        // Example: the category "event" gives the logger name ClientObjectEventHandler's class
        // name plus ".event". The null category uses the class name alone, which is the parent of
        // both category loggers.
        if (category == null)
            return ClientObjectEventHandler.class.getName();

        return ClientObjectEventHandler.class.getName() + "." + category;
    }

    public int getBindEventThreshold()
    {
        return eventServices.getBindEventThreshold();
    }

    /**
     * Overrides the unlimited threshold set in the constructor.
     */
    public void setBindEventThreshold(int threshold)
    {
        eventServices.setBindEventThreshold(threshold);
    }

    public void setDispatchInterval(long interval)
    {
        eventServices.setDispatchInterval(interval);
    }

    public long getDispatchInterval()
    {
        return eventServices.getDispatchInterval();
    }

    /**
     * Event worker receiving events from Event Services. Events are sent to each
     * listener with a SwingUtilities.invokeLater call.
     */
    private class EventServicesListener extends EventWorker
        implements CcmEventServicesListener
    {
        /**
         * Tell all viewed objects about the events. The object caches are first updated, with all
         * events sent to all objects interested. Then all events are sent to each listener in turn
         * on the Swing thread.
         * @param events Events to be dispatched
         */
        @Override
        public void doEvents(List<? extends CcmObjectEvent> events)
        {
            // Keep the objects interested in each event. Keys are the listeners.
            // Matching value for each key is the collection of object events for that listener.
            Map<ClientObjectEventListener, Collection<CcmObjectEvent>> interestingListeners = new HashMap();

            for (CcmObjectEvent event : events)
            {
                ClientObject clientObject = ClientObjectCache.
                    lookupClientObject(event.getObjectID());

                // Make sure we still have this ClientObject.
                if (clientObject == null)
                {
                    if (isLoggable(1, EVENT_LOG))
                    {
                        ClientObjectEventHandler.
                            writeToLog("No local object found for event: " + event
                                       , 1, EVENT_LOG);
                    }
                    continue;
                }

                //----- update cache -----
                // Update the cached data of the object for this event.
                if (event.isChangeEvent())
                {
                    // add display name as a changed attribute too, if changed
                    // to update the cached display name
                    if (clientObject.
                       isDisplayNameChanged(((CcmObjectChangeEvent)event).
                                            getChangedAttributeNames()))
                    {
                        ((CcmObjectChangeEvent)event).
                            addChangedAttribute("displayname");
                    }

                    ((CcmObjectChangeEvent)event).addChangedAttribute("%is_modifiable");

                    if (isLoggable(5, EVENT_LOG))
                    {
                        ClientObjectEventHandler.
                            writeToLog("Object " +
                                       getObjectName(clientObject) +
                                       " got " + event +
                                       "\n\tupdating cache", 5, EVENT_LOG);
                    }
                    try
                    {
                        // update for change
                        clientObject.update((CcmObjectChangeEvent) event);
                    }
                    // The object in question no longer exists. A Delete
                    // event is created that will be processed.
                    catch (ObjectNotFoundException onfe)
                    {
                        // The synthetic delete event is passed to reportLocalHighPriorityEvent, so
                        // it runs through reportEvents on this worker thread instead of the local
                        // event queue. The client object is dropped from the cache only after that
                        // call. The change event itself still goes on to the listeners below.
                        CcmObjectDeleteEvent deleteEvent =
                            CcmObjectEvent.createDeleteEvent(clientObject.getObjectID());
                        reportLocalHighPriorityEvent(deleteEvent);

                        // Remove this object.
                        ClientObjectCache.removeClientObject(clientObject);
                    }
                    catch (CcmException cce)
                    {
                        errorSupport.reportError(cce);
                    }
                }

                // ----- update listeners -----
                if (isLoggable(4, EVENT_LOG))
                {
                    ClientObjectEventHandler.
                        writeToLog("Object " + getObjectName(clientObject) +
                                   " got " + event, 4,
                                   EVENT_LOG);
                }

                // Collect the listeners that want this event.
                // Use temporary list because clients can be
                // added while updating views and cause
                // concurrent modification access problems.
                List<ClientObjectEventListener> listenerList = Factories.arrayList();

                // Get the pool of clients that wants this object. Remember
                // that this is a one-way deal where the client tells this
                // class. There is no contact from pool to client.
                synchronized(objectPool)
                {
                    // If this object is in the object pool, get the clients
                    // so they can be updated.
                    if (objectPool.containsKey(event.getObjectID()))
                    {
                        Set<ClientObjectEventListener> clientSet =
                            objectPool.get(event.getObjectID()).keySet();

                        for (ClientObjectEventListener listener : clientSet)
                        {
                            // Take the listener only if it is currently used,
                            // so synchronize against list and use defensive
                            // programming.
                            synchronized(listeners)
                            {
                                // Only listeners still present in the listener list are taken. A
                                // listener removed with removeClientObjectEventListener but still
                                // holding object registrations in the pool gets no further events.
                                if (listener != null && listeners.
                                    contains(listener))
                                {
                                    listenerList.add(listener);
                                }
                            }
                        }
                    }
                }

                // Update the cache of all listeners for the object. This will
                // be used to synchronize all listeners for an object.
                for (ClientObjectEventListener listener : listenerList)
                {
                    if (isLoggable(4, LISTENER_LOG))
                    {
                        ClientObjectEventHandler.
                            writeToLog("Updating data for listener " +
                                       listener.getClass().getName() +
                                       " for object " +
                                       getObjectName(clientObject), 4,
                                       LISTENER_LOG);
                    }

                    try
                    {
                        // updateData runs synchronously on the worker thread, once per event and
                        // per listener, before any Swing dispatch. A ServerResourceException is
                        // reported, and the event is still queued for that listener.
                        listener.updateData(event);
                    }
                    catch(ServerResourceException e)
                    {
                        errorSupport.reportError(e);
                    }

                    // Make sure that each interested listener is only updated once.
                    if (!interestingListeners.containsKey(listener))
                    {
                        if (isLoggable(4, LISTENER_LOG))
                        {
                            ClientObjectEventHandler.
                                writeToLog("Adding new event to " +
                                           listener.getClass().getName() +
                                           " for object " +
                                           getObjectName(clientObject), 4,
                                           LISTENER_LOG);
                        }

                        // The first event for a listener creates its list. Later events for the
                        // same listener in this batch are appended in order.
                        Collection<CcmObjectEvent> objectEventCollection = Factories.arrayList();
                        objectEventCollection.add(event);
                        interestingListeners.put(listener, objectEventCollection);
                    }
                    else
                    {
                        if (isLoggable(4, LISTENER_LOG))
                        {
                            ClientObjectEventHandler.
                                writeToLog("Adding another event to " +
                                           listener.getClass().getName() +
                                           " for object " +
                                           getObjectName(clientObject), 4,
                                           LISTENER_LOG);
                        }
                        Collection<CcmObjectEvent> objectEventCollection = interestingListeners.get(listener);
                        objectEventCollection.add(event);

                        interestingListeners.put(listener, objectEventCollection);
                    }
                }
            }

            // Now that each object has been updated, let the listeners do
            // whatever they have to with the object-specific data they now have.
            // Since we are now only updating object-specific internal
            // information, each listener can handle the updates to the
            // gui that are required (if any).
            synchronized(listeners)
            {
                // This loop runs in listener priority order, so lower numeric priorities are
                // posted first. SwingUtilities.invokeLater runs runnables in the order they were
                // posted, so the Swing thread sees that same order. Each listener gets at most one
                // dispatcher per batch, holding all of its events in arrival order.
                for (ClientObjectEventListener listener : listeners)
                {
                    // Defensive programming to get view.
                    if (listener != null && interestingListeners.containsKey(listener))
                    {
                        Collection<CcmObjectEvent> listenerEvents = interestingListeners.get(listener);

                        if (isLoggable(4, LISTENER_LOG))
                        {
                            ClientObjectEventHandler.writeToLog("Sending events to "+listener.getClass().getName(), 4, LISTENER_LOG);
                        }

                        DispatchEvents dispatcher = new DispatchEvents(listener, listenerEvents);
                        // The counter is raised before the runnable is posted, so the matching
                        // semaphoreDownForEvents in DispatchEvents.run can never run before its
                        // increment. Each posted dispatcher accounts for exactly one up and one
                        // down.
                        PerformanceMonitor.semaphoreUpForEvents();
                        SwingUtilities.invokeLater(dispatcher);
                    }
                }
            }
        } // doEvents


        /**
         * Called from Event Services when a batch of events has been
         * received. Lets EventWorker process the events in separate thread.
         *
         * @param events Events to be dispatched
         */
        @Override
        public void reportEvents(Collection<? extends CcmObjectEvent> events)
        {
            if (isLoggable(5, EVENT_LOG))
            {
                String logMsg =
                    "ClientObjectEventHandler.reportEvents() received " +
                    events.size() + " events from EventServices";
                for (CcmObjectEvent ev : events)
                {
                    logMsg = logMsg + "\n\t" + ev.toString();
                }

                writeToLog(logMsg, 5, EVENT_LOG);
            }

            List<CcmObjectEvent> queuedEvents = new ArrayList<CcmObjectEvent>(events);
            for (CcmObjectEvent eventFromPool : events)
            {
                ClientObject clientObject = ClientObjectCache.
                    lookupClientObject(eventFromPool.getObjectID());

                // Make sure we still have this ClientObject.
                if (clientObject == null)
                {
                    if (isLoggable(1, EVENT_LOG))
                    {
                        ClientObjectEventHandler.
                            writeToLog("No local object found for event: " +
                                       eventFromPool, 1,
                                       EVENT_LOG);
                    }
                    continue;
                }

                if (CcmClient.getPreference("user.events.process.only.refresh") !=
                    null)
                {
                    if (!EventUtilities.isRefreshObjectEvent(eventFromPool))
                    {
                        if (isLoggable(5, EVENT_LOG))
                        {
                            ClientObjectEventHandler.
                                writeToLog(eventFromPool.getEventType() +
                                           " event discarded because " +
                                           "user.events.process.only.refresh" +
                                           " is set.", 5, EVENT_LOG);
                        }

                        queuedEvents.remove(eventFromPool);
                        continue;
                    }
                }

                // Remove these attributes from the cache.
                if (eventFromPool.isChangeEvent())
                {
                    // Changed attributes are uncached on the caller's thread before the batch is
                    // queued, so reads made before doEvents runs fetch fresh values. modify_time
                    // is always uncached, and purpose is uncached as well when member_status
                    // changed.
                    Collection attrs = Factories.arrayList();

                    attrs.addAll(((CcmObjectChangeEvent)eventFromPool).
                        getChangedAttributeNames());

                    if (EventUtilities.hasAttributeChanged(eventFromPool,
                                    "member_status"))
                    {
                        // If member status is changed, refresh the cached
                        // purpose value.
                        attrs.add("purpose");
                    }
                    attrs.add("modify_time");

                    clientObject.uncacheAttributes(attrs);
                }
            }

            // The batch is queued apart from discarded non-refresh events, including events whose
            // client object was not found above. doEvents repeats the cache lookup and skips those
            // events there.
            addEvents(queuedEvents);
        } // reportEvents

        /**
         * Accumulate the events in the local event queue.
         * @param events local events
         */
        private void reportLocalEvents(Collection<? extends CcmObjectEvent> events)
        {
            if (isLoggable(4, EVENT_LOG))
            {
                ClientObjectEventHandler.
                    writeToLog("Adding events to local event queue in " +
                               "event handler", 5, EVENT_LOG);
            }
            addLocalEvents(events);
        } // reportLocalEvents

        /**
         * Get a Collection of all currently registered ClientObject Integers.
         * @return a Collection of all currently registered ClientObject Integers
         */
        @Override
        public Collection<Integer> getCurrentObjectIDs()
        {
            if (isLoggable(10, EVENT_LOG))
            {
                ClientObjectEventHandler.
                    writeToLog("Return all objects registered with "+
                               "event handler", 10, EVENT_LOG);
            }

            synchronized(objectPool)
            {
                return new ArrayList<Integer>(objectPool.keySet());
            }
        }
    } // EventServicesListener

    /**
     *  A runnable that forwards a collection of events to one listener.
     */
    private static class DispatchEvents
        implements Runnable
    {
        private final ClientObjectEventListener listener;
        /**
         * The events are copied into this dispatcher's own list, so later changes to the caller's
         * collection do not alter what the listener receives.
         */
        private final Collection<CcmObjectEvent> events = Factories.arrayList();

        DispatchEvents(ClientObjectEventListener listener, Collection<CcmObjectEvent> events)
        {
            this.listener = listener;
            this.events.addAll(events);
        }

        @Override
        public void run()
        {
            try
            {
                listener.reportEvents(events);
            }
            finally
            {
                // This sits in a finally block so the counter is lowered even when a listener
                // throws. Otherwise every failing dispatch would leave the count permanently
                // raised.
                PerformanceMonitor.semaphoreDownForEvents();
            }
        }
    }

    /**
     * A prioritized list.
     * The lower the numeric priority of an element, the earlier it comes in the list.
     * A new element is placed before existing elements of the same priority.
     */
    private static final class PriorityList<E> extends AbstractCollection<E>
    {
        private final List<E> objects = Factories.arrayList();
        private final Map<Object, Integer> priorities = Factories.hashMap();

        public static <T> PriorityList<T> create()
        {
            return new PriorityList<T>();
        }

        /**
         * Add a new element before the first element with an equal or higher
         * priority value, or at the end of the list if there is none.
         * @param theObject the object to add
         * @param priority the priority of the object
         * @return false if the object was already in the list
         */
        public boolean add(E theObject, Integer priority)
        {

            // Every use of this list in the handler also holds the monitor of the list itself,
            // including iteration and contains. Callers must hold it while iterating, because the
            // iterator reads the backing list directly.
            synchronized(objects)
            {
                // do not add an element to the list twice
                if (objects.contains(theObject))
                    return false;

                // lowest index
                int i = 0;
                // Insert before the first element whose priority is equal or higher, so a newcomer
                // precedes its equals. Example: with priorities [5, 10, 10], adding at 10 puts the
                // new element at index 1.
                for ( ; i < objects.size(); i++)
                {
                    if (priority.compareTo(priorities.get(objects.get(i))) <= 0)
                    {
                        objects.add(i, theObject);
                        break;
                    }
                }

                // After the insert at 1339 the size has grown, so i is still below it and nothing
                // is appended. Only a loop that ran to the end without breaking appends here.
                if (i >= objects.size())
                {
                    objects.add(theObject);
                }
                priorities.put(theObject, priority);
                return true;
            }
        }

        /**
         * Add a new element to the list, at default priority
         * @param theObject the object to add at default priority
         * @return false if the object was already in the list
         */
        @Override
        public boolean add(E theObject)
        {
            return add(theObject, DEFAULT_PRIORITY);
        }

       @Override
       public boolean remove(Object theObject)
        {
            // This removes the element both from the ordered list and from its priority entry, so
            // a later add can place it at a new priority.
            objects.remove(theObject);
            priorities.remove(theObject);
            return true;
        }

        @Override
        public Iterator<E> iterator()
        {
            return objects.iterator();
        }

        @Override
        public int size()
        {
            return objects.size();
        }
    }
}
