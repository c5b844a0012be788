/*
 * Forwards each work-area event from the WorkAreaEventListener interface to a matching native
 * method, passing the stored native handle and the work area. The handle is set at construction
 * and reset to zero by dispose. Each event method checks the handle first, so no native call is
 * made once the instance is disposed.
 */
package com.torlavex.cm.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;

/**
 * Class needed for when using the JNI.
 */
@Version("%full_filespec: WorkAreaEventListenerNativeAdapter.java,BJ#9:java:J#1 %")
public class WorkAreaEventListenerNativeAdapter implements WorkAreaEventListener
{
    private static final String DISPOSED_INSTANCE_ERROR_MESSAGE = "Attempting to use disposed instance: ";
    
    /**
     * Handle given unchanged to every native call; zero means disposed.
     */
    private long nativeObject;
    
    public WorkAreaEventListenerNativeAdapter(final long nativeObject)
    {
    	this.nativeObject = nativeObject;
    }
    
    public void dispose()
    {
        // Releases nothing on the native side; it only makes later event calls throw.
        nativeObject = 0L;
    }
    
    public native void nativeWorkAreaDeleted(long nativeObject, Project workArea);

    /* (non-Javadoc)
     * @see com.torlavex.cm.activecm.WorkAreaEventListener#workAreaDeleted(com.torlavex.cm.objectapi.Project)
     */
    public void workAreaDeleted(Project workArea)
    {
        if ( 0L == nativeObject )
        {
            // The message appends this object's toString, identifying which adapter was used after
            // disposal.
            throw new RuntimeException(DISPOSED_INSTANCE_ERROR_MESSAGE + this);
        }
        nativeWorkAreaDeleted(nativeObject, workArea);
    }

    public native void nativeWorkAreaPathChanged(long nativeObject, Project workArea);
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.activecm.WorkAreaEventListener#workAreaPathChanged(com.torlavex.cm.objectapi.Project)
     */
    public void workAreaPathChanged(Project workArea)
    {
        // Same disposed check as the other event methods.
        if ( 0L == nativeObject )
        {
            throw new RuntimeException(DISPOSED_INSTANCE_ERROR_MESSAGE + this);
        }
        nativeWorkAreaPathChanged(nativeObject, workArea);
    }
    
    public native void nativeWorkAreaMaintenanceChanged(long nativeObject, Project workArea);
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.activecm.WorkAreaEventListener#workAreaMaintenanceChanged(com.torlavex.cm.objectapi.Project)
     */
    public void workAreaMaintenanceChanged(Project workArea)
    {
        if ( 0L == nativeObject )
        {
            throw new RuntimeException(DISPOSED_INSTANCE_ERROR_MESSAGE + this);
        }
        nativeWorkAreaMaintenanceChanged(nativeObject, workArea);
    }
}
