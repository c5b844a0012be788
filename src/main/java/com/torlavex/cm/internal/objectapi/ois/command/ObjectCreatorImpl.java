package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class provides the methods to create an {@link IdentifiedControlledObjectImpl}.
 * </p>
 * 
 */
@Version("%full_filespec: ObjectCreatorImpl.java,6:java:BJ#1 %")
public class ObjectCreatorImpl implements ObjectCreator, Serializable {
	public static final long serialVersionUID = 1L;

	@Override
	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForInvalidSpecification(
			String specOriginalForm, ObjectIdentificationException errorMsg) {
		return createIdentifiedObjects(null, errorMsg, specOriginalForm);
	}

	@Override
	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForNullSpecification(
			String specOriginalForm, ObjectIdentificationException errorMsg) {
		// specOriginalForm is ignored: the specification string of a null specification is always
		// null.
		return createIdentifiedObjects(null, errorMsg, null);
	}

	@Override
	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForEmptySpecification(
			String specOriginalForm, ObjectIdentificationException errorMsg) {
		return createIdentifiedObjects(null, errorMsg, specOriginalForm);
	}

	@Override
	public List<? extends IdentifiedControlledObject<? extends ControlledObject>> createObjectForObjectNameSpecification(
			String objectnameSpecification, ObjectIdentificationException errorMsg) {
		// No object is ever attached; the result holds only the error and the given name.
		return createIdentifiedObjects(null, errorMsg, objectnameSpecification);
	}

	@Override
	public IdentifiedControlledObject<? extends ControlledObject> createObjectForSelectionSetReference(
			ControlledObject object, String querySelectionSetSpecOriginalForm,
			ObjectIdentificationException errorMsg) throws BusinessLogicException,
			ServerCommunicationException {
		return createIdentifiedObject(object, errorMsg,querySelectionSetSpecOriginalForm);
	}

	@Override
	public IdentifiedControlledObject<? extends ControlledObject> createObjectForInvalidFilenameContentsForm(
			ControlledObject object, ObjectIdentificationException errorMsg)
			throws BusinessLogicException, ServerCommunicationException {
		// Unlike the other creators, this keeps the passed object but sets no specification
		// string.
		return createIdentifiedObject(object, errorMsg,null);
	}

	/**
	 * <p>
	 * This generic method creates an {@link IdentifiedControlledObject}.
	 * </p>
	 * 
	 * @param object Appropriate sub type of {@link ControlledObject}.
	 * @param ccmErrorMsg ObjectIdentificationException
	 * @param originalSpec Object specification string provided by the client.
	 * @return IdentifiedControlledObject<T>
	 */
	public <T extends ControlledObject> IdentifiedControlledObject<T> createIdentifiedObject(T object,
			ObjectIdentificationException ccmErrorMsg, String originalSpec) {
		// The error goes in at construction and the specification string is set afterwards;
		// object, error and spec may each be null here.
		IdentifiedControlledObjectImpl<T> identifiedObject = new IdentifiedControlledObjectImpl<T>(object, ccmErrorMsg);
		identifiedObject.setSpecificationString(originalSpec);
		return identifiedObject;
	}

	/**
	 * <p>
	 * This generic method creates a list holding a single {@link IdentifiedControlledObject}.
	 * </p>
	 * 
	 * @param object Appropriate sub type of {@link ControlledObject}.
	 * @param ccmErrorMsg ObjectIdentificationException
	 * @param originalSpec Object specification string provided by the client.
	 * @return java.util.List<IdentifiedControlledObject<T>>
	 */
	public <T extends ControlledObject> List<? extends IdentifiedControlledObject<? extends ControlledObject>> createIdentifiedObjects(T object,
			ObjectIdentificationException ccmErrorMsg, String originalSpec) {
		// Returns a new one-element list; T is inferred from the object, which every caller in
		// this class passes as null.
		List<IdentifiedControlledObject<T>> identifiedObjectsList = new ArrayList<IdentifiedControlledObject<T>>();
		identifiedObjectsList.add(createIdentifiedObject(object, ccmErrorMsg,originalSpec));
		return identifiedObjectsList;
	}
}
