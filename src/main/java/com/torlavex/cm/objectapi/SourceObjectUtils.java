package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;

/**
 * Utility interface for working with source info.
 */
@Version("%full_filespec: SourceObjectUtils.java,BJ#5:java:J#1 %")
public interface SourceObjectUtils
{

    /**
     * Retrieves the pair of paths (local file and cache file) that can be used
     * for sync computations.
     *
     * @param ctx ClientSessionContext for this object
     * @param proj Project - If null a temporary project associated with the
     * default directory will be used to get the attributes.
     * @param srcObj Source object.
     */
    public PathsForSyncCompare
    getPathsForSyncCompare(ClientSessionContext ctx,
                           Project proj,
                           SourceObject srcObj)
    throws BusinessLogicException, ServerCommunicationException;

    /**
     * Retrieves the source info of both the projects.
     *
     * @param ctx ClientSessionContext for this object
     * @param leftProj Left Project - if null then default Directory
     *                 is used for Checkout Project
     * @param rightProj Right Project - if null then default Directory
     *                  is used for Checkout Project
     * @param leftSrcObj Left Sourceobject - if null then source is
     *                   assumed to be null
     * @param rightSrcObj Right Source object - if null then source is
     *                    assumed to be null
     */
    public PathsForCompare
    getPathsForCompare(ClientSessionContext ctx,
                       Project leftProj,
                       Project rightProj,
                       SourceObject leftSrcObj,
                       SourceObject rightSrcObj)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns a command object that when executed,
     * will perform a 3-way merge and produce the merged file path.
     * NOTE: Evaluation of non-conflicts and check-in are to be done later.
     *
     * @param ctx ClientSessionContext for this object
     * @param leftProj Left Checkout Project
     * @param rightProj Right Checkout Project
     * @param leftSrcObj Left SourceObject
     * @param rightSrcObj Right SourceObject
     */
    public MergeCmd
    getMergeCmd(ClientSessionContext ctx,
                Project leftProj,
                Project rightProj,
                SourceObject leftSrcObj,
                SourceObject rightSrcObj)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * This class stores the information
     * related to left/right/common ancestor
     * files that need to be used for a merge/compare.
     */
    public interface PathsForCompare
        extends Serializable
    {

        /**
         * These files may be temporary. Finish reading them before calling cleanUpTempFiles on
         * this instance.
         */
        public File
        getLeftFile();

        public File
        getRightFile();

        /**
         * Common-ancestor side of the 3-way merge that MergeCmd performs using these paths.
         */
        public File
        getAncestorFile();

        
        /**
         * Returns the Ancestor sourceObject computed as per the 
         * Ancestor SourceObject Rule.(grand-parenting, etc)
         */
        public SourceObject getAncestorSourceObject();


        /**
         * A java.io.File carries only a path, so newline translation and encoding come with it.
         * Read the files with these settings when comparing.
         */
        public boolean
        isNewLineTranslationOn();

        /**
         * Encoding to use when reading the files from this instance.
         */
        public String
        getEncoding();

        /**
         * This method can be called to clean up any
         * temporary files generated for this instance.
         */
        public void
        cleanUpTempFiles();
    }

    /**
     * This class stores the paths related to the
     * source object <i>after applying</i> pattern matching
     * rules and <i>relative to</i> their project association or
     * the default directories associated with the client process.
     */
    public interface PathsForSyncCompare
        extends Serializable
    {

        /**
         * Local side of the sync pair, resolved relative to the project or, when the project is
         * null, the default directory.
         */
        public File
        getLocalFile();

        /**
         * Cache side of the sync pair, compared against getLocalFile.
         */
        public File
        getCacheFile();

        /**
         * Same role as in PathsForCompare: read both sync files with these settings.
         */
        public boolean
        isNewLineTranslationOn();

        public String
        getEncoding();
        /**
         * This method can be called to clean up any
         * temporary files generated for this instance.
         */
        public void
        cleanUpTempFiles();
    }

    /**
     * Extends PathsForCompare, so the left, right and ancestor files and cleanUpTempFiles are
     * available on the merge command itself. It is also Serializable and a ProgressBroadcaster.
     */
    public interface MergeCmd
        extends PathsForCompare,ProgressBroadcaster,Serializable
    {
        
        /**
         * Each setter returns a MergeCmd so calls can be chained. This comment applies to the
         * check-in done by executeMergeResult, not to the merge step.
         */
        public MergeCmd setCommentForCheckIn(String comment);
        
        /**
         * Separate from the check-in comment; this one applies to the merge itself.
         */
        public MergeCmd setCommentForMerge(String comment);
        
        /**
         * Attributes to be returned on the SourceObject produced by executeMergeResult.
         */
        public MergeCmd setReturnAttributes(Collection<String> returnAttrs);
        
        /**
         * Task used for the check-in performed by executeMergeResult.
         */
        public MergeCmd setTask(Task task);
        
        /**
         * Project used for binding; set before executeMergeResult, which takes only the merged
         * file.
         */
        public MergeCmd setProjectForBind(Project proj);
    
        /**
         * Evaluates non-conflicts and performs check-in of the
         * checkout project associated with the SourceObject.
         * Optionally prompts the user to resolve conflicts if the try-merge
         * operation above generated conflicts.
         *
         * @param mergedFile File with the merged content
         */
        public SourceObject
        executeMergeResult(File mergedFile)
            throws BusinessLogicException, ServerCommunicationException;


    }

}
