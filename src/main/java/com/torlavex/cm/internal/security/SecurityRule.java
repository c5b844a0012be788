package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * A single rule of the security rules table.
 * <P>
 * Content summary:
 * <BR>- a priority, the user/role pairs and argument tests the rule
 *     applies to, and the result to evaluate.
 * <BR>- ordered by priority through PRIORITY_COMPARATOR.
 */
@Version("%full_filespec: SecurityRule.java,BJ#20:java:J#1 %")
final class SecurityRule
{
   /** Orders rules by priority, then by identity hash code, so that
    *  distinct rules of equal priority do not compare as equal.
    */
   public static final Comparator<SecurityRule> PRIORITY_COMPARATOR = new PriorityComparator();

   /**
    * The wildcard text, the same as the parser's ASTERISK token image.
    */
   static final String MATCH_ANY = "*"; //$NON-NLS-1$
   
   /**
    * Rules sort by this value in ascending order through PRIORITY_COMPARATOR, so a lower number
    * comes first.
    */
   private final int priority;
   
   /** 
	 * One of these user/role pairs must match before the argument tests
	 *  are considered.
	 */
   private final Collection<UserPrivilegePair> userRolePairs ;
   
   private final Collection<ArgumentTest> argumentTests; 
   	
   /*
    * null means "maybe".
    */
   private final SecurityRuleResult result;
	
   
   /**
    * Creates a rule from its parsed parts. 
    */
   SecurityRule( int thePriority, 
                 Collection<UserPrivilegePair> theUserRole, 
                 Collection<ArgumentTest> theArgRules, 
                 SecurityRuleResult theResult )
   {
      priority = thePriority;
      userRolePairs = theUserRole;
      argumentTests = theArgRules;
      result = theResult;
   }
        
   public int getFixedPriority()
   {
      return priority;
   }
   
   /**
    * Whether this rule applies: the user must match one of the user/role
    * pairs and all argument tests must pass. 
    */
   boolean isApplicable( CmUser theUser, SecurityArguments theRunArguments )
   {
     // With an empty userRolePairs collection no user ever passes, so the rule never applies. An
     // empty argumentTests collection passes every run once the user has matched.
     boolean theUserPassed = false;
      
     final Iterator<UserPrivilegePair> uit = userRolePairs.iterator();
     while( uit.hasNext() )
     {
        final UserPrivilegePair eachPair = uit.next();
        if ( eachPair.matches( theUser ) )
        {
           theUserPassed = true;
           break;
        }
     }
      
     if ( ! theUserPassed )
     {
        return false;
     }
      
     final Iterator<ArgumentTest> atit = argumentTests.iterator();
     while( atit.hasNext() )
     {
        final ArgumentTest eachTest = atit.next();
           
        // Stops at the first failing test, because all tests must pass.
        if( ! eachTest.passes( theRunArguments ) )
        {
           return false;
        }
     }
      
     return true;
   }
   
   /**
    * Evaluates this rule's result for the given operation and target object.
    * 
    * @param executionContext the session context
    * @param theOp the operation being checked
    * @param theTarget the object the operation is applied to
    * @param theRunArguments the operation's arguments
    * @param theAttributes attributes available for the evaluation
    */
   EvaluationResult evaluate( ClientSessionContext executionContext, 
                              SecurityOperation theOp, 
                              CmObject theTarget, 
                              SecurityArguments theRunArguments,
                              Map<String,Attribute> theAttributes
                             ) 
      throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
   {
      // "maybe" decides nothing: allowed at no priority, as when no rule applies, so the next
      // applicable rule decides.
      if ( result == null )
         return new EvaluationResult( true, Integer.MAX_VALUE );
      // The rule passes itself so the result can refer back to the rule that fired.
      return result.evaluate( executionContext, theOp, theTarget, this, theRunArguments, theAttributes );
   }
   
   /**
    * Priority, user/role pairs, argument tests and result, for logging.
    */
   @Override
   public String toString()
   {
		StringBuffer temp = new StringBuffer();

		temp.append( "Prior:\t\t" ); //$NON-NLS-1$
		temp.append(priority);

      Iterator<UserPrivilegePair> uit = userRolePairs.iterator();
		temp.append( "\nUser/Role:" ); //$NON-NLS-1$
		while ( uit.hasNext() )
		{
         temp.append( "\t" );
			temp.append( uit.next() + ";");
		}
		
		if ( argumentTests != null )
		{
   
         Iterator<ArgumentTest> rit = argumentTests.iterator();
			temp.append( "\nArguments:" ); //$NON-NLS-1$
			while ( rit.hasNext() )
			{
            temp.append( "\t" );
				temp.append( rit.next() + ";");
			}
			       
		}

		temp.append( "\nResult:\t\t" ); //$NON-NLS-1$
		temp.append( result == null ? "maybe" : result.toString() ); //$NON-NLS-1$

		return temp.toString();
   }
   
   
   private static class PriorityComparator implements Comparator<SecurityRule> 
   {
		@Override
		public int compare( SecurityRule theOne, SecurityRule theTwo )
		{
			// Priority decides first. Priorities 5 and 10 give -1, so the rule with 5 sorts ahead.
			int result = compareInts( 
									theOne.getFixedPriority(),
									theTwo.getFixedPriority()
								  );
								  
			if ( 0 != result )
				return result;
	
			// distinct rules must not compare as equal, so fall back to identity.
			return compareInts( System.identityHashCode( theOne ),
			 					   System.identityHashCode( theTwo )
			 					 );
		}
	
	}
  
   
   /**
    * Identity hash codes can be any int, including negative ones. For example, Integer.MIN_VALUE -
    * 1 wraps to Integer.MAX_VALUE, which is positive where a negative result is needed.
    */
   private static int compareInts( int oneInt, int twoInt )
   {
      /*
       * Subtracting could overflow, so compare explicitly.
       */
      if ( oneInt == twoInt )
         return 0;
      else
         if ( oneInt < twoInt )
            return -1;
         else
            return 1;
   }   
   
}
