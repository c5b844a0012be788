package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A component for maintaining a selection subset of values from a list.
 */
@Version("%full_filespec: OptionalListEditor.java,6:java:J#1 %")
public final class OptionalListEditor extends JPanel implements DropTargetListener, Cleanable
{
  /**
   * Holds Entry objects. Each entry's value is matched against the value model, and its display
   * name is the text the list shows.
   */
  private final CheckBoxList selectionList;

  private final ValueModel valueModel;

  private final AbstractButton offButton;

  private final AbstractButton onButton;

  private final ChangeHandler changeHandler = new ChangeHandler();


  /**
   * Constructor.
   * @param valueModel An object for holding the external value of this component.
   */
  public OptionalListEditor(final ValueModel valueModel, final String offLabel, final String onLabel,
                            final boolean enabled)
  {
    super( new GridBagLayout() );
    GuiTools.assertEventDispatchThread();

    this.valueModel = valueModel;

    offButton = new JRadioButton(offLabel);
    offButton.setEnabled(enabled);

    onButton = new JRadioButton(onLabel);
    onButton.setEnabled(enabled);

    selectionList = new CheckBoxList(enabled);

    // joinModels runs last, so the initial display set up by buildPanel is not written back to the
    // value model.
    buildPanel();
    configureControls();
    joinModels();
  }


  /* (non-Javadoc)
   * @see com.torlavex.cm.util.Cleanable#cleanup()
   */
  public void cleanup()
  {
    severModels();
  }


  /**
   * Sets the mnenonic values for the radio buttons.
   * @param offMnemonic the mnemonic for the off button.
   * @param onMnemonic the mnemonic for the on button.
   */
  public void setMnemonics(final int offMnemonic, final int onMnemonic)
  {
    GuiTools.assertEventDispatchThread();

    offButton.setMnemonic(offMnemonic);
    onButton.setMnemonic(onMnemonic);
  }


  /**
   * Sets the possible values of the list.
   * @param choices the complete list of values to present as possible choices in the list.
   */
  public void setChoices(final Collection<?> choices)
  {
    GuiTools.assertEventDispatchThread();

    // Listeners are detached while the choices are rebuilt, so intermediate list states are not
    // pushed into the value model. The finally reattaches them even if the rebuild throws.
    severModels();

    try
    {
      // A null element becomes an entry through nullSafeToString instead of failing. A null
      // collection fails at size().
      final Collection entries = Factories.arrayList(choices.size());

      for (final Object element: choices)
      {
        entries.add(new Entry(JavaUtils.nullSafeToString(element)));
      }

      selectionList.setChoices(entries);

      // Re-applies the model's value to the new choices. Values no longer among the choices lose
      // their checks.
      showCurrentValue();
    }
    finally
    {
      joinModels();
    }
  }


  /**
   * Sets an indicator for elements in the list that has a property.
   * @param elementsWithProperty the elements that has a propertied checkout.
   */
  public void setTaggedElements(final Collection<?> elementsWithProperty)
  {
    GuiTools.assertEventDispatchThread();

    final ListModel listModel = selectionList.getListModel();

    for (int i = 0, size = listModel.getSize(); i != size; ++i)
    {
      final Entry elementAt = (Entry) listModel.getElementAt(i);

      // Tagged elements get the propertied checkout label appended to their name
      if ( elementsWithProperty.contains(elementAt.value) )
      {
        // The name is rebuilt from value every time, so repeated calls never stack the suffix.
        elementAt.displayName = elementAt.value + " "
                                + GuiTools.getLabel("ObjectPropertiedCheckoutRes");
      }
      else
      {
        elementAt.displayName = elementAt.value;
      }
    }
    // Entries are changed in place, so the list has to be told to redraw them.
    selectionList.fireTableDataChanged();
  }


  /**
   * Adds the specified change listener to the list of listeners that will be notified
   * when the state of this components changes.
   * @param listener the listener to be added.
   */
  public void addChangeListener(final ChangeListener listener)
  {
    selectionList.addChangeListener(listener);
  }


  /**
   * Removes the specified change listener from the list of listeners that will be notified
   * when the state of this components changes.
   * @param listener the listener to be removed.
   */
  public void removeChangeListener(final ChangeListener listener)
  {
    selectionList.removeChangeListener(listener);
  }


  /**
   * Returns the currently chosen elements.
   * @return A collection of the values that are in the use list.
   */
  public Collection<String> getChosenElements()
  {
    // With the off button chosen the result is empty, whichever boxes are checked.
    if (offButton.isSelected())
    {
      return Collections.emptySet();
    }

    final Collection chosenElements = selectionList.getChosenElements();
    final Collection collection = Factories.arrayList(chosenElements.size());

    for (final Iterator iterator = chosenElements.iterator(); iterator.hasNext();){
      final Entry entry = (Entry)iterator.next();
      // Returns the plain values, never the display names with any tag suffix.
      collection.add(entry.value);
    }

    return collection;
  }


