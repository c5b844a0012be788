/*
 * Stand-in for pv.jfcx.JPVDateLong (ProtoView JFC Suite, commercial, not available): a text field
 * that edits a date in the locale's long format, with only the members the client calls. Text
 * changes are reported to AWT text listeners. With a calendar (JPVDateLongPlus), a button at the
 * right edge drops down a JPVCalendar (m_cal).
 */
package pv.jfcx;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

public class JPVDateLong extends JTextField {

    private static final long serialVersionUID = 1L;

    /** The drop-down calendar; null for a plain date field. */
    protected JPVCalendar m_cal;

    private final EventListenerList textListeners = new EventListenerList();
    private DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
    private Date lowerLimit;

    private JButton button;
    private int buttonWidth = 18;
    private boolean dialog;
    private boolean closeOnDoubleClick;
    private JPopupMenu popup;
    private JDialog popupDialog;

    public JPVDateLong() {
        this(null, false);
    }

    public JPVDateLong(Date date) {
        this(date, false);
    }

    /**
     * @param date the date shown; null for an empty field
     * @param addCalendar whether a button drops down a calendar
     */
    public JPVDateLong(Date date, boolean addCalendar) {
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { fireTextValueChanged(); }
            public void removeUpdate(DocumentEvent e) { fireTextValueChanged(); }
            public void changedUpdate(DocumentEvent e) { fireTextValueChanged(); }
        });
        if (addCalendar) {
            m_cal = new JPVCalendar();
            m_cal.addActionListener(e -> {
                if (e.getModifiers() == JPVCalendar.DAY_SELECTED) {
                    setDate(m_cal.getDate());
                    if (!closeOnDoubleClick) {
                        closeCalendar();
                    }
                }
            });
            m_cal.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (closeOnDoubleClick && e.getClickCount() == 2) {
                        closeCalendar();
                    }
                }
            });
            button = new JButton("...");
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setFocusable(false);
            button.addActionListener(e -> openCalendar());
            add(button);
        }
        setDate(date);
    }

    public void addTextListener(TextListener l) {
        textListeners.add(TextListener.class, l);
    }

    public void removeTextListener(TextListener l) {
        textListeners.remove(TextListener.class, l);
    }

    private void fireTextValueChanged() {
        TextEvent e = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
        for (TextListener l : textListeners.getListeners(TextListener.class)) {
            l.textValueChanged(e);
        }
    }

    /** true: take colours from the current look and feel's text fields. */
    public void setLAF(boolean useLaf) {
        if (useLaf) {
            setBackground(UIManager.getColor("TextField.background"));
            setForeground(UIManager.getColor("TextField.foreground"));
        }
    }

    /** Shows the date in the long format of the given locale. */
    public void updateLocale(Locale locale) {
        Date d = getDate();
        format = DateFormat.getDateInstance(DateFormat.LONG, locale);
        setDate(d);
        if (m_cal != null) {
            m_cal.setLocale(locale);
        }
    }

    /** The date typed; null when the text is empty or not a date. */
    public Date getDate() {
        String text = getText().trim();
        if (text.length() == 0) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Shows the date; one before the lower limit shows the limit; null empties the field. */
    public void setDate(Date date) {
        if (date != null && lowerLimit != null && date.before(lowerLimit)) {
            date = lowerLimit;
        }
        setText(date == null ? "" : format.format(date));
    }

    /** Dates before this one are not taken. */
    public void setLowerLimit(Date limit) {
        lowerLimit = limit;
        if (m_cal != null) {
            m_cal.setLowerLimit(limit);
        }
    }

    // ---- drop-down calendar (JPVDateLongPlus)

    public JPVCalendar getCalendarObject() {
        return m_cal;
    }

    /** true: the calendar closes on a double click instead of a single one. */
    public void setCloseOnDoubleClick(boolean close) {
        closeOnDoubleClick = close;
    }

    /** true: the calendar drops down in an undecorated dialog instead of a pop-up menu. */
    public void setDialog(boolean useDialog) {
        dialog = useDialog;
    }

    public void setImage(Image image) {
        if (button != null) {
            button.setText(image == null ? "..." : null);
            button.setIcon(image == null ? null : new ImageIcon(image));
        }
    }

    public void setButtonWidth(int width) {
        buttonWidth = width;
        revalidate();
    }

    /** Called with the calendar's screen bounds before it shows; keeps it on the screen. */
    public void adjustXY(Rectangle rect) {
        Rectangle screen = getGraphicsConfiguration() != null
            ? getGraphicsConfiguration().getBounds() : new Rectangle(getToolkit().getScreenSize());
        rect.x = Math.max(screen.x, Math.min(rect.x, screen.x + screen.width - rect.width));
        rect.y = Math.max(screen.y, Math.min(rect.y, screen.y + screen.height - rect.height));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public Insets getInsets() {
        Insets insets = super.getInsets();
        if (button != null) {
            insets = new Insets(insets.top, insets.left, insets.bottom, insets.right + buttonWidth);
        }
        return insets;
    }

    @Override
    public void doLayout() {
        super.doLayout();
        if (button != null) {
            Insets border = super.getInsets();
            button.setBounds(getWidth() - border.right - buttonWidth, border.top,
                buttonWidth, getHeight() - border.top - border.bottom);
        }
    }

    private void openCalendar() {
        if (!isEnabled()) {
            return;
        }
        m_cal.setDate(getDate());
        Dimension size = m_cal.getPreferredSize();
        Point at = getLocationOnScreen();
        Rectangle rect = new Rectangle(at.x, at.y + getHeight(), size.width, size.height);
        adjustXY(rect);
        if (dialog) {
            if (popupDialog == null) {
                Window owner = SwingUtilities.getWindowAncestor(this);
                popupDialog = new JDialog(owner);
                popupDialog.setUndecorated(true);
                popupDialog.getContentPane().add(m_cal);
                popupDialog.addWindowFocusListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowLostFocus(java.awt.event.WindowEvent e) {
                        closeCalendar();
                    }
                });
            }
            popupDialog.setBounds(rect);
            popupDialog.setVisible(true);
        } else {
            if (popup == null) {
                popup = new JPopupMenu();
                popup.add(m_cal);
            }
            Point origin = new Point(rect.x, rect.y);
            SwingUtilities.convertPointFromScreen(origin, this);
            popup.show(this, origin.x, origin.y);
        }
    }

    private void closeCalendar() {
        if (popup != null) {
            popup.setVisible(false);
        }
        if (popupDialog != null) {
            popupDialog.setVisible(false);
        }
    }
}
