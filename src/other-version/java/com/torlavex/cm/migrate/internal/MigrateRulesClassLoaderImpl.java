/*
 * Builds a Groovy class that holds migration mapping rules. The rules come either from rule text
 * stored in the database, plus user and project patterns, or from a rules file on disk. Rule text
 * first goes through replaceUnicode to expand backslash-u escapes. MigrateRulesParser then feeds
 * MigrateRulesTranslator, and PrivilegedActionImpl compiles the resulting Groovy script with a
 * GroovyClassLoader inside AccessController.doPrivileged. Ready-made .groovy or .class files skip
 * translation and go straight to PrivilegedActionImpl. The database-built class is cached in one
 * field shared by all overloads, and failures surface as MigrateException carrying a
 * MigrateErrorDef code.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateRulesClassLoader;
import com.torlavex.cm.migrate.MigrateUtils;
import com.torlavex.cm.migrate.PreferencesManager;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferences;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.GenericsUtils;

import groovy.lang.GroovyClassLoader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.groovy.control.CompilationFailedException;

/**
 * Every loadRulesClass overload returns a Class, not an instance. With a null path the result
 * comes from the shared mappingRules cache; otherwise a new class is compiled or loaded on each
 * call.
 */
@Version("%full_filespec: MigrateRulesClassLoaderImpl.java,J#36:java:BJ#1 %")
public class MigrateRulesClassLoaderImpl implements MigrateRulesClassLoader {

	/**
	 * Filled by the first null-path call of either the two- or three-argument overload. No shown
	 * code resets it, so later null-path calls return the same class even if the stored rules or
	 * preferences have changed.
	 */
	private Class<?> mappingRules;

	/**
	 * Loads the rules class for the user specified path. Also if specified path is null loads the mapping rules class
	 * from database.
	 * 
	 * @param userContext
	 * @param mappingRulesPath
	 * @return rules class
	 * @throws CcmException
	 */
	@Override
	public Class<?> loadRulesClass(ClientSessionContext userContext, String mappingRulesPath) throws CcmException {
		try {
			// Declared outside the branches so the finally block of the file branch can close it.
			BufferedReader br = null;
			
			if (mappingRulesPath == null) {
				// Only the first null-path call reads and compiles rules, so whichever overload
				// fills the cache decides its content.
				if(mappingRules == null) {
					CmObject dbObj = MigrateUtils.getCmRoot().databaseUtils().getModel(userContext, Collections.singleton("mapping_rules"));
					MigrateRulesTranslator translator = new MigrateRulesTranslator();
					// The trailing newline makes any appended filter rules start on their own line
					// instead of joining the last system rule.
					String sysrules = ((Attribute) dbObj.getCachedAttributes().get("mapping_rules")).getValue().toString() +"\n";
					String combinedRules=sysrules;
					String filterRules="";
					// Preferences are optional. A CcmException while reading them is swallowed
					// without logging, and any other exception is only logged, so combinedRules
					// falls back to the system rules unless the filters were already appended.
					try{
						DatabaseUserPreferences prefs = new DatabaseUserPreferences(userContext);
						if(prefs.getPreference("db.file_patterns",
								"activecm.filters") != null){
							filterRules = prefs.getPreference("db.file_patterns",
							"activecm.filters");
							// replaceAll takes a regex, so the pipe is escaped to match the
							// literal character; "*.bak|*.tmp" becomes "*.bak\n*.tmp", giving one
							// rule per line.
							filterRules=filterRules.replaceAll("\\|", "\n");
							
							combinedRules+=filterRules;
							
						}
					}catch(CcmException e1){
						
					}catch(Exception e){
						Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
								"User preference mapping rules could not be parsed, applying only system rules. Correct the user preference mapping rule to apply them.", e);
					}
					
					// The full rule text is logged only at FINER, so it appears only when that
					// level is enabled for this logger.
					Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.FINER,
							combinedRules);
					
					// Escapes are expanded before the parser sees the text; a lone backslash at
					// the very end makes replaceUnicode throw RULES_CLASS_LOADING_FAILED here.
					MigrateRulesParser parser = new MigrateRulesParser(new StringReader(replaceUnicode(combinedRules)),translator);
					
					try {					
						// If the combined text fails, the retry parses the system rules alone. If
						// that also fails, the exception leaves through the outer catch blocks as
						// RULES_CLASS_PARSING_FAILED.
						parser.parseMigrateRules();
					} catch( Exception e) {
						Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
								"User preference mapping rules could not be parsed, applying only system rules. Correct the user preference mapping rule to apply them.", e);
						
						// A new translator replaces the one the failed parse was writing to, so
						// the retry starts from an empty translation.
						translator = new MigrateRulesTranslator();
						parser = new MigrateRulesParser(new StringReader(replaceUnicode(sysrules)),translator);
						parser.parseMigrateRules();
						
					} catch (Error e) {
						// Errors thrown by the parser get the same system-rules-only retry as
						// Exceptions.
						Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
								"User preference mapping rules could not be parsed, applying only system rules. Correct the user preference mapping rule to apply them.", e);
						
						translator = new MigrateRulesTranslator();
						parser = new MigrateRulesParser(new StringReader(replaceUnicode(sysrules)),translator);
						parser.parseMigrateRules();
					}
					
					
					// The translator must first build its Groovy rules with the session context;
					// only then does getTranslatedScript return the script to compile.
					translator.createGroovyRulesFile(userContext);
					String translatedScript = translator.getTranslatedScript();
					
