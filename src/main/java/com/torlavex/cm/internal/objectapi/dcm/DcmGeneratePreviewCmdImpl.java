/*
 * Builds a request to compute a transfer-set preview on the server and turns its result into a
 * follow-up generate command. The constructor fixes the database id and transfer-set name, and
 * chained setters fill in optional filters. executeImpl packs both holders, the listeners and the
 * session id into a serializable ServerCall that the server-side executor runs; that call converts
 * every value into positional RFC arguments for a cancellable server function. execute then stamps
 * the id and name onto the returned results and passes them, with the same since-time settings, to
 * a new DcmGenerateFromPreviewCmdImpl.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateFromPreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGeneratePreviewCmd;
import com.torlavex.cm.objectapi.helper.DcmGeneratePreviewResults;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stoppable command: the constructor hands the session locator to the superclass, and executeImpl
 * receives a session id that ServerCall forwards to the cancellable server call.
 */
@Version("%full_filespec: DcmGeneratePreviewCmdImpl.java,J#2:java:BJ#1 %")
public class DcmGeneratePreviewCmdImpl extends StoppableProgressingMessagingCmd implements DcmGeneratePreviewCmd
{

	public static final long serialVersionUID = 1L;
	/**
	 * Used both for the server call and for the follow-up command that execute builds.
	 */
	private ClientSessionContext context;
    private final ServerSideExecutor serverSide;

    /**
     * Holds the values fixed at construction in one Serializable object, so the group can travel
     * inside ServerCall.
     */
    private static class RequiredParameters implements Serializable
    {

    	public static final long serialVersionUID = 1L;
		private String transferSetName;
	    private String dbId;
    }

    private RequiredParameters required = new RequiredParameters();

    /**
     * Holds the values filled in by the setters; every field starts with a neutral value, so a
     * command executed with no setter calls still has something to send.
     */
    private static class OptionalParameters implements Serializable
    {

    	public static final long serialVersionUID = 1L;
    	/**
    	 * A date alone cannot tell "not given" from "given", so the flag records whether
    	 * setSinceLastGenerateTime was called; both go to the server as separate arguments.
    	 */
    	private Date sinceLastGenerateTime;
    	private boolean sinceLastGenerateTimeIsSet;
	    /**
	     * Each attribute collection starts as an empty immutable list, so normalization and
	     * conversion get an empty collection unless a setter replaces it.
	     */
	    private Collection<String> changeRequestReturnAttributes = Collections.emptyList();
	    private Collection<String> taskReturnAttributes = Collections.emptyList();
	    private Collection<String> folderReturnAttributes = Collections.emptyList();
	    private Collection<String> baselineReturnAttributes = Collections.emptyList();
	    private Collection<String> projectGroupingReturnAttributes = Collections.emptyList();
	    private Collection<String> releaseReturnAttributes = Collections.emptyList();
	    private Collection<String> processRuleReturnAttributes = Collections.emptyList();
	    private Collection<String> folderTemplateReturnAttributes = Collections.emptyList();
	    private Collection<String> versionedObjectReturnAttributes = Collections.emptyList();
	    private Collection<String> defaultReturnAttributes = Collections.emptyList();
    }

    private OptionalParameters optionals = new OptionalParameters();

    public DcmGeneratePreviewCmdImpl(ClientSessionContext context, String dbId, String transferSetName, ServerSideExecutor serverSide, RemoteSessionLocator locator)
    {
    	super(locator);
        this.context = context;
        this.required.dbId = dbId;
        this.required.transferSetName = transferSetName;
        this.serverSide = serverSide;
    }
    
