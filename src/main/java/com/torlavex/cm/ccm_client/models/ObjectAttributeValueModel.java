/*
 * Exposes one named attribute of a ClientObject as a value whose edits stay local to this model.
 * The value is read from the attribute at construction. isModified compares the current value with
 * the attribute's present value. revert re-reads the attribute and writes it through setValue,
 * which notifies listeners only if the value differs.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.JavaUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A {@link ValueModel} that wraps a {@link ClientObject} Attribute.
 *  
 */
@Version("%full_filespec: ObjectAttributeValueModel.java,6:java:J#1 %")
public class ObjectAttributeValueModel extends DefaultValueModel
{
	public ObjectAttributeValueModel(ClientObject clientObject, String attributeName)
	{
		// getInitialValue is static because it has to run before this constructor assigns the
		// fields.
		super(getInitialValue(clientObject, attributeName));
		this.clientObject = clientObject;
		this.attributeName = attributeName;
	}

	/*
	 * @see com.torlavex.cm.ccm_client.models.ValueModel#isModified()
	 */
	public boolean isModified()
	{
		try
		{
			Attribute attribute = clientObject.getAttribute(attributeName);
			return !areEqual(getValue(), attribute == null ? null : attribute.getValue());
		}
		catch (CcmException e)
		{
			Logger.getLogger(ObjectAttributeValueModel.class.getName()).log(Level.WARNING,
					"Error getting attribute " + attributeName, e);
			// A failed attribute read counts as unmodified.
			return false;
		}
	}
	
	/*
	 * Consider null & false as equal for modified-ness
	 */
	private static boolean areEqual(Object val1, Object val2)
	{
		// For example, null against Boolean.FALSE counts as equal, while null against Boolean.TRUE
		// falls through to nullSafeEquals and is not equal.
		return ((val1 == null && Boolean.FALSE.equals(val2)) ||
				(val2 == null && Boolean.FALSE.equals(val1))) ||
				JavaUtils.nullSafeEquals(val1, val2);
	}

	/*
	 * @see com.torlavex.cm.ccm_client.models.ValueModel#revert()
	 */
	public void revert()
	{
		setValue(getInitialValue(clientObject, attributeName));
	}

	private static Object getInitialValue(ClientObject clientObject, String attributeName)
	{
		Object initialValue;
		try
		{
			Attribute attribute = clientObject.getAttribute(attributeName);
			initialValue = attribute == null ? null : attribute.getValue();
		}
		catch (CcmException e)
		{
			// A missing attribute and a failed read both give null.
			initialValue = null;
		}
		return initialValue;
	}

	//////
	// PRIVATE
	//

	private final ClientObject	clientObject;
	private final String		attributeName;
}
