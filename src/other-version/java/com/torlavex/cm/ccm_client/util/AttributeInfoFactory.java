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
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.text.Document;

/**
 * A Factory to create AttributeGroup.AttributeInfo object from predefined set of input
 * arguments. This factory is bound to the Ccm Client domain (it requires ClientObjects as
 * input).
 */
@Version("%full_filespec: AttributeInfoFactory.java,30:java:J#1 %")
public final class AttributeInfoFactory {
    /**
     * Only the static factories are meant to be used. The throw also stops instantiation through
     * reflection, which would bypass the private modifier.
     */
    private AttributeInfoFactory() {
        throw new IllegalStateException("Do not create instances of " + getClass().getName());
    }

    /**
     * Creates an AttributeInfo for the case where you want to edit an attribute using a
     * ReleaseSelectionComboBox.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param attributeLabelTag   The tag which identifies the attributeLabel.
     * @param deleteAbility Whether the "deleteFromList" option is available to the user.
     * @param releaseRestriction   Specifies type of release listed.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createReleaseSelectionAttrInfo(
            final ClientObject ccmObject,
            final String attributeName,
            final String attributeLabelTag,
            final ModelFactory.DeleteAbility deleteAbility,
            final ModelFactory.ReleaseRestriction releaseRestriction
    ) {
        final Set<Object> excludeList = Collections.emptySet();
        final ValueModel stringModel  = ccmObject.getAttributeDisplayModel(attributeName);
        final ReleaseSelectionComboBoxModel model =
                new ReleaseSelectionComboBoxModel(
                        stringModel,
                        deleteAbility,
                        excludeList,
                        releaseRestriction
                );
        // The model has an empty exclude set, so no release is held back from the list.
        final JComboBox releaseSelection = new ReleaseSelectionComboBox(model);
        // Editable, so the user can type a release the list does not offer as well as pick one.
        releaseSelection.setEditable(true);
        // The enabled state follows whether the object lets this attribute be modified.
        ClientObject.setEnabledIfModifiable(releaseSelection, ccmObject, attributeName);
        return new AttributeGroup.AttributeInfo(
                attributeLabelTag,
                releaseSelection,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                new Cleanable()
                {
                    // Releases the combo box model first, then the display model it was built on.
                    // Both belong to this info, so both are released here.
                    public void cleanup() {
                        model.cleanup();
                        JavaUtils.performCleanup(stringModel);
                    }
                }
        );
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a CM/Synergy database id.
     * The value is shown read-only. Label is used directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param label         The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createDbIdAttrInfo(ClientObject ccmObject,
                                                   String attributeName,
                                                   String label)
    {
        final ValueModel    stringModel = ccmObject.getAttributeDisplayModel(attributeName);
        final Document      document =
                ModelFactory.dbIdDisplayDocumentForValue(stringModel);
        final JComponent textField  = new PropertyTextField(document);
        // Database ids are display-only. The field is always disabled and never bound to
        // modifiability.
        textField.setEnabled(false);
        return new AttributeGroup.AttributeInfo(
                label,
                textField,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(document, textField));
    }

    /**
     * Creates a read-only AttributeInfo whose displayed text is determined by a remapping
     * model. Label is used directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param mappings      The Map of values to displayed values.
     * @param label         The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createMappedTextAttrInfo(ClientObject ccmObject,
                                                         String attributeName,
                                                         Map<?, ?> mappings,
                                                         String label)
    {
        final ValueModel    stringModel   = ccmObject.getAttributeDisplayModel(attributeName);
        ValueModel          remappedModel = ModelFactory.createRemappingModel(
                stringModel,
                mappings);
        final Document      document = ModelFactory.documentForValue(remappedModel);
        final JComponent textField  = new PropertyTextField(document);
        // Read-only in every case; the remapped text is never edited.
        textField.setEnabled(false);
        // Changes are tracked on the raw stringModel, while the field shows the remapped text.
        return new AttributeGroup.AttributeInfo(
                label,
                textField,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(
                        document,
                        remappedModel));
    }

    /**
     * Both overloads target the same attribute and route to makeAddTasksInfo. They differ only in
     * the static type of the argument.
     */
    public static AttributeGroup.AttributeInfo getAddTasksInfo(ClientFolder folder) {
        return makeAddTasksInfo(folder, "add_tasks_manually");
    }

    public static AttributeGroup.AttributeInfo getAddTasksInfo(ClientFolderTemplate folderTemplate) {
        return makeAddTasksInfo(folderTemplate, "add_tasks_manually");
    }

