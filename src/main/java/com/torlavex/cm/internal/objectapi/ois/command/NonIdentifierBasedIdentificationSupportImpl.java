/*
 * Classifies a specification first with the global rules and falls back to a display-name check
 * only when those rules call it invalid. It also narrows the types this command can resolve to a
 * four-part object name, a CV ID reference and a display-name based spec.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * This abstract class is used when the object types do not require view specification support and
 * may also be identified by a display name based specification.
 * </p>
 */
@Version("%full_filespec: NonIdentifierBasedIdentificationSupportImpl.java,3:java:BJ#1 %")
public abstract class NonIdentifierBasedIdentificationSupportImpl<T extends ControlledObject> extends
		NonVersionedObjectSupportIdentificationImpl<T> {
	
	public NonIdentifierBasedIdentificationSupportImpl(ClientSessionContext clientContext,
			RemoteSessionLocator locator, ServerSideExecutor executor) {
		super(clientContext, locator, executor);
	}

	@Override
	protected String getSpecificationType(String spec) {
		// Any type other than invalid from the global classification is returned unchanged, so a
		// display-name match never overrides it.
		String oisType = ObjectSpecificationUtils.getGlobalSpecificationType(spec, getOisHelperData());
		if (oisType.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString())) {
			if (ObjectSpecificationUtils.isDisplaynameBasedSpecification(spec, getOisHelperData()))
				return ObjectSpecificationType.DISPLAYNAME_BASED_SPECIFICATION_TYPE.toString();
			else
				return ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString();
		}
		return oisType;
	}

	@Override
	protected List<String>getResolvableSpecificationTypes() {
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove types.
		return Arrays.asList(ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE.toString(),
				ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString(),
				ObjectSpecificationType.DISPLAYNAME_BASED_SPECIFICATION_TYPE.toString());
	}

}
