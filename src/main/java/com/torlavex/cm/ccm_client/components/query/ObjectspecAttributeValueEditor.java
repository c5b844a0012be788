/*
 * Edits a query value that names one object by name, version, type and instance. It uses three
 * text fields that show hint text until edited and, when no fixed type is given, an editable type
 * combo box. The combo's choices load in the background: populateTypeSelector runs getTypes in a
 * worker, then passes the sorted list to setTypes on the event thread, which fills the combo and
 * adds it to the panel. getValue and setValue convert to and from an instance/type/name/version
 * string split by slashes. getQueryString builds a clause from name, version, cvtype and
 * subsystem.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ComboHelpAdapter;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefault;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

@Version("%full_filespec: ObjectspecAttributeValueEditor.java,BJ#24:java:UJ#1 %")
public class ObjectspecAttributeValueEditor extends AttributeValueEditor {

	private static final long serialVersionUID = 1L;

	private final TextFieldWithDefault nameTextField;
	private final TextFieldWithDefault versionTextField;
	private final DefaultComboBoxModel typeChoices = new DefaultComboBoxModel();
	private final JComboBox typeSelectorField = new QueryComboBox(typeChoices);
	private final TextFieldWithDefault instanceTextField;
	/**
	 * Fixed object type. When null the user picks the type in typeSelectorField; when set, the
	 * combo is never populated or added to the panel and this value is used instead.
	 */
	private final String type;

	@SuppressWarnings("unchecked")
	public ObjectspecAttributeValueEditor(
			final String nlsAttrName,
			final String[] operators, 
			final String type) {
		super(nlsAttrName, operators);
		// Must run on the event thread because it adds components and starts the type-loading
		// worker.
		GuiTools.assertEventDispatchThread();

		setOperatorVisibe(false);
		this.type = type;
		nameTextField = new TextFieldWithDefault(GuiTools.getLabel("QueryObjectspecName"));
		add(nameTextField);
		
		versionTextField = new TextFieldWithDefault(GuiTools.getLabel("QueryObjectspecVersion"));
		add(versionTextField);
		
		// Loading is asynchronous, so the combo is only added to the panel later by setTypes; the
		// GridBagLayout constraints registered for it below are kept until that add happens.
		if(type == null) {
			populateTypeSelector();
		}
		
		instanceTextField = new TextFieldWithDefault(GuiTools.getLabel("QueryObjectspecInstance"));
		add(instanceTextField);

		// Columns left to right get weights 50 (name), 25 (version), 10 (type, only when no fixed
		// type) and 15 (instance); with a fixed type the instance field takes column 2 instead of
		// 3.
		final GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 50;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 100;
		layout.setConstraints(nameTextField, constraints);
		
		constraints.gridx++;
		constraints.weightx = 25;
		layout.setConstraints(versionTextField, constraints);
		
		if(type == null) {
			constraints.gridx++;
			constraints.weightx = 10;
			layout.setConstraints(typeSelectorField, constraints);
		}

		constraints.gridx++;
		constraints.weightx = 15;
		layout.setConstraints(instanceTextField, constraints);
		
		// The combo's editor text is watched as well, so typing a type that is not in the list
		// also fires a change once setTypes makes the combo editable.
		typeSelectorField.addActionListener(getFireChangeOnActionListener());
		typeSelectorField.addItemListener(getFireChangeOnItemListener());
		((JTextComponent) typeSelectorField.getEditor().getEditorComponent())
				.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
		
		nameTextField.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
		versionTextField.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
		instanceTextField.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
	}
	
	public ObjectspecAttributeValueEditor(
			final String nlsAttrName,
			final String[] operators) {
		this(nlsAttrName, operators, null);
	}
	
	public ObjectspecAttributeValueEditor(
			final String nlsAttrName) {
		this(nlsAttrName, null, null);
	}
	
	public ObjectspecAttributeValueEditor(
			final String nlsAttrName,
 			final String type) {
		this(nlsAttrName, null, type);
	}
	
	public String getQueryString() throws MissingValueException {

		// Fields are checked in the order name, version, instance. The first one still showing its
		// hint gets focus, and its hint text becomes the exception message.
		if (nameTextField.isUsingDefault()) {
			nameTextField.requestFocus();
			throw new MissingValueException(nameTextField.getDefaultValue());
		}
		if (versionTextField.isUsingDefault()) {
			versionTextField.requestFocus();
			throw new MissingValueException(versionTextField.getDefaultValue());
		}
		if (instanceTextField.isUsingDefault()) {
			instanceTextField.requestFocus();
			throw new MissingValueException(instanceTextField.getDefaultValue());
		}

		final String name = nameTextField.getText().trim();
		final String version = versionTextField.getText().trim();
		
		final String objectType;
		if(type == null) {
			objectType = (String)typeSelectorField.getSelectedItem();
		} else {
			objectType = type;
		}
		
		final String database = instanceTextField.getText().trim();
		
		// A field holding only spaces passes the hint check but trims to empty, so this returns an
		// empty string instead of throwing.
		if (name.isEmpty() || version.isEmpty() || database.isEmpty()) { 
			return "";
		}
		
		// For name foo.c, version 2, type csrc and instance db1 this gives name='foo.c' and
		// version='2' and cvtype='csrc' and subsystem='db1'.
		return new StringBuilder("name='").append(name)
		   .append("' and ").append("version").append("='").append(version)
		   .append("' and ").append("cvtype").append("='").append(objectType)
		   .append("' and ").append("subsystem").append("='").append(database)
		   .append("'")
		   .toString();
	}

	public String getValue() {
		// Unlike getQueryString, a field still at its hint yields an empty string with no focus
		// change or exception.
		if(nameTextField.isUsingDefault() || versionTextField.isUsingDefault() || instanceTextField.isUsingDefault())  {
    		return "";			
    	}
    	else {
    		final String name = nameTextField.getText().trim();
    		final String version = versionTextField.getText().trim();
    		
    		final String objectType;
    		if(type == null) {
    			objectType = (String)typeSelectorField.getSelectedItem();
    		} else {
    			objectType = type;
    		}
    		
    		final String database = instanceTextField.getText().trim();
    		
    		if (name.isEmpty() || version.isEmpty() || database.isEmpty()) { 
    			return "";
    		}
    		
    		// With the same values as above this gives db1/csrc/foo.c/2, the order that setValue
    		// parses back.
    		return new StringBuilder(database).append("/")
    				.append(objectType).append("/")
    				.append(name).append("/")
    				.append(version)
    				.toString(); 
    	}
	}
	
	public void setValue(String value) {
		// String.split drops trailing empty parts, so db1/csrc/foo.c/ yields three parts and is
		// ignored like any other input that does not have exactly four parts; the fields then keep
		// their current state.
		final String[] objectspecElems = value.split("/");
		if(objectspecElems.length != 4) {
			return;
		}
		

		nameTextField.setText(objectspecElems[2]);
		nameTextField.setDefault(false);

		versionTextField.setText(objectspecElems[3]);
		versionTextField.setDefault(false);
		
		if(type == null) {
			// DefaultComboBoxModel accepts a selection even if it is not among the loaded types,
			// so a stored type is kept while the list is still loading.
			typeChoices.setSelectedItem(objectspecElems[1]);
		}
		
		instanceTextField.setText(objectspecElems[0]);
		instanceTextField.setDefault(false);
	}

	public void setFocus() {
		nameTextField.requestFocus();
	}

	public void setSelectedState() {
		nameTextField.setDefault(true);
		versionTextField.setDefault(true);
		if(type == null) {
			// On an empty model, getElementAt(0) returns null, so before the types arrive this
			// clears the selection.
			typeChoices.setSelectedItem(typeChoices.getElementAt(0));
		}
		instanceTextField.setDefault(true);
	}
	
	private List<String> getTypes() {
		// Runs off the event thread because it reads the database cache.
		GuiTools.assertNotEventDispatchThread();
		
		try {
			final Collection<String> types = CcmClient.getDBCache().getTypes();
			final List<String> result = Factories.arrayList();
			for(String t : types) {
				// project and dir are left out of the choices. The rest are sorted with the
				// locale's Collator, and a CcmException leaves the combo empty.
				if(t.equals("project") || t.equals("dir")) {
					continue;
				}
				result.add(t);
			}
			Collections.sort(result, Collator.getInstance());
			return result;
		} catch (CcmException e) {
			return Collections.emptyList();
		}
	}
	
	private void setTypes(final List<String> types) {
		// Runs on the event thread. It fills the model, makes the combo editable with a grey hint
		// label and a row limit, and only then adds it to the panel.
		GuiTools.assertEventDispatchThread();
		
		ComboBoxes.addAllToComboBox(typeChoices, types);
		
		typeSelectorField.setEditable(true);
		
		ComboHelpAdapter.installComboHelpAdapter(typeSelectorField, 
				"", GuiTools.getLabel("TypeLabel"), Color.LIGHT_GRAY);
		
		ComboBoxes.setComboMaxRowCount(typeSelectorField, "cvtype");

		add(typeSelectorField);
	}
	
	private void populateTypeSelector() {
		// getTypes asserts it is off the event thread and setTypes asserts it is on it, so the
		// worker calls doInBackground in the background and updateInterface back on the event
		// thread. The combo is wrapped in a busy indicator while loading.
		new CcmSwingWorker<List<String>>(
				new DisabledBusyIndicator(typeSelectorField)) {

			@Override
			protected List<String> doInBackground() {
				return getTypes();
			}

			@Override
			protected void updateInterface(final List<String> results) {
				setTypes(results);
			}
			
		} .execute();
	}
}
