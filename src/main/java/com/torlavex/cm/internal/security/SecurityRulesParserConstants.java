package com.torlavex.cm.internal.security;

/**
 * Token kinds and token images of the security rules parser.
 */
public interface SecurityRulesParserConstants 
{
  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int LINECOMMENT = 1;
  /** RegularExpression Id. */
  int QUOTED_STRING = 7;
	/** RegularExpression Id. */
	int ATTR_CREATE = 9;
	/** RegularExpression Id. */
	int ATTR_DELETE = 10;
	/** RegularExpression Id. */
	int ATTR_MODIFY = 11;
	/** RegularExpression Id. */
	int ATTR_SET_VALUE = 12;
	/** RegularExpression Id. */
	int ATTR_VALUE = 13;
	/** RegularExpression Id. */
	int BSITE_BIND = 14;
	/** RegularExpression Id. */
	int BSITE_CREATE = 15;
	/** RegularExpression Id. */
	int BSITE_DELETE = 16;
	/** RegularExpression Id. */
	int BSITE_MODIFY = 17;
	/** RegularExpression Id. */
	int CV_BUILD = 18;
	/** RegularExpression Id. */
	int CV_CREATE = 19;
	/** RegularExpression Id. */
	int CV_DELETE = 20;
	/** RegularExpression Id. */
	int CV_MODIFY = 21;
	/** RegularExpression Id. */
	int CV_RECONFIGURE = 22;
	/** RegularExpression Id. */
	int CV_RELATE = 23;
	/** RegularExpression Id. */
	int CV_UNRELATE = 24;
	/** RegularExpression Id. */
	int CV_SET_STATUS = 25;
	/** RegularExpression Id. */
	int SET_ROLE = 26;
	/** RegularExpression Id. */
	int YES = 27;
	/** RegularExpression Id. */
	int NO = 28;
	/** RegularExpression Id. */
	int MAYBE = 29;
	/** RegularExpression Id. */
	int EVAL = 30;
	/** RegularExpression Id. */
	int USE = 31;
	/** RegularExpression Id. */
	int ALWAYS = 32;
	/** RegularExpression Id. */
	int NEVER = 33;
	/** RegularExpression Id. */
	int IFYES = 34;
	/** RegularExpression Id. */
	int IFNO = 35;
	/** RegularExpression Id. */
	int CV_FULLNAME = 36; 
	/** RegularExpression Id. */
	int SUBSYSTEM = 37;
	/** RegularExpression Id. */
	int CVTYPE = 38;
	/** RegularExpression Id. */
	int TO_CVTYPE = 39;
	/** RegularExpression Id. */
	int NAME = 40;
	/** RegularExpression Id. */
	int VERSION = 41;
	/** RegularExpression Id. */
	int STATUS = 42;
	/** RegularExpression Id. */
	int NEW_STATUS = 43;
	/** RegularExpression Id. */
	int OWNER = 44;
	/** RegularExpression Id. */
	int ATTRIBUTE = 45;
	/** RegularExpression Id. */
	int ROLE = 46;
	/** RegularExpression Id. */
	int RELATIONSHIP = 47;
	/** RegularExpression Id. */
	int INTEGER = 48;
	/** RegularExpression Id. */
	int FORWARD_SLASH = 49;
	/** RegularExpression Id. */
	int ASTERISK = 50;
	/** RegularExpression Id. */
	int SEMI_COLON = 51;
	/** RegularExpression Id. */
	int COLON = 52;
	/** RegularExpression Id. */
	int EQUALS = 53;
	/** RegularExpression Id. */
	int COMMA = 54;
	/** RegularExpression Id. */
	int NONRESTRICTED_ID = 55;


  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int inString_state = 1;


  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<LINECOMMENT>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\\"\"",
    "\"\\\"\"",
    "<token of kind 8>",
    "\"attr_create\"",
    "\"attr_delete\"",
    "\"attr_modify\"",
    "\"attr_set_value\"",
    "\"attr_value\"",
    "\"bsite_bind\"",
    "\"bsite_create\"",
    "\"bsite_delete\"",
    "\"bsite_modify\"",
    "\"cv_build\"",
    "\"cv_create\"",
    "\"cv_delete\"",
    "\"cv_modify\"",
    "\"cv_reconfigure\"",
    "\"cv_relate\"",
    "\"cv_unrelate\"",
    "\"cv_set_status\"",
    "\"set_role\"",
    "\"yes\"",
    "\"no\"",
    "\"maybe\"",
    "\"eval\"",
    "\"use\"",  
    "\"always\"",
    "\"never\"",
    "\"ifyes\"",
    "\"ifno\"",  
    "\"cv_fullname\"",
    "\"subsystem\"",
    "\"cvtype\"",
    "\"to_cvtype\"",
    "\"name\"",
    "\"version\"",
    "\"status\"",
    "\"new_status\"",
    "\"owner\"",
    "\"attribute\"",    
    "\"role\"",
    "\"relationship\"",
    "<INTEGER>",
    "\"/\"",
    "\"*\"",
    "\";\"",
    "\":\"",
    "\"=\"",
    "\",\"",
    "<NONRESTRICTED_ID>",
  };

}
