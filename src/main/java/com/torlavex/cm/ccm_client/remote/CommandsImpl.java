/*
 * Turns a numeric object id string into a ControlledObject and opens a remote client view of it:
 * history, properties, where-used, or comparison with its predecessor. Each public command wraps
 * its action in an anonymous Launcher and passes it to launchWindow. launchWindow resolves the id
 * through the CM root's controlled-object utilities and the current client context, then calls the
 * launcher. It reports a bad number, a missing object or a remote failure as a CcmError. Every
 * launcher builds its own RemoteClientImpl.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.VersionedObject;

import java.rmi.RemoteException;

/**
 * The class has no fields, so each command depends only on its id string and on the global
 * CcmClient root and context.
 */
@Version("%full_filespec: CommandsImpl.java,16:java:J#1 %")
public class CommandsImpl implements Commands
{
    /**
     * Receives an object that has already been resolved and is never null.
     */
    private interface Launcher
    {
        /**
         * A RemoteException thrown here reaches the RemoteException handler in launchWindow, which
         * reports it as INTERNAL_ERROR.
         */
        public void launch(ControlledObject object)
            throws RemoteException, CcmException;
    }

    /**
     * Resolves the id and runs launcher on it. "abc" gives REQUEST_COMMAND_BAD_INTEGER. "42" with
     * no such object gives REQUEST_OBJECT_NOT_FOUND. A RemoteException is reported as
     * INTERNAL_ERROR built from its cause, or from itself when it has no cause.
     */
    private void launchWindow(Launcher launcher, String idString)
        throws CcmException
    {
        try
        {
            // Integer.valueOf throws NumberFormatException for a null or empty string and for
            // values outside int range, so "3000000000" is also reported as
            // REQUEST_COMMAND_BAD_INTEGER and never reaches identify.
            ControlledObject object = CcmClient.getCmRoot()
                .controlledObjectUtils().identify(
                    CcmClient.getContext(), Integer.valueOf(idString), null);

            if (object != null)
            {
                launcher.launch(object);
            }
            else
            {
                // The token is the raw input string, not the parsed number, so "007" is reported
                // as "007".
                String[] tokens = new String[] { idString };
                throw new CcmIOException(
                    new CcmError(CcmClientErrorDef.REQUEST_OBJECT_NOT_FOUND,
                        null, tokens, null));
            }
        }
        catch (NumberFormatException e)
        {
            String[] tokens = new String[] { idString };
            throw new CcmIOException(
                new CcmError(
                    CcmClientErrorDef.REQUEST_COMMAND_BAD_INTEGER,
                    null, tokens, null));
        }
        catch (RemoteException e)
        {
            Throwable cause = (e.getCause() != null) ? e.getCause() : e;
            // The CcmError below gets only strings built from cause, not the throwable itself, so
            // printing here is where its stack trace is written, to standard error.
            cause.printStackTrace();
            throw new CcmException(
                new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                    new String[] { "Unexpected exception: "
                                       + cause},
                    new String[] { cause.getMessage() }, null));
        }
    }

    public void showHistory(String idString)
        throws CcmException
    {
        Launcher launcher = new Launcher()
        {
            public void launch(ControlledObject object)
                throws RemoteException, CcmException
            {
                // Each launch uses a new RemoteClientImpl.
                RemoteClient client = new RemoteClientImpl();
                
                // History needs a versioned object. Otherwise the error names the object by its
                // display name when it is a CmObject, and by toString() when it is not.
                if (!(object instanceof VersionedObject))
                {
                	String objDisplayStr;
                	if (object instanceof CmObject)
                	{
                		CmObject obj = (CmObject) object;
                		// The display name is looked up with the session context of the client
                		// created just above.
                		objDisplayStr = obj.getDisplayName(client.getClientSessionContext());
                	}
                	else
                		objDisplayStr = object.toString();
                    String[] tokens = new String[] { objDisplayStr };
                    throw new CcmException(
                        new CcmError(
                            CcmClientErrorDef.REQUEST_COMMAND_EXPECTED_VERSIONED_OBJ,
                            null, tokens, null));
                }
                
                // The cast cannot fail, because non-versioned objects are rejected before this
                // line.
                client.showHistory((VersionedObject) object);
            }
        };

        launchWindow(launcher, idString);
    }

    public void showProperties(String idString)
        throws CcmException
    {
        Launcher launcher = new Launcher()
        {
            public void launch(ControlledObject object)
                throws RemoteException, CcmException
            {
                // Properties accept any resolved object, so this command has no type check and
                // does not produce REQUEST_COMMAND_EXPECTED_VERSIONED_OBJ.
                RemoteClient client = new RemoteClientImpl();
                client.showProperties(object);
            }
        };

        launchWindow(launcher, idString);
    }

    public void findUse(String idString) throws CcmException
    {
        Launcher launcher = new Launcher()
        {
            public void launch(ControlledObject object)
                throws RemoteException, CcmException
            {
                RemoteClient client = new RemoteClientImpl();
                // Versioned objects go to projects that use them; all others go to baselines.
                if (object instanceof VersionedObject)
                {
                    // The cast matches the instanceof test above; non-versioned objects go to the
                    // baseline query.
                    client.showProjectsUsingObject((VersionedObject) object);
                }
                else
                {
                    client.showBaselinesUsingObject(object);
                }
            }
        };

        launchWindow(launcher, idString);
    }

    public void compare(String idString) throws CcmException
    {
        Launcher launcher = new Launcher()
        {
            public void launch(ControlledObject object)
                throws RemoteException, CcmException
            {
                RemoteClient client = new RemoteClientImpl();
                // Same rejection rule as showHistory.
                if (!(object instanceof VersionedObject))
                {
                	String objDisplayStr;
                	if (object instanceof CmObject)
                	{
                		CmObject obj = (CmObject) object;
                		// As in showHistory, the name comes from the session context of this
                		// launch's own client.
                		objDisplayStr = obj.getDisplayName(client.getClientSessionContext());
                	}
                	else
                		objDisplayStr = object.toString();
                    String[] tokens = new String[] { objDisplayStr };
                    throw new CcmException(
                        new CcmError(
                            CcmClientErrorDef.REQUEST_COMMAND_EXPECTED_VERSIONED_OBJ,
                            null, tokens, null));
                }
                
                // A null project means no base project constrains which predecessor is picked.
                client.compareWithPredecessor((VersionedObject) object, null);
            }
        };

        // The resolution errors are the same as for the other commands; only the type check inside
        // launch is specific to compare.
        launchWindow(launcher, idString);
    }
}
