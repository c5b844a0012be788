/*
 * Lets a holder expose and replace its OisHelperData; the setter returns a SpecificationValidator,
 * so calls can be chained.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

@Version("%full_filespec: OisHelperDataAware.java,1:java:BJ#1 %")
public interface OisHelperDataAware {
    OisHelperData getOisHelperData();
    SpecificationValidator setOisHelperData(OisHelperData oisHelperData);
}
