package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * Instances of this class provide the potential version for a versioned object.
 *
 * @see VersionPreviewVisitor
 */
@Version("%full_filespec: VersionPreview.java,6:java:J#1 %")
public interface VersionPreview {
    /**
     * Returns the previewed versioned object.
     *
     * @return the previewed versioned object
     */
    public VersionedObject getPreviewTarget();

    /**
     * Returns the potential version of the target
     *
     * @return the potential version
     */
    public String getPotentialVersion();

    /**
     * Accepts a VersionPreviewVisitor and calls the appropriate method(s) on it.
     *
     * @param visitor the visitor that is passed on
     */
    public void acceptVisitor(VersionPreviewVisitor visitor);
}
