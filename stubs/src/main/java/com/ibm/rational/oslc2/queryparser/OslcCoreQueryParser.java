/*
 * Stand-in for com.ibm.rational.oslc2.queryparser.OslcCoreQueryParser of the maker's OSLC
 * framework (not available). Written from its callers (RestUtils, OslcToSynergyQueryGenerator,
 * OrderByComparator): a recursive-descent parser of the OSLC Core 2.0 query parameters
 * oslc.where, oslc.orderBy and oslc.searchTerms.
 *
 * oslc.where:
 *   compound_term ::= simple_term (space? "and" space? simple_term)*
 *   simple_term   ::= term | scoped_term
 *   term          ::= identifier_wc comparison_op value | identifier_wc space "in" space? in_val
 *   scoped_term   ::= identifier_wc "{" compound_term "}"
 *   identifier_wc ::= PrefixedName | "*"
 *   comparison_op ::= "=" | "!=" | "<" | ">" | "<=" | ">="
 *   in_val        ::= "[" value ("," value)* "]"
 *   value         ::= "<" URI ">" | "true" | "false" | decimal | string_esc (LANGTAG | "^^" PrefixedName)?
 * oslc.orderBy:
 *   sort_terms    ::= sort_term ("," sort_term)*
 *   sort_term     ::= identifier "{" sort_terms "}" | ("+" | "-") identifier
 * oslc.searchTerms:
 *   search_terms  ::= string_esc ("," string_esc)*
 *
 * Values given to the visitor: URI references as java.net.URI, true/false as Boolean, numbers as
 * Long (no fraction) or BigDecimal, strings as String; typed literals by their datatype
 * (xsd:boolean, xsd:integer/int/long/short/byte, xsd:decimal/double/float, xsd:dateTime/date as
 * java.util.Date), other datatypes and language-tagged strings as String.
 */
package com.ibm.rational.oslc2.queryparser;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

/**
 * Parses one query string per call: each public method resets the shared text and pos fields
 * through start, hands off to private recursive-descent methods that move pos forward and
 * backtrack by restoring it, and finishes with end, which rejects any text left over. The state
 * lives in those two fields, so every parse on one instance works on the same text and position.
 * The oslc.where terms become private node classes that only pass their fields to the matching
 * QueryVisitor method. Any syntax error becomes an OslcSyntaxException whose message holds the
 * position and the whole text.
 */
public class OslcCoreQueryParser {

    private String text;
    private int pos;

    /**
     * Parses an oslc.where value.
     * @throws OslcSyntaxException if the text does not follow the syntax
     */
    public QueryNode parseWhere(String where) {
        start(where);
        QueryNode node = compoundTerm();
        end();
        return node;
    }

    /**
     * Parses an oslc.orderBy value into its sort keys, in order of priority.
     * @throws OslcSyntaxException if the text does not follow the syntax
     */
    public List<SortProperty> parseOrderBy(String orderBy) {
        start(orderBy);
        List<SortProperty> result = new ArrayList<SortProperty>();
        sortTerms(Collections.<String>emptyList(), result);
        end();
        return result;
    }

    /**
     * Parses an oslc.searchTerms value into its strings.
     * @throws OslcSyntaxException if the text does not follow the syntax
     */
    public List<String> parseSearchTerms(String searchTerms) {
        start(searchTerms);
        List<String> result = new ArrayList<String>();
        do {
            skipSpace();
            result.add(stringEsc());
            skipSpace();
        } while (accept(','));
        end();
        return result;
    }

    // ---- oslc.where ----

    private QueryNode compoundTerm() {
        QueryNode left = simpleTerm();
        while (true) {
            int mark = pos;
            skipSpace();
            if (acceptKeyword("and")) {
                skipSpace();
                left = new AndNode(left, simpleTerm());
            } else {
                pos = mark;
                return left;
            }
        }
    }

    private QueryNode simpleTerm() {
        skipSpace();
        String property = identifierWc();
        int afterName = pos;
        skipSpace();
        if (accept('{')) {
            QueryNode inner = compoundTerm();
            skipSpace();
            expect('}');
            return new ScopedTermNode(property, inner);
        }
        if (pos > afterName && acceptKeyword("in")) {
            skipSpace();
            expect('[');
            List<Object> values = new ArrayList<Object>();
            do {
                skipSpace();
                values.add(value());
                skipSpace();
            } while (accept(','));
            expect(']');
            return new InNode(property, values);
        }
        String op = comparisonOp();
        skipSpace();
        return new ComparisonNode(property, op, value());
    }

