/*
 * Works out which files a compare, a sync compare or a merge of source objects should read,
 * choosing for each object between its work area copy and a temp copy the server provides.
 * getPathsForCompare picks a context project per side, looks up work area files with
 * getWorkareaFile, and settles on one end-of-line translation setting with getNewLineSettings. It
 * then swaps in temp files from getTempFile wherever a work area file is missing or uses the other
 * setting, and wraps the result in PathsForCompareImpl. MergeCmdImpl holds such a PathsForCompare
 * and, once executeMergeResult receives the merged file, sends its collected fields to the server
 * in one call. Temp files are removed by cleanUpTempFiles on the returned objects, which callers
 * have to invoke.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.SuppressWarnings;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.JSynergyFile;
import com.torlavex.cm.internal.objectapi.command.ProgressingCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.objectapi.workarea.SynergyFileImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.SourceObjectUtils;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.WorkAreaConflictException;
import com.torlavex.cm.objectapi.exception.WorkAreaNotAccessibleException;
import com.torlavex.cm.objectapi.workarea.SynergyFile;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Implementation of SourceObjectUtils.
 */
@Version(value="%full_filespec: SourceObjectUtilsImpl.java,16:java:J#1 %")
public class SourceObjectUtilsImpl implements SourceObjectUtils
{
  /**
   * Figures out the file of the source object in the work area of the contextProject.
   *
   * @param clientContext
   * @param contextProject
   * @param sourceObject
   * @return a SynergyFile for the file in the workarea or null if none exists
   * @throws BusinessLogicException
   * @throws ServerCommunicationException
   */
  private SynergyFile getWorkareaFile(ClientSessionContext clientContext,
      Project contextProject, SourceObject sourceObject)
      throws BusinessLogicException, ServerCommunicationException
  {
    // The result stays null when there is no context project, when the synced path is empty, or
    // when the work area cannot be accessed; getPathsForCompare then falls back to a temp file.
    SynergyFileImpl workareaFile = null;
    if(contextProject != null)
    {
      try
      {
        // The returned path is used without a null check, so only an empty path counts as "not in
        // this work area".
        String syncedPath = sourceObject.getSyncedPath(clientContext, contextProject);
        if(!syncedPath.isEmpty())
        {
          // The false flag marks this as a work area file, so cleanUpTempFiles never deletes it;
          // its translation setting comes from the project's work area properties rather than from
          // the caller.
          workareaFile = new SynergyFileImpl(syncedPath, false, contextProject.getWorkAreaProperties(clientContext).getTranslateFiles(), sourceObject.getClientFileEncoding(clientContext));
        }
      }
      catch (WorkAreaNotAccessibleException e)
      {
        // ignore, no work area access
      }
    }
    return workareaFile;
  }

  /**
   * @param clientContext
   * @param sourceObject
   * @param newLineTranslation
   * @return the temp file where the CM Core would put the file of the given object
   * @throws ServerCommunicationException
   */
  private SynergyFile getTempFile(ClientSessionContext clientContext,
      SourceObject sourceObject, boolean newLineTranslation) throws BusinessLogicException, ServerCommunicationException
  {
    SynergyFileImpl tempSynergyFile;
    // Both branches ask the server for a temp path, but the second one forces a path without
    // newline translation, which needs the internal interface; a SourceObject that is not an
    // InternalSourceObject fails the cast with ClassCastException.
    if(newLineTranslation)
    {
      String tempPath = sourceObject.getTempSourcePath(clientContext);
      // The true flag marks the file as temporary, so the cleanUpTempFiles methods delete it.
      tempSynergyFile = new SynergyFileImpl(tempPath, true, true, sourceObject.getClientFileEncoding(clientContext));
    }
    else
    {
      String tempPath = ((InternalSourceObject)sourceObject).getTempSourcePathForceNoNewLineTranslation(clientContext);
      tempSynergyFile = new SynergyFileImpl(tempPath, true, false, sourceObject.getClientFileEncoding(clientContext));
    }
    return tempSynergyFile;
  }

