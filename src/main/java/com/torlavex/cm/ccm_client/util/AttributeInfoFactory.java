/*
 * Builds AttributeGroup.AttributeInfo entries, each binding one attribute of a ClientObject to a
 * Swing editor with a label key, a required indicator, a difference indicator and a Cleanable.
 * Most builders follow the same path: set the attribute's type on the object, fetch its display
 * ValueModel, and wrap that in a Document, toggle model or combo-box model. They then put that
 * model in a component, enable the component only if the object lets the attribute be modified (or
 * disable it outright), and return the assembled info. The short getters and overloads fix
 * attribute names, types, label keys or editability and then delegate to the general builders.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AutosizingPropertyTextArea;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.DcmControlModeComboBox;
import com.torlavex.cm.ccm_client.components.DnDJCheckBox;
import com.torlavex.cm.ccm_client.components.PropertyTextArea;
import com.torlavex.cm.ccm_client.components.PropertyTextField;
import com.torlavex.cm.ccm_client.components.RadioButtonSelector;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.components.tree.DateComboBox;
import com.torlavex.cm.ccm_client.models.DcmControlModeComboBoxModel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.models.RemappingModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.text.Document;

/**
 * Holds only static factory methods; nothing here keeps state between calls.
 */
@Version("%full_filespec: AttributeInfoFactory.java,26:java:J#1 %")
public final class AttributeInfoFactory
{
	/**
	 * Throws rather than doing nothing, so an instance cannot be made even by a reflective call
	 * that gets past the private access; getClass() puts the class name into the message.
	 */
	private AttributeInfoFactory()
	{
		throw new IllegalStateException("Do not create instances of " + getClass().getName());
	}

	/**
	 * Builds an editable release combo box over the attribute's display model, passing the given
	 * delete ability and release restriction to the combo model. The attribute type is not set
	 * here, so the object keeps whatever type it already has for this attribute.
	 */
	public static AttributeGroup.AttributeInfo createReleaseSelectionAttrInfo(final ClientObject object,
			final String attribute, final String label, final ModelFactory.DeleteAbility deleteAbility,
			final ModelFactory.ReleaseRestriction restriction)
	{
		// An empty, immutable set of allowed ids is handed to the combo model.
		final Set allowedIds = Collections.emptySet();
		final ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		final ReleaseSelectionComboBoxModel comboModel = new ReleaseSelectionComboBoxModel(valueModel, deleteAbility,
				allowedIds, restriction);
		final ReleaseSelectionComboBox comboBox = new ReleaseSelectionComboBox(comboModel);
		// Editable so text can be typed into the combo as well as chosen from the list.
		comboBox.setEditable(true);
		// Enables the combo only when the object reports the attribute as modifiable; otherwise it
		// is shown disabled.
		ClientObject.setEnabledIfModifiable(comboBox, object, attribute);
		return new AttributeGroup.AttributeInfo(label, comboBox, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				new Cleanable()
				{

					// Cleans the combo model first and then the display model it was built on;
					// both are captured as finals by this anonymous Cleanable.
					@Override
					public void cleanup()
					{
						comboModel.cleanup();
						JavaUtils.performCleanup(valueModel);
					}

				});
	}

