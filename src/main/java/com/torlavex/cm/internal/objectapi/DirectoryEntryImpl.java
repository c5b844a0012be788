/*
 * Represents a directory entry identified by an integer object id and reads its data from the
 * server on demand. Each query method turns this entry into a remote argument with
 * JrfcConverter.asBSite and calls a named server function through AccentCaller, using the session
 * context the caller supplies; no result is kept between calls. getName, getInstance and getType
 * each fetch the descriptor again through getDescriptor and take one slash-separated part of it.
 * Equality and hashing rest on the object id alone.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.entity.ObjectApiEntityId;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.service.AbstractEnitityService;

import java.util.Collection;
import java.util.List;

@Version( "%full_filespec: DirectoryEntryImpl.java,BJ#48:java:J#1 %" )
public class DirectoryEntryImpl extends AbstractEnitityService
implements DirectoryEntry {

	/**
	 * Used with String.split, which takes a regular expression; a slash has no special meaning in
	 * one, so the descriptor is split on each literal slash.
	 */
	public static final String DESCRIPTOR_SPLIT_EXPR = "/";

	public DirectoryEntryImpl( Object obj ) {
		super( obj );
	}

	@Override
	public int getObjectId() {
		// Assumes the entity id given to the superclass constructor is an ObjectApiEntityId; any
		// other id type makes this cast throw ClassCastException.
		return ((ObjectApiEntityId)getEntityId()).getCvid();
	}

	@Override
	public boolean isNull() {
		// An entry counts as null exactly when its object id is zero.
		return 0 == getObjectId();
	}

	@Override
	public List<HistoryNode<VersionedObject>> getHistory(
			ClientSessionContext context, Collection<String> attributeNames )
	throws BusinessLogicException, ServerCommunicationException {
		// The same normalized list is sent to the server and also used to decode the returned
		// history nodes, so the requested and decoded attributes line up.
		List<String> attributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);

		List<HistoryNode<VersionedObject>> accResult = AccentCaller.returnHistoryNodeList(context,
				"apiobj", "Api_getHistoryBsite", 
				new RFC_Argument[] {
						JrfcConverter.asBSite(this),
						JrfcConverter.asAccStringArray(attributes)
				},
				attributes);

		return accResult;
	}

	@Override
	public String getDescriptor(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

		return AccentCaller.returnString(context, "apidir", "Api_getBsiteDescriptors", 
				new RFC_Argument[]{
					JrfcConverter.asBSite(this)
					});
	}

	@Override
	public String getName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

		String descriptor = getDescriptor( context );
		if( null != descriptor )
			return descriptor.split(DESCRIPTOR_SPLIT_EXPR)[2];

		// A null descriptor yields an empty string rather than null, here and in getInstance and
		// getType.
		return "";
	}

	@Override
	public String getInstance(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

		String descriptor = getDescriptor( context );
		if( null != descriptor )
			return descriptor.split(DESCRIPTOR_SPLIT_EXPR)[0];

		return "";
	}

	@Override
	public String getType(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

		String descriptor = getDescriptor(context);
		if( null != descriptor )
			return descriptor.split(DESCRIPTOR_SPLIT_EXPR)[1];

		return "";
	}

	@Override
	public VersionedObject getOwner(ClientSessionContext context,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		List<String> atts = AccentCaller.getNormalizedAttributesWithType(attributeNames);

		// The result is cast to VersionedObject, so any other returned type ends in
		// ClassCastException.
		VersionedObject owner = (VersionedObject)AccentCaller.returnControlledObject(context, 
				"apiobj", "Api_getBsiteOwner", 
				new RFC_Argument[] { 
					JrfcConverter.asBSite(this),
					JrfcConverter.asAccStringArray(atts)},
					null,
					atts);

		return owner;
	}

	@Override
	public List<VersionedObject> getCandidates(ClientSessionContext context,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		List<String> atts = AccentCaller.getNormalizedAttributesWithType(attributeNames);

		List<VersionedObject> candidates = AccentCaller.returnStringBasedObjectsList(context,
				"apiobj", "Api_getCandidatesBsite", 
				new RFC_Argument[]{
					JrfcConverter.asBSite(this),
					JrfcConverter.asAccStringArray(atts)},
					null,
					atts);

		return candidates;
	}

	@Override
	public boolean canBind(ClientSessionContext context,
			VersionedObject candidate) throws BusinessLogicException, ServerCommunicationException {

		boolean ret = AccentCaller.returnBoolean(context,
				"apidir", "api_bsite_can_bind",  
				new RFC_Argument[] { JrfcConverter.asBSite(this),
				JrfcConverter.asCv(candidate)});
		return ret;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts any DirectoryEntry implementation, not just this class, and matches on object id
		// alone; hashCode returns that same id, so equal entries hash alike.
		if (!(other instanceof DirectoryEntry)) {
			return false;
		}

		DirectoryEntry e = (DirectoryEntry) other;
		return this.getObjectId() == e.getObjectId();
	}

	@Override
	public int hashCode() {
		return getObjectId();
	}

	@Override
	public String toString() {
		return this.getClass().getName() + "[" + getObjectId() + "]";
	}

	@Override
	public String getCachedDescriptor() {
		throw new UnsupportedOperationException("DirectoryEntryImpl.getCachedDescriptor not yet implemented");
	}

	@Override
	public String getCachedInstance() {
		throw new UnsupportedOperationException("DirectoryEntryImpl.getCachedInstance not yet implemented");
	}

	@Override
	public String getCachedName() {
		throw new UnsupportedOperationException("DirectoryEntryImpl.getCachedName not yet implemented");
	}

	@Override
	public String getCachedType() {
		throw new UnsupportedOperationException("DirectoryEntryImpl.getCachedType not yet implemented");
	}
}