  /**
   * @param clientContext
   * @param contextProject
   * @param sourceObject
   * @return the temp file of the object if the work area has no conflict for it
   * @throws BusinessLogicException
   * @throws ServerCommunicationException
   */
  private SynergyFile convertWorkAreaFileToTemp(
      ClientSessionContext clientContext, Project contextProject,
      SourceObject sourceObject, boolean newLineTranslation) throws BusinessLogicException, ServerCommunicationException
  {
    // The returned path is discarded here; only the conflict query below decides whether the
    // method succeeds.
    sourceObject.getSyncedPath(clientContext, contextProject);
    // The conflict search is limited to the context project and starts at this one member, so the
    // list holds conflicts for this object only.
    List<?> conflicts = CmRootFactory.getCmRoot().projectUtils().getProjectGetWorkAreaConflictsCmd(clientContext, Collections.singletonList(contextProject)).setStartingMember(sourceObject).execute();
    // Holds because a single member was queried, and is checked only when assertions are enabled;
    // the size test below still guards production runs.
    assert(conflicts.size() <= 1);
    // Any conflict aborts the whole getPathsForCompare call with WorkAreaConflictException rather
    // than silently comparing a server temp copy in place of a work area file that disagrees with
    // it.
    if(conflicts.size() > 0)
      throw new WorkAreaConflictException(new CcmError(ProductAPIErrors.WA_CONFLICT, "",
          AccentErrorHelper.getAccentMarkedString(sourceObject.getDisplayName(clientContext)),
          ""));
    // Without a conflict, the work area file is replaced by a server temp copy that has the
    // requested translation.
    return getTempFile(clientContext, sourceObject, newLineTranslation);
  }

  /**
   * Figures out location of relevant files which is needed at compare time. It
   * still might be stored in the "/tmp" directory of the server and therefore
   * neither visible nor locally accessible at the client.
   */
  @Override
  public PathsForCompare getPathsForCompare(ClientSessionContext clientContext,
      Project leftContextProject, Project rightContextProject,
      SourceObject leftSourceObject, SourceObject rightSourceObject)
      throws BusinessLogicException, ServerCommunicationException
  {
    // Context projects may be null, but both source objects are required, since everything below
    // depends on them.
    if(leftSourceObject == null || rightSourceObject == null)
      throw new IllegalArgumentException("Both the leftSourceObject and rightSourceObject may not be null.");

    // first we need to find out in which context the left and right source objects
    // are currently visible in order to find out the working area of the files
    List<String> includeFeatures = Collections.singletonList("file_translation");
    // An explicit context project always wins; otherwise the project holding the object's latest
    // modifiable visible path is used, asked for with the file_translation feature so its
    // translation setting is available.
    Project leftContextProjectToUse = null;
    Project rightContextProjectToUse = null;
    if(leftContextProject != null)
      leftContextProjectToUse = leftContextProject;
    else
      leftContextProjectToUse = ((InternalSourceObject)leftSourceObject).getProjectForLatestModifiableVisiblePath(clientContext, includeFeatures);
    if(rightContextProject != null)
      rightContextProjectToUse = rightContextProject;
    else
      rightContextProjectToUse = ((InternalSourceObject)rightSourceObject).getProjectForLatestModifiableVisiblePath(clientContext, includeFeatures);

    // find out what's the common ancestor of the left and right source objects
    SourceObject commonAncestor = (SourceObject)leftSourceObject.getCommonPredecessor(clientContext, rightSourceObject, null);

    // get the workarea-file for each of the sourceobjects (without consideration of EOL translation yet)
    // might be null if the file wasn't cached in the workarea (yet).
    SynergyFile leftWorkareaFile = getWorkareaFile(clientContext, leftContextProjectToUse, leftSourceObject);
    // Either side may be null here, and getNewLineSettings treats those cases separately.
    SynergyFile rightWorkareaFile = getWorkareaFile(clientContext, rightContextProjectToUse, rightSourceObject);

    // decide which EOL translation to use for both files
    boolean newLineTranslation = getNewLineSettings(clientContext, leftWorkareaFile, rightWorkareaFile);

    // make copies of the files with changed EOL settings if necessary
    if((leftWorkareaFile != null) && (leftWorkareaFile.isNewLineTranslationOn() != newLineTranslation))
      leftWorkareaFile = convertWorkAreaFileToTemp(clientContext, leftContextProjectToUse, leftSourceObject, newLineTranslation);
    // Example: left translates (true), right does not (false), and the server reports a Windows
    // client (true); the setting is true, the left file stays, and the right side is replaced by a
    // translated temp copy, or the call throws if its work area has a conflict.
    if((rightWorkareaFile != null) && (rightWorkareaFile.isNewLineTranslationOn() != newLineTranslation))
      rightWorkareaFile = convertWorkAreaFileToTemp(clientContext, rightContextProjectToUse, rightSourceObject, newLineTranslation);

    // A side with no work area file gets a server temp file with the chosen setting, so all files
    // handed out share one EOL setting.
    if(leftWorkareaFile == null)
      leftWorkareaFile = getTempFile(clientContext, leftSourceObject, newLineTranslation);
    if(rightWorkareaFile == null)
      rightWorkareaFile = getTempFile(clientContext, rightSourceObject, newLineTranslation);

    SynergyFile commonAncestorFile;
    // Without a common predecessor the left file also serves as the ancestor, so a three-way tool
    // sees left as the base.
    if(commonAncestor == null)
      commonAncestorFile = leftWorkareaFile;
    else
      commonAncestorFile = getTempFile(clientContext, commonAncestor, newLineTranslation);

    // Only the left file's encoding is recorded, and it applies to all three files.
    PathsForCompareImpl fileSetImpl = new PathsForCompareImpl(leftWorkareaFile, rightWorkareaFile, commonAncestorFile, newLineTranslation, leftWorkareaFile.getFileEncoding());
    fileSetImpl.setAncestorSourceObject(commonAncestor);
    return fileSetImpl;
  }

