/*
 * Supplies the folder-specific formats and the fetchable factory used to show a single property of
 * folders. Each supported property keyword maps to a format made of the folder identification
 * format, a space, and that property's own format, all read from resources once in the static
 * initializer. The superclass asks for a format by keyword and fetches folder data through the
 * returned factory.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.FetchableListFromFolderFactory;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: FolderShowPropertyCommandExecutor.java,J#11:java:BJ#1 %")
class FolderShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor {

	private static final String IDENT_FORMAT;
	private static final Map<String, String> PROPERTY_FORMAT;
	
	static {
		IDENT_FORMAT = CliUtils.getResource("FOLDER_IDENTIFICATION_FORMAT");
		PROPERTY_FORMAT = new HashMap<String, String>();
		PROPERTY_FORMAT.put(FolderConstants.MODE_KEYWORD_ID, IDENT_FORMAT + " " + CliUtils.getResource("FOLDER_SHOW_MODE_FORMAT"));
		PROPERTY_FORMAT.put(FolderConstants.NAME_KEYWORD_ID, IDENT_FORMAT + " " + CliUtils.getResource("FOLDER_SHOW_NAME_FORMAT"));
		PROPERTY_FORMAT.put(FolderConstants.QUERY_KEYWORD_ID, IDENT_FORMAT + " " + CliUtils.getResource("FOLDER_SHOW_QUERY_FORMAT"));
		PROPERTY_FORMAT.put(FolderConstants.WRITABLE_KEYWORD_ID, IDENT_FORMAT + " " + CliUtils.getResource("FOLDER_SHOW_WRITABLE_FORMAT"));
	}
	
	@Override
	protected String getPropertyFormat(String propName) {
		// Only the mode, name, query and writable keywords have formats.
		if (PROPERTY_FORMAT.containsKey(propName)) {
			return PROPERTY_FORMAT.get(propName);
		}
		// Any other keyword throws IllegalArgumentException instead of falling back to a default
		// format.
		throw new IllegalArgumentException("Unrecognized show keyword id");
	}

	@Override
	protected FetchableListFromControlledObjectFactory<ControlledObject> getFetchableListFactory() {
		// A new factory is created on each call.
		return new FetchableListFromFolderFactory(); 
	}
}
