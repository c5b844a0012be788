/*
 * Shows a debug dump of a single selected client object. The action is enabled and visible only
 * while debug mode is on, and it follows that flag through property change events. When triggered,
 * it builds a text report and shows it in a modal dialog. The report covers the object's display
 * name and whether it is the same instance the client object cache holds for its object ID, along
 * with its cache touch date, sorted stored attributes, pending changes, pseudo and unretrieved
 * attribute names, users and object listeners.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.UnretrievedAttribute;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows debugging information about the selected client object, including
 * its state in the client object cache.
 */
@Version("%full_filespec: DebugObjectInfoAction.java,17:java:J#1 %")
public class DebugObjectInfoAction extends CcmAction {

	private static final long serialVersionUID = 1L;

	public DebugObjectInfoAction() {
		super(false);
		// Registers itself so the debug and menu events handled in propertyChange reach this
		// action.
		CcmClient.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Both event names are compared exactly as spelled here. Any other event falls through to
		// the inherited handling.
		if (e.getPropertyName().equals("DebugModeChanged") || e.getPropertyName().equals("DevloperMenuChanged")) {
			setEnabled(CcmClient.isDebugEnabled());
			// Announces a "visible" change with a null old value so that components built from
			// this action can show or hide themselves.
			firePropertyChange("visible", null, CcmClient.isDebugEnabled());
		}
		else {
			super.propertyChange(e);
		}
	}

	@Override
	public JComponent toMenuComponent() {
		JComponent menu = super.toMenuComponent();
		// The menu item's visibility is set only when it is built; later changes come from the
		// "visible" event fired in propertyChange.
		menu.setVisible(CcmClient.isDebugEnabled());
		return menu;
	}

	/**
	 * These are the same checks actionPerformed repeats: debug mode must be on and the selection
	 * must hold exactly one ClientObject.
	 */
	public boolean shouldBeEnabled() {
		if (CcmClient.isDebugEnabled()) {
			CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();
			return (selections.length == 1) && (selections[0].getObject() instanceof ClientObject);
		}
		return false;
	}

	/**
	 * Prints each element as its class name, "@", and its hex hash code, not its toString. For
	 * example, two elements give "   [A@1f,\n    B@2a]\n", and an empty collection gives "
	 * []\n".
	 */
	private String formatCollection(Collection<?> p_col) {
		StringBuilder sb = new StringBuilder();
		sb.append("   [");
		String delim = "";
		for (Object o : p_col) {
			sb.append(delim);
			sb.append(o.getClass().getName() + "@" + Integer.toHexString(o.hashCode()));
			delim = ",\n    ";
		}
		sb.append("]\n");
		return sb.toString();
	}

	/**
	 * Lists entries as {key=value} in the map's iteration order. Unlike formatCollection, it adds
	 * no trailing newline.
	 */
	private String formatAttributeMap(Map<String, Object> p_map) {
		StringBuilder sb = new StringBuilder();
		sb.append("   [");
		String delim = "";
		for (Map.Entry<String, Object> entry : p_map.entrySet()) {
			sb.append(delim);
			sb.append("{" + entry.getKey() + "=" + entry.getValue() + "}");
			delim = ",\n    ";
		}
		sb.append("]");
		return sb.toString();
	}

	public void actionPerformed(ActionEvent e) {
		CcmSelection[] ccmSelection = CcmClient.getCcmSelectionSet().toArray();

		// The selection may have changed since the enabled state was computed, so the same checks
		// are made again and the method returns silently if they fail.
		if (ccmSelection.length != 1) {
			return;
		}

		Object object = ccmSelection[0].getObject();

		if (!(object instanceof ClientObject)) {
			return;
		}

		ClientObject selectedObject = (ClientObject) object;
		JTextArea textArea = new JTextArea(createDebugInfo(selectedObject));
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);

		JButton ok = new JButton(GuiTools.getLabel("OkButtonLabel"));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		buttonPanel.add(ok);

		// The dialog is modal with no owner, so setVisible(true) below blocks until the OK
		// listener disposes it.
		final JDialog dialog = new JDialog((Frame) null, "Debug Object Info", true);

		ok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		dialog.getRootPane().setDefaultButton(ok);

		JPanel pane = new JPanel(new BorderLayout());
		pane.add(scrollPane, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.PAGE_END);
		dialog.setContentPane(pane);
		dialog.pack();
		dialog.setVisible(true);
	}

	private String createDebugInfo(ClientObject selectedObject) {
		String displayName;
		try {
			displayName = selectedObject.getDisplayName();
		}
		catch (CcmException e) {
			// A failed name lookup still lets the rest of the report be built.
			displayName = "";
		}
		Integer objectID = selectedObject.getObjectID();

		// Looks up the cached instance by ID so that the report can compare it to the selected
		// object by reference.
		ClientObject clientObject = ClientObjectCache.lookupClientObject(objectID);
		Date cacheTouchDate = selectedObject.getCacheTouchDate();
		String storedAttributes = getStoredAttributes(selectedObject);

		Collection pseudoAttrNames = selectedObject.getPseudoAttrNames();
		Collection unretrievedAttrs = selectedObject.getUnretrievedAttrs();
		StringBuilder string = new StringBuilder();
		string.append("DisplayName: " + displayName);
		string.append("\nSelectedObject: " + selectedObject);
		string.append("\nCachedClientObject: " + clientObject);
		if (clientObject == null) {
			string.append("\n*** SelectedObject is NOT in the client object cache ***");
		}
		else {
			if (selectedObject == clientObject) {
				string.append("\nSelectedObject is the same object as the CachedClientObject");
			}
			else {
				string.append("\n*** SelectedObject is a DIFFERENT object from the CachedClientObject ***");
			}
		}
		string.append("\nObjectID: " + objectID);
		string.append("\nCacheTouchDate: " + cacheTouchDate);
		string.append("\nStoredAttrList: " + storedAttributes);
		string.append("\nModified Attributes:\n" + formatAttributeMap(selectedObject.getPendingChanges()));
		string.append("\nPseudoAttrNames: " + pseudoAttrNames);
		string.append("\nUnretrievedAttrs: " + unretrievedAttrs);
		string.append("\nObjectUsers:\n" + formatCollection(selectedObject.getUsers()));
		// No leading newline is needed here because formatCollection already ends its output with
		// one.
		string.append("ObjectListeners:\n"
				+ formatCollection(CcmClient.getEventHandler().getObjectListeners(selectedObject)));
		return string.toString();
	}

	/**
	 * Keys are sorted alphabetically. A null value prints "<does not exist>" and an
	 * UnretrievedAttribute prints "<unretrieved>". For example, keys b(unretrieved) and a(value 1)
	 * give "\n  [a = 1,\n   b = <unretrieved>]", while an empty map gives only "]".
	 */
	private static String getStoredAttributes(ClientObject object) {
		final StringBuilder buffer = new StringBuilder();
		final Map<String, ?> attributesMap = object.debugGetAttributes();
		final List<String> keysList = Factories.arrayList(attributesMap.keySet());

		Collections.sort(keysList);

		String delim = "\n  [";
		for (String key : keysList) {
			buffer.append(delim);
			buffer.append(key);
			buffer.append(" = ");
			if (attributesMap.get(key) == null) {
				buffer.append("<does not exist>");
			}
			else if (attributesMap.get(key) instanceof UnretrievedAttribute) {
				buffer.append("<unretrieved>");
			}
			else {
				buffer.append(((Attribute) attributesMap.get(key)).getValue());
			}
			delim = ",\n   ";
		}
		buffer.append("]");
		return buffer.toString();
	}
}