  /**
   * Prefers the work area files' own settings and asks the server only when they cannot decide.
   * Example: left true and right false disagree, so the else branch returns isWindowsClient; left
   * true and right null return true; both null also reach the server setting.
   */
  private boolean getNewLineSettings(ClientSessionContext clientContext, SynergyFile left, SynergyFile right)
  {
    boolean newLineSetting;
    // equals compares the values returned by isNewLineTranslationOn, so both must be non-null; the
    // null checks before it keep it from running on a missing file.
    if((left != null) && (right != null) && left.isNewLineTranslationOn().equals(right.isNewLineTranslationOn()))
      // both sides agree use this for all
      newLineSetting = left.isNewLineTranslationOn();
    else if((left != null) && (right == null))
      // no files on the right side use settings from left side
      newLineSetting = left.isNewLineTranslationOn();
    else if((right != null) && (left == null))
      // use settings of right side
      newLineSetting = right.isNewLineTranslationOn();
    else
      // otherwise use the platform newline setting from the server
      newLineSetting = clientContext.getServerContext().isWindowsClient();
    return newLineSetting;
  }

  /**
   * Get file paths for the comparison between the local work
   * area's and the cached version. This should only work
   * for objects that are files and are within the work area.
   */
  @Override
  public PathsForSyncCompare getPathsForSyncCompare(
      ClientSessionContext clientContext,
      Project contextProject,
      SourceObject sourceObject) throws BusinessLogicException, ServerCommunicationException
  {
    // Unlike getPathsForCompare, no project is derived here, because the work area path needs an
    // explicit project.
    if(contextProject == null)
      throw new IllegalArgumentException("contextProject is not allowed to be null.");

    if(sourceObject == null)
      throw new IllegalArgumentException("sourceObject is not allowed to be null.");

    // The work area's translate setting is read once and used for both the local file and the
    // cache copy, so their line endings are comparable.
    boolean translateFiles = contextProject.getWorkAreaProperties(clientContext).getTranslateFiles();
    String workareaFilePath = sourceObject.getWorkAreaPath(clientContext, contextProject);
    // The local file is flagged as non-temporary; PathsForSyncCompareImpl deletes only the cache
    // file.
    SynergyFileImpl workareaFile = new SynergyFileImpl(workareaFilePath, false, translateFiles, sourceObject.getClientFileEncoding(clientContext));
    SynergyFile cacheFile = getTempFile(clientContext, sourceObject, translateFiles);
    return new PathsForSyncCompareImpl(workareaFile, cacheFile, translateFiles, sourceObject.getClientFileEncoding(clientContext));
  }


  /**
   * Holds the three files of a compare; only the ancestor source object can change after
   * construction, through its setter.
   */
  private static class PathsForCompareImpl implements PathsForCompare
  {
    private static final long serialVersionUID = 1L;
    private final SynergyFile leftFile;
    private final SynergyFile rightFile;
    private final SynergyFile ancestorFile;
    private final boolean isNewLineTranslationOn;
    private final String encoding;
    @SuppressWarnings("Se") private SourceObject ancestorSourceObject;

