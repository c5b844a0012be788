package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

/**
 * Creates SecurityRuleResults from result keywords.
 */
@Version("%full_filespec: SecurityRuleResultFactory.java,BJ#13:java:J#1 %")
final class SecurityRuleResultFactory
{
	private static final String YES = "yes";

	private static final String NO = "no";
	
	private static final String MAYBE = "maybe";
	
	private static final String USE = "use";
	
	private static final String EVAL = "eval";

	
	/**
	 * One shared instance each for yes and no, reused by every rule that names them.
	 */
	private static final SimpleSecurityRuleResult RESULT_YES = new SimpleSecurityRuleResult( YES, true );
	
	private static final SimpleSecurityRuleResult RESULT_NO = new SimpleSecurityRuleResult( NO, false );

	


   /**
    * Factory has no instances.
    */
	private SecurityRuleResultFactory()
	{
      ;
	}

	
	
   /**
    * For a result keyword, return the matching SecurityRuleResult.
    * @param theCondition the result keyword
    * @param theOptionalArgument argument for "use" and "eval" results
    * @return the result, or null for "maybe"
    * @throws CcmSecurityException if the keyword is unknown
    */
	public static SecurityRuleResult findResult( String theCondition, String theOptionalArgument )
		throws CcmSecurityException
	{
      // theCondition must not be null. Keywords match exactly and are case-sensitive.
      if ( theCondition.equals( RESULT_YES.keyword() ) )
      {
         return RESULT_YES;    
      }
      else 
	     if ( theCondition.equals( RESULT_NO.keyword() ) )
	     {
            return RESULT_NO;   
         }
         else
   	     if ( theCondition.equals( MAYBE ) )
			{
    	        // Callers get null for "maybe", which SecurityRule treats as a maybe result.
    	        return null; // "maybe" has no result object
			}
			else
				if ( theCondition.equals( USE ) )
				{
					// theOptionalArgument is used only by "use" and "eval". "yes", "no" and
					// "maybe" ignore it.
					return ResultUse.instance( theOptionalArgument );
				}
				else
			      if ( theCondition.equals( ResultEval.keyword() ) )
			      { 
			         return ResultEval.instance( theOptionalArgument );
			      }
				else
           { 
					// The error always names security_root with an empty detail, whatever root is
					// being parsed.
					throw new SecurityFileFormatException(
								new CcmError( SecurityErrorDefs.PARSE_ERROR, null, new String[]{ "security_root", "" }, new String[]{ "security_root" } ) ) ;
				}	
	}



}
