/*
 * Lists repository-controlled and uncontrolled work-area objects for directory-style commands.
 * executeCommand builds the format options once and resolves each argument, or the current
 * directory when there are none. It hands each target to showIdentifiedObject, which dispatches to
 * a project, directory, single-file or plain file-system listing. Every listing wraps its entries
 * in ObjectInfo, which merges file-system facts and repository attributes into one property map
 * that DataFormatter reads through getProperty. Subclasses decide through four abstract hooks
 * whether uncontrolled files appear, whether to recurse, and which preference keys give the
 * formats.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.format.SortElement;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation for directory listing commands.
 *
 */
@Version("%full_filespec: AbstractDirCommandExecutor.java,3:java:UJ#1 %")
abstract class AbstractDirCommandExecutor implements CommandExecutor
{
  /**
   * Names used to build PropertyKey instances: OBJECT_KEY and FILE_KEY qualify a property as
   * coming from the repository object or from the file on disk, while path and sync are stored
   * unqualified.
   */
  private static final String PATH_PROPERTY = "path";
  private static final String SYNC_PROPERTY = "sync";
  private static final String OBJECT_KEY = "object";
  private static final String FILE_KEY = "file";
  private static final String TYPE_KEYWORD = "type";
  private static final String SIZE_PROPERTY = "filesize";
  
  /**
   * Shared unqualified key under which addFileProperties records the sync state;
   * getControlledObjectAttributeNames drops this name because the value is computed locally rather
   * than fetched.
   */
  private static final PropertyKey SYNC_PROPERTY_KEY = new PropertyKey(SYNC_PROPERTY);
  
  /**
   * Chooses between the case-sensitive and case-insensitive comparator that executeCommand
   * registers for the name property.
   */
  private boolean isNameCaseSensitive;
  
  AbstractDirCommandExecutor(boolean isNameCaseSensitive)
  {
    this.isNameCaseSensitive = isNameCaseSensitive;
  }
  
