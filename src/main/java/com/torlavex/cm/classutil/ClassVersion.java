/*
 * Gathers version strings for classes named in a Throwable's stack trace and prints them in a
 * compact form. Each frame is mapped to its top-level class, which is kept only if its package
 * starts with the first two segments of this class's package. A version comes from the Version
 * annotation, else from a public SCCS_ID field, read through that package's PackageAccessor when
 * direct access is refused, else "". printClassVersions shortens each version with the JFS or
 * UNIX_STYLE patterns, and main prints versions for class names given on the command line.
 */
package com.torlavex.cm.classutil;

import com.torlavex.cm.annotations.Version;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//
// Provides access to class names and version strings
//
@Version ( "%full_filespec: ClassVersion.java,4:java:J#1 %" )
public final class ClassVersion {

	// Captures everything after "full_filespec:" up to the last "%"; the annotation on this class
	// yields "ClassVersion.java,4:java:J#1 ", keeping the space before the closing "%".
	private static final String JFS = ".*%\\s*full_filespec\\s*:\\s*(.+)%.*";
	private static final String VERNAME = "SCCS_ID";
	// Fallback pattern that captures a whitespace-free token containing ".java" with characters on
	// both sides.
	private static final String UNIX_STYLE = ".*\\b(\\S+\\.java\\S+).*$";

	// Canonical name of a top-level class; equality and hashing use only this name, so one class
	// found in several frames is kept once.
	private String name;
	private String version;

	private ClassVersion( String name, String version ) {
		this.name = name;
		this.version = version;
	}


	public String getName() {
		return name;
	}


	public String getVersion() {
		return version;
	}


	@Override
	public int hashCode() {
		return name.hashCode();
	}


	@Override
	public boolean equals( Object object ) {
		if ( this == object ) {
			return true;
		} else if ( object == null || getClass() != object.getClass() ) {
			return false;
		} else {
			return name.equals( ( (ClassVersion)object ).name );
		}
	}


	private static String versionFromSCCSid( Class<?> c ) {
		Field f;
		try {
			// getField only finds public fields, including inherited ones; a missing field means
			// no SCCS version.
			f = c.getField( VERNAME );
		}
		catch ( NoSuchFieldException e ) {
			return null;
		}
		try {
			return (String)f.get( c );
		}
		catch ( IllegalAccessException e ) {
			// When reflection is refused, a class named PackageAccessor in the target's own
			// package is loaded and asked for the field; any failure along the way yields null.
			String accessorClassName = c.getPackage().getName() + ".PackageAccessor";
			PackageAccessor accessor;
			try {
				accessor = (PackageAccessor)Class.forName( accessorClassName ).newInstance();
			}
			catch ( ClassNotFoundException e1 ) {
				return null;
			}
			catch ( IllegalAccessException e1 ) {
				return null;
			}
			catch ( InstantiationException e1 ) {
				return null;
			}
			try {
				return (String)accessor.getSCCSID( c );
			}
			catch ( NoSuchFieldException e1 ) {
				return null;
			}
			catch ( IllegalAccessException e1 ) {
				return null;
			}
		}
	}


	private static String versionFromAnnotation( Class<?> c ) {
		Version version = c.getAnnotation( Version.class );
		return ( version == null ) ? null : String.join( " ", version.value() );
	}


	// Precedence is annotation, then SCCS_ID, then ""; the result is never null.
	private static String getClassVersion( Class<?> c ) {
		String annotationVersion = versionFromAnnotation( c );
		if ( annotationVersion != null ) {
			return annotationVersion;
		} else {
			String versionString = versionFromSCCSid( c );
			if ( versionString != null ) {
				return versionString;
			}
		}
		return "";
	}


	private static Class<?> topLevelClass( String className ) throws ClassNotFoundException {
		Class<?> result = Class.forName( className );
		Class<?> temp;
		// Walks outward through enclosing classes, so a frame in a nested or anonymous class is
		// reported under its outermost class.
		for ( ; ( ( temp = result.getEnclosingClass() ) ) != null; result = temp );
		return result;
	}


	//
	// We use LinkedHashSet to eliminate duplicates while preserving insertion order.
	// That means we need a good hashCode and equals methods, which class names are.
	//
	private static LinkedHashSet<ClassVersion> getMatchingClassInfo( Throwable t, Pattern rex ) {
		StackTraceElement[] stack = t.getStackTrace();
		LinkedHashSet<ClassVersion> result = new LinkedHashSet<ClassVersion>( stack.length );
		for ( StackTraceElement element : stack ) {
			// Native frames are skipped.
			if ( element.isNativeMethod() ) {
				continue;
			}
			try {
				Class<?> c = topLevelClass( element.getClassName() );
				Package p = c.getPackage();
				// find with the "^" anchor makes this a prefix test on the package name; classes
				// without a package are skipped.
				if ( ( p != null ) && rex.matcher( p.getName() ).find() ) {
					result.add( new ClassVersion( c.getCanonicalName(), getClassVersion( c ) ) );
				}
			}
			catch ( ClassNotFoundException cnfe ) {
				// ignore classes not present in the JVM
			}
		}
		return result;
	}


	//
	// Classes with the same package prefix as this one.
	//
	public static Collection<ClassVersion> getClassVersions( Throwable t ) {
		String packageName = ClassVersion.class.getPackage().getName();
		// Keeps the package name up to and including its second dot: for
		// "com.torlavex.cm.classutil" the dots are at 3 and 12, so the prefix is "com.torlavex.".
		String prefix = packageName.substring( 0, 1 + packageName.indexOf( ".", 1 + packageName.indexOf( "." ) ) );
		return getMatchingClassInfo( t, Pattern.compile( "^" + prefix ) );
	}


	// Each version is printed as the JFS capture, else the UNIX_STYLE capture, else as the name
	// right-aligned in 32 columns followed by the raw version; empty versions are omitted.
	public static void printClassVersions( Throwable t, PrintStream ps ) {
		ps.println( "\nVersions of implicated classes:" );
		for ( ClassVersion cv : getClassVersions( t ) ) {
			String version = cv.getVersion();
			Matcher matcher = Pattern.compile( JFS ).matcher( version );
			if ( matcher.matches() ) {
				ps.println( "    " + matcher.group( 1 ) );
				continue;
			}
			matcher = Pattern.compile( UNIX_STYLE ).matcher( version );
			if ( matcher.matches() ) {
				ps.println( "    " + matcher.group( 1 ) );
				continue;
			}
			if ( version.length() != 0 ) {
				ps.printf( "    %32s   %s%n", cv.getName(), cv.getVersion() );
			}
		}
	}


	public static void printClassVersions( Throwable t ) {
		printClassVersions( t, System.err );
	}


	// Never throws; a class that cannot be loaded gives "".
	public static String getClassVersion( String clsName ) {
		try {
			return getClassVersion( topLevelClass( clsName ) );
		}
		catch ( ClassNotFoundException e ) {
			return "";
		}
	}


	public static void main( String... args ) {
		// padding is the longest argument length, so names line up; for "a.B" and "x.Yz" it is 4
		// and the format becomes "%-4s  %s%n".
		int padding = 0;
		for ( String s : args ) {
			padding = Math.max( padding, s.length() );
		}
		for ( String clsName : args ) {
			String format = String.format( "%%-%ds  %%s%%n", padding );
			System.out.printf( format, clsName, getClassVersion( clsName ) );
		}
	}
}