    /**
     * Unit of work run by the server-side executor; it keeps the context, both parameter holders
     * and the session id, while the two listeners go to the superclass.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
        private final RequiredParameters required;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;
        
        public ServerCall(ClientSessionContext context, RequiredParameters required, DcmGeneratePreviewCmdImpl.OptionalParameters optionals,
        		RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
        {
            super(progressListener, messageListener);
			this.context = context;
			this.required = required;
			this.optionals = optionals;
			this.sessionId = sessionId;
        }
        @Override
    	public Object call(String progressUid, Integer interval, Integer maxCount)
    			throws BusinessLogicException, ServerCommunicationException
        {

	    		// Each of the ten collections is run through getNormalizedAttributesWithType
	    		// before conversion, giving one list per object kind.
	    		List<String> changeRequestReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.changeRequestReturnAttributes);
	    		List<String> taskReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);
	    		List<String> folderReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.folderReturnAttributes);
	    		List<String> baselineReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.baselineReturnAttributes);
	    		List<String> projectGroupingReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.projectGroupingReturnAttributes);
	    		List<String> releaseReturnAttributes= AccentCaller.getNormalizedAttributesWithType(optionals.releaseReturnAttributes);
	    		List<String> processRuleReturnAttributes= AccentCaller.getNormalizedAttributesWithType(optionals.processRuleReturnAttributes);
	    		List<String> folderTemplateReturnAttributes= AccentCaller.getNormalizedAttributesWithType(optionals.folderTemplateReturnAttributes);
	    		List<String> versionedObjectReturnAttributes= AccentCaller.getNormalizedAttributesWithType(optionals.versionedObjectReturnAttributes);
	    		List<String> defaultReturnAttributes= AccentCaller.getNormalizedAttributesWithType(optionals.defaultReturnAttributes);
	    		
	    	        // Arguments are positional: id, name, since-time and its set-flag, the ten
	    	        // attribute lists in this fixed order, then progress uid, interval and max
	    	        // count; adding or moving one entry shifts every later value into another
	    	        // slot.
	    	        RFC_Argument[] inParams =
	    	        {
	    	            JrfcConverter.asAccString(required.dbId),
	    	            JrfcConverter.asAccString(required.transferSetName),
	    	            JrfcConverter.asAccTime(optionals.sinceLastGenerateTime),
	    	            Acc_Boolean.getBoolean(optionals.sinceLastGenerateTimeIsSet),
	    	            JrfcConverter.asAccStringArray(changeRequestReturnAttributes),
	    	            JrfcConverter.asAccStringArray(taskReturnAttributes),
	    	            JrfcConverter.asAccStringArray(folderReturnAttributes),
	    	            JrfcConverter.asAccStringArray(baselineReturnAttributes),
	    	            JrfcConverter.asAccStringArray(projectGroupingReturnAttributes),
	    	            JrfcConverter.asAccStringArray(releaseReturnAttributes),
	    	            JrfcConverter.asAccStringArray(processRuleReturnAttributes),
	    	            JrfcConverter.asAccStringArray(folderTemplateReturnAttributes),
	    	            JrfcConverter.asAccStringArray(versionedObjectReturnAttributes),
	    	            JrfcConverter.asAccStringArray(defaultReturnAttributes),
	    	            JrfcConverter.asAccString(progressUid),
	    	            new Acc_Integer(interval),
	    	            new Acc_Integer(maxCount)
	    	        };
	    	
	    	        // Passing the session id is what makes this call cancellable; the object it
	    	        // returns is what execute later casts to DcmGeneratePreviewResults.
	    	        return AccentCaller.returnDcmGeneratePreviewResultsCancellable(context, "api_dcm", "api_dcm_generate_preview", inParams, sessionId);
    	}
    }

    /**
     * Synchronized on the command, so two executions of one instance never build and submit
     * ServerCalls at the same time; callOnServer is used because the preview result must come
     * back.
     */
    protected synchronized Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
        throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        return serverSide.callOnServer(new ServerCall(context, required, optionals, progressListener, messageListener, sessionId));
    }

    /**
     * Returns a new command that carries the preview, not the preview itself.
     */
    public DcmGenerateFromPreviewCmd execute()
        throws BusinessLogicException, ServerCommunicationException
    {
        // The cast requires the template's result to be a DcmGeneratePreviewResults; any other
        // type throws ClassCastException before any field is set.
        DcmGeneratePreviewResults results = (DcmGeneratePreviewResults) executeTemplate();
	    // Id and name are set on the client side from the constructor values, so the results carry
	    // the database and transfer set they were made for.
	    results.setDbid(required.dbId);
	    results.setTransferSetName(required.transferSetName);
	    // The since-time and its flag pass through unchanged; the executor and locator come from
	    // InternalCmRoot, not from this command's serverSide field.
	    return new DcmGenerateFromPreviewCmdImpl(context, results, optionals.sinceLastGenerateTime, optionals.sinceLastGenerateTimeIsSet, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    /**
     * Each attribute setter stores the caller's collection in place of the current one and returns
     * this for chaining; calling the same setter again overrides the earlier value.
     */
    public DcmGeneratePreviewCmd setBaselineAttributes(Collection<String> attributes)
    {
        optionals.baselineReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setChangeRequestAttributes(Collection<String> attributes)
    {
        optionals.changeRequestReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setDefaultAttributes(Collection<String> attributes)
    {
    	optionals.defaultReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setFolderAttributes(Collection<String> attributes)
    {
    	optionals.folderReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setFolderTemplateAttributes(Collection<String> attributes)
    {
    	optionals.folderTemplateReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setProcessRuleAttributes(Collection<String> attributes)
    {
    	optionals.processRuleReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setProjectGroupingAttributes(Collection<String> attributes)
    {
    	optionals.projectGroupingReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setReleaseAttributes(Collection<String> attributes)
    {
    	optionals.releaseReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setTaskAttributes(Collection<String> attributes)
    {
    	optionals.taskReturnAttributes = attributes;
        return this;
    }

    public DcmGeneratePreviewCmd setVersionedObjectAttributes(Collection<String> attributes)
    {
    	optionals.versionedObjectReturnAttributes = attributes;
        return this;
    }
    
    /**
     * Sets the flag along with the time, so even a null date is sent as explicitly set.
     */
    public DcmGeneratePreviewCmd setSinceLastGenerateTime(Date lastGenerate)
    {
    	optionals.sinceLastGenerateTime = lastGenerate;
    	optionals.sinceLastGenerateTimeIsSet = true;
    	return this;
    }
}
