/*
 * Declares how a result entry is built for each kind of specification the identification code
 * cannot resolve to an object directly. Each method pairs an optional object with the spec string
 * and an identification error. Four methods return a list of entries, and the two that take a
 * ControlledObject return a single entry and may throw business or server-communication
 * exceptions.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.List;

/**
 * <p>
 * This interface provides the methods to create an {@link IdentifiedControlledObject}.
 * </p>
 * 
 */
@Version("%full_filespec: ObjectCreator.java,3:java:BJ#1 %")
public interface ObjectCreator {


	/**
	 * Used for specs classified as invalid; gets the spec string and the error to attach.
	 */
	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForInvalidSpecification(String specOriginalForm,
			ObjectIdentificationException errorMsg);

	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForNullSpecification(String specOriginalForm,
			ObjectIdentificationException errorMsg);

	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForEmptySpecification(String specOriginalForm,
			ObjectIdentificationException errorMsg);

	/**
	 * Takes the object-name spec and the error to record with it.
	 */
	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForObjectNameSpecification(String objectnameSpecification,
			ObjectIdentificationException errorMsg);

	/**
	 * Receives the object from a query selection set reference, which may be absent, together with
	 * the spec as the client wrote it.
	 */
	public IdentifiedControlledObject<? extends ControlledObject> createObjectForSelectionSetReference(ControlledObject object,
			String querySelectionSetSpecOriginalForm, ObjectIdentificationException errorMsg) throws BusinessLogicException,
			ServerCommunicationException;
	
	/**
	 * Takes no spec string, so the resulting entry has only the object and the error to go on.
	 */
	public IdentifiedControlledObject<? extends ControlledObject> createObjectForInvalidFilenameContentsForm(ControlledObject object, ObjectIdentificationException errorMsg)
			throws BusinessLogicException, ServerCommunicationException;
}
