/*
 * Builds a migration import package from a plug-in source repository. run starts the plug-in,
 * reads the top and loose source objects, and hands them to generateImportPackage. That method
 * wraps them as MigrateObjects, applies the rules class and drops ignored and deleted objects. It
 * then copies the remaining objects into a dated staging folder, writes the XML definition and
 * zips the folder to outputPath. When a target project is set, compareSourceAndTargetProject walks
 * the source tree and the project's member tree side by side, marking each object new, existing
 * changed, existing unchanged or deleted before wrapping. Settings come from setters called before
 * run; progress and warning text go to registered listeners, and a stop flag set by stop() is
 * polled in the long loops and raised as MIGRATION_INTERRUPTED.
 */
package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.commons.TreeNodeImpl;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.framework.Migrate;
import com.torlavex.cm.migrate.framework.ObjectHandler;
import com.torlavex.cm.migrate.framework.OptionHandler;
import com.torlavex.cm.migrate.framework.SearchKeyHandler;
import com.torlavex.cm.migrate.internal.MigrateObjectImpl;
import com.torlavex.cm.migrate.internal.MigrateObjectRegistry;
import com.torlavex.cm.migrate.plugin.MigratePlugin;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.migrate.plugin.plain.PlainSourceFile;
import com.torlavex.cm.migrate.xml.MigrateXmlBuilder;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.event.MessageListener;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import de.schlichtherle.io.ArchiveException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Configured through its setters and then driven by run. setSourceURI is always required, setTask
 * and setOutputPath are needed unless preview is on, and setProject switches from a plain import
 * to a comparison against an existing project.
 */
@Version("%full_filespec: MigrateRunner.java,50:java:BJ#1 %")
public class MigrateRunner implements Stoppable {

    /**
     * Passed to the option and search-key handlers in run and used as the fallback URI in
     * getSourceURI; null when the no-argument constructor is used.
     */
    private Migrate migrate;
    private boolean debug;
    /**
     * Required by run, which throws SOURCE_URI_NOT_SPECIFIED when it is null.
     */
    private URI sourceURI;
    /**
     * Null means everything is imported without comparison; otherwise the source is compared
     * against this project's member tree.
     */
    private Project project;
    /**
     * Passed to the plug-in and used to pick the top project that receives the configured version.
     */
    private String projectName;
    /**
     * Supplies the fullname and release stamped on every wrapped object outside preview mode.
     */
    private Task task;
    private String rulesFile;
    private String defaultType;
    private String outputPath;
    /**
     * Preview builds and returns the objects but creates no staging folder, output check, copies,
     * XML or zip.
     */
    private boolean isPreview;
    /**
     * Created once per runner and used by wrapping and by child lookups; nothing clears it between
     * runs.
     */
    private MigrateObjectRegistry migrateObjectRegistry;
    private List<ProgressListener> progressListeners;
    private List<MessageListener> messageListeners;
    /**
     * Given to the top project named projectName, which is also flagged as having an optional
     * version.
     */
    private String version;
    /**
     * Raised by stop(), polled by the long loops and cleared again by reportInterrupt.
     */
    private boolean stop;
    /**
     * Session stored by run for helpers that use it without taking it as a parameter, such as
     * checkMemberStatus, handleFile and getIgnoreMigrateObjects.
     */
    private ClientSessionContext csContext;

    public MigrateRunner() {
        // Leaves migrate null, so getSourceURI needs setSourceURI and run passes null to the
        // option and search-key handlers.
        this(null);
    }

    public MigrateRunner(Migrate migrate) {
        this.migrate = migrate;
        migrateObjectRegistry = new MigrateObjectRegistry();
        progressListeners = new ArrayList<ProgressListener>();
        messageListeners = new ArrayList<MessageListener>();
    }

