/*
 * Shows a query as a vertical stack of rows, each an attribute editor with remove and add buttons,
 * and converts between those rows and a Query. setQuery rebuilds rows from a query's clauses, and
 * getQuery writes clauses and a combined query string back. Every insertion or removal goes
 * through arrangeEditors, which rebuilds the container, recomputes which entries each row may pick
 * and fires both change properties. One Handler listens to every editor, refreshing enabled states
 * when an entry changes and re-firing value changes as query changes. The Scrollable methods treat
 * rows as list cells separated by 2-pixel struts.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Implements Scrollable so a scroll pane first shows up to six rows and scrolls row by row;
 * cleanup detaches the shared handler and releases child components.
 */
@Version("%full_filespec: QueryEditorPanel.java,12:java:J#1 %")
public class QueryEditorPanel extends JPanel implements Scrollable, Cleanable {

  /** This property is fired when an editor is added or removed. */
  public static final String EDITOR_CHANGED_PROPERTY =
                                     "QueryEditorPanel.editorChanged";

  /** This property is fired when an editor's query clause changes. */
  public static final String QUERY_CHANGED_PROPERTY =
                                     "QueryEditorPanel.queryChanged";

  /**
   * Rows fitted into the preferred viewport height; with fewer rows the viewport fits just those
   * rows.
   */
  private static final int DEFAULT_VISIBLE_ROWS = 6;

  private static final String ADD_EDITOR_ICON_PATH =
                    "/com/torlavex/cm/resource/images/query_add_editor.gif";
  /**
   * Shared by every row's add button through the single addButtonAction.
   */
  private static final Icon ADD_ICON =
      new ImageIcon(QueryEditorPanel.class.getResource(ADD_EDITOR_ICON_PATH));

  private static final String REMOVE_EDITOR_ICON_PATH =
                 "/com/torlavex/cm/resource/images/query_remove_editor.gif";
  private static final Icon REMOVE_ICON =
      new ImageIcon(QueryEditorPanel.class.getResource(REMOVE_EDITOR_ICON_PATH));

  /**
   * Zero margins keep the icon buttons compact beside each editor.
   */
  private static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

  /**
   * Client property key under which each row's buttons store their EntryPanel, so the shared
   * actions can tell which row was clicked.
   */
  private static final String ENTRY_PANEL_CLIENT_ATTR = "entrypanel";

  /**
   * Supplies a fresh entry list and value editors for each row; not final because cleanup clears
   * it, after which setQuery and appendQueryClause add no rows.
   */
  private QueryEditor.EditorInformation editorInfo;
  /**
   * Holds rows and struts only as a view of editorPanels, which arrangeEditors copies in order
   * each time.
   */
  private final Container editorsContainer = Box.createVerticalBox();
  private final List<EntryPanel> editorPanels = Factories.arrayList();
  /**
   * One action instance is shared by all rows, so enabling or disabling it switches every row's
   * add button together; the same holds for the remove action.
   */
  private final Action addButtonAction = new AddButtonAction();
  private final Action removeButtonAction = new RemoveButtonAction();

  /**
   * Registered on every editor and also passed to each AttributeEditor as its value-editor
   * factory.
   */
  private final transient Handler handler = new Handler();

  /**
   * Starts with a single row at entry index 0, so editorInfo must be non-null here because it is
   * dereferenced at once.
   */
  public QueryEditorPanel(final QueryEditor.EditorInformation editorInfo) {
    super(new BorderLayout());
    this.editorInfo = editorInfo;
    this.add(editorsContainer);
    this.insertAttributeEditor(new AttributeEditor(handler,
                                    editorInfo.createAttributeEntries(), 0), 0);
  }

