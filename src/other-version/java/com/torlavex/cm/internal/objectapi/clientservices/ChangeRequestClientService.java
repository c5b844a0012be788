/*
 * Client-side change request that routes every ChangeRequest call through a dynamic proxy whose
 * handler is a ChangeRequestTokenRefresherProxy around the wrapped object. The constructor builds
 * that proxy once, and each method here only forwards its arguments and result through it, so any
 * per-call behaviour lives in the handler. The superclass constructor receives the unwrapped
 * original, not the proxy.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestTokenRefresherProxy;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @see ControlledObjectClientServices
 */
@Version("%full_filespec: ChangeRequestClientService.java,14:java:J#1 %")
public class ChangeRequestClientService extends ControlledObjectClientServices implements ChangeRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Final and set once in the constructor. The proxy implements only ChangeRequest, so casting
	 * it to any other interface the original may have would fail.
	 */
	private final ChangeRequest serviceProxy;

	public ChangeRequestClientService(ChangeRequest original) {
		super(original);
		// The handler holds the original, and every method call on the proxy reaches the handler's
		// invoke with the Method and its arguments.
		InvocationHandler handler = new ChangeRequestTokenRefresherProxy(original);
		// ChangeRequest's own class loader is used so the generated proxy class can see that
		// interface. The one-element interface array fixes which calls the proxy accepts.
		this.serviceProxy = (ChangeRequest) Proxy.newProxyInstance(ChangeRequest.class.getClassLoader(), new Class[] { ChangeRequest.class }, handler);
	}

	/**
	 * Permission checks are forwarded as well; there is no local fast path here, unlike in
	 * BaselineClientServices.
	 */
	public boolean canRelateTask(ClientSessionContext cxt, RelationshipType rType) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.canRelateTask(cxt, rType);
	}

	/**
	 * Attribute reads go to the proxy, so they pass through the handler too.
	 */
	public Attribute getAttribute(ClientSessionContext cxt, String attrName) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.getAttribute(cxt, attrName);
	}

	public String getAttributeAsString(ClientSessionContext cxt, String attrName) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.getAttributeAsString(cxt, attrName);
	}

	public Map<String,Attribute> getAttributes(ClientSessionContext cxt, Collection<String> attrNames) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.getAttributes(cxt, attrNames);
	}

	public boolean canUnrelateTask(ClientSessionContext cxt, RelationshipType rType) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.canUnrelateTask(cxt, rType);
	}

	public List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> oids) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.findUseInBaselines(context, oids);
	}

	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> oids)
	throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.findUseInProjectGroupings(context, oids);
	}

	public Collection<Task> getAssociatedTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
	ServerCommunicationException {
		return serviceProxy.getAssociatedTasks(context, attrs);
	}

	public String getChangeRequestNumber(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getChangeRequestNumber(context);
	}

	public URL getShowChangeRequestUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getShowChangeRequestUrl(context);
	}

	/**
	 * Relate and unrelate calls, whether single or bulk and whether by object or by task id, are
	 * forwarded unchanged, and collections are handed over as given.
	 */
	public void relateTask(ClientSessionContext context, Task task, RelationshipType relationshipType) throws BusinessLogicException,
	ServerCommunicationException {
		serviceProxy.relateTask(context, task, relationshipType);
	}

	public void relateTasks(ClientSessionContext context, Collection<? extends Task> tasks, RelationshipType relationshipType)
	throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.relateTasks(context, tasks, relationshipType);
	}

	public void unrelateTask(ClientSessionContext context, Task task, RelationshipType relationshipType) throws BusinessLogicException,
	ServerCommunicationException {
		serviceProxy.unrelateTask(context, task, relationshipType);
	}

	public void unrelateTasks(ClientSessionContext context, Collection<? extends Task> tasks, RelationshipType relationshipType)
	throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.unrelateTasks(context, tasks, relationshipType);
	}

    @Override
    public void relateTaskIds(ClientSessionContext context, Collection<String> tskMnemonics) throws BusinessLogicException,
            ServerCommunicationException {
       serviceProxy.relateTaskIds(context, tskMnemonics);
   }
   
   @Override
   public void unrelateTaskIds(ClientSessionContext context, Collection<String> tskMnemonics) throws BusinessLogicException,
           ServerCommunicationException {
       serviceProxy.unrelateTaskIds(context, tskMnemonics);
   }

    /**
     * Takes no context, yet it still goes through the handler like every other method here.
     */
    @Override
    public Object getToolObjectId() {
        return serviceProxy.getToolObjectId();
    }

    @Override
    public String getToolName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getToolName(context);
    }
	
}
