/*
 * Runs a consumer loop that fetches missing attribute values for client objects queued through
 * addHighPriorityObject. Each round blocks until one object is queued, drains up to 50 objects in
 * total, and refreshes the cached copies that still have unretrieved attributes in one batched
 * call. The loop ends when its thread is interrupted.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

@Version("%full_filespec: CacheUpdate.java,9:java:J#1 %")
public class CacheUpdate implements Runnable {

    /**
     * Cap on the number of objects per batch; any extra objects wait for the next round.
     */
    private static final int MAX_HANDLING_OBJECTS = 50;

    private final BlockingQueue<ClientObject> highPriorityObjects = Factories.fifoQueue();

    public void addHighPriorityObject(ClientObject o) {
        highPriorityObjects.add(o);
    }

    private void doObjects(Collection<ClientObject> al){
        Collection<ClientObject> objectsToRetrieve = Factories.hashSet();
        Collection<String> attrsToRetrieve = Factories.hashSet();
        for(final ClientObject clientObject : al){
            // The cached instance is looked up by ID and updated in place of the queued one, and
            // objects no longer in the cache are skipped.
            final ClientObject clientObjectInCache = ClientObjectCache.lookupClientObject(clientObject.getObjectID());
            if(clientObjectInCache != null){
                Collection<String> unretrievedAttrs = clientObjectInCache.getUnretrievedAttrs();
                if(!unretrievedAttrs.isEmpty()){
                    objectsToRetrieve.add(clientObjectInCache);
                    // Attributes are merged across the batch, so every chosen object is asked for
                    // the union: if A lacks x and B lacks y, both are asked for x and y.
                    attrsToRetrieve.addAll(unretrievedAttrs);
                }
            }
        }
        try {
            if(!attrsToRetrieve.isEmpty() && !objectsToRetrieve.isEmpty()){
                ClientObject.updateMultipleObjects(objectsToRetrieve, attrsToRetrieve);
            }
        } catch(CcmException ce){
            // Failures are reported rather than thrown, so the loop goes on serving later objects.
            CcmClient.getMessageManager().reportError(ce);
        }
    }

    private Collection<ClientObject> collectObjectsToUpdate() throws InterruptedException {
        Collection<ClientObject> ret = Factories.arrayList();
        // take blocks while the queue is empty and throws InterruptedException when the thread is
        // interrupted, which run treats as the signal to stop.
        ret.add(highPriorityObjects.take());
        while (!highPriorityObjects.isEmpty() && ret.size() < MAX_HANDLING_OBJECTS) {
            ret.add(highPriorityObjects.remove());
        }
        return ret;
    }

    private void handleObjects() throws InterruptedException {
        // Thread.interrupted clears the flag while it checks it, so an interrupt seen here ends
        // the loop quietly.
        while (!Thread.interrupted()) {
            doObjects(collectObjectsToUpdate());
        }
    }

    public void run(){
        try{
            handleObjects();
        } catch(InterruptedException ie){
            // Someone has stopped this thread, nothing more to do here so let
            // the thread finish.
        }
    }
}
