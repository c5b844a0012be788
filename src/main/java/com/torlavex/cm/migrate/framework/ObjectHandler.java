/*
 * Prints source objects as an indented name tree for debugging: printForest starts each root at
 * indent zero and printTree recurses two spaces deeper per level, taking a project's members from
 * itself and a directory's members from the enclosing project passed down.
 */
package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.plugin.SourceObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Utility methods for handling (printing) source objects and their members.
 */
@Version("%full_filespec: ObjectHandler.java,3:java:BJ#1 %")
public final class ObjectHandler {
	private ObjectHandler() {
		
	}
	
	/**
	 * Print objects and their children. This is for debugging.
	 * @param objects the objects to print.
	 */
	public static void printForest(Collection<? extends SourceObject> objects) {
		for (SourceObject obj : objects) {
			printTree(0, obj, null);
			System.out.println();
		}
	}
	
	private static void printTree(int indent, SourceObject obj, SourceObject proj) {
		System.out.print(spaces(indent));
		System.out.println(obj.getName());
		if (obj.isProject()) {
			for (Iterator<? extends Member> it = obj.members(obj).iterator(); it.hasNext();) {
				printTree(indent + 2, (SourceObject) it.next().child(), obj);
			}
		} else if (obj.isDirectory() && proj != null) {
			// Directory members are asked of proj, so a directory with no enclosing project, such
			// as a root given to printForest, prints only its own name.
			for (Iterator<? extends Member> it = proj.members(obj).iterator(); it.hasNext(); ) {
				printTree(indent + 2, (SourceObject) it.next().child(), proj);
			}
		}
	}
	
	private static String lotsOfSpaces = "                                      ";
	
	public static String spaces(int indent) {
		// Doubles the shared padding until it covers indent and keeps it for later calls; with n
		// spaces and an indent of 3n, it grows to 4n.
		while (lotsOfSpaces.length() < indent) {
			lotsOfSpaces = lotsOfSpaces + lotsOfSpaces;
		}
		
		return lotsOfSpaces.substring(0, indent);
	}
}
