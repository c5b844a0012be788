package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

/**
 * The names of the company shown to users and used in per-user paths.
 */
@Version("%full_filespec: CompanyBranding.java,1:java:J#1 %")
public final class CompanyBranding {
   private static final String COMPANY_SHORT_NAME = "Torlavex"; // $NON-NLS-1$
   private static final String COMPANY_FULL_NAME = "Torlavex AB"; // $NON-NLS-1$

   private CompanyBranding() {
      // disallow instantiation
   }

   /**
    * @return the short company name, for example in the user's application data path
    */
   public static String getCompanyShortName() {
      return COMPANY_SHORT_NAME;
   }

   /**
    * @return the full company name
    */
   public static String getCompanyFullName() {
      return COMPANY_FULL_NAME;
   }
}
