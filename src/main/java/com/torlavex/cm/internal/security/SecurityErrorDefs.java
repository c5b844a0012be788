/*
 * Defines the fixed error descriptors for security-attribute parsing and rule evaluation; each is
 * a CcmErrorDef built from a code, two small integers, the category "Security", a summary, a
 * detail text and a remedy text, with {0}, {1} and {2} marking places for arguments supplied when
 * an error is raised. The codes run consecutively from 0x2800 to 0x280C, so a new entry should
 * take the next free code to keep them distinct.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * This class describes errors specific to SecurityEngine and Rules.
 */
@Version("%full_filespec: SecurityErrorDefs.java,20:java:J#1 %")
public final class SecurityErrorDefs {

    /**
     * Detail text takes two arguments: {0} names the attribute whose syntax failed and {1} carries
     * further text appended after the message; the remedy reuses {0}.
     */
    public static final CcmErrorDef PARSE_ERROR = 
        new CcmErrorDef(
            0x2800,
            1,
            4,
            "Security",
            "Error while parsing the security attributes.",
            "The the syntax of the security attribute \"{0}\" is incorrect. {1}",
            "The security rules cannot function if the security attributes are not defined properly. An administrator must ensure that the security attribute \"{0}\" is syntactically correct."
    );
    
    /**
     * The limit of 16 named privileges matches the 0 to 15 value range stated in
     * BAD_PRIVILEGE_VALUE, so the two messages should change together.
     */
    public static final CcmErrorDef TOO_MANY_PRIVILEGE_DEFINITIONS = 
        new CcmErrorDef(
            0x2801,
            1,
            4,
            "Security",
            "Error while parsing the security attributes.",
            "Too many security privileges have been defined in the \"{0}\" attribute. Only 16 user privileges can legally be defined for any database.",
            "Remove the extra security privileges so that only 16 remain."
    );

    /**
     * Shares its remedy text with BAD_PRIVILEGE_VALUE, since both report a breach of the rule that
     * every privilege has a unique name and value.
     */
    public static final CcmErrorDef DUPLICATE_PRIVILEGE_NAME = 
        new CcmErrorDef(
            0x2802,
            1,
            4,
            "Security",
            "Error while parsing the security attributes.",
            "Attempted to assign the same name, \"{0}\", to more than one user privilege.",
            "Ensure that every user privilege in the \"{0}\" attribute has a unique name and integer value."
    );

    /**
     * {0} is the rejected value as written in the attribute.
     */
    public static final CcmErrorDef BAD_PRIVILEGE_VALUE = 
        new CcmErrorDef(
            0x2803,
            1,
            4,
            "Security",
            "Error while parsing the security attributes.",
            "Attempted to assign the a bad integer value, \"{0}\", to a user privilege. User privileges must all be unique, and correspond to an integer between 0 and 15.",
            "Ensure that every user privilege in the \"{0}\" attribute has a unique name and integer value."
    );

    /**
     * Remedy text is empty, unlike the parse errors above, which each give an administrator a
     * corrective step.
     */
    public static final CcmErrorDef UNKNOWN_PRIVILEGE_NAME = 
        new CcmErrorDef(
            0x2804,
            2,
            4,
            "Security",
            "Requested unknown security privilege.",
            "No user privilege was found with the name \"{0}\"",
            ""
    );

    /**
     * Needs three arguments, one more than PARSE_ERROR: the attribute name, the item it was read
     * from in quotes, and an extra explanation; the summary also uses {0}.
     */
    public static final CcmErrorDef FILE_ACS_PARSE_ERROR = 
        new CcmErrorDef(
            0x2805,
            1,
            4,
            "Security",
            "Error while parsing the file access attribute for the \"{0}\" type.",
            "The the syntax of the security attribute \"{0}\" on ''{1}'' is incorrect. {2}",
            "The security rules cannot function if the security attributes are not defined properly. An administrator must ensure that the security attribute \"{0}\" is syntactically correct."
    );
    
    /**
     * Only entry whose third integer is 1 rather than 4; its remedy text is empty.
     */
    public static final CcmErrorDef UNKNOWN_STATE_NAME = 
        new CcmErrorDef(
            0x2806,
            2,
            1,
            "Security",
            "Requested unknown state.",
            "No object state was found with the name \"{0}\"",
            ""
    );

    /**
     * Together with DUPLICATE_STATE_VALUE, enforces that each object state has both a distinct
     * name and a distinct privilege set.
     */
    public static final CcmErrorDef DUPLICATE_STATE_NAME = 
        new CcmErrorDef(
            0x2807,
            1,
            4,
            "Security",
            "Error while parsing the security attributes.",
            "Attempted to assign the same name, \"{0}\", to more than one object state.",
            "Ensure that every object state in the \"{0}\" attribute has a unique name and privilege set."
    );

    /**
     * {0} names the state that received the repeated privilege set.
     */
    public static final CcmErrorDef DUPLICATE_STATE_VALUE = 
        new CcmErrorDef(
            0x2808,
            1,
            4,
            "Security",
            "Error while parsing the security attributes.",
            "Attempted to assign a duplicate privilege set to object state \"{0}\".",
            "Ensure that every object state in the \"{0}\" attribute has a unique name and privilege set."
    );

    /**
     * Unlike the parse errors, the {0} placeholder sits in the summary, holding the name of the
     * missing attribute.
     */
    public static final CcmErrorDef MISSING_ATTRIBUTE =
            new CcmErrorDef(
                0x2809,
                2,
                4,
                "Security",
                "Security checks could not find the \"{0}\" attribute.",
                "Security checks cannot proceed without the attributes they require.",
                ""
        );

    /**
     * {0} in the summary holds the user name that lookup failed for.
     */
    public static final CcmErrorDef UNKNOWN_USER =
            new CcmErrorDef(
                0x280A,
                2,
                4,
                "Security",
                "Unknown user name, \"{0}\".",
                "Attempted to retrieve information about an unknown user.",
                ""
        );
    
    /**
     * Raised when privileges exist for an admin user although no such user is defined; takes no
     * arguments.
     */
    public static final CcmErrorDef NO_ADMIN_USER =
        new CcmErrorDef(
            0x280B,
            2,
            4,
            "Security",
            "Admin user not defined.",
            "Privileges are defined for the admin user of this database, but no admin user has been defined.",
            "Every database should have an admin user. A database admin must correct this problem."
    );
    
    /**
     * Takes no arguments; the remedy directs the operation to the Accent security code.
     */
    public static final CcmErrorDef OPERATION_NOT_IMPLEMENTED =
            new CcmErrorDef(
                0x280C,
                2,
                4,
                "Security",
                "Security operation not supported in pure Java.",
                "The pure Java security code is incomplete. Only operations required by the IBM Rational Synergy Java client are implemented.",
                "The operation must be performed with the Accent security code."
        );

}
