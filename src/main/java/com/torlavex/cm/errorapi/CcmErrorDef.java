package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Holds the fixed text and classification of one error; CcmError supplies the arguments.
 */
@Version("%full_filespec: CcmErrorDef.java,11:java:J#1 %")
public final class CcmErrorDef implements Serializable {
    private static final String ID_HEADER = "errorID = "; // $NON-NLS-1$
    private static final String MOD_HEADER = "  Module = "; // $NON-NLS-1$
    private static final String SEV_HEADER = "  Severity = "; // $NON-NLS-1$
    private static final String VIS_HEADER = "  Visibility = "; // $NON-NLS-1$
    private static final String SYN_HEADER = "  Synopsis = "; // $NON-NLS-1$
    private static final String DESC_HEADER = "  Description = "; // $NON-NLS-1$
    private static final String REC_HEADER = "  Recommendation = "; // $NON-NLS-1$

    private final int errorID;

    /**
     * Expected to be one of the SEV_ constants, 1 (fatal) to 4 (info); the constructor does not
     * check the range.
     */
    private final int severity;

    /** end user (1) advanced user (2) administrator(3)
     * developer(4) **/

    private final int visibility;
    
    /** name of the module **/
    private final String module;

    /** the error synopsis **/
    private final String synopsis;

    /** the error description **/
    private final String description;

    /** the error recommendation **/
    private final String recommendation;

    public final static int SEV_FATAL = 1;
    public final static int SEV_SERIOUS = 2;
    public final static int SEV_WARNING = 3;
    public final static int SEV_INFO = 4;

    /**
     * Visibility levels, from 1 for end users to 4 for developers, matching the visibility field.
     */
    public final static int DIS_ENDUSER = 1;
    public final static int DIS_ADVANCEDUSER = 2;
    public final static int DIS_ADMINUSER = 3;
    public final static int DIS_DEVELOPER = 4;

    /** Creates a new error definition
     */
    public CcmErrorDef (int errorID,
	       int severity,
	       int visibility,
	       String module, 
	       String synopsis,
	       String description,
	       String recommendation) {
	super();
	this.errorID = errorID;
	this.severity = severity;
	this.visibility = visibility;
	this.module = module;
	this.synopsis = synopsis;
	this.description = description;
	this.recommendation = recommendation;	
    }
	
    /** Creates a new error definition from a message code such as "CRCCG1000"
     * and a severity letter ("F", "E", "W" or "I"). The number in the code
     * becomes the error ID (0 if the code has none); an unknown letter is
     * taken as SEV_SERIOUS.
     */
    public CcmErrorDef (String errorCode,
	       String severity,
	       int visibility,
	       String module,
	       String synopsis,
	       String description,
	       String recommendation) {
	this(codeNumber(errorCode), severityLevel(severity), visibility,
	     module, synopsis, description, recommendation);
    }

    /** the digits of a message code such as "CRCCG1000", or 0 */
    private static int codeNumber(String errorCode) {
	String digits = errorCode == null ? "" : errorCode.replaceAll("\\D", ""); // $NON-NLS-1$ $NON-NLS-2$
	return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /** the SEV_ constant for a severity letter */
    private static int severityLevel(String severity) {
	if ("F".equals(severity)) return SEV_FATAL; // $NON-NLS-1$
	if ("W".equals(severity)) return SEV_WARNING; // $NON-NLS-1$
	if ("I".equals(severity)) return SEV_INFO; // $NON-NLS-1$
	return SEV_SERIOUS;
    }

    /** Will display each aspect of an error def object on its own line
     * @return the contents of the error definition
     */
    @Override
    public String toString() {
	String newline=System.getProperty("line.separator"); // $NON-NLS-1$
	
	// Seven lines, each ending in the separator. Example: "errorID = 12", then "  Module = cvm";
	// every later header starts with two spaces.
	return ID_HEADER + errorID + newline +
	    MOD_HEADER + module + newline +
	    SEV_HEADER + severity + newline +
	    VIS_HEADER + visibility + newline +
	    SYN_HEADER + synopsis + newline +
	    DESC_HEADER + description + newline +
	    REC_HEADER + recommendation + newline ;
    }

    /** Return the error ID
     * @return the error ID
     */
    public int getErrorID() {
	return errorID;
    }

    /** Return the Error severity 
     * @return the error severity
     */
    public int getSeverity() {
	return severity;
    }

    /** returns the visibility level.
     * @return the visiblity level
     */
    int getVisibility() {
	return visibility;
    }

    /** Return the error module.
     * @return the module
     */
    String getModule() {
	return module;
    }

    /** Returns the synopsis.
     * @return the synopsis
     */
    public String getSynopsis(){
	return synopsis;
    }

    /** Returns the description.
     * @return the description
     */
    public String getDescription(){
	return description;
    }

    /** Returns the recommendation.
     * @return the recommendation
     */
    public String getRecommendation(){
	return recommendation;
    }
}
