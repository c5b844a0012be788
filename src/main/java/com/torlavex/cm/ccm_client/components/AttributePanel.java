/*
 * Builds a Swing panel that shows a client object's attributes as labelled edit rows grouped under
 * bold titles, and reports when required attributes are empty. A subclass supplies the attribute
 * names it shows and adds panes in addPanes during build; each pane lays its groups into the
 * shared content TableLayout as soon as it is constructed. build registers the panel with the
 * object and the client event handler, and cleanup undoes each registration. A listener on the
 * models of required, shown attributes fires a property change whenever one of their values
 * changes.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.helper.CustomAttribute;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

@Version("%full_filespec: AttributePanel.java,BJ#37:java:J#1 %")
public abstract class AttributePanel extends ChangeablePanel implements Cleanable {

  /**
   * Name of the bound property fired by Handler; listeners receive the result of
   * hasMissingRequiredAttributes as its new value.
   */
  public static final String HAS_MISSING_REQUIRED_ATTR_PROPERTY_NAME = "AttributePanel.hasMissingRequiredAttrPropertyName";

  private static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

  private final ClientObject clientObject;
  private final List<ChangeableComponent> allAttributes = Factories.arrayList();
  /**
   * Filled only through addAttributePane and read by getAllAttributes and cleanup; guarded by this
   * panel's monitor in the two add and read methods.
   */
  private final List<AttributePane> attributePanes = Factories.arrayList();
  /**
   * Display models of attributes that are both required by the object and used by this panel,
   * filled once in build.
   */
  private final Collection<ValueModel> requiredAttributeModels = Factories.arrayList();
  private final Handler eventHandler = new Handler();
  
  /**
   * Created in build before addPanes, because every AttributePane inserts rows into it from its
   * constructor.
   */
  private TableLayout contentPanelLayout;
  /**
   * Makes cleanup run at most once, so listeners and object-user registrations are not removed
   * twice.
   */
  private boolean cleanupCalled;

  public AttributePanel(final ClientObject clientObject, final ErrorSupport errorSupport) {
    super(errorSupport);
    this.clientObject = clientObject;
  }

  public void build() {
    // Tells the object which attributes this panel reads before any pane builds components for
    // them.
    clientObject.storeLazyFetchAttributes(getAttributesUsedByPanel());
    setLayout(new BorderLayout());
    contentPanelLayout = new TableLayout();
    // Seven columns: group title, 5px gap, attribute label, 2px gap, edit component taking the
    // spare width, 2px gap, required indicator.
    contentPanelLayout.setColumn(new double[] {TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 2.0, TableLayout.FILL, 2.0, TableLayout.PREFERRED});
    getContentPanel().setLayout(contentPanelLayout);
    getContentPanel().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    add(getContentPanel(), BorderLayout.PAGE_START);
    addPanes();
    clientObject.addObjectUser(this);
    CcmClient.getEventHandler().addClientObjectEventListener(this);
    CcmClient.getEventHandler().addObjectToListener(this, clientObject);
    // Must precede addAttributeChangeListeners, whose override attaches the handler to the models
    // collected here.
    initRequiredAttributeModels();
    addAttributeChangeListeners();
  }
  
  public void cleanup() {
    if (cleanupCalled)
      return;
    cleanupCalled = true;

    removeAttributeChangeListeners();
    CcmClient.getEventHandler().removeObjectFromListener(this, clientObject);
    CcmClient.getEventHandler().removeClientObjectEventListener(this);
    for (Component component : getComponents())
      ClientUtils.cleanupComponents(component);
    clientObject.removeObjectUser(this);
    for (AttributePane attributePane : attributePanes)
      attributePane.cleanup();
    for (ValueModel requiredAttributeModel : requiredAttributeModels)
      requiredAttributeModel.removeValueDataListener(eventHandler);
  }

  public ClientObject getClientObject() {
    return clientObject;
  }

  protected abstract void addPanes();
  
  protected abstract Collection<String> getAttributesUsedByPanel();

  private void initRequiredAttributeModels() {
    Collection<String> requiredAttributes;
    try {
      // If the required attributes can't be fetched, an empty set is used, so nothing is tracked
      // and hasMissingRequiredAttributes returns false.
      requiredAttributes = getClientObject().getRequiredObjectAttributes();
    } catch (CcmException e) {
      requiredAttributes = Collections.emptySet();
    }
    Collection<String> usedAttributes = getAttributesUsedByPanel();
    for (String attr : requiredAttributes) {
      if (usedAttributes.contains(attr))
        requiredAttributeModels.add(getClientObject().getAttributeDisplayModel(attr));
    }
  }

  protected void addAttributeChangeListeners() {
    super.addAttributeChangeListeners();
    for (ValueModel requiredAttributeModel : requiredAttributeModels) {
      requiredAttributeModel.addValueDataListener(eventHandler);
    }
  }

  /**
   * Returns true as soon as one tracked model holds null, an empty string or the text "...", and
   * false when there are no tracked models; for example a required attribute whose value is ""
   * gives true.
   */
  public boolean hasMissingRequiredAttributes() {
    for (ValueModel model : requiredAttributeModels) {
      Object value = model.getValue();
      boolean clearAttr = JavaUtils.nullSafeToString(value).isEmpty() || "...".equals(value); 
      if (clearAttr) {
        return true;
      }
    }
    return false;
  }

  public String getMissingRequriedAttributesTooltip() {
    return getClientObject().getRequiredAttributeTabTooltip();
  }
  
  public final void addAttributePane(AttributePane pane) {
    synchronized (this) {
      attributePanes.add(pane);
    }
  }

  /**
   * Gathers the entries of all panes the first time it is called with an empty cache and returns
   * that same list afterwards; later calls don't rescan the panes.
   */
  public Collection<ChangeableComponent> getAllAttributes() {
    synchronized (this) {
      if (allAttributes.isEmpty()) {
        for (AttributePane pane : attributePanes)
          allAttributes.addAll(pane.attributeEntries);
      }
      return allAttributes;
    }
  }
  
  public abstract class AttributePane implements Cleanable {

    private final List<ChangeableComponent> attributeEntries = Factories.arrayList();
    /**
     * Set by a field initializer, which runs before the constructor body, so an override of
     * getAttributeComponents is already in effect when layoutPane reads this list.
     */
    private final List<AttributeGroup> components = getAttributeComponents();

    public AttributePane() {
      layoutPane();
    }
    
    public void cleanup() {
      CleanableWrappers.combine(components).cleanup();
      for (Component component : getComponents())
        ClientUtils.cleanupComponents(component);
    }

    private void layoutPane() {
      // Rows are counted from 0 for each pane; groups without attributes add no rows and no title.
      int currRow = 0;
      for (AttributeGroup group : components) {
        if (group.getAttributes().isEmpty())
          continue;
        Style titleStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setAlignment(titleStyle, StyleConstants.ALIGN_RIGHT);
        StyleConstants.setBold(titleStyle, true);
        StyleConstants.setFontFamily(titleStyle, CcmFonts.getNormBoldFont().getFamily());
        StyleConstants.setFontSize(titleStyle, CcmFonts.getNormBoldFont().getSize());
        JTextPane titleComp = new CcmFonts.CcmFontBoldTextPane();
        titleComp.setParagraphAttributes(titleStyle, true);
        titleComp.setMargin(EMPTY_INSETS);
        titleComp.setText(group.getGroupName());
        titleComp.setEditable(false);
        titleComp.setFocusable(false);
        int startRow = currRow;
        boolean isFirstProp = true;
        // Each attribute takes a content row plus a 2px spacer row: a group with two attributes
        // fills rows 0 to 3, leaves currRow at 4 and its title spans rows 0 to 3.
        contentPanelLayout.insertRow(currRow, TableLayout.PREFERRED);
        for (AttributeGroup.AttributeInfo attrInfo : group.getAttributes()) {
          // the first attribute uses the row inserted for the group
          if (isFirstProp)
            isFirstProp = false;
          else {
            contentPanelLayout.insertRow(currRow, TableLayout.PREFERRED);
          }
          TableLayoutConstraints labelConstraints = new TableLayoutConstraints(2, currRow, 2, currRow, 0, 0);
          getContentPanel().add(attrInfo.getLabel(), labelConstraints);
          attrInfo.getLabel().setVerticalAlignment(SwingConstants.TOP);
          Component attributeEntry = attrInfo.getComponent();
          if (attributeEntry instanceof JCheckBox) {
            // TableLayout alignment values 0 and 1 place the check box left-aligned and vertically
            // centred instead of stretching it across the column.
            TableLayoutConstraints txtBoxConstraints = new TableLayoutConstraints(4, currRow, 4, currRow, 0, 1);
            getContentPanel().add(attributeEntry, txtBoxConstraints);
          }
          else {
            getContentPanel().add(attributeEntry, "4, " + currRow);
          }
          attrInfo.getLabel().setLabelFor(attributeEntry);
          // Only entries that are ChangeableComponents are collected for getAllAttributes.
          if (attributeEntry instanceof ChangeableComponent)
            attributeEntries.add((ChangeableComponent) attributeEntry);
          getContentPanel().add(attrInfo.getRequiredIndicator(), "6, " + currRow);
          currRow++;
          contentPanelLayout.insertRow(currRow, 2.0);
          currRow++;
        }
        // Added after the loop, when currRow is known, so the title cell spans every row the group
        // used, spacers included.
        getContentPanel().add(titleComp, "0, " + startRow + ", 0, " + (currRow-1));
      }
    }

    /**
     * Default of no groups gives a pane with no rows; subclasses return their groups.
     */
    protected List<AttributeGroup> getAttributeComponents() {
      return Collections.emptyList();
    }

  }

  public class CustomAttributePane extends AttributePane {
    
    /**
     * Builds one group from the object type's custom attributes, choosing a combo box when the
     * attribute has value choices and an editor by type otherwise, and records each attribute's
     * type on the client object.
     */
    @Override
    protected List<AttributeGroup> getAttributeComponents() {
      GuiTools.assertEventDispatchThread();
      List<AttributeGroup.AttributeInfo> result = Factories.arrayList();
      for (CustomAttribute customAttr : getCustomAttributes()) {
        if (customAttr.hasValueChoices()) {
          addAttributeWithChoices(result, customAttr);
        }
        else {
          addUnconstrainedAttribute(result, customAttr);
        }
        getClientObject().setAttributeType(customAttr.getName(), customAttr.getType());
      }
      String groupName = GuiTools.getLabel("PropertiesCustomGroupLabel");
      return Collections.singletonList(new AttributeGroup(groupName, result));
    }

    private void addUnconstrainedAttribute(List<AttributeGroup.AttributeInfo> list, CustomAttribute customAttr) {
      String attrType = customAttr.getType();
      // Uses the attribute name as the label when the attribute has no label.
      String label = JavaUtils.nullSafeToString(customAttr.getLabel(), customAttr.getName());
      if (attrType.equals("string")) {
        list.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), customAttr.getName(), label));
      }
      else if (attrType.equals("text")) {
        list.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(), customAttr.getName(), label, ModelFactory.Editability.Editable));
      }
      else if (attrType.equals("boolean")) {
        list.add(AttributeInfoFactory.createCheckBoxAttrInfo(getClientObject(), customAttr.getName(), label));
      }
      else if (attrType.equals("time")) {
        list.add(AttributeInfoFactory.createDateSelectionAttrInfo(getClientObject(), customAttr.getName(), label));
      }
      else {
        // An unknown type falls back to a single-line text editor, same as "string".
        Logger.getLogger(AttributePanel.class.getName()).warning("Unexpected attribute type \"" + attrType + "\" found");
        list.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), customAttr.getName(), label));
      }
    }

    private void addAttributeWithChoices(List<AttributeGroup.AttributeInfo> list, CustomAttribute customAttr) {
      String attrType = customAttr.getType();
      String outType;
      // Any type other than the four known ones is passed to the combo box factory as "string".
      if (attrType.equals("string"))
        outType = "string";
      else if (attrType.equals("text"))
        outType = "text";
      else if (attrType.equals("boolean"))
        outType = "boolean";
      else if (attrType.equals("time"))
        outType = "time";
      else {
        Logger.getLogger(AttributePanel.class.getName()).warning("Unexpected attribute type \"" + attrType + "\" found");
        outType = "string";
      }
      try {
        list.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(), customAttr.getName(), outType, customAttr.getValueChoices(), ModelFactory.DeleteAbility.Deleteable, JavaUtils.nullSafeToString(customAttr.getLabel(), customAttr.getName())));
      }
      catch (DataNotFoundException e) {
        Logger.getLogger(AttributePanel.class.getName()).log(Level.INFO, "Failed to get attribute value choices.", e);
      }
    }

    public Collection<CustomAttribute> getCustomAttributes() {
      Collection<CustomAttribute> customAttrs;
      try {
        customAttrs = CcmClient.getDBCache().getCustomAttributes(getClientObject().getType());
      }
      catch (CcmException e) {
        // The error is reported and the pane shows no custom attributes.
        getErrorSupport().reportError(e);
        customAttrs = Collections.emptySet();
      }
      return customAttrs;
    }

  }

  private final class Handler implements ValueDataListener {

    @Override
    public void valueChanged(ValueDataEvent event) {
      // The old value is set to the negation of the new one, so the values never compare equal and
      // the property change is fired on every value event, whether or not the missing state
      // changed.
      boolean newMissingAttributesValue = hasMissingRequiredAttributes();
      boolean oldMissingAttributesValue = !newMissingAttributesValue;
      firePropertyChange(HAS_MISSING_REQUIRED_ATTR_PROPERTY_NAME, oldMissingAttributesValue, newMissingAttributesValue);
    }

  }

}
