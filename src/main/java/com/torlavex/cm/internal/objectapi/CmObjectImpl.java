/*
 * Wraps a server-side object handle and answers questions about it through remote calls. Name and
 * state are read through getAttribute, which is inherited. The other answered queries convert this
 * object with JrfcConverter.asCv into an RFC argument and call a named function in a server module
 * ("apigen" or "apiobj") through AccentCaller. AccentCaller then turns the reply into a String,
 * boolean or string list. Every call needs a ClientSessionContext and can fail with
 * BusinessLogicException or ServerCommunicationException, so each query is one network round trip
 * and no result is cached here.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CmObjectImpl.java,BJ#22:java:UJ#1 %")
public class CmObjectImpl extends ControlledObjectImpl implements CmObject

{
    protected static final String QUERY_FUNCTION_IS_MEMBER_OF = "is_member_of";
    protected static final String QUERY_FUNCTION_RECURSIVE_IS_MEMBER_OF = "recursive_is_member_of";
    protected static final String QUERY_FUNCTION_IS_CHILD_OF = "is_child_of";
    protected static final String QUERY_BREADTH = "breadth";
    protected static final String QUERY_DEPTH = "depth";
    protected static final String ORDER_SPEC_NONE = "none";
    
    
    /**
     * aCv is handed unchanged to ControlledObjectImpl; the remote calls below identify this object
     * by converting it back with JrfcConverter.asCv(this).
     */
    public CmObjectImpl(Object aCv)
    {
        super(aCv);
    }

    public String getState(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Reads the "status" attribute and casts its value, so a value that is not a String fails
        // with ClassCastException; getName instead uses toString() and accepts any value type.
        return (String)getAttribute(aContext, "status").getValue();
    }

    public List<String> getRequiredAttributes(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException
    {
        // The server builds the list of required attribute names for this object; the method only
        // converts the reply to a List of String.
        return AccentCaller.returnStringList(aContext, "apigen", "api_get_required_attributes",
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    public boolean hasMissingRequiredAttributes(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException
    {
        // The result is the negation of the server's boolean: when api_has_required_attributes
        // answers false, this returns true, and the reverse.
        return !AccentCaller.returnBoolean(aContext, "apigen", "api_has_required_attributes",
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    public String getName(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        // Unlike getState there is no cast: toString() turns whatever value the "name" attribute
        // holds into text.
        return getAttribute(aContext, "name").getValue().toString();
    }

    public String getDisplayName(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        // The display name is computed by the server function, not assembled from locally read
        // attributes.
        return AccentCaller.returnString(aContext, "apiobj", "Api_getDisplayName",
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    public void delete(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean isModifiable( ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(aContext, "apiobj", "Api_isModifiable",
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    public boolean isAttributeModifiable(ClientSessionContext aContext, String aAttributeName) throws BusinessLogicException, ServerCommunicationException {
        // The attribute name is sent as a second argument after the object handle, so the server
        // answers for that one attribute rather than the whole object.
        return AccentCaller.returnBoolean(aContext, "apiobj", "api_is_attribute_modifiable",
                new RFC_Argument[] {JrfcConverter.asCv(this),JrfcConverter.asAccString(aAttributeName) });
    }

    public boolean isStatic( ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(aContext, "apiobj", "api_is_static",
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    public boolean isPrivate(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(aContext, "apiobj", "api_is_private",
                          new RFC_Argument[] {JrfcConverter.asCv(this)});
    }
    
    public boolean isDeletable(ClientSessionContext aContext) throws BusinessLogicException, ServerCommunicationException {
        // The server function is given only the object handle; its boolean reply is returned
        // unchanged.
        boolean deletable = AccentCaller.returnBoolean(aContext, "apiobj", "Api_isDeletableNoProject", 
                new RFC_Argument[] {JrfcConverter.asCv(this)});
        return deletable;
    }

    public boolean isDeletable(ClientSessionContext aContext, Map<String, Attribute> aAttributes) throws BusinessLogicException, ServerCommunicationException 
    {
        throw new UnsupportedOperationException("CmObjectImpl.isDeletable not yet implemented");
    }

    public boolean isAttributeModifiable(ClientSessionContext aContext, String aAttributeName, Map<String, Attribute> aAttributes) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException("CmObjectImpl.isAttributeModifiable not yet implemented");
    }

    public boolean isModifiable(ClientSessionContext aContext, Map<String, Attribute> aAttributes) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException("CmObjectImpl.isModifiable not yet implemented");
    }

    public boolean isPrivate(ClientSessionContext aContext, Map<String, Attribute> aAttributes) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException("CmObjectImpl.isPrivate not yet implemented");
    }

    public boolean isStatic(ClientSessionContext aContext, Map<String, Attribute> aAttributes) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException("CmObjectImpl.isStatic not yet implemented");
    }

    public List<CmObject> query(ClientSessionContext aContext, String aQueryFunction, Collection<String> aSelect) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }
}
