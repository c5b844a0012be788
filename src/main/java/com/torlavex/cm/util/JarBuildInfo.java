package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * This class is used to find package or component build ID's in jar files.
 * Package and build ID's are stored in the META-INF/MANIFEST.MF file.
 *  <h2>Manifest Spec</h2>
 * <pre>
 * Package-Specification
 * This specifies how a particular package (like Javadoc for java.lang) is implemented and what assumptions have to be adorned for this specification. This header not only describes the participating packages but also the JAR file that this manifest is in. This description provides a package identifier (specifier and implementation) and optionally a JDF file URL. A JDF file is a property file that can be used to download the implementation. The following headers provide this information:
 * 
 *    * Specification-Title - Title of the specification. java.lang.Object
 *    * Specification-Version - Version of the specification, digits and dots.
 *    * Specification-Vendor - Name of the specification owner.
 *    * Implementation-Title - Name of the implementor of this specification (Sun).
 *    * Implementation-Version - Build ID for the implementation.
 *    * Implementation-Vendor - Name of the implementor.
 *    * Implementation-Vendor-id - A string that identifies the Java environment.
 *    * Implementation-URL - Location where the JDF file can be found. This is optional.
 * </pre>
 */
@Version( "%full_filespec: JarBuildInfo.java,16:java:J#1 %")
public class JarBuildInfo {
    // Command line options for creating a manifest file.
    private static final String CREATE_OPTION = "-c";
    private static final String JARS_OPTION = "-j";
    private static final String MANIFEST_FILE_OPTION = "-f";
    private static final String PACKAGES_OPTION = "-p";

    /**
     * The same header holds the jar's build ID in the main section and each package's build ID in
     * its own section.
     */
    private static final String BUILD_NUMBER_ATTRIBUTE = "Implementation-Version";
    /**
     * In a manifest, a "Name" header starts a per-entry section. Packages appear as paths like
     * "com/torlavex/cm/".
     */
    private static final String PACKAGE_NAME_ATTRIBUTE = "Name";
    
    private JarFile jarFile;
    private Manifest manifest;

    /**
     * Constructor
     * 
     * @param file
     *            path to the file
     * @throws IOException
     */
    public JarBuildInfo(File file) throws IOException {
        jarFile = new JarFile(file);
        // getManifest returns null for a jar without a manifest. Every getter checks for that and
        // returns an empty or null result.
        manifest = jarFile.getManifest();
    }
    
    /**
     * Constructor
     * 
     * @param filespec
     *            path to the file
     * @throws IOException
     */
    public JarBuildInfo(String filespec) throws IOException {
        jarFile = new JarFile(filespec);
        manifest = jarFile.getManifest();
    }
    
    /**
     * Extracts the build ID's for all packages from the manifest if possible.
     * 
     * @return An assocation between package names and their respective build
     *         ID's. Packages without a build ID are left out.
     */
    public Map<String, String> getAllPackageBuildIDs() {
        // Keys are manifest section names exactly as written, for example "com/torlavex/cm/".
        // They are not dotted package names.
        Map<String, String> packages = Factories.hashMap();
        if (manifest == null) return packages;

        for (Map.Entry<String, Attributes> s : manifest.getEntries().entrySet()) {
            if (s.getValue().getValue(BUILD_NUMBER_ATTRIBUTE) != null) {
                packages.put(s.getKey(), s.getValue().getValue(BUILD_NUMBER_ATTRIBUTE));
            }
        }

        return packages;
    }
    
    /**
     * Gets the build ID for a component from the META-INF/MANIFEST.MF file of a
     * particular component jar file.
     * 
     * @return the build ID for the package or return null when it cannot be
     *         found or read.
     */
    public String getBuildID() {
        if (manifest == null) return null;

        Attributes mainAttr = manifest.getMainAttributes();

        if (mainAttr == null) return null;

        return mainAttr.getValue(BUILD_NUMBER_ATTRIBUTE);
    }
    
    /**
     * Gets the build ID for a package from the META-INF/MANIFEST.MF file of a
     * particular component jar file.
     * 
     * @param packageName
     *            package name such as "com.torlavex.cm"
     * @return the build ID for the package or return null when it cannot be
     *         found or read.
     */
    public String getBuildID(String packageName) {
        if (manifest == null) return null;

        // Package sections are keyed by path, for example "com.torlavex.cm" becomes
        // "com/torlavex/cm/".
        Attributes attr = manifest.getAttributes(normalize(packageName));

        if (attr == null) return null;

        return attr.getValue(BUILD_NUMBER_ATTRIBUTE);
    }
    
