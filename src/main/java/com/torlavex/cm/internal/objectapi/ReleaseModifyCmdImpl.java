/*
 * Collects changes to one release and applies them on the server when executed. Values come from
 * the inherited command state (well-known attributes, flags, groups, purposes and rules) plus
 * generic rules given through addProcessRules. execute goes through the inherited executeTemplate,
 * and executeImpl hands a ServerCall to the ServerSideExecutor. ServerCall first rejects duplicate
 * purposes, then sends a 16-slot argument array to "api_modifyRelease", writes any leftover
 * attributes on the result, and caches the requested return attributes on it.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ReleaseModifyCmdImpl.java,BJ#15:java:J#1 %")
public class ReleaseModifyCmdImpl extends ReleaseCmdImpl implements ReleaseModifyCmd
{
    private static final long serialVersionUID = 1L; // increment this if the class structure changes

    // Data members
    private final ClientSessionContext context;

    /**
     * Runs ServerCall on the server side; executeImpl uses it.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * The Release being modified.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private Release release;

    /**
     * Starts as an empty list so that a command executed without addProcessRules sends no generic
     * rules.
     */
    private Collection<? extends GenericProcessRule> genericProcessRules = Collections.emptyList();

    /**
     * Registers the four well-known attribute names that ServerCall later reads back by name for
     * argument slots 1 to 4.
     */
    public ReleaseModifyCmdImpl (ClientSessionContext context, Release release, ServerSideExecutor serverSide)
    {
        this.context = context;
        this.serverSide = serverSide;
        this.release = release;

        final List<String> wellKnownAttrNames = new ArrayList<String>();
        wellKnownAttrNames.add("description");
        wellKnownAttrNames.add("baseline");
        wellKnownAttrNames.add("manager");
        wellKnownAttrNames.add("phase");
        this.addKnownAttributeNames(wellKnownAttrNames);
    }
    
    /**
     * A non-static inner class, so each call reads the outer command's fields as they are when the
     * call runs.
     */
    private class ServerCall implements ServerOnlyCallable
    {
        private static final long serialVersionUID = 1L;
        
        public Object call() throws BusinessLogicException, ServerCommunicationException
        {
            // Maps each purpose to its rule only to detect a purpose that appears twice.
            Map<Purpose, ProcessRule> purposesToUse = new HashMap<Purpose, ProcessRule>();
            Purpose aPurpose = null;
            for (ProcessRule rule : validProcessRules)
            {
                aPurpose = rule.getPurpose(context);
                // A second rule with an equal purpose aborts with ModifyException before any
                // server modification; for example, two rules whose getPurpose returns the same
                // purpose fail on the second one.
                if (purposesToUse.containsKey(aPurpose))
                {
                    // Duplicate purposes are not allowed
                    throw new ModifyException(new CcmError(
                            ProductAPIErrors.RELEASE_DUPLICATE_PURPOSES, null, new String[0], null));
                }
                
                purposesToUse.put(aPurpose, rule);
            }

            // Arguments are positional, so the slot order here must match what "api_modifyRelease"
            // reads; adding a value means resizing the array and keeping that order.
            final RFC_Argument args[] = new RFC_Argument[16];
            // Slot 0 identifies the release by its display name, fetched with the command's
            // context.
            args[0] = JrfcConverter.asAccString(release.getDisplayName(context));
            args[1] = JrfcConverter.asAccString(getWellKnownAttributeValueString(
                    "description"));
            args[2] = JrfcConverter.asAccString(getWellKnownAttributeValueString(
                    "baseline"));
            args[3] = JrfcConverter.asAccString(getWellKnownAttributeValueString(
                    "manager"));
            args[4] = JrfcConverter.asAccString(getWellKnownAttributeValueString(
                    "phase"));
            args[5] = Acc_Boolean.getBoolean(allowParallelCheckIn);
            args[6] = Acc_Boolean.getBoolean(allowParallelCheckOut);
            args[7] = Acc_Boolean.getBoolean(active);
            args[8] = Acc_Boolean.getBoolean(allowDcmTransfers);
            args[9] = JrfcConverter.asAccStringArray(groups);
            args[10] = JrfcConverter.asAccStringArray(includedReleases);
            args[11] = JrfcConverter.asAccStringArray(validPurposes);
            args[12] = JrfcConverter.asCvArray(validProcessRules);
            // The raw cast lets the wildcard-typed collection go to asCvArray.
            args[13] = JrfcConverter.asCvArray((Collection) genericProcessRules);
            args[14] = JrfcConverter.asAccStringArray(changedValues);
            
            // The same normalized names are sent in slot 15 and used to decode the returned
            // release.
            List<String> normalAttributes = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
            args[15] = JrfcConverter.asAccStringArray(normalAttributes);
            
            Release result = (Release) AccentCaller.returnControlledObject(context,
                    "api_release",
                    "api_modifyRelease", args, null, normalAttributes);
            
            // Commit any remaining miscellaneous attributes as an extra step.
            List<Attribute> attributes = getMiscAttributes();
            if (!attributes.isEmpty())
            {
                result.setAttributes(context, attributes);
            }

            Map<String, Attribute> attrs;
            // When no return attributes are requested, an empty map is used and the extra
            // getAttributes call is skipped.
            if (returnAttributes.isEmpty())
                // No return attributes requested
                attrs = new HashMap<String, Attribute>();
            else
                attrs = result.getAttributes(context, returnAttributes);

            // Returns the modified release with the fetched attributes cached on it.
            return JrfcConverter.cacheAttributesOnControlledObject(result, attrs);
        }
    }

    /**
     * Synchronized, so two executions of the same command do not run this step at the same time.
     */
    @Override
    protected synchronized Object executeImpl()
            throws BusinessLogicException, ServerCommunicationException,
            RemoteException
    {
        ServerCall tmp = new ServerCall();
        return serverSide.callOnServer(tmp);
    }
    
    @Override
    public Release execute() throws BusinessLogicException,
            ServerCommunicationException
    {
        // Casts the Object that executeTemplate returns to Release.
        return (Release) executeTemplate();
    }

    /**
     * Specify the collection of generic process rules to be passed along with this command.
     * 
     * @param processRules
     *            the rules to be passed along with the modify.
     * 
     * @return this same command, to enable method-chaining
     */
    public ReleaseModifyCmd addProcessRules(
            final Collection<? extends GenericProcessRule> processRules)
    {
        // Keeps the caller's collection itself, so changes made to it before execute show up in
        // argument slot 13.
        this.genericProcessRules = processRules;
        return this;
    }
}