    private String comparisonOp() {
        if (accept('=')) {
            return "=";
        }
        if (accept('!')) {
            expect('=');
            return "!=";
        }
        if (accept('<')) {
            return accept('=') ? "<=" : "<";
        }
        if (accept('>')) {
            return accept('=') ? ">=" : ">";
        }
        throw error("comparison operator expected");
    }

    private Object value() {
        if (peek() == '<') {
            pos++;
            int end = text.indexOf('>', pos);
            if (end < 0) {
                throw error("'>' expected");
            }
            String uri = text.substring(pos, end);
            pos = end + 1;
            try {
                return new URI(uri);
            } catch (URISyntaxException e) {
                throw new OslcSyntaxException("Invalid URI reference <" + uri + ">: " + e.getMessage());
            }
        }
        if (peek() == '"') {
            String s = stringEsc();
            if (accept('@')) {
                langTag();
                return s;
            }
            if (peek() == '^' && pos + 1 < text.length() && text.charAt(pos + 1) == '^') {
                pos += 2;
                return typedLiteral(s, prefixedName());
            }
            return s;
        }
        if (acceptKeyword("true")) {
            return Boolean.TRUE;
        }
        if (acceptKeyword("false")) {
            return Boolean.FALSE;
        }
        return decimal();
    }

    private Object decimal() {
        int begin = pos;
        if (peek() == '+' || peek() == '-') {
            pos++;
        }
        int digits = pos;
        while (Character.isDigit(peek())) {
            pos++;
        }
        boolean fraction = false;
        if (peek() == '.') {
            fraction = true;
            pos++;
            while (Character.isDigit(peek())) {
                pos++;
            }
        }
        if (pos == digits || (fraction && pos == digits + 1)) {
            pos = begin;
            throw error("value expected");
        }
        String number = text.substring(begin, pos);
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        if (!fraction) {
            try {
                return Long.valueOf(number);
            } catch (NumberFormatException e) {
                // too long for a long
            }
        }
        return new BigDecimal(number);
    }

    private Object typedLiteral(String lexical, String datatype) {
        String local = datatype.substring(datatype.indexOf(':') + 1);
        try {
            if (local.equals("boolean")) {
                return Boolean.valueOf(DatatypeConverter.parseBoolean(lexical.trim()));
            }
            if (local.equals("integer") || local.equals("int") || local.equals("long")
                    || local.equals("short") || local.equals("byte")) {
                return Long.valueOf(lexical.trim());
            }
            if (local.equals("decimal") || local.equals("double") || local.equals("float")) {
                return new BigDecimal(lexical.trim());
            }
            if (local.equals("dateTime")) {
                return DatatypeConverter.parseDateTime(lexical.trim()).getTime();
            }
            if (local.equals("date")) {
                return DatatypeConverter.parseDate(lexical.trim()).getTime();
            }
        } catch (IllegalArgumentException e) {
            throw new OslcSyntaxException("Invalid " + datatype + " literal \"" + lexical + "\"");
        }
        return lexical;
    }

    private void langTag() {
        int begin = pos;
        while (Character.isLetter(peek())) {
            pos++;
        }
        if (pos == begin) {
            throw error("language tag expected");
        }
        while (peek() == '-') {
            pos++;
            int part = pos;
            while (Character.isLetterOrDigit(peek())) {
                pos++;
            }
            if (pos == part) {
                throw error("language tag expected");
            }
        }
    }

    // ---- oslc.orderBy ----

    private void sortTerms(List<String> scope, List<SortProperty> result) {
        do {
            skipSpace();
            char c = peek();
            if (c == '+' || c == '-') {
                pos++;
                List<String> path = new ArrayList<String>(scope);
                path.add(prefixedName());
                result.add(new SortProperty(path,
                        c == '-' ? SortProperty.Order.DESCENDING : SortProperty.Order.ASCENDING));
            } else {
                String name = prefixedName();
                skipSpace();
                expect('{');
                List<String> inner = new ArrayList<String>(scope);
                inner.add(name);
                sortTerms(inner, result);
                skipSpace();
                expect('}');
            }
            skipSpace();
        } while (accept(','));
    }

