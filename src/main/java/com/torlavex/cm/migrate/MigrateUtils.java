package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.internal.MigrateRulesParser;
import com.torlavex.cm.migrate.internal.MigrateRulesTranslator;
import com.torlavex.cm.migrate.internal.ParseException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;

import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class for migrate.
 */
@Version("%full_filespec: MigrateUtils.java,12:java:BJ#1 %")
public final class MigrateUtils {

  /** Represents the root of all model classes. */
  private static CmRoot cmRoot;

  /** The cache store of the ignore patterns from mapping rules class. */
  private static String ignorePatternRules;

  /**
   * Private constructor as this class is an utility class.
   */
  private MigrateUtils() {
    // not required as this class is an utility class.
  }

  /**
   * Returns the root of all model classes.
   *
   * @return the root of all model classes.
   */
  public static CmRoot getCmRoot() {
    // Fetched once and reused; setCmRoot replaces it, for example with a test root.
    if (null == cmRoot) {
      cmRoot = CmRootFactory.getCmRoot();
    }
    return cmRoot;
  }

  /**
   * Sets the cmRoot. This is intended for test.
   *
   * @param classRoot the root of all model classes.
   */
  public static void setCmRoot(final CmRoot classRoot) {
    cmRoot = classRoot;
  }

  /** Stores the active type definitions. */
  private static Map<String, TypeDefinition> activeTypeDefinitions;

  /**
   * Gets the auto rules  from attribute <code>active_types</code>.
   *
   * @param ctx the session context in which the model objects are to be obtained
   *
   * @return auto rules to be inserted.
   * @throws CcmException in case fetching the type definitions fails
   */
  public static String getMigrateAutorules(final ClientSessionContext ctx)
  throws CcmException {
    StringBuffer autoRules = new StringBuffer();
    // The map is filled from the first ctx seen and reused for later contexts until
    // resetActiveTypeDefinitions clears it.
    if (null == activeTypeDefinitions) {
      activeTypeDefinitions = 
        convertCollectionTypesToMap(getCmRoot().typeDefinitionUtils().getActiveTypeDefinitions(ctx));
    }
    // HashMap order is unspecified, so the order of generated rule lines is not fixed.
    for (TypeDefinition typeDefinition : activeTypeDefinitions.values()) {
      Object matchArea = null;
      // The host OS picks the pattern set. An os.name containing "Windows" uses the Windows match
      // and ignore flag; anything else uses the Unix ones.
      String osName = System.getProperty("os.name");
      if (osName.indexOf("Windows") != -1) {
        autoRules.append(includeAutoRule(typeDefinition.getWindowsMatch(), 
            typeDefinition.isWindowsIgnore(), typeDefinition.getName()));
      } else {
        autoRules.append(includeAutoRule(typeDefinition.getUnixMatch(), 
            typeDefinition.isUnixIgnore(), typeDefinition.getName()));
      }
    }
    return autoRules.toString();
  }
  
  /**
   * With duplicate type names, the later definition replaces the earlier one, leaving one entry
   * per name.
   */
  private static Map<String, TypeDefinition> convertCollectionTypesToMap(Collection<TypeDefinition> typesCollection) {
    Map<String, TypeDefinition> typesMap = new HashMap<String, TypeDefinition>();
    for (TypeDefinition typeDefinition : typesCollection) {
      typesMap.put(typeDefinition.getName(), typeDefinition);
    }
    return typesMap;
  }
  
  /**
   * Gets the ignore auto rules  from attribute <code>active_types</code>.
   *
   * @param ctx the session context in which the model objects are to be obtained
   *
   * @return auto rules to be inserted.
   * @throws CcmException in case fetching the type definitions fails
   */
  public static String getMigrateIgnoreAutorules(final ClientSessionContext ctx) 
  throws CcmException {
    StringBuffer autoRules = new StringBuffer();
    // Unlike getMigrateAutorules, this fetches fresh definitions on every call and emits IGNORE
    // rules only for types ignored on this OS.
    for (TypeDefinition typeDefinition : getCmRoot().typeDefinitionUtils().getActiveTypeDefinitions(ctx)) {
      Object matchArea = null;
      String osName = System.getProperty("os.name");
      if (osName.indexOf("Windows") != -1) {
        List<String> windowsPatterns = typeDefinition.getWindowsMatch();
        if (typeDefinition.isWindowsIgnore()) {
          autoRules.append(includeAutoRule(windowsPatterns, 
              typeDefinition.isWindowsIgnore(), typeDefinition.getName()));
        }
      } else {
        List<String> unixPatterns = typeDefinition.getUnixMatch();
        if (typeDefinition.isUnixIgnore()) {
          autoRules.append(includeAutoRule(unixPatterns, 
              typeDefinition.isUnixIgnore(), typeDefinition.getName()));
        }
      }
    }
    return autoRules.toString();
  }

