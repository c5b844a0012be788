/*
 * Gives a CmObject in which every method throws UnsupportedOperationException, so no call reaches
 * a server, reads a cache or changes state. A subclass can override only the operations it
 * supports and inherits this throwing behavior for the rest. Overloads never call each other here,
 * so overriding one isModifiable or isStatic variant leaves the other still throwing. The thrown
 * exception is unchecked and is neither a BusinessLogicException nor a
 * ServerCommunicationException, so callers that catch only those two let it propagate. The class
 * holds no instance state of its own, so its methods need no call order.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation of CmObject in which all methods throw
 * UnsupportedOperationException.
 * 
 * @see CmObject
 */
@Version("%full_filespec: CmObjectAdapter.java,BJ#22:java:UJ#1 %")
public class CmObjectAdapter implements CmObject {
    /**
     * Fixes the serialization version identifier at 1, so when an instance is serialized Java
     * compares this value instead of one computed from the class shape; changing it stops earlier
     * serialized forms from loading.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Throws instead of returning an id, so no placeholder such as 0 or -1 can be mistaken for a
     * real object id.
     */
    @Override
    public int getObjectId() {
        throw new UnsupportedOperationException();
    }


    /**
     * Throws before looking at either argument, so a null session or a null attribute name gives
     * this same exception and not a NullPointerException.
     */
    @Override
    public Attribute getAttribute(ClientSessionContext clientSessionContext, String attributeName)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Throws for any collection of names, including an empty one, instead of returning an empty
     * map, so an empty request cannot serve as a cheap probe.
     */
    @Override
    public Map<String, Attribute> getAttributes(ClientSessionContext clientSessionContext,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


	/**
	 * Throws instead of answering false, so an object of this type is never reported as merely
	 * lacking the attribute.
	 */
	@Override
	public boolean hasAttribute(ClientSessionContext clientSessionContext, String attributeName)
			throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}


    @Override
    public List<AttributeInfo> getAttributeList(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        // This exception carries a message naming the class and method, which shows up in logs;
        // the ones built with no argument return null from getMessage.
        throw new UnsupportedOperationException("CmObjectAdapter.getAttributeList not yet implemented");
    }


	@Override
	public Set<String> listAttributes(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}


	/**
	 * Separate from listAttributes: neither calls the other, so a subclass must override both to
	 * support both.
	 */
	@Override
	public Set<String> listAllAttributes(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.CmObject#getAttributeAsString(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String)
	 */
	@Override
	public String getAttributeAsString(ClientSessionContext clientSessionContext,
			String attributeName) throws BusinessLogicException,
			ServerCommunicationException {
        // Throws without reading or converting any attribute, so no string form is produced, not
        // even an empty one.
        throw new UnsupportedOperationException();
	}


	/**
	 * Throws before using context or attributesToGet, so no DcmPropertiesInformation is built for
	 * any input.
	 */
	@Override
	public ControlledObject.DcmPropertiesInformation getDcmProperties(ClientSessionContext context, Collection<String> attributesToGet)
			throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}


