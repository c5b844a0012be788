/*
 * Reads a rules text and reports what it finds to a MigrateRulesTranslator. The directives it
 * handles are import strings, at most one insert code block, an auto-rules marker rule, and any
 * number of when-rules, each made of a condition and an action. parseMigrateRules drives
 * processMigrateRules, which peeks at token images to choose a directive; parseRule then joins
 * parseCondition and parseAction. Each side is either a raw braced block captured as text by
 * getMatchingBrace, or a small expression language parsed by recursive descent into nested lists
 * of Token objects. All methods share one token cursor (token, jj_ntk, jj_gen), and reached choice
 * points are recorded in jj_la1 so that generateParseException can list the kinds it expected.
 */
package com.torlavex.cm.migrate.internal;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Token kinds appear as plain numbers; EOF and tokenImage come from MigrateRulesParserConstants.
 * All cursor state lives in fields, so one instance parses one input at a time.
 */
public class MigrateRulesParser implements MigrateRulesParserConstants {

  /**
   * Receives every parsed rule, import and insert block. Only the constructor taking a Reader and
   * a translator sets it; with any other constructor it stays null and is dereferenced as soon as
   * a directive is found.
   */
  private MigrateRulesTranslator migrateRulesTranslator;
  /**
   * Set once INCLUDE_AUTO_RULES has been seen, so a second occurrence throws ParseException;
   * ReInit does not clear it.
   */
  private boolean include_auto_rules = false;
  /**
   * The same once-only guard for the insert directive; a second insert throws.
   */
  private boolean insert_block = false;

  /**
   * Delegates stream and token-manager setup to the Reader constructor, then stores the translator
   * that processMigrateRules reports to.
   */
  public MigrateRulesParser(java.io.Reader reader, MigrateRulesTranslator migrateRulesTranslator)
  {
      this(reader);
      this.migrateRulesTranslator = migrateRulesTranslator;
  }
  
  /**
   * processMigrateRules returns only when the peeked token is EOF, so consuming kind 0 afterwards
   * moves the cursor onto that end token; any leftover text has already raised ParseException.
   */
  final public void parseMigrateRules() throws ParseException {
    processMigrateRules();
    jj_consume_token(0);
  }

  /**
   * Loops over top-level directives, peeking with getToken(1) and matching on the image rather
   * than the kind, so keywords are recognized by spelling. INCLUDE_AUTO_RULES, insert and when
   * ignore case; import does not. Each branch consumes its own tokens and continues, and the first
   * token that starts no directive ends the loop.
   */
  void processMigrateRules() throws ParseException {
        Token t = null;
        while (true)
        {
            // getToken(1) only peeks, so each branch below must step past the keyword itself with
            // getNextToken.
            t = getToken(1);
            if (t.image.equalsIgnoreCase("INCLUDE_AUTO_RULES"))
            {
                if (include_auto_rules)
                {
                    throw new ParseException();
                }
                getNextToken();  // get past INCLUDE_AUTO_RULES
                // The marker rule has a one-element condition holding the string
                // INCLUDE_AUTO_RULES and a null action list, which sets it apart from parsed
                // rules: their action list is never null.
                List autoRuleList = new ArrayList();
                autoRuleList.add("INCLUDE_AUTO_RULES");
                migrateRulesTranslator.addMigrateRule(new MigrateRulesTranslator.MigrateRule(autoRuleList, null));
                include_auto_rules = true;
                continue;
            }
            else if (t.image.equalsIgnoreCase("insert"))
            {
                // The flag is set before the body is captured, so even a failed capture counts as
                // the one insert block.
                if (insert_block)
                {
                    throw new ParseException();
                }
                getNextToken(); // get past the insert
                t = getToken(1);
                // The brace is checked by image. Without it the directive throws; with it the
                // brace is skipped and getMatchingBrace returns the enclosed text.
                if(t.image.equals("{"))
                {
                    insert_block = true;
                    getNextToken();  // get past the {
                    // getMatchingBrace leaves the closing brace as the next token, which is why
                    // the following getNextToken is needed before the loop continues.
                    migrateRulesTranslator.setInsertBlockCode(getMatchingBrace());
                    getNextToken();  // get past the }
                }
                else 
                    throw new ParseException();   //inserted code must be wrapped in braces {}
                continue;
            }
            else if (t.image.equals("import"))
            {
                getNextToken();  // get past the "import"
                // importDeclaration returns the name, optional suffix and terminator images joined
                // without spaces; the prefix restores the keyword consumed just above.
                migrateRulesTranslator.addImportDirective("import " + importDeclaration());
                continue;
            }
            else if (t.image.equalsIgnoreCase("when")) 
                {
                    // when is consumed here, so parseRule starts directly at the condition.
                    getNextToken();  // get past the when.
                    parseRule();
                    continue;
                 }
            else {
                    break;
                 }
         }
        // Reached only through the break, so t is the peeked token that started no directive;
        // anything other than end of input is a syntax error.
        if (t.kind != EOF) {
            throw new ParseException();
        }
    }


    /**
     * A rule is a condition immediately followed by an action, with no separator token between
     * them; both lists go to the translator together as one MigrateRule.
     */
    void parseRule() throws ParseException {
        List condList = parseCondition();
        List actionList = parseAction();
        migrateRulesTranslator.addMigrateRule(new MigrateRulesTranslator.MigrateRule(condList, actionList));
    }
    
    /**
     * Kind 63, the token this method skips as an opening brace, selects a raw block. Its text is
     * wrapped back in braces with newlines and stored as the list's only element; any other token
     * must start a DSL expression.
     */
    List<Object> parseCondition() throws ParseException{
        Token t = getToken(1);
        List condition = new ArrayList();
        if (t.kind == 63)
        {
            getNextToken(); // get past the {
            // We now need to get everything to the matching brace since this will be a java block
            condition.add("{\n" + getMatchingBrace() + "\n" + "}");
            getNextToken(); // get past the }
        }
        else 
            condition = dslExpression();
        return condition;
    }

