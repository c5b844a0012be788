/*
 * Immutable, serializable snapshot of one work area's properties: path, project full name and
 * number, database name, and five flags. convertToAccent packs the nine values into a JGen_Array
 * in a fixed positional order, and printInfo writes them to standard output.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.io.Serializable;

@Version("%full_filespec: WorkAreaInfo.java,5:java:J#1 %")
public final class WorkAreaInfo
implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String workAreaPath;
	private final String forProjectFullname;
	private final int forProject;
	private final boolean idExists;
	private final boolean isWritable;
	private final String forDatabase;
	private final boolean isAbsolute;
	private final boolean isVisible;
	private final boolean isStaticRelative;
	
	
	public WorkAreaInfo ( 
			final String wAreaPath,
			final String forProjectFullname,
			final int forProject,
			final boolean idExists,
			final boolean isWritable,
			final String forDatabase,
			final boolean isAbsolute, 
			final boolean isVisible, 
			final boolean isStaticRelative ) {

		this.workAreaPath = wAreaPath;
		this.forProjectFullname = forProjectFullname;
		this.forProject = forProject;
		this.idExists = idExists;
		this.isWritable = isWritable;
		this.forDatabase = forDatabase;
		this.isAbsolute = isAbsolute;
		this.isVisible = isVisible;
		this.isStaticRelative = isStaticRelative;
	}


	public String getWorkAreaPath () {
		return workAreaPath;
	}
	
	public String getForProjectFullname () {
		return forProjectFullname;
	}

	public int getForProject() {
		return forProject;
	}
	
	public boolean isIdExists() {
		return idExists;
	}
	
	public boolean isWritable() {
		return isWritable;
	}

	public String getForDatabase() {
		return forDatabase;
	}
	
	public boolean isAbsolute() {
		return isAbsolute;
	}
	
	public boolean isVisible() {
		return isVisible;
	}

	public boolean isStaticRelative() {
		return isStaticRelative;
	}
	
	/**
	 * Index order is the layout receivers read: 0 path, 1 project full name, 2 project number, 3
	 * idExists, 4 isWritable, 5 database, 6 isAbsolute, 7 isVisible, 8 isStaticRelative. Adding or
	 * reordering fields shifts what each index means, and the array size of 9 must grow with them.
	 */
	public JGen_Array convertToAccent () {
		final Acc_Object[] waInfoEntry = new Acc_Object[9];
		
		waInfoEntry[0] = new Acc_String(workAreaPath);
		waInfoEntry[1] = new Acc_String(forProjectFullname);
		waInfoEntry[2] = new Acc_Integer(forProject);
		waInfoEntry[3] = new Acc_Boolean(idExists);
		waInfoEntry[4] = new Acc_Boolean(isWritable);
		waInfoEntry[5] = new Acc_String(forDatabase);
		waInfoEntry[6] = new Acc_Boolean(isAbsolute);
		waInfoEntry[7] = new Acc_Boolean(isVisible);
		waInfoEntry[8] = new Acc_Boolean(isStaticRelative);
		
		return new JGen_Array(waInfoEntry);		
	}
	
	/**
	 * Writes one line per field to System.out. Only the path and project name are quoted, so empty
	 * or blank values stay visible for those two.
	 */
	public void printInfo () {
		System.out.println("WorkAreaInfo");
		System.out.println("workAreaPath = '" + workAreaPath + "'");
		System.out.println("project fullname = '" + forProjectFullname + "'");
		System.out.println("project = " + forProject);
		System.out.println("idExists = " + idExists);
		System.out.println("isWritable = " + isWritable);
		System.out.println("forDatabase = " + forDatabase);
		System.out.println("isAbsolute = " + isAbsolute);
		System.out.println("isVisible = " + isVisible);
		System.out.println("isStaticRelative = " + isStaticRelative);
	}
}
