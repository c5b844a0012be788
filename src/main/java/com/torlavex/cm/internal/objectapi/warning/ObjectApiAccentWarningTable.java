/*
 * Builds, once at class load, the fixed set of error definitions whose warnings
 * AccentWarningHandler reports to clients, keyed by each definition's error id. The single
 * instance is shared through instance(), and getEntries returns the live map, not a copy.
 */
package com.torlavex.cm.internal.objectapi.warning;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: ObjectApiAccentWarningTable.java,7:java:J#1 %")
public final class ObjectApiAccentWarningTable implements AccentWarningTable {
	private Map<Integer, AccentWarningEntry> entries = new HashMap<Integer, AccentWarningEntry>();

	private static final ObjectApiAccentWarningTable INSTANCE = new ObjectApiAccentWarningTable();

	private ObjectApiAccentWarningTable() {
		storeEntry(entries, ProductAPIErrors.READ_SECURITY_COPY_TO_WORK_AREA_RESTRICTED);
		storeEntry(entries, ProductAPIErrors.RELATED_GENERIC_PROCESS_RULE_MISSING);
		storeEntry(entries, ProductAPIErrors.ReconfigureWithWarning);
		storeEntry(entries, ProductAPIErrors.InvalidWorkAreaPath);
		storeEntry(entries, ProductAPIErrors.OBSOLETE_WORK_AREA);
		storeEntry(entries, ProductAPIErrors.FILE_PERMISSION_UPDATE_FAILED);
		storeEntry(entries, ProductAPIErrors.WorkAreaPermission);
		storeEntry(entries, ProductAPIErrors.WorkAreaConflict);
	}

	/**
	 * Keys by getErrorID, so two definitions with the same id would leave only the later one;
	 * entries stored here carry no matched message.
	 */
	private void storeEntry(Map<Integer, AccentWarningEntry> entries_p,
			CcmErrorDef errorDef_p) {
		entries_p.put(errorDef_p.getErrorID(), new AccentWarningEntry(
				errorDef_p));
	}

	public static ObjectApiAccentWarningTable instance() {
		return INSTANCE;
	}

	@Override
	public Map<Integer, AccentWarningEntry> getEntries() {
		return entries;
	}
}
