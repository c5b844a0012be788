/*
 * Describes one relationship by its name, its related object and its creation time, exposed
 * through getters only.
 */
package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Date;

@Version("%full_filespec: RelationshipInfo.java,1:java:BJ#1 %")
public interface RelationshipInfo {
    String getRelationshipName();

    ControlledObject getRelatedObject();

    Date getCreateTime();
}