    PathsForCompareImpl(SynergyFile left, SynergyFile right, SynergyFile ancestor, boolean isNewLineTranslationOn, String encoding)
    {
      this.leftFile = left;
      this.rightFile = right;
      this.ancestorFile = ancestor;
      this.isNewLineTranslationOn = isNewLineTranslationOn;
      this.encoding = encoding;
    }

    /**
     * Only files flagged as temporary are deleted, so work area files survive; a failed delete
     * just logs a warning through checkedDelete.
     */
    @Override
    public void cleanUpTempFiles()
    {
      if(leftFile.isTempFile())
        checkedDelete(new File(leftFile.getFile()));
      if(rightFile.isTempFile())
        checkedDelete(new File(rightFile.getFile()));
      if(ancestorFile.isTempFile())
        checkedDelete(new File(ancestorFile.getFile()));
    }

    @Override
    public File getAncestorFile()
    {
      // Each getter builds a new File from the stored path, so callers never share a File
      // instance.
      return new File(ancestorFile.getFile());
    }

    @Override
    public String getEncoding()
    {
      return encoding;
    }

    @Override
    public File getLeftFile()
    {
      return new File(leftFile.getFile());
    }

    @Override
    public File getRightFile()
    {
      return new File(rightFile.getFile());
    }

    @Override
    public boolean isNewLineTranslationOn()
    {
      return isNewLineTranslationOn;
    }

    @Override
    public SourceObject getAncestorSourceObject()
    {
      return ancestorSourceObject;
    }

    public void setAncestorSourceObject(SourceObject ancestorSourceObject)
    {
      this.ancestorSourceObject = ancestorSourceObject;
    }
  }

  /**
   * Holds the local work area file and the server cache copy used to compare a file against its
   * cached version.
   */
  private static class PathsForSyncCompareImpl implements PathsForSyncCompare
  {
    private static final long serialVersionUID = 1L;
    private final SynergyFile cacheFile;
    private final SynergyFile localFile;
    private final boolean isNewLineTranslationOn;
    private final String encoding;

    PathsForSyncCompareImpl(SynergyFile localFile, SynergyFile cacheFile, boolean isNewLineTranslationOn, String encoding)
    {
      this.cacheFile = cacheFile;
      this.localFile = localFile;
      this.isNewLineTranslationOn = isNewLineTranslationOn;
      this.encoding = encoding;
    }

    @Override
    public void cleanUpTempFiles()
    {
      // The cache file is deleted without checking isTempFile, because getPathsForSyncCompare
      // always builds it through getTempFile, which flags it temporary.
      checkedDelete(new File(cacheFile.getFile()));
    }

    @Override
    public File getCacheFile()
    {
      return new File(cacheFile.getFile());
    }

    @Override
    public String getEncoding()
    {
      return encoding;
    }

    @Override
    public File getLocalFile()
    {
      return new File(localFile.getFile());
    }

    @Override
    public boolean isNewLineTranslationOn()
    {
      return isNewLineTranslationOn;
    }
  }

  /**
   * A merge command that collects optional settings through fluent setters and exposes the compare
   * files of the PathsForCompare it wraps; the merged result is set by executeMergeResult before
   * the server call that reads it.
   */
  public static class MergeCmdImpl extends ProgressingCmd implements MergeCmd
  {
    private static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    @SuppressWarnings("Se") private final VersionedObject left;
    @SuppressWarnings("Se") private final VersionedObject right;
    @SuppressWarnings("Se") private final ServerSideExecutor serverSide;
    private final PathsForCompare pathsForCompare;

    @SuppressWarnings("Se") private Project parentProject;
    private String checkInComment;
    private String mergeComment;
    private Collection<String> returnAttributes;
    @SuppressWarnings("Se") private Task task;
    private SynergyFile mergeResult;

    /**
     * The server-side executor is fetched once, at construction, and reused for every execution of
     * this command.
     */
    public MergeCmdImpl(ClientSessionContext clientContext,
        VersionedObject left, VersionedObject right,
        PathsForCompare pathsForCompare)
    {
      context = clientContext;
      this.left = left;
      this.right = right;
      this.pathsForCompare = pathsForCompare;
      serverSide = InternalCmRoot.serverSideExecutor();
    }

    @Override
    public MergeCmd setCommentForCheckIn(String comment)
    {
      this.checkInComment = comment;
      return this;
    }

    @Override
    public MergeCmd setCommentForMerge(String comment)
    {
      this.mergeComment = comment;
      return this;
    }

    @Override
    public MergeCmd setProjectForBind(Project bindWorkAreaConfiguration)
    {
      this.parentProject = bindWorkAreaConfiguration;
      return this;
    }