  /**
   * Parses one condition of the expression language into a list whose elements are Tokens or
   * nested Lists. The first token's kind picks the shape: an operand compared with a string,
   * property or TR value; a kind 21 or 24 token compared with a kind 8 token; a standalone
   * operand; two date-like operands around a comparison; a kind 55 prefix; or a parenthesized
   * group. Each shape may end with one logical token and a recursive call, so a chain nests to the
   * right: A op B op C gives [A..., op, [B..., op, [C...]]].
   */
  final public List<Object> dslExpression() throws ParseException {
        Token strLiteral = null;
        Token keyword = null;
        Token lparen = null;
        Token rparen = null;
        Token argument = null;
        Token logicalOperator1 = null;
        Token logicalOperator2 = null;
        Token logicalOperator82 = null;
        Token logicalOperator83 = null;
        List trArgs = null;
        List sysprop = null;
        List condition = null;
        List nested = null;
        Token comparisonOperator = null;
        Token regExOrShellOperator = null;
        List arrParts = new ArrayList();
    
    // jj_ntk caches the kind of the next unconsumed token, and -1 means stale. Every consume or
    // getNextToken resets it, so each switch reads the kind once per decision.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 19:
    case 20:
    case 22:
    case 23:
    case 25:
    case 26:
    case 27:
    case 33:
    case 36:
    case 37:
    case 40:
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 19:
        arrParts.add(jj_consume_token(19));
        break;
      case 20:
        arrParts.add(jj_consume_token(20));
        break;
      case 22:
        arrParts.add(jj_consume_token(22));
        break;
      case 23:
        // Kinds 23 and 40 take a parenthesized argument that is either a quoted literal or a TR
        // call. The tokens are added flat; the argument goes in as one Token, or as the one list
        // processTR returns.
        keyword = jj_consume_token(23);
        lparen = jj_consume_token(61);
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 16:
        case 17:
          strLiteral = singleordoubleQuoteStringLiteral();
          break;
        case 38:
          trArgs = processTR();
          break;
        default:
          // Writing jj_gen into a jj_la1 slot marks this choice point as reached at the current
          // step; generateParseException later turns that slot's masks into the kinds it reports
          // as expected.
          jj_la1[6] = jj_gen;
          // On a mismatch, consuming kind -1 leaves jj_kind at -1, so the exception built there
          // lists only the kinds recorded in jj_la1 for this step.
          jj_consume_token(-1);
          throw new ParseException();
        }
        rparen = jj_consume_token(62);
        arrParts.add(keyword);
        arrParts.add(lparen);
        if (strLiteral != null)
            arrParts.add(strLiteral);
        else
            arrParts.add(trArgs);  //system property like $[SYSTEM_VARIABLE] can also have Translator specific arguemtns
        arrParts.add(rparen);
        break;
      case 25:
        arrParts.add(jj_consume_token(25));
        break;
      case 26:
        arrParts.add(jj_consume_token(26));
        break;
      case 27:
        arrParts.add(jj_consume_token(27));
        break;
      case 33:
        arrParts.add(jj_consume_token(33));
        break;
      case 36:
        arrParts.add(jj_consume_token(36));
        break;
      case 37:
        arrParts.add(jj_consume_token(37));
        break;
      case 40:
        keyword = jj_consume_token(40);
        lparen = jj_consume_token(61);
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 16:
        case 17:
          strLiteral = singleordoubleQuoteStringLiteral();
          break;
        case 38:
          trArgs = processTR();
          break;
        default:
          jj_la1[5] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        rparen = jj_consume_token(62);
        arrParts.add(keyword);
        arrParts.add(lparen);
        if (strLiteral != null)
            arrParts.add(strLiteral);
        else
            arrParts.add(trArgs);
        arrParts.add(rparen);
        break;
      default:
        jj_la1[7] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
        // After the left operand comes exactly one comparison operator (through
        // dslComparisonOperators) or one match operator (through regexOrShellOperators); whichever
        // is non-null is appended.
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 70:
        case 71:
        case 72:
        case 77:
        case 78:
        case 79:
        case 80:
          comparisonOperator = dslComparisonOperators();
          break;
        case 74:
        case 81:
          regExOrShellOperator = regexOrShellOperators();
          break;
        default:
          jj_la1[8] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        if (comparisonOperator != null) 
            arrParts.add(comparisonOperator);
        else 
            arrParts.add(regExOrShellOperator);
        // the right hand side must not pick up values parsed for the left hand side
        strLiteral = null;
        trArgs = null;
        // The right side is a quoted literal, a systemProperty list or a TR list, appended as one
        // element. A property on the right therefore arrives as a nested List, while the same form
        // on the left is spread flat.
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 16:
        case 17:
          strLiteral = singleordoubleQuoteStringLiteral();
          break;
        case 23:
          sysprop = systemProperty();
          break;
        case 38:
          trArgs = processTR();
          break;
        default:
          jj_la1[9] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        if (strLiteral != null)
            arrParts.add(strLiteral);
        else if (trArgs != null)
            arrParts.add(trArgs);
        else
            arrParts.add(sysprop);
        // Optional logical tail: one of the four operator variables is set, then the rest of the
        // chain is parsed recursively into condition. In the default branch all four stay null, so
        // andOrCondition returns an empty list and nothing is appended.
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 56:
        case 57:
        case 82:
        case 83:
          switch (jj_ntk==-1?jj_ntk():jj_ntk) {
          case 56:
            logicalOperator1 = jj_consume_token(56);
            break;
          case 57:
            logicalOperator2 = jj_consume_token(57);
            break;
          case 82:
            logicalOperator82 = jj_consume_token(82);
            break;
          case 83:
            logicalOperator83 = jj_consume_token(83);
            break;
          default:
            jj_la1[10] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
          }
          condition = dslExpression();
          break;
        default:
          jj_la1[11] = jj_gen;
          break;
        }
        // When a tail was parsed, the operator token and the sublist are appended as two separate
        // elements.
        List list = andOrCondition(logicalOperator83,logicalOperator82,logicalOperator1,logicalOperator2,condition);
        if (list.isEmpty()) {}
        else {
            arrParts.add(list.get(0));
            arrParts.add(list.get(1));
        }
        return arrParts;
      // Kinds 21 and 24 are compared with a single kind 8 token, and only through
      // dslComparisonOperators; no match operator is accepted here.
      case 21:
      case 24:
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 21:
          arrParts.add(jj_consume_token(21));
          break;
        case 24:
          arrParts.add(jj_consume_token(24));
          break;
        default:
          jj_la1[15] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        arrParts.add(dslComparisonOperators());
        arrParts.add(jj_consume_token(8));
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 56:
        case 57:
        case 82:
        case 83:
          switch (jj_ntk==-1?jj_ntk():jj_ntk) {
          case 56:
            logicalOperator1 = jj_consume_token(56);
            break;
          case 57:
            logicalOperator2 = jj_consume_token(57);
            break;
          case 82:
            logicalOperator82 = jj_consume_token(82);
            break;
          case 83:
            logicalOperator83 = jj_consume_token(83);
            break;
          default:
            jj_la1[16] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
          }
          condition = dslExpression();
          break;
        default:
          jj_la1[17] = jj_gen;
          break;
        }
        List propList = andOrCondition(logicalOperator83,logicalOperator82,logicalOperator1,logicalOperator2,condition);
        if (!propList.isEmpty()) {
            arrParts.add(propList.get(0));
            arrParts.add(propList.get(1));
        }
        return arrParts;
      // Standalone operands take no operator, and only kind 41 carries a parenthesized quoted
      // literal. The same eight kinds are accepted after the kind 55 prefix below.
      case 28:
      case 29:
      case 30:
      case 31:
      case 32:
      case 41:
      case 52:
      case 53:
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 28:
          arrParts.add(jj_consume_token(28));
          break;
        case 29:
          arrParts.add(jj_consume_token(29));
          break;
        case 30:
          arrParts.add(jj_consume_token(30));
          break;
        case 31:
          arrParts.add(jj_consume_token(31));
          break;
        case 32:
          arrParts.add(jj_consume_token(32));
          break;
        case 41:
          keyword = jj_consume_token(41);
          lparen = jj_consume_token(61);
          argument = singleordoubleQuoteStringLiteral();
          rparen = jj_consume_token(62);
          arrParts.add(keyword);
          arrParts.add(lparen);
          arrParts.add(argument);
          arrParts.add(rparen);
          break;
        case 52:
          arrParts.add(jj_consume_token(52));
          break;
        case 53:
          arrParts.add(jj_consume_token(53));
          break;
        default:
          jj_la1[12] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 56:
      case 57:
      case 82:
      case 83:
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 56:
          logicalOperator1 = jj_consume_token(56);
          break;
        case 57:
          logicalOperator2 = jj_consume_token(57);
          break;
        case 82:
          logicalOperator82 = jj_consume_token(82);
          break;
        case 83:
          logicalOperator83 = jj_consume_token(83);
          break;
        default:
          jj_la1[13] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        condition = dslExpression();
        break;
      default:
        jj_la1[14] = jj_gen;
        break;
      }
        List ls = andOrCondition(logicalOperator83,logicalOperator82,logicalOperator1,logicalOperator2,condition);
        if (ls.isEmpty()) {}
        else {
            arrParts.add(ls.get(0));
            arrParts.add(ls.get(1));
        }
        return arrParts;
      // Both sides of this comparison are kind 34, kind 35 or a kind 39 call. For the call,
      // processDate validates the tokens between the parentheses without keeping them; dateTokens
      // then gathers those same tokens from the linked chain as one sublist.
      case 34:
      case 35:
      case 39:
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 34:
          arrParts.add(jj_consume_token(34));
          break;
        case 35:
          arrParts.add(jj_consume_token(35));
          break;
        case 39:
          keyword = jj_consume_token(39);
          lparen = jj_consume_token(61);
          // processDate stops with the kind 62 token still unconsumed, which the next line then
          // consumes as rparen.
          processDate();
          rparen = jj_consume_token(62);
          arrParts.add(keyword);
          arrParts.add(lparen);
          arrParts.add(dateTokens(lparen, rparen));
          arrParts.add(rparen);
          break;
        default:
          jj_la1[18] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        arrParts.add(dslComparisonOperators());
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 34:
          arrParts.add(jj_consume_token(34));
          break;
        case 35:
          arrParts.add(jj_consume_token(35));
          break;
        case 39:
          keyword = jj_consume_token(39);
          lparen = jj_consume_token(61);
          processDate();
          rparen = jj_consume_token(62);
          arrParts.add(keyword);
          arrParts.add(lparen);
          arrParts.add(dateTokens(lparen, rparen));
          arrParts.add(rparen);
          break;
        default:
          jj_la1[19] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 56:
        case 57:
        case 82:
        case 83:
          switch (jj_ntk==-1?jj_ntk():jj_ntk) {
          case 56:
            logicalOperator1 = jj_consume_token(56);
            break;
          case 57:
            logicalOperator2 = jj_consume_token(57);
            break;
          case 82:
            logicalOperator82 = jj_consume_token(82);
            break;
          case 83:
            logicalOperator83 = jj_consume_token(83);
            break;
          default:
            jj_la1[20] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
          }
          condition = dslExpression();
          break;
        default:
          jj_la1[21] = jj_gen;
          break;
        }
        List dateList = andOrCondition(logicalOperator83,logicalOperator82,logicalOperator1,logicalOperator2,condition);
        if (!dateList.isEmpty()) {
            arrParts.add(dateList.get(0));
            arrParts.add(dateList.get(1));
        }
        return arrParts;
      // Kind 55 prefixes one standalone operand or a parenthesized subexpression; a subexpression
      // is kept as lparen, nested list, rparen.
      case 55:
        arrParts.add(jj_consume_token(55));
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 28:
          arrParts.add(jj_consume_token(28));
          break;
        case 29:
          arrParts.add(jj_consume_token(29));
          break;
        case 30:
          arrParts.add(jj_consume_token(30));
          break;
        case 31:
          arrParts.add(jj_consume_token(31));
          break;
        case 32:
          arrParts.add(jj_consume_token(32));
          break;
        case 41:
          keyword = jj_consume_token(41);
          lparen = jj_consume_token(61);
          argument = singleordoubleQuoteStringLiteral();
          rparen = jj_consume_token(62);
          arrParts.add(keyword);
          arrParts.add(lparen);
          arrParts.add(argument);
          arrParts.add(rparen);
          break;
        case 52:
          arrParts.add(jj_consume_token(52));
          break;
        case 53:
          arrParts.add(jj_consume_token(53));
          break;
        case 61:
          lparen = jj_consume_token(61);
          condition = dslExpression();
          rparen = jj_consume_token(62);
          arrParts.add(lparen);
          arrParts.add(condition);
          arrParts.add(rparen);
          break;
        default:
          jj_la1[2] = jj_gen;
          jj_consume_token(-1);
          throw new ParseException();
        }
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 56:
        case 57:
        case 82:
        case 83:
          switch (jj_ntk==-1?jj_ntk():jj_ntk) {
          case 56:
            logicalOperator1 = jj_consume_token(56);
            break;
          case 57:
            logicalOperator2 = jj_consume_token(57);
            break;
          case 82:
            logicalOperator82 = jj_consume_token(82);
            break;
          case 83:
            logicalOperator83 = jj_consume_token(83);
            break;
          default:
            jj_la1[3] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
          }
          condition = dslExpression();
          break;
        default:
          jj_la1[4] = jj_gen;
          break;
        }
        List conditionList = andOrCondition(logicalOperator83,logicalOperator82,logicalOperator1,logicalOperator2,condition);
        if (conditionList.isEmpty()) {}
        else {
            arrParts.add(conditionList.get(0));
            arrParts.add(conditionList.get(1));
        }
        return arrParts;
      // A parenthesized group with an optional tail. nested is reused for the tail's sublist only
      // after the group has been appended, so the group is not lost.
      case 61:
        lparen = jj_consume_token(61);
        nested = dslExpression();
        rparen = jj_consume_token(62);
        arrParts.add(lparen);
        arrParts.add(nested);
        arrParts.add(rparen);
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 56:
        case 57:
        case 82:
        case 83:
          switch (jj_ntk==-1?jj_ntk():jj_ntk) {
          case 56:
            logicalOperator1 = jj_consume_token(56);
            break;
          case 57:
            logicalOperator2 = jj_consume_token(57);
            break;
          case 82:
            logicalOperator82 = jj_consume_token(82);
            break;
          case 83:
            logicalOperator83 = jj_consume_token(83);
            break;
          default:
            jj_la1[0] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
          }
          nested = dslExpression();
          break;
        default:
          jj_la1[1] = jj_gen;
          break;
        }
        List nestedList = andOrCondition(logicalOperator83,logicalOperator82,logicalOperator1,logicalOperator2,nested);
        if (nestedList.isEmpty()) {}
        else {
            arrParts.add(nestedList.get(0));
            arrParts.add(nestedList.get(1));
        }
        return arrParts;
      default:
        jj_la1[22] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
}