  /**
   * Builds one FormatOptions and one attribute-name set for the whole command, then shows each
   * target in argument order.
   */
  public void executeCommand(com.torlavex.cm.cli.parser.ParsedCommand command) throws FailedCommandException
  {
    // The default format comes from a preference whose key the subclass picks, and the key may
    // depend on the command; default numbering is switched off before the factory reads the
    // command's options.
    String defaultFormat = PreferencesManager.getProperty(getDefaultFormatPreferenceKey(command));
    FormatOptions formatOptions = (new FormatOptionsFactory()).setDefaultNumbered(false)
                                                              .getFormatOptions(command, defaultFormat);
    
    // Without an explicit sortby option, entries are sorted on the name property alone, using the
    // comparator registered just below.
    if (!command.isOptionSpecified("sortby"))
    {
      formatOptions.setSortElements(Collections.singletonList(new SortElement(new PropertyKey("name"), true)));
    }
    // The default comparator map is copied into a new HashMap, so replacing the name comparator
    // does not alter the map CliUtils returned.
    Map<PropertyKey, Comparator<Object>> comparatorMap = new HashMap<PropertyKey, Comparator<Object>>(CliUtils.getDefaultComparatorMap(command));
    comparatorMap.put(new PropertyKey("name"),
                      isNameCaseSensitive ? (Comparator<Object>)new CaseSensitiveStringComparator() : (Comparator<Object>)new CaseInsensitiveStringComparator());
    formatOptions.setComparatorMap(comparatorMap);
    // Properties an entry lacks, such as filesize for a directory, come back null from getProperty
    // and are printed as empty text.
    formatOptions.setNullValueString("");
    
    // Computed once, so every repository fetch in the listing requests the same attributes,
    // including those the directory header format needs.
    Collection<String> controlledObjectAttributeNames = getControlledObjectAttributeNames(formatOptions);
    
    try
    {
      // With no arguments, the object for the current working directory is listed.
      if (command.getArguments().isEmpty())
      {
        showIdentifiedObject(command, formatOptions, controlledObjectAttributeNames, command.getIdentifiedVersionedObjectForCwd());
      }
      else
      {
        List<IdentifiedVersionedObject<VersionedObject>> objIds = ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), VersionedObject.class);
        // The exceptions are caught outside this loop, so a CcmException or PropertyFetchException
        // from one argument is reported and the later arguments are not shown.
        for (IdentifiedVersionedObject objId : objIds)
        {
          showIdentifiedObject(command, formatOptions, controlledObjectAttributeNames, objId);
        }
      }
    }
    catch (CcmException e)
    {
      command.reportError(e);
    }
    catch (PropertyFetchException e)
    {
      command.reportError(e);
    }
  }
  
  /**
   * Decides whether files on disk without a repository binding are listed, and whether an existing
   * path that identifies no object is shown at all.
   */
  abstract boolean includeUncontrolledObjects(ParsedCommand command);
  
  /**
   * When true, showProject and showDirectoryChildren descend into subdirectories and print a
   * header before each one.
   */
  abstract boolean isRecurseIntoSubdirectories(ParsedCommand command);
  
  /**
   * Preference key for the directory header format; the same format string is also scanned for
   * attribute names to fetch.
   */
  abstract String getDirectoryHeaderPreferenceKey();
  
  abstract String getDefaultFormatPreferenceKey(ParsedCommand command);
  
  /**
   * Collects the attribute names to request from the repository: unqualified and object-qualified
   * names from both the command format and the directory header format. Duplicates collapse in the
   * set, and file-qualified names are not collected because they come from the file system.
   */
  private Collection<String> getControlledObjectAttributeNames(FormatOptions formatOptions) throws FailedCommandException
  {
    Set<String> attributeNames = new HashSet<String>();
    
    // Attributes specified by properties without an object key
    Set<String> propertyNames = formatOptions.getPropertyNames(null);
    // getPropertyNames may return null, so each result is checked before it is merged.
    if (propertyNames != null)
    {
      attributeNames.addAll(propertyNames);
    }
    attributeNames.remove(PATH_PROPERTY); // never used because it is always a file property
    attributeNames.remove(SYNC_PROPERTY); // not an object property
    
    // Attributes specified by properties with 'object' for the object key
    Set<String> objectPropertyNames = formatOptions.getPropertyNames(OBJECT_KEY);
    if (objectPropertyNames != null)
    {
      attributeNames.addAll(objectPropertyNames);
    }
    
    // Search the properties in the directory header in case those properties are needed
    String directoryHeaderFormatString = PreferencesManager.getProperty(getDirectoryHeaderPreferenceKey());
    // A plain FormatOptions is parsed from the header string only to read its property names.
    FormatOptions dirFormatOptions = new FormatOptions(directoryHeaderFormatString);
    
    Set<String> directoryPropertyNames = dirFormatOptions.getPropertyNames(null);
    if (directoryPropertyNames != null)
    {
      attributeNames.addAll(directoryPropertyNames);
    }
    Set<String> directoryObjectPropertyNames = dirFormatOptions.getPropertyNames(OBJECT_KEY);
    if (directoryObjectPropertyNames != null)
    {
      attributeNames.addAll(directoryObjectPropertyNames);
    }
  
    return attributeNames;
  }
  
  /**
   * Chooses how to show one identified target. A Project is tested first so it gets the root-entry
   * listing rather than the generic object listing. An unresolved specification falls back to the
   * file system.
   */
  private void showIdentifiedObject(ParsedCommand command,
                                    FormatOptions formatOptions,
                                    Collection<String> controlledObjectAttributeNames,
                                    IdentifiedControlledObjectWithContext<? extends VersionedObject> idObject) throws FailedCommandException, CcmException,
                                                                                                                      PropertyFetchException
  {
    VersionedObject voObject = idObject.getObject();
    
    if (voObject instanceof Project)
    {
      showProject(command, formatOptions, controlledObjectAttributeNames, (Project)voObject);
    }
    else if (voObject != null)
    {
      // We have an object in context, so display the listing for that object
      showVersionedObject(command, formatOptions, controlledObjectAttributeNames, idObject);
    }
    else if (idObject.getDirectoryEntry() != null)
    {
      // The identified object has context, but the context does not identify an object (empty dir)
      showEmptyDirectoryEntry(command, formatOptions, controlledObjectAttributeNames, idObject);
    }
    else
    {
      // Check if the object specification is actually a path to a specific file
      ObjectIdentificationException errorDetails = idObject.getErrorDetails();
      // The text the user gave is treated as a file-system path; a relative path resolves against
      // the process working directory, as java.io.File does.
      String path = errorDetails.getInvalidSpecificationString();
      File file = new File(path);
      if (file.exists())
      {
        // If the path exists but uncontrolled objects are excluded, nothing is printed and no
        // error is reported.
        if (includeUncontrolledObjects(command))
        {
          if (file.isDirectory())
          {
            // An uncontrolled directory is listed with no project or directory, so
            // showDirectoryChildren can only show what is on disk.
            showDirectoryChildren(command, formatOptions, controlledObjectAttributeNames, file.getAbsolutePath(), null, null);
          }
          else
          {
            showSpecificUncontrolledFile(command, formatOptions, path);
          }
        }
      }
      else
      {
        // A specification that neither resolves to an object nor names an existing path is
        // reported as an invalid value, together with the identification error text.
        command.reportError(CliError.ERROR_INVALID_VALUE,
                            CliUtils.getResource("INVALID_PATH_OR_FILE_SPEC",
                                                 path,
                                                 command.getErrorString(errorDetails)));
      }
    }
  }
  
  /**
   * <p>Displays the contents of a project identified by an object ID</p>
   * @param command the command
   * @param formatOptions the format options item specified
   * @param attributeNames the set of attribute names that must be fetched to format the object 
   * @param project the project
   * @throws CcmException if a CM error occurs
   * @throws PropertyFetchException if an error occurs resolving the properties for the object to display
   * @throws FailedCommandException if the command fails due to an error
   */
  private void showProject(ParsedCommand command,
                           FormatOptions formatOptions,
                           Collection<String> attributeNames,
                           Project project) throws CcmException,
                                                   PropertyFetchException,
                                                   FailedCommandException
  {
    // Create an object info entry for the root directory entry of this project
    Binding projectRootBinding = project.getRootBinding(command.getClientSessionContext(), attributeNames);
    // The root entry's path is built from the work-area path plus its cached name; for
    // workAreaPath /wa and root name proj, the entry path is /wa/proj.
    String workAreaPath = project.getWorkAreaPath(command.getClientSessionContext());
    ObjectInfo projectInfo = new ObjectInfo(projectRootBinding.getDirectoryEntry().getCachedName(),
                                            projectRootBinding.getDirectoryEntry(),
                                            projectRootBinding.getBoundObject(),
                                            workAreaPath);
    
    DataFormatter formatter = new DataFormatter(formatOptions);
    // The project's root entry is printed as a one-row listing in the command's format before any
    // children.
    String per_obj_output = formatter.getFormattedData(Arrays.asList(new ObjectInfo[] { projectInfo }));
    command.getClientOut().print(per_obj_output);
    if (isRecurseIntoSubdirectories(command))
    {
      showDirectoryHeader(command, projectInfo);
      // The cast yields null when the root binding has no bound object; the check below then
      // relies on the folder on disk.
      Directory directory = (Directory)projectRootBinding.getBoundObject();
      String directoryPath = new StringBuilder(workAreaPath).append(File.separator)
                                                            .append(projectRootBinding.getDirectoryEntry().getCachedName())
                                                            .toString();
      // Children are listed if the repository has the root directory or the folder exists on disk;
      // with a null directory, no bindings are fetched.
      if (directory != null || new File(directoryPath).isDirectory())
      {
        showDirectoryChildren(command, formatOptions, attributeNames, directoryPath, project, directory);
      }
    }
  }
  
  /**
   * Lists a resolved object in its project context: a Directory has its children listed at its
   * synced path, and any other object is printed as a single entry.
   */
  private void showVersionedObject(ParsedCommand command,
                                   FormatOptions formatOptions,
                                   Collection<String> attributeNames,
                                   IdentifiedControlledObjectWithContext<? extends VersionedObject> idObject) throws FailedCommandException, CcmException,
                                                                                                                     PropertyFetchException
  {
    Project projectInContext = idObject.getProject();
    // Both the project and the directory entry are required; each missing one is reported and the
    // target is skipped without throwing.
    if (projectInContext == null)
    {
      reportMissingContextProject(command, idObject);
      return;
    }
    
    DirectoryEntry deInContext = idObject.getDirectoryEntry();
    if (deInContext == null)
    {
      reportMissingContextDirectoryEntry(command, idObject);
      return;
    }
    
    VersionedObject voObject = idObject.getObject();
    
    String syncPath = voObject.getSyncedPath(command.getClientSessionContext(), projectInContext);
    // The parent of the synced path becomes the entry's parent path, and ObjectInfo rejoins it
    // with the cached name; /wa/proj/src/A.java gives the parent /wa/proj/src.
    String workAreaPath = new File(syncPath).getParent();
    if (voObject instanceof Directory)
    {
      showDirectoryChildren(command, formatOptions, attributeNames, syncPath, projectInContext, (Directory)voObject);
    }
    else
    {
      showSpecificControlledFile(command, formatOptions, attributeNames, workAreaPath, deInContext, voObject);
    }
  }
  
  /**
   * Reports an invalid-value error that names the target by its display name in the CLI context.
   */
  private void reportMissingContextProject(ParsedCommand command,
                                           IdentifiedControlledObjectWithContext<? extends VersionedObject> idObject) throws CcmException,
                                                                                                                            FailedCommandException
  {
    String displayName = CliUtils.getDisplayName(command.getCliContext(), idObject);
    command.reportError(CliError.ERROR_INVALID_VALUE,
                        CliUtils.getMessageForMissingContextProject(displayName));
  }
  
  private void reportMissingContextDirectoryEntry(ParsedCommand command,
                                           IdentifiedControlledObjectWithContext<? extends VersionedObject> idObject) throws CcmException,
                                                                                                                            FailedCommandException
  {
    String displayName = CliUtils.getDisplayName(command.getCliContext(), idObject);
    command.reportError(CliError.ERROR_INVALID_VALUE,
                        CliUtils.getMessageForMissingContextDirectoryEntry(displayName));
  }
  
  /**
   * <p>Displays the contents of an object ID with a directory entry in context, but an empty directory entry.</p>
   * If the directory entry maps to a directory in the work area, the uncontrolled contents of the parent
   * directory are listed; otherwise the directory entry itself is displayed.
   */
  private void showEmptyDirectoryEntry(ParsedCommand command,
                                       FormatOptions formatOptions,
                                       Collection<String> attributeNames,
                                       IdentifiedControlledObjectWithContext<? extends VersionedObject> idObject) throws FailedCommandException, CcmException, PropertyFetchException
  {
    Project projectInContext = idObject.getProject();
    if (projectInContext == null)
    {
      reportMissingContextProject(command, idObject);
      return;
    }
    
    VersionedObject voParent = idObject.getParent();
    // The parent's synced path locates the entry in the work area; parent /wa/proj/src and entry
    // lib give /wa/proj/src/lib.
    String workAreaParentDirPath = voParent.getSyncedPath(command.getClientSessionContext(), projectInContext);
    DirectoryEntry deInContext = idObject.getDirectoryEntry();
    String cachedDeName = deInContext.getCachedName();
    
    String workAreaDeName = workAreaParentDirPath + File.separator + cachedDeName;
    if ((new File(workAreaDeName)).isDirectory())
    {
      // With no project or directory supplied, only on-disk files appear, and only if the subclass
      // includes uncontrolled objects.
      showDirectoryChildren(command, formatOptions, attributeNames, workAreaParentDirPath, null, null);
    }
    else
    {
      // Directory entries that do not map to filesystem directories are displayed from their cached data
      ObjectInfo objInfo = new ObjectInfo(cachedDeName, deInContext, null, workAreaParentDirPath);
      DataFormatter formatter = new DataFormatter(formatOptions);
      String per_entry_output = formatter.getFormattedData(Arrays.asList(new ObjectInfo[] { objInfo }));
      command.getClientOut().print(per_entry_output);
    }
  }
  
  /**
   * Builds one ObjectInfo per entry under parentPath, prints them as a single formatted block,
   * then recurses. Repository bindings are fetched only when both project and directory are given,
   * and on-disk files are added when uncontrolled objects are included.
   */
  private void showDirectoryChildren(ParsedCommand command,
                                     FormatOptions formatOptions,
                                     Collection<String> attributeNames,
                                     String parentPath,
                                     Project project,
                                     Directory directory) throws CcmException, PropertyFetchException, FailedCommandException
  {
    List<ObjectInfo> objectInfos = new ArrayList<ObjectInfo>();
    
    if (project != null && directory != null)
    {
      List<Binding<VersionedObject>> bindings = project.getBindings(command.getClientSessionContext(), directory, attributeNames);
      for (Binding binding : bindings)
      {
        ObjectInfo objectInfo = new ObjectInfo(binding.getDirectoryEntry().getCachedName(),
                                               binding.getDirectoryEntry(),
                                               binding.getBoundObject(),
                                               parentPath);
        objectInfos.add(objectInfo);
      }
    }
    // Bindings are added first, so a file on disk whose name matches a controlled entry is not
    // listed twice; on Windows the match ignores case.
    if (includeUncontrolledObjects(command))
    {
      File file = new File(parentPath);
      if (file.isDirectory())
      {
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, which is treated here as an empty folder.
        for (File child : files != null ? files : new File[0])
        {
          String filename = child.getName();
          if (!isFileNamePresent(objectInfos, filename))
          {
            // Uncontrolled entries use the path-only constructor, so an existing file gets the
            // sync state (UC).
            objectInfos.add(new ObjectInfo(child.getAbsolutePath()));
          }
        }
      }
    }
    
    DataFormatter formatter = new DataFormatter(formatOptions);
    String per_entry_output = formatter.getFormattedData(objectInfos);
    command.getClientOut().print(per_entry_output);
    
    // Subdirectories are visited in the order of objectInfos, and only after the whole current
    // level has been printed.
    if (isRecurseIntoSubdirectories(command))
    {
      for (ObjectInfo child : objectInfos)
      {
        if (child.isDirectory())
        {
          // Print the header for the subdirectory
          showDirectoryHeader(command, child);
          // The child path is built from the entry's file name. The cast yields null for an
          // uncontrolled or unloaded directory, and the recursive call then fetches no bindings
          // for it.
          showDirectoryChildren(command,
                                formatOptions,
                                attributeNames,
                                parentPath + File.separator + child.getFileName(),
                                project,
                                (Directory)child.getVersionedObject()); 
        }
      }
    }
  }
  
  /**
   * Prints one header row for a directory in the header preference format, with sorting and
   * numbering turned off.
   */
  private void showDirectoryHeader(ParsedCommand command,
                                   ObjectInfo objInfo) throws FailedCommandException,
                                                              PropertyFetchException
  {
    String directoryHeaderFormatString = PreferencesManager.getProperty(getDirectoryHeaderPreferenceKey());
    FormatOptions dirFormatOptions = (new FormatOptionsFactory()).getDefaultFormatOptions(command, directoryHeaderFormatString)
                                                                 .setSort(false)
                                                                 .setNumbered(false);
    DataFormatter formatter = new DataFormatter(dirFormatOptions);
    String dir_hdr = formatter.getFormattedData(Arrays.asList(new ObjectInfo[] { objInfo }));
    command.getClientOut().print(dir_hdr);
  }
  
  /**
   * Shows a single controlled entry that is not a directory, at parentPath joined with the entry's
   * cached name.
   */
  private void showSpecificControlledFile(ParsedCommand command,
                                          FormatOptions formatOptions,
                                          Collection<String> attributeNames,
                                          String parentPath,
                                          DirectoryEntry directoryEntry,
                                          VersionedObject voObject) throws CcmException,
                                                                           PropertyFetchException
  {
    ObjectInfo objInfo = new ObjectInfo(directoryEntry.getCachedName(), directoryEntry, voObject, parentPath);
    // Attributes fetched for the requested names are added after the cached ones, so a fetched
    // value replaces a cached value with the same name.
    objInfo.addAttributes(voObject.getAttributes(command.getClientSessionContext(), attributeNames));
    DataFormatter formatter = new DataFormatter(formatOptions);
    String per_entry_output = formatter.getFormattedData(Arrays.asList(new ObjectInfo[] { objInfo }));
    command.getClientOut().print(per_entry_output);
  }
  
  /**
   * Shows an existing file that identifies no object, so its sync state is (UC).
   */
  private void showSpecificUncontrolledFile(ParsedCommand command,
                                            FormatOptions formatOptions,
                                            String path) throws PropertyFetchException
  {
    ObjectInfo objInfo = new ObjectInfo(path);
    DataFormatter formatter = new DataFormatter(formatOptions);
    String per_entry_output = formatter.getFormattedData(Arrays.asList(new ObjectInfo[] { objInfo }));
    command.getClientOut().print(per_entry_output);
  }
  
  /**
   * <p>Determine if the file name is in the list of object infos</p>
   */
  private boolean isFileNamePresent(List<ObjectInfo> objectInfos, String filename)
  {
    // Linear scan over the entries gathered so far; the list grows as uncontrolled files are
    // added, so a large folder costs roughly entries times files comparisons.
    for (ObjectInfo objInfo : objectInfos)
    {
      if (objInfo.hasSameFileName(filename))
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Treats a file as a link when resolving it changes its absolute path.
   */
  private static boolean isLink(File file)
  {
    try
    {
      // Absolute and canonical paths differ when the path passes through a symbolic link, and also
      // for . or .. segments; /wa/link pointing to /data/f canonicalizes to /data/f.
      return !file.getAbsolutePath().equals(file.getCanonicalPath());
    }
    catch (IOException e)
    {
      // A path that cannot be canonicalized is treated as an ordinary file.
      return false;
    }
  }
  
  /**
   * Adapts one listing entry to DataFormatter: repository data, cached directory-entry data and
   * file-system facts are all stored in a single property map.
   */
  private static final class ObjectInfo implements FetchableByPropertyKey
  {
    /**
     * Values keyed by PropertyKey: path and sync unqualified, file facts under the file key,
     * repository data under the object key.
     */
    private Map<PropertyKey, Object> properties = new HashMap<PropertyKey, Object>();
    private VersionedObject versionedObject;
    /**
     * Set by addFileProperties for existing paths, then overwritten in the four-argument
     * constructor from the object or from the cached type.
     */
    private boolean isDirectory;
    
    private ObjectInfo(String fileName, DirectoryEntry directoryEntry, VersionedObject voObject, String parentPath)
    {
      // Assigned before addFileProperties runs, because the sync state it records depends on
      // whether an object is present.
      this.versionedObject = voObject;
      addFileProperties(parentPath + File.separator + fileName);
      if (voObject == null)
      {
        // dropped or not loaded
        properties.put(new PropertyKey(OBJECT_KEY, "name"), fileName);
        properties.put(new PropertyKey(OBJECT_KEY, "displayname"), fileName);
        // With no object loaded, the directory entry's cached instance and type supply the
        // subsystem and type properties.
        properties.put(new PropertyKey(OBJECT_KEY, "subsystem"), directoryEntry.getCachedInstance());
        properties.put(new PropertyKey(OBJECT_KEY, "cvtype"), directoryEntry.getCachedType());
        // If the object is not loaded, the type is the same as the cached type
        properties.put(new PropertyKey(OBJECT_KEY, TYPE_KEYWORD), directoryEntry.getCachedType());
        // A cached type of dir marks the entry as a directory, so recursion still descends into
        // it.
        isDirectory = directoryEntry.getCachedType().equals("dir");
      }
      else
      {
        isDirectory = voObject instanceof Directory;
        // Cached attributes become object-qualified properties without a repository fetch.
        addAttributes(voObject.getCachedAttributes());
      }
    }
    
    /**
     * Used for files on disk with no repository entry; versionedObject stays null.
     */
    private ObjectInfo(String filename)
    {
      addFileProperties(filename);
    }
    
    /**
     * Records path and name, and for existing paths also the type, size and sync state taken from
     * the file on disk.
     */
    private void addFileProperties(String filename)
    {
      File file = new File(filename);
      properties.put(new PropertyKey(PATH_PROPERTY), file.getAbsolutePath());
      properties.put(new PropertyKey(FILE_KEY, "name"), file.getName());
      properties.put(new PropertyKey(FILE_KEY, "displayname"), file.getName());
      
      // For a missing path, only path and name are recorded, plus (NS) when an object is present.
      if (file.exists())
      {
        boolean isSymbolicLink = false;
        isDirectory = file.isDirectory();
        if (isDirectory)
        {
          properties.put(new PropertyKey(FILE_KEY, "cvtype"), "dir");
          properties.put(new PropertyKey(FILE_KEY, TYPE_KEYWORD), "dir");
        }
        else
        {
          // Links are checked only for non-directories, so a link to a directory is reported as
          // dir.
          isSymbolicLink = isLink(file);
          if (isSymbolicLink)
          {
            properties.put(new PropertyKey(FILE_KEY, "cvtype"), "symlink");
            properties.put(new PropertyKey(FILE_KEY, TYPE_KEYWORD), "symlink");
          }
          else
          {
            // Size in bytes, boxed as a Long, recorded only for regular files that are not links.
            properties.put(new PropertyKey(FILE_KEY, SIZE_PROPERTY), file.length());
          }
        }
        
        // Controlled directories and links keep an empty sync state
        properties.put(SYNC_PROPERTY_KEY, "");
        // For an existing path: no object gives (UC), a controlled regular file gives (LC), and a
        // controlled directory or link keeps the empty string set above.
        if (versionedObject == null)
        {
          properties.put(SYNC_PROPERTY_KEY, "(UC)"); // (UC) -> uncontrolled
        }
        else
        {
          if (!isDirectory && !isSymbolicLink)
          {
            properties.put(SYNC_PROPERTY_KEY, "(LC)");
          }
        }
      }
      else if (versionedObject != null)
      {
        properties.put(SYNC_PROPERTY_KEY, "(NS)"); // NS-> File does not exist in the work area
      }
    }
    
    /**
     * Null entries in the map are skipped; each attribute is stored under the object key with its
     * own name.
     */
    private void addAttributes(Map<String, Attribute> attributeMap)
    {
      Collection<Attribute> attributes = attributeMap.values();
      for (Attribute attribute : attributes)
      {
        if (attribute != null)
        {
          properties.put(new PropertyKey(OBJECT_KEY, attribute.getName()), attribute.getValue());
        }
      }
    }
    
    /**
     * Looks up the exact key first; an unqualified key then falls back to the object-qualified
     * name and finally to the file-qualified one. For name, a controlled entry returns its object
     * name while an uncontrolled file returns its file name. An absent qualified key returns null,
     * which prints as empty text.
     */
    public Object getProperty(PropertyKey key)
    {
      if (properties.containsKey(key))
      {
        return properties.get(key);
      }
      
      // Object properties passed in without the 'object' key
      if (key.getObjectKey() == null)
      {
        PropertyKey objectKey = new PropertyKey(OBJECT_KEY, key.getPropertyName());
        if (properties.containsKey(objectKey))
        {
          return properties.get(objectKey);
        }
        
        // File properties passed in without the 'file' key
        PropertyKey fileKey = new PropertyKey(FILE_KEY, key.getPropertyName());
        if (properties.containsKey(fileKey))
        {
          return properties.get(fileKey);
        }
      }
      
      return null;
    }
    
    private boolean hasSameFileName(String filename)
    {
      // If the platform cannot be determined, isWindows stays false and the comparison is
      // case-sensitive.
      boolean isWindows = false;
      try
      {
        isWindows = Platform.getPlatform().isWindows();
      }
      catch (Platform.UnknownPlatformException e)
      {
      }
     
      String objFileName = (String)properties.get(new PropertyKey(FILE_KEY, "name"));
      
      // Compares against the file-qualified name that addFileProperties recorded from the path.
      return isWindows ? filename.equalsIgnoreCase(objFileName) : filename.equals(objFileName);
    }
    
    private String getFileName()
    {
      // Prefers the file-qualified name and falls back to the object-qualified one.
      PropertyKey key = new PropertyKey(FILE_KEY, "name");
      if (properties.containsKey(key))
      {
        return (String)properties.get(key);
      }
      else
      {
        return (String)properties.get(new PropertyKey(OBJECT_KEY, "name"));
      }
    }
    
    private VersionedObject getVersionedObject()
    {
      return versionedObject;
    }
    
    private boolean isDirectory()
    {
      return isDirectory;
    }
  }
  
  /**
   * Orders values by natural String order, converting non-strings with toString; used for name
   * when isNameCaseSensitive is true, so B sorts before a.
   */
  static class CaseSensitiveStringComparator implements Comparator<Object>
  {
    public int compare(Object o1, Object o2)
    {
      String s1 = (o1 instanceof String) ? (String)o1 : o1.toString();
      String s2 = (o2 instanceof String) ? (String)o2 : o2.toString();
      
      return s1.compareTo(s2);
    }
  }
  
  /**
   * Uses the same conversion but compareToIgnoreCase, so a sorts before B.
   */
  static class CaseInsensitiveStringComparator implements Comparator<Object>
  {
    public int compare(Object o1, Object o2)
    {
      String s1 = (o1 instanceof String) ? (String)o1 : o1.toString();
      String s2 = (o2 instanceof String) ? (String)o2 : o2.toString();
      
      return s1.compareToIgnoreCase(s2);
    }
  }
}
