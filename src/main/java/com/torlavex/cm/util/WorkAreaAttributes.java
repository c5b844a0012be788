/*
 * Holds the work area attribute names as string constants and keeps them in one static list,
 * filled once when the class loads. Callers can read that list or test a name against it.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: WorkAreaAttributes.java,UJ#8:java:J#2 %")
public class WorkAreaAttributes  {
	
	//Following are added as Work area attributes
	public static String FILE_TRANSLATION="file_translation";
    public static String COPY_BASED="is_copy_based_wa";
	public static String RELATIVE="is_relative";
	public static String MAINTAIN_WA="maintain_wa";
	public static String MAKE_MODIFIABLE="modifiable_wa";
	public static String SUBDIR_TEMPLATE="project_subdir_template";
	public static String USE_WA_TIME="use_wa_time";
	public static String PATH="wa_path";
	
	
	private static List<String> workAreaAttributes = new ArrayList<String>(8);
	
	static{
		workAreaAttributes.add(FILE_TRANSLATION);
		workAreaAttributes.add(COPY_BASED);
		workAreaAttributes.add(RELATIVE);
		workAreaAttributes.add(MAINTAIN_WA);
		workAreaAttributes.add(MAKE_MODIFIABLE);
		workAreaAttributes.add(SUBDIR_TEMPLATE);
		workAreaAttributes.add(USE_WA_TIME);
		workAreaAttributes.add(PATH);
	}
	
	
	public static List<String> getWorkAreaAttributeNames() {
		// A read-only view in insertion order, from file_translation through wa_path.
		return Collections.unmodifiableList(workAreaAttributes);
	}
	
	public static boolean isWorkAreaAttribute(String name) {
		// Exact, case-sensitive match by equals, so "WA_PATH" gives false, and so does null.
		return workAreaAttributes.contains(name);
	}
}
