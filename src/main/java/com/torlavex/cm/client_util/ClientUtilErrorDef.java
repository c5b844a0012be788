package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * Client Util base error definitions.
 *
 * All Client Util errors have their origin code as ClientUtil.
 */
@Version("%full_filespec: ClientUtilErrorDef.java,4:java:UJ#1 %")
public final class ClientUtilErrorDef {

   private ClientUtilErrorDef() {
   }

   private static final class Constants {
      static final String MODULE = "ClientUtil";
      static final String PREFIX = "";
   }
   
   /**
    * The {0} is name of offending preference, {1} is value of the preference.
    */
   public static final CcmErrorDef PREFERENCE_INVALID_MESSAGEFORMAT =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The preference {0} with value {1} is not in a valid MessageFormat format.",
            "", "");
   /**
    * A preference referenced an undefined preference. {0} is the name of the
    * referencing preference. {1} is the name of the undefined preference.
    */
   public static final CcmErrorDef PREFERENCE_REFERENCES_UNDEFINED_PREFERENCE =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The preference {0} references undefined preference {1}.",
                                                              "", "");
   /**
    * The {0} is the name of the referencing preference.
    * The {1} is the name of the circularly referenced preference.
    */
   public static final CcmErrorDef PREFERENCE_CIRCULAR_PREFERENCE =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The preference {0} has a circular reference to preference {1}.",
                                                              "", "");
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef LINE_DOES_NOT_END_WITH_SEMICOLON =
      new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The line in the import file does not end with \";\" : {0}.",
         "", "");
   
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef MISSING_ASSIGNMENT_IN_USER_ROLE =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The user/role statement in the line does not contain any \"=\" : {0}.",
            "", "");
   
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef MORE_THAN_ONE_ASSIGNMENT_IN_USER_ROLE =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The user/role statement in the line contains more than one \"=\": {0}.",
            "", "");
   
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef MISSING_USERNAME_BEFORE_ASSIGNMENT =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The user/role statement in the line does not contain a user name before \"=\": {0}.",
            "", "");
   
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef MISSING_ROLES_AFTER_ASSIGNMENT =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The user/role statement in the line does not contain a role after \"=\": {0}.",
            "", "");
   
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef MULTIPLE_WORDS_IN_USERNAME =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"The user/role statement in the line contains more than one word for the user name: {0}.",
            "", "");
   
   /**
    * The {0} is the offending line
    */
   public static final CcmErrorDef STATEMENT_DOES_NOT_START_WITH_USER =
         new CcmErrorDef(Constants.PREFIX,"",1, Constants.MODULE,"User and roles assignment statement must start with the word \"user\": {0}.",
            "", "");
   

}
