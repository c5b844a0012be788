/*
 * Extends non-versioned object identification so that it also resolves identifier-based
 * specifications. getSpecificationType reclassifies some specifications as identifier-based.
 * Invalid specifications get a validator recorded in the shared specification-to-validator map,
 * and createObjectForInvalidSpecification later reads that map to narrow the reported error. After
 * the server results are post-processed, every element is rewrapped as an
 * IdentifiedControlledObjectWithSpecification, and placeholder error strings are replaced.
 * getRFCArguments appends up to three list arguments for each specification map, and the subclass
 * flag hooks choose which lists are included.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.helper.IdentifierBasedSpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.helper.SpecificationValidator;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectWithSpecificationImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base class for identification commands that also resolve identifier based
 * object specifications.
 * 
 * 
 */
@Version("%full_filespec: IdentifierBasedIdentificationSupportImpl.java,5:java:BJ#1 %")
public abstract class IdentifierBasedIdentificationSupportImpl<T extends ControlledObject> extends
		NonVersionedObjectSupportIdentificationImpl<T>
{
	public IdentifierBasedIdentificationSupportImpl(ClientSessionContext csc, RemoteSessionLocator rsl,
			ServerSideExecutor exe)
	{
		super(csc, rsl, exe);
	}

	@Override
	protected List<String> doPreProcessingOnInvalidSpecifications(List<String> invalidSpecifications)
			throws ServerCommunicationException, BusinessLogicException
	{
		// The returned validators line up with the input by index, so validator i belongs to
		// specification i. If a specification appears twice, Map.put keeps the validator for the
		// later occurrence. The list itself is returned unchanged.
		List<?> validators = ObjectSpecificationUtils
				.getValidatorsForIdentifierBasedSpecifications(invalidSpecifications, getOisHelperData());

		for (int i = 0; i < invalidSpecifications.size(); i++)
		{
			((Map) getSpecificationsWithValidatorMap()).put(invalidSpecifications.get(i), validators.get(i));
		}

		return invalidSpecifications;
	}

	@Override
	public List<? extends IdentifiedControlledObjectWithSpecification<T>> createObjectForInvalidSpecification(
			String invalidSpecification, ObjectIdentificationException e)
	{
		IdentifiedControlledObjectWithSpecification<T> invalidIdco = null;
		String actualSpecification = invalidSpecification;
		ObjectIdentificationException rawException = e;

		// This reads the validator stored by doPreProcessingOnInvalidSpecifications. It is null if
		// that step never ran for this specification.
		SpecificationValidator validator = getSpecificationsWithValidatorMap().get(
				invalidSpecification);

		if (validator != null && validator instanceof IdentifierBasedSpecificationValidator)
		{
			IdentifierBasedSpecificationValidator ibsv = (IdentifierBasedSpecificationValidator) validator;
			String invalidPortion = ibsv.getInvalidPortionOfObjectSpecification();
			// When an identifier-based validator reports an invalid portion that passes
			// isNotNullAndEmpty, the result and a new exception name that portion and keep the
			// original top error. The full specification is still passed to
			// updateIdentifiedObjectAsList below.
			if (ObjectSpecificationUtils.isNotNullAndEmpty(invalidPortion))
			{
				actualSpecification = invalidPortion;
				rawException = new ObjectIdentificationException(e.getTopError(), actualSpecification);
			}
		}
		invalidIdco = createIdentifiedObject(null, actualSpecification);
		List<? extends IdentifiedControlledObjectWithSpecification<T>> invalidIdcos = updateIdentifiedObjectAsList(invalidIdco,
				invalidSpecification, rawException);

		return invalidIdcos;
	}

	@Override
	protected List<String> getResolvableSpecificationTypes()
	{
		// A specification counts as resolvable only if its type is one of these three.
		// getSpecificationType is what can produce the third type.
		return Arrays.asList(
				ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE.toString(),
				ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString(),
				ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE.toString());
	}

	@Override
	protected String getSpecificationType(String specification)
	{
		String typeName = ObjectSpecificationUtils.getGlobalSpecificationType(specification,
				getOisHelperData());

		// The identifier-based test runs only when the global classification is invalid, so a
		// specification that is already typed keeps its type.
		if (typeName.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString()))
		{
			boolean isIdentiferBasedSpecification = ObjectSpecificationUtils.isIdentifierBasedSpecification(
					specification, getOisHelperData());
			if (isIdentiferBasedSpecification)
			{
				typeName = ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE.toString();
			}
		}
		return typeName;
	}

	@Override
	protected List<? extends List<? extends IdentifiedControlledObjectWithSpecification<T>>> doPostProcessingOnResults(
			List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> input)
	{
		// The superclass processes the input first. Each inner list is then rebuilt, so the result
		// has the same nesting, but every element is an
		// IdentifiedControlledObjectWithSpecification.
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> superPostProcessedResults = super
				.doPostProcessingOnResults(input);
		List<List<IdentifiedControlledObjectWithSpecification<T>>> wrapper = new ArrayList<List<IdentifiedControlledObjectWithSpecification<T>>>();
		for (List<? extends IdentifiedControlledObject<? extends ControlledObject>> list : superPostProcessedResults)
		{
			List<IdentifiedControlledObjectWithSpecification<T>> innerWrapper = new ArrayList<IdentifiedControlledObjectWithSpecification<T>>();
			for (IdentifiedControlledObject<? extends ControlledObject> ico : list)
			{
				if (ico instanceof IdentifiedControlledObjectWithSpecification)
				{
					// This cast assumes the implementation class. Any other implementation of the
					// interface would throw ClassCastException here.
					IdentifiedControlledObjectWithSpecificationImpl icows = (IdentifiedControlledObjectWithSpecificationImpl) ico;

					ObjectIdentificationException errorDetails = icows.getErrorDetails();
					if (errorDetails != null)
					{
						String compositeString = icows.getSpecificationString();
						String currentSpecification = icows.getSpecification();
						String invalidSpecString = errorDetails.getInvalidSpecificationString();

						// Placeholder marks a specification whose invalid part still has to be determined
						if (invalidSpecString != null
								&& invalidSpecString.equals("%%%FILL_IN%%%"))
						{

							// For placeholder errors, getSpecification must hold a decimal
							// integer, or Integer.valueOf throws NumberFormatException. The match
							// found between the composite string and that number replaces both the
							// specification and the exception's invalid string.
							String immediateMatch = ObjectSpecificationUtils.findImmediateMatchBetween(
									compositeString, Integer.valueOf(currentSpecification), getOisHelperData());
							icows.setSpecification(immediateMatch);
							errorDetails.setInvalidSpecificationString(immediateMatch);
						}
					}
					innerWrapper.add(icows);
				}
				else
				{
					// A plain result is rewrapped with the same object, specification string and
					// error details, so callers see one element type.
					IdentifiedControlledObjectImpl iico = (IdentifiedControlledObjectImpl) ico;
					IdentifiedControlledObjectWithSpecification<T> icows = new IdentifiedControlledObjectWithSpecificationImpl(
							ico.getObject(), iico.getSpecificationString(), ico.getErrorDetails());
					innerWrapper.add(icows);
				}
			}
			wrapper.add(innerWrapper);
		}
		return wrapper;
	}

	@Override
	protected boolean willSpecificationResolvesToMultipleEntries(String specification)
	{
		// This is true only when the argument is exactly the identifier-based type name, not a
		// specification text.
		return (specification.equals(ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE.toString()));
	}

	@Override
	/* Overridden this method to add the arguments for identifier based object specifications to the RFC arguments
	 */
	public List<RFC_Argument> getRFCArguments() throws ServerCommunicationException, NumberFormatException,
			BusinessLogicException
	{
		// The base arguments come first. Then the optional-parameter map's lists are appended, and
		// then the file processor's lists. With all three flags true, that adds six arguments.
		List<RFC_Argument> rfcArguments = super.getRFCArguments();
		ObjectPublicAttributeUpdationHelper target = null;
		updateAccentArguments(getOptionalParameters().getUpdatedObjectSpecificationsMap(), rfcArguments);
		FilenameObjectSpecificationsProcessor filenameObjectSpecificationsProcessor = getFilenameObjectSpecificationsProcessor();
		// A missing file processor is passed on as a null map, so its arguments are still added,
		// as empty lists.
		updateAccentArguments(
				(filenameObjectSpecificationsProcessor == null) ? null
						: filenameObjectSpecificationsProcessor.getUpdatedFileObjectSpecificationsMap(), rfcArguments);

		return rfcArguments;
	}

	private void updateAccentArguments(Map<String, List<String>> map, List<RFC_Argument> rfcArguments)
	{

		// A null map still adds one empty list per enabled flag. The argument count therefore
		// depends only on the flags, not on whether specifications exist.
		List<List<String>> accentArg1 = Arrays.<List<String>> asList();
		List<List<String>> accentArg2 = Arrays.<List<String>> asList();
		List<List<String>> accentArg3 = Arrays.<List<String>> asList();

		if (map == null)
		{
			update(rfcArguments, accentArg1, listOfCompleteSpecificationsRequired());
			update(rfcArguments, accentArg2, listOfSpecificationNumbersRequired());
			update(rfcArguments, accentArg3, listOfDcmIdentifiersRequired());
			return;
		}

		// All three outputs are requested, and outParams[0..2] are paired by position with the
		// complete-specification, specification-number and identifier flags. The list may be null
		// if the map has no identifier-based entry.
		List<String> ibobsl = map.get(ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE.toString());
		Object[] outParams = (Object[]) ObjectSpecificationUtils.getInfoOnIdentifierBasedSpecifications(ibobsl, true,
				true, true, getOisHelperData());

		accentArg1 = (List<List<String>>) outParams[0];
		accentArg2 = (List<List<String>>) outParams[1];
		accentArg3 = (List<List<String>>) outParams[2];

		update(rfcArguments, accentArg1, listOfCompleteSpecificationsRequired());
		update(rfcArguments, accentArg2, listOfSpecificationNumbersRequired());
		update(rfcArguments, accentArg3, listOfDcmIdentifiersRequired());
	}


	/**
	 * The list is appended only when its flag is true. Otherwise rfcArguments is left untouched.
	 */
	private void update(List<RFC_Argument> rfcArguments, List<List<String>> accentArgs, boolean flag)
	{
		if (flag)
		{
			rfcArguments.add(JrfcConverter.asAccStringArrayOfStringArray(accentArgs));

		}
	}

	/**
	 * Subclasses override these three hooks to drop a list from the RFC arguments. All three
	 * default to true.
	 */
	protected boolean listOfCompleteSpecificationsRequired()
	{
		return true;
	}

	protected boolean listOfSpecificationNumbersRequired()
	{
		return true;
	}

	protected boolean listOfDcmIdentifiersRequired()
	{
		return true;
	}
}
