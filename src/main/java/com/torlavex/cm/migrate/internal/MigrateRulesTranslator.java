/*
 * Turns parsed migrate rules into the source text of a Groovy class, and into Ignore-file text.
 * Callers register import directives, rules and an optional code block. Each rule holds condition
 * and action token lists in which nested lists stand for sub-expressions. createGroovyRulesFile
 * writes the imports followed by a MigrateRules class into an in-memory writer, which
 * getTranslatedScript reads back; the class holds an applyRules method with one block per rule,
 * plus helper methods. Translation walks the token lists recursively and removes tokens as it
 * consumes them. It sets the shared trFound flag whenever it emits a tr call, so that the tr
 * helper is appended afterwards.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateUtils;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.util.GenericsUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: MigrateRulesTranslator.java,J#26:java:BJ#1 %")
public class MigrateRulesTranslator
{
	/**
	 * Written in insertion order ahead of the class text, one per line and without a trailing
	 * semicolon. createGroovyRulesFile appends its own fixed imports to this same list on every
	 * call.
	 */
	private List<String> importDirectives = new ArrayList<String>();
	/**
	 * Rules in the order they were added; that order is the order of the generated if-blocks and
	 * of the Ignore-file entries.
	 */
	private List<MigrateRule> migrateRules = new ArrayList<MigrateRule>();
	/**
	 * Raw code copied into the generated class ahead of applyRules when it is not null.
	 */
	private String insertBlockCode;
	/**
	 * Set by processTr while rules are translated; createGroovyRulesFile reads it only after the
	 * rule loop, so the tr helper is emitted only when some rule used it.
	 */
	private boolean trFound;
	/**
	 * Buffers writes into writer; the text reaches writer in full only once out is flushed or
	 * closed, which createGroovyRulesFile does in its finally block.
	 */
	private BufferedWriter out;
	private Writer writer = new StringWriter();
	
	public MigrateRulesTranslator()
	{
		out = new BufferedWriter(writer);
	}
	/**
	 * Adds an import directive to the rules script. 
	 * @param importDirective The import directive to add.
	 */
	public void addImportDirective(String importDirective)
	{  importDirectives.add(importDirective);	}	
	/**
	 * Adds a migrate rule to the rules run time code.
	 * @param migrateRule the rule to add.
	 */
	public void addMigrateRule(MigrateRule migrateRule)
	{	migrateRules.add(migrateRule);	}
	/**
	 * Gets the migrate rules that have an INTENT=IGNORE action, in a format usable in an Ignore file. 
	 * @param csContext the client session context
	 * @return A String containing the Ignore file content.
	 * @exception CcmException If the rules translation to Ignore format fails.
	 */
	public String getIgnoreMigrateRules(ClientSessionContext csContext) throws CcmException{
		// Only rules whose first action token has the ignore-intent kind (46) produce output;
		// rules with any other action are skipped. Rules without an action are directives whose
		// first condition element is a String.
		StringBuffer ignoreBuffer = new StringBuffer();
		
		for (MigrateRule migrateRule : migrateRules)
		{
			if(migrateRule.getAction() != null){
				List<Object> actionTokens = migrateRule.getAction();
				// This reads the rule's lists as they stand, so it depends on
				// createGroovyRulesFile not having already consumed tokens from them.
				if (((Token)actionTokens.get(0)).kind == 46){ // ignore intent
					List<Object> conditionTokens = migrateRule.getCondition();
					
					Object firstToken = conditionTokens.get(0);
					// A condition whose first element is a String starting with "{" is a code
					// block and is copied as-is between newlines instead of being prefixed with
					// WHEN.
					if (firstToken instanceof String && ((String)firstToken).startsWith("{"))
						ignoreBuffer.append("\n").append(firstToken).append("\n");
					else{
						ignoreBuffer.append("WHEN ");
						// Each token image is followed by one space and nested lists are flattened
						// by getTokenString. For example, tokens %name, =, 'x' followed by an
						// action image IGNORE give the line "WHEN %name = 'x' IGNORE".
						for(Object object : conditionTokens){
							if (object instanceof Token)
								ignoreBuffer.append(((Token)object).image + " ");
							else
								ignoreBuffer.append(getTokenString(GenericsUtils.uncheckedCast(object)));
						}
					}
					ignoreBuffer.append(((Token)actionTokens.get(0)).image);
					ignoreBuffer.append("\n"); 
				}
			}
			else{
				// An action-less rule naming INCLUDE_AUTO_RULES (compared ignoring case) pulls in
				// the auto-rule ignore text from MigrateUtils for this session; other action-less
				// rules add nothing.
				if(((String)migrateRule.getCondition().get(0)).equalsIgnoreCase("INCLUDE_AUTO_RULES")){
					ignoreBuffer.append("\n").append(MigrateUtils.getMigrateIgnoreAutorules(csContext));
				}
			}
			 
		}	
		
		return ignoreBuffer.toString();
	}
	
	/**
	 * Flattens a nested token list depth-first into token images separated by spaces, recursing
	 * into each inner list in place.
	 */
	private String getTokenString(List<Object> tokens){
		StringBuffer buffer = new StringBuffer();
		
		for(Object object : tokens){
			if (object instanceof Token)
				buffer.append(((Token)object).image + " ");
			else
				buffer.append(getTokenString(GenericsUtils.uncheckedCast(object)));
		}
		
		return buffer.toString();
	}
	/**
	 * Translates the migrate rules and writes them to a Groovy script.
	 * @param csContext the client session context
	 * @exception CcmException If the rules translation fails.
	 */
	public void createGroovyRulesFile(ClientSessionContext csContext) throws CcmException
	{
		// The class body is built in memory first and written only after the full imports list is
		// known, because the helper imports are added while the body is being assembled.
		StringBuffer sbClass = new StringBuffer();
		try
		{	
			sbClass.append("public class MigrateRules\n{\n\t");
			//Insert the java code block in case it is available
			if(insertBlockCode != null)
				sbClass.append(insertBlockCode + "\n\t");
			//Prepare method signature
			sbClass.append("public void applyRules(MigrateObject migrateObject) throws CcmException\n\t{\n\t\t");			
			//Adding the Migrate Rules
			for (MigrateRule migrateRule : migrateRules)
			{
				String rule = "";
				// Rules with an action become if-blocks or code blocks through
				// translateMigrateRule. Action-less rules only matter when they name
				// INCLUDE_AUTO_RULES.
				if(migrateRule.getAction() != null) {
					rule = translateMigrateRule(migrateRule);
					sbClass.append(rule + "\n\t\t");
				}	
				else
					if(((String)migrateRule.getCondition().get(0)).equalsIgnoreCase("INCLUDE_AUTO_RULES")){
						// Each active type definition contributes one if-block through
						// includeAutoRule, built from the Windows match list and ignore flag when
						// os.name contains "Windows", and otherwise from the Unix ones.
						for(TypeDefinition typeDefinition : MigrateUtils.getCmRoot().typeDefinitionUtils().getActiveTypeDefinitions(csContext)){
							if(System.getProperty("os.name").indexOf("Windows")!=-1)
								sbClass.append(includeAutoRule(typeDefinition.getWindowsMatch(), typeDefinition.isWindowsIgnore(), typeDefinition.getName()));
							else
								sbClass.append(includeAutoRule(typeDefinition.getUnixMatch(), typeDefinition.isUnixIgnore(), typeDefinition.getName()));
						}
					}									
												
			}
			//closing java method		
			sbClass.append("\n\t}");	
			//Adding imports
			importDirectives.add("import com.torlavex.cm.migrate.MigrateObject");
			// These imports cover MigrateObject, CcmException and Attribute, which every generated
			// applyRules body and the action code can refer to.
			importDirectives.add("import com.torlavex.cm.errorapi.CcmException");
			importDirectives.add("import com.torlavex.cm.objectapi.helper.Attribute");			
			//Adding the type and ignore function
			sbClass.append(getTypeAndIgnoreFunction());
			// These imports cover the classes that the generated getTypeAndIgnore method uses.
			importDirectives.add("import com.torlavex.cm.migrate.plugin.SourceObject");
			importDirectives.add("import com.torlavex.cm.util.TypeAndIgnore");
			importDirectives.add("import com.torlavex.cm.util.TypeAndIgnoreImpl");
			//Adding TR Function
			if (trFound)
			{
				// The tr helper and its imports are added only when a translated rule set trFound,
				// keeping scripts without tr free of those imports.
				sbClass.append(getTRFunction());
				importDirectives.add("import java.util.Map");
				importDirectives.add("import java.util.HashMap");
				importDirectives.add("import java.util.Iterator");
				importDirectives.add("import com.torlavex.cm.commons.StringUtils");
			}
			
			sbClass.append("\n}"); //class closing
				
			// Imports go out first, then the class, so the script reads as imports followed by a
			// single class.
			for (String importDirective : importDirectives)
			{
				out.write(importDirective + "\n");
			}		
			out.write(sbClass.toString());
		} 
		catch (IOException e)
		{
			// An I/O failure is logged at INFO and replaced by a MigrateException carrying
			// RULES_TRANSLATION_FAILED; the original exception reaches only the log.
			Logger.getLogger(MigrateRulesTranslator.class.getName()).log(Level.INFO, MigrateErrorDef.RULES_TRANSLATION_FAILED.getSynopsis(), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.RULES_TRANSLATION_FAILED));	
		}
		catch (CcmException e)
		{
			// CcmExceptions raised while reading type definitions are logged and rethrown
			// unchanged.
			Logger.getLogger(MigrateRulesTranslator.class.getName()).log(Level.INFO, e.getMessage(), e);
			throw e;
		}
		finally
		{
			try
			{
				// Closing flushes the buffered text into writer; until this runs,
				// getTranslatedScript can return partial or empty text. A failure to close is also
				// reported as RULES_TRANSLATION_FAILED.
				out.close();
			} 
			catch (IOException e)
			{
				Logger.getLogger(MigrateRulesTranslator.class.getName()).log(Level.INFO, e.getMessage(), e);
				throw new MigrateException(new CcmError(MigrateErrorDef.RULES_TRANSLATION_FAILED));
			}
		}
	}
	
	/**
	 * Returns everything written to the backing StringWriter so far; it is complete only after
	 * createGroovyRulesFile has closed out.
	 */
	public String getTranslatedScript()
	{ return writer.toString(); }	
	
	/**
	 * Builds one if-block that sets the type name and ignore flag when the object's name matches
	 * any of the given regular expressions. It returns an empty string when matches is empty or
	 * holds only blank or "#" lines.
	 */
	private  String includeAutoRule(Collection<String> matches, boolean isIgnore, String typeName)
	{		
				StringBuffer sb = new StringBuffer();
				if(matches.isEmpty())
					return "";
				
				boolean firstTime = true;
				
				for (String match : matches)
				{
					//skip empty and commented lines
					if(match.trim().length() > 0 && !match.trim().startsWith("#")){
						// The "if (" opener is written only once the first usable pattern is
						// found, so an all-comment list yields no text at all.
						if(firstTime){
							sb.append("if (");
							firstTime = false;
						}
						// Backslashes are doubled so that the pattern survives as a Groovy string
						// literal. For example, .*\.java is written as ".*\\.java", which Groovy
						// reads back as .*\.java.
						String patterValue = match.replaceAll("\\\\", "\\\\\\\\");
						int dollar_index = patterValue.indexOf('$');
						// Anything after the first '$' is dropped and replaced by an escaped '$',
						// so "abc$" becomes "abc\$". The escape keeps Groovy from treating the '$'
						// as interpolation inside the double-quoted literal.
						if(dollar_index != -1){
							String prefix = patterValue.substring(0, dollar_index);
							patterValue = prefix + "\\$";
						}
						sb.append("migrateObject.getName().matches(\"" + patterValue + "\") ||");
					}
				}
				if(!firstTime){
					// Every pattern ends with " ||", so the last "||" is cut before the closing
					// parenthesis. For example, one pattern p becomes: if
					// (migrateObject.getName().matches("p") ).
					int startIndex = sb.lastIndexOf("||");
					int endIndex = startIndex + 2;
					sb.delete(startIndex, endIndex);
									
					sb.append(")\n\t\t{\n\t\t\tmigrateObject.setType('" + typeName + "');\n\t\t\t" +
							  "migrateObject.setIgnore(" + isIgnore + ");\n\t\t}\n\t\t");
				}
				return sb.toString();			
	}
	
	/**
	 * Produces either an if-block wrapping the translated action, or raw code blocks when the
	 * condition or the action starts with "{". Translating the condition and the action removes
	 * tokens from the rule's own lists.
	 */
	private String translateMigrateRule(MigrateRule migrateRule)
	{
		StringBuffer translatedMigrateRule = new StringBuffer();
		
		List<Object> conditionTokens = migrateRule.getCondition();
		List<Object> actionTokens = migrateRule.getAction();
		
		
		Object first_condition_object = conditionTokens.get(0);
		Object first_action_object = actionTokens.get(0);
		
		// Set only when an "if (...) {" opener was written, so that the closing brace matches it;
		// a code-block condition gets no braces around the action.
		boolean closeCurlyBraces = false;
				
		//First processing the condition so that we could decide if the curly braces is needed
		if (first_condition_object instanceof String && ((String)first_condition_object).startsWith("{")){
			translatedMigrateRule.append("\n").append(first_condition_object).append("\n");
		}
		else{
			// For example, a condition %name = 'a' with an ignore action yields: if
			// (migrateObject.getName() == 'a' ) { migrateObject.setIgnore(true) }.
			translatedMigrateRule.append("if (");
			translatedMigrateRule.append(translateCondition(conditionTokens)).append(")\n{\n\t");
			closeCurlyBraces = true;
		}
		
		//Processing the action
		if (first_action_object instanceof String && ((String)first_action_object).startsWith("{")){
			translatedMigrateRule.append("\n").append(first_action_object).append("\n");
		}
		else
			translatedMigrateRule.append(translateAction(actionTokens)).append("\n");

		
		
		if(closeCurlyBraces)
			translatedMigrateRule.append("}\n");
		
		return translatedMigrateRule.toString();
	}

	
	/**
	 * Translates the first operand group at the head of conditionTokens, removing its tokens. A
	 * following AND/OR token must be followed by a nested list holding the rest of the condition,
	 * which is translated recursively. The shape at each '(' is '(' , nested list, ')', and those
	 * three elements are removed in that order.
	 */
	private String translateCondition(List<Object> conditionTokens)
	{
		StringBuffer translatedMigrateRule = new StringBuffer();
		
		if (( (Token)conditionTokens.get(0)).kind == 61) //'('
		{
			conditionTokens.remove(0); //'('
			translatedMigrateRule.append("(").append(translateCondition(GenericsUtils.uncheckedCast(conditionTokens.get(0))));//sub-condition in parenthesis
			conditionTokens.remove(0);
			translatedMigrateRule.append(") ");
			conditionTokens.remove(0); //')'			
		}
		else if (( (Token)conditionTokens.get(0)).kind == 55) //negation
		{
			// The negation token is dropped after "!" is written; what follows must be either a
			// parenthesised group or a boolean function or literal.
			translatedMigrateRule.append("!");
			conditionTokens.remove(0); 
			
			if (( (Token)conditionTokens.get(0)).kind == 61) //'('
			{
				conditionTokens.remove(0); //'('
			    translatedMigrateRule.append("(").append(translateCondition(GenericsUtils.uncheckedCast(conditionTokens.get(0))));//sub-condition in parenthesis
				conditionTokens.remove(0);
				translatedMigrateRule.append(") ");
				conditionTokens.remove(0); //')'
			}
			else
			{
				translatedMigrateRule.append(booleanDSLFnOrLiteral( ((Token)conditionTokens.get(0)).image) + " ");
				conditionTokens.remove(0); //boolean Function or literal
			}
		}	
		else if (dslFnStringStart(((Token) conditionTokens.get(0)).image))
		{
			// The left side is read first: %system_property(...) and %attribute(...) take four
			// tokens, so the operator is the token that follows it.
			String expression = stringDSLFnOrLiteral(conditionTokens);
			String operator = null;
			int operatorKind = ((Token) conditionTokens.get(0)).kind;
			
			// For other operators the left operand has already been consumed, so index 0 now holds
			// the operator, followed by the right operand.
			if (operatorKind != 74) //not a shell pattern match
			{
				translatedMigrateRule.append(expression + " ");
				
				// Kind 81 becomes Groovy's regex match operator ==~. Other operators pass through
				// translateOperator, where only "=" changes, to "==".
				if ( operatorKind == 81 ) //regular expression match
						operator = "==~";
					else
						operator = translateOperator(((Token) conditionTokens.get(0)).image);
				
				translatedMigrateRule.append(operator + " ");
				conditionTokens.remove(0);
				expression = stringDSLFnOrLiteral(conditionTokens);
				translatedMigrateRule.append(expression + " ");
			}
			else
			{
				conditionTokens.remove(0);
				String pattern = convertShellPatternToRegEx(stringDSLFnOrLiteral(conditionTokens));
				
				// java.io.File equality follows the platform's case rules, so comparing "A" with
				// "a" picks the case-insensitive regex flag on file systems that ignore case.
				if( new File("A").equals(new File("a"))) //Case insensitive file system
					translatedMigrateRule.append("java.util.regex.Pattern.compile(" + pattern + ","+" java.util.regex.Pattern.CASE_INSENSITIVE).matcher(" + expression + ").matches() ");
				else
					translatedMigrateRule.append("java.util.regex.Pattern.compile(" + pattern + ").matcher(" + expression + ").matches() ");					 
			}
		}
		else if (dslFnBooleanStart(((Token) conditionTokens.get(0)).image))
		{
			translatedMigrateRule.append(booleanDSLFnOrLiteral(((Token) conditionTokens.get(0)).image) + " ");
			conditionTokens.remove(0);
		}				
		
		// Both spellings of each conjunction (kinds 56/83 and 57/82) map to && and ||. The
		// recursion right-nests the rest of the condition, so a AND b OR c becomes a && b || c,
		// with Groovy precedence applied to the result.
		if (!conditionTokens.isEmpty() && ( ((Token)conditionTokens.get(0)).kind == 56 || ((Token)conditionTokens.get(0)).kind == 83))//'AND' OR 'and'
		{
			translatedMigrateRule.append("&& ");
			conditionTokens.remove(0);
			translatedMigrateRule.append(translateCondition(GenericsUtils.uncheckedCast(conditionTokens.get(0))));
		}
		else if (!conditionTokens.isEmpty() && ( ((Token)conditionTokens.get(0)).kind == 57 || ((Token)conditionTokens.get(0)).kind == 82 ))//'OR' OR 'or'
		{
			translatedMigrateRule.append("|| ");
			conditionTokens.remove(0);
			translatedMigrateRule.append(translateCondition(GenericsUtils.uncheckedCast(conditionTokens.get(0))));
		}
		
		return translatedMigrateRule.toString();
	}
	
	/**
	 * Converts a shell file pattern to its equivalent regular expression pattern
	 * @param pattern Shell File pattern
	 * @return equivalent regular expression pattern of shell file pattern
	 */
	private String convertShellPatternToRegEx(String pattern) {
        // Converts a shell glob to a Java regular expression and then doubles every backslash for
        // use inside a Groovy string literal. For example, {a,b}*.c becomes (a|b).*\.c, which is
        // returned as (a|b).*\\.c.
        String glob = pattern;

        glob = glob.trim();
        final int inputLength = glob.length();
        StringBuilder regex = new StringBuilder( inputLength );

        // escaping records a pending backslash; inCurlies counts open braces, so that commas and
        // closing braces become alternation syntax only inside a {...} group.
        boolean escaping = false;
        int inCurlies = 0;
        // Quote characters fall to the default case and are kept. A quoted literal such as
        // '*.java' therefore comes out as '.*\\.java', still quoted.
        for (char currentChar : glob.toCharArray()) {
            switch (currentChar) {
            case '*':
                if (escaping)
                    regex.append("\\*");
                else
                	regex.append(".*");
                escaping = false;
                break;
            case '?':
                if (escaping)
                    regex.append("\\?");
                else
                    regex.append('.');
                escaping = false;
                break;
            // These regex metacharacters are escaped whether or not a backslash came before them.
            // The same applies to '%' and '@'.
            case '.':             
            case '(':
            case ')':
            case '+':
            case '|':
            case '^':
            case '$':
            case '%':
            case '@':
                regex.append('\\');
                regex.append(currentChar);
                escaping = false;
                break;
            // A lone backslash emits nothing and only escapes the next character; a doubled
            // backslash becomes an escaped literal backslash.
            case '\\':
                if (escaping) {
                    regex.append("\\\\");
                    escaping = false;
                } else
                    escaping = true;
                break;
            // An unescaped '{' opens a regex group. A later '}' closes it only while inCurlies is
            // positive, so unmatched closing braces are copied literally.
            case '{':
                if (escaping) {
                    regex.append("\\{");
                } else {
                    regex.append('(');
                    inCurlies++;
                }
                escaping = false;
                break;
            case '}':
                if (inCurlies > 0 && !escaping) {
                    regex.append(')');
                    inCurlies--;
                } else if (escaping)
                    regex.append("\\}");
                else
                    regex.append("}");
                escaping = false;
                break;
            // Inside braces a comma separates alternatives; outside braces it is copied as-is.
            case ',':
                if (inCurlies > 0 && !escaping) {
                    regex.append('|');
                } else if (escaping)
                    regex.append("\\,");
                else
                    regex.append(",");
                break;            
            default:
                escaping = false;
	                regex.append(currentChar);
                break;
            }
        }
        // This second pass doubles every backslash the conversion produced, including escapes such
        // as \. turning into \\.
        return regex.toString().replaceAll("\\\\","\\\\\\\\");
    }
	
	/**
	 * Prefix test on a token image that selects the string-comparison branch of
	 * translateCondition. It covers the string-valued DSL functions and quoted literals.
	 */
	private boolean dslFnStringStart(String strDSLFn)
	{
		boolean bStart = false;

		bStart = strDSLFn.startsWith("%name") || strDSLFn.startsWith("%locale") || strDSLFn.startsWith("%system_property")
				|| strDSLFn.startsWith("%path")	|| strDSLFn.startsWith("%type")	|| strDSLFn.startsWith("%version")
				|| strDSLFn.startsWith("%owner") || strDSLFn.startsWith("%encoding") || strDSLFn.startsWith("%release")
				|| strDSLFn.startsWith("%status")
				|| strDSLFn.startsWith("%attribute")
				|| strDSLFn.startsWith("\"") || strDSLFn.startsWith("'");

		return bStart;
	}
	
	/**
	 * Prefix test that selects the boolean branch: boolean DSL functions and the literals true and
	 * false. It is checked only after the string test fails.
	 */
	private boolean dslFnBooleanStart(String strDSLFn)
	{
		boolean bStart = false;

		bStart = strDSLFn.startsWith("%is_dir")
				|| strDSLFn.startsWith("true")
				|| strDSLFn.startsWith("false")
				|| strDSLFn.startsWith("%is_text")
				|| strDSLFn.startsWith("%is_modifiable")
				|| strDSLFn.startsWith("%is_executable")
				|| strDSLFn.startsWith("%is_link")
				|| strDSLFn.startsWith("%undefined");

		return bStart;
	}

	/**
	 * Only "=" is rewritten, to Groovy's "=="; any other operator image is emitted unchanged.
	 */
	private String translateOperator(String operator)
	{
		String translatedOperator = operator;

		if (translatedOperator.equals("="))
			translatedOperator = "==";

		return translatedOperator;
	}

	
	private String booleanDSLFnOrLiteral(String expression)
	{
		String translatedExp = null; 	
		
		// Matching ignores case, so %is_Executable and %is_executable map the same way. Images
		// without a mapping return null.
		if (expression.equalsIgnoreCase("%is_dir"))		
			 translatedExp = "migrateObject.isDirectory()";
		else if (expression.equalsIgnoreCase("true")) 
			 translatedExp = "true";
		else if ( expression.equalsIgnoreCase("false"))
			 translatedExp = "false";
		else if ( expression.equalsIgnoreCase("%is_text"))
			 translatedExp = "migrateObject.isText()";
		else if ( expression.equalsIgnoreCase("%is_modifiable"))
			 translatedExp = "migrateObject.isModifiable()";
		else if ( expression.equalsIgnoreCase("%is_Executable"))
			 translatedExp = "migrateObject.isExecutable()";
		else if ( expression.equalsIgnoreCase("%is_link"))
			 translatedExp = "migrateObject.isLink()";

		return translatedExp;
	}

	/**
	 * Translates one operand at the head of conditionTokens into a Groovy expression and removes
	 * its tokens: one token for simple functions and literals, four for %attribute(...) or
	 * %system_property(...), and one nested list otherwise.
	 */
	private String stringDSLFnOrLiteral(List<Object> conditionTokens)
	{
		String translatedExp = null;
		
		// Only the token kinds listed below consume a single token. A first token of any other
		// kind is read as a four-token call: name, opener, argument, closer.
		if (conditionTokens.get(0) instanceof Token)
		{
			// Simple DSL functions and string literals
			if ( ((Token)conditionTokens.get(0)).kind == 19
					|| ((Token)conditionTokens.get(0)).kind == 20
					|| ((Token)conditionTokens.get(0)).kind == 22
					|| ((Token)conditionTokens.get(0)).kind == 25
					|| ((Token)conditionTokens.get(0)).kind == 26
					|| ((Token)conditionTokens.get(0)).kind == 33
					|| ((Token)conditionTokens.get(0)).kind == 27
					|| ((Token)conditionTokens.get(0)).kind == 36
					|| ((Token)conditionTokens.get(0)).kind == 37
					|| ((Token)conditionTokens.get(0)).kind == 16
					|| ((Token)conditionTokens.get(0)).kind == 17)
			{
				// %-functions map to migrateObject getters by capitalising the first letter after
				// '%' and lower-casing the rest. For example, %NAME gives migrateObject.getName().
				if( ( ((Token)conditionTokens.get(0)).image).startsWith("%"))
				{
					// %locale is not turned into a getter. Instead, the default locale at
					// translation time is baked into the script as a quoted string such as
					// 'en_US'.
					if (!((Token)conditionTokens.get(0)).image.substring(1).equalsIgnoreCase("locale")) // if the token is a locale, the actual name of the function would be getLocale() which doesn't make much sense
					{
						translatedExp = "migrateObject.get" + ((Token)conditionTokens.get(0)).image.substring(1, 2).toUpperCase(Locale.getDefault()) + 
											((Token)conditionTokens.get(0)).image.substring(2).toLowerCase(Locale.getDefault()) + "()";
					}
					else
					{
						translatedExp = "'" + Locale.getDefault().toString() + "'";
					}
				}
				else if (( ((Token)conditionTokens.get(0)).image).startsWith("'") || ( ((Token)conditionTokens.get(0)).image).startsWith("\""))
				{
					// Quoted literals are kept with their quotes. Text from the first '$' onward
					// is replaced by an escaped '$' and the matching closing quote, so 'a$b'
					// becomes 'a\$'.
					translatedExp = ((Token)conditionTokens.get(0)).image;	
					int position = translatedExp.indexOf('$');
					
					if (position != -1)
					{
						translatedExp = translatedExp.substring(0, position);
						if( ( ((Token)conditionTokens.get(0)).image).startsWith("'"))
								translatedExp += "\\$'";
						if( ( ((Token)conditionTokens.get(0)).image).startsWith("\""))
							translatedExp += "\\$\"";
					}					
				}
				conditionTokens.remove(0);
			}	
			else if (((Token)conditionTokens.get(0)).image.equalsIgnoreCase("%attribute"))
			{
				// Removing index 1 and then index 0 drops the first two tokens and leaves the
				// argument at the head. The argument is either a token image or a nested tr call.
				conditionTokens.remove(1);
				conditionTokens.remove(0);
				String attributeName = "";
				if (conditionTokens.get(0) instanceof Token)
				{
					attributeName = ((Token)conditionTokens.get(0)).image;
				}
				else
				{
					attributeName = processTr(GenericsUtils.uncheckedCast(conditionTokens.get(0)));
				}
				// This pair drops the argument and the token after it, leaving the list positioned
				// at the operator that follows the call.
				conditionTokens.remove(1);
				conditionTokens.remove(0);
				translatedExp = "((String)(migrateObject.getAttribute(" + attributeName + ").getValue()))";
			}
			else
			{
				// System property
				conditionTokens.remove(1);
				// The system property name keeps its quotes, so a token 'user.home' yields
				// (System.getProperty('user.home')) evaluated when the script runs.
				conditionTokens.remove(0);
				String system_prop = ((Token)conditionTokens.get(0)).image;
				conditionTokens.remove(1);
				conditionTokens.remove(0);
				translatedExp = "(System.getProperty(" + system_prop + "))";
			}
		}
		else
		{
			// A TR function, or a %system_property(...) on the right-hand side, which the parser
			// also passes as one nested list
			List<Object> nested = GenericsUtils.uncheckedCast(conditionTokens.get(0));
			// The nested list is either a %system_property call (kind 23), which recurses on the
			// inner list, or a tr call. The nested list is then removed from the outer list as a
			// whole.
			translatedExp = ((Token) nested.get(0)).kind == 23 ? stringDSLFnOrLiteral(nested) : processTr(nested);
			conditionTokens.remove(0);
		}

		return translatedExp;
	}
	
	private String processTr(List<Object> conditionTokens)
	{	
		// Removing the two leading tokens
		conditionTokens.remove(1);
		// After the two leading tokens are removed, the argument list reads expression, separator,
		// first operand, separator, second operand. Index 2 and index 4 are read positionally
		// below.
		conditionTokens.remove(0);
		String expressionValue = null;
		String firstOperand = null;
		String secondOperand = null;
		// A nested tr is translated recursively. Any tokens it consumes are removed from the inner
		// list only, so this list keeps its positions.
		if (conditionTokens.get(0) instanceof List<?>)
		{
			expressionValue = processTr(GenericsUtils.uncheckedCast(conditionTokens.get(0)));
		}
		else
		{
			// A single token is translated from a one-element copy, so that stringDSLFnOrLiteral
			// does not shift this list before indices 2 and 4 are read.
			List<Object> copyConditionTokens = new ArrayList<Object>();
			copyConditionTokens.add(conditionTokens.get(0));
			expressionValue = "(" + stringDSLFnOrLiteral(copyConditionTokens) + ")";
			
		}
		firstOperand = ((Token)conditionTokens.get(2)).image;		
		secondOperand = ((Token)conditionTokens.get(4)).image;
		String translatedTrFn = "tr" + "(" + expressionValue + ", " + firstOperand + ", " + secondOperand + ")";
		// For example, a tr call with operands %name, 'ab' and 'xy' becomes
		// tr((migrateObject.getName()), 'ab', 'xy'). The flag ensures the tr helper is emitted
		// later.
		trFound = true;
		return translatedTrFn;
	}
	
	private String getTRFunction()
	{
		// The generated tr maps code points of firstOperand to those of secondOperand pairwise,
		// stopping at the shorter operand. A repeated source code point keeps its last mapping,
		// and unmapped code points are copied. For example, tr("abc", "ab", "xy") returns "xyc".
		return new StringBuffer().append("\n" +
			"\tprivate String tr(String expressionValue, String firstOperand, String secondOperand)\n" +
			"\t{\n" +			
			"\t\tStringBuilder sb = new StringBuilder();\n" +
			"\t\tIterator<Integer> firstOperandCP = StringUtils.codePoints(firstOperand).iterator();\n" +
			"\t\tIterator<Integer> secondOperandCP = StringUtils.codePoints(secondOperand).iterator();\n" +
			"\t\tMap<Integer, Integer> translateMap = new HashMap<Integer, Integer>();\n" +
			"\n" +
			"\t\twhile (firstOperandCP.hasNext() && secondOperandCP.hasNext()){\n" +
			"\t\t\tif (secondOperandCP.hasNext())\n" +
			"\t\t\t{\n" +
			"\t\t\t\ttranslateMap.put(firstOperandCP.next(), secondOperandCP.next());\n" +
			"\t\t\t}\n" +
			"\t\t}\n" +	
			"\t\tfor (Integer expressionCP : StringUtils.codePoints(expressionValue))\n" +
			"\t\t{\n" +
			"\t\t\tif (translateMap.containsKey(expressionCP))\n" +
			"\t\t\t{\n" +
			"\t\t\t\tsb.appendCodePoint(translateMap.get(expressionCP));\n" +
			"\t\t\t}\n" +
			"\t\t\telse\n" +
			"\t\t\t{\n" +
			"\t\t\t\tsb.appendCodePoint(expressionCP);\n" +
			"\t\t\t}\n" +
			"\t\t}\n" +	
			"\n" +
			"\t\treturn sb.toString();\n" +
			"\t}").toString();
	}
	
	/**
	 * The generated method wraps a path in a source object, flags directories, runs applyRules and
	 * falls back to the preference default type when no rule set one. It returns the resulting
	 * type and ignore flag.
	 */
	private String getTypeAndIgnoreFunction()
	{
		return new StringBuffer().append("\n" +
			"\tpublic TypeAndIgnore getTypeAndIgnore(String path, com.torlavex.cm.objectapi.ClientSessionContext csContext)  throws CcmException\n" +
			"\t{\n" +			
			"\t\tSourceObject sourceObject = new com.torlavex.cm.migrate.plugin.plain.PlainSourceFile(new File(path), 0);\n" +
			"\t\tMigrateObject migrateObject = new com.torlavex.cm.migrate.internal.MigrateObjectImpl(sourceObject, null, null, csContext);\n" +
			"\t\tmigrateObject.setPath(sourceObject.getFullName());\n" +
			"\t\tif (new java.io.File(path).isDirectory())\n" +
			"\t\t{\n" +			
			"\t\tmigrateObject.setDirectory(true);\n" +
			"\t\t}\n" +
			"\t\tapplyRules(migrateObject);\n" +
			"\t\tif (migrateObject.getType() == null)\n" +
			"\t\t{\n" +			
			"\t\t\tmigrateObject.setType(com.torlavex.cm.migrate.PreferencesManager.getProperty(com.torlavex.cm.migrate.MigratePreferenceKeys.DEFAULT_TYPE));\n" +			
			"\t\t}\n" +
			"\t\treturn new TypeAndIgnoreImpl(migrateObject.getType(), migrateObject.isIgnore());\n" +
			"\t}").toString();
	}
	
	/**
	 * Emits a single Groovy statement for an action. It returns an empty string when the first
	 * token is neither the set-attribute kind (42) nor the ignore kind (46).
	 */
	private String translateAction(List<Object> actionTokens)
	{
		StringBuffer translatedAction = new StringBuffer();
		
		String attr_name = "";String token_value;
		if (( (Token)actionTokens.get(0)).kind == 42) //set attribute
		{
			actionTokens.remove(0);
			// The attribute name is lower-cased with the default locale before being quoted into
			// the generated call.
			attr_name = ((Token)actionTokens.get(0)).image.toLowerCase(Locale.getDefault());
			actionTokens.remove(0);
			// This second removal drops the token after the name, so that the value token or
			// nested tr call is at the head.
			actionTokens.remove(0);
			token_value = "";
			// The value image is inserted verbatim, quotes included, and every value is built with
			// the STRING base type whatever its text.
			if (actionTokens.get(0) instanceof Token)
			{
				token_value = ((Token)actionTokens.get(0)).image;
			}
			else
			{
				token_value = processTr(GenericsUtils.uncheckedCast(actionTokens.get(0)));
			}
			// The attribute value is processed as String
			translatedAction.append("migrateObject.setAttribute(Attribute.buildAttribute(\"" + attr_name + "\",Attribute.STRING_BASE_TYPE," + token_value + "))");
		}
		else if (( (Token)actionTokens.get(0)).kind == 46) //ignore intent
		{
			// An ignore action only sets the flag; the type is left to other rules or to the
			// generated default.
			translatedAction.append("migrateObject.setIgnore(true)");
		}
		
		return translatedAction.toString();
	}
	
	/**
	 * Pairs a rule's condition and action lists. The getters return the stored lists themselves,
	 * which translation then edits in place. A null action marks a directive-only rule such as
	 * INCLUDE_AUTO_RULES.
	 */
	public static class MigrateRule
	{
		private List<Object> condition;
		private List<Object> action;
		
		public MigrateRule(List<Object> condition, List<Object> action)
		{
			this.condition = condition;
			this.action = action;
		}

		public List<Object> getCondition()
		{
			return condition;
		}

		public List<Object> getAction()
		{
			return action;
		}		
	}
	/**
	 * Takes effect only when set before createGroovyRulesFile, which reads the field while
	 * building the class.
	 */
	public void setInsertBlockCode(String insertBlockCode)
	{
		this.insertBlockCode = insertBlockCode;
	}
}
