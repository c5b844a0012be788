/*
 * Modify variant of the saved-scope command. It reuses the parent's fields and server call, adds
 * chaining setters, and forces the modify flag on at execute time, so the parent sends a modify
 * unless the name changed.
 */
package com.torlavex.cm.internal.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.soad.SoadScopeImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeModifyCmd;

@Version("%full_filespec: SavedSoadScopeModifyCmdImpl.java,1:java:BJ#1 %")
public class SavedSoadScopeModifyCmdImpl extends
		SavedSoadScopeCreateCmdImpl implements
		SavedSoadScopeModifyCmd
{
	public static final long serialVersionUID = 1L;
	
	public SavedSoadScopeModifyCmdImpl(ClientSessionContext context,
			String scopeName, SoadScope soadScope, ServerSideExecutor serverSide) 
	{
		super(context, scopeName, soadScope, serverSide);
	}
	
	/**
	 * Returns a copy, so callers can edit it without touching the held scope. The held scope must
	 * be a SoadScopeImpl, and null comes back if cloning is refused.
	 */
	public SoadScope getSoadScope() 
	{
		SoadScopeImpl origs = (SoadScopeImpl)getScope();
		
		// clone the scope
		SoadScope cloned = null;
		try 
		{
			cloned = (SoadScope) origs.clone();
		} catch (CloneNotSupportedException e) { }
		
		return cloned;
	}

	public SavedSoadScopeModifyCmd setName(String name) 
	{
		setScopeName(name);
		setIsNameModified(true);
		return this;
	}

	public SavedSoadScopeModifyCmd setSoadScope(SoadScope scope) 
	{
		setScope(scope);
		return this;
	}
	
	/**
	 * Example: after setName("b"), execute sets isModify true here, but ServerCall sees
	 * isModifyName true and sends false, so the server inserts.
	 */
	public void execute() throws ServerCommunicationException, BusinessLogicException 
	{
		setIsScopeModified(true);
		super.execute();
	}

}
