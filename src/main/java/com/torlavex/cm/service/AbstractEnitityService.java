package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.lang.reflect.Proxy;

/**
 * A super class to make it simpler to provide services to an Entity.
 */
@Version("%full_filespec: AbstractEnitityService.java,4:java:J#1 %")
public abstract class AbstractEnitityService {

	/**
	 * Version UID to allow serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The ID of the entity this service is providing services to.
	 */
	private final Object entityId;

	/**
	 * @param theEntityId the value to which entityId should be set, must not be null
	 */
	public AbstractEnitityService(final Object theEntityId)
	{
		if(theEntityId == null)
			throw new IllegalArgumentException("The value of theEntityId must not be null.");
		
		entityId = theEntityId;
	}

	@Override
	public boolean equals(final Object theObject) {
		if(theObject == null)
			return false;
		if(theObject == this)
			return true;
		// A proxy is asked to compare itself, so a proxy standing for an equal service can equal
		// this object.
		if(theObject instanceof Proxy)
			return theObject.equals(this);
		// Exact class match rather than instanceof keeps equals symmetric: subclasses with the
		// same entityId are not equal.
		if(!theObject.getClass().equals(this.getClass()))
			return false;
		
		final AbstractEnitityService another = (AbstractEnitityService) theObject;
		
		return entityId.equals(another.entityId);
	}

	@Override
	public int hashCode() {
		// Consistent with equals because both use only entityId, which the constructor guarantees
		// is non-null.
		return this.entityId.hashCode();
	}
	
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		result.append(this.getClass().getName());
		result.append("[entityId=");
		result.append(this.entityId);
		result.append("]");
		return result.toString();
	}

	/**
	 * Get the entityId value.
	 * @return the value of entityId
	 */
	protected final Object getEntityId() {
		return entityId;
	}

	protected final <T> T getSerializableProxy(final Class<T> theTClass){
		// A serializable service is returned as itself (ClassCastException if it is not a T);
		// otherwise the container builds a service for the same entity.
		if(this instanceof Serializable){
			return theTClass.cast(this);
		}
		try {
			return ServiceContainer.getContainer().createEntityService(theTClass, entityId);
		} catch (ServiceNotFoundException notFound) {
			// Turns the checked lookup failure into an unchecked one so callers need not declare
			// it.
			throw new RuntimeServiceNotFoundException("Failed to create service for "+theTClass.getName(),notFound);
		}
	}

}