  /**
   * Collects one clause per row in display order. If an editor throws MissingValueException while
   * clauses are gathered, the query is untouched; if buildQueryString throws, the clauses have
   * already been replaced.
   */
  public void getQuery(final Query<?, ?> query) throws MissingValueException {
    List<QueryClause> queryClauses = Factories.arrayList();
    Collection<AttributeEditor> editors = Factories.arrayList();
    for (EntryPanel panel : editorPanels) {
      queryClauses.add(panel.editor.getQueryClause());
      editors.add(panel.editor);
    }
    query.setQueryClauses(queryClauses);
    query.setQueryString(QueryEditorPanel.buildQueryString(editors));
  }

  /**
   * Must run on the event dispatch thread. Clauses whose key matches an entry become rows keeping
   * their value and operator; "%custom" clauses and unknown keys keep only their values, which are
   * joined into one "%custom" row at the end. Example: clauses owner=x, foo=y with foo unknown,
   * then %custom=z give an owner row and a custom row holding "y and z".
   */
  public void setQuery(final Query<?, ?> query) {
    GuiTools.assertEventDispatchThread();

    // Rows are appended after any existing ones, so clearing first makes the result reflect only
    // this query.
    editorPanels.clear();
    List<AttributeEntry> attributeEntries = Factories.arrayList();
    // With editorInfo cleared the list stays empty, so every lookup yields -1 and
    // appendQueryClause adds nothing.
    if (editorInfo != null) {
      attributeEntries = editorInfo.createAttributeEntries();
    }
    List<String> customQueryStrings = Factories.arrayList();

    for (QueryClause clause : query.getQueryClauses()) {
      if ("%custom".equals(clause.getKeyName())) {
        customQueryStrings.add(clause.getValue());
      } else {
        int entryIndex = QueryEditorPanel.findAttributeEntryIndex(
                                    clause.getKeyName(), attributeEntries);
        if (entryIndex == -1) {
          customQueryStrings.add(clause.getValue());
        } else {
          this.appendQueryClause(entryIndex, clause.getValue(),
                                                        clause.getOperator());
        }
      }
    }

    // A query without clauses is shown as its raw query string in the custom row.
    if (query.getQueryClauses().isEmpty()) {
      customQueryStrings.add(query.getQueryString());
    }
    if (!customQueryStrings.isEmpty()) {
      StringBuilder whereClause = new StringBuilder();
      // The separator starts empty and becomes " and " after the first item, so n strings are
      // joined with n-1 separators.
      String operator = "";
      for (String clause : customQueryStrings) {
        whereClause.append(operator);
        operator = " and ";
        whereClause.append(clause);
      }
      // The custom row always comes after all matched rows and always uses the "=" operator.
      this.appendQueryClause(
              QueryEditorPanel.findAttributeEntryIndex(
                                    "%custom",
                                    attributeEntries),
                                    whereClause.toString(), "=");
    }
  }

  /**
   * Builds a row preset to the given entry, value and operator and appends it last; each call
   * rearranges the rows and fires both change events.
   */
  private void appendQueryClause(final int entryIndex, final String value,
                                                final String operator) {
    if (editorInfo != null) {
      AttributeEditor editor = new AttributeEditor(handler,
                    editorInfo.createAttributeEntries(), entryIndex);
      editor.getCurrentValueEditor().setValue(value);
      editor.getCurrentValueEditor().setOperator(operator);
      this.insertAttributeEditor(editor);
    }
  }

