/*
 * Wraps a CmObjectWithHistory and forwards each history query and each link operation to it,
 * returning its results and letting its exceptions propagate unchanged. The constructor hands the
 * same object to the superclass and also keeps it in a field typed with T. Every other method
 * reads that field, so the results keep their T type. No method here keeps its own state between
 * calls.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import java.util.Map;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.HistoryNode;

import java.util.Collection;
import java.util.List;

/**
 * Adds the history queries, each delegated to the proxy. Security checks and attribute handling
 * come from the superclasses.
 */
public class CmObjectWithHistoryClientServices<T extends CmObject> extends CmObjectClientServices
		implements CmObjectWithHistory<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * The same object the superclasses hold, kept under its generic history type so the results
	 * come back as T without casts.
	 */
	private CmObjectWithHistory<T> serviceProxy;

	public CmObjectWithHistoryClientServices(CmObjectWithHistory<T> obj) {
		super(obj);
		// Assigned only after super returns, so any superclass code run during construction would
		// still see this field as null.
		this.serviceProxy = obj;
	}

	@Override
	public T getCommonPredecessor(ClientSessionContext ctx, T other,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		// The other object and the attribute names go to the wrapped object unchanged, and its
		// answer is returned as is.
		return serviceProxy.getCommonPredecessor(ctx, other, attrNames);
	}

	@Override
	public List<T> getFlatHistory(ClientSessionContext ctx,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getFlatHistory(ctx, attrNames);
	}

	@Override
	public List<HistoryNode<T>> getHistory(ClientSessionContext ctx,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		// The node list comes straight from the wrapped object. Nothing is rebuilt or copied here.
		return serviceProxy.getHistory(ctx, attrNames);
	}

	@Override
	public List<T> getPredecessors(ClientSessionContext ctx,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getPredecessors(ctx, attrNames);
	}

	@Override
	public List<T> getSuccessors(ClientSessionContext ctx,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSuccessors(ctx, attrNames);
	}

	public void addLink(ClientSessionContext ctx, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.addLink(ctx, other);
	}

	public void removeLink(ClientSessionContext ctx, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.removeLink(ctx, other);
	}

	/**
	 * Nothing is cached, so each call asks the wrapped object again.
	 */
	public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canAddLink(ctx, other);
	}

	public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<T> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
		// The attributes map is forwarded untouched. The two-argument overload goes to the wrapped
		// object's two-argument form, not to this overload with an empty map.
		return serviceProxy.canAddLink(ctx, other, attributes);
	}

	public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canRemoveLink(ctx, other);
	}

	public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<T> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
		// Pairs with its two-argument overload the same way the canAddLink overloads do.
		return serviceProxy.canRemoveLink(ctx, other, attributes);
	}
}