// All comparison operators are grouped under a single production.

       final public Token dslComparisonOperators() throws ParseException {
                            Token comparisonToken = null;
            // Accepts exactly kinds 70, 71, 72 and 77 to 80 and returns the consumed token.
            // dslExpression checks the same set when choosing between this method and
            // regexOrShellOperators.
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 70:
                comparisonToken = jj_consume_token(70);
                break;
            case 71:
                comparisonToken = jj_consume_token(71);
                break;
            case 72:
                comparisonToken = jj_consume_token(72);
                break;
            case 77:
                comparisonToken = jj_consume_token(77);
                break;
            case 78:
                comparisonToken = jj_consume_token(78);
                break;
            case 79:
                comparisonToken = jj_consume_token(79);
                break;
            case 80:
                comparisonToken = jj_consume_token(80);
                break;
            default:
                jj_la1[23] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
        return comparisonToken;
       }

  /*
   * Parses one of the regular expression or shell match operators.
   */

  final public Token regexOrShellOperators() throws ParseException {
                                           Token regExToken = null;
    // Kinds 74 and 81 are the only ones accepted; they are the kinds that send dslExpression here
    // instead of to dslComparisonOperators.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 74:
      regExToken = jj_consume_token(74);
      break;
    case 81:
      regExToken = jj_consume_token(81);
      break;
    default:
      jj_la1[24] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    return regExToken;
  }

           /**
            * Turns the optional logical tail into either an empty list or [operator, dslExpr].
            * Callers pass the kind 83, 82, 56 and 57 tokens in that order, and the checks prefer
            * token1, then token3, token2 and token4. Each caller sets at most one of them, so the
            * preference order never decides between two.
            */
           List<Object> andOrCondition(Token token1,Token token2,Token token3,Token token4,List<Object> dslExpr) throws ParseException {
               List list = new ArrayList();
               if ((token1 != null) || (token3 != null) || (token2 != null) || (token4 != null))
               {
                   if(token1 != null)
                       list.add(token1);
                   else if(token3 != null)
                       list.add(token3);
                   else if(token2 != null)
                       list.add(token2);
                   else
                       list.add(token4);
                   list.add(dslExpr);

               }
               return list;
           }
       /**
        * Parses kind 23 followed by a parenthesized quoted literal and returns the four tokens in
        * order. Unlike the left-operand form in dslExpression, it does not accept TR arguments.
        */
       final public List<Object> systemProperty() throws ParseException {
                            List lst = new ArrayList();
                            Token systemPropertyToken = jj_consume_token(23);
                            Token lparen = jj_consume_token(61);
                            lst.add(systemPropertyToken);
                            lst.add(lparen);
                            Token propertyName = singleordoubleQuoteStringLiteral();
                            Token rparen = jj_consume_token(62);
                            lst.add(propertyName);
                            lst.add(rparen);
        return lst;
       }
       
