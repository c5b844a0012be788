package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Utility methods for strings.
 *
 */
@Version("%full_filespec: StringUtils.java,UJ#11:java:J#2 %")
public final class StringUtils {
   private StringUtils() {
      // disallow instantiation
   }

   /**
    * Copies the content of a String into a new String.
    *
    * @param orignial
    * @return the copy
    */
   public static String copyString(final String orignial) {
      return new StringBuilder(orignial.length()).append(orignial).toString();
   }

   /**
    * Make an iterable of integers (code points), determined from a string.
    *
    * @param s
    * @return
    */
   public static Iterable<Integer> codePoints(final String s) {
      return new Iterable<Integer>() {

         @Override
         public Iterator<Integer> iterator() {

            return new Iterator<Integer>() {

               int nextIndex = 0;

               @Override
               public boolean hasNext() {
                  return this.nextIndex < s.length();
               }

               @Override
               public Integer next() {
                  final int cp = s.codePointAt(this.nextIndex);
                  this.nextIndex += Character.charCount(cp);
                  return cp;
               }

               @Override
               public void remove() {
                  throw new UnsupportedOperationException();
               }
            };
         }
      };
   }

   /**
    * Represent unicode code points as ASCII strings. Printable ASCII is kept,
    * other code points are escaped, supplementary ones as surrogate pairs.
    *
    * @param s
    *           unicode string ...
    */
   public static String unicodeEscape(final String s) {
      StringBuffer sbuf = new StringBuffer(s.length() * 3 / 2);
      for (int ch : codePoints(s)) {
         if (ch >= 32 && ch <= 126) {
            sbuf.appendCodePoint(ch);
         } else if (ch < 65536) {
            sbuf.append("")
                  .append(String.format("", ch));
         } else {
            char[] cs = Character.toChars(ch);
            assert cs.length == 2;
            sbuf.append("")
                  .append(String.format("", (int)cs[0]));
            sbuf.append("")
                  .append(String.format("", (int)cs[1]));
         }
      }
      return sbuf.toString();
   }

   /**
    * Return the content as a string, or an empty string for null.
    *
    * @param nullableContent
    * @return blank string paramater if null is passed
    */
   public static String blankNull(final CharSequence nullableContent) {

      return nullableContent == null ? "" : nullableContent.toString();
   }

   /**
    * Is the <code>String</code> <code>null</code> or blank?
    *
    * @param s
    * @return <code>true</code> if <code>s.trim().length() == 0</code>
    */
   public static boolean isNullOrBlank(final String s) {
      return (s == null) || (s.trim().length() == 0);
   }

   /**
    * Return a string with the byte order marks removed from the string.
    *
    * @param str
    * @return
    */
   public static String removeByteOrderMarks(final String str) {
      return str.replaceAll("\uFEFF", "");
   }

   /**
    * Return a single string from a collection of strings with the specified separator between the strings.
    *
    * @param strings
    * @param separator
    * @return
    */
   public static String getStringFromStringCollection(Collection<String> strings, String separator) {
      if(strings.isEmpty()) {
         return "";
      }
      StringBuilder buffer = new StringBuilder();
      for (String s : strings) {
         buffer.append(s).append(separator);
      }
      return buffer.substring(0, buffer.length() - separator.length());
   }

   /**
    * Return a list of strings from the given string using the specified separator.
    *
    * @param aString
    * @param separator
    * @return
    */
   public static List<String> getStringListFromString(final String aString, final String separator) {
      if (isNullOrBlank(aString)) {
         return Collections.<String> emptyList();
      }
      return Collections.unmodifiableList(Arrays.asList(aString.split(separator)));
   }

   /**
    * Get the stack trace as a string, using the platform line separator.
    *
    * @param aThrowable
    * @return
    */
   static public String getStackTrace(final Throwable aThrowable) {
      final String lineSep = System.getProperty("line.separator", "\n");
      final StringWriter result = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(result);
      aThrowable.printStackTrace(printWriter);
      printWriter.close();
      // Normalize to '\n' then convert.
      return result.toString().replace(lineSep,"\n").replace("\n", lineSep);
   }
}
