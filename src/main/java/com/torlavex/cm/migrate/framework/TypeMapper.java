package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.util.TextFile;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads and applies mappings of file names to file types.
 */
@Version("%full_filespec: TypeMapper.java,5:java:BJ#1 %")
public class TypeMapper {
	/*
	 * Represents a particular type mapping in the list.
	 */
	private static final class TypeMapping {
		private Pattern pattern;
		private String type;

		private TypeMapping(String re, String type) {
			this.pattern = Pattern.compile(re);
			this.type = type;
		}
	}
	
	private List<TypeMapping> map = new ArrayList<TypeMapping>();
	
	public TypeMapper(Migrate harness) throws MigrateException {
		// Create the type mapping list
		InputStream stream = harness.findResource(Constants.TYPE_MAPPING_FILE);
		if (stream != null) {
			InputStreamReader reader = new InputStreamReader(stream);
			for (String line : new TextFile(reader)) {
				// Skip blank lines and comments
				line = line.trim();
				if (line.length() == 0) continue;
				if (line.startsWith("#")) continue;
				
				// Parse the line
				String[] split = line.split("\\s+");
				// The pattern and type are separated by whitespace, so neither may contain spaces.
				// For example, ".*\.c   csrc" maps names ending in ".c" to "csrc".
				if (split.length != 2) {
					throw new MigrateException("Syntax error in type mappings file: " + line);
				}
				
				map.add(new TypeMapping(split[0], split[1]));
			}
		}
		
		// Add the default type
		String def = harness.getProperty(Constants.DEFAULT_TYPE_PROPERTY);
		if (def == null) def = Constants.DEFAULT_DEFAULT_TYPE;
		// The catch-all is added last, so mapToType never returns null for mappers built this way,
		// and earlier entries take precedence.
		map.add(new TypeMapping(".*", def));
	}
	
	public TypeMapper(List<TypeDefinition> typeDefs) {
		for (TypeDefinition typeDef : typeDefs) {
			// Only the match list for the running OS is used. No catch-all is added here, so
			// mapToType can return null.
			if (System.getProperty("os.name").indexOf("Windows") != -1) {
				Iterator<String> iter = typeDef.getWindowsMatch().iterator();
				while (iter.hasNext()) {
					String re = iter.next();
					if (re.trim().length() > 0 && !re.trim().startsWith("#")) {
						map.add(new TypeMapping(re, typeDef.getName()));
					}
				}
			} else {
				Iterator<String> iter = typeDef.getUnixMatch().iterator();
				while (iter.hasNext()) {
					String re = iter.next();
					if (re.trim().length() > 0 && !re.trim().startsWith("#")) {
						map.add(new TypeMapping(re, typeDef.getName()));
					}
				}
			}
		}
	}

	/**
	 * Map a file name to a type.
	 * @param filename the file name
	 * @return the type, or <code>null</code> if no mapping matches
	 */
	public String mapToType(String filename) {
		// The first matching entry wins, and matches() must match the whole name, not just part of
		// it.
		for (TypeMapping mapping : map) {
			if (mapping.pattern.matcher(filename).matches()) {
				return mapping.type;
			}
		}
		
		// No mapping matched
		return null;
	}

}