  /**
   * Refreshing afterwards disables the add and remove actions and every row when the panel is
   * disabled.
   */
  @Override
  public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);
    this.updateEnabledStates();
  }

  /**
   * After this, editorInfo is null, so setQuery and appendQueryClause no longer create rows.
   */
  @Override
  public void cleanup() {
    removeButtonAction.removePropertyChangeListener(handler);
    CcmClient.removePropertyChangeListener(handler);
    for (Component component : this.getComponents()) {
      ClientUtils.cleanupComponents(component);
    }
    editorInfo = null;
  }

  /**
   * The height reaches the bottom of the sixth row, or the last row if there are fewer. Example:
   * three 30-pixel rows with 2-pixel struts sit at y 0, 32 and 64, giving 94 plus insets. The
   * layout is validated first when needed so that the coordinates read below are current.
   */
  @Override
  public Dimension getPreferredScrollableViewportSize() {
    Insets insets = getInsets();

    if (editorPanels.isEmpty()) {
      return new Dimension(insets.left + insets.right,
                              insets.top + insets.bottom);
    }

    int rows = Math.min(DEFAULT_VISIBLE_ROWS, editorPanels.size());
    // rows is at least 1 here, so the index is never negative.
    Component panel = editorPanels.get(rows - 1);

    if (!panel.isValid()) {
      validate();
    }

    int width = panel.getX()
                + panel.getWidth()
                + insets.left + insets.right;
    int height = panel.getY()
                + panel.getHeight()
                + insets.top + insets.bottom;

    return new Dimension(width, height);
  }

  /**
   * Block scrolling moves by whole rows. Going down, the row under the view's bottom edge becomes
   * the new top. Going up, the row just above the view is brought to the bottom, with the new top
   * aligned to a row start.
   */
  @Override
  public int getScrollableBlockIncrement(final Rectangle visibleRect,
                                         final int orientation,
                                         final int direction) {
    if (editorPanels.isEmpty() || orientation == SwingConstants.HORIZONTAL) {
      return 1;
    }

    if (direction > 0) {
      int index = locationToIndex(new Point(visibleRect.x,
                  visibleRect.y + visibleRect.height - 1));
      if (index == -1) {
        return 1;
      }
      Rectangle cellBounds = this.getCellBounds(index);

      // Example: with the view at y 100, height 90 and a 32-pixel row pitch, point 189 lies in the
      // row starting at 160, so the result is 60 and that row becomes the top.
      int result = Math.max(0, cellBounds.y - visibleRect.y);
      // When that row already starts at the view top, because the view is shorter than a row, a
      // full cell is scrolled so paging still advances; on the last row the result stays 0.
      if (result == 0 && index < editorPanels.size() - 1) {
        result = cellBounds.height;
      }

      return result;
    } else {
      int index = locationToIndex(new Point(visibleRect.x,
                                              visibleRect.y - 1));
      // No row lies above the view, so returning y scrolls to the very top.
      if (index == -1) {
        return visibleRect.y;
      }
      Rectangle cellBounds = this.getCellBounds(index);

      int index2 = locationToIndex(new Point(visibleRect.x,
    cellBounds.y + cellBounds.height - visibleRect.height - 1));
      // index2 + 1 is the first row that would lie wholly inside the view once the row above ends
      // at its bottom; it falls back to row 0 when no row is found.
      Rectangle cellBounds2 = this.getCellBounds(index2 == -1 ? 0 : index2 + 1);

      int result = visibleRect.y - cellBounds2.y;

      return result;
    }
  }

  /**
   * Keeping the preferred height lets the scroll pane scroll vertically, while tracking the width
   * stretches rows to the viewport and avoids horizontal scrolling.
   */
  @Override
  public boolean getScrollableTracksViewportHeight() {
    return false;
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    return true;
  }

  /**
   * Going down, the next row start is aligned to the top. Example: with the view at y 40 and a row
   * at 32 with cell height 32, the result is 24, which moves the view to 64. Going up, the view
   * returns to the current row's start, or by the previous row's pitch when it is already aligned.
   */
  @Override
  public int getScrollableUnitIncrement(final Rectangle visibleRect,
                                              final int orientation,
                                              final int direction) {
    if (editorPanels.isEmpty() || orientation == SwingConstants.HORIZONTAL) {
      return 1;
    }

    int index = locationToIndex(visibleRect.getLocation());
    if (index == -1) {
      return 0;
    }
    Rectangle cellBounds = getCellBounds(index);

    if (direction > 0) {
      int result = cellBounds.height - (visibleRect.y - cellBounds.y);
      return result;
    } else {
      if (cellBounds.y == visibleRect.y) {
        if (index == 0) {
          return 0;
        }

        Rectangle previousCellBounds = this.getCellBounds(index - 1);
        int result = cellBounds.y - previousCellBounds.y;

        return result;
      }

      int result = visibleRect.y - cellBounds.y;
      return result;
    }
  }

  /**
   * Each row's hit area includes the 2-pixel strut below it, so a point in a gap maps to the row
   * above. The method returns -1 for points above the first row or below the last one.
   */
  private int locationToIndex(final Point point) {
    for (EntryPanel editorPanel : editorPanels) {
      if (editorPanel.getY() <= point.y
          && editorPanel.getY() + editorPanel.getHeight() + 2 > point.y) {
        return editorPanels.indexOf(editorPanel);
      }
    }

    return -1;
  }

  /**
   * The height includes the following strut for every row except the last, which matches the gaps
   * added by arrangeEditors.
   */
  private Rectangle getCellBounds(final int index) {
    Rectangle result = (editorPanels.get(index)).getBounds();

    if (index + 1 < editorPanels.size()) {
      result.height += 2;
    }

    return result;
  }

  /**
   * Inserts the new row directly below the clicked row, preset to the entry chosen by
   * determineDefaultAttributeEntry.
   */
  private void addAttributeEditor(final int index) {
    int newEntry = this.determineDefaultAttributeEntry(index,
                                        editorInfo.createAttributeEntries());
    this.insertAttributeEditor(new AttributeEditor(handler,
                        editorInfo.createAttributeEntries(), newEntry), index + 1);
  }

  /**
   * Only entry-selection and value changes are observed, which are the two events the Handler
   * reacts to.
   */
  private void insertAttributeEditor(final AttributeEditor editor,
                                                    final int index) {
    editor.addPropertyChangeListener("AttributeEditor.currentEntry", handler);
    editor.addPropertyChangeListener("AttributeValueEditor.valueChange",

                                                                  handler);
    editorPanels.add(index, new EntryPanel(editor));
    this.arrangeEditors();
  }

  private void insertAttributeEditor(final AttributeEditor editor) {
    this.insertAttributeEditor(editor, editorPanels.size());
  }

  /**
   * Focus moves to the only remaining row, or otherwise to the remove button of the row now at the
   * same position. If the last row was removed, it goes to the row before it; for example,
   * removing index 2 of 3 focuses index 1.
   */
  private void removeAttributeEditor(final int index) {
    editorPanels.remove(index);
    arrangeEditors();

    if (editorPanels.size() == 1) {
      (editorPanels.get(0)).requestFocusInWindow();
    } else {
      int newIndex = index >= editorPanels.size() ? index - 1 : index;
      (editorPanels.get(newIndex)).removeButton.requestFocusInWindow();
    }
  }

  /**
   * Struts go only between rows, so n rows get n-1 gaps. Firing with false to true guarantees the
   * events are delivered, because the old and new values differ.
   */
  private void arrangeEditors() {
    editorsContainer.removeAll();
    boolean first = true;
    for (JComponent component : editorPanels) {
      if (!first) {
        editorsContainer.add(Box.createVerticalStrut(2));
      }
      editorsContainer.add(component);
      component.setEnabled(isEnabled());
      first = false;
    }
    this.updateEnabledStates();
    firePropertyChange(EDITOR_CHANGED_PROPERTY, false, true);
    firePropertyChange(QUERY_CHANGED_PROPERTY, false, true);
  }

  /**
   * Action states are set first, then per-row entry availability, then each row's enabled state.
   */
  private void updateEnabledStates() {
    addButtonAction.setEnabled(this.enableAdd());
    removeButtonAction.setEnabled(this.enableRemove());

    boolean customSelected = this.hasCustomEntry();
    for (int i = 0; i < editorPanels.size(); i++) {
      setEntryEnabledStates(i, customSelected);
    }

    for (EntryPanel panel : editorPanels) {
      panel.setEnabled(isEnabled());
    }
  }

  /**
   * Returns true as soon as any row currently selects "%custom".
   */
  private boolean hasCustomEntry() {
    boolean customSelected = false;
    for (int i = 0; i < editorPanels.size(); i++) {
      if("%custom".equals(editorPanels.get(i).editor.getKeyName())) {
        customSelected = true;
        break;
      }
    }
    return customSelected;
  }

  /**
   * With several rows, "%all" and "%finduse" are disabled. "%custom" is offered only if no row
   * uses it or this row does. An entry used by another row is enabled only when the row directly
   * above or below uses it, which keeps rows with the same key adjacent. Example: with rows owner,
   * status, type, row 2 cannot pick owner.
   */
  private void setEntryEnabledStates(final int index, final boolean customSelected) {
    AttributeEditor editor = (editorPanels.get(index)).editor;
    boolean hasMultiple = editorPanels.size() > 1;
    for (AttributeEntry entry : editor.getAttributeEntries()) {
      String keyName = entry.getKeyName();
      if (hasMultiple
          && ("%all".equals(keyName)
            || "%finduse".equals(keyName))) {
        editor.enableEntry(keyName, false);
      } else if("%custom".equals(keyName)){
        editor.enableEntry(keyName, !customSelected || "%custom".equals(editor
                    .getKeyName()));
      } else if (!isEntryUsedByAnyOtherEditor(keyName, editor)) {
        editor.enableEntry(keyName, true);
      } else {
        boolean enable = false;
        if (index > 0
            && (isEntryUsedByEditorAt(keyName, index - 1))) {
          enable = true;
        }
        if ((index < editorPanels.size() - 1)
            && (isEntryUsedByEditorAt(keyName, index + 1))) {
          enable = true;
        }
        editor.enableEntry(keyName, enable);
      }
    }
  }

  /**
   * Passing null, as determineDefaultAttributeEntry does, makes every row count as another row.
   */
  private boolean isEntryUsedByAnyOtherEditor(final String keyName,
                                                final AttributeEditor editor) {
    for (EntryPanel editorPanel : editorPanels) {
      AttributeEditor other = editorPanel.editor;
      if (!other.equals(editor) && other.getKeyName().equals(keyName)) {
        return true;
      }
    }
    return false;
  }

  private boolean isEntryUsedByEditorAt(final String keyName, final int index) {
     return ((editorPanels.get(index)).editor.getKeyName().equals(keyName));
  }

  /**
   * When appending after the last row, the method searches circularly from the entry after that
   * row's key for the first entry that is not exclusive, not used by any row and not "%all". It
   * keeps the last row's entry when the search wraps around. Example: with entries a, b, c and
   * rows a and b, it picks c. For a middle insertion it keeps the key of the row above, except
   * after "%custom", where it copies the row below.
   */
  private int determineDefaultAttributeEntry(final int insertAfterIndex,
                                                final List<AttributeEntry> entries) {
    if (insertAfterIndex < 0 || insertAfterIndex >= editorPanels.size()) {
      throw new IllegalArgumentException("Invalid value for insertAfterIndex: "
                                                      + insertAfterIndex);
    }
    AttributeEditor insertAfter = (editorPanels.get(insertAfterIndex)).editor;
    boolean append = (insertAfterIndex + 1 == editorPanels.size());
    String keyName = insertAfter.getKeyName();
    int newEntry = QueryEditorPanel.findAttributeEntryIndex(keyName, entries);
    if (append) {
      int index = (newEntry + 1) % entries.size();
      while (index != newEntry) {
        AttributeEntry entry = entries.get(index);
        if (!entry.isExclusive()
            && !isEntryUsedByAnyOtherEditor(entry.getKeyName(), null)
            && !"%all".equals(entry.getKeyName())) {
          newEntry = index;
          break;
        }
        index = (index + 1) % entries.size();
      }
    } else {
      if("%custom".equals(keyName)) {
        newEntry = editorPanels.get(insertAfterIndex + 1).editor.getSelectedIndex();
      }
    }

    return newEntry;
  }

  /**
   * Removal needs at least two rows, so the panel never removes its last row.
   */
  private boolean enableRemove() {
    if (!isEnabled()) {
      return false;
    }
    return (editorPanels.size() > 1);
  }

  /**
   * Only the first row is checked: if it is exclusive, "%all" or "%finduse", no rows may be added.
   */
  private boolean enableAdd() {
    if (!isEnabled()) {
      return false;
    }
    if (editorPanels.isEmpty()) {
      return true;
    }
    AttributeEditor editor = (editorPanels.get(0)).editor;
    return (!editor.isExclusive()
            && !"%all".equals(editor.getKeyName()) &&
            !"%finduse".equals(editor.getKeyName()));
  }

  /**
   * Uses exact equality and returns the first match; a null keyName throws NullPointerException.
   */
  private static int findAttributeEntryIndex(final String keyName,
                                                final List<AttributeEntry> entries) {
    for (int i = 0; i < entries.size(); i++) {
      if (keyName.equals(entries.get(i).getKeyName())) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Among rows sharing one key, each "!=" string is ANDed on its own, and the remaining strings
   * are ORed inside parentheses when there are two or more. Example: strings E1 and E2 from other
   * operators and N1 from "!=" give "N1 and (E1 or E2)".
   */
  private static String buildSubquery(final Collection<AttributeEditor> editors)
      throws MissingValueException {
    Collection<AttributeEditor> equalsEditors = Factories.arrayList();
    Collection<String> equalsQueryStrings = Factories.arrayList();
    for (AttributeEditor editor : editors) {
      if ("!=".equals(editor.getCurrentValueEditor().getOperator())) {
        equalsQueryStrings.add(editor.getQueryString());
      } else {
        equalsEditors.add(editor);
      }
    }

    if (!equalsEditors.isEmpty()) {
      StringBuilder whereClause = new StringBuilder();
      String operand = "";
      String closeParen = "";
      if (equalsEditors.size() > 1) {
        operand = "(";
        closeParen = ")";
      }

      for (AttributeEditor editor : equalsEditors) {
        whereClause.append(operand);
        operand = " or ";
        whereClause.append(editor.getQueryString());
      }
      whereClause.append(closeParen);
      equalsQueryStrings.add(whereClause.toString());
    }

    StringBuilder whereClause = new StringBuilder();
    String operand = "";
    for (String clause : equalsQueryStrings) {
      whereClause.append(operand);
      operand = " and ";
      whereClause.append(clause);
    }
    return whereClause.toString();
  }

  /**
   * Groups editors by key in order of first appearance. A single-editor group contributes its
   * string directly, a larger group goes through buildSubquery, and groups are joined with " and
   * ". Example: keys a, b, a give "(a1 or a2) and b1"; no editors give an empty string.
   */
  public static String buildQueryString( final Collection<AttributeEditor> editors) throws MissingValueException {
     Map<String, Collection<AttributeEditor>> keyEditorMap = Collections
        .synchronizedMap(new LinkedHashMap<String, Collection<AttributeEditor>>());
    for (AttributeEditor editor : editors) {
      String keyName = editor.getKeyName();
      if (keyEditorMap.containsKey(keyName)) {
        Collection<AttributeEditor> editorList = keyEditorMap.get(keyName);
        editorList.add(editor);
      } else {
        Collection<AttributeEditor> editorList = Factories.arrayList();
        editorList.add(editor);
        keyEditorMap.put(keyName, editorList);
      }
    }

    StringBuilder whereClause = new StringBuilder();
    String operand = "";
    for (Collection<AttributeEditor> combinedEditors : keyEditorMap.values()) {
      whereClause.append(operand);
      operand = " and ";
      if (combinedEditors.size() == 1) {
        for (AttributeEditor editor : combinedEditors) {
          whereClause.append(editor.getQueryString());
        }
      } else {
        whereClause.append(QueryEditorPanel.buildSubquery(combinedEditors));
      }
    }
    return whereClause.toString();
  }

  /**
   * Also acts as the value-editor factory, delegating to editorInfo, so it fails once cleanup has
   * cleared editorInfo.
   */
  private class Handler
        implements PropertyChangeListener, AttributeEditor.AttributeValueEditorFactory {

    /** Creates a new instance of Handler. */
    public Handler() {

    }

    /**
     * A new entry selection changes which entries the other rows may pick, so all states are
     * recomputed; a value change only alters the query.
     */
    public void propertyChange(final PropertyChangeEvent event) {
      if ("AttributeEditor.currentEntry".equals(event.getPropertyName())) {
        updateEnabledStates();
      } else if ("AttributeValueEditor.valueChange".equals(event.getPropertyName())) {
        firePropertyChange(QUERY_CHANGED_PROPERTY, false, true);
      }
    }

    public AttributeValueEditor createAttributeValueEditor(final String keyName) {
      return editorInfo.createAttributeValueEditor(keyName);
    }
  }

  /**
   * If the source's client property names no current row, indexOf returns -1 and
   * determineDefaultAttributeEntry throws IllegalArgumentException.
   */
  private class AddButtonAction extends AbstractAction {

    private AddButtonAction() {
      putValue(LARGE_ICON_KEY, ADD_ICON);
    }

    public void actionPerformed(final ActionEvent event) {
      if (event.getSource() instanceof JComponent) {
        JComponent src = (JComponent) event.getSource();
        Object panel = src.getClientProperty(
                                            ENTRY_PANEL_CLIENT_ATTR);
        int index = editorPanels.indexOf(panel);
        addAttributeEditor(index);
      }
    }
  }

  /**
   * Resolves the clicked row through the same client property that the add action uses.
   */
  private class RemoveButtonAction extends AbstractAction {

    private RemoveButtonAction() {
      putValue(LARGE_ICON_KEY, REMOVE_ICON);
    }

    public void actionPerformed(final ActionEvent event) {
      if (event.getSource() instanceof JComponent) {
        JComponent src = (JComponent) event.getSource();
        Object panel = src.getClientProperty(
                                                ENTRY_PANEL_CLIENT_ATTR);
        int index = editorPanels.indexOf(panel);
        removeAttributeEditor(index);
      }
    }
  }

  /**
   * Lays out the editor stretched horizontally, followed by the remove and add buttons anchored at
   * the top. removeButton is a field so that removeAttributeEditor can move focus to it.
   */
  private class EntryPanel extends JPanel {

    private final AttributeEditor editor;
    private final JButton removeButton = new JButton(removeButtonAction);

    public EntryPanel(final AttributeEditor editor) {
      super(new GridBagLayout());
      this.editor = editor;

      JButton addButton = new JButton(addButtonAction);
      addButton.putClientProperty(ENTRY_PANEL_CLIENT_ATTR, this);
      addButton.setMargin(EMPTY_INSETS);
      removeButton.putClientProperty(ENTRY_PANEL_CLIENT_ATTR, this);
      removeButton.setMargin(EMPTY_INSETS);

      GridBagConstraints editorConstraints = new GridBagConstraints();
      editorConstraints.weightx = 1.0;
      editorConstraints.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints buttonConstraints = new GridBagConstraints();
      buttonConstraints.anchor = GridBagConstraints.PAGE_START;

      this.add(editor, editorConstraints);
      this.add(Box.createHorizontalStrut(2), buttonConstraints);
      this.add(removeButton, buttonConstraints);
      this.add(Box.createHorizontalStrut(3), buttonConstraints);
      this.add(addButton, buttonConstraints);
    }

    /**
     * Only the editor is switched here; the buttons follow the enabled state of the shared
     * actions.
     */
    @Override
    public void setEnabled(final boolean enabled) {
      super.setEnabled(enabled);
      editor.setEnabled(enabled);
    }
  }
}