    /**
     * @return a mapping of package names to implementation versions given the
     *         current classpath. The key is the fully qualified package name
     *         and the value is the package build ID.
     */
    public static Map<String, String> getAllPackageBuildIDsInClasspath() {
        List<String> jarFiles = getAllJarFilesInClasspath();
        
        // Iterate in reverse order so that entries earlier in the classpath
        // override later ones, matching the order java uses when loading classes.
        ListIterator<String> iter = jarFiles.listIterator(jarFiles.size());
        
        Map<String, String> packageNamesToBuildIDs = Factories.hashMap();
        while (iter.hasPrevious()) {
            try {
                // Any failure opening or reading one classpath entry skips only that entry.
                JarBuildInfo buildInfo = new JarBuildInfo(iter.previous());
                packageNamesToBuildIDs.putAll(buildInfo.getAllPackageBuildIDs());
            } catch (Exception e) {
                // This is not a valid jar so skip it.
                continue;
            }
        }

        return packageNamesToBuildIDs;
    }

    /**
     * @param args
     *            either a single jar file's path, whose build info is printed,
     *            or <code>-c buildID [-f manifest_file] [-p packages] [-j jar files]</code>
     *            to write a manifest.
     */
    public static void main(String... args) {
        if (args.length == 1) {
            printBuildInfo(args[0]);
        } else if (args.length == 2 && args[0].equals(CREATE_OPTION)) {
            // startPackages and startJars equal args.length here, so createManifest writes only
            // the main build ID, to standard output.
            createManifest(args[1], null, args.length, args.length, args);
        } else if (args.length > 3 && args[0].equals(CREATE_OPTION)) {
            // Parse the command line options.
            String manifestFile = null;
            // args.length as a start index means "no such list". The loops in createManifest then
            // write nothing.
            int startPackages = args.length;
            int startJars = args.length;
            // args[0] is -c and args[1] is the build ID, so options start at index 2. Because
            // args.length > 3, the index after -f always exists.
            int i = 2;
            if (args[i].equals(MANIFEST_FILE_OPTION)) {
                manifestFile = args[i + 1];
                i += 2;
            }
            if (i < args.length && args[i].equals(PACKAGES_OPTION)) {
                // Package names run from just after -p up to -j or the end. An empty list is a
                // usage error.
                startPackages = ++i;
                if (i >= args.length || args[i].equals(JARS_OPTION))
                    exitUsageError();
                while (i < args.length && !args[i].equals(JARS_OPTION))
                    i++;
            }
            // Skip forward to the jars option, if any.
            while (i < args.length) {
                if (args[i].equals(JARS_OPTION)) {
                    i++;
                    if (i >= args.length)
                        exitUsageError();
                    startJars = i;
                    break;
                }
                i++;
            }

            createManifest(args[1], manifestFile, startPackages, startJars, args);
        } else {
            exitUsageError();
        }
    }

    private static void exit(int value) {
        System.exit(value);
    }
    
    /**
     * packages is the whole argument array. startPackages and startJars are indexes into it.
     */
    private static void createManifest(String buildID, String manifestFile, int startPackages, int startJars, String[] packages) {
        // Open the manifest file for writing if there is one.
        PrintStream writer = null;
        if (manifestFile != null) {
            try {
                // Autoflush is on, and failing to open the file exits with status 1 before
                // anything is written.
                writer = new PrintStream(new FileOutputStream(new File(manifestFile)), true);
            } catch (Exception e) {
                System.err.println("Unable to create manifest file.");
                e.printStackTrace();
                exit(1);
            }
        }

        // Write the build ID attribute for this package/jar.
        writeAttribute(writer, BUILD_NUMBER_ATTRIBUTE, buildID);
        
        // Write all of the package names and their build IDs.
        int i = startPackages;
        while (i < packages.length && !packages[i].equals(JARS_OPTION)) {
            writePackage(writer, packages[i]);
            // Every listed package gets the same build ID as the main section.
            writeAttribute(writer, BUILD_NUMBER_ATTRIBUTE, buildID);
            i++;
        }

        // Write all of the package names and builds IDs for the jar files.
        i = startJars;
        // For each jar, its package sections are copied with their own build IDs.
        while (i < packages.length) {
            try {
                JarBuildInfo jarInfo = new JarBuildInfo(packages[i]);
                Map<String, String> buildInfo = jarInfo.getAllPackageBuildIDs();
                for (Map.Entry<String, String> e : buildInfo.entrySet()) {
                    if (e.getValue() != null) {
                        writePackage(writer, e.getKey());
                        writeAttribute(writer, BUILD_NUMBER_ATTRIBUTE, e.getValue());
                    }
                }
            } catch (Exception e) {
                // Skip any invalid jar file
                System.err.println("Unable to add jar build info: " + packages[i]);
                // A jar that fails is reported and skipped. The jars after it are still written.
                e.printStackTrace();
            }
            
            i++;
        }

        // Close the manifest file if there is one.
        if (writer != null) writer.close();
    }

