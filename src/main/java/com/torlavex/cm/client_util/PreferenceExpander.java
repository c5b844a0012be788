package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format and return a preference value.
 *
 * The allowed formatting is a limited subset of the java MessageFormat with the
 * restriction that all parameters are strings. The parameter values are fetched
 * from the PreferenceFetcher utilizing preference names of
 *
 *              {key}.0, {key}.1, ... {key}.x
 *
 * If any referenced argument is not found, the value is returned unformatted.
 * If the value is not a valid MessageFormat, a PreferenceExpansionException is
 * thrown.
 *
 * Values that are not formatted may reference other preferences, which are
 * expanded recursively, with the restriction that no circular references are
 * allowed.
 */
@Version("%full_filespec: PreferenceExpander.java,UJ#3:java:BJ#1 %")
public class PreferenceExpander {

   public static class PreferenceExpansionException extends Exception {

      private final CcmError error;

      public PreferenceExpansionException(final CcmError error) {
         this.error = error;
      }

      public CcmError getCcmError() {
         return error;
      }
   }
   private PreferenceFetcher preferenceFetcher;
   private static final Pattern MESSAGEFORMAT_ARGS_PATTERN;
   private static final Pattern REFERENCED_KEY_PATTERN;
   
   public PreferenceExpander(final PreferenceFetcher preferenceFetcher) {
      this.preferenceFetcher = preferenceFetcher;
   }

   static {
      // a MessageFormat argument {n}; group 1 is n
      final String messageFormatRE = "\\{(\\d+)\\}";
      MESSAGEFORMAT_ARGS_PATTERN = Pattern.compile(messageFormatRE);

      // a reference ${key} to another preference; group 1 is the key
      final String preferenceKeyRE = "\\$\\{([^{}]+)\\}";
      REFERENCED_KEY_PATTERN = Pattern.compile(preferenceKeyRE);
   }

   /**
    * Get a preference with its value expanded.
    *
    * @param key the preference name
    * @return the expanded value, or null if the preference is not defined
    */
   public String getPreference(final String key)
         throws IOException, PreferenceExpansionException {

      final String value = preferenceFetcher.getPreference(key);
      if (value == null) {
         return null;
      }

      return expandPreferenceValue(key, value, new HashSet<String>());
   }

   /**
    * Helper to parse the preference as a MessageFormat string
    *
    * @param key the preference name
    * @param value the preference value
    * @return the formatted value, or null if the value has no format arguments
    * @throws IOException
    * @throws PreferenceExpansionException
    */
   private String processMessageFormatValue(final String key, final String value)
         throws IOException, PreferenceExpansionException {

      int maxIndex = 0;
      int count = 0;
      Map<Integer, String> args = new HashMap<Integer, String>();
      final Matcher argsMatcher = MESSAGEFORMAT_ARGS_PATTERN.matcher(value);

      while (argsMatcher.find()) {
         ++count;
         final Integer index = Integer.parseInt(argsMatcher.group(1));
         final String argKey = key + "." + index.toString();
         final String v = preferenceFetcher.getPreference(argKey);
         if (v == null) {
            return value;
         }
         args.put(index, v);
         if (index > maxIndex) {
            maxIndex = index;
         }
      }

      if (count == 0) {
         return null;
      }

      final List<String> arrayBuilder = new ArrayList<String>(maxIndex + 1);
      for (int i = 0; i <= maxIndex; ++i) {
         if (args.containsKey(i)) {
            arrayBuilder.add(args.get(i));
         } else {
            arrayBuilder.add(null);
         }
      }

      try {
         return MessageFormat.format(value, arrayBuilder.toArray());
      } catch (IllegalArgumentException iae) {
         throw new PreferenceExpansionException(new CcmError(ClientUtilErrorDef.PREFERENCE_INVALID_MESSAGEFORMAT,
                                                      new String[]{key, value},
                                                      null, null));
      }

   }

   /**
    * Helper to parse the preference substitution string.
    *
    * @param key the preference name
    * @param value the preference value
    * @param processed the preferences already being expanded
    * @return the expanded value
    * @throws IOException
    * @throws PreferenceExpansionException
    */
   private String expandPreferenceValue(final String key,
                                      final String value,
                                      final Set<String> processed)
         throws IOException, PreferenceExpansionException {

      final String s = processMessageFormatValue(key, value);
      if (s != null) {
         return s;
      }

      // was not messageformat, look for referenced preference keys.
      final Matcher referencedKeysMatcher = REFERENCED_KEY_PATTERN.matcher(value);
      StringBuilder sb = new StringBuilder();
      int pos = 0;
      while (referencedKeysMatcher.find()) {
         final int s0 = referencedKeysMatcher.start();
         final int e0 = referencedKeysMatcher.end();
         if (s0 > 0 && value.charAt(s0 - 1) == '\\') {
            sb.append(value.substring(pos, s0 - 1));
            sb.append(referencedKeysMatcher.group(0));
            pos = e0;
            continue;
         }
         if (s0 > pos) {
            sb.append(value.substring(pos, s0));
         }
         pos = e0;
         final String refKey = referencedKeysMatcher.group(1);
         if (processed.contains(refKey)) {
            throw new PreferenceExpansionException(new CcmError(ClientUtilErrorDef.PREFERENCE_CIRCULAR_PREFERENCE,
                                                         new String[]{key, refKey},
                                                         null, null));
         }
         
         final String refValue = preferenceFetcher.getPreference(refKey);
         if (refValue == null) {
            throw new PreferenceExpansionException(new CcmError(ClientUtilErrorDef.PREFERENCE_REFERENCES_UNDEFINED_PREFERENCE,
                                                                 new String[]{key, refKey},
                                                                 null, null));
         }
         final Set<String> newProcessed = new HashSet<String>(processed);
         newProcessed.add(key);
         final String norefval = expandPreferenceValue(refKey, refValue, newProcessed);
         sb.append(norefval);
      }
      if (pos < value.length()) {
         sb.append(value.substring(pos));
      }

      return sb.toString();
   }
}
