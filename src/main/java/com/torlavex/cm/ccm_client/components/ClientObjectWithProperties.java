package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

@Version("%full_filespec: ClientObjectWithProperties.java,J#12:java:UJ#1 %")
public class ClientObjectWithProperties<T extends ClientObject>
{
	private final T						clientObject;
	/**
	 * In the table model, a property whose name matches a column attribute takes precedence over
	 * the object's attribute.
	 */
	private final Map<String,Object>	properties 	= Factories.hashMap();
	
	
	/**
	 * Creates a view on a client object that can support associated properties.
	 * @param clientObject the Client Object to be referenced
	 */
	public ClientObjectWithProperties(
		T	clientObject)
	{
		this.clientObject = clientObject;
	}
	
	
	/**
	 * Creates a view on a client object with the given properties.
	 * @param clientObject the Client Object to be referenced
	 * @param properties the initial properties, by name
	 */
	public ClientObjectWithProperties(
		T	clientObject,
		Map<String, ?> properties)
	{
		this(clientObject);
		this.properties.putAll(properties);
	}
	
	
	/** Get the contained client object	*/
	public T getClientObject()
	{
		return clientObject;
	}
	
	
	/**
	 * Introduces a new property on this object
	 */
	public void addProperty(String name, Object value)
	{
		properties.put(name, value);
	}
	
	
	/**
	 * Removes a given property
	 */
	public void removeProperty(String name)
	{
		properties.remove(name);
	}
	
	/**
	 * Returns the property with this name
	 * @param name  the name of the property
	 * @return The property or null if not found.
	 */
	public Object getProperty(String name)
	{
		return properties.get(name);
	}
	
	
	/**
	 * Returns a collection of all property names
	 */
	public Collection<String> getProperties()
	{
		// This is a read-only live view. It reflects later addProperty and removeProperty calls.
		return Collections.<String> unmodifiableCollection(properties.keySet());
	}
	
	
	/**
	 * Checks whether this property name is defined.
	 */
	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;
		// Classes must match exactly, so a subclass instance never equals a base-class instance.
		if (!obj.getClass().equals(this.getClass()))
			return false;
		
		ClientObjectWithProperties<?> cow = (ClientObjectWithProperties<?>)obj;
		// Two wrappers of the same change request are equal only when their "%included" properties
		// are equal. For change requests, this object must have that property set.
		if (getClientObject() instanceof ClientChangeRequest) 
			return (cow.getClientObject().equals(getClientObject()) && getProperty("%included").equals(cow.getProperty("%included")));
		else
			return (cow.getClientObject().equals(getClientObject()));
	}	
    
	@Override
	public int hashCode()
	{
		// Only the client object is hashed. This stays consistent with equals, because equal
		// wrappers always hold equal client objects.
		return clientObject.hashCode();
	}
}
