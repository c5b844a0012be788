package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.util.JavaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Factory for {@link CrQueryDescription} objects.
 */
@Version("%full_filespec: CrQueryDescFactory.java,2:java:J#1 %")
public final class CrQueryDescFactory
{
    /**
     * Pattern for change request queries.
     */
    private static final Pattern CRQUERY_PATTERN =
        Pattern
            .compile("^\\s*\\(?\\s*crquery\\s*\\(\\s*[\"']([^\"']*)[\"']\\)(?:\\s*and\\s*(.*?))?\\)?$");

    /**
     * Pattern for change request queries.
     */
    private static final Pattern CRQUERY_TOOL_PATTERN =
        Pattern
            .compile("^\\s*\\(?\\s*crquery_tool\\s*\\([\"']([^\"']*)[\"']\\s*,\\s*[\"']([^\"']*)[\"']\\)(?:\\s*and\\s*(.*?))?\\)?$");

    /**
     * CR function pattern shared by other patterns.
     */
    private static final String CR_FUNCTION = "cr\\s*\\(\\s*'([^']*)\\s*'\\s*\\)";

    /**
     * CR function pattern, spaces and braces shared by other patterns.
     */
    private static final String CR_FUNCTION_WITH_BRACES_AND_SPACES =
        "([\\s\\(]*)" + CR_FUNCTION + "[\\s\\)]*";

    /**
     * CRS pattern shared by other patterns.
     */
    private static final String CR_FUNCTIONS = "^("
        + CR_FUNCTION_WITH_BRACES_AND_SPACES
        + ")((\\s+or\\s+"
        + CR_FUNCTION_WITH_BRACES_AND_SPACES + ")*)$";

    /**
     * Pattern for a Cr.
     */
    private static final Pattern CR_PATTERN = Pattern.compile(CR_FUNCTION);

    /**
     * Pattern for change request queries.
     */
    private static final Pattern CRS_PATTERN = Pattern.compile(CR_FUNCTIONS);

    /**
     * Prevents instantiation.
     */
    private CrQueryDescFactory()
    {
        // Throwing instead of leaving the body empty makes even a reflective construction fail;
        // every entry point of this class is static.
        throw new RuntimeException("Do not create instances of "
            + CrQueryDescFactory.class.getName());
    }

    /**
     * Create a query description for the default change request tool.
     * 
     * @param queryString
     *            which change requests.
     * 
     * @return a {@code CrQueryDescription} for the default tool.
     */
    public static CrQueryDescription crToolQuery(final String queryString)
    {
        return new DefaultCrToolQueryDesc(queryString);
    }

    /**
     * Create a query description involving a change request tool.
     * 
     * @param toolName
     *            name of the change request tool.
     * @param queryString
     *            which change requests.
     * 
     * @return a {@code CrQueryDescription}.
     */
    public static CrQueryDescription crToolQuery(final String toolName,
        final String queryString)
    {
        return new SpecificCrToolQueryDesc(toolName, queryString);
    }

    /**
     * Create a query description involving a change request tool.
     * 
     * @param queryName
     *            name of the query (saved query in the change request tool).
     * 
     * @return a query description for a named query.
     */
    public static CrQueryDescription namedCrQuery(final String queryName)
    {
        return new NamedCrQueryDesc(queryName);
    }

    /**
     * Create a query description that will allow querying ghost change requests.
     * 
     * @param queryString
     *            the query string.
     * 
     * @return a {@code CrQueryDescription}.
     */
    public static CrQueryDescription ghostCrQuery(final String queryString)
    {
        return new GhostCrQueryDesc(queryString);
    }

    /**
     * Create a query description limited to specific change requests.
     * 
     * @param queries
     *            sequence of query strings
     * @return a query description for the indicated specific change requests.
     * @throws BusinessLogicException
     */
    public static CrQueryDescription limitedCrQuery(final CharSequence queries)
        throws BusinessLogicException
    {
        // Forms are tried in order: crquery('q'), then crquery_tool('tool','q'), then a list of
        // cr('id') terms. Anything else throws from parseCrQuery.
        CrQueryDescription result = null;
        String extraQueryInfo = "";

        final Matcher crQueryMatcher = CRQUERY_PATTERN.matcher(queries);
        // Example: "crquery('open') and owner='x'" yields a default tool query "open", with
        // "owner='x'" as the extra text.
        if (crQueryMatcher.matches())
        {
            result = crToolQuery(crQueryMatcher.group(1));
            // Group 2 is null when the input has no "and" clause.
            extraQueryInfo = JavaUtils.nullSafeToString(crQueryMatcher.group(2));
        }
        else
        {
            final Matcher crQueryToolMatcher = CRQUERY_TOOL_PATTERN.matcher(queries);
            // Group 1 is the tool name and group 2 is the query, so "crquery_tool('t1','q')"
            // passes "t1" and "q" in that order.
            if (crQueryToolMatcher.matches())
            {
                result =
                    crToolQuery(crQueryToolMatcher.group(1), crQueryToolMatcher.group(2));
                extraQueryInfo = JavaUtils.nullSafeToString(crQueryToolMatcher.group(3));
            }
            else
            {
                // Example: "(cr('123') or cr('444'))" becomes a named query "123,444".
                result = namedCrQuery(parseCrQuery(queries));
            }
        }

        // The "and" clause is dropped, not applied to the query. It shows up only at FINER log
        // level.
        if (!extraQueryInfo.isEmpty() && getLog().isLoggable(Level.FINER))
        {
            getLog().finer(String.format("Ignoring query conjunction: \"%s\"",
                extraQueryInfo));
        }

        return result;
    }

