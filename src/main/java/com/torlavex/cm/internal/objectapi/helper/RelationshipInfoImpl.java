package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.RelationshipInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * The implementation for RelationshipInfo.
 * 
 */
@Version("%full_filespec: RelationshipInfoImpl.java,1:java:BJ#1 %")
public class RelationshipInfoImpl implements RelationshipInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private ControlledObject controlledObject;
    private final Date createTime;

    /**
     * Constructor for relationship information.
     * 
     * @param _name
     *            name of the relationship
     * @param _controlledObject
     *            root of the relationship hierarchy
     * @param _createTime
     *            create time for relationship
     */
    public RelationshipInfoImpl(String _name,
            ControlledObject _controlledObject, Date _createTime) {
        this.name = _name;
        this.controlledObject = _controlledObject;
        // Date is mutable, so it is copied on the way in and out. A null create time throws
        // NullPointerException here.
        this.createTime = (Date) _createTime.clone();
    }

    /**
     * Returns the create time, when the relationship was initiated.
     * 
     * @return relationship create time
     */
    @Override
    public Date getCreateTime() {
        return (Date) this.createTime.clone();
    }

    /**
     * Returns the object on the other end of the relationship.
     * 
     * @return related object
     */
    @Override
    public ControlledObject getRelatedObject() {
        return this.controlledObject;
    }

    /**
     * Returns the name of the relationship.
     * 
     * @return relationship name
     */
    @Override
    public String getRelationshipName() {
        return this.name;
    }
}
