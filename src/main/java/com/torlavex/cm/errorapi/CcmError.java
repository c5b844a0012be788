package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Pairs an error definition with argument arrays for its synopsis, description and recommendation
 * texts.
 */
@Version("%full_filespec: CcmError.java,10:java:J#1 %")
public final class CcmError implements Serializable {
    private final CcmErrorDef errorDef;
    /**
     * The array constructor may leave these null; the single-string constructor never does.
     */
    private final Serializable[] synopsisArgs;
    private final Serializable[] descriptionArgs;
    private final Serializable[] recommendationArgs;

    /**
     * Shared by every error and loaded lazily by setErrDB.
     */
    private static ErrorDatabase errDB;

    /** Constructor for an error without arguments.
     **/
     public CcmError(CcmErrorDef errorDef) 
    {
	this.errorDef=errorDef;
	synopsisArgs=null;
	descriptionArgs=null;
	recommendationArgs=null;
    }
    
    /** Constructor for an error with argument arrays (strings, numbers, booleans...).
     **/
    public CcmError(CcmErrorDef errorDef,
		    Serializable [] anSynopsisArgs,
		    Serializable [] aDescriptionArgs,
		    Serializable [] aRecommendationArgs) 
	{
	this.errorDef=errorDef;
	this.synopsisArgs=anSynopsisArgs;
	this.descriptionArgs=aDescriptionArgs;
	this.recommendationArgs=aRecommendationArgs;
    }

	/** Convenience constructor taking zero or one argument per part;
	 * a null argument becomes a zero length array.
	 *
	 * @param errorDef the defining characteristics of the error
	 * @param synopsisArg the synopsis argument
	 * @param descriptionArg the description argument
	 * @param recommendationArg the recommendation argument
	 **/
	public CcmError(CcmErrorDef errorDef,
		    String  synopsisArg,
		    String  descriptionArg,
		    String  recommendationArg) {
	this.errorDef=errorDef;
	this.synopsisArgs=makeArray(synopsisArg);
	this.descriptionArgs=makeArray(descriptionArg);
	this.recommendationArgs=makeArray(recommendationArg);
    }
   
    /** makes an array of one if the String passed in is not null; returns array of zero otherwise **/
    private static String[] makeArray(String theString) {
      if(theString==null) {
		return new String[0];
        } else {
		return new String[] { theString };
      }
    }
    

    /** Return the error ID.
     * @return the error ID
     */
     public int getErrorID() {
	return errorDef.getErrorID();
    }

    /** for use only by package classes */
    CcmErrorDef getErrorDef() {
	return errorDef;
    }

    /** for use only by package classes **/
    Serializable[] getSynopsisArgs() {
	return synopsisArgs;
    }

    /** for use only by package classes **/
    Serializable[] getDescriptionArgs() {
	return descriptionArgs;
    }

    /** for use only by package classes **/
    Serializable[] getRecommendationArgs() {
	return recommendationArgs;
    }

    /** Loads the error database once, falling back to the default one. */
    private static synchronized void setErrDB()
    {
		if( errDB != null ){
	    	return;
		}

		try {
	    	errDB = ErrorDatabaseFactory.getProductionErrorDB();
		}
		catch( Exception e ){
	    	errDB = ErrorDatabaseFactory.getDefaultErrorDB();
		}
    }

    /** standard toString method
     *
     * @return a complete error message 
     **/
	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
 
		// The unlocked null check skips the lock once loaded; setErrDB checks again under its
		// lock.
		if (errDB==null) {
			setErrDB();
		}	
 
	    String newline=System.getProperty("line.separator");

	    // On any lookup failure, a line naming the error definition follows whatever parts were
	    // already appended.
	    try {
			sb.append( errDB.getSynopsis(this) );
			sb.append( newline );

			sb.append( errDB.getDescription(this) );			
			sb.append( newline );
			
			sb.append( errDB.getRecommendation(this) );
			sb.append( newline );
	    } catch (Exception ex) {
			// Fall back to the raw error definition.
			sb.append("ERROR: Unable to get error message (error definition"+errorDef+").");
			sb.append(newline);
	    }	
	    
		return sb.toString();
	}

    /** Method to print the error */
	public void printError() {
		System.out.println(toString());
	}
}