					PrivilegedActionImpl pae = new PrivilegedActionImpl(translatedScript);
					// A compile failure throws PrivilegedActionImpl.PrivilegedActionException
					// before the assignment happens. The outer catch reports it as
					// RULES_CLASS_PARSING_FAILED, and the cache stays null so the next call tries
					// again.
					mappingRules = (Class<?>) AccessController.doPrivileged(pae);
				}
				
				return mappingRules;

			} else {
				// Paths ending in .groovy or .class skip the rule parser. These classes are not
				// cached, so each call compiles or loads again, and failures here end as
				// RULES_CLASS_PARSING_FAILED via the outer catch.
				if (mappingRulesPath.endsWith(".groovy") || mappingRulesPath.endsWith(".class")) {
					PrivilegedActionImpl pae = new PrivilegedActionImpl(new File(mappingRulesPath));
					return (Class<?>) AccessController.doPrivileged(pae);

				} else {
					InputStream is = null;
					File file = new File(mappingRulesPath);

					// A missing path or a directory is rejected with RULES_CLASS_LOADING_FAILED
					// before anything is read.
					if (file.exists() && file.isFile()) {
						try {
							is = new FileInputStream(file);
							// 1st step convert the input stream into buffered
							// reader
							DataInputStream in = new DataInputStream(is);
							
							 // When ccm.migrate.rules.encoding is set, the file is decoded with
							 // that charset; otherwise the platform default is used. An unknown
							 // charset name throws UnsupportedEncodingException, an IOException,
							 // which ends as RULES_CLASS_LOADING_FAILED.
							 if(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding") !=null)
								 br = new BufferedReader(new java.io.InputStreamReader(in,PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding")));
							else{
							  InputStreamReader other = new InputStreamReader(in);
								
							   br = new BufferedReader(other);
							 }
							
							StringBuffer fileAsString = new StringBuffer();

							// The first line is read apart from the rest because removeBOM is
							// applied to it alone.
							String strLine = br.readLine();

							if (strLine != null) {
								//if encoding is absent just read the file as it is....
								if(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding") !=null){
									// With an encoding set, the first line is re-encoded and
									// decoded with the same charset and then passed to removeBOM;
									// without one, it is kept exactly as read.
									CharsetDecoder decoder = Charset.forName(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding")).newDecoder();
									CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(strLine.getBytes(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding"))));
									strLine = removeBOM(charBuffer.toString());
								}
								
								fileAsString.append(strLine + "\n");
							}

							// readLine drops each line terminator and the loop adds "\n" after
							// every line, so CRLF files become LF and the text always ends with a
							// newline. An empty file yields an empty string.
							while ((strLine = br.readLine()) != null) {
								fileAsString.append(strLine + "\n");
							}

							// 3.translate the file to groovy code
							String mappingScript = fileTranslator(userContext, replaceUnicode(fileAsString
									.toString()));

							// create a groovy class loader
							
							try {
								// File rules are translated alone, with no system rules and no
								// fallback. A Groovy compile failure here becomes
								// RULES_CLASS_SYNTAX_ERROR carrying the compiler message.
								PrivilegedActionImpl pae = new PrivilegedActionImpl(mappingScript);
								return (Class<?>) AccessController.doPrivileged(pae);

							} catch (PrivilegedActionImpl.PrivilegedActionException e1) {
								e1.printStackTrace();
								throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR,
										e1.getMessage(), null, null));
							}
						} catch (IOException e) {
							Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
									MigrateErrorDef.RULES_CLASS_LOADING_FAILED.getSynopsis(), e);
							// Any I/O failure while reading maps to RULES_CLASS_LOADING_FAILED,
							// and the cause is only logged.
							throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
						} finally {
							// Closing br also closes the DataInputStream and FileInputStream it
							// wraps. An error on close is ignored so it cannot replace the result
							// or exception already produced.
							try {
								if (br != null) {
									br.close();
								}
							} catch (IOException e) {
								
							}
						}

					} else {
						throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
					}
				}
			}

		} catch (ParseException e) {
			// The ParseException comes from parseMigrateRules, raised either in fileTranslator or
			// in the final system-rules-only retry.
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
					MigrateErrorDef.RULES_CLASS_PARSING_FAILED.getSynopsis(), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_PARSING_FAILED));
		} catch (MigrateException e) {
			// Rethrown unchanged so its specific code, such as RULES_CLASS_SYNTAX_ERROR or
			// RULES_CLASS_LOADING_FAILED, is not replaced by the generic one below.
			throw e;
		} catch(Exception e){
			// Any other exception, including unchecked ones such as
			// PrivilegedActionImpl.PrivilegedActionException, is logged with its cause and
			// reported as RULES_CLASS_PARSING_FAILED.
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
					MigrateErrorDef.RULES_CLASS_PARSING_FAILED.getSynopsis(), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_PARSING_FAILED));
			
		}
	}

	/**
	 * Same as the two-argument overload, except that on a cache miss the database rules are also
	 * combined with project patterns read from filterRulespath; the file branch is identical.
	 * Because the cache is shared, the patterns file has no effect once an earlier null-path call
	 * has built the class.
	 */
	@Override
	public Class<?> loadRulesClass(ClientSessionContext userContext, String mappingRulesPath, File filterRulespath) throws CcmException { 
		try {
			BufferedReader br = null;
			
			if (mappingRulesPath == null) {
				if(mappingRules == null) {
					CmObject dbObj = MigrateUtils.getCmRoot().databaseUtils().getModel(userContext, Collections.singleton("mapping_rules"));
					MigrateRulesTranslator translator = new MigrateRulesTranslator();
					String sysrules = ((Attribute) dbObj.getCachedAttributes().get("mapping_rules")).getValue().toString() +"\n";
					String combinedRules=sysrules;
					String filterRules="";
					try{
						DatabaseUserPreferences prefs = new DatabaseUserPreferences(userContext);
						if(prefs.getPreference("db.file_patterns",
								"activecm.filters") != null){
							filterRules = prefs.getPreference("db.file_patterns",
							"activecm.filters");
							filterRules=filterRules.replaceAll("\\|", "\n");
							
							combinedRules+=filterRules;
							
						}
					}catch(CcmException e1){
						
					}catch(Exception e){
						Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
								"User preference mapping rules could not be parsed, applying only system rules. Correct the user preference mapping rule to apply them.", e);
					}
					
					Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.FINER,
							combinedRules);
					
					
					
					// readIgnorePatternsFile returns "" when the file cannot be read, so allRules
					// then holds just the system and user rules plus a newline.
					String migrateRulesWithProjectRules = readIgnorePatternsFile(filterRulespath);
					
					// The extra newline keeps the first project pattern off the last user filter
					// line, because the filter rules carry no trailing newline.
					String allRules = combinedRules +"\n" + migrateRulesWithProjectRules;
					
					
					MigrateRulesParser parser = new MigrateRulesParser(new StringReader(replaceUnicode(allRules)),translator);
					
					
					
					try { // system, user and project specific rules
						// If parsing fails, the fallback order is: system+user+project, then
						// system+user, then system+project, then system alone. Each step uses a
						// fresh translator, and a failure of the last step propagates to the outer
						// catch.
						parser.parseMigrateRules();
						
						
					} catch( Exception e) {
						Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
								"All rules could not be parsed, applying only  user & system rules.", e);
						
						translator = new MigrateRulesTranslator();
						parser = new MigrateRulesParser(new StringReader(replaceUnicode(combinedRules)),translator);
						try{ // migrateRulesWithUserRules
							parser.parseMigrateRules();
						} catch (Exception e1) {
							Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
									"migrateRulesWithUserRules could not be parsed, applying only  system & project specific rules.", e1);
							
							translator = new MigrateRulesTranslator();
							// sysrules already ends with "\n", so the project patterns start on a
							// new line without an added separator.
							parser = new MigrateRulesParser(new StringReader(replaceUnicode(sysrules+migrateRulesWithProjectRules)),translator);
							try{//  migrateRulesWithProjectRules
								parser.parseMigrateRules();
								
							} catch (Exception e2) {
								Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
										"migrateRulesWithProjectRules could not be parsed, applying only  system rules.", e2);
								
								translator = new MigrateRulesTranslator();
								parser = new MigrateRulesParser(new StringReader(replaceUnicode(sysrules)),translator);
								parser.parseMigrateRules();
							}
						}
						
					} catch (Error e) {
						// Errors walk the same fallback chain as Exceptions.
						Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
								"All rules could not be parsed, applying only  user & system rules.", e);
						
						translator = new MigrateRulesTranslator();
						parser = new MigrateRulesParser(new StringReader(replaceUnicode(combinedRules)),translator);
						try{ // migrateRulesWithUserRules
							parser.parseMigrateRules();
						} catch (Error e1) {
							Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
									"migrateRulesWithUserRules could not be parsed, applying only  system & project specific rules.", e1);
							
							translator = new MigrateRulesTranslator();
							parser = new MigrateRulesParser(new StringReader(replaceUnicode(sysrules+migrateRulesWithProjectRules)),translator);
							try{//  migrateRulesWithProjectRules
								parser.parseMigrateRules();
								
							} catch (Error e2) {
								Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
										"migrateRulesWithProjectRules could not be parsed, applying only  system rules.", e2);
								
								translator = new MigrateRulesTranslator();
								parser = new MigrateRulesParser(new StringReader(replaceUnicode(sysrules)),translator);
								parser.parseMigrateRules();
							}
						} catch (Exception e1) {
							Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
									"User preference mapping rules could not be parsed, applying only system rules. Correct the user preference mapping rule to apply them.", e1);
						}
					}
					
					
					
					translator.createGroovyRulesFile(userContext);
					String translatedScript = translator.getTranslatedScript();
					
					PrivilegedActionImpl pae = new PrivilegedActionImpl(translatedScript);
					mappingRules = (Class<?>) AccessController.doPrivileged(pae);
				}
				
				return mappingRules;

			} else {
				if (mappingRulesPath.endsWith(".groovy") || mappingRulesPath.endsWith(".class")) {
					PrivilegedActionImpl pae = new PrivilegedActionImpl(new File(mappingRulesPath));
					return (Class<?>) AccessController.doPrivileged(pae);

				} else {
					InputStream is = null;
					File file = new File(mappingRulesPath);

					if (file.exists() && file.isFile()) {
						try {
							is = new FileInputStream(file);
							// 1st step convert the input stream into buffered
							// reader
							DataInputStream in = new DataInputStream(is);
							
							 if(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding") !=null)
								 br = new BufferedReader(new java.io.InputStreamReader(in,PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding")));
							else{
							  InputStreamReader other = new InputStreamReader(in);
								
							   br = new BufferedReader(other);
							 }
							
							StringBuffer fileAsString = new StringBuffer();

							String strLine = br.readLine();

							if (strLine != null) {
								//if encoding is absent just read the file as it is....
								if(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding") !=null){
									CharsetDecoder decoder = Charset.forName(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding")).newDecoder();
									CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(strLine.getBytes(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding"))));
									strLine = removeBOM(charBuffer.toString());
								}
								
								fileAsString.append(strLine + "\n");
							}

							while ((strLine = br.readLine()) != null) {
								fileAsString.append(strLine + "\n");
							}

							// 3.translate the file to groovy code
							String mappingScript = fileTranslator(userContext, replaceUnicode(fileAsString
									.toString()));

							// create a groovy class loader
							
							try {
								PrivilegedActionImpl pae = new PrivilegedActionImpl(mappingScript);
								return (Class<?>) AccessController.doPrivileged(pae);

							} catch (PrivilegedActionImpl.PrivilegedActionException e1) {
								e1.printStackTrace();
								throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR,
										e1.getMessage(), null, null));
							}
						} catch (IOException e) {
							Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
									MigrateErrorDef.RULES_CLASS_LOADING_FAILED.getSynopsis(), e);
							throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
						} finally {
							try {
								if (br != null) {
									br.close();
								}
							} catch (IOException e) {
								
							}
						}

					} else {
						throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
					}
				}
			}

		} catch (ParseException e) {
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
					MigrateErrorDef.RULES_CLASS_PARSING_FAILED.getSynopsis(), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_PARSING_FAILED));
		} catch(Exception e){
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
					MigrateErrorDef.RULES_CLASS_PARSING_FAILED.getSynopsis(), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_PARSING_FAILED));
			
		}
	}

	/**
	 * Reads the project specific ignore patterns, one per line, with backslashes escaped.
	 * 
	 * @param patternsFile
	 * @return the patterns, or an empty string if the file could not be read
	 */
	private String readIgnorePatternsFile(File patternsFile) {
		StringBuffer buf = new StringBuffer();
		String line;
		InputStream fis;
		
		try{
			// ISO-8859-1 maps every byte to one char, so decoding never fails. Each line has byte
			// order marks removed via StringUtils and each backslash doubled, so "C:\tmp" becomes
			// "C:\\tmp", and then a "\n" is appended.
			fis = new FileInputStream(patternsFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis,"ISO-8859-1"));
			while ((line = br.readLine()) != null) {
				// The isLoggable check avoids building the message string for every line when
				// FINEST is off.
				if(Logger.getLogger(MigrateRulesClassLoader.class.getName()).isLoggable(Level.FINEST)){
					Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.FINEST,
						"Adding project specific pattern '" + line +"'");
				}
			buf.append(StringUtils.removeByteOrderMarks(line).replaceAll("\\\\", "\\\\\\\\"));
			buf.append("\n");
			}
			if(Logger.getLogger(MigrateRulesClassLoader.class.getName()).isLoggable(Level.FINEST)){
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.FINEST,
				"Project specific patterns '" + buf.toString() +"'");
			}
			fis.close();

		}catch(IOException e){
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.FINEST,
				"Errors in reading project specific ignore rules file", e);
			// Any IOException, such as a missing file, is logged only at FINEST and yields an
			// empty pattern string rather than an error.
			return "";
		
		}
		return buf.toString();
		
		
	}

	/**
	 * Strips a leading byte order mark from the given line.
	 * 
	 * @param string
	 * @return the line without its byte order mark
	 */
	private String removeBOM(String string) {
		// Compares the start of the line against several fixed prefixes in order and removes at
		// most the first one that matches. A line matching none is returned unchanged.
		String s = string;
		
		if (s.startsWith("\uefbbbf")) { //UTF8
			s = s.substring("\uefbbbf".length());
		}else if (s.startsWith("\ufeff")) { //UTF16BE FEFF, UTF16LE - FFFE
			s = s.substring("\ufeff".length());
		}else if (s.startsWith("\ufffe")) { 
			s = s.substring("\ufffe".length());
		}else if (s.startsWith("\0feff")) {
			s = s.substring("\0feff".length());
		}else if (s.startsWith("\ufffe0000")) {
			s = s.substring("\ufffe0000".length());
		}
		
		return s;
		
	}

	/**
	 * Loads the rules class for the default mapping rules of the database
	 * 
	 * @param userContext
	 * @return rules class
	 * @throws CcmException
	 */
	@Override
	public Class<?> loadRulesClass(ClientSessionContext userContext) throws CcmException {

		// A null path selects the database branch, so once the cache is filled this returns that
		// same class.
		return loadRulesClass(userContext, null);

	}

	
	/**
	 * Gives the class loader
	 * 
	 * @return
	 */
	private ClassLoader getClassLoader() {
		// Used as the parent of each GroovyClassLoader so compiled rules can resolve classes
		// visible to this module.
		return getClass().getClassLoader();
	}

	/**
	 * Returns the groovy code after converting the custom rules into the groovy script
	 * 
	 * @param buffer
	 * @return
	 * @throws ParseException
	 * @throws CcmException
	 */
	private String fileTranslator(ClientSessionContext userContext, String buffer) throws ParseException, CcmException {

		// A fresh translator per call keeps file-based rules separate from the database
		// translation. Only TokenMgrError is turned into RULES_CLASS_SYNTAX_ERROR here; a
		// ParseException propagates to the caller's catch.
		MigrateRulesTranslator translator = new MigrateRulesTranslator();

		MigrateRulesParser parser = new MigrateRulesParser(new StringReader(buffer),translator);

		try {
			parser.parseMigrateRules();
		} catch (TokenMgrError e) {
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
					MessageFormat.format(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR.getSynopsis(), e.getMessage()), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR, e.getMessage(), null,
					null));
		}

		translator.createGroovyRulesFile(userContext);
		
		return translator.getTranslatedScript();
	}

	/**
	 * This expands a backslash, 'u' and four hex digits, and a backslash, 'U' and six hex
	 * digits, into the characters they name. For example, 'u' 0041 gives "A", and 'U' 01F600
	 * gives a surrogate pair. Any other backslash is copied as is.
	 */
	private String replaceUnicode(String fileAsString) throws MigrateException {
		// Text between backslashes is copied in chunks, and lastIndex marks the first character
		// not yet copied.
		StringBuffer sb = new StringBuffer(fileAsString.length());
		int lastIndex = 0;
		int index = fileAsString.indexOf('\\');

		while (index >= 0) {
			sb.append(fileAsString, lastIndex, index);

			// A backslash as the final character has nothing after it and fails the whole load.
			// For "ab\", the length is 3 and the index 2, so 3 - 2 - 1 = 0 and
			// RULES_CLASS_LOADING_FAILED is thrown.
			if (((fileAsString.length() - index) - 1) < 1) {
				throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
			}

			char ch = fileAsString.charAt(index + 1);

			if (ch == 'u') {
				if ((((index + 2) <= (fileAsString.length() - 1)) && ((index + 6) <= fileAsString.length()))) {
					String unicodeString = getUnicodeCodePoint(fileAsString, index + 2, index + 6);

					sb.append(unicodeString);
					lastIndex = index + 6;
				} else {
					// When the text is too short, only the backslash is emitted and the letter is
					// copied later as plain text.
					sb.append('\\');
					lastIndex = index + 1;
				}
			} else if (ch == 'U') {
				// The uppercase form needs six characters after the letter, so copying resumes at
				// index + 8.
				if ((((index + 2) <= (fileAsString.length() - 1)) && ((index + 8) <= fileAsString.length()))) {
					String unicodeString = getUnicodeCodePoint(fileAsString, index + 2, index + 8);

					sb.append(unicodeString);
					lastIndex = index + 8;
				} else {
					sb.append('\\');
					lastIndex = index + 1;
				}
			} else {
				// Any other escape, such as "\n" or a doubled backslash, keeps its backslash. The
				// next character is examined again by the following search, so in a doubled
				// backslash the second one is itself checked for u or U.
				sb.append('\\');
				lastIndex = index + 1;
			}
			index = fileAsString.indexOf('\\', lastIndex);
		}

		// Copies the text after the last backslash; with no backslashes at all, the whole input is
		// copied here.
		if (lastIndex < fileAsString.length()) {
			sb.append(fileAsString.subSequence(lastIndex, fileAsString.length()));
		}

		return sb.toString();
	}

	private String getUnicodeCodePoint(String fileAsString, int startIndex, int endIndex) throws MigrateException {
		String s;

		// Repeats the bounds check made by replaceUnicode; both report RULES_CLASS_LOADING_FAILED.
		if (((startIndex > (fileAsString.length() - 1)) || (endIndex > fileAsString.length()))) {
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
		}
		try {
			String rulrPoint = fileAsString.substring(startIndex, endIndex);
			// Integer.parseInt accepts a leading sign. Character.toChars throws
			// IllegalArgumentException for negative values or values above 0x10FFFF, such as
			// "\UFFFFFF", and that exception is not caught here, so it reaches the loader's
			// generic handler.
			int decimalPoint = Integer.parseInt(rulrPoint, 16);

			s = new String(Character.toChars(decimalPoint));
		} catch (NumberFormatException e) {
			Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
					fileAsString.substring(startIndex - 2, endIndex), e);
			s = fileAsString.substring(startIndex - 2, endIndex);
		}

		return s;
	}

	/**
	 * Loads the rules script or class as a privileged action
	 *
	 */
	private class PrivilegedActionImpl implements PrivilegedAction<Class<?>>{
		
		/**
		 * A null groovyRulesFile makes run compile the string held in groovyRules.
		 */
		private File groovyRulesFile;
		private String groovyRules;
		
		PrivilegedActionImpl(File groovyRulesFile) {
			this.groovyRulesFile = groovyRulesFile;
		}
		
		PrivilegedActionImpl(String groovyRules) {
			this.groovyRules = groovyRules;
		}
				
		@Override
		public Class<?> run() {
			// A new GroovyClassLoader is created on each run, so every compiled class lives in its
			// own loader.
			GroovyClassLoader gcl = new GroovyClassLoader(getClassLoader());
			
			try {
				File file = null;
				
				if (groovyRulesFile == null) {
					return GenericsUtils.uncheckedCast(gcl.parseClass(groovyRules));
				} else { 
					// Only the .groovy suffix selects source compilation; any other file name is
					// treated as a compiled class.
					if (groovyRulesFile.getName().endsWith(".groovy")) {
						return GenericsUtils.uncheckedCast(gcl.parseClass(groovyRulesFile));
					} else {
						// compiled rules class: load it from its parent directory
						file= new File(this.groovyRulesFile.getParent()); 
				        // The parent directory is added to the loader's search path, and the class
				        // is requested by the file name with ".class" split off. For example,
				        // "Rules.class" in "/opt/r" loads class "Rules" from "/opt/r".
				        URI urllocal[] = {file.toURI()};
				        URL classURI[] = {urllocal[0].toURL()};
						gcl.addURL(classURI[0]);
						
						return gcl.loadClass(groovyRulesFile.getName().split(".class")[0]);}
				}
			}
			catch(IOException ioex) {
				// Checked failures are logged and then wrapped in the unchecked nested exception,
				// because run cannot declare them.
				Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO, ioex.getMessage(), ioex);
				throw new PrivilegedActionException(ioex.getMessage(), ioex);
			}
			catch(ClassNotFoundException cnfex) {
				Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO, cnfex.getMessage(), cnfex);
				throw new PrivilegedActionException(cnfex.getMessage(), cnfex);
			} catch (CompilationFailedException e) {
				Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO, e.getMessage(), e);
				throw new PrivilegedActionException(e.getMessage(), e);
			}
		}

		/**
		 * Unlike java.security.PrivilegedActionException, this is a RuntimeException, so
		 * doPrivileged lets it through unchanged and callers can catch it by this nested type.
		 */
		private class PrivilegedActionException extends RuntimeException {
			public PrivilegedActionException(String message, Exception e){
				super(message,e); 
			}
		}
		
		
	};

}
