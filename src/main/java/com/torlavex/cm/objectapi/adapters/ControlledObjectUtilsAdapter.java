/*
 * Gives a ControlledObjectUtils in which every method throws UnsupportedOperationException without
 * reading its arguments, contacting a server or building any command. A subclass can override only
 * the lookups or command factories it needs and keeps this behavior for the rest. Overloads such
 * as the two identify forms and the three getControlledObjectDeleteCmd forms never call one
 * another, so each must be overridden on its own. The class has no fields, so calls need no order.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ControlledObjectUtils;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetAttributeListCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ControlledObjectUtilsAdapter.java,J#15:java:UJ#1 %")
public class ControlledObjectUtilsAdapter implements ControlledObjectUtils {

    /**
     * Throws for any Query, including one that would match nothing, instead of returning an empty
     * list.
     */
    @Override
    public List<ControlledObject> query(
            ClientSessionContext clientSessionContext, Query query,
            Collection<String> attributesToGet) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Throws before iterating objectClassAttributes, so no nested result lists are built, even for
     * an empty list.
     */
    @Override
    public List<List<ControlledObject>> queryByClass(
            ClientSessionContext clientSessionContext, 
            String objectClass,
            List<ObjectClassAttributes> objectClassAttributes) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * This name-based identify, the id-based identify and identifyAll are independent overrides;
     * none delegates to another.
     */
    @Override
    public ControlledObject identify(ClientSessionContext clientSessionContext,
                    String type, String name, String owner, String projectSpec,
                    Collection<String> attributesToGet)
                    throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    

    /**
     * Throws for any id list, empty or not, instead of returning one result per id.
     */
    @Override
    public List<ControlledObject> identifyAll(ClientSessionContext context,
                    List<Integer> objectIds, Collection<String> attributesToGet)
                    throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ControlledObject identify(
            ClientSessionContext clientSessionContext, int objectId,
            Collection<String> attributesToGet) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public List queryFormatted(ClientSessionContext clientSessionContext,
                    String queryName, String formatSpec)
                    throws BusinessLogicException, ServerCommunicationException {
        // Carries a message naming the class and method, unlike most methods here, whose
        // exceptions return null from getMessage.
        throw new UnsupportedOperationException("ControlledObjectUtilsAdapter.queryFormatted not yet implemented");
    }

    /**
     * Throws before comparing, so no Comparison is returned even when o1 and o2 are the same
     * object.
     */
    @Override
    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext clientSessionContext, ControlledObject o1, ControlledObject o2, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
    	throw new UnsupportedOperationException();
    }
    
	/**
	 * The typed lookups below, such as identifyTasks and identifyFolders, do not route through
	 * this generic identifyObjects; each throws on its own and must be overridden separately.
	 */
	@Override
	public List<List<ObjectWithContext<ControlledObject>>> identifyObjects(
			ClientSessionContext clientSessionContext, List<String> references,
			List<ControlledObject> controlledObjects, String queryTypeName)
			throws ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

    /**
     * These typed lookups declare only ServerCommunicationException, but the unchecked exception
     * thrown here passes through that clause unaffected.
     */
    @Override
    public List<List<Task>> identifyTasks(ClientSessionContext clientSessionContext,
            List<String> references,
            List<ControlledObject> controlledObjects) 
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<Folder>> identifyFolders(ClientSessionContext clientSessionContext,
            List<String> references,
            List<ControlledObject> controlledObjects) 
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<Project>> identifyProjects(ClientSessionContext clientSessionContext,
            List<String> references,
            List<ControlledObject> controlledObjects) 
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<Baseline>> identifyBaselines(ClientSessionContext clientSessionContext,
            List<String> references,
            List<ControlledObject> controlledObjects) 
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<ProjectGrouping>> identifyProjectGroupings(ClientSessionContext clientSessionContext,
            List<String> references,
            List<ControlledObject> controlledObjects) 
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<DirectoryEntry>> identifyDirectoryEntries(ClientSessionContext clientSessionContext,
            List<String> references,
            List<ControlledObject> controlledObjects) 
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

	/**
	 * identifyFromObjectSpec returns one object, while the work area and project reference forms
	 * return lists; all three throw whatever their spec string holds, including null or empty.
	 */
	@Override
	public ControlledObject identifyFromObjectSpec(ClientSessionContext session,
			String objectSpec, Collection<String> attributesToGet)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ControlledObject> identifyFromWorkAreaReferenceSpec(
			ClientSessionContext session, String workAreaReferenceSpec,
			Collection<String> attributesToGet) 
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ControlledObject> identifyFromProjectReferenceSpec(
			ClientSessionContext session, String baselineSpec,
			Collection<String> attributesToGet) 
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

    /**
     * The delete command overloads take objects, a project-to-objects map, or both; none calls
     * another, so a subclass implementing one still gets this exception from the other two.
     */
    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context,
            Collection<? extends ControlledObject> controlledObjects) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context,
            Map<? extends Project, ? extends Collection<? extends VersionedObject>> projectObjects) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context,
            Collection<? extends ControlledObject> controlledObjects,
            Map<? extends Project, ? extends Collection<? extends VersionedObject>> projectObjects) {
        throw new UnsupportedOperationException();
    }
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ControlledObjectUtils#getControlledObjectDeleteAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection, java.util.Collection)
     */
    @Override
    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(
            ClientSessionContext context,
            Collection<? extends ControlledObject> controlledObjects,
            Collection<String> attributeNames) {
        // Throws before reading controlledObjects or attributeNames, so no delete-attributes
        // command is produced for any input.
        throw new UnsupportedOperationException();

    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ControlledObjectUtils#getControlledObjectGetCachedAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection, java.util.Collection)
     */
    @Override
    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(
            ClientSessionContext context,
            Collection<? extends ControlledObject> controlledObjects,
            Collection<String> attributeNames) {
        // Throws instead of building a command, so no cached attributes are gathered for any of
        // the given objects.
        throw new UnsupportedOperationException();

    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ControlledObjectUtils#getControlledObjectGetAttributeListCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection, java.util.Collection)
     */
    @Override
    public ControlledObjectGetAttributeListCmd getControlledObjectGetAttributeListCmd(
            ClientSessionContext context,
            Collection<? extends ControlledObject> controlledObjects,
            Collection<String> attributeNames) {
        // Throws instead of returning a command for attribute lists, matching CmObjectAdapter,
        // whose getAttributeList also throws.
        throw new UnsupportedOperationException();

    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ControlledObjectUtils#getControlledObjectSetAttributesCmd(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection, java.util.Collection)
     */
    @Override
    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(
            ClientSessionContext context,
            Collection<? extends ControlledObject> controlledObjects,
            Collection<? extends Attribute> attributes) {
        // Throws for any attributes, so no set command exists to execute and nothing is written to
        // the objects.
        throw new UnsupportedOperationException();

    }

}
