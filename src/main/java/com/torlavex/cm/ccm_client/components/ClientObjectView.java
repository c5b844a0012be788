package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.GenericsUtils;

/**
 *  A verion of the ObjectView class that handles common tasks for CCMClient tables
 *  such as supplying and retrieving context and giving double click behavior.
 */
@Version("%full_filespec: ClientObjectView.java,57:java:J#1 %")
public class ClientObjectView<T>
	extends BasicObjectViewClientSelectionSet<T>
{
	private static final long serialVersionUID = 1L;
	

	/**
	 *  Create a new object view with the specified ID, name, type, filter, associate it
	 *  with the specified error support object, and depending on the
	 *  objectsSelectable parameter make its contents selectable in the
	 *  CCMClient sense, which with means be able to select/deselect and
	 *  drag/drop the contents.  The default table column mode is used.
	 */
	public ClientObjectView(
		String 						id,
		String 						name,
		String 						type,
		String						filter,
		String						sortOrder,
		String						group,
		String						selection,
		String						scope,
		boolean 					objectsSelectable,
		ErrorSupport 				errorSupport)
	{
		// Column mode 3 is passed as the default. Changing it changes what the primary table shows
		// for every view built through this constructor.
		this(id, name, type, filter, sortOrder, group, selection, scope, objectsSelectable, errorSupport,
			 3);
	}


	/**
	 *  Create a new object view with the specified ID, name, type, filter, associate it
	 *  with the specified error support object, and depending on the
	 *  objectsSelectable parameter make its contents selectable in the
	 *  CMSClient sense, which with means be able to select/deselect and
	 *  drag/drop the contents.  It also allows the specification of the
	 *  table column mode used for dicating what values are shown in the view's
	 *  primary table.
	 */
	public ClientObjectView(
		String 						id,
		String 						name,
		String 						type,
		String 						filter,
		String						sortOrder,
		String						group,
		String						selection,
		String						scope,
		boolean 					objectsSelectable,
		ErrorSupport 				errorSupport,
		int							colMode)
	{
		super(id, name, type, filter, sortOrder, group, selection, scope, objectsSelectable, errorSupport, colMode);
	}

	
	/** Create a view without grouping or sorting	*/
	public ClientObjectView(
		String 						id,
		String 						name,
		String 						type,
		String 						filter,
		ErrorSupport 				errorSupport,
		boolean 					objectsSelectable)
	{
		// This builds a view with no sort order, grouping, selection or scope.
		super(id, name, type, filter, errorSupport, objectsSelectable);
	}

	
	/** Create a view without grouping or sorting whose contents are not selectable	*/
	public ClientObjectView(
		String 						id,
		String 						name,
		String 						type,
		String 						filter,
		ErrorSupport 				errorSupport)
	{
		// Contents of views built this way can never be selected or dragged.
		this(id, name, type, filter, errorSupport, false);
	}

	
	/**
	 *  Fix up anything needing cleanup in an views assocation managers.
	 *  This method is normally only implemented when using special
	 *  AssociationManager objects and does nothing in the default case.
	 */
	public void cleanupAssociationManagers() {
	}
	
	/**
	 *  Implement common double-click behavior for CCMClient tables.
	 *  A selected client object, or the client object contained in a
	 *  selected ClientObjectWithProperties, gets the application logic
	 *  associated with it.
	 */
	@Override
	public void handleDoubleClick(Object selectedValue) {
		// A null selection is ignored. So is any value that is neither a client object nor a
		// wrapper, so double-clicking such a row does nothing.
		if (selectedValue != null) {
			if (selectedValue	instanceof ClientObject)
				GuiTools.handleDoubleClick((ClientObject)selectedValue, getErrorSupport());
			else if (selectedValue	instanceof ClientObjectWithProperties) 
			{
				// The wrapper is unwrapped so a row with properties gets the same double-click
				// behavior as its plain client object.
				GuiTools.handleDoubleClick(((ClientObjectWithProperties<?>)selectedValue).getClientObject(), getErrorSupport());
			}
		}
	}
	
	
	/**
	 * Cast a view object to a more specific type. This is a workaround
	 * for a limitation in Java generics.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ClientObjectView<T> cast(ClientObjectView<? extends T> cov)
	{
		// The view itself is unchanged and only its static type is widened. Code holding the
		// result must not hand the view objects outside its real element type, because the generic
		// type is not checked at runtime.
		return (ClientObjectView<T>) GenericsUtils.uncheckedCast(cov);
	}

}
