package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Thrown when the similar changes exist for the same intitial release than <br>
 * a sync of a work area release.
 * </p>
 * 
 *
 */
@Version("%full_filespec: ParallelsOnSyncWorkAreaException.java,1:java:J#1 %")
public class ParallelsOnSyncWorkAreaException extends BusinessLogicException
{
    /**
     * Package-visible and not final. It holds the map as passed, not a copy, so the caller and
     * this exception share it.
     */
    Map<VersionedObject, List<VersionedObject>> parallels;

    public ParallelsOnSyncWorkAreaException(CcmError error, Map<VersionedObject, List<VersionedObject>> parallels)
    {
        super(error);
        this.parallels = parallels;
    }
    /**
     * Returns the same map reference given to the constructor, which is null if null was passed.
     */
    public Map<VersionedObject, List<VersionedObject>> getParallels()
    {
        return parallels;
    }  

}
