package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;

/**
 * Represents a single test on an argument, specifically testing the argument to
 * see if the argument's value is the expected value given the variable's type.
 * These sets of encapsulating argument tests are used to match against arguments in a
 * security incident producing a pass or fail outcome for the rule itself.
 *
 */
@Version(value = { "%full_filespec: ArgumentTest.java,BJ#18.1.1:java:J#1 %" })
class ArgumentTest {

    /**
     * Constant represent the subsystem variable
     */
    public final static int SUBSYSTEM_VARIABLE = 0;
    /**
     * Constant represent the cvtype variable
     */
    public final static int CVTYPE_VARIABLE = 1;
    /**
     * Constant represent the name variable
     */
    public final static int NAME_VARIABLE = 2;
    /**
     * Constant represent the version variable
     */
    public final static int VERSION_VARIABLE = 3;
    /**
     * Constant represent the status variable
     */
    public final static int STATE_VARIABLE = 4;
    /**
     * Constant represent the new status variable
     */
    public final static int NEW_STATE_VARIABLE = 5;
    /**
     * Constant represent the owner variable
     */
    public final static int OWNER_VARIABLE = 6;
    /**
     * Constant represent the attribute variable
     */
    public final static int ATTRIBUTE_VARIABLE = 7;
    /**
     * Constant represent the role variable
     */
    public final static int ROLE_VARIABLE = 8;
    /**
     * Constant represent the relationship variable
     */
    public final static int RELATIONSHIP_VARIABLE = 9;
    /**
     * Constant represent the to_cvtype variable
     */
    public final static int TO_CVTYPE_VARIABLE = 10;

    private final String expectedValue;
    // One of the *_VARIABLE codes. The constructor does not check it, so a bad code only shows
    // when passes() reaches its default branch.
    private final int variableType;

    ArgumentTest(int variableType, String expectedValue) {
        // A null expected value is rejected here, so passes() can call equals on it without a
        // guard. A null argument value then just fails the test.
        if (null == expectedValue) {
            throw new NullPointerException(
                    "no expected value for security argument test");
        }
        this.variableType = variableType;
        this.expectedValue = expectedValue;
    }

    /**
     * Test the value of the corresponding security argument type against the
     * value represented in the test.
     *
     * @param args
     *            The set of security arguments to retrieve from and compare against
     * @return true if the test passes, false otherwise.
     */
    boolean passes(SecurityArguments args) {
        // Matching is exact, case-sensitive String.equals, with no wildcards or patterns.
        switch (variableType) {
            case SUBSYSTEM_VARIABLE:
                return expectedValue.equals(args.getSubsytem());
            case CVTYPE_VARIABLE:
                return expectedValue.equals(args.getCvtype());
            case NAME_VARIABLE:
                return expectedValue.equals(args.getName());
            case VERSION_VARIABLE:
                return expectedValue.equals(args.getVersion());
            case STATE_VARIABLE:
                return expectedValue.equals(args.getStatus());
            case NEW_STATE_VARIABLE:
                return expectedValue.equals(args.getNewStatus());
            case OWNER_VARIABLE:
                return expectedValue.equals(args.getOwner());
            case ATTRIBUTE_VARIABLE:
                return expectedValue.equals(args.getAttribute());
            case ROLE_VARIABLE:
                return expectedValue.equals(args.getRole());
            case RELATIONSHIP_VARIABLE:
                return expectedValue.equals(args.getRelationship());
            case TO_CVTYPE_VARIABLE:
                return expectedValue.equals(args.getToCvtype());
            default:
                // An unknown code fails the test. With assertions enabled it raises AssertionError
                // instead.
                assert false : "testing against unknown security attribute ("
                        + variableType + ")";
                return false;
        }
    }

    @Override
    public String toString() {
        // Produces "variable = value". For example, VERSION_VARIABLE with "1" gives "version = 1".
        String name;
        switch (variableType) {
            case SUBSYSTEM_VARIABLE:
                name = "subsystem";
                break;
            case CVTYPE_VARIABLE:
                name = "cvtype";
                break;
            case NAME_VARIABLE:
                name = "name";
                break;
            case VERSION_VARIABLE:
                name = "version";
                break;
            case STATE_VARIABLE:
                name = "status";
                break;
            case NEW_STATE_VARIABLE:
                name = "new_status";
                break;
            case OWNER_VARIABLE:
                name = "owner";
                break;
            case ATTRIBUTE_VARIABLE:
                name = "attribute";
                break;
            case ROLE_VARIABLE:
                name = "role";
                break;
            case RELATIONSHIP_VARIABLE:
                name = "relationship";
                break;
            case TO_CVTYPE_VARIABLE:
                name = "to_cvtype";
                break;
            default:
                // Unknown codes still print with a placeholder name, so toString never throws.
                name = "unknown security rule variable name";
        }
        return name + " = " + expectedValue;
    }
}
