package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: BinaryChecker.java,1:java:BJ#1 %")
public class BinaryChecker {

   private final static char[] LETHALS = {
   };
   private final static char[] BINARIES = {
   };

   private final static String LETHAL_CHARS = new String(LETHALS);
   private final static String BINARY_CHARS = new String(BINARIES);

   private int detectedBinaryChars, checkedChars;
   private double allowedBinaryRatio = 0.1;

   public BinaryChecker() {
      detectedBinaryChars = checkedChars = 0;
   }

   /**
    * Check the given chars for lethal or too many binary chars.
    *
    * @param test
    * @return true if binary content is detected
    */
   private boolean checkChars(String test) {
      if(test.length() == 0)
         return false; // Empty is fine.
      // Increase number of checked chars
      checkedChars += test.length();
      // Search for any lethal char
      for(int i = 0; i < LETHAL_CHARS.length(); i++) {
         String c = LETHAL_CHARS.substring(i, i + 1);
         if(test.contains(c)) {
            return true; // We got a lethal char
         }
      }
      // Search for binary char
      for(int i = 0; i < BINARY_CHARS.length(); i++) {
         String c = BINARY_CHARS.substring(i, i + 1);
         if(test.contains(c)) {
            // Every occurrence counts
            detectedBinaryChars += test.length() - test.replace(c, "").length();
            // Calculate current ratio
            double ratio = (double)detectedBinaryChars / checkedChars;
            if(ratio > allowedBinaryRatio)
               return true; // Enough to be treated as a binary file
         }
      }
      return false;
   }

   /**
    * Check the content of a single char.
    *
    * @param input
    *           A char to check
    * @return returns true if a binary content is detected. Otherwise it returns false.
    */
   public boolean check(char input) {
      char[] temp = {input};
      return checkChars(new String(temp));
   }

   /**
    * Check the content of the char array in the range 0 <= x < maxChars.
    *
    * @param input
    *           An char array to check
    * @param maxChars
    *           Max number of chars to check.
    * @return returns true if a binary content is detected. Otherwise it returns false.
    */
   public boolean check(char[] input, int maxChars) {
      char[] temp = new char[maxChars];
      System.arraycopy(input, 0, temp, 0, maxChars);
      return checkChars(new String(temp));
   }

   /**
    * Check the content of a string.
    *
    * @param input
    * @return returns true if a binary content is detected. Otherwise it returns false.
    */
   public boolean check(String input) {
      return checkChars(input);
   }

}
