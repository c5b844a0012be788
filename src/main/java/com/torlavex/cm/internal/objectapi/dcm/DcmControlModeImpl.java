/*
 * Holds one of three control states for a database: controlled locally, handed over elsewhere, or
 * accepting control from another database, plus a database id. Each state setter sets its own flag
 * and clears the other two. setLocallyControlled leaves databaseId as it was. The four-argument
 * constructor accepts any mix of flags without checking. equals and hashCode treat every locally
 * controlled instance as the same value. Other instances are compared on both remaining flags and
 * the id. copy builds a fresh instance from any DcmControlMode through its getters.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;

@Version("%full_filespec: DcmControlModeImpl.java,7:java:J#1 %")
public class DcmControlModeImpl implements DcmControlMode, Serializable {
    private static final long serialVersionUID = 1L;

    private boolean locallyControlled;

    private boolean controlledElseWhere;

    private boolean acceptControl;

    private String databaseId;

    /**
     * Leaves all three flags false and databaseId null, a state none of the setters produce.
     */
    public DcmControlModeImpl() {
        super();
    }

    public DcmControlModeImpl(boolean locallyControlled, boolean controlledElseWhere, boolean acceptControl, String databaseId) {
        super();
        this.locallyControlled = locallyControlled;
        this.controlledElseWhere = controlledElseWhere;
        this.acceptControl = acceptControl;
        this.databaseId = databaseId;
    }

    @Override
    public String getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean isLocallyControlled() {
        return locallyControlled;
    }

    /**
     * The old databaseId is kept, but equals and hashCode ignore it while this flag is true.
     */
    @Override
    public void setLocallyControlled() {
        this.locallyControlled = true;
        this.controlledElseWhere = false;
        this.acceptControl = false;
    }

    @Override
    public boolean isControlledElsewhere() {
        return controlledElseWhere;
    }

    @Override
    public void setHandoverControlTo(String databaseId) {
        this.controlledElseWhere = true;
        this.locallyControlled = false;
        this.acceptControl = false;
        this.databaseId = databaseId;
    }

    @Override
    public boolean isAcceptControl() {
        return acceptControl;
    }

    @Override
    public void setAcceptControlFrom(String databaseId) {
        this.acceptControl = true;
        this.locallyControlled = false;
        this.controlledElseWhere = false;
        this.databaseId = databaseId;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object == this) {
            return true;
        } else if (object.getClass() != getClass()) {
            return false;
        } else {
            DcmControlModeImpl other = (DcmControlModeImpl) object;
            // Symmetric with the else branch, which requires other.locallyControlled to be false.
            // Two locally controlled instances with different ids are equal.
            if (this.locallyControlled) {
                // only compare the first field, the others don't matter
                return other.locallyControlled;
            } else {
                // Example: two instances that accept control from "A" are equal. One accepting
                // from "A" and one handed over to "A" are not, because their flags differ.
                return (!other.locallyControlled && this.acceptControl == other.acceptControl && this.controlledElseWhere == other.controlledElseWhere && JavaUtils.nullSafeEquals(this.databaseId, other.databaseId));
            }
        }
    }

    @Override
    public int hashCode() {
        // A constant 0 matches equals, which ignores every field but this one for locally
        // controlled instances.
        if (this.locallyControlled) {
            // only the first field counts, the others don't matter
            return 0;
        } else {
            // Example with h as the id's hash: accepting gives 31*h+19, handed over gives 31*h+11,
            // both flags give 31*(31*h+19)+11 = 961*h+600. Overflow simply wraps.
            int value = JavaUtils.nullSafeHashCode(this.databaseId);
            if (this.acceptControl) {
                value = 31 * value + 19;
            }
            if (this.controlledElseWhere) {
                value = 31 * value + 11;
            }
            return value;
        }
    }

    /**
     * Calls getters on other, so a null argument throws NullPointerException. Later setter calls
     * on the copy leave other unchanged.
     */
    public static DcmControlMode copy(DcmControlMode other) {
        return new DcmControlModeImpl(other.isLocallyControlled(), other.isControlledElsewhere(), other.isAcceptControl(), other.getDatabaseId());
    }
}
