/*
 * Turns a work area path template into a concrete path and turns a concrete path back into a
 * template. A template may contain %database, %home and %user, which are replaced by the database
 * name, the user home path and the username; the constructors read these from the session context.
 * getDefaultWorkAreaPath fills in the template once and caches the result in workAreaPath.
 * getDefaultWorkAreaPathWithoutDatabase first cuts a trailing %database segment from the template.
 * saveDefaultWorkAreaPath does the reverse: it replaces a leading home path and whole
 * database-name segments with their keywords, then stores the template through databaseUtils.
 */
package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.util.Map;

/**
 * Determines the default work area path.
 */
@Version("%full_filespec: DefaultWorkAreaPath.java,BJ#2:java:J#1 %")
public class DefaultWorkAreaPath
{
	/**
	 * Prefix shared by the three keywords that the template may contain.
	 */
	private final static String KEYWORD_CHAR = "%";

	private final static String KEYWORD_HOME = KEYWORD_CHAR + "home";
	private final static String KEYWORD_DATABASE = KEYWORD_CHAR
			+ "database";
	private final static String KEYWORD_USER = KEYWORD_CHAR + "user";
	private final static String FILE_SEPARATOR = File.separator;
	private final String databaseName;
	/**
	 * An empty string means the path has not been computed yet.
	 */
	private String workAreaPath;
	/**
	 * Maps each keyword to the value it stands for; both constructors put the same three entries.
	 */
	private final Map<String, String> keywordExamples;
	/**
	 * Not final because saveDefaultWorkAreaPath replaces it.
	 */
	private String workAreaTemplate;

