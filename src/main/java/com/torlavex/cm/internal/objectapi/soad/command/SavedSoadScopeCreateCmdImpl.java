/*
 * Saves a named SOAD scope on the server, either inserting it or modifying an existing one
 * depending on two flags. The constructor and setters fill in the name, scope and flags, and
 * execute runs the inherited executeTemplate. executeImpl wraps the work in an inner ServerCall
 * and hands it to the ServerSideExecutor. ServerCall is a non-static inner class, so it reads the
 * outer fields at the moment it runs and can change isModify. It checks the scope, then sends the
 * name, the converted scope and the modify flag to api_saved_scope_create_modify in the api_soad
 * module, and returns null.
 */
package com.torlavex.cm.internal.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.soad.SoadScopeImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.SoadException;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeCreateCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: SavedSoadScopeCreateCmdImpl.java,1:java:BJ#1 %")
public class SavedSoadScopeCreateCmdImpl extends SoadScopeImpl implements
		SavedSoadScopeCreateCmd 
{
	
	public static final long   serialVersionUID = 1L;

	private ClientSessionContext context;
	private String  	   scopeName;
	private @com.torlavex.cm.annotations.SuppressWarnings SoadScope	   soadScope;
	/**
	 * Sent to the server as the third argument, where false means insert. ServerCall clears it
	 * whenever isModifyName is true.
	 */
	private boolean isModify = false;
	/**
	 * Only ServerCall reads this, and when it is true it forces isModify to false before the call.
	 */
	private boolean isModifyName = false;
	private @com.torlavex.cm.annotations.SuppressWarnings final ServerSideExecutor serverSide;
	
	public SavedSoadScopeCreateCmdImpl(ClientSessionContext context, String scopeName,
			SoadScope soadScope, ServerSideExecutor serverSide) 
	{
		this.context 	  = context;
		this.serverSide   = serverSide;
		this.scopeName    = scopeName;
		this.soadScope = soadScope; 
	}
	
	/* 
	 ***********************************************************
	 *	  execution code
	 ***********************************************************
	 */
	private class ServerCall implements ServerOnlyCallable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Fails before any remote call when the scope has neither an object spec nor a query
		 * string, because at least one is required. A scope with only a query string, or only an
		 * object spec, passes.
		 */
		public Object call() throws BusinessLogicException, ServerCommunicationException 
		{
			if (StringUtils.isNullOrBlank(soadScope.getObjectSpec()) && 
				StringUtils.isNullOrBlank(soadScope.getQueryString())) 
			{
				throw new SoadException(new CcmError(
						ProductAPIErrors.SOAD_SCOPE_CREATE_NEEDS_OBJECT_SPEC_OR_QUERY, null, new String[0], null));
			}
			
			// if modify name then insert not modify
			if (isModifyName)
				isModify = false;
			
			// The clearing above writes the outer field, so after a run with isModifyName true,
			// getIsScopeModified returns false. The server receives the arguments by position, in
			// the order name, scope, flag.
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asAccString(scopeName),
					JrfcConverter.asAccSoadScope(soadScope),
					JrfcConverter.asAccBoolean(isModify)
			};
		
			AccentCaller.returnVoid(context, "api_soad", "api_saved_scope_create_modify", args);
			return null;
		}
	}
	
	/**
	 * Synchronized on this command, so two threads running the same instance reach the server one
	 * at a time. A new ServerCall is built for each run, so it sees the current field values.
	 */
	@Override
	protected synchronized Object executeImpl() 
		throws BusinessLogicException, ServerCommunicationException, RemoteException 
	{
		ServerCall call = new ServerCall();
		Object object;
		object = serverSide.callOnServer(call);
		
		return object;
	}
	
	public void execute() 
		throws ServerCommunicationException, BusinessLogicException 
	{
		executeTemplate();
	}
	
	public void setScopeName(String scopeName) 
	{
		this.scopeName = scopeName;
	}

	public void setScope(SoadScope soadScopeSpec) 
	{
		this.soadScope = soadScopeSpec;

	}
	public void setIsNameModified(boolean isModifyName) 
	{
		this.isModifyName = isModifyName;
	}
	
	/**
	 * The value set here is ignored at run time when setIsNameModified(true) has also been called.
	 */
	public void setIsScopeModified(boolean isModifyScope)
	{
		this.isModify = isModifyScope;
	}
	
	public String getScopeName()
	{
		return scopeName;
	}
	
	public SoadScope getScope()
	{
		return soadScope;
	}
	
	public boolean getIsScopeModified()
	{
		return isModify;
	}
	
	public boolean getIsNamedModified()
	{
		return isModifyName;
	}

}
