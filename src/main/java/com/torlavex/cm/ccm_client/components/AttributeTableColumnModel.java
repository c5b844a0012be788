/*
 * Keeps a table column model in which each attribute name maps to a fixed model index, the
 * attribute's position in the order it was first added. Attributes are either permanent or
 * additional properties; showing or hiding one adds or removes its TableColumn without changing
 * that mapping, so model indices stay valid. Column headers get the attribute's display name and a
 * sortable header renderer, and subclasses can supply cell renderers. Most methods assert that
 * they run on the event dispatch thread.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@Version("%full_filespec: AttributeTableColumnModel.java,J#14:java:UJ#1 %")
public class AttributeTableColumnModel extends DefaultTableColumnModel {

  private static final long serialVersionUID = 1L;
  
  /**
   * Names are only appended, never removed, so the index of a name is its model index for the life
   * of the model.
   */
  private final List<String> attrNames = Factories.arrayList();
  private final List<String> permanentAttributes = Factories.arrayList();
  private final List<String> additionalProperties = Factories.arrayList();
  
  public AttributeTableColumnModel() {
    setColumnMargin(0);
  }
  
  /**
   * Registers the name once in the name list and in the list chosen by selectability, then shows
   * its column when the visibility says displayed; repeated calls don't add duplicates.
   */
  public void addAttribute(String attributeName, Selectability selectability, Visibility visibility) {
    GuiTools.assertEventDispatchThread();
    if (!attrNames.contains(attributeName))
      attrNames.add(attributeName);
    
    switch (selectability) {
    case REQUIRED:
      if (!permanentAttributes.contains(attributeName))
        permanentAttributes.add(attributeName);
      break;
    case OPTIONAL:
      if (!additionalProperties.contains(attributeName))
        additionalProperties.add(attributeName);
      break;
    default:
      throw new AssertionError("Unexpected Selectability: " + selectability);
    }

    if (visibility.isDisplayed())
      showAttribute(attributeName);
  }
  
  public void addAdditionalProperties(Collection<String> attributeNames) {
    GuiTools.assertEventDispatchThread();
    for (String attrName : attributeNames)
      addAttribute(attrName, Selectability.OPTIONAL, Visibility.DISPLAYED);
  }

  /**
   * Only additional properties are hidden and dropped here; permanent attributes and the name's
   * model index are left in place.
   */
  public void removeAdditionalProperty(String attributeName) {
    GuiTools.assertEventDispatchThread();
    if (additionalProperties.contains(attributeName)) {
      hideAttribute(attributeName);
      additionalProperties.remove(attributeName);
    }
  }

  public void removeAdditionalProperties(Collection<String> attributeNames) {
    GuiTools.assertEventDispatchThread();
    for (String attrName : attributeNames)
      removeAdditionalProperty(attrName);
  }
  
  public void showAttribute(String attributeName) {
    GuiTools.assertEventDispatchThread();
    int modelIndex = getModelIndexForAttributeName(attributeName);
    // An unknown name fails the assertion when assertions are on and is otherwise ignored.
    if (modelIndex < 0) {
      assert false : "AttributeTableColumnModel.showAttribute: Attribute '" + attributeName + "' is unknown to the model";
      return;
    }
    // Only creates a column when none exists for the model index, so showing an attribute twice
    // yields one column.
    if (getTableColumnForAttribute(attributeName) == null) {
      TableColumn column = new TableColumn();
      column.setModelIndex(modelIndex);
      addColumn(column);
      column.setHeaderValue(getDisplayNameForAttribute(attributeName));
      TableCellRenderer renderer = getDefaultHeaderRendererForColumn(modelIndex, attributeName);
      if (renderer != null)
        column.setHeaderRenderer(renderer);
      // A null renderer leaves the column on the table's default cell renderer.
      renderer = getDefaultTableCellRendererForColumn(modelIndex, attributeName);
      if (renderer != null)
        column.setCellRenderer(renderer);
    }
  }
  
  public void hideAttribute(String attributeName) {
    GuiTools.assertEventDispatchThread();
    TableColumn column = getTableColumnForAttribute(attributeName);
    if (column != null)
      removeColumn(column);
  }

  /**
   * Returns a new list, permanent attributes first, then additional properties.
   */
  public Collection<String> getAllAttributes() {
    GuiTools.assertEventDispatchThread();
    Collection<String> attributes = Factories.arrayList();
    attributes.addAll(permanentAttributes);
    attributes.addAll(additionalProperties);
    return attributes; 
  }
  
  public Collection<String> getPermanentAttributes() {
    GuiTools.assertEventDispatchThread();
    return permanentAttributes;
  }

  public Collection<String> getAdditionalProperties() {
    GuiTools.assertEventDispatchThread();
    return additionalProperties;
  }

  public Collection<String> getDisplayedAttributes() {
    GuiTools.assertEventDispatchThread();
    Collection<String> attributes = Factories.arrayList();
    // Reads the visible columns in their current order and maps each column's model index back to
    // its name.
    for (int i=0; i<tableColumns.size(); i++) {
      TableColumn column = tableColumns.get(i);
      attributes.add(attrNames.get(column.getModelIndex()));
    }
    return attributes; 
  }

  public String getAttributeNameForModelIndex(int modelIndex) {
    GuiTools.assertEventDispatchThread();
    // A model index of -1 is mapped to 0, so the first registered name is returned.
    if (modelIndex == -1)
      modelIndex = 0;
    return attrNames.get(modelIndex);
  }
  
  public int getModelIndexForAttributeName(String attributeName) {
    GuiTools.assertEventDispatchThread();
    return attrNames.indexOf(attributeName);
  }

  public TableColumn getTableColumnForAttribute(String attributeName) {
    GuiTools.assertEventDispatchThread();
    // An unknown name yields index -1, which matches no column model index here, so the result is
    // null.
    return getTableColumnForModelIndex(getModelIndexForAttributeName(attributeName));
  }
  
  public TableColumn getTableColumnForModelIndex(int modelIndex) {
    GuiTools.assertEventDispatchThread();
    for (TableColumn column : tableColumns) {
      if (column.getModelIndex() == modelIndex)
        return column;
    }
    return null;
  }
  
  public boolean isAttributeDisplayed(String attributeName) {
    GuiTools.assertEventDispatchThread();
    return getTableColumnForAttribute(attributeName) != null;
  }

  protected String getDisplayNameForAttribute(String attributeName) {
    return GuiTools.getDisplayNameForAttribute(attributeName);
  }
  
  /**
   * Returns null so columns use the table's default renderer; subclasses override to supply one.
   */
  protected TableCellRenderer getDefaultTableCellRendererForColumn(int modelIndex, String attributeName) {
    return null;
  }

  protected TableCellRenderer getDefaultHeaderRendererForColumn(int modelIndex, String attributeName) {
    GuiTools.assertEventDispatchThread();
    return new SortableTableHeaderRenderer();
  }
  
  @Override
  public TableColumn getColumn(int modelIndex) {
    // An index of -1 is read as 0, giving the first column.
    if (modelIndex == -1)
      modelIndex = 0;
    return super.getColumn(modelIndex);
  }
  

}
