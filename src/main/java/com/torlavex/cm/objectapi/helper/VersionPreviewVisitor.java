package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * Visitor for {@link VersionPreview} objects; the method called depends on the kind of potential version.
 *
 * @see VersionPreview#acceptVisitor(VersionPreviewVisitor)
 * @see VersionPreview#getPotentialVersion()
 *
 */
@Version("%full_filespec: VersionPreviewVisitor.java,7:java:J#1 %")
public interface VersionPreviewVisitor {
    /**
     * Called when the potential version is not modified.
     *
     * @param subject the previewed versioned object
     * @param potentialVersion the potential version
     */
    void visitUnmodifiedVersion(VersionedObject subject, String potentialVersion);

    /**
     * Called when the potential version is modified.
     *
     * @param subject the previewed versioned object
     * @param potentialVersion the potential version
     */
    void visitModifiedVersion(VersionedObject subject, String potentialVersion);

    /**
     * Called when the potential version is conflicting.
     *
     * @param subject the previewed versioned object
     * @param potentialVersion the potential version
     */
    void visitConflictingVersion(VersionedObject subject, String potentialVersion);

    /**
     * Called when the potential version is illegal.
     *
     * @param subject the previewed versioned object
     * @param potentialVersion the potential version
     */
    void visitIllegalVersion(VersionedObject subject, String potentialVersion);

    /**
     * Called when the potential version can not be determined.
     *
     * @param subject the previewed versioned object
     */
    void visitUndeterminedVersion(VersionedObject subject);
}
