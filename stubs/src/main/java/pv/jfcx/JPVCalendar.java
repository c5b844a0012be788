/*
 * Stand-in for pv.jfcx.JPVCalendar (ProtoView JFC Suite, commercial, not available): a month
 * calendar component with only the members the client calls. A press on a day selects it and
 * fires an action event whose modifiers are DAY_SELECTED; the title opens a list of the months.
 */
package pv.jfcx;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class JPVCalendar extends JComponent {

    private static final long serialVersionUID = 1L;

    /** Modifiers of the action event fired when a day is picked. */
    public static final int DAY_SELECTED = 0x1000000;

    private static final int ROWS = 8; // title, week days, six weeks

    private final EventListenerList actionListeners = new EventListenerList();
    /** The month shown; day of month is 1. */
    private final Calendar shown = Calendar.getInstance();
    private Date date = new Date();
    private Date lowerLimit;
    private boolean localeStrings;
    private boolean multiSelection;
    private int borderStyle;
    private JPopupMenu monthList;

    public JPVCalendar() {
        setDate(new Date());
        setBorderStyle(1);
        setFont(UIManager.getFont("Label.font"));
        setBackground(UIManager.getColor("TextField.background"));
        setOpaque(true);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void addActionListener(ActionListener l) {
        actionListeners.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.remove(ActionListener.class, l);
    }

    /** Sends an action event with the given modifiers to the listeners. */
    public void fireAction(int modifiers) {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "date", modifiers);
        for (ActionListener l : actionListeners.getListeners(ActionListener.class)) {
            l.actionPerformed(e);
        }
    }

    public Date getDate() {
        return date;
    }

    /** Selects the date and shows its month; null leaves no day selected and shows today's month. */
    public void setDate(Date d) {
        date = d;
        shown.setTime(d != null ? d : new Date());
        shown.set(Calendar.DAY_OF_MONTH, 1);
        repaint();
    }

    /** Days before this date can't be picked. */
    public void setLowerLimit(Date limit) {
        lowerLimit = limit;
        repaint();
    }

    public void setMultiSelection(boolean multi) {
        multiSelection = multi;
    }

    /** 0: no border; otherwise a line border. */
    public void setBorderStyle(int style) {
        borderStyle = style;
        setBorder(style == 0 ? null : BorderFactory.createLineBorder(Color.GRAY));
    }

    /** true: month and day names of the component's locale; false: English names. */
    public void setLocaleStrings(boolean useLocale) {
        localeStrings = useLocale;
        repaint();
    }

    @Override
    public void setLocale(Locale l) {
        super.setLocale(l);
        repaint();
    }

    public boolean isListOpened() {
        return monthList != null && monthList.isVisible();
    }

    /** Opens or closes the list of months below the title. */
    public void openList(boolean open) {
        if (!open) {
            if (monthList != null) {
                monthList.setVisible(false);
            }
            return;
        }
        monthList = new JPopupMenu();
        String[] months = symbols().getMonths();
        for (int m = 0; m < 12; m++) {
            final int month = m;
            JMenuItem item = new JMenuItem(months[m]);
            item.addActionListener(e -> {
                shown.set(Calendar.MONTH, month);
                repaint();
            });
            monthList.add(item);
        }
        monthList.show(this, getWidth() / 3, cellHeight());
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
            int cw = getWidth() / 7;
            int ch = cellHeight();
            int row = e.getY() / Math.max(1, ch);
            int col = Math.min(6, e.getX() / Math.max(1, cw));
            if (row == 0) {
                if (col == 0) {
                    shown.add(Calendar.MONTH, -1);
                } else if (col == 6) {
                    shown.add(Calendar.MONTH, 1);
                } else {
                    openList(true);
                }
                repaint();
            } else if (row >= 2) {
                Calendar day = firstCell();
                day.add(Calendar.DAY_OF_MONTH, (row - 2) * 7 + col);
                if (day.get(Calendar.MONTH) == shown.get(Calendar.MONTH) && !beforeLimit(day)) {
                    date = day.getTime();
                    repaint();
                    fireAction(DAY_SELECTED);
                }
            }
        }
        super.processMouseEvent(e);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(7 * (fm.stringWidth("Www") + 8), ROWS * cellHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        int cw = getWidth() / 7;
        int ch = cellHeight();
        int base = (ch + fm.getAscent() - fm.getDescent()) / 2;
        DateFormatSymbols sym = symbols();
        g.setColor(getForeground());
        String title = sym.getMonths()[shown.get(Calendar.MONTH)] + " " + shown.get(Calendar.YEAR);
        g.drawString("<", (cw - fm.stringWidth("<")) / 2, base);
        g.drawString(">", 6 * cw + (cw - fm.stringWidth(">")) / 2, base);
        g.drawString(title, (getWidth() - fm.stringWidth(title)) / 2, base);
        String[] days = sym.getShortWeekdays();
        int first = shown.getFirstDayOfWeek();
        for (int c = 0; c < 7; c++) {
            String name = days[(first - 1 + c) % 7 + 1];
            g.drawString(name, c * cw + (cw - fm.stringWidth(name)) / 2, ch + base);
        }
        Calendar day = firstCell();
        Calendar selected = Calendar.getInstance();
        if (date != null) {
            selected.setTime(date);
        }
        for (int cell = 0; cell < 42; cell++) {
            int x = (cell % 7) * cw;
            int y = (2 + cell / 7) * ch;
            boolean inMonth = day.get(Calendar.MONTH) == shown.get(Calendar.MONTH);
            if (inMonth) {
                String text = Integer.toString(day.get(Calendar.DAY_OF_MONTH));
                if (date != null && day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                        && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR)) {
                    g.setColor(UIManager.getColor("List.selectionBackground"));
                    g.fillRect(x + 1, y + 1, cw - 2, ch - 2);
                    g.setColor(UIManager.getColor("List.selectionForeground"));
                } else {
                    g.setColor(beforeLimit(day) || !isEnabled() ? Color.GRAY : getForeground());
                }
                g.drawString(text, x + (cw - fm.stringWidth(text)) / 2, y + base);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private int cellHeight() {
        return getFontMetrics(getFont()).getHeight() + 4;
    }

    /** The day shown in the first cell: the start of the week holding the 1st. */
    private Calendar firstCell() {
        Calendar day = (Calendar) shown.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        return day;
    }

    private boolean beforeLimit(Calendar day) {
        if (lowerLimit == null) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.setTime(lowerLimit);
        return day.get(Calendar.YEAR) < limit.get(Calendar.YEAR)
            || (day.get(Calendar.YEAR) == limit.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) < limit.get(Calendar.DAY_OF_YEAR));
    }

    private DateFormatSymbols symbols() {
        return DateFormatSymbols.getInstance(localeStrings ? getLocale() : Locale.ENGLISH);
    }
}
