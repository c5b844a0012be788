package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

import java.util.Collection;

/**
 * Generic query to find the owners of an object.
 */
@Version("%full_filespec: ClientFindUseQuery.java,J#10:java:UJ#1 %")
public abstract class ClientFindUseQuery<T> extends ClientQuery<T> {

	// === FIELDS === //

	/** The object for which to find its owners. */
	protected ClientObject target;

	// === CONSTRUCTOR === //

	/**
	 * @param target The object for which to find its owners.
	 * @param attributeNames The names of the fields to attach to the
	 * ClientObjects returned in this query.
	 * @param otherAttributeNames Virtual attribute names that the query returns
	 * along with a particular object.
	 * @param callback The listener in which to report completion of the
	 * query.
	 * @param errorSupport The error support object used to report errors.
	 */
	public ClientFindUseQuery(final ClientObject target, final Collection<String> attributeNames, final Collection<String> otherAttributeNames,
			final QueryCallbackInterface callback, final ErrorSupport errorSupport) {
		// The superclass is always given null as its first argument; the target is held in its own
		// field for subclasses.
		super(null, attributeNames, otherAttributeNames, callback, errorSupport);
		this.target = target;
	}

}
