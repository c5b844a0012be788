package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.exception.UpdateMembersException;

import java.util.List;

@Version("%full_filespec: ReconfigureErrorHandler.java,23:java:J#1 %") 
public final class ReconfigureErrorHandler extends AccentErrorHandler 
{

	private static final ReconfigureErrorHandler INSTANCE;
	
	static
	{
		INSTANCE = new ReconfigureErrorHandler();
	}
	
	private ReconfigureErrorHandler()
	{
		super(ObjectApiAccentErrorTable.instance());
	}
	
	public static ReconfigureErrorHandler instance() { return INSTANCE; }
	
	@Override
	public void handleError(
			boolean okay,
			List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages,
			RemoteWarningListener listener) throws BusinessLogicException
	{
		// See if its a membership change error.
		String msg = concatMessage(accentMessages); 
	        // These text checks run before the status is looked at, so they throw even when the
	        // call reported success.
	        int index = msg.indexOf("Update failed");
	        if (index == -1)
	        		index = msg.indexOf("membership change not allowed");
        	if (index != -1)
	        {
	            throw new UpdateMembersException(new CcmError(ProductAPIErrors.RECONFIGURE_FAILED,
	                    null, new String[] { msg }, null));
	        }
        	// See if it's a cancel.
	        index = msg.indexOf("Update canceled.");
	        // A cancel returns quietly even when okay is false. Failure phrases are checked first,
	        // so they take precedence.
	        if (index != -1)
	        {
	        		return;
	        }

		// otherwise match the messages against the error table so we can
		// throw the default exceptions for normal business logic failures
		final AccentMessages keyStuff = new AccentMessages(accentMessages);
		// Matching always runs, but its result is used only when the status is a failure.
		final AccentErrorTableEntry entryFound = matchingTableEntry(keyStuff);
		if (!okay)
		{
			// if for some reason we aren't okay and yet were unable to
			// resolve the ACCENT error, we throw an UpdateMembersException.
			if (entryFound == null)
			{
				// An unmatched failure here becomes an UpdateMembersException, not the unknown
				// error used elsewhere.
				throw new UpdateMembersException(new CcmError(ProductAPIErrors.RECONFIGURE_FAILED,
					null, new String[] { msg }, null));
			}
			// throw the matched exception
            throwMatchedException(entryFound, accentMessages);
		}
	}

}
