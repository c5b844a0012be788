package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * The relationships a change request or task can have with other objects. The text of each value
 * (toString) is the relationship's name in the database.
 */
@Version ("%full_filespec: RelationshipType.java,1:java:J#1 %")
public enum RelationshipType {

    /** A task associated with a change request. */
    ASSOCIATED_TASK("associated_task"),

    /** An object version associated with a task. */
    ASSOCIATED_CV("associated_cv");

    private final String name;

    private RelationshipType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