	/**
	 * Retrieves the default work area path in a form that can be used in UIs.
	 * I.e., if you are looking at a work area path to determine where files
	 * from a database <em>with</em> the name <code>MyDatabase</code> are
	 * stored then the %database part of the path is substituted with
	 * <code>MyDatabase</code>.
	 */
	public DefaultWorkAreaPath(final ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException
	{
		// Reads the stored template from the database, so this constructor contacts the server.
		this.workAreaTemplate = CmRootImpl.getInstance().databaseUtils()
				.getWorkAreaPathTemplate(ctx);
		this.workAreaPath = "";
		this.databaseName = CmRootImpl.getInstance().databaseUtils()
				.getName(ctx);

		this.keywordExamples = Factories.hashMap();
		this.keywordExamples.put(KEYWORD_HOME, ctx.getUserHome().getPath());
		this.keywordExamples.put(KEYWORD_DATABASE, this.databaseName);
		this.keywordExamples.put(KEYWORD_USER, ctx.getUsername());
	}

	/**
	 * Uses the caller's template instead of the stored one; the keyword values are gathered the
	 * same way.
	 */
	public DefaultWorkAreaPath(final ClientSessionContext ctx,
			final String workAreaPathTemplate)
			throws ServerCommunicationException, BusinessLogicException
	{
		this.workAreaTemplate = workAreaPathTemplate;
		this.workAreaPath = "";
		this.databaseName = CmRootImpl.getInstance().databaseUtils()
				.getName(ctx);

		this.keywordExamples = Factories.hashMap();
		this.keywordExamples.put(KEYWORD_HOME, ctx.getUserHome().getPath());
		this.keywordExamples.put(KEYWORD_DATABASE, this.databaseName);
		this.keywordExamples.put(KEYWORD_USER, ctx.getUsername());
	}

	/**
	 * Only the first occurrence of each keyword is replaced, in the order database, home, user.
	 * For example, with home /u/ann and database db1, the template %home/ws/%database becomes
	 * /u/ann/ws/db1.
	 */
	private String calculatePathFromTemplate(final String template)
	{
		String returnString = template;
		int dbIndex = returnString.indexOf(KEYWORD_DATABASE);

		if (dbIndex >= 0)
		{
			StringBuilder sb = new StringBuilder(returnString);
			sb.replace(dbIndex, dbIndex + KEYWORD_DATABASE.length(),
					this.keywordExamples.get(KEYWORD_DATABASE));
			returnString = sb.toString();
		}

		int homeIndex = returnString.indexOf(KEYWORD_HOME);

		if (homeIndex >= 0)
		{
			StringBuilder sb = new StringBuilder(returnString);
			sb.replace(homeIndex, homeIndex + KEYWORD_HOME.length(),
					this.keywordExamples.get(KEYWORD_HOME));
			returnString = sb.toString();
		}

		int userIndex = returnString.indexOf(KEYWORD_USER);

		if (userIndex >= 0)
		{
			StringBuilder sb = new StringBuilder(returnString);
			sb.replace(userIndex, userIndex + KEYWORD_USER.length(),
					this.keywordExamples.get(KEYWORD_USER));

			returnString = sb.toString();
		}

		return returnString;
	}

	public String getDefaultWorkAreaPath()
	{
		// If the template resolves to an empty string, the path is recomputed on every call.
		if (this.workAreaPath.equals(""))
		{
			this.workAreaPath = calculatePathFromTemplate(this.workAreaTemplate);
		}

		return this.workAreaPath;
	}

	public String getDefaultWorkAreaPathWithoutDatabase()
	{
		if (endsWithDatabase())
		{
			// remove %database and trailing file separator from the template.
			int templateEnd = this.workAreaTemplate
					.lastIndexOf(KEYWORD_DATABASE) - 1;

			if (this.workAreaTemplate.endsWith(FILE_SEPARATOR)
					|| this.workAreaTemplate.endsWith("/"))
			{
				templateEnd--;
			}

			// The cut starts at the character before %database, so the separator goes with it. For
			// example, in %home/ws/%database the keyword starts at index 9, the cut point is 8,
			// and substring(0, 8) gives %home/ws.
			return calculatePathFromTemplate(this.workAreaTemplate.substring(0,
					templateEnd));
		}
		else
		{
			return getDefaultWorkAreaPath();
		}
	}

	public boolean endsWithDatabase()
	{
		return this.workAreaTemplate.endsWith(KEYWORD_DATABASE);
	}

	/**
	 * Saves <code>workAreaPath</code> as the new default work area path.
	 * 
	 * @param ctx
	 * @param workAreaPath
	 * 
	 */
	public void saveDefaultWorkAreaPath(final ClientSessionContext ctx,
			final String workAreaPath) throws ServerCommunicationException,
			BusinessLogicException
	{
		// Sets the cache to the given path as it is, so getDefaultWorkAreaPath returns it
		// unchanged until it is saved again.
		this.workAreaPath = workAreaPath;
		this.workAreaTemplate = this.workAreaPath;

		// performs the substitution to replace user home with %home.
		String homePath = this.keywordExamples.get(KEYWORD_HOME);

		// The home path is replaced only as a whole leading component. With home /u/ann, the path
		// /u/ann/x matches but /u/anna/x does not.
		if (this.workAreaTemplate.startsWith(homePath + FILE_SEPARATOR)
				|| this.workAreaTemplate.equals(homePath)
				|| this.workAreaTemplate.equals(homePath + FILE_SEPARATOR))
		{
			StringBuilder sb = new StringBuilder(this.workAreaTemplate);
			sb.replace(0, homePath.length(), KEYWORD_HOME);
			this.workAreaTemplate = sb.toString();
		}

		// performs the substitution to replace database name with %database.
		String dbPath = this.keywordExamples.get(KEYWORD_DATABASE);

		// The database name is replaced only as a whole path segment: between two separators, or
		// after a separator at the end.
		if (this.workAreaTemplate.indexOf(FILE_SEPARATOR + dbPath
				+ FILE_SEPARATOR) != -1
				|| this.workAreaTemplate.endsWith(FILE_SEPARATOR + dbPath))
		{
			int pathMatch = this.workAreaTemplate.indexOf(FILE_SEPARATOR
					+ dbPath);

			// After a replacement the search starts again from the beginning, because the text has
			// changed. A match followed by a non-separator character is skipped. For example, with
			// db1, the template %home/db1x/db1 skips /db1x and replaces the final /db1, giving
			// %home/db1x/%database.
			while (pathMatch != -1)
			{
				if (this.workAreaTemplate.length() > pathMatch
						+ FILE_SEPARATOR.length() + dbPath.length())
				{
					if (Character.valueOf(
							this.workAreaTemplate.charAt(pathMatch
									+ FILE_SEPARATOR.length() + dbPath.length()))
							.toString().equals(FILE_SEPARATOR))
					{
						StringBuilder sb = new StringBuilder(
								this.workAreaTemplate);
						sb.replace(pathMatch, pathMatch + dbPath.length() + 1,
								FILE_SEPARATOR + KEYWORD_DATABASE);
						this.workAreaTemplate = sb.toString();

						pathMatch = this.workAreaTemplate
								.indexOf(FILE_SEPARATOR + dbPath);
					}
					else
					{
						pathMatch = this.workAreaTemplate.indexOf(
								FILE_SEPARATOR + dbPath, pathMatch
										+ FILE_SEPARATOR.length()
										+ dbPath.length());
					}
				}
				else
				{
					StringBuilder sb = new StringBuilder(this.workAreaTemplate);
					sb.replace(pathMatch, pathMatch + dbPath.length() + 1,
							FILE_SEPARATOR + KEYWORD_DATABASE);
					this.workAreaTemplate = sb.toString();

					pathMatch = this.workAreaTemplate
							.indexOf(FILE_SEPARATOR + dbPath);
				}
			}
		}

		// update with the new default work area path.
		CmRootImpl.getInstance().databaseUtils()
				.setWorkAreaPathTemplate(ctx, this.workAreaTemplate);
	}

}