  /**
   * Returns the ignore rules translated from the mapping rules; the result is cached.
   *
   * @param ctx the context
   *
   * @return the string containing the ignore rules
   * @throws CcmException in case fetching the mapping rules fails.
   */
  public static String getMappingRulesForIgnoreAction(final ClientSessionContext ctx) throws CcmException {

    // Cached for the life of the class and never cleared here. The first ctx's mapping rules serve
    // all later calls.
    if (null == ignorePatternRules) {
      CmObject workArea = getCmRoot().databaseUtils().getModel(ctx,
          Collections.singleton("mapping_rules"));
      Attribute mappingRules =
        (workArea.getCachedAttributes()).get("mapping_rules");
      MigrateRulesTranslator rulesTranslator = new MigrateRulesTranslator();
      MigrateRulesParser rulesParser = 
        new MigrateRulesParser(new StringReader(mappingRules.getValue().toString()), rulesTranslator);
      // On a parse failure the cache stays null, so the next call parses again.
      try {
        rulesParser.parseMigrateRules();
      } catch (ParseException e) {
        Logger.getLogger(MigrateUtils.class.getName()).log(Level.INFO, e.getMessage(), e);
        throw new MigrateException(new CcmError(
            MigrateErrorDef.RULES_CLASS_PARSING_FAILED));
      }
      // The translated rules have each backslash pair collapsed to one, for example \\d becomes
      // \d.
      ignorePatternRules = rulesTranslator.getIgnoreMigrateRules(ctx);
      // collapse doubled backslashes into single ones
      ignorePatternRules = ignorePatternRules.replaceAll("\\\\\\\\", "\\\\"); 
    }
    
    return ignorePatternRules;
  }

  /**
   * Returns the auto rule according to the given attributes.
   *
   * @param matchingPatterns the array of all matching patterns
   * @param ignore true if the object is to be ignored, otherwise false
   * @param type the type to be set to the object
   *
   * @return the auto rule according to the given attributes.
   */
  private static String includeAutoRule(final Collection<String> matchingPatterns,
      final boolean ignore, final String type) {
    // Blank and #-prefixed patterns are skipped, and an empty string is returned if none remain.
    // For example, ["*.c", "", "*.h"] with type csrc gives "WHEN %name ~ '*.c' ||%name ~ '*.h' SET
    // TYPE TO 'csrc'" plus a newline.
    StringBuffer automaticRules = new StringBuffer();
    String andOr = "||";
    if (!matchingPatterns.isEmpty()) {
      int count = 0;
      for (String match : matchingPatterns) {
        //ignore if the match is an empty string
        //ignore comments
        if(match.trim().length() > 0 && !match.trim().startsWith("#")) {
          // WHEN goes before the first kept pattern only, whatever was skipped ahead of it.
          if (++count == 1) {
            automaticRules.append("WHEN ");
          }
          automaticRules.append("%name ~ '" + match + "' " + andOr);
        }
      }
      if (count > 0) {
        //remove the last OR
        int indexOfLastOr = automaticRules.lastIndexOf(andOr);
        automaticRules.delete(indexOfLastOr, indexOfLastOr + andOr.length());
        //append type
        if (ignore) {
          automaticRules.append("IGNORE");
        }
        else {
          automaticRules.append("SET TYPE TO '" + type + "'");
        }
        automaticRules.append("\n");
      }
    }

    return automaticRules.toString();
  }

  /**
   * Fetches the active type definitions, keyed by type name.
   *
   * @param ctx the session context in which the active type definitions are required
   *
   * @return the map of active type definitions.
   * @throws CcmException in case fetching the type definitions fails.
   */
  public static Map<String, TypeDefinition> getActiveTypeDefinitions(final ClientSessionContext ctx) throws CcmException {
    // This shares its cache with getMigrateAutorules, so whichever runs first fixes the map.
    if (null == activeTypeDefinitions) {
      activeTypeDefinitions =
        convertCollectionTypesToMap(getCmRoot().typeDefinitionUtils().getActiveTypeDefinitions(ctx));
    }
    return activeTypeDefinitions;
  }

  /**
   * Resets the cached active type definitions.
   */
  public static void resetActiveTypeDefinitions() {
    // Forces the next caller to fetch the definitions again.
    activeTypeDefinitions = null;
  }

}
