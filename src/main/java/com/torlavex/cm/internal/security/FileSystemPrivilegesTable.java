/*
 * Builds, per database, a table from type name to the FileSystemPrivilegesCollection parsed from
 * that type's file_acs text, and caches the latest table for each database in a static map. The
 * constructor walks every type in the super-types table. A type with empty file_acs takes its
 * super type's collection, found recursively, and results are stored as computed so shared super
 * types are parsed once. forContext returns the cached table or builds one through
 * internalSecurityUtils, while refreshForContext always builds and replaces it; both hold the
 * map's lock while doing so.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JStrTypeInformationTbl;
import com.torlavex.cm.jrfc.utils.JTypeInformation;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * The <code>FileSystemPrivilegesTable</code> maps string type names to a <code>FileSystemPrivilegesCollection</code>. At any given time
 * there may be an instance of this class that is being shared as a singleton with the other
 * sessions of a particular database. The database attribute "file_acs" is used to
 * form the object. <code>FileSystemPrivilegesTable</code> are useful for quickly accessing file system privileges
 * associated with a type without repeatedly parsing the file_acs string.
 */

@Version( "%full_filespec: FileSystemPrivilegesTable.java,BJ#28.1.2:java:J#1 %" )
public final class FileSystemPrivilegesTable implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private static final String FILE_ACS_ATTRIBUTE_NAME = "file_acs";

	/**
	 * Keyed by context.getDatabase(); every read and put happens while synchronized on this map.
	 */
	private static Map<String, FileSystemPrivilegesTable> datebaseToInstanceMap = new HashMap<String, FileSystemPrivilegesTable>(2);

	/**
	 * A value is null for a type whose super-type chain has no file_acs at all.
	 */
	private Map<String, FileSystemPrivilegesCollection> typeToPrivilegesMap;
	
	FileSystemPrivilegesTable(StateTable blessedDerivationTable, JStrTypeInformationTbl superTypesMap) throws CcmSecurityException {
		typeToPrivilegesMap = new HashMap<String, FileSystemPrivilegesCollection>();

		for (Acc_String cvtype : superTypesMap.getKeys()){
			typeToPrivilegesMap.put( cvtype.getValue(), extractFileSystemPrivileges( cvtype, superTypesMap, blessedDerivationTable) );
		}
	}

	public static FileSystemPrivilegesTable forContext(  ClientSessionContext context ) throws CcmSecurityException, 
																							   BusinessLogicException, 
																							   ServerCommunicationException {
		
		// Fetched before taking the lock, so the StateTable is read even when a cached table is
		// returned.
		StateTable blessedDerivationTable = StateTable.forContext( context );
		
		synchronized( datebaseToInstanceMap ) {
			FileSystemPrivilegesTable table= datebaseToInstanceMap.get( context.getDatabase() );
						
			if ( table == null ) {
				table = getCvTypeTable(context, blessedDerivationTable);
			}
			
			return table;
		}
	}
	
	public static FileSystemPrivilegesTable refreshForContext(  ClientSessionContext context ) throws CcmSecurityException, 
																							   BusinessLogicException, 
																							   ServerCommunicationException {
		StateTable blessedDerivationTable = StateTable.forContext( context );
		
		synchronized( datebaseToInstanceMap ) {
			return getCvTypeTable(context, blessedDerivationTable);
		}
	}
	
	private static FileSystemPrivilegesTable getCvTypeTable(ClientSessionContext context,
			StateTable blessedDerivationTable) throws ServerCommunicationException, CcmSecurityException {
		FileSystemPrivilegesTable table;
		// The caller must hold the lock on datebaseToInstanceMap, because the new table replaces
		// any cached one.
		table =  InternalCmRoot.internalSecurityUtils().getCvTypeTable(context, blessedDerivationTable);
		
		datebaseToInstanceMap.put(context.getDatabase(), table);
		return table;
	}
	
	// Recursively extract privileges, using inherited privileges if needed.
	private FileSystemPrivilegesCollection extractFileSystemPrivileges( Acc_String cvtype,
			JStrTypeInformationTbl superTypesMap, StateTable blessedDerivationTable) throws CcmSecurityException {
		// A type missing from the table, including a super type named by another type, fails with
		// an unchecked RuntimeException rather than CcmSecurityException.
		JTypeInformation ti = superTypesMap.get( cvtype );
		if ( ti == null )
			throw new RuntimeException(
					"The super type '" + cvtype + "' is not bound to the database. " +
						"Please contact your administrator to fix the problem." );
		
		String fileAccString = ti.getFileAcs().getValue();
		// Reusing stored results avoids reparsing: if C extends B extends A and only A has
		// file_acs, A is parsed once and the same collection is stored under A, B and C.
		FileSystemPrivilegesCollection privs = get(cvtype.getValue()); 
		if ( privs == null ) {
			if ( fileAccString.equals("") ) {
				// With no file_acs and no super type, null is returned without storing; the
				// constructor then stores null for that top-level type.
				if ( ti.getSuperType().equals(Acc_String.EMPTY_STRING) )	
					return null;
				else
					privs = extractFileSystemPrivileges( ti.getSuperType(), superTypesMap,blessedDerivationTable);
			} else {
				try {
					// getBytes uses the platform default charset to feed the parser.
					privs = (new com.torlavex.cm.internal.security.FileAccessParser(blessedDerivationTable, 
							new ByteArrayInputStream(fileAccString.getBytes()))).parse();
				} catch ( com.torlavex.cm.internal.security.ParseException e ) {
					// A parse failure becomes a SecurityFileFormatException carrying the type name
					// and the parser's message.
					throw new SecurityFileFormatException( new CcmError(SecurityErrorDefs.FILE_ACS_PARSE_ERROR, 
							AccentErrorHelper.getAccentMarkedString( new String[]{ cvtype.getValue() } ), 
							AccentErrorHelper.getAccentMarkedString( new String[]{ FILE_ACS_ATTRIBUTE_NAME, cvtype.getValue(), e.getMessage() } ), 
							AccentErrorHelper.getAccentMarkedString( new String[] { FILE_ACS_ATTRIBUTE_NAME } ) ));
					
				}
			}
			typeToPrivilegesMap.put(cvtype.getValue(), privs);
		}
		
		return privs;
	}
	
	/**
	 * Returns null both for an unknown type and for a type stored with no privileges.
	 */
	public FileSystemPrivilegesCollection get( String key ) {
		Object val = typeToPrivilegesMap.get(key);
		if ( val == null )
			return null;
		
		return (FileSystemPrivilegesCollection) val;
	}
	
	/**
	 * One "Key:/Value:" block per entry, in the map's iteration order.
	 */
	public String toString(){
		String table = "";
		for(String key : typeToPrivilegesMap.keySet()){
			table += "Key:\n"+key+"\nValue:\n"+typeToPrivilegesMap.get(key)+"\n";
		}
		
		return table;
	}
}
