/*
 * Base command for object types that are not feature aware, as isFeatureAware reports false.
 * execute runs the inherited template and casts its result to a list of lists of identified
 * objects. Each createObjectFor… method builds a result entry for a spec that cannot be resolved
 * normally: createIdentifiedObject builds an entry from an object and a string, and
 * updateIdentifiedObject then sets its specification string and error details. The selection-set
 * path is the only one that attaches a real object, and only after checking its type.
 * callAndReturn hands the server call to AccentCaller with the subclass's getClassType to type the
 * results.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectWithSpecificationImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * This is an abstract class used when the object types do not require view specification support.
 * </p>
 */
@Version("%full_filespec: NonVersionedObjectSupportIdentificationImpl.java,2:java:BJ#1 %")
public abstract class NonVersionedObjectSupportIdentificationImpl<T extends ControlledObject> extends
		ControlledObjectIdentificationCmdImpl {
	
	private static final long serialVersionUID = 1L;
	
	public NonVersionedObjectSupportIdentificationImpl(ClientSessionContext clientSessionContext, RemoteSessionLocator locator,
			ServerSideExecutor executor) {
		super(clientSessionContext, locator, executor);
	}

	/**
	 * Decides the element type AccentCaller builds in callAndReturn.
	 */
	protected abstract Class<T> getClassType();

	@Override
	public boolean isFeatureAware() {
		return false;
	}

	@Override
	public List<?extends List<?extends IdentifiedControlledObjectWithSpecification<T>>> execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The cast is unchecked; generics are erased, so a mismatch shows up only when elements
		// are read.
		List<?extends List<?extends IdentifiedControlledObjectWithSpecification<T>>> results = 
						(List<?extends List<?extends IdentifiedControlledObjectWithSpecification<T>>>) executeTemplate();
		return results;
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForInvalidSpecification(String spec,
			ObjectIdentificationException ccmErrorMsg) {
		// No object is attached; the spec goes in both as the constructor string and as the
		// specification string set afterwards.
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,spec);
		return updateIdentifiedObjectAsList(identifiedObject,spec, ccmErrorMsg);
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForNullSpecification(String spec,
			ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,spec);
		// The specification string is set to null here, not to spec, so a null spec yields an
		// entry whose specification string is null.
		return updateIdentifiedObjectAsList(identifiedObject,null, ccmErrorMsg);
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForEmptySpecification(String spec,
			ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,spec);
		return updateIdentifiedObjectAsList(identifiedObject,spec, ccmErrorMsg);
	}

	@Override
	public IdentifiedControlledObjectWithSpecification<T> createObjectForSelectionSetReference(ControlledObject object,
			String originalSpec, ObjectIdentificationException ccmErrorMsg) throws BusinessLogicException,
			ServerCommunicationException {
		ControlledObject interimObj = null;
		String interimObjSpec = originalSpec;
		ObjectIdentificationException exception = ccmErrorMsg;
		// With a null object, the entry carries no object, the original spec and the caller's
		// error unchanged.
		if (object != null) {
			// A wrong-typed object is dropped: interimObj stays null and the caller's error is
			// replaced by a mismatch error naming originalSpec.
			if (isObjectOfTheDesiredType(object)) {
				interimObj = typeCastToDesiredObject(object);
				// The display name read here becomes the constructor string; originalSpec is still
				// what updateIdentifiedObject sets as the specification string.
				String cvidStringOfTheObject =
						interimObj.getAttributeAsString(getClientSessionContext(), "displayname");
				interimObjSpec = cvidStringOfTheObject;
			} else {
				exception =
						new ObjectIdentificationException(new CcmError(
								getErrorDetailsForObjectMismatch()), originalSpec);
			}
		}
		// The unchecked cast to T relies on typeCastToDesiredObject having produced the right
		// type, or on interimObj being null.
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject((T) interimObj,interimObjSpec);
		return updateIdentifiedObject(identifiedObject, originalSpec, exception);
	}

	@Override
	public IdentifiedControlledObjectWithSpecification<T> createObjectForInvalidFilenameContentsForm(
			ControlledObject object, ObjectIdentificationException ccmErrorMsg) throws BusinessLogicException,
			ServerCommunicationException {
		// Both the object and the string are null, and the object argument is ignored.
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,null);
		return updateIdentifiedObject(identifiedObject,null, ccmErrorMsg);
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForFilenameContentsForNullOrEmptyFilename(
			String originalSpec, ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,originalSpec);
		return updateIdentifiedObjectAsList(identifiedObject,originalSpec, ccmErrorMsg);
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForFilenameContentsForNullSpecificationsReader(
			String originalSpec, ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,originalSpec);
		return updateIdentifiedObjectAsList(identifiedObject,originalSpec, ccmErrorMsg);
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForFilenameContentsForNullSpecificationList(
			String originalSpec, ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,originalSpec);
		return updateIdentifiedObjectAsList(identifiedObject,originalSpec, ccmErrorMsg);
	}

	@Override
	public List<?extends IdentifiedControlledObjectWithSpecification<T>> createObjectForFilenameContentsForEmptySpecificationList(
			String originalSpec, ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,originalSpec);
		return updateIdentifiedObjectAsList(identifiedObject,originalSpec, ccmErrorMsg);
	}

	@Override
	public IdentifiedControlledObjectWithSpecification<T> createObjectForFilenameContentsForNullSpecificiation(String originalSpec,
			ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,originalSpec);
		return updateIdentifiedObject(identifiedObject,originalSpec, ccmErrorMsg);
	}

	@Override
	public IdentifiedControlledObjectWithSpecification<T> createObjectForFilenameContentsForEmptySpecificiation(String originalSpec,
			ObjectIdentificationException ccmErrorMsg) {
		IdentifiedControlledObjectWithSpecification<T> identifiedObject = createIdentifiedObject(null,originalSpec);
		return updateIdentifiedObject(identifiedObject,originalSpec, ccmErrorMsg);
	}

	@Override
	public List<RFC_Argument> getOtherRFCArguments() {
		// Fixed-size empty list, so this command adds no extra arguments to the RFC call.
		return Arrays.asList(new RFC_Argument[0]);
	}

	@Override
	public Object callAndReturn(String rfcName, String rfc_version_number, RFC_Argument[] rfcArguments)
			throws BusinessLogicException, ServerCommunicationException {
			return AccentCaller.returnAsListOfListOfIdentifiedControlledObjectsWithSpecification(getClientSessionContext(), rfcName, rfc_version_number, rfcArguments, getClassType());
	}

	/**
	 * Builds the concrete implementation, with null as the third constructor argument, which
	 * updateIdentifiedObject's cast depends on.
	 */
	protected IdentifiedControlledObjectWithSpecification<T> createIdentifiedObject(T interimObject, String string){
		IdentifiedControlledObjectWithSpecification<T> identifiedObjectWithSpecification = new IdentifiedControlledObjectWithSpecificationImpl<T>(interimObject,string,null);
		return identifiedObjectWithSpecification;
	}
	
	protected IdentifiedControlledObjectWithSpecification<T> updateIdentifiedObject(
			IdentifiedControlledObjectWithSpecification<T> identifiedObjectWithSpecification,String originalSpec, ObjectIdentificationException ccmErrorMsg) {
		// Throws ClassCastException if a subclass's createIdentifiedObject returns any other
		// implementation.
		IdentifiedControlledObjectWithSpecificationImpl<T> impl = (IdentifiedControlledObjectWithSpecificationImpl<T>)identifiedObjectWithSpecification;
		impl.setSpecificationString(originalSpec);
		impl.setErrorDetails(ccmErrorMsg);
		return impl;
	}
	
	protected List<?extends IdentifiedControlledObjectWithSpecification<T>> updateIdentifiedObjectAsList(
			IdentifiedControlledObjectWithSpecification<T> identifiedObjectWithSpecification,String originalSpec, ObjectIdentificationException ccmErrorMsg) {
		
		// Mutable list holding exactly one entry, matching the list-returning create methods.
		List<IdentifiedControlledObjectWithSpecification<T>> identifiedObjectsList = new ArrayList<IdentifiedControlledObjectWithSpecification<T>>();
		identifiedObjectsList.add(updateIdentifiedObject(identifiedObjectWithSpecification, originalSpec, ccmErrorMsg));
		return identifiedObjectsList;
	}
}
