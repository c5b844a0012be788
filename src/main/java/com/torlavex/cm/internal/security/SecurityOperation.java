package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Base class for operations identified by SecurityEngine.
 */
@Version("%full_filespec: SecurityOperation.java,BJ#6:java:J#1 %")
public abstract class SecurityOperation implements Comparable<SecurityOperation> {
    
    /**
     * Each operation gets the next creation-order number from this counter. equals, hashCode and
     * compareTo all rely on that number alone.
     */
    private static int intCounter = 0;

    SecurityOperation( final String opName, final BuiltInResult ruling, final BuiltInTaskResult taskRuling ) {
        this( opName, ruling, null, taskRuling );
    }

    SecurityOperation( final String opName, final BuiltInResult ruling, final BuiltInResult rulingWithErrNum, final BuiltInTaskResult taskRuling ) {
        operationName = opName;
        builtInResult = ruling;
        // A null argument is replaced by the default instance, so getBuiltInResultWithErrNum never
        // returns null.
        if (rulingWithErrNum == null) {
            builtInResultWithErrNum = BuiltInResultDefault.instance();
        } else {
            builtInResultWithErrNum = rulingWithErrNum;
        }
        builtInTaskResult = taskRuling;
        intValue = intCounter++;
    }
    
    /**
     * Get the operation that is quasi-equivalent for logging purposes when evaluating security
     * @param opTable this operation's table
     * @return equivalent operation to be substituted for logging purposes
     */
    abstract SecurityOperation getPeerOperation( final SecurityOperationTable opTable );
    
    BuiltInResult getBuiltInResult() { return builtInResult; }
    BuiltInResult getBuiltInResultWithErrNum() { return builtInResultWithErrNum; }
    BuiltInResult getBuiltInTaskResult() { return builtInTaskResult; }
    
    /**
     * The set is ordered by PRIORITY_COMPARATOR, so a rule that compares equal to one already
     * installed is not added.
     */
    void installSecurityRule( final SecurityRule aRule ) { securityRules.add( aRule ); }
    
    @Override
    public String toString() {
    	StringBuffer buf = new StringBuffer();
        final Iterator i = securityRules.iterator();
        buf.append("\nOPERATION: " + operationName + " (" +intValue + ")" + "\n\n");
        while ( i.hasNext() ) {
            buf.append(((SecurityRule)(i.next())).toString() + "\n\n");
        }
        return buf.toString();
    }
    
    @Override
    public boolean equals( Object obj ) {
        if ( obj == null ) {
            return false;
        } else {
            try {
                // Two operations are equal only when their creation numbers match. Any object that
                // is not a SecurityOperation is unequal.
                return (((SecurityOperation)obj).intValue == intValue);
            } catch ( ClassCastException ce ) {
                return false;
            }
        }
    }

    /**
     * Provide a hash code appropriate to the runtime identity of this object
     * @return the hash code
     */
    @Override
    public int hashCode() { return 31 * intValue; }

    /**
     * @see java.lang.Comparable#compareTo(T)
     */
    @Override
    public int compareTo( final SecurityOperation secOp ) {
        return (this.intValue - secOp.intValue );
    }

    public boolean isAllowed( final ClientSessionContext context, final CmObject obj, final SecurityArguments opArgs, final Map<String, Attribute> attributes ) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        return isAllowedWithPriority( context, obj, opArgs, attributes ).isAllowed();
    }

    /**
     * Evaluate the applicable security rules in priority order for the current user.
     * @param opArgs a collection of operation arguments
     * @return the ruling together with the resolved priority; allowed if no rule applies
     */
    EvaluationResult isAllowedWithPriority( final ClientSessionContext context, final CmObject obj, final SecurityArguments opArgs, final Map<String, Attribute> attributes ) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        // Lower numbers take precedence. Starting at MAX_VALUE means the first applicable rule
        // always sets the ruling.
        int currentPriority = Integer.MAX_VALUE;
        final CmUserRegistry reg = CmUserRegistry.forContext( context );
        final CmUser currentUser = reg.getUser( context.getUsername() );
        // With assertions disabled, an unknown user reaches isApplicable as null.
        assert currentUser != null : "evaluating security for non-existing user: " + context.getUsername();
        boolean rc = false;
        boolean allow = false;
        loop: for ( final SecurityRule rule : securityRules ) {
            final int priority = rule.getFixedPriority();
            // Rules are visited in ascending fixed priority. Once one is weaker than the current
            // ruling, none after it can win.
            if ( priority > currentPriority ) {
                // rules are sorted by priority, so no later rule can take precedence
                break loop;
            }
            if ( rule.isApplicable( currentUser, opArgs ) ) {
                rc = true;
                EvaluationResult result = rule.evaluate( context, this, obj, opArgs, attributes );
                final int resolvedPriority = result.getResolvedPriority();
                assert resolvedPriority >= priority : "security rule priority lowered after eval: " + rule.toString();
                // A rule's ruling is taken only if its resolved priority is at least as strong as
                // the current one. For example, a rule fixed at 1 that resolves to 5 sets
                // currentPriority to 5. A later rule fixed at 3 is still evaluated, and if it
                // resolves to 3 it replaces that ruling.
                if ( resolvedPriority <= currentPriority ) {
                    currentPriority = resolvedPriority;
                    allow = result.isAllowed();
                    // A denial resolved at the rule's own fixed priority ends the evaluation at once;
                    // later rules cannot turn it into an allow.
                    if (!allow && resolvedPriority == priority) {
                    	return new EvaluationResult(false,currentPriority);
                    } 
                }
            }
        }
        // When no rule applies, the operation is allowed and the priority reported is MAX_VALUE.
        return new EvaluationResult( rc ? allow : true, currentPriority );
    }

    private final String operationName;
    private final int intValue;
    private final SortedSet<SecurityRule> securityRules = new TreeSet<SecurityRule>( SecurityRule.PRIORITY_COMPARATOR );
    private final BuiltInResult builtInResult;
    private final BuiltInResult builtInResultWithErrNum;
    private final BuiltInTaskResult builtInTaskResult;

}
