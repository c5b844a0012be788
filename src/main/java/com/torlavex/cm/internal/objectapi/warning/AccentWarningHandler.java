/*
 * Turns the severity-tagged messages returned from a server call into WarningEvents for a remote
 * client. matchingWarningEntries keeps only WARNING-severity messages that start with a bracketed
 * numeric id present in the master table, grouping the text after the bracket by id;
 * constructEvents builds one event per id, and issueWarningEvent sends each to the listener. The
 * master table comes from the AccentWarningTable given at construction, and the shared instance
 * uses the object API table.
 */
package com.torlavex.cm.internal.objectapi.warning;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.event.WarningEvent;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: AccentWarningHandler.java,11:java:J#1 %")
public class AccentWarningHandler {

	/**
	 * Known warnings keyed by error id; ids absent from it are never reported.
	 */
	private final Map<Integer, AccentWarningEntry> masterTable;

	public static final String WARNING_ID_PREFIX = "Warning_id[";
	public static final char WARNING_ID_SUFFIX = ']';
	public static final String WARNING_DELIMITER = "::";

	/**
	 * Ordinal order must match the severity codes the server sends, since only entries whose code
	 * equals WARNING's ordinal, 2, are examined.
	 */
	private enum ERROR_SEVERITIES {
		FATAL, SERIOUS, WARNING, INFO, MESSAGE
	};

	/**
	 * Index just past the prefix, where the id digits begin.
	 */
	private static final int WARNING_ID_PREFIX_INDEX = WARNING_ID_PREFIX
			.length();

	private static final AccentWarningHandler OBJECTAPI_INSTANCE = new AccentWarningHandler( ObjectApiAccentWarningTable.instance() );

	public static AccentWarningHandler objectApiInstance() {
		return OBJECTAPI_INSTANCE;
	}

	public AccentWarningHandler( AccentWarningTable warningTable_p ) {
		masterTable = warningTable_p.getEntries();
	}

	/**
	 * Events go out in the iteration order of the matches map; the first failing send throws and
	 * the remaining events are not sent.
	 */
	public void handleWarning( RemoteWarningListener remoteWarningListener_p,
			List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> warningMessages_p )
			throws ServerCommunicationException {
		Map<Integer, List<AccentWarningEntry>> matches = matchingWarningEntries( warningMessages_p );
		if( !matches.isEmpty() ) {
			List<WarningEvent> warnings = constructEvents( matches );
			for( WarningEvent warningEvent : warnings ) {
				issueWarningEvent( remoteWarningListener_p, warningEvent );
			}
		}
	}

	/**
	 * Every entry in a group has the same id and so the same definition, which is why the first
	 * entry supplies the event's error; message texts keep input order.
	 */
	List<WarningEvent> constructEvents(
			Map<Integer, List<AccentWarningEntry>> matches ) {
		List<WarningEvent> ret = Factories.arrayList();
		for( Map.Entry<Integer, List<AccentWarningEntry>> match : matches
				.entrySet() ) {
			List<String> msgs = Factories.arrayList();
			for( AccentWarningEntry entry : match.getValue() ) {
				msgs.add( entry.getMatchedMessage() );
			}
			WarningEvent event = new WarningEvent(
					new CcmError( match.getValue().get( 0 )
							.getErrorDefinition() ), msgs );
			ret.add( event );
		}
		return ret;
	}

	/**
	 * For example, a WARNING entry "Warning_id[42]disk full" with 42 in the master table yields id
	 * 42 and matched text "disk full"; a text with no ']' or a non-numeric id makes substring or
	 * valueOf throw.
	 */
	Map<Integer, List<AccentWarningEntry>> matchingWarningEntries(
			List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> warningMessages_p ) {
		// map: warning id - matched warning entries
		Map<Integer, List<AccentWarningEntry>> matches = Factories.hashMap();
		String warningMessage;
		Integer warningId;

		for( Acc_TableEntry<Acc_String, Acc_Integer> currentEntry : warningMessages_p ) {
			if( currentEntry.getValue().getValue() != ERROR_SEVERITIES.WARNING
					.ordinal() ) {
				continue;
			}
			warningMessage = currentEntry.getKey().getValue();
			if( warningMessage.startsWith( WARNING_ID_PREFIX ) ) {
				int index = WARNING_ID_PREFIX_INDEX;
				int endIndex = warningMessage.indexOf( WARNING_ID_SUFFIX );
				warningId = Integer.valueOf( warningMessage.substring( index,
						endIndex ) );

				if( masterTable.containsKey( warningId ) ) {
					List<AccentWarningEntry> matchesOfCurrentMessage = matches
							.get( warningId );
					if( matchesOfCurrentMessage == null ) {
						matchesOfCurrentMessage = Factories.arrayList();
						matches.put( warningId, matchesOfCurrentMessage );
					}
					matchesOfCurrentMessage
							.add( new AccentWarningEntry(
									masterTable.get( warningId )
											.getErrorDefinition(),
									warningMessage
											.substring( warningMessage
													.indexOf( WARNING_ID_SUFFIX ) + 1 ) ) );
				} else {
					// With assertions off, a message whose id is not in the master table is
					// dropped silently.
					assert false : "Unknown warning id '" + warningId + "'";
				}
			}
		}
		return matches;
	}

	/**
	 * A null listener means nothing is sent; a RemoteException is wrapped as a REMOTE_CONNECT
	 * error that carries the event's text.
	 */
	public static void issueWarningEvent(
			RemoteWarningListener remoteWarningListener_p,
			WarningEvent warningEvent_p ) throws ServerCommunicationException {
		try {
			if( ( remoteWarningListener_p != null ) ) {
				remoteWarningListener_p.warningOccurred( warningEvent_p );
			}
		} catch( RemoteException e ) {
			CcmError ccmError = new CcmError(
					ProductAPIErrors.REMOTE_CONNECT, new String[] {},
					new String[] { "Failed to issue warning event to client. Event: "
							+ warningEvent_p.toString() }, new String[] {} );
			throw new ServerCommunicationException( ccmError, e );
		}
	}

}