    @Override
    public MergeCmd setReturnAttributes(Collection<String> returnAttributes)
    {
      this.returnAttributes = returnAttributes;
      return this;
    }

    @Override
    public MergeCmd setTask(Task task)
    {
      this.task = task;
      return this;
    }

    /**
     * A non-static inner class, so call reads the enclosing command's fields, including
     * mergeResult, when it runs rather than when it is created.
     */
    private class ServerCall extends ServerOnlyCallable.WithProgress
    {
      private static final long serialVersionUID = 1L;

      public ServerCall(RemoteProgressListener progListener)
      {
        super(progListener);
      }

      @Override
      public Object call(String progressDescription, Integer percent) throws BusinessLogicException, ServerCommunicationException
      {
        // The normalized list is used twice: as a call argument and again to shape the returned
        // object, so both see the same attribute names.
        List<String> convertedRetAttr = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
        // The array is positional, so reordering changes which value the server procedure receives
        // in each slot; unset settings are passed in whatever form the converters give them.
        RFC_Argument[] args = new RFC_Argument[]
        { JrfcConverter.asCv(left),
          JrfcConverter.asCv(right),
          JrfcConverter.asCv(task),
          JrfcConverter.asCv(parentProject),
          new JSynergyFile(mergeResult),
          JrfcConverter.asAccString(checkInComment),
          JrfcConverter.asAccString(mergeComment),
          JrfcConverter.asAccStringArray(convertedRetAttr),
          JrfcConverter.asAccString(progressDescription),
          new Acc_Integer(percent)
        };
        // The server procedure's result is turned into a client-side object carrying the requested
        // attributes.
        return AccentCaller.returnControlledObject(context, "apiobj", "Api_postMergeProcess", args, null, convertedRetAttr);
      }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener listener)
        throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
      // Each execution creates a fresh callable bound to the listener it receives, so progress
      // goes to that caller.
      ServerCall serverSideCall = new ServerCall(listener);
      return serverSide.callOnServer(serverSideCall);
    }

    @Override
    public SourceObject executeMergeResult(File mergeResult) throws BusinessLogicException, ServerCommunicationException
    {
      // The merged file is flagged temporary and inherits the compare's translation and encoding,
      // so the server reads it the same way as the inputs.
      this.mergeResult = new SynergyFileImpl(mergeResult.getAbsolutePath(), true, pathsForCompare.isNewLineTranslationOn(), pathsForCompare.getEncoding());
      // The cast assumes the merge execution yields a SourceObject.
      return (SourceObject)executeTemplate();
    }
    
    @Override
    public void cleanUpTempFiles()
    {
      // This and the getters below just delegate to the wrapped PathsForCompare, so cleanup
      // deletes the same temp files it would.
      pathsForCompare.cleanUpTempFiles();
    }

    @Override
    public File getAncestorFile()
    {
      return pathsForCompare.getAncestorFile();
    }

    @Override
    public String getEncoding()
    {
      return pathsForCompare.getEncoding();
    }

    @Override
    public File getLeftFile()
    {
      return pathsForCompare.getLeftFile();
    }

    @Override
    public File getRightFile()
    {
      return pathsForCompare.getRightFile();
    }

    @Override
    public boolean isNewLineTranslationOn()
    {
      return pathsForCompare.isNewLineTranslationOn();
    }
    
    @Override
    public SourceObject getAncestorSourceObject()
    {
      return pathsForCompare.getAncestorSourceObject();
    }
  }

  @Override
  public MergeCmd getMergeCmd(ClientSessionContext context,
      Project projectForLatestModifiableVisiblePath,
      Project projectForLatestModifiableVisiblePath2, SourceObject leftObject,
      SourceObject rightObject) throws BusinessLogicException, ServerCommunicationException
  {
    throw new UnsupportedOperationException("SourceObjectUtilsImpl.getMergeCmd not yet implemented");
  }

  /**
   * A failed delete, including one where the file no longer exists, only logs a warning and never
   * throws, so cleanup goes on with the remaining files.
   */
  static void checkedDelete(File file)
  {
    if(!file.delete())
      getLog().warning("Failed to delete " + file);
  }
  
  /**
   * The logger is named after the SourceObjectUtils interface and looked up anew on each call.
   */
  static Logger getLog()
  {
    return Logger.getLogger(SourceObjectUtils.class.getName());
  }
}
