package com.torlavex.cm.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used by ActiveCM to communicate with the client.
 */
@Version("%full_filespec: ActiveCmAccess.java,BJ#22:java:J#1 %")
public final class ActiveCmAccess extends AccentCallable
{
    private static final String ACCENT_MODULE_NAME = "activecm_access";
    private static final String DISPOSED_INSTANCE_ERROR_MESSAGE = "Attempting to use disposed instance: ";
    private static final Acc_String DATABASE_NAME_KEY = new Acc_String("database");
    private static final Acc_String ACTIVECM_SESSION_KEY = new Acc_String("activecm");

    // attributes set on the router when registering
    private final Map<Acc_String, Acc_String> routerAttributes = new HashMap<Acc_String, Acc_String>();
    /**
     * 0 marks a disposed instance; every call into the native side checks this first.
     */
    private long nativeObject;

    /**
     * Constructor.
     * @param nativeObject the native object
     * @throws CcmException
     */
    public ActiveCmAccess(final long nativeObject) throws CcmException
    {
        super(ACCENT_MODULE_NAME);
        this.nativeObject = nativeObject;
    }
    
    /**
     * The handle is cleared before unregistering, so the instance counts as disposed even if
     * unregister throws.
     */
    public void dispose() throws CcmException
    {
        nativeObject = 0L;
        unregister();
    }
    
    /**
     * Calls the native method.
     * @param p the work area
     * @param start set to true if you want ActiveCM to start monitoring
     * the work area and false if you want it to stop monitoring
     */
    public void monitorProject(final CV p, final Acc_Boolean start)
    {
        if ( 0L == nativeObject )
        {
            // Thrown instead of passing a cleared handle to native code.
            throw new RuntimeException(DISPOSED_INSTANCE_ERROR_MESSAGE + this);
        }
        final Project project = JrfcConverter.asProject(p);
        nativeMonitorProject(nativeObject, project, start.getValue());
    }
    
    /**
     * Native method that prompts ActiveCM to start or stop monitoring a
     * work area.
     * @param nativeObject the native object
     * @param project the work area
     * @param start set to true if to start monitoring and false if to stop
     * monitoring
     */
    private native void nativeMonitorProject(long nativeObject, Project project, boolean start);

    /**
     * Calls the native method isProjectMonitored to find out whether the
     * work area is being monitored.
     * @param p the work area
     * @return true if the work area is being monitored and false if not
     */
    public Acc_Boolean isProjectMonitored(final CV p)
    {
        if ( 0L == nativeObject )
        {
            throw new RuntimeException(DISPOSED_INSTANCE_ERROR_MESSAGE + this);
        }
        final Project project = JrfcConverter.asProject(p);
        return Acc_Boolean.getBoolean(nativeIsProjectMonitored(nativeObject, project));
    }

    /**
     * Native method to find out whether the work area is being monitored.
     * @param nativeObject the native object
     * @param work the work area
     * @return true if the work area is being monitored and false if not
     */
    private native boolean nativeIsProjectMonitored(long nativeObject, Project work);

    /**
     * The published names and argument types mirror the public methods of this class: a CV plus an
     * Acc_Boolean for monitorProject, and a CV for isProjectMonitored. Publishing happens before
     * register and ready.
     */
    public void setRouterAttributes(ClientSessionContext context)
        throws CcmException
    {
        publish("monitorProject", new RfcConstructor[] { CV.SEED, Acc_Boolean.SEED },
                Acc_Void.getRfcType());
        publish("isProjectMonitored", new RfcConstructor[] { CV.SEED },
                Acc_Boolean.getRfcType());
        // These entries are later removed by unregister, which deletes exactly this key set. If
        // this method never ran, the key set is empty.
        routerAttributes.put(DATABASE_NAME_KEY, new Acc_String(context.getDatabase()));
        routerAttributes.put(CcmRouter.USER_ATTR, new Acc_String(context.getUsername()));
        routerAttributes.put(ACTIVECM_SESSION_KEY, new Acc_String("true"));

        register();
        ready();
    }

    private void register() throws CcmException
    {
        final CcmRouter rt = CcmRouter.getCcmRouter();
        rt.setProcessAttribute(ACTIVECM_SESSION_KEY);
        rt.setAttributes(routerAttributes);
    }

    private void unregister() throws CcmException
    {
        final CcmRouter router = CcmRouter.getCcmRouter();
        // Removes only the attribute keys this instance set.
        router.deleteAttributes(routerAttributes.keySet());
    }
}