    /**
     * Creates a {@code AttributeGroup.AttributeInfo} for the add-tasks setting of
     * {@code ClientFolder} and {@code ClientFolderTemplate}.
     *
     * @param obj A {@code ClientFolder} or {@code ClientFolderTemplate}.
     * @param attr A string containing the attribute name.
     * @return An initialized {@code AttributeGroup.AttributeInfo}.
     */
    private static AttributeGroup.AttributeInfo makeAddTasksInfo(ClientObject obj, String attr) {
        // The type is set to "boolean" before the display model is fetched, the same order every
        // method here follows when it sets a type.
        final String            attributeType = "boolean";
        obj.setAttributeType(attr, attributeType);
        ValueModel              valueModel =
                obj.getAttributeDisplayModel(attr);
        List<Boolean>           booleans = Arrays.asList(true, false);
        // Undeleteable gives no delete-from-list option, so the setting can only be switched
        // between true and false.
        ComboBoxModel   model =
                ModelFactory.comboBoxModelForValue(
                        valueModel,
                        ModelFactory.DeleteAbility.Undeleteable
                        ,booleans)
                ;
        RadioButtonSelector     radioButtonSelector = new RadioButtonSelector(model);
        // These labels are listed in the same order as the values true, false given to the model
        // above. Keep the two lists in step when changing either one.
        List<String>            radioButtonLabels =
                Arrays.asList(GuiTools.getLabel("ManuallyRadioButtonLabel"),
                        GuiTools.getLabel("UsingQueryRadioButtonLabel"));
        radioButtonSelector.setLabels(radioButtonLabels);
        ClientObject.setEnabledIfModifiable(radioButtonSelector, obj, attr);
        // The label tag is fixed here, and the setting is never flagged as required, whatever the
        // object reports.
        return new AttributeGroup.AttributeInfo(
                "AddTaskLabel",
                radioButtonSelector,
                AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
                CleanableWrappers.makeValueCleaner(model)
        );
    }