  /**
   * Sets the currently chosen elements.
   * @param chosenElements the values of the use list to select.
   */
  public void setChosenElements(final Collection<String> chosenElements)
  {
    // Only values present among the current choices get checked. Unknown values are ignored, and
    // each list entry is matched at most once.
    final Collection matches = Factories.arrayList(chosenElements.size());

    final ListModel listModel = selectionList.getListModel();

    for (int i = 0, size = listModel.getSize(); i != size; ++i)
    {
      final Entry elementAt = (Entry) listModel.getElementAt(i);

      if (chosenElements.contains(elementAt.value))
      {
        matches.add(elementAt);
      }
    }

    selectionList.setChosenElements(matches);

    updateRadioButtons();
  }


  private void joinModels()
  {
    selectionList.addChangeListener(changeHandler);
    valueModel.addValueDataListener(changeHandler);
  }


  private void severModels()
  {
    selectionList.removeChangeListener(changeHandler);
    valueModel.removeValueDataListener(changeHandler);
  }


  private void configureControls()
  {
    final ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(offButton);
    buttonGroup.add(onButton);
    updateRadioButtons();


    final ActionListener offListener =
      new ActionListener()
      {
        public void actionPerformed(final ActionEvent e)
        {
          // Registered on both buttons, but it acts only when off ends up selected. Switching off
          // unchecks everything, while switching on changes nothing by itself.
          if (offButton.isSelected())
          {
            selectionList.clearChoices();
          }
        }
      };

    offButton.addActionListener(offListener);
    onButton.addActionListener(offListener);

    selectionList.addChangeListener(
      new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          updateRadioButtons();
        }
      });
  }


  private void updateRadioButtons()
  {
    // Off whenever nothing is checked, on otherwise. This runs after every list change, so it
    // overrides a manual choice of on with nothing checked.
    if (selectionList.getChosenElements().isEmpty())
    {
      offButton.setSelected(true);
    }
    else
    {
      onButton.setSelected(true);
    }
  }


  private void buildPanel()
  {
    final GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1;

    add(offButton, constraints);
    add(Box.createVerticalStrut(2), constraints);

    add(onButton, constraints);
    add(Box.createVerticalStrut(2), constraints);

    constraints.fill = GridBagConstraints.BOTH;
    constraints.weighty = 1;

    final JPanel listPanel = new JPanel(new GridBagLayout());

    constraints.insets = new Insets(5, 5, 5, 5);
    listPanel.add(selectionList, constraints);
    // Matching backgrounds keep the margin around the list from showing as a frame.
    listPanel.setBackground(selectionList.getBackground());

    final JScrollPane scrollPane =
      new JScrollPane(listPanel,
                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    scrollPane.getViewport().setBackground(selectionList.getBackground());

    add(scrollPane, constraints);

    // A token preferred size, so the list content does not dictate this panel's size and the
    // enclosing layout stretches it instead.
    setPreferredSize(new Dimension(1, 1));

    showCurrentValue();
  }


  private void showCurrentValue()
  {
    // Any value that is not a Collection, null included, shows as nothing checked.
    if (valueModel.getValue() instanceof Collection)
    {
      //noinspection RedundantCast
      setChosenElements((Collection)GenericsUtils.<Collection<String>>uncheckedCast(valueModel.getValue()));
    }
    else
    {
      selectionList.clearChoices();
    }
  }


  /*
   * Implementing DropTargetListener interface to explicity show that interface doesnt accept drags/drops
   */
  public void dragEnter(final DropTargetDragEvent dtde)
  {
    // Drags are rejected on enter, over and action change, and drops are rejected outright.
    dtde.rejectDrag();
  }


  /*
   * Implementing DropTargetListener interface to explicity show that interface doesnt accept drags/drops
   */
  public void dragExit(final DropTargetEvent ignore)
  {
  }


  /*
   * Implementing DropTargetListener interface to explicity show that interface doesnt accept drags/drops
   */
  public void dragOver(final DropTargetDragEvent dtde)
  {
    dtde.rejectDrag();
  }


  /*
   * Implementing DropTargetListener interface to explicity show that interface doesnt accept drags/drops
   */
  public void drop(final DropTargetDropEvent dtde)
  {
    dtde.rejectDrop();
  }


  /*
   * Implementing DropTargetListener interface to explicity show that interface doesnt accept drags/drops
   */
  public void dropActionChanged(final DropTargetDragEvent dtde)
  {
    dtde.rejectDrag();
  }


  private final class ChangeHandler implements ChangeListener, ValueDataListener
  {
    public void stateChanged(final ChangeEvent ignore)
    {
      // Detaching first stops the value model's notice of this write from coming back through
      // valueChanged and resetting the list.
      severModels();

      try
      {
        valueModel.setValue(getChosenElements());
      }
      finally
      {
        joinModels();
      }
    }


    public void valueChanged(final ValueDataEvent ignore)
    {
      // The list changes made here must not be written back into the value model, so the handler
      // is detached meanwhile.
      severModels();

      try
      {
        showCurrentValue();
      }
      finally
      {
        joinModels();
      }
    }
  }

  private static final class Entry
  {
    private final String value;

    private String displayName;


    public Entry(final String value)
    {
      this.value = value;

      displayName = value;
    }


    public String toString()
    {
      // The list renders entries through toString, so this decides the shown text.
      return displayName;
    }
  }
}
