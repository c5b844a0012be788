package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmErrorAdapter;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Generic status line used throughout the GUI to display informative messages
 * and errors to the users.
 */
@Version("%full_filespec: StatusLine.java,44:java:J#1 %")
public class StatusLine extends JPanel implements ErrorListener {
    private static final long serialVersionUID = 1L;

    private static final String EMPTY_BINDING_ICON_PATH = "/com/torlavex/cm/resource/images/emptyBindingIcon.gif";
    private static final Icon BLANK_ICON = IconManager.getInstance().getIcon(9);
    protected static final Icon ERROR_ICON = new ImageIcon(
            StatusLine.class.getResource(EMPTY_BINDING_ICON_PATH));
    /**
     * A single space rather than an empty string, so the cleared label still measures one line of
     * text; null or empty input is mapped to this value before display.
     */
    protected static final String EMPTY_STATUS_TEXT = " ";
    protected JLabel statusLineIcon;
    protected JLabel statusLineText;
    protected String message;

    /**
     * Defaults to true, so the status text is mirrored as a tool tip until a caller turns it off.
     */
    private boolean displayRoleOver = true;

    /**
     * Creates an empty status line.
     */
    public StatusLine() {
        this(EMPTY_STATUS_TEXT);
    }

    /**
     * Creates a status line with the provided text.
     */
    public StatusLine(String initialText) {
        super();
        this.message = initialText;
        // build() is overridable and runs inside the constructor, so an override runs before the
        // subclass's own fields are initialized; message must be assigned first because build()
        // reads it.
        build();
    }