    /**
     * Parse a query string made of {@code cr('...')} terms joined by
     * {@code or} into a list of change-request ids.
     * 
     * @param queryStr
     *            the query string.
     * @return comma separated string of change-request ids.
     * @throws BusinessLogicException
     *             if the query is not supported.
     */
    private static String parseCrQuery(final CharSequence queryStr)
        throws BusinessLogicException
    {
        getLog().fine("Parsing change-request query - " + queryStr);

        // CRS_PATTERN is anchored with ^ and $, so find() only succeeds when the whole input is
        // cr('...') terms joined by "or". A trailing "or" or any other leading function fails
        // here.
        final Matcher crsMatcher = CRS_PATTERN.matcher(queryStr);
        String crList = "";
        if (crsMatcher.find())
        {
            final String str = crsMatcher.group();
            getLog().finer("Found a match - " + str);
            // A second pass is needed because the repeated "or" group in CRS_PATTERN keeps only
            // its last match, so it cannot list every id.
            final Matcher crMatcher = CR_PATTERN.matcher(str);
            while (crMatcher.find())
            {
                getLog().finer("Parsing cr function - " + crMatcher.group());
                // The comma goes only between ids. An empty id such as cr('') adds nothing, so
                // "cr('')" alone yields "".
                if (!crList.isEmpty())
                {
                    crList += ",";
                }
                crList += crMatcher.group(1);
            }
            getLog().fine("Parsed change-request IDs from the query - " + crList);
        }
        else
        {
            getLog().severe(String.format("Unexpected query: \"%s\"", queryStr));
            // Unsupported syntax is reported as ILLEGAL_QUERY_SYNTAX rather than returning an
            // empty list.
            throw new BusinessLogicException(new CcmError(
                ProductAPIErrors.ILLEGAL_QUERY_SYNTAX));
        }
        return crList;
    }

    /**
     * Accessor for the logger.
     * 
     * @return the logger.
     */
    private static Logger getLog()
    {
        // The logger is looked up on each call. Logger.getLogger returns the same logger for the
        // same name.
        return Logger.getLogger(CrQueryDescFactory.class.getName());
    }

    /**
     * Main method to test parser.
     * 
     * @param args
     *            command line arguments.
     * @throws BusinessLogicException
     */
    public static void main(final String[] args) throws BusinessLogicException
    {
        // Keys are fed to the parser; an empty value marks an input the parser should reject. The
        // first rejected input throws and ends the run, and HashMap iteration order decides which
        // inputs run before it.
        final Map<String, String> q = new HashMap<String, String>();
        q.put("cr('')", "cr('')");
        q.put("cr('123')", "cr('123')");
        q.put(" cr ( '123' ) ", " cr ( '123' ) ");

        q.put("(cr('123'))", "(cr('123'))");
        q.put("(((cr('123'))))", "(((cr('123'))))");
        q.put("(  (  cr('123') )   ) ", "(  (  cr('123') )   ) ");

        q.put("cr('123') or cr('444')", "cr('123') or cr('444')");
        q.put("cr('123') or cr('444') or cr('555')",
            "cr('123') or cr('444') or cr('555')");
        q.put("(((cr('123') or cr('444') or cr('555'))))",
            "(((cr('123') or cr('444') or cr('555'))))");
        q.put(" ( (( cr ( '123') or cr('444' ) or cr('555') )) ) ",
            " ( (( cr ( '123') or cr('444' ) or cr('555') )) ) ");

        q.put("cr('12'3')", "");
        q.put("abc('123')", "");
        q.put("or cr('12'3')", "");
        q.put(") cr('12'3')", "");
        q.put("cr('1') or cr('4') or", "");

        for (final String str : q.keySet())
        {
            parseCrQuery(str);
        }
    }
}
