/*
 * Previews the version an object would get, with one concrete subclass per outcome: unmodified,
 * modified, conflicting, illegal or undetermined. Each subclass holds the target object and the
 * candidate version string. Its acceptVisitor calls the matching visit method on a
 * VersionPreviewVisitor, so callers branch on the outcome by double dispatch rather than by type
 * checks. The undetermined case has no version, and its visit method receives only the target.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.helper.VersionPreviewVisitor;

import java.io.Serializable;

@Version("%full_filespec: AbstractVersionPreview.java,BJ#10:java:J#1 %")
public abstract class AbstractVersionPreview implements VersionPreview, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are final and set only by the constructor, so a preview never changes after
     * creation. Because the class is Serializable, the target object must also be serializable at
     * runtime for a preview to be written.
     */
    private final VersionedObject target;
    private final String         potentialVersion;

    protected AbstractVersionPreview(VersionedObject target, String potentialVersion) {
        this.target = target;
        this.potentialVersion = potentialVersion;
    }
    
    /**
     * Returns the candidate version itself, so an UndeterminedVersion, whose version is null,
     * returns null here.
     */
    @Override
    public String toString() {
        return potentialVersion;
    }

    @Override
    public VersionedObject getPreviewTarget() {
        return target;
    }

    @Override
    public String getPotentialVersion() {
        return potentialVersion;
    }

    /**
     * Outcome where the object keeps its version; the visitor receives the target and the
     * candidate version.
     */
    public static class UnmodifiedVersion extends AbstractVersionPreview {

        private static final long serialVersionUID = 1L;

        public UnmodifiedVersion(VersionedObject object, String potentialVersion) {
            super(object, potentialVersion);
        }

        @Override
        public void acceptVisitor(VersionPreviewVisitor visitor) {
            visitor.visitUnmodifiedVersion(getPreviewTarget(), getPotentialVersion());
        }
    }

    /**
     * Outcome where the object would receive a changed version, passed to visitModifiedVersion
     * with its target.
     */
    public static class ModifiedVersion extends AbstractVersionPreview {

        private static final long serialVersionUID = 1L;

        public ModifiedVersion(VersionedObject object, String potentialVersion) {
            super(object, potentialVersion);
        }

        @Override
        public void acceptVisitor(VersionPreviewVisitor visitor) {
            visitor.visitModifiedVersion(getPreviewTarget(), getPotentialVersion());
        }
    }

    /**
     * Outcome where the candidate version clashes, reported through visitConflictingVersion with
     * the same two values.
     */
    public static class ConflictingVersion extends AbstractVersionPreview {
        
        private static final long serialVersionUID = 1L;

        public ConflictingVersion(VersionedObject object, String potentialVersion) {
            super(object, potentialVersion);
        }

        @Override
        public void acceptVisitor(VersionPreviewVisitor visitor) {
            visitor.visitConflictingVersion(getPreviewTarget(), getPotentialVersion());
        }
    }

    /**
     * Outcome where the candidate version is not allowed, reported through visitIllegalVersion.
     */
    public static class IllegalVersion extends AbstractVersionPreview {
        
        private static final long serialVersionUID = 1L;

        public IllegalVersion(VersionedObject object, String potentialVersion) {
            super(object, potentialVersion);
        }

        @Override
        public void acceptVisitor(VersionPreviewVisitor visitor) {
            visitor.visitIllegalVersion(getPreviewTarget(), getPotentialVersion());
        }
    }

    public static class UndeterminedVersion extends AbstractVersionPreview {
        
        private static final long serialVersionUID = 1L;

        /**
         * Passes null as the version, so getPotentialVersion and toString return null for this
         * outcome.
         */
        public UndeterminedVersion(VersionedObject object) {
            super(object, null);
        }

        @Override
        public void acceptVisitor(VersionPreviewVisitor visitor) {
            visitor.visitUndeterminedVersion(getPreviewTarget());
        }
    }
}