	/**
	 * Shows the attribute as a disabled text field whose document comes from
	 * dbIdDisplayDocumentForValue rather than documentForValue. No attribute type is set, and the
	 * component itself is handed to the cleaner along with the document.
	 */
	public static AttributeGroup.AttributeInfo createDbIdAttrInfo(ClientObject object, String attribute, String label)
	{
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		Document document = ModelFactory.dbIdDisplayDocumentForValue(valueModel);
		JComponent component = new PropertyTextField(document);
		component.setEnabled(false);
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document, component));
	}

	/**
	 * Read-only text field that shows the attribute after passing it through a remapping model
	 * built from the map. The difference indicator watches the unmapped display model, while the
	 * cleaner gets the document and the remapping model. Unlike the remapper overload, this one
	 * does not set the attribute type.
	 */
	public static AttributeGroup.AttributeInfo createMappedTextAttrInfo(ClientObject object, String attribute,
			Map<?, ?> map, String label)
	{
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		ValueModel mapped = ModelFactory.createRemappingModel(valueModel, map);
		Document document = ModelFactory.documentForValue(mapped);
		JComponent component = new PropertyTextField(document);
		component.setEnabled(false);
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document, mapped));
	}

	/**
	 * Uses the fixed attribute name add_tasks_manually; the template overload below uses the same
	 * name, so folders and templates share one editor layout.
	 */
	public static AttributeGroup.AttributeInfo getAddTasksInfo(ClientFolder folder)
	{
		final String attribute = "add_tasks_manually";
		return makeAddTasksInfo(folder, attribute);
	}

	public static AttributeGroup.AttributeInfo getAddTasksInfo(ClientFolderTemplate template)
	{
		final String attribute = "add_tasks_manually";
		return makeAddTasksInfo(template, attribute);
	}

	/**
	 * Forces the attribute to boolean before fetching its display model, then edits it with a
	 * two-choice radio selector that cannot be cleared because the combo model is Undeleteable.
	 */
	private static AttributeGroup.AttributeInfo makeAddTasksInfo(ClientObject cobj, String attribute)
	{
		cobj.setAttributeType(attribute, "boolean");
		ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);
		// Order ties choices to labels: TRUE is paired with the first label (manually) and FALSE
		// with the second (using a query). Reordering either list without the other would swap the
		// meanings.
		List<?> radios = Arrays.asList(Boolean.TRUE, Boolean.FALSE);
		ComboBoxModel modelForValue = ModelFactory.comboBoxModelForValue(valueModel,
				ModelFactory.DeleteAbility.Undeleteable, radios);
		RadioButtonSelector selector = new RadioButtonSelector(modelForValue);
		selector.setLabels(Arrays.asList(GuiTools.getLabel("ManuallyRadioButtonLabel"), GuiTools
				.getLabel("UsingQueryRadioButtonLabel")));
		ClientObject.setEnabledIfModifiable(selector, cobj, attribute);
		// The label key is fixed to AddTaskLabel, and the required indicator always reports the
		// attribute as not required, whatever the object says.
		return new AttributeGroup.AttributeInfo("AddTaskLabel", selector, AttributeGroup.AttributeInfo
				.createAlwaysUnrequiredIndicator(), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(modelForValue));
	}

	/**
	 * Same as the map overload, except that it sets the attribute type first, remaps through a
	 * Remapper object, and shows the result in a disabled text area instead of a single-line
	 * field.
	 */
	public static AttributeGroup.AttributeInfo createMappedTextAttrInfo(ClientObject object, String attribute,
			String type, RemappingModel.Remapper remapper, String label)
	{
		object.setAttributeType(attribute, type);
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		ValueModel mapped = ModelFactory.createRemappingModel(valueModel, remapper);
		Document document = ModelFactory.documentForValue(mapped);
		JComponent component = new PropertyTextArea(document);
		component.setEnabled(false);
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document, mapped));
	}

	/**
	 * General single-line editor: sets the type, binds a PropertyTextField to the display model's
	 * document, and returns it with a cleaner over that document only.
	 */
	public static AttributeGroup.AttributeInfo createSingleLineEditAttrInfo(ClientObject object, String attribute,
			String type, String label, ModelFactory.Editability editability)
	{
		object.setAttributeType(attribute, type);
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		Document document = ModelFactory.documentForValue(valueModel);
		JComponent component = new PropertyTextField(document);
		// Only the Editable constant can enable the field, and even then only if the attribute is
		// modifiable. Any other value, null included, falls to the else branch because the check
		// uses ==.
		if (editability == ModelFactory.Editability.Editable)
		{
			ClientObject.setEnabledIfModifiable(component, object, attribute);
		}
		else
		{
			component.setEnabled(false);
		}
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document));
	}

	/**
	 * Defaults the attribute type to string.
	 */
	public static AttributeGroup.AttributeInfo createSingleLineEditAttrInfo(ClientObject object, String attribute,
			String label, ModelFactory.Editability editability)
	{
		return createSingleLineEditAttrInfo(object, attribute, "string", label, editability);
	}

	/**
	 * Defaults the attribute type to text for the autosizing area.
	 */
	public static AttributeGroup.AttributeInfo createAutosizingMultiLineEditAttrInfo(ClientObject object,
			String attribute, String label, ModelFactory.Editability editability)
	{
		return createAutosizingMultiLineEditAttrInfo(object, attribute, "text", label, editability);
	}

	/**
	 * Defaults the attribute type to text for the fixed-size area.
	 */
	public static AttributeGroup.AttributeInfo createMultiLineEditAttrInfo(ClientObject object, String attribute,
			String label, ModelFactory.Editability editability)
	{
		return createMultiLineEditAttrInfo(object, attribute, "text", label, editability);
	}

	/**
	 * Sets the attribute's type but displays the separately given querryStringModel rather than
	 * the attribute's own display model. The required indicator comes from the attribute, while
	 * the difference indicator follows querryStringModel. The text area is always disabled.
	 */
	public static AttributeGroup.AttributeInfo createQueryStringAttrInfo(ClientObject cobj, String attribute,
			String type, String label, ValueModel querryStringModel)
	{
		cobj.setAttributeType(attribute, type);
		Document document = ModelFactory.documentForValue(querryStringModel, false);
		JComponent component = new PropertyTextArea(document);
		component.setEnabled(false);
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(cobj, attribute), new AttributeGroup.ValueModelDifferenceIndicatorFactory(
				querryStringModel), CleanableWrappers.makeValueCleaner(document));
	}

	/**
	 * Multi-line editor over a PropertyTextArea; the enabling rule is the same as in the
	 * single-line builder, and the component is given to the cleaner along with the document.
	 */
	public static AttributeGroup.AttributeInfo createMultiLineEditAttrInfo(ClientObject object, String attribute,
			String type, String label, ModelFactory.Editability editability)
	{
		object.setAttributeType(attribute, type);
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);

		// Passes false as the second argument, where the autosizing builder passes true; that flag
		// is the only difference in how the two documents are made.
		Document document = ModelFactory.documentForValue(valueModel, false);
		JComponent component = new PropertyTextArea(document);
		if (editability == ModelFactory.Editability.Editable)
		{
			ClientObject.setEnabledIfModifiable(component, object, attribute);
		}
		else
		{
			component.setEnabled(false);
		}
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document, component));

	}

	/**
	 * Like createMultiLineEditAttrInfo, but it uses an AutosizingPropertyTextArea and asks
	 * documentForValue with true.
	 */
	public static AttributeGroup.AttributeInfo createAutosizingMultiLineEditAttrInfo(ClientObject object,
			String attribute, String type, String label, ModelFactory.Editability editability)
	{
		object.setAttributeType(attribute, type);
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		Document document = ModelFactory.documentForValue(valueModel, true);
		JComponent component = new AutosizingPropertyTextArea(document);
		if (editability == ModelFactory.Editability.Editable)
		{
			ClientObject.setEnabledIfModifiable(component, object, attribute);
		}
		else
		{
			component.setEnabled(false);
		}
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document, component));
	}
	
	/**
	 * Builds the normal multi-line info, then changes the font of the component it holds, which is
	 * the PropertyTextArea, to the fixed-width font from CcmFonts.
	 */
	public static AttributeGroup.AttributeInfo createMultiLineEditAttrInfoFixedFont(ClientObject object, String attribute,
			String type, String label, ModelFactory.Editability editability)
	{
		AttributeGroup.AttributeInfo multiLineEditAttrInfo =
			createMultiLineEditAttrInfo(object, attribute, type, label, editability);
		multiLineEditAttrInfo.getComponent().setFont(CcmFonts.getNormFixedFont());
		return multiLineEditAttrInfo;
	}

	/**
	 * Shortest form: string type and Editable, so the field is enabled exactly when the attribute
	 * is modifiable.
	 */
	public static AttributeGroup.AttributeInfo createSingleLineEditAttrInfo(ClientObject object, String attribute,
			String label)
	{
		return createSingleLineEditAttrInfo(object, attribute, "string", label, ModelFactory.Editability.Editable);
	}

	/**
	 * Forces the attribute to boolean and drives a DnDJCheckBox through a toggle-button model made
	 * from the display model. The cleaner is made from the check box, not from the value model.
	 */
	public static AttributeGroup.AttributeInfo createCheckBoxAttrInfo(ClientObject object, String attribute,
			String label)
	{
		object.setAttributeType(attribute, "boolean");
		ValueModel valueModel = object.getAttributeDisplayModel(attribute);
		JCheckBox checkBox = new DnDJCheckBox();
		checkBox.setModel(ModelFactory.toggleButtonModelForValue(valueModel));
		GuiTools.setPropertyCheckBoxBorder(checkBox);
		// Enabling is decided after the model and border are in place.
		ClientObject.setEnabledIfModifiable(checkBox, object, attribute);
		return new AttributeGroup.AttributeInfo(label, checkBox, AttributeGroup.AttributeInfo
				.createRequiredIndicator(object, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeModelCleaner(checkBox));
	}

	/**
	 * @param required false to show the attribute as never required
	 */
	public static AttributeGroup.AttributeInfo createCheckBoxAttrInfo(ClientObject object, String attribute,
			String label, boolean required)
	{
		// For example, required=false returns the same info after setAlwaysUnrequired, so the
		// required marker never shows; required=true returns it unchanged.
		AttributeGroup.AttributeInfo info = createCheckBoxAttrInfo(object, attribute, label);
		return required ? info : info.setAlwaysUnrequired();
	}

	/**
	 * @param required false to show the attribute as never required
	 */
	public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject cobj, String attribute,
			String type, Map<?, ?> map, ModelFactory.DeleteAbility deleteAbility, String label, boolean required)
	{
		// Same required handling as the check-box overload, applied to the map-backed combo box.
		AttributeGroup.AttributeInfo info = createComboBoxAttrInfo(cobj, attribute, type, map, deleteAbility, label);
		return required ? info : info.setAlwaysUnrequired();
	}

	/**
	 * @param required false to show the attribute as never required
	 */
	public static AttributeGroup.AttributeInfo createDirectorySelectionAttrInfo(final ClientObject cobj,
			final String attribute, String label, final ModelFactory.Editability editability, boolean required)
	{
		// Same required handling, applied to the directory selector or to its read-only fallback.
		AttributeGroup.AttributeInfo info = createDirectorySelectionAttrInfo(cobj, attribute, label, editability);
		return required ? info : info.setAlwaysUnrequired();
	}

	/**
	 * Combo over a fixed collection of choices, with the given delete ability. The cleaner
	 * receives only the combo model, which wraps the display model.
	 */
	@SuppressWarnings("unchecked")
	public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject cobj, String attribute, String type,
			Collection<?> values, ModelFactory.DeleteAbility deleteAbility, String label)
	{
		cobj.setAttributeType(attribute, type);
		ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);
		ComboBoxModel comboBoxModel = ModelFactory.comboBoxModelForValue(valueModel, deleteAbility, values);
		JComboBox comboBox = new JComboBox(comboBoxModel);
		// Installs the renderer from NullEntryListCellRenderer on this combo.
		NullEntryListCellRenderer.setRenderer(comboBox);
		ClientObject.setEnabledIfModifiable(comboBox, cobj, attribute);
		return new AttributeGroup.AttributeInfo(label, comboBox, AttributeGroup.AttributeInfo.createRequiredIndicator(
				cobj, attribute), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel), CleanableWrappers
				.makeValueCleaner(comboBoxModel));
	}

	/**
	 * Uses a combo model built by the caller. The attribute type is not set, and the display model
	 * is fetched only to feed the difference indicator. The caller's model is still handed to the
	 * cleaner.
	 */
	@SuppressWarnings("unchecked")
	public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject cobj, String attribute,
			ComboBoxModel comboBoxModel, String label)
	{
		ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);
		JComboBox comboBox = new JComboBox(comboBoxModel);
		// Models that also implement ToolTipProvider get the combo box so they can set up its
		// tooltips; other models are used as they are.
		if (comboBoxModel instanceof ToolTipProvider)
		{
			((ToolTipProvider) comboBoxModel).provideToolTipsFor(comboBox);
		}
		NullEntryListCellRenderer.setRenderer(comboBox);
		ClientObject.setEnabledIfModifiable(comboBox, cobj, attribute);
		return new AttributeGroup.AttributeInfo(label, comboBox, AttributeGroup.AttributeInfo.createRequiredIndicator(
				cobj, attribute), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel), CleanableWrappers
				.makeValueCleaner(comboBoxModel));
	}

	/**
	 * Combo whose choices are the map's values, edited through a remapping model, so the combo
	 * works in mapped values while the difference indicator still watches the raw display model.
	 */
	@SuppressWarnings("unchecked")
	public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject cobj, String attribute,
			String type, Map<?, ?> map, ModelFactory.DeleteAbility deleteAbility, String label)
	{
		cobj.setAttributeType(attribute, type);
		ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);

		ValueModel mappedModel = ModelFactory.createRemappingModel(valueModel, map);
		// For example, map values [Alpha, ..., Beta] become the choices [Alpha, Beta]. remove
		// takes out only the first entry equal to the string "...", so a second such value would
		// stay as a choice.
		Collection c = Factories.arrayList(map.values());
		c.remove("...");
		ComboBoxModel comboBoxModel = ModelFactory.comboBoxModelForValue(mappedModel, deleteAbility, c);
		JComboBox comboBox = new JComboBox(comboBoxModel);
		NullEntryListCellRenderer.setRenderer(comboBox);
		ClientObject.setEnabledIfModifiable(comboBox, cobj, attribute);
		return new AttributeGroup.AttributeInfo(label, comboBox, AttributeGroup.AttributeInfo.createRequiredIndicator(
				cobj, attribute), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel), CleanableWrappers
				.makeValueCleaner(comboBoxModel, mappedModel));
	}

	/**
	 * Forces the attribute to time and edits it with a DateComboBox whose model has no preset
	 * choices and cannot be cleared. The cleaner is made from the combo box.
	 */
	public static AttributeGroup.AttributeInfo createDateSelectionAttrInfo(ClientObject cobj, String attribute,
			String label)
	{
		cobj.setAttributeType(attribute, "time");
		ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);
		ComboBoxModel comboBoxModel = ModelFactory.comboBoxModelForValue(valueModel,
				ModelFactory.DeleteAbility.Undeleteable, Collections.emptySet());
		DateComboBox comboBox = DateComboBox.create(comboBoxModel);
		NullEntryListCellRenderer.setRenderer(comboBox);
		ClientObject.setEnabledIfModifiable(comboBox, cobj, attribute);
		return new AttributeGroup.AttributeInfo(label, comboBox, AttributeGroup.AttributeInfo.createRequiredIndicator(
				cobj, attribute), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel), CleanableWrappers
				.makeModelCleaner(comboBox));
	}

	/**
	 * Read-only date display: the attribute is typed as time, formatted through documentForDate,
	 * and shown in a disabled text field.
	 */
	public static AttributeGroup.AttributeInfo createDateAttrInfo(ClientObject cobj, String attribute, String label)
	{
		cobj.setAttributeType(attribute, "time");
		ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);
		Document document = ModelFactory.documentForDate(valueModel);
		JComponent component = new PropertyTextField(document);
		component.setEnabled(false);
		return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
				.createRequiredIndicator(cobj, attribute),
				new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
				CleanableWrappers.makeValueCleaner(document));
	}

	/**
	 * Check box for the is_product attribute; through the three-argument overload it is enabled
	 * when the attribute is modifiable.
	 */
	public static AttributeGroup.AttributeInfo getIsProductAttrInfo(final ClientObject cobj)
	{
		return createCheckBoxAttrInfo(cobj, "is_product", "QueryIsProduct");
	}

	/**
	 * Read-only name field; the overload below lets the caller choose the editability.
	 */
	public static AttributeGroup.AttributeInfo getNameAttrInfo(ClientObject cobj)
	{
		return createSingleLineEditAttrInfo(cobj, "name", "NameLabel", ModelFactory.Editability.Uneditable);
	}

	public static AttributeGroup.AttributeInfo getNameAttrInfo(final ClientObject cobj,
			final ModelFactory.Editability editability)
	{
		return createSingleLineEditAttrInfo(cobj, "name", "NameLabel", editability);
	}

	/**
	 * Uses the NameLabel key like the name getters but shows the displayname attribute, always
	 * read-only.
	 */
	public static AttributeGroup.AttributeInfo getDisplayNameAttrInfo(final ClientObject cobj)
	{
		return createSingleLineEditAttrInfo(cobj, "displayname", "NameLabel", ModelFactory.Editability.Uneditable);
	}

	/**
	 * Owner is always shown read-only.
	 */
	public static AttributeGroup.AttributeInfo getOwnerAttrInfo(final ClientObject cobj)
	{
		return createSingleLineEditAttrInfo(cobj, "owner", "OwnerLabel", ModelFactory.Editability.Uneditable);
	}

	/**
	 * Creation time is shown as disabled formatted text; the next getter does the same for
	 * modify_time.
	 */
	public static AttributeGroup.AttributeInfo getCreationTimeAttrInfo(final ClientObject cobj)
	{
		return createDateAttrInfo(cobj, "create_time", "CreationDateLabel");
	}

	public static AttributeGroup.AttributeInfo getModifyTimeAttrInfo(final ClientObject cobj)
	{
		return createDateAttrInfo(cobj, "modify_time", "ModificationDateLabel");
	}

	/**
	 * Unlike name and owner, version is Editable, so it can be changed when the attribute is
	 * modifiable.
	 */
	public static AttributeGroup.AttributeInfo getVersionAttrInfo(final ClientObject cobj)
	{
		return createSingleLineEditAttrInfo(cobj, "version", "VersionLabel", ModelFactory.Editability.Editable);
	}

	/**
	 * Edits modifiable_in through a DcmControlModeComboBoxModel that is given the shared busy
	 * indicator from BusyIndicatorFactory. The attribute type is not set here, and cleanup
	 * releases the combo model before the display model.
	 */
	public static AttributeGroup.AttributeInfo getDcmModifiableInAttrInfo(final ClientObject cobj)
	{
		final ValueModel valueModel = cobj.getAttributeDisplayModel("modifiable_in");

		final DcmControlModeComboBoxModel cbm =
			new DcmControlModeComboBoxModel(valueModel, BusyIndicatorFactory.get());

		final DcmControlModeComboBox comboBox = new DcmControlModeComboBox(cbm);

		ClientObject.setEnabledIfModifiable(comboBox, cobj, "modifiable_in");

		return new AttributeGroup.AttributeInfo("ModifiableInLabel", comboBox,
			AttributeGroup.AttributeInfo.createRequiredIndicator(cobj, "modifiable_in"),
			new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
			new Cleanable()
			{

				public void cleanup()
				{
					cbm.cleanup();
					JavaUtils.performCleanup(valueModel);
				}

			});
	}

	/**
	 * In Editable mode this builds a text field plus a browse button in one horizontal box, both
	 * bound to the same document. Any other editability, null included, returns the read-only
	 * single-line field.
	 */
	public static AttributeGroup.AttributeInfo createDirectorySelectionAttrInfo(final ClientObject cobj,
			final String attribute, String label, final ModelFactory.Editability editability)
	{
		// Only this branch sets the string type itself; the fallback gets the same type from the
		// single-line overload it calls.
		if (editability == ModelFactory.Editability.Editable)
		{
			cobj.setAttributeType(attribute, "string");
			ValueModel valueModel = cobj.getAttributeDisplayModel(attribute);
			final Document document = ModelFactory.documentForValue(valueModel);
			final PropertyTextField textField = new PropertyTextField(document);
			ClientObject.setEnabledIfModifiable(textField, cobj, attribute);
			JButton browseButton = GuiTools.createBrowseButton();
			ClientObject.setEnabledIfModifiable(browseButton, cobj, attribute);
			browseButton.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					// The chooser opens at the path currently typed in the field and lets the user
					// pick directories only.
					JFileChooser chooser = new JFileChooser(Documents.getText(document));
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					int option = chooser.showOpenDialog((JComponent) textField);
					// On cancel or error the document is left unchanged; on approval the absolute
					// path replaces the text, which updates the bound value model through the
					// document.
					if (option == JFileChooser.APPROVE_OPTION)
					{
						Documents.setText(document, chooser.getSelectedFile().getAbsolutePath());
					}
				}

			});
			// Lays out the text field, a 2-pixel gap and the button side by side, and this box
			// becomes the component held by the info.
			JComponent component = Box.createHorizontalBox();
			component.add(textField);
			component.add(Box.createHorizontalStrut(2));
			component.add(browseButton);
			return new AttributeGroup.AttributeInfo(label, component, AttributeGroup.AttributeInfo
					.createRequiredIndicator(cobj, attribute),
					new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
					CleanableWrappers.makeValueCleaner(document));
		}
		// Uneditable here means the field is always disabled, whatever the object's modifiability.
		return createSingleLineEditAttrInfo(cobj, attribute, label, ModelFactory.Editability.Uneditable);
	}
}
