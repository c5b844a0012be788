/*
 * Serves TypeDefinitionUtils requests in three ways: read queries go to a wrapped proxy, create
 * and modify commands are built locally with the server-side executor, and import and export go to
 * InternalCmRoot's internal type definition utilities. The privilege check reads the calling
 * user's permanent privilege set from CmUserRegistry, and importTypeDefinition runs it before
 * anything else. Export first checks on the client side that the target directory exists and is
 * writable, then delegates with a file receive service. Import validates the local file, copies it
 * to a temporary server file, and then imports from that server path.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefinitionCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefinitionModifyCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.exception.ExportException;
import com.torlavex.cm.objectapi.exception.ImportException;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCreateCmd;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionModifyCmd;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;

/**
 * The client-services side of a {@link TypeDefinitionUtils} interface, used on the server-side to perform CM operations.
 *
 * @see TypeDefinitionUtils
 */
@Version
(
		"%full_filespec: TypeDefinitionUtilsClientServices.java,7:java:BJ#1 %"
		)
public class TypeDefinitionUtilsClientServices implements TypeDefinitionUtils {

	/**
	 * <b>Not to be used directly<b>
	 */
	public TypeDefinitionUtilsClientServices(TypeDefinitionUtils serviceProxy)
	{
		// The proxy is used only by the read queries; the command, privilege, import and export
		// methods never touch it.
		this.serviceProxy = serviceProxy;
	}

	private TypeDefinitionUtils serviceProxy;

	@Override
	public Collection<TypeDefinition> getTypeDefinitions(
			ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getTypeDefinitions(ctx);
	}

	@Override
	public TypeDefinitionCreateCmd getTypeDefinitionCreateCmd(
			ClientSessionContext clientctx, String typeDefinitionName)
	{
		// Each call returns a new command bound to the server-side executor rather than to the
		// proxy.
		return new TypeDefinitionCreateCmdImpl(clientctx, typeDefinitionName, InternalCmRoot.serverSideExecutor());
	}

	@Override
	public Collection<TypeDefinition> getActiveTypeDefinitions(
			ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException
			{
		return serviceProxy.getActiveTypeDefinitions(ctx);
			}

	@Override
	public Collection<TypeDefinition> getInactiveTypeDefinitions(
			ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getInactiveTypeDefinitions(ctx);
	}

	@Override
	public TypeDefinition getTypeDefinition(ClientSessionContext ctx,
			String typeDefinitionName) throws BusinessLogicException,
			ServerCommunicationException {

		return serviceProxy.getTypeDefinition(ctx, typeDefinitionName);
	}
	
	@Override
	public boolean userHasTypeDefPrivilege(ClientSessionContext context) 
			throws BusinessLogicException, ServerCommunicationException
	{
		// The result stays false unless one of the two privilege checks below passes.
		boolean hasTypeDefPrivilege = false;
	    UserPrivilegeSet permPriv;
		try 
		{
			// The user is looked up by the context's username, and a CcmSecurityException from the
			// lookup is handled below.
			permPriv = CmUserRegistry.forContext(context).getUser(context.getUsername()).getPermanentPrivilegeSet();
			
			// The admin privilege is enough on its own, so the type-developer privilege is only
			// checked for non-admin users.
			if (permPriv.hasAdminPrivilege())
			{
				hasTypeDefPrivilege = true;
			}	    
			else if (permPriv.hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_TYPE_DEVELOPER))
			{
				hasTypeDefPrivilege = true;
			}
		} 
		catch (CcmSecurityException e) 
		{
			// A security failure is reported as "no privilege" rather than thrown, after its stack
			// trace is printed.
			hasTypeDefPrivilege = false;
			e.printStackTrace();
		}
	    
	    return hasTypeDefPrivilege;
	}

	@Override
	public TypeDefinitionModifyCmd getTypeDefinitionModifyCmd(
			ClientSessionContext clientctx, String typeDefinitionName)
	{
		return new TypeDefinitionModifyCmdImpl(clientctx, typeDefinitionName, InternalCmRoot.serverSideExecutor());
	}