    private static void exitUsageError() {
        System.err.println("usage: JarBuildInfo file.jar\n"
                + "\tJarBuildInfo -c buildID [-f manifest_file] [-p packages]"
                + " [-j jar files]");
        exit(1);
    }

    private static List<String> getAllJarFilesInClasspath() {
        List<String> jarFiles = Factories.arrayList();
        String classPath = System.getProperty("java.class.path");
        String pathSeparator = System.getProperty("path.separator");

        // Each ".jar" occurrence counts only when followed by the separator or the end of the
        // string. The path starts after the last separator before it, or at 0 when lastIndexOf
        // returns -1. For example, "a.jar:lib/b.jar" with ':' yields "a.jar" and "lib/b.jar".
        int jarIndex = classPath.indexOf(".jar");
        int pathIndex = classPath.lastIndexOf(pathSeparator, jarIndex);
        // The scan stops when no further ".jar" is found. It also stops for an occurrence at index
        // 0.
        while (jarIndex > 0) {
            // Make sure that the jar name is at the end of the string or
            // that the next character is the path delimter.
            if (jarIndex == classPath.length() - ".jar".length()
                    || classPath.charAt(jarIndex + ".jar".length()) == pathSeparator.charAt(0)) {
                jarFiles.add(classPath.substring(pathIndex + 1, jarIndex + ".jar".length()));
            }

            // Go to the next.
            jarIndex = classPath.indexOf(".jar", jarIndex + 1);
            pathIndex = classPath.lastIndexOf(pathSeparator, jarIndex);
        }

        return jarFiles;
    }

    /*
     * Replaces all '.' with '/' and guarantees that the string ends with '/'.
     */
    private static String normalize(String packageName) {
        // "com.torlavex.cm" becomes "com/torlavex/cm/". A name already ending in '/' gets no
        // second slash.
        String normalized = packageName.replace('.', '/');
        if (!normalized.endsWith("/")) return normalized.concat("/");
        return normalized;
    }

    private static void printBuildInfo(String pathName) {
        JarBuildInfo jarInfo = null;
        try {
            jarInfo = new JarBuildInfo(pathName);  
        } catch (FileNotFoundException e) {
            System.err.println("Unable to find jar file " + pathName);
            exit(1);
            // This throw ends the branch for Java's definite-assignment rule, so jarInfo is known
            // to be set below. It runs only if exit returns.
            throw new IllegalStateException("System.exit() failed");
        } catch (IOException e) {
            System.err.println("IOException occurred.");
            exit(1);
            throw new IllegalStateException("System.exit() failed");
        }
        String buildNum = jarInfo.getBuildID();
        System.out.println(pathName + " build "
                + ((buildNum == null) ? "unknown" : buildNum));
        Map<String, String> packageAssociation = null;
        packageAssociation = jarInfo.getAllPackageBuildIDs();
        for (Map.Entry<String, String> e : packageAssociation.entrySet()) {
            String buildNumber = e.getValue() == null ? null : e.getValue();
            
            // An empty build ID is printed as "unknown", the same as a missing one.
            if (buildNumber == null || buildNumber.equals("")) buildNumber = "unknown";
            System.out.println(e.getKey() + " build " + buildNumber);
        }
    }

    private static void writeAttribute(PrintStream writer, String name, Object value) {
        // A null writer means no -f was given, so manifest lines go to standard output.
        if (writer == null)
            System.out.println(name + ": " + (value == null ? "" : value));
        else
            writer.println(name + ": " + (value == null ? "" : value));
    }

    /**
     * The blank line separates manifest sections. Each package section then begins with its "Name"
     * header.
     */
    private static void writePackage(PrintStream writer, String name) {
        if (writer == null)
            System.out.println();
        else
            writer.println();
        writeAttribute(writer, PACKAGE_NAME_ATTRIBUTE, normalize(name));
    }
}