    // ---- lexical parts ----

    private String identifierWc() {
        if (accept('*')) {
            return "*";
        }
        return prefixedName();
    }

    /** PrefixedName ::= PN_PREFIX? ":" PN_LOCAL */
    private String prefixedName() {
        int begin = pos;
        while (isNameChar(peek())) {
            pos++;
        }
        if (!accept(':')) {
            pos = begin;
            throw error("prefixed name expected");
        }
        while (isNameChar(peek())) {
            pos++;
        }
        String name = text.substring(begin, pos);
        if (name.endsWith(".") || name.startsWith(".") || name.startsWith("-")) {
            pos = begin;
            throw error("prefixed name expected");
        }
        return name;
    }

    private static boolean isNameChar(char c) {
        return c != 0 && (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.');
    }

    private String stringEsc() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (pos >= text.length()) {
                throw error("unterminated string");
            }
            char e = text.charAt(pos++);
            switch (e) {
            case '"': sb.append('"'); break;
            case '\\': sb.append('\\'); break;
            case '\'': sb.append('\''); break;
            case 'n': sb.append('\n'); break;
            case 'r': sb.append('\r'); break;
            case 't': sb.append('\t'); break;
            case 'b': sb.append('\b'); break;
            case 'f': sb.append('\f'); break;
            case 'u':
                if (pos + 4 > text.length()) {
                    throw error("bad \\u escape");
                }
                try {
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                } catch (NumberFormatException x) {
                    throw error("bad \\u escape");
                }
                pos += 4;
                break;
            default:
                pos--;
                throw error("bad escape");
            }
        }
    }

    private void start(String s) {
        if (s == null) {
            throw new OslcSyntaxException("no query text");
        }
        text = s;
        pos = 0;
    }

    private void end() {
        skipSpace();
        if (pos < text.length()) {
            throw error("unexpected text");
        }
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private boolean accept(char c) {
        if (peek() == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!accept(c)) {
            throw error("'" + c + "' expected");
        }
    }

    /** A keyword, not followed by a name character. */
    private boolean acceptKeyword(String word) {
        if (text.startsWith(word, pos) && !isNameChar(charAt(pos + word.length()))
                && charAt(pos + word.length()) != ':') {
            pos += word.length();
            return true;
        }
        return false;
    }

    private char charAt(int i) {
        return i < text.length() ? text.charAt(i) : 0;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private OslcSyntaxException error(String what) {
        return new OslcSyntaxException("Syntax error at position " + pos + " in \"" + text + "\": " + what);
    }

    // ---- nodes ----

    private static final class AndNode implements QueryNode {
        private final QueryNode left;
        private final QueryNode right;

        AndNode(QueryNode left, QueryNode right) {
            this.left = left;
            this.right = right;
        }

        public QueryBuilder accept(QueryVisitor visitor) {
            return visitor.visitAnd(left, right);
        }

        @Override
        public String toString() {
            return left + " and " + right;
        }
    }

    private static final class ComparisonNode implements QueryNode {
        private final String property;
        private final String operator;
        private final Object value;

        ComparisonNode(String property, String operator, Object value) {
            this.property = property;
            this.operator = operator;
            this.value = value;
        }

        public QueryBuilder accept(QueryVisitor visitor) {
            return visitor.visitComparison(property, operator, value);
        }

        @Override
        public String toString() {
            return property + operator + value;
        }
    }

    private static final class InNode implements QueryNode {
        private final String property;
        private final List<Object> values;

        InNode(String property, List<Object> values) {
            this.property = property;
            this.values = Collections.unmodifiableList(values);
        }

        public QueryBuilder accept(QueryVisitor visitor) {
            return visitor.visitIn(property, values);
        }

        @Override
        public String toString() {
            return property + " in " + values;
        }
    }

    private static final class ScopedTermNode implements QueryNode {
        private final String property;
        private final QueryNode query;

        ScopedTermNode(String property, QueryNode query) {
            this.property = property;
            this.query = query;
        }

        public QueryBuilder accept(QueryVisitor visitor) {
            return visitor.visitScopedTerm(property, query);
        }

        @Override
        public String toString() {
            return property + "{" + query + "}";
        }
    }
}
