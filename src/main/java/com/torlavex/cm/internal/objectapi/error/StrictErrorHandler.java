package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.exception.ErrorHandlingException;

import java.util.List;

/**
 * This class makes sure that all business logic error messages are returned to
 * the client inside the corresponding BusinessLogicExceptions unless of course
 * one of our already predetermined exceptions is returned. 
 *
 */
@Version("%full_filespec: StrictErrorHandler.java,14:java:J#1 %") 
public final class StrictErrorHandler extends AccentErrorHandler 
{

	private static final StrictErrorHandler INSTANCE;
	
	static
	{
		INSTANCE = new StrictErrorHandler();
	}
	
	/**
	 * Private constructor.
	 */
	private StrictErrorHandler()
	{
		super(ObjectApiAccentErrorTable.instance());
	}
	
	/**
	 * Return singleton instance.
	 * @return singleton instance.
	 */
	public static StrictErrorHandler instance() { return INSTANCE; }
	
	@Override
	public void handleError(
			boolean okay,
			List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages,
			RemoteWarningListener listener) throws BusinessLogicException
	{
		// sanity check.
		if (accentMessages == null || accentMessages.size() <= 0)
		{
			// Null or empty messages return at once, even when okay is false.
			return;
		}
		final AccentMessages keyStuff = new AccentMessages(accentMessages);
		final AccentErrorTableEntry entryFound = matchingTableEntry(keyStuff);
		// A matched entry is thrown even when the call reported success. That is what makes this
		// handler strict.
		if (entryFound != null)
		{
			// throw the matched exception
            throwMatchedException(entryFound, accentMessages);
		}
		// Reached only when nothing matched, because throwMatchedException always throws.
		if (!okay)
		{
			// if for some reason we aren't okay and yet were unable to
			// resolve the ACCENT error, we throw an unknown error.
			throw new ErrorHandlingException(new CcmError(ProductAPIErrors.UNKNOWN_ERROR,
                    null, new String[] { concatMessage(accentMessages) }, null));
		}
	}

}
