package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 *  Extend the BasicObjectTableModel to support a display a list of
 *  client object along with associated properties. A row holds either a
 *  plain client object or a client object with properties.
 */
@Version("%full_filespec: ClientObjectWithPropertiesTableModel.java,J#36:java:UJ#1 %")
public class ClientObjectWithPropertiesTableModel<T extends ClientObject>
	extends BasicObjectTableModel<ClientObjectWithProperties<T>>
		implements ClientObjectEventListener, SimpleRetrieveTableModel
	
{
	private static final long serialVersionUID = 1L;
	

	/**
	 *  Create a new object table model with the specified column model and
	 *  register it as a listener for client object events.
	 */
	public ClientObjectWithPropertiesTableModel(
		AttributeTableColumnModel 		columnModel,
		ErrorSupport					errorSupport)
	{
		super(columnModel, errorSupport);
		// The model is registered with the global event handler here. cleanup must be called to
		// unregister it, or the handler keeps it reachable.
		CcmClient.getEventHandler().addClientObjectEventListener(this);
	}
	

	/**
	 *  Get the client object at the specified row if any.
	 */ 
	@SuppressWarnings("unchecked")
	public T getClientObjectAt(int row)
	{
		// Rows may hold plain client objects despite the declared element type, so both cases are
		// handled.
		Object obj = getObjectAt(row);
		//the row may hold a plain client object or one with properties
		if (obj instanceof ClientObject)
			return (T) obj;
		else
			return getObjectAt(row).getClientObject();
	}
	

	/**
	 *  Get the objects at each of the specified rows if any.
	 */ 
	@Override
	@SuppressWarnings("unchecked")
	public List<ClientObjectWithProperties<T>> getObjectsAt(int[] rows)
	{
		// The returned list may contain plain ClientObject elements despite its declared type.
		List<Object> objects = Factories.<Object>arrayList(rows.length);
		for (int row : rows)
			objects.add(getObjectAt(row));
		return (List<ClientObjectWithProperties<T>>)GenericsUtils.uncheckedCast(objects);
	}


	/**
	 *  Return the undecorated value in the table model at the specified position,
	 *  taken from the row's properties if defined there, otherwise from the
	 *  attributes of its client object.
	 */
	@Override
	public Object getNonDecoratedValueAt(int rowIndex, int columnIndex)
	{
		Object value = null;
		try {
			// get the attribute name associated with the column
			String attrName = columnModel.getAttributeNameForModelIndex(columnIndex);
	
			// get the actual value of this row, which would be a client object with properties
			Object cell = getRowObject(rowIndex);
	
			// a plain client object only has attributes
			if (cell instanceof ClientObject)
				value = ((ClientObject)cell).getAttributeValue(attrName);
			else if (cell instanceof ClientObjectWithProperties) {
				// first check the properties
				ClientObjectWithProperties<?> cowp = (ClientObjectWithProperties<?>)cell;
				// An existing property wins over the attribute even when its value is null.
				if (cowp.hasProperty(attrName))
					value = cowp.getProperty(attrName);
				else
					value = cowp.getClientObject().getAttributeValue(attrName);
			}
			else
				assert false : "Invalid class of object in table row (" + cell.getClass().getName() + ")";
		} catch (CcmException ex) {
			// On failure the error is reported and the cell shows null.
			errorSupport.reportError(ex);
		}
		return value;
	}

	
	/**
	 *  Return the value in the table model at the specified position.
	 *  Overridden from parent to add the correct icon if a the object
	 *  stored in this row in an instance of ClientObjectWithProperties.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object value = getNonDecoratedValueAt(rowIndex, columnIndex);
	
		// The first column's value is replaced by a label carrying the text and the object's icon.
		// That value must be a String or null.
		if (columnIndex == 0) {
			// get the correct ClientObject to ask for the icon
			Object cell = getObjectAt(rowIndex);
			ClientObject obj = null;
			if (cell instanceof ClientObjectWithProperties)
				obj = ((ClientObjectWithProperties<?>)getObjectAt(rowIndex)).getClientObject();
			else
				obj = (ClientObject)cell;
			Icon icon = obj.getIcon();
			value = new ComparableJLabel((String)value, icon, SwingConstants.LEFT);
		}
		// Set standard table date format if value is a date type.
		if ((value != null) && (value instanceof Date)) {
			// A column is recorded as a date column the first time a Date value is seen. The value
			// is then shown as formatted text.
			if (!getDateTypeAttrNames().contains(getColumnName(columnIndex)))
				getDateTypeAttrNames().add(getColumnName(columnIndex));
			value = GuiTools.getTableDateFormat().format((Date)value);
		}
		return value;
	}
	
	
	/**
	 * Cleanup an unused table model by removing it as a listener
	 * for client object events.
	 */
	@Override
	public void cleanup()
	{
		super.cleanup();
		
		//remove yourself as clientobjecteventlistener
		CcmClient.getEventHandler().removeClientObjectEventListener(this);
	}
	

	/**
	 *  Set the client object list to be displayed in this wiget.
	 */
	@Override
	public synchronized void setObjects(Collection<? extends ClientObjectWithProperties<T>> newObjects)
	{
		// A null collection is treated as empty, so all current rows are released.
		if (newObjects == null)
			newObjects = Collections.<ClientObjectWithProperties<T>>emptyList();

		// Every new object records this model as a user and is registered with the handler, so
		// reportEvents accepts its events.
		ClientObjectEventHandler handler = CcmClient.getEventHandler();
		//Add model as objectUser for all new objects
		Collection<ClientObject> addList = Factories.<ClientObject>arrayList();
		for (Object obj : newObjects) {
			ClientObject clientObj = null;
			if (obj instanceof ClientObject)
				clientObj = (ClientObject)obj;
			else if (obj instanceof ClientObjectWithProperties)
				clientObj = ((ClientObjectWithProperties<?>)GenericsUtils.uncheckedCast(obj)).getClientObject();
			
			if (clientObj != null) {
				clientObj.addObjectUser(this);
				addList.add(clientObj);
			}
		}
		if (!addList.isEmpty())
			handler.addObjectsToListener(this, addList);
		
		//Remove model as objectUser for the old objects
		Collection<ClientObject> removeList = Factories.<ClientObject>arrayList();
		// The old rows are read before super.setObjects replaces them, so this loop must stay
		// before that call.
		for (Object obj : getRowIterable()) {
			ClientObject clientObj = null;
			if (obj instanceof ClientObjectWithProperties)
				clientObj = ((ClientObjectWithProperties<?>)obj).getClientObject();
			else
				clientObj = (ClientObject)obj;
			
			clientObj.removeObjectUser(this);
			removeList.add(clientObj);
		}
		if (!removeList.isEmpty())
			handler.removeObjectsFromListener(this, removeList);

		//Set the new objects to the table
		super.setObjects(newObjects);
	}


	@Override
	public void updateData(CcmObjectEvent event) throws ServerResourceException {
		// Not implemented
	}


	@Override
	public void reportEvents(Collection<CcmObjectEvent> events) {
		// Only handle events for objects this model listens to; changed objects
		// get their rows updated, deleted objects get their rows removed
		for (CcmObjectEvent event : events) {
			// Events for objects this model never registered in setObjects are skipped.
			if (!CcmClient.getEventHandler().isObjectListener(event.getObjectID(), this))
				continue;
			if (event.isChangeEvent()) {
				ClientObject changedObject = ClientObjectCache.lookupClientObject(event.getObjectID());
				if (changedObject != null) {
					// rowIndex counts iterator steps, which relies on the iterator running in
					// model row order. Only the first matching row is updated.
					int rowIndex = 0;
					for (Iterator<?> iterator = getRowIterator(); iterator.hasNext();) {
						Object obj = iterator.next();
						ClientObject co = null;
						if (obj instanceof ClientObject)
							co = (ClientObject)obj;
						else if (obj instanceof ClientObjectWithProperties)
							co = ((ClientObjectWithProperties<?>)obj).getClientObject();
						
						if ((co != null) && (changedObject.equals(co))) {
							fireTableRowsUpdated(rowIndex, rowIndex);
							break;
						}
						rowIndex++;
					}
				}			
			} else
			if (event.isDeleteEvent()) {
				ClientObject deletedObject = ClientObjectCache.lookupClientObject(event.getObjectID());
				if (deletedObject != null) {
					int rowIndex = 0;
					for (Iterator<?> iterator = getRowIterator(); iterator.hasNext(); ) {
						Object obj = iterator.next();
						ClientObject co = null;
						if (obj instanceof ClientObject)
							co = (ClientObject)obj;
						else if (obj instanceof ClientObjectWithProperties)
							co = ((ClientObjectWithProperties<?>)obj).getClientObject();
						
						if ((co != null) && (deletedObject.equals(co))) {
							// The row is removed through the iterator, and then the removal is
							// announced with the same index.
							iterator.remove();
							fireTableRowsDeleted(rowIndex, rowIndex);
							break;
						}
						rowIndex++;
					}
				}			
			}
		}
	}
}