	private static void copyToServer(ClientSessionContext context, String localPath, String serverPath) throws ImportException 
	{
		try 
		{
			context.getCvmContext().getCvmFileServices().copyFileToServer(localPath, new File(serverPath).getPath(), true, "", "", "", false);
		} 
		catch (IOException e)
		{
			// Any IOException from the copy becomes an ImportException with IMPORT_FAILED and a
			// fixed message.
			throw new ImportException (new CcmError(ProductAPIErrors.IMPORT_FAILED, null, new String[] { AccentErrorHelper.getAccentMarkedString("File could not be copied to server path.") }, null));				
		}
	}

	@Override
	public void exportTypeDefinition(ClientSessionContext context, String name, String clientFilePath)
		throws BusinessLogicException, ServerCommunicationException 
	{
		File temporaryPath	= null;
		// A path without File.separator is a plain file name, so its parent is the current
		// working directory.
		int separatorIndex	= clientFilePath.lastIndexOf(File.separator);
		// For example, with "/" as the separator, "/tmp/out/td.xml" gives separatorIndex 8 and the
		// directory "/tmp/out".
		File clientFileDir	= separatorIndex < 0 ? new File(clientFilePath).getAbsoluteFile().getParentFile() : new File(clientFilePath.substring(0 , separatorIndex));
		
		if (!clientFileDir.exists())
		{
			throw new ExportException (new CcmError(ProductAPIErrors.EXPORT_FAILED, null, new String[] { AccentErrorHelper.getAccentMarkedString("The parent of the client file path '" + clientFileDir + "' does not exist.") }, null));				
		}
		
		// See if the parent directory is writable.
		try 
		{
			// Writability is probed by creating a real "tmp"-prefixed file in the directory, and
			// an IOException is reported as not writable.
			temporaryPath = File.createTempFile("tmp", null, clientFileDir);
		} 
		catch (IOException e)
		{
			throw new ExportException (new CcmError(ProductAPIErrors.EXPORT_FAILED, null, new String[] { AccentErrorHelper.getAccentMarkedString("The parent of the client file path '" + clientFileDir + "' is not writable.") }, null));				
		}
		finally
		{
			if (temporaryPath != null)
			{
				// Runs whether or not creation succeeded, so the probe file is removed; the delete
				// result is discarded.
				GeneralUtils.ignore(temporaryPath.delete());
			}
		}

		FileReceiveService receiveService;
		try {
			// A ServiceException here is rethrown as a ServerCommunicationException, so callers
			// see a communication failure.
			receiveService = FileTransferUtils.getStandardFileReceiveService();
		} catch (ServiceException e) {
			throw new ServerCommunicationException(e);
		}
		// The export is given the original client path and the receive service, and it writes the
		// export to that path.
		InternalCmRoot.internalTypeDefinitionUtils().exportTypeDefinition(context, name, clientFilePath, receiveService);
	}

	@Override
	public String importTypeDefinition(ClientSessionContext context, String filePath)
			throws BusinessLogicException, ServerCommunicationException
	{
		// The privilege check runs first, so a caller without admin or type-developer privilege
		// gets INVALID_PRIVILEGE even for a bad path.
		if (!userHasTypeDefPrivilege(context))
		{
			Serializable[] params = {UserPrivilege.PRIVILEGE_TRADITIONAL_TYPE_DEVELOPER};
			throw new BusinessLogicException(new CcmError(ProductAPIErrors.INVALID_PRIVILEGE, params, null, null));
		}
		
		File clientFile = new File(filePath);
		
		// A missing path or a directory is rejected with INVALID_FILE_PATH, carrying the given
		// path as its parameter.
		if ( !clientFile.exists() || clientFile.isDirectory())
		{
			Serializable[] params = {filePath};
			throw new BusinessLogicException(new CcmError(ProductAPIErrors.INVALID_FILE_PATH, params, null, null));
		}		

		// The server path comes from the internal utilities, and both the copy and the import
		// below use that same path.
		String serverImportFilePath = InternalCmRoot.internalTypeDefinitionUtils().getTemporaryImportXmlFileOnServer();
		
		copyToServer(context, filePath, serverImportFilePath);
		
		String error = InternalCmRoot.internalTypeDefinitionUtils().importTypeDefinition(context, serverImportFilePath);

		// The string from the internal import is returned unchanged.
		return error;
	}
}
