package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Compound exception holding the objects of a collection operation and the way each of them failed.
 *
 */
@Version("%full_filespec: CollectionOperationException.java,3:java:BJ#1 %")
public class CollectionOperationException extends BusinessLogicException
{
	/**
	 * Maps each failed object to its failure. The map is kept by reference, so later changes to
	 * the caller's map show here.
	 */
	private final Map<? extends ControlledObject, ? extends BusinessLogicException>	exceptionMap;
	private final List<? extends ControlledObject>									controlledObjects;

	/**
	 * Constructs a new {@code CollectionOperationException} with the specified exceptionMap.
	 * 
	 * @param exceptionMap
	 */
	public CollectionOperationException(Map<? extends ControlledObject, ? extends BusinessLogicException> exceptionMap)
	{
		this.exceptionMap = exceptionMap;
		// Without an object list, a new empty ArrayList is used, so getControlledObjects does not
		// return null after this constructor.
		this.controlledObjects = new ArrayList<ControlledObject>();
	}

	/**
	 * Constructs a new {@code CollectionOperationException} with the specified exceptionMap and controlledObjects.
	 * @param exceptionMap
	 * @param controlledObjects
	 */
	public CollectionOperationException(Map<? extends ControlledObject, ? extends BusinessLogicException> exceptionMap,
			List<? extends ControlledObject> controlledObjects)
	{
		// Both arguments are kept as given, with no copying and no null checks.
		this.exceptionMap = exceptionMap;
		this.controlledObjects = controlledObjects;
	}

	public Map<? extends ControlledObject, ? extends BusinessLogicException> getExceptionMap()
	{
		return exceptionMap;
	}

	public List<? extends ControlledObject> getControlledObjects()
	{
		return controlledObjects;
	}
}