    /**
     * Creates a read-only AttributeInfo whose displayed text is determined by a remapping
     * model. Label is used directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param attributeType The type of the attribute
     * @param mapper        The remapper.
     * @param label         The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createMappedTextAttrInfo(ClientObject ccmObject,
                                                         String            attributeName,
                                                         String            attributeType,
                                                         RemappingModel.Remapper mapper,
                                                         String label)
    {
        // Same as the Map-based variant, except that the type is set first and the text goes in a
        // multi-line area.
        ccmObject.setAttributeType(attributeName, attributeType);
        ValueModel          stringModel   = ccmObject.getAttributeDisplayModel(attributeName);
        ValueModel          remappedModel =
                ModelFactory.createRemappingModel(
                        stringModel,
                        mapper);
        final Document    document = ModelFactory.documentForValue(remappedModel);
        final JComponent textArea = new PropertyTextArea(document);
        // Always disabled, so the remapped text cannot be edited back.
        textArea.setEnabled(false);

        return new AttributeGroup.AttributeInfo(
                label,
                textArea,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(
                        document,
                        remappedModel));
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a string. The label is used
     * directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param attributeType The type of the attribute
     * @param label         The label to put next to the AttributeInfo.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createSingleLineEditAttrInfo(ClientObject ccmObject,
                                                             String attributeName,
                                                             String attributeType,
                                                             String label,
                                                             ModelFactory.Editability editability)
    {
        ccmObject.setAttributeType(attributeName, attributeType);
        final ValueModel    stringModel = ccmObject.getAttributeDisplayModel(attributeName);
        final Document      document = ModelFactory.documentForValue(stringModel);
        final JComponent textField  = new PropertyTextField(document);

        // Editable only permits editing: the field stays disabled while the object does not allow
        // this attribute to change. Any other value, null included, always disables it.
        if (editability == ModelFactory.Editability.Editable) {
            ClientObject.setEnabledIfModifiable(textField, ccmObject, attributeName);
        } else {
            textField.setEnabled(false);
        }

        return new AttributeGroup.AttributeInfo(
                label,
                textField,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(document));
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a string. The label is used
     * directly.
     *
     * @param ccmObject The ClientObject to display.
     * @param propName The name of the property to edit.
     * @param labelTag The tag which identifies the label.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createSingleLineEditAttrInfo(ClientObject ccmObject,
                                                             String propName,
                                                             String labelTag,
                                                             ModelFactory.Editability editability)
    {
        final String attributeType = "string";
        // The attribute type defaults to "string", and the label tag is passed through as the
        // label.
        return createSingleLineEditAttrInfo(ccmObject, propName, attributeType, labelTag, editability);
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a text, edited in an
     * autosizing multi-line text area that wraps its text. Label is used directly.
     *
     * @param ccmObject The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param label The label to put next to the AttributeInfo.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createAutosizingMultiLineEditAttrInfo(ClientObject ccmObject,
                                                                      String attributeName,
                                                                      String label,
                                                                      ModelFactory.Editability editability)
    {
        // Defaults: "text" type, wrapping on, and limitLineSize passed as trackWidth, so the
        // area's width follows its line size.
        final String attributeType = "text";
        boolean      wrap          = true;
        boolean      limitLineSize = true;

        return createAutosizingMultiLineEditAttrInfo(ccmObject, attributeName,
                attributeType, label, wrap, limitLineSize, editability);
    }

    /**
     * Create a multiline text component with the specified wrapping strategy.  This
     * allows the caller to choose between wrapping text and horizontal scrolling.
     * Label is used directly.
     *
     * @param ccmObject      The ClientObject to display.
     * @param propName       The name of the property to edit.
     * @param label          The tag which identifies the label.
     * @param shouldWrapText Whether text should wrap.
     * @param trackWidth     Whether we should base width on line size.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createAutosizingMultiLineEditAttrInfo(ClientObject ccmObject,
                                                                      String propName,
                                                                      String label,
                                                                      boolean shouldWrapText,
                                                                      boolean trackWidth,
                                                                      ModelFactory.Editability editability)
    {
        // Same as the seven-argument overload with the type fixed to "text".
        final String attributeType = "text";
        return createAutosizingMultiLineEditAttrInfo(ccmObject, propName,
                attributeType, label, shouldWrapText, trackWidth, editability);
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a text. The label is used
     * directly.
     *
     * @param ccmObject The ClientObject to display.
     * @param propName The name of the property to edit.
     * @param label The label to put next to the AttributeInfo.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createMultiLineEditAttrInfo(ClientObject ccmObject,
                                                            String propName,
                                                            String label,
                                                            ModelFactory.Editability editability)
    {
        // Same as the five-argument overload with the type fixed to "text".
        final String attributeType = "text";
        return createMultiLineEditAttrInfo(ccmObject, propName, attributeType, label, editability);
    }

    /**
     * Creates a read-only multi-line AttributeInfo showing the given model.
     *
     * @param ccmObject     The ClientObject the attribute belongs to.
     * @param attributeName The name of the attribute.
     * @param attributeType The type of the attribute.
     * @param label         The label to put next to the AttributeInfo.
     * @param stringModel   The model holding the displayed value.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createQueryStringAttrInfo(ClientObject ccmObject,
                                                          String    attributeName,
                                                          String    attributeType,
                                                          String    label,
                                                          ValueModel stringModel) {
        // The displayed model comes from the caller, yet the type and the required indicator still
        // refer to the named attribute on ccmObject. Only the document is released by this info;
        // the caller's model is left to the caller.
        ccmObject.setAttributeType(attributeName, attributeType);
        // The second argument is the wrap flag, the same one the autosizing overload passes as
        // shouldWrapText. Query strings are therefore not wrapped.
        final Document      document = ModelFactory.documentForValue(stringModel, false);
        final JComponent textArea = new PropertyTextArea(document);
        // Always read-only, whether or not the object allows the attribute to be modified.
        textArea.setEnabled(false);
        return new AttributeGroup.AttributeInfo(
                label,
                textArea,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(document));
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a string. The label is used
     * directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param attributeType The type of the attribute
     * @param label         The label to put next to the AttributeInfo.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createMultiLineEditAttrInfo(ClientObject ccmObject,
                                                            String attributeName,
                                                            String attributeType,
                                                            String label,
                                                            ModelFactory.Editability editability)
    {
        ccmObject.setAttributeType(attributeName, attributeType);
        final ValueModel    stringModel = ccmObject.getAttributeDisplayModel(attributeName);
        // This plain area never wraps; callers who want wrapping use the autosizing overloads.
        final Document      document = ModelFactory.documentForValue(stringModel, false);
        final JComponent textArea = new PropertyTextArea(document);

        // Same rule as the single-line variant: Editable still depends on modifiability, and
        // anything else disables the area.
        if (editability == ModelFactory.Editability.Editable) {
            ClientObject.setEnabledIfModifiable(textArea, ccmObject, attributeName);
        } else {
            textArea.setEnabled(false);
        }

        return new AttributeGroup.AttributeInfo(
                label,
                textArea,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(
                        document, textArea));
    }

    /**
     * Create a multiline text component with the specified wrapping strategy.  This
     * allows the caller to choose between wrapping text and horizontal scrolling.
     * Label is used directly.
     *
     * @param ccmObject The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param attributeType The type of the attribute.
     * @param label The tag which identifies the label.
     * @param shouldWrapText Whether text should wrap.
     * @param trackWidth Whether we should base width on line size.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createAutosizingMultiLineEditAttrInfo(ClientObject ccmObject,
                                                                      String    attributeName,
                                                                      String    attributeType,
                                                                      String    label,
                                                                      boolean   shouldWrapText,
                                                                      boolean   trackWidth,
                                                                      ModelFactory.Editability editability)
    {
        // Passed as the minimum line count of the autosizing area.
        final int minLines = 5;
        ccmObject.setAttributeType(attributeName, attributeType);
        final ValueModel    stringModel = ccmObject.getAttributeDisplayModel(attributeName);
        // Wrapping is decided by the document, while trackWidth goes to the component.
        final Document      document =
                ModelFactory.documentForValue(stringModel, shouldWrapText);
        final JComponent textArea =
                new AutosizingPropertyTextArea(document, minLines, trackWidth);

        // Editable still depends on modifiability; any other value, null included, disables the
        // area.
        if (editability == ModelFactory.Editability.Editable){
            ClientObject.setEnabledIfModifiable(textArea, ccmObject, attributeName);
        } else {
            textArea.setEnabled(false);
        }

        return new AttributeGroup.AttributeInfo(
                label,
                textArea,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(document, textArea));
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a multi-line string shown
     * in a fixed font. The label is used directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param attributeType The type of the attribute
     * @param label         The label to put next to the AttributeInfo.
     * @param editability   Determines whether the attribute info editable by the user.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createMultiLineEditAttrInfoFixedFont
    (
            ClientObject ccmObject,
            String attributeName,
            String attributeType,
            String label,
            ModelFactory.Editability editability
    ) {
        AttributeGroup.AttributeInfo ai =
                createMultiLineEditAttrInfo(ccmObject, attributeName,
                        attributeType, label, editability);
        // Only the font differs from createMultiLineEditAttrInfo. It is applied to the text area
        // built there, after its enabled state has been decided.
        ai.getComponent().setFont(CcmFonts.getNormFixedFont());
        return ai;
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a string. The label is used
     * directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param label         The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createSingleLineEditAttrInfo(ClientObject ccmObject,
                                                             String attributeName,
                                                             String label)
    {
        final String    attributeType = "string";
        final ModelFactory.Editability editability = ModelFactory.Editability.Editable;
        // Editable by default, though still only enabled while the attribute is modifiable.
        return createSingleLineEditAttrInfo(ccmObject, attributeName, attributeType, label, editability);
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a checkbox. Label is used
     * directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param propName      The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createCheckBoxAttrInfo(ClientObject ccmObject, String attributeName,
                                                       String propName)
    {
        // By default the check box's enabled state follows the attribute's modifiability.
        return createCheckBoxAttrInfo(ccmObject, attributeName, propName, true);
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a checkbox. Label is used
     * directly.
     *
     * @param ccmObject The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param propName The label to put next to the AttributeInfo.
     * @param enableIfModifiable If true, bind the enabled state of the checkbox to the object.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createCheckBoxAttrInfo(ClientObject ccmObject,
                                                       String attributeName,
                                                       String propName,
                                                       boolean enableIfModifiable)
    {
        ccmObject.setAttributeType(attributeName, "boolean");
        final ValueModel   stringModel = ccmObject.getAttributeDisplayModel(attributeName);

        final JCheckBox multiCheckBox = new DnDJCheckBox();
        // The check box state is driven by a toggle model over the display model, which replaces
        // the model the check box was constructed with.
        ButtonModel toggleButtonModel = ModelFactory.toggleButtonModelForValue(stringModel);
        multiCheckBox.setModel(toggleButtonModel);
        GuiTools.setPropertyCheckBoxBorder(multiCheckBox);

        // When this is false, the enabled state is left as constructed, so the box stays enabled
        // even if the attribute cannot be modified.
        if (enableIfModifiable) {
            ClientObject.setEnabledIfModifiable(multiCheckBox, ccmObject, attributeName);
        }

        return new AttributeGroup.AttributeInfo(
                propName,
                multiCheckBox,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeModelCleaner(multiCheckBox));
    }


    /**
     * Creates an AttributeInfo for the case where the attribute is a JComboBox that is populated
     * from a Collection.
     *
     * @param ccmObject       The ClientObject to display.
     * @param attributeName   The name of the property to edit.
     * @param attributeType   The type of the property to edit, supplied if the attributes type is
     *                        not already set.
     * @param valueCollection The collection to use to populate the JComboBox
     * @param deleteAbility   Whether the "deleteFromList" option is available to the user.
     * @param label           The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject ccmObject,
                                                       String attributeName,
                                                       final String attributeType,
                                                       Collection<?> valueCollection,
                                                       ModelFactory.DeleteAbility deleteAbility,
                                                       String label) {
        // Per the parameter description, the type is supplied for attributes whose type is not set
        // yet. It is set before the display model is fetched.
        ccmObject.setAttributeType(attributeName, attributeType);
        final ValueModel   stringModel = ccmObject.getAttributeDisplayModel(attributeName);

        final ComboBoxModel model = ModelFactory.comboBoxModelForValue(stringModel, deleteAbility,
                valueCollection);
        final JComboBox    comboBox = new JComboBox<Object>(model);
        NullEntryListCellRenderer.setRenderer(comboBox);
        ClientObject.setEnabledIfModifiable(comboBox, ccmObject, attributeName);
        return new AttributeGroup.AttributeInfo(
                label,
                comboBox,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(model));
    }

    /**
     * Creates an AttributeInfo for the case where the caller supplies the combo box model.
     *
     * @param ccmObject The object.
     * @param attributeName The attribute.
     * @param comboBoxModel The model.
     * @param label The display label.
     *
     * @return A newly-created attribute info.
     */
    public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject ccmObject,
                                                       String attributeName,
                                                       ComboBoxModel comboBoxModel,
                                                       String label) {
        // This overload sets no attribute type, and the display model is fetched only for the
        // difference indicator. The caller's combo box model is handed to the cleaner, so
        // disposing of this info also cleans up a model the caller built.
        final ValueModel stringModel = ccmObject.getAttributeDisplayModel(attributeName);
        final JComboBox comboBox = new JComboBox<Object>(comboBoxModel);
        // Tool tips are optional: only a model that implements ToolTipProvider attaches them to
        // the new combo box.
        if (comboBoxModel instanceof ToolTipProvider) {
            ((ToolTipProvider)comboBoxModel).provideToolTipsFor(comboBox);
        }
        NullEntryListCellRenderer.setRenderer(comboBox);
        ClientObject.setEnabledIfModifiable(comboBox, ccmObject, attributeName);

        return new AttributeGroup.AttributeInfo(
                label,
                comboBox,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(comboBoxModel));
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a JComboBox that is populated
     * from the values of a map, the associated text is determined by a remapping model.
     *
     * @param ccmObject       The ClientObject to display.
     * @param attributeName   The name of the property to edit.
     * @param attributeType   The type of the property to edit, supplied if the attributes type is
     *                        not already set.
     * @param mappings        The mapping whose values populate the JComboBox
     * @param deleteAbility   Whether the "deleteFromList" option is available to the user.
     * @param label           The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject ccmObject,
                                                       String            attributeName,
                                                       String            attributeType,
                                                       Map<?, ?> mappings,
                                                       ModelFactory.DeleteAbility     deleteAbility,
                                                       String            label) {
       // By default the combo box's enabled state follows the attribute's modifiability.
       return createComboBoxAttrInfo(ccmObject, attributeName, attributeType,
          mappings, deleteAbility, label, true /* enableIfModifiable */);
    }

    /**
     * Creates an AttributeInfo for the case where the attribute is a JComboBox that is populated
     * from the values of a map, the associated text is determined by a remapping model.
     *
     * @param ccmObject       The ClientObject to display.
     * @param attributeName   The name of the property to edit.
     * @param attributeType   The type of the property to edit, supplied if the attributes type is
     *                        not already set.
     * @param mappings        The mapping whose values populate the JComboBox
     * @param deleteAbility   Whether the "deleteFromList" option is available to the user.
     * @param label           The label to put next to the AttributeInfo.
     * @param enableIfModifiable If true, bind the enabled state of the combo box to the object.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createComboBoxAttrInfo(ClientObject ccmObject,
         String attributeName, String attributeType, Map<?, ?> mappings,
         ModelFactory.DeleteAbility deleteAbility, String label, boolean enableIfModifiable) {
        ccmObject.setAttributeType(attributeName, attributeType);
        final ValueModel   stringModel  = ccmObject.getAttributeDisplayModel(attributeName);
        // The combo box reads and writes through the remapped model, so its entries are the map's
        // values rather than the stored ones.
        ValueModel         remappedModel =
                ModelFactory.createRemappingModel(
                        stringModel,
                        mappings);

        // The value removed below is taken out of this list, not out of mappings.values().
        // Removing an element from a map's values view would delete the matching entry from the
        // caller's map.
        final Collection<?> valueCollection = Factories.arrayList(mappings.values());
        // Collection.remove drops a single instance. If more than one key maps to "...", the extra
        // occurrences stay among the choices.
        valueCollection.remove("..."); // "..." is not offered as a choice.
        final ComboBoxModel model     =
                ModelFactory.comboBoxModelForValue(remappedModel, deleteAbility, valueCollection);
        final JComboBox comboBox  = new JComboBox<Object>(model);
        NullEntryListCellRenderer.setRenderer(comboBox);
        if (enableIfModifiable) {
            ClientObject.setEnabledIfModifiable(comboBox, ccmObject, attributeName);
        }
        // The difference indicator watches the raw stringModel, not the remapped one, so changes
        // are judged on the stored value.
        return new AttributeGroup.AttributeInfo(
                label,
                comboBox,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(
                        model,
                        remappedModel
                ));
    }

    /**
     * Creates an AttributeInfo for the case where a date is selected with a DateComboBox.
     *
     * @param ccmObject       The ClientObject to display.
     * @param attributeName   The name of the property to edit.
     * @param label           The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createDateSelectionAttrInfo(ClientObject ccmObject,
                                                            String attributeName,
                                                            String label) {
        // Typed as "time". The model is given no predefined values and no delete option.
        ccmObject.setAttributeType(attributeName, "time");
        final ValueModel   stringModel = ccmObject.getAttributeDisplayModel(attributeName);

        final ComboBoxModel model =
                ModelFactory.comboBoxModelForValue(
                        stringModel,
                        ModelFactory.DeleteAbility.Undeleteable,
                        Collections.emptySet());


        // Built through the DateComboBox factory over the model above, then given the same
        // null-entry renderer as the other combo boxes.
        final DateComboBox  dateSelectionComboBox = DateComboBox.create(model);

        NullEntryListCellRenderer.setRenderer(dateSelectionComboBox);
        ClientObject.setEnabledIfModifiable(dateSelectionComboBox, ccmObject, attributeName);
        return new AttributeGroup.AttributeInfo(
                label,
                dateSelectionComboBox,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeModelCleaner(dateSelectionComboBox));

    }

     /**
     * Creates an AttributeInfo for the case where the attribute is a date . Label is used
     * directly.
     *
     * @param ccmObject     The ClientObject to display.
     * @param attributeName The name of the property to edit.
     * @param label         The label to put next to the AttributeInfo.
     *
     * @return The AttributeInfo.
     */
    public static AttributeGroup.AttributeInfo createDateAttrInfo(ClientObject ccmObject,
                                                   String attributeName,
                                                   String label)
    {
        // Typed as "time" and shown through a date document. The field is always disabled, so
        // dates cannot be edited here.
        ccmObject.setAttributeType(attributeName, "time");
        final ValueModel          stringModel = ccmObject.getAttributeDisplayModel(attributeName);
        final Document            document = ModelFactory.documentForDate(stringModel);
        final JComponent      textField  = new PropertyTextField(document);
        textField.setEnabled(false);
        return new AttributeGroup.AttributeInfo(
                label,
                textField,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(stringModel),
                CleanableWrappers.makeValueCleaner(document));
    }


    /**
     * Get a check box field that represents an is product or not attribute. The operation creates
     * a check box with the approriate label. True coresponds to is a product. False corresponds to
     * not product.
     *
     * @param ccmObject The ClientObject containing the attribute.
     *
     * @return An AttributeInfo for the attribute.
     */
    public static AttributeGroup.AttributeInfo getIsProductAttrInfo(ClientObject ccmObject)
    {
        final String label = "QueryIsProduct";
        // Goes through the three-argument check box overload, so the enabled state follows the
        // modifiability of is_product.
        return createCheckBoxAttrInfo(ccmObject, "is_product", label);
    }

    /**
     * Get a text field that represents the name attribute. The operation
     * creates a text field with the approriate label. It does not allow the
     * user to edit the value.
     *
     * @param ccmObject The ClientObject containing the name attribute.
     *
     * @return An AttributeInfo for the name attribute.
     */
    public static AttributeGroup.AttributeInfo getNameAttrInfo(ClientObject ccmObject) {
        // The name defaults to uneditable.
        return getNameAttrInfo(ccmObject, ModelFactory.Editability.Uneditable);
    }

    /**
     * Get a text field that represents the name attribute. The operation
     * creates a text field with the approriate label.
     *
     * @param ccmObject The ClientObject containing the name attribute.
     * @param editability Determines whether the user may edit the value.
     *
     * @return An AttributeInfo for the name attribute.
     */
    public static AttributeGroup.AttributeInfo getNameAttrInfo(ClientObject ccmObject,
                                                ModelFactory.Editability editability) {
        final String label    = "NameLabel";
        // Goes through the overload that fixes the type to "string". Even Editable still depends
        // on modifiability.
        return createSingleLineEditAttrInfo(ccmObject, "name", label, editability);
    }

    /**
     * Get a text field that represents the display name attribute. The operation
     * creates a text field with the approriate label. It does not allow the
     * user to edit the value.
     *
     * @param ccmObject The ClientObject containing the name attribute.
     *
     * @return An AttributeInfo for the name attribute.
     */
    public static AttributeGroup.AttributeInfo getDisplayNameAttrInfo(ClientObject ccmObject) {
        final String label  = "NameLabel";
        final ModelFactory.Editability editability = ModelFactory.Editability.Uneditable;
        // Reads displayname and is always read-only.
        return createSingleLineEditAttrInfo(ccmObject, "displayname", label, editability);
    }

    /**
     * Gets a text field that represents the owner attribute. The operation creates a text field
     * with the approriate label. It does not allow the user to edit the value.
     *
     * @param ccmObject The ClientObject containing the owner attribute.
     *
     * @return An AttributeInfo for the owner attribute.
     */
    public static AttributeGroup.AttributeInfo getOwnerAttrInfo(ClientObject ccmObject) {
        final String label  = "OwnerLabel";
        final ModelFactory.Editability editability = ModelFactory.Editability.Uneditable;
        // Reads owner and is always read-only.
        return createSingleLineEditAttrInfo(ccmObject, "owner", label, editability);
    }

    /**
     * Gets a text field that represents the creation_time attribute. The operation creates a text
     * field with the approriate label. It does not allow the user to edit the value.
     *
     * @param ccmObject The ClientObject containing the creation_time attribute.
     *
     * @return An AttributeInfo for the creation_time attribute.
     */
    public static AttributeGroup.AttributeInfo getCreationTimeAttrInfo(ClientObject ccmObject) {
        final String label = "CreationDateLabel";
        // Reads create_time through createDateAttrInfo, so it is always read-only.
        return createDateAttrInfo(ccmObject, "create_time", label);
    }

    /**
     * Gets a text field that represents the modify time attribute. The operation creates a text
     * field with the approriate label. It does not allow the user to edit the value.
     *
     * @param ccmObject The ClientObject containing the modify_time attribute.
     *
     * @return An AttributeInfo for the modify_time attribute.
     */
    public static AttributeGroup.AttributeInfo getModifyTimeAttrInfo(ClientObject ccmObject) {
        final String label = "ModificationDateLabel";
        // Reads modify_time through createDateAttrInfo, so it is always read-only.
        return createDateAttrInfo(ccmObject, "modify_time", label);
    }

    /**
     * Unlike name and owner, version defaults to Editable, still subject to modifiability.
     */
    public static AttributeGroup.AttributeInfo getVersionAttrInfo(ClientObject ccmObject) {
        final String label = "VersionLabel";
        final ModelFactory.Editability editability = ModelFactory.Editability.Editable;
        return createSingleLineEditAttrInfo(ccmObject, "version", label, editability);
    }

    /**
     * Gets a combo box that represents the dcm control mode attribute. The combobox will allow the
     * user to edit the value.
     *
     * @param ccmObject The ClientObject containing the modifiable_in attribute.
     *
     * @return An AttributeInfo for the modifiable_in attribute.
     */
    public static AttributeGroup.AttributeInfo getDcmModifiableInAttrInfo(ClientObject ccmObject) {
        // No type is set for modifiable_in here; the display model is used as the object provides
        // it.
        final ValueModel  modifiableInModel = ccmObject.getAttributeDisplayModel("modifiable_in");

        final DcmControlModeComboBoxModel dcmControlModeComboBoxModel =
                new DcmControlModeComboBoxModel(
                        modifiableInModel,
                        BusyIndicatorFactory.get());

        final DcmControlModeComboBox dcmControlModeComboBox =
                new DcmControlModeComboBox(dcmControlModeComboBoxModel);

        // The enabled state follows whether modifiable_in may be changed on this object.
        ClientObject.setEnabledIfModifiable(dcmControlModeComboBox, ccmObject, "modifiable_in");

        return new AttributeGroup.AttributeInfo(
                "ModifiableInLabel",
                dcmControlModeComboBox,
                AttributeGroup.AttributeInfo.createRequiredIndicator(ccmObject, "modifiable_in"),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(modifiableInModel),
                new Cleanable() {
                    // Releases the combo box model first, then the modifiable_in display model it
                    // was built on.
                    public void cleanup() {
                        dcmControlModeComboBoxModel.cleanup();
                        JavaUtils.performCleanup(modifiableInModel);
                    }
                }
        );
    }

    /**
     * Creates an attribute info which contains a directory selection mechanism.
     * @param clientObject     The client object.
     * @param attributeName The attribute this represents.
     * @param label         The label for the attribute info.
     * @param editability   Not used.
     * @param enableIfModifiable If true, bind the enabled state of the attribute info to whether
     * the object is modifiable.
     *
     * @return The attribute info.
     */
    public static AttributeGroup.AttributeInfo createDirectorySelectionAttrInfo
    (
            final ClientObject clientObject,
            final String attributeName,
            final String label,
            final ModelFactory.Editability editability,
            final boolean enableIfModifiable
    ) {
        // Stored as a plain string. The text field edits it directly, and the browse button only
        // fills it in.
        clientObject.setAttributeType(attributeName, "string");
        final ValueModel valueModel = clientObject.getAttributeDisplayModel(attributeName);
        final Document document = ModelFactory.documentForValue(valueModel);
        final PropertyTextField propertyTextField = new PropertyTextField(document);
        final JButton browseButton = GuiTools.createBrowseButton();

        // When the user clicks on this button, create a file chooser and allow
        // them to pick a directory.
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at the path currently held in the field.
                final JFileChooser fileChooser =
                        new JFileChooser(Documents.getText(document));
                // Only directories can be chosen; files are not selectable.
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // The text field is the dialog's parent, and the approve button shows the
                // "SelectButtonLabel" text.
                final int returnVal = fileChooser.showDialog(
                        propertyTextField, GuiTools.getLabel("SelectButtonLabel"));
                // Cancel or an error leaves the field unchanged.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // Writes to the same document the field edits, so the chosen path reaches the
                    // attribute the same way typed text does.
                    Documents.setText(document, fileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        });

        // Swing does not pass setEnabled on a container down to its children, so this override
        // forwards the state to both the text field and the browse button. Without it, disabling
        // the box would leave both of them usable.
        final JComponent outerComponent = new Box(BoxLayout.X_AXIS) {
            /** {@inheritDoc} */
            @Override
            public void setEnabled(boolean enabled) {
                propertyTextField.setEnabled(enabled);
                browseButton.setEnabled(enabled);
                // The box's own enabled state is also updated, after its children.
                super.setEnabled(enabled);
            }
        };
        outerComponent.add(propertyTextField);
        // A fixed 2-pixel gap between the field and the button.
        outerComponent.add(Box.createHorizontalStrut(2));
        outerComponent.add(browseButton);

        // If requested, bind the enabled state to whether the object is modifiable.
        if (enableIfModifiable) {
            // The binding is placed on the outer box so that the override above reaches both
            // children. Binding only the text field would leave the browse button enabled while
            // the attribute cannot be modified.
            ClientObject.setEnabledIfModifiable(outerComponent, clientObject, attributeName);
        }
        return new AttributeGroup.AttributeInfo(
                label,
                outerComponent,
                AttributeGroup.AttributeInfo.createRequiredIndicator(clientObject, attributeName),
                new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
                CleanableWrappers.makeValueCleaner(document)
        );
    }
}