/*Translator arguments
    * TR(argument, "string", "string" [, "optional flags"])
    * 
    * The optional flags may take the values c, d and s (in either case),
    * each of them at most once.
    */
    

    final public List<Object> processTR() throws ParseException { 
            // Builds [TR, lparen, first argument, comma, literal, comma, literal]; the first
            // argument is a literal, one of the operand kinds, or a nested TR list. The optional
            // fourth argument is validated, but neither it nor its comma is added, and the closing
            // kind 62 token is consumed without being kept.
            Token tr = null;
            Token lparen = null;
            Token comma = null;
            Token singleordouble = null;
            Token optionalarg = null;
            List list = new ArrayList();
            tr = jj_consume_token(38);
            lparen = jj_consume_token(61);
            list.add(tr);
            list.add(lparen);
                  switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                  case 16:
                  case 17:
                      list.add(singleordoubleQuoteStringLiteral());
                      break;
                  case 19:
                      list.add(jj_consume_token(19));
                      break;
                  case 20:
                      list.add(jj_consume_token(20));
                      break;
                  case 25:
                      list.add(jj_consume_token(25));
                      break;
                  case 26:
                      list.add(jj_consume_token(26));
                      break;
                  case 27:
                      list.add(jj_consume_token(27));
                      break;
                  case 33:
                      list.add(jj_consume_token(33));
                      break;
                  case 36:
                      list.add(jj_consume_token(36));
                      break;
                  case 37:
                      list.add(jj_consume_token(37));
                      break;
                  case 38:
                      // Recursion allows a TR call nested as the first argument; the inner call
                      // consumes through its own closing token.
                      list.add(processTR());
                      break;
                  default:
                      jj_la1[25] = jj_gen;
                      jj_consume_token(-1);
                      throw new ParseException();
                  }
            comma = jj_consume_token(68);
            singleordouble = singleordoubleQuoteStringLiteral();
            list.add(comma);
            list.add(singleordouble);
            comma = jj_consume_token(68);
            singleordouble = singleordoubleQuoteStringLiteral();
            list.add(comma);
            list.add(singleordouble);
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 68:
                optionalarg = jj_consume_token(68);
                singleordouble = singleordoubleQuoteStringLiteral();
                break;
            default:
                jj_la1[26] = jj_gen;
                break;
            }
            jj_consume_token(62);
            
            // validate the optional flags
            if (optionalarg != null) { 
            	// The image still includes its quotes, so its length is the number of flags plus
            	// two, and 3 to 5 allows one to three flags. A quoted cd has length 4 and
            	// substring(1, 3) gives cd, which is accepted; an empty quoted string of length 2
            	// throws.
            	String arg = singleordouble.image;
            	if (arg.length() > 2 && arg.length() < 6)
                {
                  int start = 1;
                  int end = arg.length()-1;
                  char[] chars = arg.substring(start, end).toCharArray();
         
                  boolean cmd = false;
                  boolean dir = false;
                  boolean stdin = false;
         
                  // A repeated letter in either case, say c then C, falls to the final else,
                  // because the first one already set cmd.
                  for(char c : chars)
                  {
                    if (c == 'c' || c == 'C' || c == 'd' || c == 'D' || c == 's' || c == 'S')
                    {
                      if ((c == 'c' || c == 'C') &&
                          (cmd == false))
                        cmd = true;
                      else if ((c == 'd' || c == 'D') &&
                               (dir == false))
                        dir = true;
                      else if ((c == 's' || c == 'S') &&
                               (stdin == false))
                        stdin = true;
                      else
                        throw new ParseException();
                    }
                    else
                      throw new ParseException();
                  }
                }
                else
                  throw new ParseException();
          }
          
        return list;
      }

           /**
            * Returns the kind 16 or 17 token unchanged, with the quotes still in its image;
            * processTR strips the first and last characters for that reason.
            */
           final public Token singleordoubleQuoteStringLiteral() throws ParseException {
                                     Token strlit = null;
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 16:
              strlit = jj_consume_token(16);
              break;
            case 17:
              strlit = jj_consume_token(17);
              break;
            default:
              jj_la1[27] = jj_gen;
              jj_consume_token(-1);
              throw new ParseException();
            }
            return strlit;
           }
          /**
           * Checks the tokens after the opening parenthesis against a
           * year[-month[-day[Thh:mm[:ss]zone]]] layout, advancing with getNextToken and stopping
           * with the closing kind 62 token unconsumed. Each numeric part is checked by image
           * length first and then by range; a month image of 13 has the right length but fails the
           * range 1 to 12. Once a time is given, the zone becomes mandatory, because handleTZD
           * rejects a kind 62 token.
           */
          void processDate() throws ParseException { 
	                Token t1 = null;
	                int number = 0;
	                float decimal = 0;
	                // This can be done better by splitting up the complete date expression 
	                //into its components and parsing those in order.
	                t1 = getToken(1);
	                // The year must be a four-character image with a value from 1 to 9999, so 0000
	                // has the right length but is rejected.
	                if (t1.image.length() != 4) 
	                    throw new ParseException();
	                number = Integer.parseInt(t1.image);
	                
	                if ( (number < 1) || (number > 9999))
	        			throw new ParseException();
	                getNextToken();
	                // the date may end after the year, otherwise a - must follow.
	                t1 = getToken(1);
	                // Ending after the year leaves the kind 62 token for the caller to consume.
	                if (t1.kind == 62)   
	                	return;
	                if (!t1.image.equals("-"))
	                	throw new ParseException();
	                getNextToken();
	                t1 = getToken(1);
	                if (t1.image.length() != 2) 
	                	throw new ParseException();
	                number = Integer.parseInt(t1.image);
	                
	                if ( (number < 1) || (number > 12))
	                	throw new ParseException();
	                getNextToken();
	                // the date may end after the month, otherwise a - must follow.
	                t1 = getToken(1);
	                if (t1.kind == 62)   
	                		return;
	                if (!t1.image.equals("-"))
	                      throw new ParseException();
	                getNextToken();
	                t1 = getToken(1);
	                // The day is checked only against 1 to 31, whatever the month.
	                if (t1.image.length() != 2) 
	                	throw new ParseException();
	                number = Integer.parseInt(t1.image);
	                if ( (number < 1) || (number > 31))
	                	throw new ParseException();
	                getNextToken();
	               
	                // we must now have year and month and day and either the end of the date
	                // or a T followed by the hour
	                t1 = getToken(1);
	               
	                if (t1.kind == 62)  
	                  { 
	                       return;
	                  }
	                // The hour arrives as one token whose image is T plus two characters; T09
	                // parses the substring 09 as 9, inside 0 to 23.
	                if (t1.image.length() != 3) 
	                	throw new ParseException();
	                if (!t1.image.startsWith("T"))
	                	throw new ParseException();
	                number = Integer.parseInt(t1.image.substring(1));
	               
	                if ( (number < 0) || ( number > 23))
	                	throw new ParseException();
	                // now get past T.
	                
	                getNextToken();
	                // After the hour token, a separate token with image : must come before the
	                // minutes.
	                if (!getToken(1).image.equals(":"))
	                	throw new ParseException();
	                getNextToken();
	                // we now should have a minute component
	                t1 = getToken(1);
	                if (t1.image.length() != 2) 
	                	throw new ParseException();
	                number = Integer.parseInt(t1.image);
	                if ( (number < 0) || (number > 59))
	                	throw new ParseException();
	                getNextToken();
	                // the second component is optional
	                if (getToken(1).image.equals(":"))
	                {
	                getNextToken();
	              
	                //we now must get past the second component
	                t1 = getToken(1);
	                // Fractional seconds need the point at index 2, so 07.5 passes as 7.5 while
	                // 7.25 fails; the float must also be below 60.
	                if (t1.image.contains(".")) 
	                 {
	                	if (t1.image.indexOf('.') != 2)
	                	      throw new ParseException();
	                    decimal = Float.parseFloat(t1.image);
	                    if ((decimal < 0.0F) || (decimal >= 60.0F))
	                    {
	                    	throw new ParseException();
	                    }
	                }
	                else 
	                {
	                	if (t1.image.length() != 2)
	                	{
	                		throw new ParseException();
	                	}
	                	number = Integer.parseInt(t1.image);
	                	if ((number < 0) || (number > 59))
	                	{
	                		throw new ParseException();
	                	}
	               
	                }
	                // With or without seconds, the zone is parsed next and must end at the kind 62
	                // token.
	                getNextToken(); // we possibly have TZD now.
	                handleTZD();
	                }
	                else
	                handleTZD();
	                
	                return;
	     }
	     
	     /**
	      * Accepts either a Z token, or a + or - token followed by hh, : and mm (hours 0 to 23,
	      * minutes 0 to 59). In both cases the next token must be kind 62, which stays unconsumed.
	      * For example + 05 : 30 passes, while + 24 : 00 fails on the hour range.
	      */
	     void handleTZD() throws ParseException
	     {
	    	 Token t1 = getToken(1);
             if (t1.image.equals("Z")) 
             {
            	 getNextToken();
     	         t1 = getToken(1);
     	       if (t1.kind == 62) 
     	        	 return;
     	       else 
     	    	   throw new ParseException();
             }
     	     else if(t1.image.equals("+") || t1.image.equals("-"))
     	     {
     	    	getNextToken();
       	        t1 = getToken(1);
       	        if (t1.image.length() != 2)
       	        	throw new ParseException();
       	        int number = Integer.parseInt(t1.image);
       	        if ((number < 0) || (number > 23))
       	        	throw new ParseException();
       	        
       	        getNextToken();
       	     
       	        if (!getToken(1).image.equals(":"))
       	        	throw new ParseException();
       	        getNextToken();
       	        t1 = getToken(1);
                if ( t1.image.length() != 2) 
                	throw new ParseException();
                number = Integer.parseInt(t1.image);
                if ((number < 0) || (number > 59))
                	throw new ParseException();
                getNextToken();
       	      
       	        if ( getToken(1).kind == 62)  // we have valid tzd
       	        {
       	        	return;
       	        }
       	        else 
       	        	throw new ParseException();
     	     }
     	     else
     	    	 throw new ParseException();
	     }
  /**
   * Mirrors parseCondition: a kind 63 token starts a raw block returned as one braced string, and
   * anything else goes to dslAction.
   */
  List<Object> parseAction() throws ParseException {
        Token t = getToken(1);
        List actionList = new ArrayList();
        if (t.kind == 63)
        {
            getNextToken(); // get past the {
                  // We now need to get everything to the matching
                  //  brace since this will be a java block
            actionList.add("{\n" + getMatchingBrace() + "\n" + "}");
            getNextToken(); // get past the }
        }
        else 
        		actionList = dslAction();
        

        return actionList;
    }

    /*The method below parses the dsl snippet that appears in the action section of a rule.*/
    
    final public List<Object> dslAction() throws ParseException {
        Token kind = null;
        Token name = null;
        Token op = null;
        Token lit1 = null;
        Token lit2 = null;
        Token lit3 = null;
        Token ident2 = null;
        List arg = null;
        List actionList = new ArrayList();
    // The first token picks one of five action shapes, each returned as its tokens in source
    // order: kind 42, name, 48, value; kind 43, value, 49, name; kind 44 or 45, value, operator 50
    // or 51, value; and kind 46 alone. A value is a literal or a kind 58 token; only the kind 42
    // shape also accepts a TR list, stored as one nested element.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 42:
      kind = jj_consume_token(42);
      name = jj_consume_token(58);
      op = jj_consume_token(48);
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 8:
      case 12:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 52:
      case 53:
      case 54:
        lit1 = literal();
        break;
      case 38:
        arg = processTR();
        break;
      case 58:
        lit2 = jj_consume_token(58);
        break;
      default:
        jj_la1[28] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
    actionList.add(kind);
    actionList.add(name);
    actionList.add(op);
    // The switch sets exactly one of lit2, lit1 and arg, so the fourth element is whichever value
    // form was parsed.
    if (lit2 != null)
        actionList.add(lit2);
    else if (lit1 != null)
        actionList.add(lit1);
    else
        actionList.add(arg);
    return actionList;
    case 43:
      kind = jj_consume_token(43);
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
    case 12:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 52:
    case 53:
    case 54:
      lit1 = literal();
      break;
    case 58:
      lit2 = jj_consume_token(58);
      break;
    default:
      jj_la1[29] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    // Here the name follows the operator, so the list order is [kind, value, op, name], unlike the
    // kind 42 shape.
    op = jj_consume_token(49);
    name = jj_consume_token(58);
    actionList.add(kind);
     if (lit2 != null)
        actionList.add(lit2);
     else 
        actionList.add(lit1);
    actionList.add(op);
    actionList.add(name);
    return actionList;
    case 44:
      kind = jj_consume_token(44);
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
    case 12:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 52:
    case 53:
    case 54:
      lit1 = literal();
      break;
    case 58:
      lit2 = jj_consume_token(58);
      break;
    default:
      jj_la1[30] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    op = jj_consume_token(50);
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
    case 12:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 52:
    case 53:
    case 54:
      lit3 = literal();
      break;
    case 58:
      ident2 = jj_consume_token(58);
      break;
    default:
      jj_la1[31] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    actionList.add(kind);
     if (lit2 != null)
        actionList.add(lit2);
     else 
        actionList.add(lit1);
    actionList.add(op);
    // The right value prefers the kind 58 token and otherwise takes the literal, mirroring the
    // left value above.
    if (ident2 != null)
        actionList.add(ident2);
    else 
        actionList.add(lit3);
    return actionList;
    case 45:
      kind = jj_consume_token(45);
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
    case 12:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 52:
    case 53:
    case 54:
      lit1 = literal();
      break;
    case 58:
      lit2 = jj_consume_token(58);
      break;
    default:
      jj_la1[32] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    op = jj_consume_token(51);
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
    case 12:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 52:
    case 53:
    case 54:
      lit3 = literal();
      break;
    case 58:
      ident2 = jj_consume_token(58);
      break;
    default:
      jj_la1[33] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    actionList.add(kind);
     if (lit2 != null)
        actionList.add(lit2);
     else 
        actionList.add(lit1);
    actionList.add(op);
    if (ident2 != null)
        actionList.add(ident2);
    else 
        actionList.add(lit3);
    return actionList;
    // Kind 46 takes no operands and yields a one-element list.
    case 46:
      kind = jj_consume_token(46);
    actionList.add(kind);
    return actionList;
    default:
      jj_la1[34] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
}




  /**
   * Returns the name from name(), then an optional kind 69 and kind 88 pair, then the kind 67
   * terminator, all joined as images without spaces. The import keyword itself was consumed by the
   * caller.
   */
  final public String importDeclaration() throws ParseException {
  String imp;
  Token star1 = null;
  Token star2 = null;
  Token semicolon = null;
    imp = name();
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 69:
      star1 = jj_consume_token(69);
      star2 = jj_consume_token(88);
      break;
    default:
      jj_la1[35] = jj_gen;
      ;
    }
    semicolon = jj_consume_token(67);
    if (star1 != null)
    {
        imp += star1.image + star2.image;
    }
    imp += semicolon.image;
    return imp;
  }

  /**
   * Reads a kind 58 token, then keeps taking kind 69 plus kind 58 pairs while the two-token
   * lookahead jj_2_1(2) sees such a pair ahead. A kind 69 followed by anything else, such as the
   * kind 88 that importDeclaration handles, is left unconsumed.
   */
  final public String name() throws ParseException {Token t1 = null; Token t2 = null; String s = "";
    t1 = jj_consume_token(58);
    s = t1.image;
    label_1:
    while (true) {
      if (jj_2_1(2)) {
        ;
      } else {
        break label_1;
      }
      t1 = jj_consume_token(69);
      t2 = jj_consume_token(58);
      if (t1 != null)
          s += t1.image + t2.image;
      
    }
    return s;
  }

  String getMatchingBrace() throws ParseException {
		// Collects the source text up to the brace matching the one already consumed.
		// Braces inside tokens of kind 18 that contain a { are counted as well, unless
		// that token directly follows a token of kind 58, 8 or 12.
	    Token lastToken = null;
	    // Depth starts at 1 for the brace the caller already consumed; kind 63 raises it and kind
	    // 64 lowers it. At 0 the loop stops before that closing token is consumed, so the caller's
	    // next getNextToken skips it. For the body a { b } }, depth goes 1, 2, 1, 0.
	    int loption = 1;
	    Token t1 = null;
	    StringBuffer sb = new StringBuffer();
	    String str = "";
	    while (true)
        {   
	    	       t1 = getToken(1);
            // Only the special token attached directly to t1 is copied into the text, and each
            // image is followed by one space.
            if (t1.specialToken != null)
                sb.append(t1.specialToken.image);
            sb.append(t1.image + " ");
            // Reaching end of input before the depth returns to 0 throws ParseException.
            if (t1.kind == EOF)
            {
                throw new ParseException();
            }
            if (t1.kind == 63)
            {
                loption++;
            }
            if (t1.kind == 64)
            {
                loption--;
                if (loption == 0)
                {
                    break;
                }
            }
            if( (lastToken != null) 
            	 && (t1.kind ==  18) 
            	 && ( (t1.image.contains("{")) || (t1.image.contains("{")))
            	 && (lastToken.kind != 58) 
            	 && (lastToken.kind != 8) 
            	 && (lastToken.kind != 12))
            {
            		// Each { in the image adds one to the shared depth and each } takes one away.
            		for (char quee : (t1.image.toCharArray()))
            		{
            			if (quee == '{') 
            				loption++;
            			else if (quee == '}')
            			{
            				loption--;
            				if(loption == 0)
            					break;
            			}
            		}
            }	
            // lastToken feeds the check above, which looks at the kind of the token just before
            // t1.
            lastToken = t1;
            getNextToken();
        }
        // The closing token's image was appended with a trailing space. Trimming puts that image's
        // last character at the end of the string, and the substring then drops exactly one
        // character.
        str = sb.toString();
        str = str.trim();
        //Remove the } that was getting parsed.
        str = str.substring(0, str.length()-1);
        return str;
  }

  /**
   * Walks the linked token chain from lparen to rparen, excluding both. Both must already be
   * consumed so the chain between them is complete, and rparen must come after lparen.
   */
  private List<Object> dateTokens(Token lparen, Token rparen) {
    List<Object> lst = new ArrayList<Object>();
    for (Token t = lparen.next; t != rparen; t = t.next)
      lst.add(t);
    return lst;
  }

  /**
   * Accepts kinds 8, 12 and 14 to 18 directly, and hands 52 and 53 to BooleanLiteral and 54 to
   * NullLiteral; these are the same kinds dslAction checks before calling it.
   */
  final public Token literal() throws ParseException {
                Token t = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
      t = jj_consume_token(8);
      break;
    case 12:
      t = jj_consume_token(12);
      break;
    case 14:
      t = jj_consume_token(14);
      break;
    case 15:
      t = jj_consume_token(15);
      break;
    case 16:
      t = jj_consume_token(16);
      break;
    case 17:
      t = jj_consume_token(17);
      break;
    case 18:
      t = jj_consume_token(18);
      break;
    case 52:
    case 53:
      t = BooleanLiteral();
      break;
    case 54:
      t = NullLiteral();
      break;
    default:
      jj_la1[36] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
        return t;
  }

  final public Token BooleanLiteral() throws ParseException {
                       Token t = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 52:
      t = jj_consume_token(52);
      break;
    case 53:
      t = jj_consume_token(53);
      break;
    default:
      jj_la1[37] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
        return t;
  }

  final public Token NullLiteral() throws ParseException {
    // Returns the kind 54 token, or throws through jj_consume_token on any other kind.
    return jj_consume_token(54);
  }

  /**
   * Speculatively scans xla tokens past the current one. jj_3_1 returns true on a mismatch, and a
   * full match throws LookaheadSuccess, so this returns true only when the next tokens are kind 69
   * then kind 58. The finally block records the attempt through jj_save so that error reporting
   * can replay it.
   */
  private boolean jj_2_1(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !jj_3_1(); }
    catch(LookaheadSuccess ls) { return true; }
    finally { jj_save(0, xla); }
  }

  /**
   * Returns true at the first scanned token that differs from kind 69 then kind 58.
   */
  private boolean jj_3_1() {
    if (jj_scan_token(69)) return true;
    if (jj_scan_token(58)) return true;
    return false;
  }

  public MigrateRulesParserTokenManager token_source;
  JavaCharStream jj_input_stream;
  /**
   * token is the last consumed token and the head of a linked list of tokens already fetched;
   * jj_nt holds the next one after jj_ntk() peeks.
   */
  public Token token, jj_nt;
  private int jj_ntk;
  private Token jj_scanpos, jj_lastpos;
  private int jj_la;
  public boolean lookingAhead = false;
  private boolean jj_semLA;
  /**
   * Counts steps of the cursor; choice-point slots and lookahead records are compared with it to
   * tell whether they belong to the current position.
   */
  private int jj_gen;
  /**
   * One slot per choice point, holding the jj_gen at which it was last reached; the 38 slots match
   * indices 0 to 37 used in the methods above.
   */
  final private int[] jj_la1 = new int[38];
  /**
   * Four masks per choice point: bit j of jj_la1_0[i], jj_la1_1[i], jj_la1_2[i] or jj_la1_3[i]
   * marks kind j, 32+j, 64+j or 96+j as acceptable at slot i.
   */
  static private int[] jj_la1_0;
  static private int[] jj_la1_1;
  static private int[] jj_la1_2;
  static private int[] jj_la1_3;
  static {
      jj_la1_0();
      jj_la1_1();
      jj_la1_2();
      jj_la1_3();
   }
  private static void jj_la1_0() {
      jj_la1_0 = new int[] {0x0,0x0,0xf0000000,0x0,0x0,0x30000,0x30000,0xed80000,0x0,0x830000,0x0,0x0,0xf0000000,0x0,0x0,0x1200000,0x0,0x0,0x0,0x0,0x0,0x0,0xfff80000,0x0,0x0,0xe1b0000,0x0,0x30000,0x7d100,0x7d100,0x7d100,0x7d100,0x7d100,0x7d100,0x0,0x0,0x7d100,0x0,};
   }
  private static void jj_la1_1() {
      jj_la1_1 = new int[] {0x3000000,0x3000000,0x20300201,0x3000000,0x3000000,0x40,0x40,0x132,0x0,0x40,0x3000000,0x3000000,0x300201,0x3000000,0x3000000,0x0,0x3000000,0x3000000,0x8c,0x8c,0x3000000,0x3000000,0x20b003bf,0x0,0x0,0x72,0x0,0x0,0x4700040,0x4700000,0x4700000,0x4700000,0x4700000,0x4700000,0x7c00,0x0,0x700000,0x300000,};
   }
  private static void jj_la1_2() {
      jj_la1_2 = new int[] {0xc0000,0xc0000,0x0,0xc0000,0xc0000,0x0,0x0,0x0,0x3e5c0,0x0,0xc0000,0xc0000,0x0,0xc0000,0xc0000,0x0,0xc0000,0xc0000,0x0,0x0,0xc0000,0xc0000,0x0,0x1e1c0,0x20400,0x0,0x10,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x20,0x0,0x0,};
   }
  private static void jj_la1_3() {
      jj_la1_3 = new int[] {0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,};
   }
  /**
   * One chain of lookahead records per syntactic lookahead, and jj_2_1 is the only one.
   */
  final private JJCalls[] jj_2_rtns = new JJCalls[1];
  private boolean jj_rescan = false;
  /**
   * Counts successful consumes so that stale lookahead records are pruned every 100.
   */
  private int jj_gc = 0;

  public MigrateRulesParser(java.io.InputStream stream) {
     this(stream, null);
  }
  public MigrateRulesParser(java.io.InputStream stream, String encoding) {
    // An unsupported encoding name is rethrown as an unchecked RuntimeException.
    try { jj_input_stream = new JavaCharStream(stream, encoding, 1, 1); } catch(java.io.UnsupportedEncodingException e) { throw new RuntimeException(e); }
    token_source = new MigrateRulesParserTokenManager(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    // Filling jj_la1 with -1 means no slot matches any generation, since jj_gen starts at 0 and
    // only grows, so nothing stale is reported.
    for (int i = 0; i < 38; i++) jj_la1[i] = -1;
    for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
  }
  public void ReInit(java.io.InputStream stream) {
     ReInit(stream, null);
  }
  /**
   * Resets the cursor and error-tracking state but leaves migrateRulesTranslator,
   * include_auto_rules and insert_block as they were.
   */
  public void ReInit(java.io.InputStream stream, String encoding) {
    try { jj_input_stream.ReInit(stream, encoding, 1, 1); } catch(java.io.UnsupportedEncodingException e) { throw new RuntimeException(e); }
    token_source.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 38; i++) jj_la1[i] = -1;
    for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
  }
  public MigrateRulesParser(Reader stream) {
    jj_input_stream = new JavaCharStream(stream, 1, 1);
    token_source = new MigrateRulesParserTokenManager(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 38; i++) jj_la1[i] = -1;
    for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
  }
  public void ReInit(Reader stream) {
    jj_input_stream.ReInit(stream, 1, 1);
    token_source.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 38; i++) jj_la1[i] = -1;
    for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
  }
  public MigrateRulesParser(MigrateRulesParserTokenManager tm) {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 38; i++) jj_la1[i] = -1;
    for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
  }
  public void ReInit(MigrateRulesParserTokenManager tm) {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 38; i++) jj_la1[i] = -1;
    for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
  }
  /**
   * Advances to the next token, reusing one already fetched by a peek or lookahead, and checks its
   * kind. On a match it bumps jj_gen, and every hundredth match clears the first pointers of
   * lookahead records older than jj_gen. On a mismatch it moves the cursor back, stores the wanted
   * kind in jj_kind and throws; the fetched token stays linked as token.next.
   */
  private Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    if (token.kind == kind) {
      jj_gen++;
      if (++jj_gc > 100) {
        jj_gc = 0;
        for (int i = 0; i < jj_2_rtns.length; i++) {
          JJCalls c = jj_2_rtns[i];
          while (c != null) {
            if (c.gen < jj_gen) c.first = null;
            c = c.next;
          }
        }
      }
      return token;
    }
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }

  /**
   * Thrown as an Error to unwind a lookahead scan at once when every requested token matched; the
   * single instance below is reused for every throw.
   */
  static private final class LookaheadSuccess extends java.lang.Error { }
  final private LookaheadSuccess jj_ls = new LookaheadSuccess();
  /**
   * Moves jj_scanpos one token forward, fetching from the token manager once the scan passes the
   * furthest token seen, and lowers jj_la at each such step. Returns true on a kind mismatch; a
   * match at the frontier once jj_la reaches 0 throws jj_ls. In rescan mode it also reports the
   * scanned position to jj_add_error_token.
   */
  private boolean jj_scan_token(int kind) {
    if (jj_scanpos == jj_lastpos) {
      jj_la--;
      if (jj_scanpos.next == null) {
        jj_lastpos = jj_scanpos = jj_scanpos.next = token_source.getNextToken();
      } else {
        jj_lastpos = jj_scanpos = jj_scanpos.next;
      }
    } else {
      jj_scanpos = jj_scanpos.next;
    }
    if (jj_rescan) {
      int i = 0; Token tok = token;
      while (tok != null && tok != jj_scanpos) { i++; tok = tok.next; }
      if (tok != null) jj_add_error_token(kind, i);
    }
    if (jj_scanpos.kind != kind) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) throw jj_ls;
    return false;
  }


  /**
   * Advances without checking the kind, which is how processMigrateRules, processDate and
   * getMatchingBrace step over tokens they matched by image.
   */
  final public Token getNextToken() {
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

  /**
   * Peeks index tokens ahead without moving the cursor, fetching as needed; getToken(1) is the
   * next unconsumed token. Counting starts from jj_scanpos instead of token while lookingAhead is
   * true.
   */
  final public Token getToken(int index) {
    Token t = lookingAhead ? jj_scanpos : token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = token_source.getNextToken();
    }
    return t;
  }

  /**
   * Fetches the next token if none is buffered, and caches its kind in jj_ntk until the cursor
   * moves.
   */
  private int jj_ntk() {
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=token_source.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  /**
   * Expected-kind sequences gathered for the next ParseException, each stored as an int array.
   */
  private java.util.Vector jj_expentries = new java.util.Vector();
  private int[] jj_expentry;
  private int jj_kind = -1;
  /**
   * Kinds collected along the current rescan path; positions of 100 or more are ignored.
   */
  private int[] jj_lasttokens = new int[100];
  private int jj_endpos;

  /**
   * When pos is one past the end, the current sequence grows by kind. Otherwise the sequence so
   * far is copied, added to jj_expentries unless an equal array is already there, and restarted at
   * pos. The call with pos 0 at the end of generateParseException flushes the last sequence.
   */
  private void jj_add_error_token(int kind, int pos) {
    if (pos >= 100) return;
    if (pos == jj_endpos + 1) {
      jj_lasttokens[jj_endpos++] = kind;
    } else if (jj_endpos != 0) {
      jj_expentry = new int[jj_endpos];
      for (int i = 0; i < jj_endpos; i++) {
        jj_expentry[i] = jj_lasttokens[i];
      }
      boolean exists = false;
      for (java.util.Enumeration e = jj_expentries.elements(); e.hasMoreElements();) {
        int[] oldentry = (int[])(e.nextElement());
        if (oldentry.length == jj_expentry.length) {
          exists = true;
          for (int i = 0; i < jj_expentry.length; i++) {
            if (oldentry[i] != jj_expentry[i]) {
              exists = false;
              break;
            }
          }
          if (exists) break;
        }
      }
      if (!exists) jj_expentries.addElement(jj_expentry);
      if (pos != 0) jj_lasttokens[(jj_endpos = pos) - 1] = kind;
    }
  }

  /**
   * Collects the kinds acceptable at the failure point as one-kind sequences: jj_kind from a
   * failed consume, plus the mask bits of each slot whose jj_la1 entry equals the current jj_gen.
   * Replaying lookaheads then adds multi-token sequences. For example, a set bit 3 in jj_la1_1[i]
   * for a reached slot i lists kind 35.
   */
  public ParseException generateParseException() {
    jj_expentries.removeAllElements();
    boolean[] la1tokens = new boolean[108];
    for (int i = 0; i < 108; i++) {
      la1tokens[i] = false;
    }
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      // jj_kind is reset so that the next failure starts fresh.
      jj_kind = -1;
    }
    for (int i = 0; i < 38; i++) {
      if (jj_la1[i] == jj_gen) {
        for (int j = 0; j < 32; j++) {
          if ((jj_la1_0[i] & (1<<j)) != 0) {
            la1tokens[j] = true;
          }
          if ((jj_la1_1[i] & (1<<j)) != 0) {
            la1tokens[32+j] = true;
          }
          if ((jj_la1_2[i] & (1<<j)) != 0) {
            la1tokens[64+j] = true;
          }
          if ((jj_la1_3[i] & (1<<j)) != 0) {
            la1tokens[96+j] = true;
          }
        }
      }
    }
    for (int i = 0; i < 108; i++) {
      if (la1tokens[i]) {
        jj_expentry = new int[1];
        jj_expentry[0] = i;
        jj_expentries.addElement(jj_expentry);
      }
    }
    jj_endpos = 0;
    jj_rescan_token();
    jj_add_error_token(0, 0);
    int[][] exptokseq = new int[jj_expentries.size()][];
    for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.elementAt(i);
    }
    // token is the last successfully consumed token, from which the exception reports where
    // parsing stopped.
    return new ParseException(token, exptokseq, tokenImage);
  }

  /**
   * Both tracing hooks have empty bodies, so calling them changes nothing.
   */
  public final void enable_tracing() {
  }

  public final void disable_tracing() {
  }

  /**
   * Replays each recorded lookahead still live at this jj_gen with jj_rescan set, so jj_scan_token
   * reports positions to jj_add_error_token; a LookaheadSuccess from a replay is swallowed.
   */
  private void jj_rescan_token() {
    jj_rescan = true;
    for (int i = 0; i < 1; i++) {
    try {
      JJCalls p = jj_2_rtns[i];
      do {
        if (p.gen > jj_gen) {
          jj_la = p.arg; jj_lastpos = jj_scanpos = p.first;
          switch (i) {
            case 0: jj_3_1(); break;
          }
        }
        p = p.next;
      } while (p != null);
      } catch(LookaheadSuccess ls) { }
    }
    jj_rescan = false;
  }

  /**
   * Reuses the first record whose gen is not ahead of jj_gen, or appends a new one, and stores the
   * start token and depth. gen = jj_gen + xla - jj_la: a full two-token match leaves jj_la at 0
   * and gives jj_gen + 2, while a mismatch on the first token gives jj_gen + 1.
   */
  private void jj_save(int index, int xla) {
    JJCalls p = jj_2_rtns[index];
    while (p.gen > jj_gen) {
      if (p.next == null) { p = p.next = new JJCalls(); break; }
      p = p.next;
    }
    p.gen = jj_gen + xla - jj_la; p.first = token; p.arg = xla;
  }

  /**
   * One recorded lookahead attempt: the generation up to which it stays relevant, the token it
   * started from, its depth, and the next record in the chain.
   */
  static final class JJCalls {
    int gen;
    Token first;
    int arg;
    JJCalls next;
  }

}