    /**
     * Function called by this class during initialization.
     */
    protected void build() {
        setBorder(BorderFactory.createLoweredBevelBorder());
        setLayout(new BorderLayout());
        statusLineIcon = new JLabel();
        // Stays hidden until an error is reported; every later text change hides it again.
        statusLineIcon.setVisible(false);
        add(statusLineIcon, BorderLayout.WEST);
        statusLineText = new JLabel(message);
        statusLineText.setForeground(Color.black);
        add(statusLineText, BorderLayout.CENTER);
        // Sends the initial text through the normal path so null or empty text becomes a space and
        // the tool tip is set; off the event dispatch thread this is queued.
        this.setStatusLineText(message);
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        Dimension prefSize = super.getPreferredSize();
        // Enforces a minimum width of 300 pixels; the computed height is kept.
        if (prefSize.width < 300) {
            prefSize.width = 300;
        }
        return prefSize;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#updateUI()
     */
    public void updateUI() {
        super.updateUI();
        // JPanel's constructor also calls updateUI before build() has created the labels, so this
        // method must only touch the panel itself.
        setFont(CcmFonts.getNormFont());
    }

    /**
     * Set the tool tip of the status line to the provided text.
     *
     * @param roleOver text to show as tool tip.
     */
    protected void setStatusLineRoleOver(String roleOver) {
        if (displayRoleOver) {
            // Only called with text already normalized by setStatusLineTextOnSwing, so roleOver is
            // never null here; the blank cleared state removes the tool tip.
            if (roleOver.length() > 0 && !roleOver.equals(EMPTY_STATUS_TEXT)) {
                statusLineText.setToolTipText(roleOver);
                statusLineIcon.setToolTipText(roleOver);
            } else {
                statusLineText.setToolTipText(null);
                statusLineIcon.setToolTipText(null);
            }
        } else {
            statusLineText.setToolTipText(null);
            statusLineIcon.setToolTipText(null);
        }
    }

    /**
     * Whether the status line text is also displayed as a tool tip text.
     *
     * @return <code>true</code> if the role over status is displayed.
     */
    public boolean isDisplayRoleOver() {
        return displayRoleOver;
    }

    /**
     * Set whether the status line text is also to be displayed as a tool tip
     * text.
     *
     * @param displayRoleOver if <code>true</code> then the tool tip text will
     *                        be displayed.
     */
    public void setDisplayRoleOver(boolean displayRoleOver) {
        this.displayRoleOver = displayRoleOver;
    }

    /**
     * Clears the status line to empty text.
     */
    public void statusLineClear() {
        setStatusLineText(EMPTY_STATUS_TEXT);
    }

    /**
     * Method to change the label text.
     *
     * @param text status message to display in the status line of the GUI.
     */
    public void setStatusLineText(final String text) {
        // Callable from any thread; off the event dispatch thread the change is queued, so an
        // immediate getStatusLineText may still return the old text.
        if (SwingUtilities.isEventDispatchThread()) {
            setStatusLineTextOnSwing(text);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setStatusLineTextOnSwing(text);
                }
            });
        }
    }

    private void setStatusLineTextOnSwing(String text) {
        // Any new text hides the error icon; the error reporters set the text first and show the
        // icon afterwards for this reason.
        setStatusLineIconVisible(false);
        final String statusText = (text == null || text.length() == 0) ? EMPTY_STATUS_TEXT : text;
        statusLineText.setText(statusText);
        setStatusLineRoleOver(statusText);
    }

    /**
     * Put the status line text in this font.
     *
     * @param font font to use for the status line text.
     */
    public void setStatusLineFont(Font font) {
        statusLineText.setFont(font);
    }

    /**
     * Foreground Color of statusline text.
     *
     * @param foreground color for the status line text.
     */
    public void setStatusLineForeground(Color foreground) {
        statusLineText.setForeground(foreground);
    }

    /**
     * Background color of statusline text.
     *
     * @param background color for the status line text area.
     */
    public void setStatusLineBackground(Color background) {
        statusLineText.setBackground(background);
    }

    /**
     * Icon next to text in statusline.
     *
     * @param icon graphic to display in front of the status line text.
     */
    public synchronized void setStatusLineIcon(Icon icon) {
        // A null icon is ignored and the current icon is kept; off the event dispatch thread the
        // call re-posts itself.
        if (icon != null) {
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setStatusLineIcon(icon);
                    }
                });
            } else {
                statusLineIcon.setIcon(icon);
            }
        }
    }

    /**
     * Show icon next to text in statusline.
     *
     * @param visible should the icon in front of the status line text be
     *                visible.
     */
    public void setStatusLineIconVisible(boolean visible) {
        statusLineIcon.setVisible(visible);
    }

    /**
     * Set the status line icon to blank.
     */
    public void setStatusLineIconBlank() {
        setStatusLineIcon(BLANK_ICON);
    }

    /**
     * Returns the current text displayed in the status line.
     *
     * @return the complete text displayed in the status line label.
     */
    public String getStatusLineText() {
        return statusLineText.getText();
    }

    /**
     * Returns the current font of the status line text.
     *
     * @return font used by the label of this JPanel.
     */
    public Font getStatusLineFont() {
        return statusLineText.getFont();
    }

    /**
     * Returns the current text color used in the status line.
     *
     * @return color used by the text in this status line.
     */
    public Color getStatusLineForeground() {
        return statusLineText.getForeground();
    }

    /**
     * Returns the background color used by this status line.
     *
     * @return the current background color used by the text area.
     */
    public Color getStatusLineBackground() {
        return statusLineText.getBackground();
    }

    /**
     * Returns the icon displayed in the status line.
     *
     * @return the current icon used to the left (west) of the status line.
     */
    public synchronized Icon getStatusLineIcon() {
        return statusLineIcon.getIcon();
    }

    /**
     * Collect the StatusLine components from the CcmSelectionSet's panes.
     */
    public static Collection<StatusLine> getFromSelectionSet() {
        // A set, so a pane referenced by several selections contributes its status line once.
        Collection<StatusLine> result = Factories.hashSet();
        for (CcmSelection selection : CcmClient.getCcmSelectionSet()) {
            // Only selections carrying the pane instance are used; unlike clearFromSelectionSet,
            // there is no lookup by pane id.
            Object context = selection.getContext("selectionPaneInstance");
            if (context instanceof CcmPane) {
                StatusLine statusLine = ((CcmPane) context).getStatusLine();
                if (statusLine != null) {
                    result.add(statusLine);
                }
            }
        }
        return result;
    }

    /**
     * Clear all the status lines in all the panes containing the GuiObjects
     * in the CcmSelectionSet.
     */
    public static void clearFromSelectionSet() throws PaneDoesNotExistException {
        // Panes already handled, so each pane's status line is cleared once per call.
        Collection<CcmPane> panes = Factories.arrayList();
        for (CcmSelection selection : CcmClient.getCcmSelectionSet()) {
            CcmPane pane = null;

            /* try to get the pane directly from the selection context */
            Object o = selection.getContext("selectionPaneInstance");
            if (o != null && o instanceof CcmPane) {
                pane = (CcmPane) o;
            } else /* else look the pane up by its id in the selection context */ {
                Object paneId = selection.getContext("selectionPane");
                if (paneId != null) {
                    // The "selectionPane" context must hold an Integer; if getPane throws
                    // PaneDoesNotExistException, the remaining selections are not cleared.
                    pane = CcmClient.getPaneManager().getPane((Integer) paneId);
                }
            }

            if (pane != null) {
                if (!panes.contains(pane)) {
                    StatusLine statusLine = pane.getStatusLine();
                    if (statusLine != null) {
                        statusLine.statusLineClear();
                    }
                    panes.add(pane);
                }
            }
        }
    }

    /**
     * Display an error message in the current status line.
     *
     * @param error the exception that the user should be informed about.
     */
    public void reportError(final CcmException error) {
        // Re-posts itself to the event dispatch thread and returns, so icon and flash run only in
        // the event dispatch thread pass.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    reportError(error);
                }
            });
            return;
        } else {
            if (error instanceof CollectionOperationException) {
                // Only the first entry of the exception map, in its key set's iteration order, is
                // shown; an empty map throws NoSuchElementException.
                setStatusLineText(getUserMessage((CcmException) ((CollectionOperationException) error).getExceptionMap()
                        .get(((CollectionOperationException) error).getExceptionMap()
                                .keySet().iterator().next())));
            } else {
                setStatusLineText(getUserMessage(error));
            }
        }
        // Must follow the text update, because setting text hides the icon.
        setStatusLineIcon(ERROR_ICON);
        setStatusLineIconVisible(true);

        // At most one flash thread runs per status line.
        startFlashThread();
    }

    /**
     * Report the error in all the StatusLines in the CcmSelectionSets panes.
     *
     * @param error the exception that the user should be informed about.
     */
    public static void reportErrorWhereSelections(CcmException error) {
        Collection<StatusLine> statusLines = StatusLine.getFromSelectionSet();
        // With no status line in the selection's panes, the error goes to the message manager
        // instead, so it is not dropped.
        if (statusLines.isEmpty()) {
            CcmClient.getMessageManager().reportError(error);
        } else {
            for (StatusLine line : statusLines) {
                line.reportError(error);
            }
        }
    }

    /**
     * Start the "FlashThread" for this status line unless one is already
     * running for it.
     */
    protected void startFlashThread() {
        if (FlashThread.getThread(this) == null) {
            new FlashThread(this).start();
        }
    }

    /**
     * Extracts an error message from a CcmException. It tries the user message
     * first, then the synopsis of the errors on the error stack, and finally a
     * generic notification.
     *
     * @param e CCM exception to find a user message for
     * @return user message for the provided exception
     */
    protected String getUserMessage(CcmException e) {
        // Order of preference: adapter user message, then a synopsis from the error stack, then a
        // generic notification.
        String msg = CcmErrorAdapter.userMessage(e);
        if (msg == null) {
            // Hit the error stack
            Stack<CcmError> errStack = e.getErrorStack();
            boolean isNull = true;
            // Pops from the top of the stack; entries whose synopsis lookup throws
            // CcmErrorNotFoundException are skipped and the next one tried.
            while (isNull && errStack != null && !errStack.empty()) {
                CcmErrorAdapter errAdapt = new CcmErrorAdapter(errStack.pop());
                try {
                    msg = errAdapt.getSynopsis();
                    // The loop ends after the first lookup that does not throw, even if it
                    // returned null; the fallback below covers that case.
                    isNull = false;
                } catch (CcmErrorNotFoundException enfe) {
                    msg = null;
                }
            }
            if (msg == null) {
                // The exception's fully qualified class name is passed as the only format
                // argument.
                msg = MessageFormat.format(GuiTools.getNotification("ERROR_OCCURRED"),
                        new Object[] {e.getClass().getName()});
            }
        }
        return msg;
    }

    /**
     * Used to display a error message in the status line.
     *
     * @param error the message that the user should be informed about.
     */
    public void reportError(final String error) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    reportError(error);
                }
            });
            return;
        }
        // Same order as the CcmException overload: text, then icon, then flash.
        setStatusLineText(error);
        setStatusLineIcon(ERROR_ICON);
        setStatusLineIconVisible(true);

        if (FlashThread.getThread(this) == null) {
            new FlashThread(this).start();
        }
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.listeners.ErrorListener#isVisual()
     */
    public final boolean isVisual() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.listeners.ErrorListener#showMessage(java.lang.String)
     */
    public void showMessage(final String message) {
        setStatusLineText(message);
    }
}
