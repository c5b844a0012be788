/*
 * Resolves a range given as two identifier specifications joined by the configured range
 * delimiter. Each side is tried as a single item without a Dcm prefix and then with one; the left
 * side's start identifier becomes the range start and the right side's becomes the end. Validation
 * also settles one Dcm identifier for the range, falling back to the helper data's value, and
 * records it once per identifier in dcmIdentifiers. The two item methods then list every
 * identifier from start to end inclusive.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: RangeBasedResolver.java,14:java:BJ#1 %")
public class RangeBasedResolver extends IdentifierBasedSpecificationValidator {
	private static final long serialVersionUID = 1L;

	public RangeBasedResolver(String theObjectSpecification) {
		super(theObjectSpecification);
	}
	
	@Override
	public List<String> getResolvedItemsInternal() {
		List<String> returnList = new ArrayList<>();
		// Start 3 and end 5 give three entries, from getCompleteResolvedSpec(3) to
		// getCompleteResolvedSpec(5).
		for (int i = getStartIdentifier(); i <= getEndIdentifier(); ++i) {
			returnList.add(getCompleteResolvedSpec(i));
		}
		return returnList;
	}
	
	@Override
	public List<String> getItemsInternal() {
		List<String> returnList = new ArrayList<>();
		for (int i = getStartIdentifier(); i <= getEndIdentifier(); ++i) {
			// The same range as plain numbers, e.g. "3", "4", "5".
			returnList.add(i + "");
		}
		return returnList;
	}

	@Override
	public boolean validateInternal() {
		String absoluteSpec;
		String states[] = ObjectSpecificationUtils.safeSplit(getObjectSpecification(), getOisHelperData().getRangeBasedIdentifiersSpecDelimiter());
		// Anything other than exactly two parts is not a range.
		if (states.length == 2) {
			String left = states[0].trim();
			String right = states[1].trim();
			
			// If the left side matches neither form, the start identifier is not set here and only
			// the checks below can reject it.
			IdentifierBasedSpecificationValidator resolver = resolveSpec(left);
			if(resolver != null)
			{
				setStartIdentifier(resolver.getStartIdentifier());
				if(getStartIdentifier() <= 0) {
					return false;
				}
			}

			resolver = resolveSpec(right);
			if(resolver != null)
			{
				// The right side is a single item, so its start identifier serves as this range's
				// end.
				setEndIdentifier(resolver.getStartIdentifier());
				if(getEndIdentifier() <= 0) {
					return false;
				}
			}
			
			// A reversed range such as 7 to 3 is rejected.
			if(getStartIdentifier() > getEndIdentifier())
			{
				return false;
			}
			
			if(getStartIdentifier() == -1 || getEndIdentifier() == -1 )
				return false;
			setIdenfifierSpecificationType(IdentifierSpecificationType.RANGE_BASED_IDENTIFIERS);
			String leftDcmSpec = getDcmIdentifierFromSpecification(left);
			String rightDcmSpec = getDcmIdentifierFromSpecification(right);
			// Sides naming two different Dcm identifiers are rejected; a prefix on only one side
			// applies to the whole range.
			if(leftDcmSpec != null && rightDcmSpec != null && !leftDcmSpec.equals(rightDcmSpec))
				return false;
			setDcmIdentifier(leftDcmSpec != null ? leftDcmSpec : rightDcmSpec);
			
			absoluteSpec = getDcmIdentifier();
			// A null or empty Dcm identifier falls back to the helper data's value.
			if (getDcmIdentifier() == null || getDcmIdentifier().isEmpty())
				absoluteSpec = getOisHelperData().getDcmIdentifier();
			// One entry per identifier keeps dcmIdentifiers aligned with getItemsInternal, e.g.
			// three entries for 3 to 5.
			for(int i = getStartIdentifier(); i <= getEndIdentifier(); ++i)
			{
				dcmIdentifiers.add(absoluteSpec);
			}
			return true;
		}
		return false;
	}
	
	private IdentifierBasedSpecificationValidator resolveSpec(String specification)
	{
		// The form without a Dcm prefix is tried first, so text accepted by both forms resolves
		// that way.
		IdentifierBasedSpecificationValidator resolver = ObjectSpecificationUtils.createSpecificationValidator(SingleItemWithoutDcmPrefixResolver.class, specification, 
				this.getOisHelperData());
		if(resolver.validate()) {
			return resolver;
		} else {
			resolver = ObjectSpecificationUtils.createSpecificationValidator(SingleItemWithDcmPrefixResolver.class, specification, 
					this.getOisHelperData());
			if(resolver.validate()) {
				return resolver;
			}
		}
		return null;
	}

	public List<String> getDcmIdentifiers() {
		return dcmIdentifiers;
	}
	
	private List<String> dcmIdentifiers = new ArrayList<>();
}