    /**
     * Returns every MigrateObject that was built, including those later marked ignored or deleted.
     * Throws MigrateException when no source URI was set, the staging folder cannot be made, or
     * stop() was called while the source was being read.
     */
    @SuppressWarnings("null")
    public Set<MigrateObject> run(MigratePlugin plugin, ClientSessionContext csContext) throws CcmException {

        Set<MigrateObject> migrateObjects = null;
        Set<MigrateObject> ignoredMigrateObjects = new HashSet<MigrateObject>();
        String tempOutputDirStr = null;
        File tempOutputDir = null;
        this.csContext = csContext;

        if (sourceURI != null) {
            
            sendProgress(0, "Starting plain source plug-in");
            // The plug-in receives the target project, which may be null, along with the URI and
            // project name.
            MigrateSource source = plugin.startPlugin(sourceURI, projectName, project);
            
            if (!isPreview) {
                // The export root may contain %home and %temp tokens, replaced by the user.home
                // and java.io.tmpdir system properties; the loop repeats until neither token is
                // left in the string.
                tempOutputDirStr = PreferencesManager.getProperty("ccm.migrate.source.export");
                while (tempOutputDirStr.contains("%home") || tempOutputDirStr.contains("%temp")) {
                    tempOutputDirStr = tempOutputDirStr.replace("%home", System.getProperty("user.home")).replace(
                            "%temp", System.getProperty("java.io.tmpdir"));
                }
                // Forward slashes and a trailing slash let getTempOutputDirName simply append the
                // dated folder name.
                tempOutputDirStr = tempOutputDirStr.replace('\\', '/');
                if (!tempOutputDirStr.endsWith("/")) {
                    tempOutputDirStr += "/";

                }
                
                // Gives this run its own folder below the export root, so earlier runs on the same
                // day are not overwritten.
                tempOutputDirStr = getTempOutputDirName(tempOutputDirStr);
                tempOutputDir = new File(tempOutputDirStr);
                // exists() is tested first because mkdirs returns false for a folder that is
                // already there; a false result otherwise means creation failed.
                if (!tempOutputDir.exists() && !tempOutputDir.mkdirs()) {
                    throw new MigrateException(new CcmError(MigrateErrorDef.FILE_CREATION_FAILED, tempOutputDirStr,
                            null, null));
                }
            }
            // Stays an empty raw map unless the source declares search keys; the same map is
            // passed to both migrateTops and looseObjects.
            Map searchParams = new HashMap();
            // OptionHandler is run only for its effect on the source's options; nothing it returns
            // is kept.
            if (!source.getOptions().isEmpty()) {
                new OptionHandler(migrate, source).handle();
            }
            if (!source.searchKeys().isEmpty()) {
                searchParams = new SearchKeyHandler(migrate, source).getKeys();
            }

            sendProgress(1, "Reading source repository objects");
            // *****  Reading source repository *****
            Collection<SourceObject> migrateTopObjects = source.migrateTops(searchParams);
            Collection<SourceObject> looseObjects = source.looseObjects(searchParams);

            // stop() is checked only after both reads have returned, and again after the listeners
            // have handled the 20 percent update.
            if (stop) {
                reportInterrupt();
            }
            sendProgress(20, "Completed Reading source repository objects");
            if (stop) {
                reportInterrupt();
            }

            // ***** Debug Print *****
            if (isDebug()) {
                // Dumps both object forests through ObjectHandler only when setDebug(true) was
                // called.
                ObjectHandler.printForest(migrateTopObjects);
                ObjectHandler.printForest(looseObjects);
            }

            try {
                if (!isPreview) {
                    sendProgress(25, "Constructing the import package");
                }
                // tempOutputDir is null in preview; generateImportPackage uses its folder argument
                // only in branches guarded by !isPreview.
                migrateObjects = generateImportPackage(csContext, tempOutputDir, source, migrateTopObjects,
                        looseObjects, ignoredMigrateObjects);
            } catch (CcmException e) {
                throw e;
            }
            if (!isPreview) {
                sendProgress(100, "Generation of import package is completed");
            } else {
                sendProgress(100, "Generation of migrate preview is completed");
            }
            // ..... Send the ignored Migrateobjects to the message listener..
            for (MigrateObject ignoredMigrateObject : ignoredMigrateObjects) {
                // The warning text is a preference formatted with the object's full name. Only
                // objects dropped by getIgnoreMigrateObjects for restricted characters or name
                // clashes arrive here, not those flagged ignored by the rules.
                sendMessage(PreferencesManager.getProperty("ccm.migrate.ignored.object.warning",
                        ignoredMigrateObject.getFullName()));
            }

            // Removes the staged copies once the zip is written; with a null folder in preview
            // nothing happens, and if generateImportPackage throws this step is not reached.
            cleanUpSource(tempOutputDir);
            Logger.getLogger(MigrateRunner.class.getName()).log(Level.CONFIG,
                    "XML generated, read, and validated successfully!");

        } else {
            Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                    MigrateErrorDef.SOURCE_URI_NOT_SPECIFIED.getSynopsis());
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_URI_NOT_SPECIFIED));
        }
        // Ignored and deleted objects are still part of this result; only the XML and archive
        // leave them out.
        return migrateObjects;
    }

    /**
     * Appends the current date as yyyyMMdd to the base path and, if that folder exists, the first
     * free _N suffix starting at 1. For example, with both the dated folder and its _1 variant
     * present, the result ends in _2.
     */
    private String getTempOutputDirName(String tempOutputDirStr) {
    	final DateFormat df = new SimpleDateFormat("yyyyMMdd");

		tempOutputDirStr += df.format(new Date());
		File f = new File(tempOutputDirStr);
		if (f.exists()) {
			int i = 1;
			String tempDir = tempOutputDirStr + "_";
			while (new File(tempDir + i).exists()) {
				i++;
			}
			tempOutputDirStr = tempDir + i;
		}
		return tempOutputDirStr;
	}

    /**
     * Listeners are called synchronously on the calling thread in registration order, so a slow
     * listener delays the migration.
     */
    private void sendProgress(int progress, String message) {
        ProgressEvent progressEvent = new ProgressEvent(this, progress, message);
        for (ProgressListener progressListener : progressListeners) {
            progressListener.progressUpdate(progressEvent);
        }
    }
    // ..... Send messages to the messagelistener.
    private void sendMessage(String message) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.messageReceived(message);
        }
    }

    /**
     * Fails before any object is wrapped or copied if the name lacks the .zip suffix, the file
     * already exists or it cannot be created. The file is only created as a probe and deleted
     * again, leaving the path free for the archive written at the end.
     */
    private void validateOutputPath() throws MigrateException {
        if (!outputPath.endsWith(".zip")) {
            Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                    MigrateErrorDef.MIGRATE_OUTPUT_FILE_WITHOUT_ZIP_SUFFIX.getSynopsis());
            throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_OUTPUT_FILE_WITHOUT_ZIP_SUFFIX));
        }
        File outputFile = new File(outputPath);

        if (outputFile.exists()) {
            Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                    MigrateErrorDef.MIGRATE_OUTPUT_FILE_ALREADY_EXISTS.getSynopsis());
            throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_OUTPUT_FILE_ALREADY_EXISTS));
        }
        try {
            // A false result means the file appeared between the exists() check and this call; an
            // IOException covers cases such as a missing parent folder or no write access.
            if (!outputFile.createNewFile()) {
                Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                        MigrateErrorDef.MIGRATE_OUTPUT_FILE_NOT_CREATED.getSynopsis());
                throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_OUTPUT_FILE_NOT_CREATED));

            }
        } catch (IOException e) {
            Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                    MigrateErrorDef.MIGRATE_OUTPUT_FILE_NOT_CREATED.getSynopsis());
            throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_OUTPUT_FILE_NOT_CREATED));
        }
        outputFile.delete();
    }

    /**
     * Here source is the staging folder and sourcePlugin the repository; objects copy their files
     * into source, which is zipped to outputPath. Rules run before isIgnore is read and before the
     * default type is filled in, so a type set by the rules is kept.
     */
    private Set<MigrateObject> generateImportPackage(ClientSessionContext csContext, File source, MigrateSource sourcePlugin,
            Collection<SourceObject> migrateTopObjects, Collection<SourceObject> looseObjects,
            Set<MigrateObject> ignoredObjects) throws CcmException {
        
        // getting all the objects recursively from top project and directories
        Set<SourceObject> migrateTopAllObjects = new LinkedHashSet<SourceObject>();
        // The LinkedHashSet keeps reading order and drops objects reached both as a top object and
        // as a member of another; loose objects are flattened the same way.
        addAllObjectsAndMembers(migrateTopObjects, migrateTopAllObjects);
        addAllObjectsAndMembers(looseObjects, migrateTopAllObjects);

        // ****** Create migrate objects *****
        Set<MigrateObject> migrateTopAllMigrateObjects = new LinkedHashSet<MigrateObject>();
        try {
            if (!isPreview) {
                // Preview skips the output-file check because nothing is written.
                validateOutputPath();
            }
            // Only a progress message at 25 percent; the run continues whatever the size.
            if (migrateTopAllObjects.size() > 10000) {
                sendProgress(25,
                        "WARNING: Size of the source repository is more than 10000, split it into multiple subprojects and migrate.");
            }
            sendProgress(26, "Constructing the migrate objects");
            
            // check project is null, then migrate the project as new project and
            // create and add all the migrate objects to migrateTopAllMigrateObjects.
            // else compare the source project and target project configuration to
            // identify the changed, unchanged and new objects.
            if (project == null) {
                // With no target project, every flattened source object is wrapped without any
                // comparison.
                migrateTopAllMigrateObjects.addAll(getMigrateObjects(csContext, migrateTopAllObjects));
            } else {
                sendProgress(28, "Analyzing the source and the target repository");
                // Only the top objects are passed: the first top project is walked through its
                // members, while loose objects and further top objects are not wrapped in this
                // branch.
                migrateTopAllMigrateObjects.addAll(analyzeSourceAndGetMigrateObjects(csContext, migrateTopObjects));
            }

            sendProgress(40, "Loading and evaluating the migrate rules.");
            // ***** Apply rules for all the objects *****
            MigrateUtils.resetActiveTypeDefinitions();
            
            // Apply rules to migrate objects using migrate rules classes
            Class<?> migrateRulesClass = MigrateRulesClassLoaderFactory.getMigrateRulesClassLoader().loadRulesClass(
                    csContext, rulesFile);
            // The rules class is loaded from rulesFile through the shared class loader factory
            // after resetActiveTypeDefinitions runs; the plug-in applies it to every wrapped
            // object and reports to the same progress listeners.
            sourcePlugin.applyRules(migrateTopAllMigrateObjects, migrateRulesClass, progressListeners);

            // Descriptor-to-member map built from the first top object's members only;
            // getIgnoreMigrateObjects uses it to find an object's siblings. An empty
            // migrateTopObjects makes next() throw NoSuchElementException.
            Map<String, Member<SourceObject>> sourceMembers = getDirEntryDesrcriptorToMemberMap(migrateTopObjects
                    .iterator().next().allMembers());
            // Must run before the loop below: it sets IGNORED states and renames NEW objects, and
            // its result tells the loop which members and children to drop.
            Set<MigrateObject> ignoredMigrateObject = getIgnoreMigrateObjects(migrateTopAllMigrateObjects, sourceMembers,
                    ignoredObjects);
            Set<MigrateObject> deletedMigrateObject = getDeletedMigrateObjects(migrateTopAllMigrateObjects);

            // Every wrapped object sends a progress update at the fixed 65 percent mark, naming
            // the object.
            for (MigrateObject migrateObject : migrateTopAllMigrateObjects) {
                sendProgress(65, "Determining the object state for : " + migrateObject.getName());

                // ..... getting all the new objects which are not deleted and not ignored ...
                if (!migrateObject.getObjectState().equals(MigrateObjectState.DELETED) && !migrateObject.isIgnore()) {

                    //  for all the projects, remove the ignore migrate objects and
                    // setting project for all the new migrate objects
                    if (migrateObject.isProject()) {
                        Collection<Member<MigrateObject>> members = migrateObject.getAllMembers();
                        Collection<Member> removeEntries = new HashSet<Member>();
                        // A NEW project gets a project attribute equal to its own name, and NEW
                        // non-project members below it get the same value.
                        if (migrateObject.getObjectState().equals(MigrateObjectState.NEW)) {
                            migrateObject.setAttribute(Attribute.buildAttribute("project", "string",
                                    migrateObject.getName()));
                        }
                        for (Member member : members) {
                            // Ignored members are collected first and removed after the loop, so
                            // the member collection is not changed while it is being iterated.
                            if (ignoredMigrateObject.contains(member.child())) {
                                removeEntries.add(member);
                            } else if (!((MigrateObject) member.child()).isProject()
                                    && ((MigrateObject) member.child()).getObjectState().equals(MigrateObjectState.NEW)) {
                                ((MigrateObject) member.child()).setAttribute(Attribute.buildAttribute(
                                        "project", "string", migrateObject.getName()));
                            }
                        }
                        // The filtered collection is stored back on the project through
                        // setAllMembers.
                        members.removeAll(removeEntries);
                        migrateObject.setAllMembers(members);
                    
                     // for all the directory migrate objects, remove the ignore migrate objects   
                    } else if (migrateObject.isDirectory()) {
                        // Directories drop ignored children and may become EXISTING_UNCHANGED if
                        // their remaining child names match the target directory's names.
                        processMigrateObjectDir(migrateObject, ignoredMigrateObject);
                    }

                    // Set the default object type to the migrate object only
                    // if the migrate rules are not set the object type.
                    if (migrateObject.getType() == null) {

                        // Precedence is a type set by the rules, then setDefaultType, then the
                        // ccm.migrate.default.type preference.
                        if (getDefaultType() != null) {
                            migrateObject.setType(getDefaultType());
                        } else {
                            migrateObject.setType(PreferencesManager.getProperty("ccm.migrate.default.type"));
                        }
                    }
                    // Migrate the object into the temporary output directory.
                    if (!isPreview) {
                        // Copies the object's content into the staging folder; skipped in preview
                        // so that a preview leaves no files behind.
                        migrateObject.migrate(source);
                    }
                }
            }

            // Constructing the xml definition for the import and zip the objects along with the xml file
            if (!isPreview) {
                String exportZipFileName = outputPath;
                sendProgress(72, "Constructing the xml import definition file and the import zip file");
                MigrateXmlBuilder xmlBuilder = new MigrateXmlBuilder(source);
				// The XML is built from a copy of the wrapped objects without ignored and deleted
				// ones; the returned set still holds them.
				Set<MigrateObject> migrateObjects = new LinkedHashSet<MigrateObject>(migrateTopAllMigrateObjects);
                migrateObjects.removeAll(ignoredMigrateObject);
                migrateObjects.removeAll(deletedMigrateObject);
                xmlBuilder.buildMigrateXml(migrateObjects, csContext, progressListeners);

                // The TrueZIP File copies the whole staging folder into the zip at outputPath, and
                // umount commits pending archive writes to disk before the result is checked.
                de.schlichtherle.io.File zipSourceDirectory = new de.schlichtherle.io.File(source.getCanonicalPath());
                de.schlichtherle.io.File zipFile = new de.schlichtherle.io.File(exportZipFileName);
                boolean zipped = zipSourceDirectory.archiveCopyAllTo(zipFile);
                de.schlichtherle.io.File.umount();
                if (!zipped) {
                    Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                            MigrateErrorDef.IMPORT_PACKAGE_FILE_CREATION_FAILED.getSynopsis());
                    throw new MigrateException(new CcmError(MigrateErrorDef.IMPORT_PACKAGE_FILE_CREATION_FAILED));
                }
            }
        } catch (ArchiveException e) {
            Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                    MigrateErrorDef.IMPORT_PACKAGE_FILE_CREATION_FAILED.getSynopsis(), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.IMPORT_PACKAGE_FILE_CREATION_FAILED));

        } catch (IOException e) {
            // Any other I/O failure, such as reading the staging folder's canonical path, is
            // reported as SOURCE_FILE_NOT_FOUND naming outputPath.
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_FILE_NOT_FOUND, outputPath, null, null));
        }
        return migrateTopAllMigrateObjects;
    }

    /**
     * Removes ignored children from the directory's children map, which is keyed by child id. When
     * a target project exists and the directory has a target node, it compares the remaining child
     * names with the target's. Example: children a.c and b.c with b.c ignored leave {a.c}; a
     * target holding only a.c makes the directory EXISTING_UNCHANGED, while a target with a.c and
     * b.c leaves its state as it was.
     */
    private void processMigrateObjectDir(MigrateObject migrateObject, Set<MigrateObject> ignoredMigrateObjects)
            throws MigrateException {
        Map children = migrateObject.getChildren();
        // Child ids are resolved to MigrateObjects through migrateObjectRegistry.
        Collection<MigrateObject> childMigrateObjects = Factory.getMigrateObjects(migrateObject.getChildren().keySet(),
                migrateObjectRegistry);

        Collection<MigrateObject> removeDeletedEntries = new HashSet<MigrateObject>();
        Collection<String> childMigrateObjectNames = null;
        // Names are only tracked when comparing against a target project; otherwise the set stays
        // null and the comparison block is skipped.
        if (project != null) {
            childMigrateObjectNames = new HashSet<String>();
        }
        for (MigrateObject childMigrateObject : childMigrateObjects) {
            if (ignoredMigrateObjects.contains(childMigrateObject)) {
                removeDeletedEntries.add(childMigrateObject);
            }
            if (childMigrateObjectNames != null && migrateObject.getTargetObject() != null) {
                childMigrateObjectNames.add(childMigrateObject.getName());
            }
        }

        // Ignored children leave the map by id and the name set by name.
        for (MigrateObject migrateObject2 : removeDeletedEntries) {
            children.remove(migrateObject2.getId());
            if (childMigrateObjectNames != null) {
                childMigrateObjectNames.remove(migrateObject2.getName());
            }
        }
        migrateObject.setChildren(children);

        if (childMigrateObjectNames != null) {
            Collection<String> childObjectNames = new HashSet<String>();
            if (migrateObject.getTargetObject() != null) {
                // Target names come from each target child's cached name attribute, and stop() is
                // honoured inside this loop.
                for (TreeNode<ProjectAndMember> targetChildObject : migrateObject.getTargetObject().getChildren()) {
                    if (stop) {
                        reportInterrupt();
                    }
                    childObjectNames.add(targetChildObject.getNodeItem().getMember().getCachedAttributes()
                            .get("name").getValue().toString());
                }
                // Equal size plus containsAll means both sets hold the same names; otherwise the
                // state set during comparison is kept.
                if (childMigrateObjectNames.size() == childObjectNames.size()
                        && childMigrateObjectNames.containsAll(childObjectNames)) {
                    migrateObject.setObjectState(MigrateObjectState.EXISTING_UNCHANGED);
                }
            }
        }
    }
    
    // get all the child migrate objects
    private Collection<MigrateObject> getAllChildMigrateObjects(MigrateObject migrateObject) {
		// Collects the direct children from the registry, adds all members of child projects and
		// recurses into child directories. The set therefore holds the whole subtree below
		// migrateObject but not the object itself, and the HashSet drops objects met twice.
		Collection<MigrateObject> childMigrateObjects = new HashSet<MigrateObject>();
		Collection<MigrateObject> childsMigrateObjects = Factory.getMigrateObjects(migrateObject.getChildren().keySet(),
                migrateObjectRegistry);

        for (MigrateObject childMigrateObject : childsMigrateObjects) {
			childMigrateObjects.add(childMigrateObject);
			if (childMigrateObject.isProject()) {
				for (Member member : childMigrateObject.getAllMembers()) {
					childMigrateObjects.add((MigrateObject) member.child());
				}
			} else if (childMigrateObject.isDirectory()) {
				childMigrateObjects.addAll(getAllChildMigrateObjects(childMigrateObject));
			}
		}
		return childMigrateObjects;
	}

    /**
     * Adds the given objects, then the child of each of their members; allMembers is used as it
     * is, with no further recursion here.
     */
    private void addAllObjectsAndMembers(Collection<SourceObject> migrateTopObjects, Set<SourceObject> allObjects) {
        allObjects.addAll(migrateTopObjects);
        for (SourceObject sourceObject : migrateTopObjects) {
            for (Member<SourceObject> member : sourceObject.allMembers()) {
                allObjects.add(member.child());
            }
        }
    }

    // collect the ignored migrate objects (with their members and children) and replace restricted
    // characters in the names of the new migrate objects.
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Set<MigrateObject> getIgnoreMigrateObjects(Collection<MigrateObject> migrateObjects,
            Map<String, Member<SourceObject>> sourceMembers, Set<MigrateObject> ignoredObjects) throws CcmException {
        // Does two jobs in one pass. Objects flagged isIgnore and not DELETED become IGNORED with
        // their project members or directory subtree. For NEW objects, restricted characters in
        // the name are either replaced or cause the object to be IGNORED. The returned set holds
        // every invalidated object, while ignoredObjects receives only those dropped for their
        // name.
        Set<MigrateObject> invalidObjects = new HashSet<MigrateObject>();

        for (MigrateObject migrateObject : migrateObjects) {

            if (!migrateObject.getObjectState().equals(MigrateObjectState.DELETED) && migrateObject.isIgnore()) {

                // An object already reached as a member or child of an earlier ignored object is
                // skipped, so its subtree is not walked again.
                if (!invalidObjects.contains(migrateObject)) {
                    invalidObjects.add(migrateObject);
                    migrateObject.setObjectState(MigrateObjectState.IGNORED);
                    if (migrateObject.isProject()) {
                        for (Member member : migrateObject.getAllMembers()) {
                            ((MigrateObject) member.child()).setObjectState(MigrateObjectState.IGNORED);
                            invalidObjects.add((MigrateObject) member.child());
                        }
                    } else if (migrateObject.isDirectory()) {
                        Collection<MigrateObject> childMigrateObjects = getAllChildMigrateObjects(migrateObject);
                        for (MigrateObject childMigrateObject : childMigrateObjects) {
                            childMigrateObject.setObjectState(MigrateObjectState.IGNORED);
                        }
                        invalidObjects.addAll(childMigrateObjects);
                    }
                }
            } else {
                // The restricted character list and the replacement preference are read again for
                // every object not flagged ignored.
                String restrictedCharactersList = MigrateUtils.getCmRoot().databaseUtils()
                        .getRestrictedCharacters(csContext);
                String restrictedCharactersRegex = getRestrictedCharRegex(restrictedCharactersList);
                String replaceCharacter = PreferencesManager.getOptionalProperty("ccm.migrate.replacement.character");
                boolean ignore = true;
                // A replacement is usable only if it is exactly one character that is not itself
                // restricted; otherwise ignore stays true and offending NEW objects are dropped
                // instead of renamed.
                if (replaceCharacter != null && replaceCharacter.length() == 1) {
                    ignore = Pattern.matches(restrictedCharactersRegex, replaceCharacter);
                }
                if (migrateObject.getObjectState().equals(MigrateObjectState.NEW)) {
                    String objectName = migrateObject.getName();
                    String objectVersion = migrateObject.version();
                    // Walks the restricted list by code point, so a surrogate pair counts as one
                    // character; i advances by charCount to stay on code-point boundaries.
                    for (int i = 0; i < restrictedCharactersList.length();) {

                        int cp = restrictedCharactersList.codePointAt(i);
                        if (objectName.contains(String.valueOf(Character.toChars(cp)))) {
                            // Without a usable replacement, the first restricted character found
                            // marks the object IGNORED and ends the scan; otherwise every
                            // occurrence is replaced and the scan moves on to the next restricted
                            // character.
                            if (ignore) {
                                migrateObject.setObjectState(MigrateObjectState.IGNORED);
                                break;
                            } else {
                                objectName = objectName.replace(String.valueOf(Character.toChars(cp)), replaceCharacter);
                            }
                        }

                        if (!ignore && objectVersion.contains(String.valueOf(Character.toChars(cp)))) {
                            objectVersion = objectVersion.replace(String.valueOf(Character.toChars(cp)),
                                    replaceCharacter);
                        }
                        i += Character.charCount(cp);
                    }
                    // A renamed object may clash with a sibling. For example, if ':' were
                    // restricted and '_' the replacement, a:b becomes a_b and is IGNORED when its
                    // parent already holds an entry named a_b.
                    if (migrateObject.getObjectState() != MigrateObjectState.IGNORED
                            && !objectName.equals(migrateObject.getName())) {

                        // The object's id and every sibling id must be keys of sourceMembers,
                        // since a null lookup here throws NullPointerException.
                        Map<String, DirectoryEntry> children = sourceMembers.get(migrateObject.getId()).parent()
                                .children();
                        Set<String> childSourceFullNames = new HashSet<String>();
                        for (String childId : children.keySet()) {
                            childSourceFullNames.add(sourceMembers.get(childId).child().getName());
                        }

                        if (childSourceFullNames.contains(objectName)) {
                            migrateObject.setObjectState(MigrateObjectState.IGNORED);
                        }
                    }
                    // IGNORED here cascades to members or the subtree just as for rule-ignored
                    // objects, and the object is also added to ignoredObjects for reporting.
                    if (migrateObject.getObjectState() == MigrateObjectState.IGNORED) {
                        invalidObjects.add(migrateObject);
                        ignoredObjects.add(migrateObject);
                        if (migrateObject.isProject()) {
                            for (Member member : migrateObject.getAllMembers()) {
                                ((MigrateObject) member.child()).setObjectState(MigrateObjectState.IGNORED);
                                invalidObjects.add((MigrateObject) member.child());
                            }
                        } else if (migrateObject.isDirectory()) {
                            Collection<MigrateObject> childMigrateObjects = getAllChildMigrateObjects(migrateObject);
                            for (MigrateObject childMigrateObject : childMigrateObjects) {
                                childMigrateObject.setObjectState(MigrateObjectState.IGNORED);
                            }
                            invalidObjects.addAll(childMigrateObjects);
                        }
                    } else {
                        // Only an object that survives receives the cleaned name.
                        migrateObject.setName(objectName);
                    }
                }
            }
        }
        return invalidObjects;
    }

    /**
     * Builds an alternation that matches exactly one restricted char, each quoted so regex
     * metacharacters stay literal. For a list holding * and ? the result is \Q*\E|\Q?\E, and
     * Pattern.matches then tests whether the whole replacement is one of them.
     */
    private String getRestrictedCharRegex(String restrictedCharactersList) {
        String regex = "";
        for (char c : restrictedCharactersList.toCharArray()) {
            regex += Pattern.quote(c + "") + "|";
        }
        // Drops the final '|'; for an empty list substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return regex.substring(0, regex.length() - 1);
    }

    /**
     * Picks out the objects the comparison marked DELETED, so that the XML and archive leave them
     * out.
     */
    private Set<MigrateObject> getDeletedMigrateObjects(Collection<MigrateObject> migrateObjects) {

        Set<MigrateObject> deletedObject = new HashSet<MigrateObject>();
        for (MigrateObject migrateObject : migrateObjects) {

            if (migrateObject.getObjectState().equals(MigrateObjectState.DELETED)) {
                deletedObject.add(migrateObject);
            }
        }
        return deletedObject;
    }

    /**
     * Wraps each source object through the migrate factory with the shared registry. Outside
     * preview every object carries the task's fullname and release, so setTask is required then;
     * in preview both stay null.
     */
    private Set<MigrateObject> getMigrateObjects(ClientSessionContext csContext, Collection<SourceObject> sourceObjects)
            throws CcmException {
        Set<MigrateObject> migrateObjects = new LinkedHashSet<MigrateObject>();
        MigrateObject migrateObject;
        String taskSpec = null;
        String taskRelease = null;
        if (!isPreview) {
            taskSpec = task.getAttributeAsString(csContext, "fullname");
            taskRelease = task.getAttributeAsString(csContext, "release");
        }

        for (SourceObject sourceObject : sourceObjects) {
            // stop() is polled before each object is wrapped.
            if (stop) {
                reportInterrupt();
            }
            migrateObject = Factory.getMigrateFactory().wrapObject(sourceObject, migrateObjectRegistry, null,
                    csContext);
            assert migrateObject != null;
            migrateObject.setTaskSpec(taskSpec);
            migrateObject.setTaskRelease(taskRelease);
            // Only the project whose name equals projectName gets the configured version.
            if (migrateObject.isProject() && migrateObject.getName().equals(projectName)) {
                migrateObject.setOptionalVersion(true);
                migrateObject.setVersion(version);

            }
            migrateObjects.add(migrateObject);
        }

        return migrateObjects;
    }

    /**
     * Works only from the first project among the top objects. With none, an empty set is returned
     * and generateImportPackage goes on with no objects to migrate.
     */
    private Set<MigrateObject> analyzeSourceAndGetMigrateObjects(ClientSessionContext csContext,
            Collection<SourceObject> migrateTopObjects) throws CcmException {
        SourceObject migrateTopObject = null;
        for (SourceObject sourceObject : migrateTopObjects) {
            if (sourceObject.isProject()) {
                migrateTopObject = sourceObject;
                break;
            }
        }

        if (migrateTopObject == null) {
            return Collections.emptySet();
        }

        // Produces one pair per compared object in comparison order, covering the project, its
        // folders, its files and target-only entries.
        Collection<SourceAndTargetObject> sourceAndTargetObjects = compareSourceAndTargetProject(csContext,
                migrateTopObject);

        // For each source member, a matching EXISTING_UNCHANGED pair stores the target's identity
        // on the member's directory entry. The nested loop runs members times pairs, so its cost
        // grows quadratically with project size.
        Map<DirectoryEntry, Member<SourceObject>> sourceMembers = getDirEntryToMemberMap(migrateTopObject.allMembers());
        for (Map.Entry<DirectoryEntry, Member<SourceObject>> sourceMember : sourceMembers.entrySet()) {

            if (stop) {
                reportInterrupt();
            }
            DirectoryEntry sourceDirEntry = sourceMember.getKey();
            SourceObject sourceObject = sourceMember.getValue().child();

            for (SourceAndTargetObject sourceAndTargetObject : sourceAndTargetObjects) {

                if (stop) {
                    reportInterrupt();
                }
                if (sourceAndTargetObject.getSourceObject() != null
                        && sourceAndTargetObject.getSourceObject().equals(sourceObject)
                        && sourceAndTargetObject.getMigrateObjectState() == MigrateObjectState.EXISTING_UNCHANGED) {
                    String[] sourceDescription = sourceAndTargetObject.getProjectAndMember().getNodeItem().getMember()
                            .getAttributeAsString(csContext, "fullname").split("/");

                    // Keeps the first three '/'-separated parts of the target's fullname, so
                    // a/b/c/d gives a/b/c; a fullname with fewer than three parts makes the array
                    // access throw.
                    sourceDirEntry.setExistingDescriptor(sourceDescription[0] + "/" + sourceDescription[1] + "/"
                            + sourceDescription[2]);
                }
            }
        }
        // The keySet of a LinkedHashMap is returned, so the wrapped objects keep the order in
        // which the comparison produced them.
        Map<MigrateObject, SourceAndTargetObject> sourceAndTargetObjectsMap = getMigrateObjectToSourceAndTargetObjectsMap(
                csContext, sourceAndTargetObjects);

        return sourceAndTargetObjectsMap.keySet();
    }

    /**
     * Turns each comparison pair into a MigrateObject carrying the pair's state, target tree node
     * and relative target path.
     */
    private Map<MigrateObject, SourceAndTargetObject> getMigrateObjectToSourceAndTargetObjectsMap(
            ClientSessionContext csContext, Collection<SourceAndTargetObject> sourceAndTargetObjects)
            throws CcmException {
        Map<MigrateObject, SourceAndTargetObject> sourceAndTargetObjectsMap = new LinkedHashMap<MigrateObject, SourceAndTargetObject>();
        MigrateObject migrateObject;

        for (SourceAndTargetObject sourceAndTargetObject : sourceAndTargetObjects) {

            if (stop) {
                reportInterrupt();
            }

            // Source-backed pairs are wrapped through getMigrateObjects, so they also get task
            // data and, for the top project, the version.
            if (sourceAndTargetObject.getSourceObject() != null) {
                migrateObject = getMigrateObjects(csContext,
                        Collections.<SourceObject> singletonList(sourceAndTargetObject.getSourceObject())).iterator()
                        .next();
                migrateObject.setObjectState(sourceAndTargetObject.getMigrateObjectState());
                setTargetObjectRelativePath(migrateObject, sourceAndTargetObject);
                migrateObject.setTargetObject(sourceAndTargetObject.getProjectAndMember());
                sourceAndTargetObjectsMap.put(migrateObject, sourceAndTargetObject);
            } else {
                // Target-only pairs have no source object, so a MigrateObjectImpl is created
                // directly around a new PlainSourceFile, bypassing the factory and registry, and
                // keeps the level recorded by addTargetFiles.
                PlainSourceFile file = new PlainSourceFile(new File(""), 0);
                migrateObject = new MigrateObjectImpl(file, null, null, csContext);

                migrateObject.setTargetObject(sourceAndTargetObject.getProjectAndMember());

                migrateObject.setObjectState(sourceAndTargetObject.getMigrateObjectState());
                migrateObject.setObjectLevel(sourceAndTargetObject.getObjectLevel());
                setTargetObjectRelativePath(migrateObject, sourceAndTargetObject);
                sourceAndTargetObjectsMap.put(migrateObject, sourceAndTargetObject);
            }
        }

        return sourceAndTargetObjectsMap;
    }

    /**
     * Projects get an empty string as their path. Otherwise the segment up to the first '/' is
     * dropped when at least two characters follow it: p/p/src gives p/src and p/ab gives ab, while
     * p/a is kept whole. A null path leaves the object unchanged; NEW pairs from addSourceFiles
     * carry null.
     */
    private void setTargetObjectRelativePath(MigrateObject migrateObject, SourceAndTargetObject sourceAndTargetObject) {
    	if(migrateObject.isProject()){
    		migrateObject.setTargetPathRelativeToTopProject("");
    	}else if(sourceAndTargetObject.getTargetPathRelativeToTopProject() != null){
    		if(sourceAndTargetObject.getTargetPathRelativeToTopProject().contains("/") &&
    				sourceAndTargetObject.getTargetPathRelativeToTopProject().length() >
    				(sourceAndTargetObject.getTargetPathRelativeToTopProject().indexOf("/")+2)){
    			
    			migrateObject.setTargetPathRelativeToTopProject(sourceAndTargetObject.getTargetPathRelativeToTopProject().substring(
    					sourceAndTargetObject.getTargetPathRelativeToTopProject().indexOf("/")+1));
    		}else {
    			migrateObject.setTargetPathRelativeToTopProject(sourceAndTargetObject.getTargetPathRelativeToTopProject());
    		}
    	}    	
    }
    
    /**
     * Compares the first source project with the target project's member tree. The project is
     * recorded as EXISTING_UNCHANGED, and the top source folder is matched to the tree's root node
     * and judged by its child names alone. Everything below goes to compareFromRootDirectories,
     * starting at path projectName/projectName and level 3; this projectName is the target's name
     * attribute and shadows the field.
     */
    private Collection<SourceAndTargetObject> compareSourceAndTargetProject(ClientSessionContext csContext,
            SourceObject sourceProjectObject) throws CcmException {

        // Fetches the whole target tree once, caching only the status, name, fullname and cvtype
        // attributes that the later name and status checks read.
        TreeNode<ProjectAndMember> targetProjectAndMember = getProjectAndMember(csContext);

        Map<DirectoryEntry, Member<SourceObject>> projectMembers = getDirEntryToMemberMap(sourceProjectObject
                .allMembers());

        // The source project's first child entry is taken as its top folder; the HashSet order
        // decides which one when there are several.
        SourceObject sourceTopFolder = getChildrenFromMembers(projectMembers,
                sourceProjectObject.children().values()).iterator().next();

        Collection<SourceObject> sourceChildFolders = getChildrenFromMembers(projectMembers,
                sourceTopFolder.children().values());
        Set<TreeNode<ProjectAndMember>> targetChildrens = new HashSet<TreeNode<ProjectAndMember>>(
                targetProjectAndMember.getChildren());
        Set<SourceAndTargetObject> sourceAndTargetObjects = new LinkedHashSet<SourceAndTargetObject>();

        Collection<String> sourceChildFolderStrings;
        Collection<String> targetChildrensStrings;
        String projectName = project.getAttributes(csContext, new ArrayList<String>(Arrays.asList(
                "name", "fullname", "wa_path"))).get("name").getValue().toString();
        TreeNode<ProjectAndMember> proMem = new TreeNodeImpl<ProjectAndMember>();
        proMem.setNodeItem(new ProjectAndMember(null, project));
        // proMem wraps the project itself with no owning project, so the project gets a pair of
        // its own ahead of its contents.
        sourceAndTargetObjects.add(new SourceAndTargetObject(sourceProjectObject, proMem, projectName,
                MigrateObjectState.EXISTING_UNCHANGED, null));

        // ..... make sure the target project member is not in a non-static status ...
        List<String> statusList = Arrays.asList(PreferencesManager.getProperty(
                "ccm.migrate.nonstatic.status.list").split("\\|"));
        // Fails the run if the target's root member is not a project and its status is one of the
        // entries in ccm.migrate.nonstatic.status.list, which are separated by '|'.
        checkMemberStatus(statusList, targetProjectAndMember.getNodeItem().getMember());

        // .... check the sub project exists and has same members in source and destination
        // projects and mark it as existing unchanged if needed. by comparing the source and
        // destination project members ...
        if (sourceChildFolders.size() == targetChildrens.size()) {
            sourceChildFolderStrings = new HashSet<String>();
            targetChildrensStrings = new HashSet<String>();

            for (SourceObject s : sourceChildFolders) {
                if (stop) {
                    reportInterrupt();
                }
                sourceChildFolderStrings.add(s.getName());
            }
            for (TreeNode<ProjectAndMember> t : targetChildrens) {
                if (stop) {
                    reportInterrupt();
                }
                targetChildrensStrings.add(t.getNodeItem().getMember().getCachedAttributes().get("name")
                        .getValue().toString());
            }
            // Same size plus containsAll means identical name sets; only names are compared at
            // this level, not contents.
            if (sourceChildFolderStrings.containsAll(targetChildrensStrings)) {
                sourceAndTargetObjects.add(new SourceAndTargetObject(sourceTopFolder, targetProjectAndMember,
                        projectName + "/" + projectName, MigrateObjectState.EXISTING_UNCHANGED, null));
            } else {
                sourceAndTargetObjects.add(new SourceAndTargetObject(sourceTopFolder, targetProjectAndMember,
                        projectName + "/" + projectName, MigrateObjectState.EXISTING_CHANGED, null));
            }
        } else {
            sourceAndTargetObjects.add(new SourceAndTargetObject(sourceTopFolder, targetProjectAndMember,
                    projectName + "/" + projectName, MigrateObjectState.EXISTING_CHANGED, null));
        }

        Map<String, String> subProjects = new HashMap<String, String>();
        // Seeds the path map that handleFile uses: the target project's name maps to its work area
        // path plus the root member's name, where files of the top folder lie on disk.
        subProjects.put(
                projectName,
                project.getWorkAreaPath(csContext)
                        + "/"
                        + targetProjectAndMember.getNodeItem().getMember().getCachedAttributes()
                                .get("name").getValue().toString());

        // The recursion starts at the top folder paired with the tree root, with the project name
        // repeated as the path prefix and level 3 for target-only entries found directly under it.
        compareFromRootDirectories(sourceAndTargetObjects, projectMembers, new SourceAndTargetDirectory(
                sourceTopFolder, targetProjectAndMember), subProjects, projectName + "/" + projectName, 3);

        return sourceAndTargetObjects;
    }

    /**
     * Projects pass whatever their status; any other member whose cached status is listed as
     * non-static stops the run with an error naming its objectname.
     */
    private void checkMemberStatus(List<String> statusList, VersionedObject member) throws CcmException {
        if (!(member instanceof Project)
                && statusList.contains(member.getCachedAttributes().get("status").getValue().toString())) {
            Logger.getLogger(MigrateRunner.class.getName()).log(
                    Level.INFO,
                    MessageFormat.format(MigrateErrorDef.NON_STATIC_MEMBER_OTHER_THAN_SUBPROJECT.getSynopsis(),
                            member.getAttributeAsString(csContext, "objectname")));

            throw new MigrateException(new CcmError(MigrateErrorDef.NON_STATIC_MEMBER_OTHER_THAN_SUBPROJECT,
                    member.getAttributeAsString(csContext, "objectname"), null, null));
        }
    }

    /**
     * Indexes members by directory entry; a repeated entry keeps the last member.
     */
    private Map<DirectoryEntry, Member<SourceObject>> getDirEntryToMemberMap(Collection<Member<SourceObject>> members)
            throws MigrateException {

        Map<DirectoryEntry, Member<SourceObject>> map = new HashMap<DirectoryEntry, Member<SourceObject>>();
        for (Member<SourceObject> member : members) {
            if (stop) {
                reportInterrupt();
            }
            map.put(member.directoryEntry(), member);
        }
        return map;
    }

    /**
     * Same indexing, but keyed by the entry's descriptor string, which is the key that object ids
     * and children maps are looked up with.
     */
    private Map<String, Member<SourceObject>> getDirEntryDesrcriptorToMemberMap(Collection<Member<SourceObject>> members)
            throws MigrateException {

        Map<String, Member<SourceObject>> map = new HashMap<String, Member<SourceObject>>();
        for (Member<SourceObject> member : members) {
            if (stop) {
                reportInterrupt();
            }
            map.put(member.directoryEntry().descriptor(), member);
        }
        return map;
    }

    /**
     * Resolves directory entries to their child source objects. Every key must be in the map,
     * because a missing one makes map.get return null and .child() throw NullPointerException; the
     * HashSet result loses the entry order.
     */
    private Set<SourceObject> getChildrenFromMembers(Map<DirectoryEntry, Member<SourceObject>> map,
            Collection<DirectoryEntry> keys) throws MigrateException {
        Set<SourceObject> objects = new HashSet<SourceObject>();
        for (DirectoryEntry key : keys) {
            if (stop) {
                reportInterrupt();
            }
            objects.add(map.get(key).child());
        }
        return objects;
    }

    // return the target project and its recursive members as a ProjectAndMember tree.
    private TreeNode<ProjectAndMember> getProjectAndMember(ClientSessionContext csContext) throws CcmException {

        return project.getRecursiveMembersAsTree(csContext, null,
                Arrays.asList(new String[] { "status", "name", "fullname", "cvtype" }));
    }

    // starting from source and target project sub directories, compare the source project entries in all sub
    // directories with the destination entries and mark them as existing changed, unchanged, new or deleted
    // objects.
    private void compareFromRootDirectories(Set<SourceAndTargetObject> sourceAndTargetObjects,
            Map<DirectoryEntry, Member<SourceObject>> sourceProjects, SourceAndTargetDirectory sourceAndTargetObjects2,
            Map<String, String> subProjects, String parentDir, int objectLevel) throws CcmException {

    	// Each level matches source children to target children by name only. A name present on
    	// both sides is checked recursively for directories or by content for files, a source-only
    	// name becomes a NEW subtree, and a target name no source entry visited becomes a DELETED
    	// subtree at this objectLevel.
    	SourceObject sourceObject = sourceAndTargetObjects2.getRootDirectory();
        TreeNode<ProjectAndMember> targetTreeNode = sourceAndTargetObjects2.getRootTreeNode();

        // Names are the keys, so two children with the same name on one side collapse into one
        // entry.
        Map<String, SourceObject> sourceNameToMap = getSourceNameToSourceObjectMap(getChildrenFromMembers(
                sourceProjects, sourceObject.children().values()));
        Map<String, TreeNode<ProjectAndMember>> targetNameToMap = getTargetNameToTreeNodeMap(targetTreeNode
                .getChildren());
        Map<String, String> currentSubProjects = new HashMap<String, String>();
        Set<String> visitedTargetObjectKeys = new HashSet<String>();
        List<String> statusList = Arrays.asList(PreferencesManager.getProperty(
                "ccm.migrate.nonstatic.status.list").split("\\|"));

        // Progress stays at 35 percent for the whole comparison; only the message changes per
        // object.
        for (Map.Entry<String, SourceObject> source : sourceNameToMap.entrySet()) {
            sendProgress(35, "Comparing the object: " + source.getValue().getFullName());
            if (stop) {
                reportInterrupt();
            }

            // make sure the matching target member is not in a non-static status.
            if (targetNameToMap.containsKey(source.getKey())) {

                // A matched target in a non-static status aborts the run before any state is
                // recorded for it.
                checkMemberStatus(statusList, targetNameToMap.get(source.getKey()).getNodeItem().getMember());
                String parentPath = parentDir
                        + "/"
                        + targetNameToMap.get(source.getKey()).getNodeItem().getMember()
                                .getCachedAttributes().get("name").getValue().toString();
                currentSubProjects.put(source.getKey(), parentPath);

                if (source.getValue().isDirectory()) {

                    // A source directory recurses only when the same-named target is a Directory;
                    // otherwise the source side is added as NEW, and the target, not marked
                    // visited, is later added as DELETED.
                    if (targetNameToMap.get(source.getKey()).getNodeItem().getMember() instanceof Directory) {
                        visitedTargetObjectKeys.add(source.getKey());
                        Collection<SourceObject> sourceChildren = getChildrenFromMembers(sourceProjects, source
                                .getValue().children().values());
                        Collection<TreeNode<ProjectAndMember>> destChildrens = targetNameToMap.get(source.getKey())
                                .getChildren();

                        // The directory's own state follows the same name-set rule as the top
                        // folder; its contents are judged in the recursive call.
                        if (sourceChildren.size() == destChildrens.size()) {
                            Collection<String> sourceChildrenStrings = new HashSet<String>();
                            Collection<String> destChildrensStrings = new HashSet<String>();

                            for (SourceObject s : sourceChildren) {
                                if (stop) {
                                    reportInterrupt();
                                }
                                sourceChildrenStrings.add(s.getName());
                            }

                            for (TreeNode<ProjectAndMember> t : destChildrens) {
                                if (stop) {
                                    reportInterrupt();
                                }
                                destChildrensStrings.add(t.getNodeItem().getMember().getCachedAttributes()
                                        .get("name").getValue().toString());
                            }

                            if (sourceChildrenStrings.containsAll(destChildrensStrings)) {
                                sourceAndTargetObjects.add(new SourceAndTargetObject(source.getValue(), targetNameToMap
                                        .get(source.getKey()), parentPath, MigrateObjectState.EXISTING_UNCHANGED, null));
                            } else {
                                sourceAndTargetObjects.add(new SourceAndTargetObject(source.getValue(), targetNameToMap
                                        .get(source.getKey()), parentPath, MigrateObjectState.EXISTING_CHANGED, null));
                            }
                        } else {
                            sourceAndTargetObjects.add(new SourceAndTargetObject(source.getValue(), targetNameToMap
                                    .get(source.getKey()), parentPath, MigrateObjectState.EXISTING_CHANGED, null));
                        }

                        // subProjects maps a project name to the folder on disk holding the
                        // current directory of that project. A matched directory extends the
                        // owning project's entry by its name, for example W/root to W/root/src, in
                        // a copy passed to the recursion, so sibling directories keep the shorter
                        // path. When the owning project has no entry, the member's name and
                        // wa_path attribute are added to the shared map instead.
                        String parentDependencies = subProjects.get(targetNameToMap.get(source.getKey()).getNodeItem()
                                .getProject().getName(csContext));
                        if (parentDependencies == null) {
                            subProjects.put(
                                    targetNameToMap.get(source.getKey()).getNodeItem().getMember()
                                            .getCachedAttributes().get("name").getValue().toString(),
                                    targetNameToMap.get(source.getKey()).getNodeItem().getMember()
                                            .getCachedAttributes().get("wa_path").getValue().toString());
                        } else {
                            parentDependencies += "/"
                                    + targetNameToMap.get(source.getKey()).getNodeItem().getMember()
                                            .getCachedAttributes().get("name").getValue().toString();
                        }
                        Map<String, String> subProjectsClone = new HashMap<String, String>(subProjects);
                        subProjectsClone.put(targetNameToMap.get(source.getKey()).getNodeItem().getProject()
                                .getName(csContext), parentDependencies);
                        compareFromRootDirectories(sourceAndTargetObjects, sourceProjects,
                                new SourceAndTargetDirectory(source.getValue(), targetNameToMap.get(source.getKey())),
                                subProjectsClone, parentPath, objectLevel + 1);
                    } else {
                        addSourceFiles(sourceProjects, sourceAndTargetObjects, source.getValue(), MigrateObjectState.NEW);
                    }
                } else {
                    // Files with a same-named target are compared on disk by handleFile.
                    handleFile(visitedTargetObjectKeys, source, subProjects, targetNameToMap, sourceAndTargetObjects,
                            parentPath);
                }

            } else {
                // Unmatched source entries, files or directories, go in as NEW together with their
                // whole subtree.
                addSourceFiles(sourceProjects, sourceAndTargetObjects, source.getValue(), MigrateObjectState.NEW);
            }
        }

        // A target child counts as unvisited if no source has its name, or if a source directory
        // matched it while it is not itself a Directory; such a child is recorded as DELETED with
        // its subtree.
        for (Map.Entry<String, TreeNode<ProjectAndMember>> target : targetNameToMap.entrySet()) {
            if (stop) {
                reportInterrupt();
            }
            if (!visitedTargetObjectKeys.contains(target.getKey())) {
                addTargetFiles(sourceAndTargetObjects, targetNameToMap.get(target.getKey()), parentDir + "/"
                        + target.getKey(), MigrateObjectState.DELETED, objectLevel);

            }
        }
    }

    /**
     * Marks the target name visited and classifies the file pair. The target's disk path is the
     * owning project's folder from subProjects plus the member name, and the source path is the
     * source object's full name. Example: a 100-byte source against a 103-byte target is
     * EXISTING_CHANGED without reading; a 102-byte or shorter target goes to compareContent.
     */
    private void handleFile(Set<String> visitedTargetObjectKeys, Map.Entry<String, SourceObject> source,
            Map<String, String> subProjects, Map<String, TreeNode<ProjectAndMember>> targetNameToMap,
            Set<SourceAndTargetObject> sourceAndTargetObjects, String parentPath) throws CcmException {

        visitedTargetObjectKeys.add(source.getKey());
        File tagetFilePath = new File(
        		subProjects.get(targetNameToMap.get(source.getKey()).getNodeItem().getProject().getName(csContext))
                        + "/"
                        + targetNameToMap.get(source.getKey()).getNodeItem().getMember()
                                .getCachedAttributes().get("name").getValue().toString());

        // File.length returns 0 for a path that does not exist, so a missing target does not count
        // as longer and reaches compareContent, where opening it fails.
        File sourceFilePath = new File(source.getValue().getFullName());
        
        // if the target file is more than 2 bytes longer than the source file, mark it as changed.
        if (tagetFilePath.length() != sourceFilePath.length() && tagetFilePath.length() > sourceFilePath.length()
                && ((tagetFilePath.length() - sourceFilePath.length()) > 2)) {

            sourceAndTargetObjects.add(new SourceAndTargetObject(source.getValue(), targetNameToMap.get(source
                    .getKey()), parentPath, MigrateObjectState.EXISTING_CHANGED, null));
            
        // otherwise compare the file contents.
        } else if (compareContent(sourceFilePath, tagetFilePath)) {
        	
            sourceAndTargetObjects.add(new SourceAndTargetObject(source.getValue(), targetNameToMap.get(source
                    .getKey()), parentPath, MigrateObjectState.EXISTING_UNCHANGED, null));
            
        // if objects contents are changed mark the file as changed.
        } else {
            sourceAndTargetObjects.add(new SourceAndTargetObject(source.getValue(), targetNameToMap.get(source
                    .getKey()), parentPath, MigrateObjectState.EXISTING_CHANGED, null));
        }

    }

    /**
     * Returns true when the files are byte-identical or when the target only adds one trailing \n,
     * \r or \r\n after the source's last byte. Example: source ab matches a target of ab\r\n, but
     * not ab\n\n or ab\rx. Any read failure, including a missing file, becomes
     * SOURCE_FILE_READ_FAILED naming the source path.
     */
    private boolean compareContent(File fSource, File fTarget) throws MigrateException {
        boolean isUnchange = false;
        BufferedInputStream bisSource = null;
        BufferedInputStream bisTarget = null;
        try {

            FileInputStream fisSource = new FileInputStream(fSource);
            FileInputStream fisTarget = new FileInputStream(fTarget);
            // 64 KiB buffers keep the one-byte-at-a-time reads cheap.
            bisSource = new BufferedInputStream(fisSource, 64 * 1024);
            bisTarget = new BufferedInputStream(fisTarget, 64 * 1024);
            if (stop) {
                reportInterrupt();
            }

            // Reads one byte from each side per step; read returns -1 at end of stream, so both
            // sides ending together with no earlier difference means unchanged.
            for (int i, j;;) {

                i = bisSource.read();
                j = bisTarget.read();

                if (i != j) {
                    // the target may only differ by a trailing line terminator
                    if (i < 0 && j > 0) {
                        char[] cp = Character.toChars(j);
                        if (cp.length == 1) {
                            if (cp[0] == '\r') {
                                // After \r the target may end, or go on with \n and then end; any
                                // other byte, or more bytes after \r\n, leaves the result false.
                                int nCP = bisTarget.read();
                                if (nCP < 0) {
                                    isUnchange = true;

                                } else {
                                    cp = Character.toChars(nCP);
                                    if (cp[0] == '\n') {
                                        int n = bisTarget.read();
                                        if (n < 0) {
                                            isUnchange = true;
                                        }
                                    }
                                }
                            } else if (cp[0] == '\n') {
                                int n = bisTarget.read();
                                if (n < 0) {
                                    isUnchange = true;
                                }
                            }

                        }
                    }

                    // Any difference ends the scan, with isUnchange set only by the trailing
                    // line-terminator cases above.
                    break;
                }
                if (i < 0 && j < 0) {
                    isUnchange = true;
                    break;
                }
            }

        } catch (IOException e) {
            Logger migrateFileLogger = Logger.getLogger(MigrateRunner.class.getName());
            migrateFileLogger.log(Level.INFO, e.getMessage(), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_FILE_READ_FAILED, fSource.getPath(), null,
                    null));
        } finally {
            // The nested finally closes the target stream even if closing the source throws an
            // unchecked exception; close failures themselves are ignored.
            try {
                if (bisSource != null) {
                    try {
                        bisSource.close();
                    } catch (IOException e) {
                        // Ignored
                    }
                }
            } finally {
                if (bisTarget != null) {
                    try {
                        bisTarget.close();
                    } catch (IOException e) {
                        // Ignored
                    }
                }
            }
        }
        return isUnchange;
    }

    /**
     * Records a target-only node and its whole subtree as DELETED pairs with no source object. The
     * node keeps objectLevel and its path, and each child is one level deeper with its name
     * appended, so level 3 at p/p/old gives p/p/old/a.c at level 4. Directory children recurse,
     * and the recursive call adds their own entry.
     */
    private void addTargetFiles(Set<SourceAndTargetObject> sourceAndTargetObjects,
            TreeNode<ProjectAndMember> targetTreeNode, String parentPath, MigrateObjectState state, int objectLevel)
            throws CcmException {
        sourceAndTargetObjects.add(new SourceAndTargetObject(null, targetTreeNode, parentPath, state, objectLevel));
        for (TreeNode<ProjectAndMember> treeNode : targetTreeNode.getChildren()) {
            if (stop) {
                reportInterrupt();
            }

            if (!(treeNode.getNodeItem().getMember() instanceof Directory)) {
                sourceAndTargetObjects.add(new SourceAndTargetObject(null, treeNode, parentPath
                        + "/"
                        + treeNode.getNodeItem().getMember().getCachedAttributes().get("name").getValue()
                                .toString(), state, objectLevel + 1));
            } else {
                addTargetFiles(sourceAndTargetObjects, treeNode, parentPath
                        + "/"
                        + treeNode.getNodeItem().getMember().getCachedAttributes().get("name").getValue()
                                .toString(), state, objectLevel + 1);
            }
        }

    }

    /**
     * Records a source-only object and its subtree as pairs with no target node, path or level;
     * every child entry must be present in projectMembers.
     */
    private void addSourceFiles(Map<DirectoryEntry, Member<SourceObject>> projectMembers,
            Set<SourceAndTargetObject> sourceAndTargetObjects, SourceObject sourceDirectory, MigrateObjectState state)
            throws MigrateException {

        sourceAndTargetObjects.add(new SourceAndTargetObject(sourceDirectory, null, null, state, null));

        for (DirectoryEntry entry : sourceDirectory.children().values()) {
            if (stop) {
                reportInterrupt();
            }
            Member<SourceObject> member = projectMembers.get(entry);

            if (!member.child().isDirectory()) {
                sourceAndTargetObjects.add(new SourceAndTargetObject(member.child(), null, null, state, null));
            } else {
                addSourceFiles(projectMembers, sourceAndTargetObjects, member.child(), state);
            }
        }
    }

    /**
     * Keyed by getName, so among same-named objects the last one iterated wins.
     */
    Map<String, SourceObject> getSourceNameToSourceObjectMap(Set<SourceObject> sourceObjects) throws MigrateException {

        Map<String, SourceObject> sourceNameToMap = new HashMap<String, SourceObject>();
        for (SourceObject sourceObject : sourceObjects) {
            if (stop) {
                reportInterrupt();
            }
            sourceNameToMap.put(sourceObject.getName(), sourceObject);
        }
        return sourceNameToMap;
    }

    /**
     * Keys each node on its cached name attribute, which must exist on every node because
     * get("name") is dereferenced directly.
     */
    Map<String, TreeNode<ProjectAndMember>> getTargetNameToTreeNodeMap(
            Collection<TreeNode<ProjectAndMember>> destChilds) throws MigrateException {
        Map<String, TreeNode<ProjectAndMember>> targetNameToMap = new HashMap<String, TreeNode<ProjectAndMember>>();

        for (TreeNode<ProjectAndMember> treeNode : destChilds) {
            if (stop) {
                reportInterrupt();
            }
            targetNameToMap.put(treeNode.getNodeItem().getMember().getCachedAttributes().get("name")
                    .getValue().toString(), treeNode);
        }
        return targetNameToMap;
    }

    /**
     * Clears the flag before throwing, so a later run on the same instance is not interrupted at
     * once; every long loop calls this when it sees the flag set.
     */
    private void reportInterrupt() throws MigrateException {
        stop = false;
        Logger.getLogger(MigrateRunner.class.getName()).log(Level.INFO,
                MigrateErrorDef.MIGRATION_INTERRUPTED.getSynopsis());
        throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATION_INTERRUPTED));
    }

    /**
     * Deletes the staging tree depth first. Files and emptied subfolders are removed by their
     * parent's loop, and the folder passed in is deleted only when it is already empty. Failed
     * deletes go to GeneralUtils.ignore and are not reported.
     */
    private void cleanUpSource(File tmpDir) throws MigrateException {
        if (tmpDir != null && tmpDir.exists()) {
            File[] files = tmpDir.listFiles();
            if (files != null && files.length > 0) {
                for (File dirFile : files) {
                    if (stop) {
                        reportInterrupt();
                    }
                    if (dirFile.isDirectory()) {
                        cleanUpSource(dirFile);
                    }

                    GeneralUtils.ignore(dirFile.delete());
                }
            } else {
                GeneralUtils.ignore(tmpDir.delete());
            }
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Falls back to the Migrate instance's URI when none was set; run reads the field directly and
     * does not use this fallback.
     */
    public URI getSourceURI() {
        if (sourceURI != null) {
            return sourceURI;
        }
        return migrate.getSourceURI();
    }

    public void setSourceURI(URI uriPath) {
        sourceURI = uriPath;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRulesFile() {
        return rulesFile;
    }

    public void setRulesFile(String rulesFileName) {
        rulesFile = rulesFileName;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputFileName) {
        outputPath = outputFileName;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    /**
     * Progress listeners are also handed to the plug-in's applyRules and to the XML builder, so
     * they receive events from those stages too.
     */
    public void addProgressListener(ProgressListener progressListener) {
        progressListeners.add(progressListener);
    }

    public void removeProgressListener(ProgressListener progressListener) {
        progressListeners.remove(progressListener);
    }

    public void addMessageListener(MessageListener messageListener) {
        messageListeners.add(messageListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * Only raises the flag and returns true; the running thread sees it at its next poll and
     * throws MIGRATION_INTERRUPTED, and reportInterrupt then clears it.
     */
    @Override
    public boolean stop() throws CcmException {
        stop = true;
        return stop;
    }

    /**
     * One comparison result: a source object, a target tree node or both, with the state and the
     * path relative to the target project. NEW entries have no target node and DELETED ones no
     * source, and objectLevel is set only for target-only entries. No equals is defined, so sets
     * of these compare by identity.
     */
    private static class SourceAndTargetObject {

        private SourceObject sourceObject;
        private TreeNode<ProjectAndMember> projectAndMember;
        private MigrateObjectState migrateObjectState;
        private String targetPathRelativeToTopProject;
        private Integer objectLevel;

        public SourceAndTargetObject(SourceObject sourceObject, TreeNode<ProjectAndMember> projectAndMember,
                String targetPathRelativeToTopProject, MigrateObjectState migrateObjectState, Integer objectLevel) {
            this.sourceObject = sourceObject;
            this.projectAndMember = projectAndMember;
            this.targetPathRelativeToTopProject = targetPathRelativeToTopProject;
            this.migrateObjectState = migrateObjectState;
            this.objectLevel = objectLevel;
        }

        public SourceObject getSourceObject() {
            return sourceObject;
        }

        public TreeNode<ProjectAndMember> getProjectAndMember() {
            return projectAndMember;
        }

        public MigrateObjectState getMigrateObjectState() {
            return migrateObjectState;
        }

        public String getTargetPathRelativeToTopProject() {
            return targetPathRelativeToTopProject;
        }

        /**
         * Unboxes objectLevel; it is read only for entries without a source object, where
         * addTargetFiles has set it.
         */
        public int getObjectLevel() {
            return objectLevel;
        }
    }

    /**
     * Pairs a source directory with its matched target tree node as the starting point of one
     * compareFromRootDirectories level.
     */
    private static class SourceAndTargetDirectory {

        private SourceObject sourceObject;
        private TreeNode<ProjectAndMember> projectAndMemberTree;

        public SourceAndTargetDirectory(SourceObject sourceObject, TreeNode<ProjectAndMember> projectAndMemberTree) {
            this.sourceObject = sourceObject;
            this.projectAndMemberTree = projectAndMemberTree;
        }

        public SourceObject getRootDirectory() {
            return sourceObject;
        }

        public TreeNode<ProjectAndMember> getRootTreeNode() {
            return projectAndMemberTree;
        }
    }
}
