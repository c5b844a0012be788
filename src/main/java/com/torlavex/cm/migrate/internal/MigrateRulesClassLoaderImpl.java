package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.util.GenericsUtils;

import groovy.lang.GroovyClassLoader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.groovy.control.CompilationFailedException;

@Version("%full_filespec: MigrateRulesClassLoaderImpl.java,J#32:java:BJ#1 %")
public class MigrateRulesClassLoaderImpl implements MigrateRulesClassLoader {
    // Cached rules class built from the database mapping rules
    private Class<?> mappingRules = null;

    /**
     * With a null path the database rules are built on the first call and the cached class is
     * returned afterwards. A path ending in .groovy or .class is loaded as it is, and any other
     * path is read as a rules text file and translated on every call. A ParseException from either
     * parsing route becomes a RULES_CLASS_PARSING_FAILED MigrateException.
     */
    @Override
    public Class<?> loadRulesClass(ClientSessionContext session, String rulesClassFilePath) throws CcmException {
        try {
            if (rulesClassFilePath == null) {
                // Nothing in this class sets the cache back to null, so once built, this instance
                // keeps returning the same class.
                if(mappingRules == null) {
                    CmObject migrateRules;

                    migrateRules = MigrateUtils.getCmRoot().databaseUtils().getModel(session, Collections
                            .singleton("mapping_rules"));

                    MigrateRulesTranslator rulesTranslator = new MigrateRulesTranslator();
                    // The trailing newline makes the appended file patterns start on a line of
                    // their own.
                    String migrateRulesContents = migrateRules.getCachedAttributes().get("mapping_rules").getValue().toString() + "\n";
                    DatabaseUserPreferences dbPrefs;
                    // If the preference store or lookup throws, it is ignored and only the model
                    // rules are used.
                    try {
                        dbPrefs = new DatabaseUserPreferences(session);
                        if(dbPrefs.getPreference("db.file_patterns", "activecm.filters") != null) {
                            String apiContentsSemiColon = dbPrefs.getPreference("db.file_patterns", "activecm.filters");
                            // The preference holds patterns separated by '|', and each becomes its
                            // own rules line, so "a|b" is appended as "a\nb".
                            migrateRulesContents += apiContentsSemiColon.replaceAll("\\|", "\n");
                        }
                    } catch (CcmException e) {
                        // do nothing if we can't find file_patterns
                    }
                    
                    // Logs the full combined rules text at INFO before parsing.
                    Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO, migrateRulesContents);
                    
                    // Escapes are expanded before parsing, so the parser sees only the resulting
                    // characters. Unlike fileTranslator, this route does not catch TokenMgrError.
                    MigrateRulesParser parser = new MigrateRulesParser(new StringReader(replaceUnicode(migrateRulesContents)), rulesTranslator);
                    parser.parseMigrateRules();

                    // createGroovyRulesFile must run after parsing and before getTranslatedScript,
                    // which returns the script it built.
                    rulesTranslator.createGroovyRulesFile(session);

                    String groovyRules = rulesTranslator.getTranslatedScript();
                    // Compiles the script with a GroovyClassLoader inside doPrivileged and stores
                    // the class for later calls with no path.
                    mappingRules = AccessController.doPrivileged(new PrivilegedActionImpl(groovyRules));
                }
                return mappingRules;
            } else if(rulesClassFilePath.endsWith(".groovy") || rulesClassFilePath.endsWith(".class")) {
                // Not cached: each call compiles or loads the file again with a new
                // GroovyClassLoader.
                return AccessController.doPrivileged(new PrivilegedActionImpl(new File(rulesClassFilePath)));
            }

            File f = new File(rulesClassFilePath);
            // A missing path or a directory fails with RULES_CLASS_LOADING_FAILED before any
            // reading.
            if(!f.exists() || !f.isFile()){
                throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
            }
            BufferedReader in = null;
            FileInputStream fstream = null;
            DataInputStream br = null;
            InputStreamReader isr = null;
            StringBuffer migrateRulesBuffer;
            try {
                fstream = new FileInputStream(f);
                br = new DataInputStream(fstream);
                // When ccm.migrate.rules.encoding is set, the file is decoded with that charset;
                // otherwise the platform default charset is used.
                if(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding") != null) {
                    in = new BufferedReader(new InputStreamReader(br, PreferencesManager
                            .getOptionalProperty("ccm.migrate.rules.encoding")));
                } else {
                    isr = new InputStreamReader(br);
                    in = new BufferedReader(isr);
                }
                migrateRulesBuffer = new StringBuffer();
                String line = in.readLine();

                // Read first line, for cases where the first character in the rules file is the unicode invisible character that looks like a ?
                if(line != null) {
                    // Only the first line, and only when an encoding is configured, has a leading
                    // byte order mark removed. The line is encoded back to bytes in that charset,
                    // decoded again with a fresh decoder, then passed to removeBOM.
                    if(PreferencesManager.getOptionalProperty("ccm.migrate.rules.encoding") != null) {
                        line = removeBOM(Charset.forName((PreferencesManager
                                .getOptionalProperty("ccm.migrate.rules.encoding"))).newDecoder().decode(
                                ByteBuffer.wrap(line.getBytes(PreferencesManager
                                        .getOptionalProperty("ccm.migrate.rules.encoding")))).toString());
                    }
                    // Every line, the first included, gets "\n" back because readLine strips line
                    // terminators, so a non-empty file always yields a buffer ending in a newline.
                    migrateRulesBuffer.append(line + "\n");
                }

                // Read remainder of rules file line by line
                while ((line = in.readLine()) != null)   {
                    migrateRulesBuffer.append(line + "\n");
                }
            } catch (IOException e) {
                Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,
                        MigrateErrorDef.RULES_CLASS_LOADING_FAILED.getSynopsis(), e);
                // The read error is logged with its cause, but the thrown MigrateException carries
                // only the error code.
                throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
            } finally{
                // Closing the BufferedReader also closes the reader and streams it wraps, and a
                // failure on close is ignored.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                }
            }
            // Follows the same order as the database route: expand escapes, parse and translate,
            // then compile.
            String groovyRules = fileTranslator(session, replaceUnicode(migrateRulesBuffer.toString()));
            try {
				return AccessController.doPrivileged(new PrivilegedActionImpl(groovyRules));
			} catch (PrivilegedActionImpl.PrivilegedActionException e) {
				e.printStackTrace();
				throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR, e.getMessage(), null, null));
			}
            
        } catch (ParseException e) {
            Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO, 
            		MigrateErrorDef.RULES_CLASS_PARSING_FAILED.getSynopsis(), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_PARSING_FAILED));
        } 
    }

    /**
     * Checks the prefixes in the order listed and strips only the first one that matches. Text
     * with none of them is returned unchanged.
     */
    private String removeBOM(String str) {
        String text = str;
        String UTF8_BOM = "\uEFBBBF";
        String UTF16_BE_BOM = "\uFEFF";
        String UTF16_LE_BOM = "\uFFFE";
        String UTF32_BE_BOM = "\0feff";
        String UTF32_LE_BOM = "\uFFFE0000";

        if(text.startsWith(UTF8_BOM))
        {
            text = text.substring(UTF8_BOM.length());
        }
        else if(text.startsWith(UTF16_BE_BOM))
        {
            text = text.substring(UTF16_BE_BOM.length());
        }
        else if(text.startsWith(UTF16_LE_BOM))
        {
            text = text.substring(UTF16_LE_BOM.length());
        }
        else if(text.startsWith(UTF32_BE_BOM))
        {
            text = text.substring(UTF32_BE_BOM.length());
        }
        else if(text.startsWith(UTF32_LE_BOM))
        {
            text = text.substring(UTF32_LE_BOM.length());
        }
        return text;
    }

    @Override
    public Class<?> loadRulesClass(ClientSessionContext context) throws CcmException {
        // Delegates with a null path, so this always uses the cached database rules.
        return loadRulesClass(context, null);
    }

    /**
     * Used as the parent of each GroovyClassLoader, so compiled rules can refer to classes visible
     * to this class's loader.
     */
    private ClassLoader getClassLoader() {
        return getClass().getClassLoader();
    }

    private String fileTranslator(ClientSessionContext session, String migrateRulesContents) throws ParseException, CcmException {
        MigrateRulesTranslator rulesTranslator = new MigrateRulesTranslator();
        MigrateRulesParser parser = new MigrateRulesParser(new StringReader(migrateRulesContents), rulesTranslator);
        // A lexer failure (TokenMgrError) becomes RULES_CLASS_SYNTAX_ERROR with the lexer's
        // message, while a ParseException passes up to loadRulesClass.
        try {
            parser.parseMigrateRules();
        } catch (TokenMgrError e) {
            Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO, 
            		MessageFormat.format(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR.getSynopsis(), e.getMessage()), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_SYNTAX_ERROR,e.getMessage() , null, null));
        }

        rulesTranslator.createGroovyRulesFile(session);

        return rulesTranslator.getTranslatedScript();
    }

    private String replaceUnicode(String input) throws MigrateException {
        int last = 0, next;
        StringBuffer sb = new StringBuffer(input.length());
        while( (next = input.indexOf('\\', last)) >= 0){
            sb.append(input, last, next);
            // A backslash as the final character has nothing after it and fails the load.
            if(input.length() - next - 1 < 1)
                throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
            char ch = input.charAt(next + 1);
            switch(ch){
                case 'u' :
                    // Exactly 4
                    sb.append(getUnicodeCodePoint(input, next + 2, next + 6));
                    last = next + 6;
                    break;
                case 'U' :
                    // Exactly 6
                    sb.append(getUnicodeCodePoint(input, next + 2, next + 8));
                    last = next + 8;
                    break;
                default  :
                    sb.append('\\');
                    last = next + 1;
                    break;
            }

        }
        // Copies any text after the last escape or backslash.
        if(last < input.length())
            sb.append(input.subSequence(last, input.length()));
        return sb.toString();
    }

    private String getUnicodeCodePoint(String input, int begin, int end) throws MigrateException {
        if( begin > input.length() - 1 || end > input.length())
            throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
        try {
            // The digits are read in base 16, and non-hex text fails the load. toChars yields two
            // chars for code points above 0xFFFF, which \U can express with its six digits.
            int cp = Integer.parseInt(input.substring(begin, end), 16);
            return new String(Character.toChars(cp));
        } catch (NumberFormatException e) {
        	throw new MigrateException(new CcmError(MigrateErrorDef.RULES_CLASS_LOADING_FAILED));
        }

    }

    /**
     * Each constructor sets one of the two fields, and run branches on whether a file was given.
     */
    private class PrivilegedActionImpl implements PrivilegedAction<Class<?>> {

        private File groovyRulesFile;
        private String groovyRules;

        PrivilegedActionImpl(File groovyFile){
            groovyRulesFile = groovyFile;
        }

        PrivilegedActionImpl(String groovyRulesContents){
            groovyRules = groovyRulesContents;
        }

        @Override
        public Class<?> run() {
            // A new loader on every run, so each compile or load yields a distinct class.
            GroovyClassLoader gcl = new GroovyClassLoader(getClassLoader());
            try {
                Class<?> groovyClass = null;
                if(groovyRulesFile == null) {
                    return (Class<?>) GenericsUtils.uncheckedCast(gcl.parseClass(groovyRules));
                } else if(groovyRulesFile.getName().endsWith(".groovy")) {
                    // A .groovy file is compiled from source directly, with no rules translation.
                    return (Class<?>) GenericsUtils.uncheckedCast(gcl.parseClass(groovyRulesFile));
                } else {
                    // For a .class file, the file's directory is added to the loader's search path
                    // and the class is looked up by the file name with ".class" removed. It
                    // therefore resolves only a class whose full name equals that bare file name.
                    File file = new File(groovyRulesFile.getParent());
                    URI[] u = { file.toURI() };
                    gcl.addURL(u[0].toURL());
                    return gcl.loadClass(groovyRulesFile.getName().split(".class")[0]);
                }
            } catch (IOException e) {
                // Each failure is logged and wrapped in the unchecked PrivilegedActionException so
                // it can leave run(), which declares no checked exceptions.
                Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,e.getMessage(), e);
                throw new PrivilegedActionException(e.getMessage(), e);
            } catch (ClassNotFoundException e) {
            	Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,e.getMessage(), e);
            	throw new PrivilegedActionException(e.getMessage(), e);  
			} catch (CompilationFailedException e2) {
				Logger.getLogger(MigrateRulesClassLoader.class.getName()).log(Level.INFO,e2.getMessage(), e2);
				throw new PrivilegedActionException(e2.getMessage(), e2);  
			}
        }
        
        /**
         * Unchecked, so it passes through PrivilegedAction.run and AccessController.doPrivileged
         * to the caller.
         */
        private class PrivilegedActionException extends RuntimeException {
            public PrivilegedActionException(String message, Exception e) {
                super(message, e);
            }
        }
    }
}
