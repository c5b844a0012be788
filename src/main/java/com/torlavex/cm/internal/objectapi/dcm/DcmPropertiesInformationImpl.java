/*
 * Holds transfer-set membership details and a map of boolean flags keyed by string, and hands both
 * out as read-only views. The constructor keeps the given list and map as they are; each getter
 * wraps its field in an unmodifiable view, so callers cannot change the data through the getters
 * but do see later changes made to the originals.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DcmPropertiesInformationImpl.java,3:java:BJ#1 %")
public class DcmPropertiesInformationImpl implements ControlledObject.DcmPropertiesInformation, Serializable
{

	private static final long serialVersionUID = 1L;
	private List<TransferSetMemberBasicInfo<TransferSet>> transferSetMemberBasicInfo;
	private Map<String, Boolean> transferStatusInfo;

   public DcmPropertiesInformationImpl(List<TransferSetMemberBasicInfo<TransferSet>> transferSetMemberBasicInfo, Map<String, Boolean> transferStatusInfo)
	{
		this.transferSetMemberBasicInfo = transferSetMemberBasicInfo;
		this.transferStatusInfo = transferStatusInfo;
	}

	public List<TransferSetMemberBasicInfo<TransferSet>> getTransferSetMemberBasicInfo()
	{
		return Collections.unmodifiableList(transferSetMemberBasicInfo);
	}

	/**
	 * Returns the map that was given to the constructor as transferStatusInfo.
	 */
	public Map<String, Boolean> getModifiedSinceLastSent()
	{
		return Collections.unmodifiableMap(transferStatusInfo);
	}

	@Override
	public String toString()
	{
		return "DcmPropertiesInformationImpl(MemberInfo=" + transferSetMemberBasicInfo.toString() +
					  "TransferStatus=" + transferStatusInfo.toString() + ")";
	}
	
}
