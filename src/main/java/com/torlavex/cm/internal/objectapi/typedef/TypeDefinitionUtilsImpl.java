/*
 * Client-side helpers for type definitions, each implemented as a call to the "api_type_def"
 * server module through AccentCaller. The three list methods return their results reordered so a
 * super type sits before its sub types. A name lookup turns a blank result into null. Export has
 * the server write a file, streams it to the client through a FileReceiveService and then deletes
 * the server copy. Import runs the server import on an XML path and then deletes that file.
 * Several interface methods throw UnsupportedOperationException here.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ExportException;
import com.torlavex.cm.objectapi.typedef.InternalTypeDefinitionUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCreateCmd;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionModifyCmd;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.util.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: TypeDefinitionUtilsImpl.java,6:java:BJ#1 %")
public class TypeDefinitionUtilsImpl implements InternalTypeDefinitionUtils {
	
	@Override
	public Collection<TypeDefinition> getTypeDefinitions(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		
		// The server function takes no arguments, hence the empty argument array.
		Collection<TypeDefinition> typeDefs = AccentCaller.returnTypeDefinitionList(context, "api_type_def", "get_file_based_type_definitions", new RFC_Argument[0]);

		return getAsOrderedTypes(typeDefs);
	}
	
	@Override
	public Collection<TypeDefinition> getActiveTypeDefinitions(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		
		Collection<TypeDefinition> typeDefs = AccentCaller.returnTypeDefinitionList(context, "api_type_def", "get_active_file_based_type_definitions", new RFC_Argument[0]);

		return getAsOrderedTypes(typeDefs);
	}

	@Override
	public Collection<TypeDefinition> getInactiveTypeDefinitions(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		
		Collection<TypeDefinition> typeDefs = AccentCaller.returnTypeDefinitionList(context, "api_type_def", "get_inactive_file_based_type_definitions", new RFC_Argument[0]);
		
		return getAsOrderedTypes(typeDefs);
	}

	@Override
	public TypeDefinition getTypeDefinition(ClientSessionContext context, String typeDefName) throws BusinessLogicException,
			ServerCommunicationException {
		
		TypeDefinition typeDef = AccentCaller.returnTypeDefinition(context, "api_type_def", "get_file_based_type_definition_by_name", new RFC_Argument[]{new Acc_String(typeDefName)});
	
		// A result with a null or blank name counts as not found and becomes null; typeDef itself
		// is dereferenced without a check.
		return StringUtils.isNullOrBlank(typeDef.getName()) ? null : typeDef;
	}

	@Override
	public boolean userHasTypeDefPrivilege(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// Not available through this class; the call always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public TypeDefinitionCreateCmd getTypeDefinitionCreateCmd(
			ClientSessionContext context, String typeDefName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public TypeDefinitionModifyCmd getTypeDefinitionModifyCmd(
			ClientSessionContext context, String typeDefName) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Orders the type definitions so that a super type is placed before its sub types.
	 */
	private Collection<TypeDefinition> getAsOrderedTypes(Collection<TypeDefinition> typeDefs) {
		
		// Null, empty and single-element collections are returned unchanged as the same object.
		if (typeDefs != null && typeDefs.size() > 1) {
			
			// Keyed by name, so of two definitions with the same name only the last one survives
			// and the result can be shorter than the input.
			Map<String, TypeDefinition> nameTypeDefMap = new HashMap<String, TypeDefinition>();
			
			for (TypeDefinition definition : typeDefs) {
				nameTypeDefMap.put(definition.getName(), definition);
			}
			
			// Names are visited in HashMap order, so the relative order of unrelated types is not
			// fixed.
			Set<String> typeDefNameSet = nameTypeDefMap.keySet();
			
			// Holds each name at most once and only names from the map, because every insert below
			// first checks for presence or removes the name.
			List<String> typeDefNames = new ArrayList<String>();

			for (String typeDefName : typeDefNameSet) {
				
				String superType = nameTypeDefMap.get(typeDefName).getSuperType();
				
				// A super type that is null or outside this collection counts as a root, and the
				// name is simply appended.
				if (typeDefNameSet.contains(superType)) {
					// Trace for C with super B, A as root and B with super A, visited as C, A, B:
					// C gives [B, C], A gives [B, C, A], then B finds A after it, and the loop
					// moves A in front to give [A, B, C].
					if (typeDefNames.contains(superType)) {
						if (typeDefNames.contains(typeDefName)) {
				
							// If the sub type already sits before its super type, the super type
							// is moved to just in front of it, and the same is repeated up the
							// chain of super types, at most once per name so that a cycle of super
							// types cannot keep it going.
							String subName = typeDefName;
							String superName = superType;
							int moves = 0;
							// Stops when the sub already follows its super, after at most size
							// passes, or when the climb reaches a super type outside the list,
							// since indexOf then returns -1.
							while (moves++ < typeDefNames.size() && typeDefNames.indexOf(subName) < typeDefNames.indexOf(superName)) {
								typeDefNames.remove(superName);
								typeDefNames.add(typeDefNames.indexOf(subName), superName);
								subName = superName;
								superName = nameTypeDefMap.get(subName).getSuperType();
							}
							
						} else {
							typeDefNames.add(typeDefName);
						}
						
					} else {
						// An unplaced super type goes to the front, and its sub type is put right
						// after it unless it is already further back in the list.
						typeDefNames.add(0, superType);
						if (!typeDefNames.contains(typeDefName)) {
							typeDefNames.add(typeDefNames.indexOf(superType)+1, typeDefName);	
						}
						
					}
					
				} else {
					if (!typeDefNames.contains(typeDefName)) {
						typeDefNames.add(typeDefName);
					}
					
				}
			}
			
			// Names are mapped back to their definitions in the computed order.
			List<TypeDefinition> orderedTypeDefs = new ArrayList<TypeDefinition>();
			for (String typeDefName : typeDefNames) {
				orderedTypeDefs.add(nameTypeDefMap.get(typeDefName));
			}
			
			return orderedTypeDefs;
		}
		return typeDefs;
	}

	@Override
	public void exportTypeDefinition(ClientSessionContext context,
			String typeDefName, String clientExportFile)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void exportTypeDefinition(ClientSessionContext context,
			String typeDefName, String clientExportFile, FileReceiveService fileReceiver)
			throws BusinessLogicException, ServerCommunicationException {

		// The server writes the export file itself and returns its path on the server.
		String exportFilePathOnServer = AccentCaller.returnString(context, "api_type_def", "Api_export_type_definition",
				new RFC_Argument[]{new Acc_String(typeDefName)});
		
		// The server-side file is deleted whether the copy succeeds or throws, and the delete
		// result is ignored.
		try {
			copyToClient(context, exportFilePathOnServer, clientExportFile, fileReceiver);
		} finally {
			GeneralUtils.ignore(new File(exportFilePathOnServer).delete());
		}
	}

	@Override
	public String importTypeDefinition(ClientSessionContext context,
			String xmlFileOnServer) throws BusinessLogicException,
			ServerCommunicationException {

		RFC_Argument[] args = {new Acc_String(xmlFileOnServer)};
		
		// The uploaded XML is deleted after the import call returns or fails.
		try {
			return AccentCaller.returnString(context, "api_type_def", "Api_import_type_definition", args);
		} finally {
			GeneralUtils.ignore(new File(xmlFileOnServer).delete());
		}
	}
	
	@Override
	public String getTemporaryImportXmlFileOnServer() {
		// Builds a path in the temp directory from the current time in milliseconds, for example
		// tempDir/type_import_1700000000000.xml.
		return Environment.getTempDir() + File.separator + "type_import_" + System.currentTimeMillis() + ".xml";
	}
		

	/**
	 * A missing or unreadable source becomes an EXPORT_FAILED error naming the path;
	 * ServiceException and IOException during sending both become the same generic
	 * ExportException, and the stream is closed in finally with close errors ignored.
	 */
	private static void copyToClient(ClientSessionContext context, String sourceFileName, String destFileName, FileReceiveService fileReceiver) 
		throws BusinessLogicException {

	    File sourceFile = new File(sourceFileName);
	    if(sourceFile.exists() && sourceFile.canRead()){
	        FileInputStream fis = null;
	        try{
	        	fis = new FileInputStream(sourceFile);
				fileReceiver.sendFile(FileTransferUtils.createFileIno(destFileName, context.getUsername(), new Date()), fis);
			}catch (ServiceException e) {
				createAndThrowExportException();
			}catch (IOException e) {
				createAndThrowExportException();
			}
			finally{
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e) {
						//is fine
					}
				}
			}

	    }else{
	    	CcmError exportFailedError =  new CcmError(ProductAPIErrors.EXPORT_FAILED, null, 
													new String[]{AccentErrorHelper.getAccentMarkedString("The export file '" + sourceFileName + "' does not exist on the server or is not readable.")}, null);
	    	throw new ExportException(exportFailedError);
	    }
	}

	/**
	 * Always throws, which is how both catch blocks in copyToClient leave the method.
	 */
	private static void createAndThrowExportException() throws ExportException {
		CcmError exportFailedError =  new CcmError(ProductAPIErrors.EXPORT_FAILED, null, 
												new String[]{AccentErrorHelper.getAccentMarkedString("Export file could not be copied to client path.")}, null);
		throw new ExportException(exportFailedError);
	}
	
}