    @Override
    public void setAttribute(ClientSessionContext clientSessionContext, Attribute attribute)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The bulk setAttributes does not loop over setAttribute, nor the reverse; a subclass that
     * implements only one still throws from the other.
     */
    @Override
    public void setAttributes(ClientSessionContext clientSessionContext, Collection<? extends Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteAttribute(ClientSessionContext clientSessionContext, String attributeName)
            throws BusinessLogicException, ServerCommunicationException {
        // Throws before any deletion, so the object is left as it was and the caller cannot tell
        // whether the attribute existed.
        throw new UnsupportedOperationException();
    }


    @Override
    public String getState(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getRequiredAttributes(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Does not consult getRequiredAttributes; each method throws on its own, so overriding one
     * does not supply the other.
     */
    @Override
    public boolean hasMissingRequiredAttributes(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getName(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Not derived from getName; a subclass that overrides only getName still throws here.
     */
    @Override
    public String getDisplayName(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The transactionAttributes map is never read, and this overload does not fall back to the
     * one-argument isModifiable or the reverse.
     */
    @Override
    public boolean isModifiable(ClientSessionContext clientSessionContext,
            Map<String, Attribute> transactionAttributes) 
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isModifiable(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException  {
        throw new UnsupportedOperationException();
    }
    

    @Override
    public boolean isAttributeModifiable(ClientSessionContext clientSessionContext,
            String attributeName)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Like the isModifiable pair, the two isAttributeModifiable overloads are independent, and
     * transactionAttributes is ignored.
     */
    @Override
	public boolean isAttributeModifiable(ClientSessionContext clientSessionContext,
            String attributeName,
            Map<String, Attribute> transactionAttributes) 
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Both isStatic overloads throw instead of returning false, so an object is never classed as
     * non-static by default.
     */
    @Override
	public boolean isStatic(ClientSessionContext clientSessionContext,
            Map<String, Attribute> transactionAttributes) 
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
	public boolean isStatic(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.CmObject#isPrivate(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Map)
	 */
	@Override
	public boolean isPrivate(ClientSessionContext clientSessionContext,
            Map<String, Attribute> transactionAttributes) 
	throws BusinessLogicException, ServerCommunicationException{
        // Throws instead of returning false for either isPrivate overload, so callers cannot read
        // an unsupported object as public.
        throw new UnsupportedOperationException();
    }
	
	
	@Override
	public boolean isPrivate(ClientSessionContext clientSessionContext)
	throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}

    /**
     * Each isDeletable overload throws separately; neither consults the other or delete.
     */
    @Override
    public boolean isDeletable(ClientSessionContext clientSessionContext, Map<String, Attribute> transactionAttributes)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    

    @Override
    public boolean isDeletable(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException  {
        throw new UnsupportedOperationException();
    }
    

    @Override
    public void delete(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {
        // Throws before anything is removed, and getControlledObjectDeleteCmd throws too, so
        // neither the direct path nor the command path deletes anything.
        throw new UnsupportedOperationException();
    }


    /**
     * Throws for any querySpec, null or empty included, instead of returning an empty list, so an
     * unsupported object cannot look like a query that matched nothing.
     */
    @Override
    public List<CmObject> query(ClientSessionContext clientSessionContext, String querySpec,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Map<String, Attribute> getCachedAttributes() {
        // Needs no session and still throws, with a message; the class keeps no cache, so there is
        // no map to hand back.
        throw new UnsupportedOperationException("CmObjectAdapter.getCachedAttributes not yet implemented");
    }
    
    
    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context) {
        // Throws instead of returning a command, so nothing is created that could later be
        // executed.
        throw new UnsupportedOperationException();
    }
    
    /**
     * Both relation lookups throw whatever relation or attributesToGet they get, so no related
     * objects, not even an empty list, come back.
     */
    @Override
    public List<ControlledObject> getIncomingRelated(ClientSessionContext clientSessionContext, String relation, Collection<String> attributesToGet) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ControlledObject> getRelated(ClientSessionContext clientSessionContext, String relation, Collection<String> attributesToGet) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void relate(ClientSessionContext clientSessionContext, String relation, ControlledObject object) throws BusinessLogicException, ServerCommunicationException {
    	throw new UnsupportedOperationException();
    }

    /**
     * relateAll does not loop over relate, and unrelateAll does not loop over unrelate; each of
     * the four must be overridden on its own.
     */
    @Override
    public void relateAll(ClientSessionContext clientSessionContext, String relation, Collection<? extends ControlledObject> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
    	throw new UnsupportedOperationException();
    }

    @Override
    public void unrelate(ClientSessionContext clientSessionContext, String relation, ControlledObject object) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unrelateAll(ClientSessionContext clientSessionContext, String relation, Collection<? extends ControlledObject> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
    	throw new UnsupportedOperationException();
    }

	/**
	 * Throws instead of returning false, so callers cannot read an unsupported object as
	 * unrelated.
	 */
	@Override
	public boolean isRelated(ClientSessionContext clientSessionContext,
			String relation, ControlledObject object)
			throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
	}


    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.CmObject#getControlledObjectDeleteAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection)
     */
    @Override
    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(
            ClientSessionContext context, Collection<String> attributeNames) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.CmObject#getControlledObjectGetCachedAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection)
     */
    @Override
    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(
            ClientSessionContext context, Collection<String> attributeNames) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.CmObject#getControlledObjectSetAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection)
     */
    @Override
    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(
            ClientSessionContext context, Collection<? extends Attribute> attributes) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.CmObject#getControlledObjectCopyAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection, java.util.Collection)
     */
    @Override
    public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(
            ClientSessionContext context, Collection<String> attributeNames,
            Collection<? extends ControlledObject> targets) {
        // Throws before reading attributeNames or targets, so an empty or null target collection
        // gets the same exception.
        throw new UnsupportedOperationException();

    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.CmObject#clearCachedAttributes()
     */
    @Override
    public void clearCachedAttributes() {
        // Even clearing, which could do nothing on a class with no cache, throws; code that clears
        // caches on every CmObject must catch UnsupportedOperationException for this type.
        throw new UnsupportedOperationException();

    }

    /**
     * Outgoing and incoming relationship info are separate overrides, and neither falls back to
     * getRelated or getIncomingRelated.
     */
    @Override
    public List<RelationshipInfo> getRelationshipInfo(ClientSessionContext context, String relationName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<RelationshipInfo> getIncomingRelationshipInfo(ClientSessionContext context, String relationName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws instead of returning an empty list, so the object is never reported as having no
     * supertypes.
     */
    @Override
    public List<String> getSuperTypes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
}
