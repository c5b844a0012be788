/*
 * Caches, per database name, whether DCM is configured, its database id and delimiter, and a map
 * from each cvtype name to its locally modifiable attribute names. forContext returns the instance
 * already held for the context's database or builds one; refreshForContext always builds a new
 * instance and replaces the map entry. The constructor calls refreshCache, which reads everything
 * from the server. Both static methods are synchronized on the class, but instance getters and
 * refreshCache are not, so a direct refreshCache call overwrites fields while other threads may
 * read them.
 */
package com.torlavex.cm.internal.objectapi.dbconfig;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A per-database cache of the database configuration, read through {@link com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl}.
 * 
 *
 */
@Version( "%full_filespec: DcmUtilsCache.java,20:java:UJ#1 %" )
public final class DcmUtilsCache {
	
	private static final String DCM_LOCAL_ATTRS = "dcm_local_attrs";

	private static final String LINE_SEPERATOR = "\n";

	private static final String CV_TYPE_QUERY = "cvtype='cvtype'";

	/**
	 * Keyed by context.getDatabase(); an instance serves every later context with the same
	 * database name, though it keeps the context it was built with.
	 */
	private static Map<String, DcmUtilsCache> databasesToInstances = new HashMap<String, DcmUtilsCache>(2);

	private boolean dcmEnabled;
	private String dcmId;
	private String dcmDelimiter;
	private Map<String, Set<String>> typesToLocalAttributeNames;
	
	/**
	 * Used by every server read in refreshCache, including reads for contexts that only shared the
	 * database name.
	 */
	private ClientSessionContext context;
	
	private DcmUtilsCache(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		this.context = context;
		refreshCache();
	}
	
	public static synchronized DcmUtilsCache refreshForContext(final ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		final DcmUtilsCache newCache = new DcmUtilsCache(context);
		// Replaces any earlier instance; callers still holding the old reference keep its old
		// data.
		DcmUtilsCache.databasesToInstances.put(context.getDatabase(), newCache);
		return newCache;
	}

	public static synchronized DcmUtilsCache forContext(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		DcmUtilsCache cache = DcmUtilsCache.databasesToInstances.get(context.getDatabase());
		if (null == cache) {
			cache = refreshForContext(context);
		}
		return cache;
	}
	
	/**
	 * Maps each cvtype name to the attribute names listed in its dcm_local_attrs attribute.
	 */
	private static Map<String, Set<String>> readDcmLocalAttributes(final ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		final ControlledObjectQuery controlledObjectQuery = CmRootImpl.getInstance().queryUtils().getControlledObjectQuery();
		// Selects the objects whose cvtype attribute is 'cvtype'.
		controlledObjectQuery.setQueryString(DcmUtilsCache.CV_TYPE_QUERY);
		// Only these two attributes are fetched, and the loop reads both from each object's cached
		// attributes.
		final List<String> attributeNames = new ArrayList<String>(2);
		attributeNames.add("name");
		attributeNames.add(DcmUtilsCache.DCM_LOCAL_ATTRS);
		final List<ControlledObject> typeList = CmRootImpl.getInstance().controlledObjectUtils().query(context, controlledObjectQuery, attributeNames);
		final Map<String, Set<String>> hashMap = new HashMap<String, Set<String>>(79);
		for (final ControlledObject controlledObject : typeList) {
			final Attribute nameAttr = controlledObject.getCachedAttributes().get("name");
			final Attribute dcmLocalAttr = controlledObject.getCachedAttributes().get(DcmUtilsCache.DCM_LOCAL_ATTRS);
			// A type without the attribute gets no entry, so isLocallyModifiableAttribute returns
			// false for all of its attributes.
			if (null == dcmLocalAttr) {
				continue;
			}
			try {
				final String typeName = (String)nameAttr.getValue();
				// Splits on newline, e.g. "owner\nstatus" gives the set {"owner", "status"}.
				final List<String> strings = Arrays.asList(((String)dcmLocalAttr.getValue()).split(DcmUtilsCache.LINE_SEPERATOR));
				final Set<String> stringSet = new HashSet<String>(strings); // use a hashset
				hashMap.put(typeName, Collections.unmodifiableSet(stringSet));
			} catch (final ClassCastException e) {
				// With assertions off, a non-string value skips that type as if it had no local
				// attributes.
				assert false : "model attribute " + DcmUtilsCache.DCM_LOCAL_ATTRS +"is not a string";
			}
		}
		// An empty result is returned as the shared empty map instead of a wrapped HashMap.
		if (hashMap.isEmpty()) {
			return Collections.emptyMap();
		}
		return Collections.unmodifiableMap(hashMap);
	}

	public void refreshCache() throws BusinessLogicException, ServerCommunicationException {
		// Runs first, so if a later DCM read throws, the new attribute map is kept alongside the
		// previous DCM values.
		this.typesToLocalAttributeNames = readDcmLocalAttributes(this.context);
		this.dcmEnabled = InternalModelUtilsImpl.getInstance().isDcmConfigured(this.context);
		if (this.dcmEnabled) {
			this.dcmId = InternalModelUtilsImpl.getInstance().getDatabaseId(this.context);
			this.dcmDelimiter = InternalModelUtilsImpl.getInstance().getDelimiter(this.context);
		} else {
			this.dcmId = null;
			this.dcmDelimiter = null;
		}
	}

	/**
	 * @param attrName the attribute name to look up
	 * @param modelAttribute the cvtype attribute of the object
	 * @return whether the attribute is listed as locally modifiable for the cvtype
	 */
	public boolean isLocallyModifiableAttribute(final String attrName, final Attribute modelAttribute) {
		try {
			final String cvType = (String) modelAttribute.getValue();
			// For example, with cvtype "ascii" mapped to {"owner"}, "owner" gives true and
			// "status" gives false.
			final Set<String> set = this.typesToLocalAttributeNames.get(cvType); 
			if (null == set) {
				return false;
			}
			return set.contains(attrName);
		} catch (ClassCastException e) {
			// With assertions off, a non-string cvtype counts as modifiable.
			assert false : "passing cvtype that is not a string attribute";
			return true;
		}
	}

	public boolean isDcmConfigured() {
		return this.dcmEnabled;
	}
	
	public String getDatabaseId() {
		return this.dcmId;
	}

	public String getDelimiter() {
		return this.dcmDelimiter;
	}
}
