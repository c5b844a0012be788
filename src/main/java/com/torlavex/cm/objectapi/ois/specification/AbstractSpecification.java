package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents data common to all specification types and provides support for defining the
 * return attributes for the expected controlled object.
 */
@Version("%full_filespec: AbstractSpecification.java,7:java:BJ#1 %")
public abstract class AbstractSpecification implements Serializable {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    /*
     * The original specification string specified by the caller.
     */
    private String specificationString;

    /*
     * The updated specification string - changed to a fully qualified folder name - set by the caller.
     */
    private String updatedSpecificationString;

    /*
     * The invalid specification string - can be different from the updated specification string - set by the caller.
     */
    private String invalidSpecificationString;

    /*
     * The return attributes to fetch.
     */
    private Set<String> returnAttributeNames;

    /*
     * Flag to denote whether empty selection-sets are allowed or not.
     */
    private boolean allowEmptySelectionSet;

    /**
     * Creates a new specification.
     *
     * @param originalSpecificationString
     *            The original specification string. Must be non-null.
     * @param returnAttributeNames
     *            Set of return attributes to fetch. Cannot be reset once the
     *            specification has been created. Can be null, if no attributes
     *            are to be returned.
     */
    public AbstractSpecification(String originalSpecificationString, Set<String> returnAttributeNames) {
        // All three strings start out equal to the original string. When the updated or invalid
        // string later differs from it, the specification was changed or only partly resolved.
        this.specificationString = originalSpecificationString;
        this.updatedSpecificationString = originalSpecificationString;
        this.invalidSpecificationString = originalSpecificationString;

        // Preserve the return attribute names - can be null
        if (returnAttributeNames != null) {
            // A defensive copy, so later changes to the caller's set cannot leak in. A null set
            // stays null, and no setter exists, so the attributes are fixed once the object is
            // built.
            this.returnAttributeNames = new HashSet<String>(returnAttributeNames);
        }
    }

    /**
     * Gets the display name to be used when emitting messages to the message broadcaster.
     *
     * @return Name to be used when emitting messages to the message broadcaster.
     */
    public abstract String getDisplayname();

    /**
     * Get the expected type of the controlled object. when no type is expected,
     * then return null.
     *
     * @return The expected type of the controlled object. Can be null.
     */
    public abstract String getExpectedObjectType();

    /**
     * Creates a copy of the specific instance.
     *
     * @return A copy of the specific instance.
     */
    protected abstract AbstractSpecification copy();

    /**
     * Creates a copy of the current specification. The returned specification
     * has the specified updated specification string and the invalid
     * specification string of this specification.
     *
     * @param updatedSpecificationString
     *            New updated specification string. Can be null.
     * @return A copy of the current specification with the updated
     *         specification string modified.
     */
    public AbstractSpecification copy(String updatedSpecificationString) {
        // Subclass copy() rebuilds the object from only the original string and the return
        // attributes. The two lines below therefore set the updated and invalid strings
        // explicitly.
        AbstractSpecification spec = copy();
        spec.setUpdatedSpecificationString(updatedSpecificationString);
        // Carries over this instance's invalid string. The fresh copy's own invalid string would
        // equal the original string.
        spec.setInvalidSpecificationString(this.invalidSpecificationString);
        spec.setAllowEmptySelectionSet(this.allowEmptySelectionSet);
        return spec;
    }

    /**
     * Gets the original specification string that is set in the constructor of
     * the sub-classes.
     *
     * @return The original specification string.
     */
    public String getSpecificationString() {
        // Never changes after construction, unlike the updated and invalid strings.
        return specificationString;
    }

    /**
     * Gets the updated specification string. When the updated specification string
     * is set to null, it represents a specification where either the
     * controlled object is not found or specification had an issue and could not be
     * resolved into a fully qualified object.
     *
     * @return The updated specification string or null.
     */
    public String getUpdatedSpecificationString() {
        return updatedSpecificationString;
    }

    /**
     * Gets the invalid specification string. When the invalid specification string
     * is different from the updated specification string, it represents a specification
     * where some part of the specification cannot be resolved in a fully qualified
     * specification.
     *
     * @return The invalid specification string or null.
     */
    public String getInvalidSpecificationString() {
        return invalidSpecificationString;
    }

    /**
     * Obtain the set of return attribute names for this specification as an
     * unmodifiable view, so that the internal data structures of the class are
     * not exposed.
     *
     * @return The set of return attribute names, or null if none were given.
     */
    public Set<String> getReturnAttributeNames() {
        // Null is kept apart from an empty set: null means no attributes were asked for.
        if (returnAttributeNames == null) {
            return null;
        } else {
            // This is a read-only view of the internal set, not a snapshot. Callers get an
            // exception if they try to modify it.
            return Collections.unmodifiableSet(returnAttributeNames);
        }
    }

    /**
     * Whether or not empty selection-set will be allowed for this specification.
     * 
     * @return True if empty selection-sets will be allowed for this specification.
     *            False otherwise.
     */
    public boolean allowEmptySelectionSet() {
        // False unless setAllowEmptySelectionSet(true) was called, because the constructor never
        // sets it.
        return this.allowEmptySelectionSet;
    }

    /**
     * Sets the updated specification string.
     *
     * @param updatedSpecificationString
     *            New updated specification string. Can be null.
     */
    public void setUpdatedSpecificationString(String updatedSpecificationString) {
        // Null marks a specification whose object was not found or could not be resolved.
        this.updatedSpecificationString = updatedSpecificationString;
    }

    /**
     * Sets the invalid specification string. When it is called with null object,
     * it indicates this specification can be resolved in a fully qualified specification.
     *
     * @param invalidSpecificationString A specification that's invalid and cannot be resolved
     *          in a fully qualified specification.
     */
    public void setInvalidSpecificationString(String invalidSpecificationString) {
        // Null means the specification fully resolves. A value that differs from the updated
        // string marks the part that could not be resolved.
        this.invalidSpecificationString = invalidSpecificationString;
    }

    /**
     * Sets whether empty selection-set is allowed or not for this specification.
     * 
     * @param allowEmpty True if we allow empty selection-set for this specification. False otherwise.
     */
    public void setAllowEmptySelectionSet(boolean allowEmpty) {
        this.allowEmptySelectionSet = allowEmpty;
    }

    /**
     * Gets the string representation of this instance.
     *
     * @return The string representation of this instance.
     */
    public String toString() {
        // Debug form. A null attribute set prints as "Return Attribute Names=null".
        StringBuilder sb = new StringBuilder();
        sb.append("Specification: ");
        sb.append("Class=");
        sb.append(getClass().getName());
        sb.append(", Original Spec String=");
        sb.append(specificationString);
        sb.append(", Updated Spec String=");
        sb.append(updatedSpecificationString);
        sb.append(", Invalid Spec String=");
        sb.append(invalidSpecificationString);
        sb.append(", Return Attribute Names=");
        sb.append(returnAttributeNames);
        sb.append(", Allow Empty Selection-set=");
        sb.append(allowEmptySelectionSet);
        return sb.toString();
    } // toString

} // class AbstractSpecification
