/*
 * Provides a combo box whose editor is a date field and whose popup is a month calendar, and keeps
 * the model's selected Date, the typed field and the calendar in step. One inner Handler listens
 * to the model, the popup, the field's text and the calendar. Opening the popup copies the field's
 * date into the calendar, closing it copies the calendar's date back into the field and the
 * selection, and typing updates the selection. The hidePopup and fireActionEvent fields let a
 * mouse press inside the calendar keep the popup open until the button is released.
 */
package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.CustomPopupComboBox;
import com.torlavex.cm.ccm_client.components.query.CcmJPVDateLong;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import pv.jfcx.JPVCalendar;
import pv.jfcx.JPVDateLong;

@Version("%full_filespec: DateComboBox.java,BJ#9:java:J#1 %")
public class DateComboBox
    extends CustomPopupComboBox
{

    private static final long serialVersionUID = 1L;

    /**
     * Created together with calendarPicker in getPopupContents; the constructor and setLowerLimit
     * dereference both, so that method must have run first.
     */
    private JPVDateLong dateEditor;
    private JPVCalendar calendarPicker;

    /**
     * False only between a mouse press and its release on the calendar; while false,
     * setPopupVisible ignores requests and calendar actions are held back.
     */
    private boolean hidePopup = true;
    /**
     * Modifiers of an action held back during a press, or -1 when none is pending; the release
     * fires it, and fireAction, openList and a new press reset it.
     */
    private int fireActionEvent = -1;

    private final Handler changeHandler = new Handler();

    private DateComboBox(ComboBoxModel model, ModelFactory.Editability editability)
    {
        super(model);
        setEditable(editability.isEditable());

        setRenderer(new DateRenderer());
        setEditor(new DateEditor());

        getModel().addListDataListener(changeHandler);
        addPopupMenuListener(changeHandler);
        dateEditor.addTextListener(changeHandler);
        calendarPicker.addActionListener(changeHandler);

        // Marks every key press in the date field as consumed.
        dateEditor.addKeyListener(new KeyConsumer());
    }

    private DateComboBox(Date date, ModelFactory.Editability editability)
    {
        // Starts from an empty DefaultComboBoxModel; a null date leaves nothing selected, which
        // getSelectedItem reports as null.
        this(new DefaultComboBoxModel(), editability);
        ((DefaultComboBoxModel) getModel()).setSelectedItem(date);
    }

    public void setLowerLimit(Date date)
    {
        dateEditor.setLowerLimit(date);
        calendarPicker.setLowerLimit(date);
    }

    @Override
    public Date getSelectedItem()
    {
        // Any selection that is not a Date, including null, yields null.
        Object selectedItem = super.getSelectedItem();
        if (selectedItem instanceof Date)
        {
            return (Date) selectedItem;
        }
        return null;
    }

    @Override
    protected JComponent getPopupContents()
    {
        // Builds the field and the calendar once and returns the same calendar on later calls.
        if (calendarPicker == null)
        {
            dateEditor = new CcmJPVDateLong();
            dateEditor.setFont(CcmFonts.getNormFont());
            dateEditor.updateLocale(GuiTools.getLocale());
            dateEditor.setBorder(BorderFactory.createEmptyBorder());

            this.calendarPicker = new JPVCalendar()
            {
                @Override
                protected void processMouseEvent(MouseEvent event)
                {
                    // While the calendar's own list is open, mouse handling is left entirely to
                    // the calendar.
                    if (isListOpened())
                    {
                        super.processMouseEvent(event);
                        return;
                    }

                    // Only press and release are handled: other mouse events are dropped, and the
                    // release itself is not passed on. Releasing allows closing again and then
                    // fires any action held during the press.
                    if (event.getID() == MouseEvent.MOUSE_RELEASED)
                    {
                        hidePopup = true;
                        if (fireActionEvent != -1)
                        {
                            fireAction(fireActionEvent);
                        }
                    }

                    if (event.getID() == MouseEvent.MOUSE_PRESSED)
                    {
                        hidePopup = false;
                        fireActionEvent = -1;
                        super.processMouseEvent(event);
                    }
                }

                @Override
                public void openList(boolean open)
                {
                    // Opening or closing the calendar's list discards a pending action so it is
                    // not fired on the next release.
                    fireActionEvent = -1;
                    super.openList(open);
                }

                @Override
                public void fireAction(int modifiers)
                {
                    // When closing is allowed the action goes through at once; during a press only
                    // an action with modifiers 16777216 is kept, and any other is dropped.
                    if (hidePopup)
                    {
                        super.fireAction(modifiers);
                        fireActionEvent = -1;
                    }
                    else if (modifiers == 16777216)
                    {
                        // Defer the action until the mouse button is released
                        fireActionEvent = modifiers;
                    }
                }

            };
            calendarPicker.setBorder(null);
            calendarPicker.setBorderStyle(0);
            calendarPicker.setMultiSelection(false);
            calendarPicker.setLocale(GuiTools.getLocale());
            calendarPicker.setLocaleStrings(true);
        }
        return calendarPicker;
    }

    public static DateComboBox create(ComboBoxModel model)
    {
        return new DateComboBox(model, ModelFactory.Editability.Editable);
    }

    public static DateComboBox create()
    {
        return new DateComboBox((Date) null, ModelFactory.Editability.Editable);
    }

    @Override
    public void setPopupVisible(boolean v)
    {
        // Requests that arrive while a calendar press is in progress are ignored, so the popup
        // stays open.
        if (hidePopup)
        {
            super.setPopupVisible(v);
        }
    }

    private final class Handler
        implements ActionListener,
            PopupMenuListener,
            TextListener,
            ListDataListener
    {

        public void actionPerformed(ActionEvent e)
        {
            // Only a calendar action with modifiers 16777216 closes the popup; hidePopup is set
            // first because setPopupVisible would otherwise ignore the request.
            if (calendarPicker.equals(e.getSource()) && e.getModifiers() == 16777216)
            {
                hidePopup = true;
                hidePopup();
            }
        }

        public void textValueChanged(TextEvent e)
        {
            if (dateEditor.equals(e.getSource()))
            {
                // Typing closes the popup and makes the field's date, possibly null, the
                // selection.
                hidePopup();
                Date value = dateEditor.getDate();    // Date object
                setSelectedItem(value);
            }
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {}

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
            // Closing the popup by any route commits the calendar's date to both the field and the
            // selection, then returns focus to the combo box.
            Date dd = calendarPicker.getDate();
            dateEditor.setDate(dd);
            setSelectedItem(dd);
            if (!hasFocus())
            {
                requestFocusInWindow();
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
            // Seeds the calendar with the field's date so the popup opens on the current value.
            Date dd = dateEditor.getDate();
            calendarPicker.setDate(dd);
        }

        public void contentsChanged(ListDataEvent event)
        {
            Date date = getSelectedItem();
            // The equality check stops a loop: setting the field's date can raise a text change
            // that sets the selection again, which would reach this method once more.
            if (!JavaUtils.nullSafeEquals(date, dateEditor.getDate()))
            {
                dateEditor.setDate(date);
            }
        }

        public void intervalAdded(ListDataEvent e)
        {}

        public void intervalRemoved(ListDataEvent e)
        {}

    }

    private final class DateRenderer
        implements ListCellRenderer
    {

        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
        {
            // Every list cell, whatever its value, is drawn by the one shared date field.
            return dateEditor;
        }
    }

    private final class DateEditor
        implements ComboBoxEditor
    {
        public void addActionListener(ActionListener l)
        {
            dateEditor.addActionListener(l);
        }

        public Component getEditorComponent()
        {
            return dateEditor;
        }

        public Object getItem()
        {
            return dateEditor.getDate();
        }

        public void removeActionListener(ActionListener l)
        {
            dateEditor.removeActionListener(l);
        }

        public void selectAll()
        {
            dateEditor.select(0, dateEditor.getText().length());
        }

        public void setItem(Object anObject)
        {
            // Anything that is not a Date, including null, clears the field.
            if (anObject instanceof Date)
            {
                dateEditor.setDate((Date) anObject);
            }
            else
            {
                dateEditor.setDate(null);
            }
        }
    }

    private final class KeyConsumer
        extends KeyAdapter
    {

        public void keyPressed(KeyEvent e)
        {
            e.consume();
        }

    }

}
