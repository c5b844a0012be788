package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.commons.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.DocumentListener;

/**
 * This class provides a MultiLineTextArea with the ability to show hint text.
 *
 * The hint text will be shown when the field is empty and not focused.
 * The hint text will be erased as soon as the field receives focus.
 * The hint text will be shown as soon as the field loses focus if there is no text in the field.
 *
 * getText() returns "" while the hint text is being shown.
 */
@Version("%full_filespec: MultiLineTextAreaWithHint.java,3:java:J#1 %")
public class MultiLineTextAreaWithHint extends MultiLineTextArea implements DocumentListener, ActionListener{
    private static final long serialVersionUID = 1L;

    private String hintText;
    private boolean showingHint;

    /**
     * Constructor to create a MultiLineTextAreaWithHint using the hint text.
     *
     * @param hintText - text to be shown as hint text.
     * @param interactive - indicates whether the user can control the maximum number of lines.
     */
    public MultiLineTextAreaWithHint(String hintText, boolean interactive){
        // Always builds the scroll-pane variant, and adds the extra line-count menu items when
        // interactive.
        super(interactive);
        this.hintText = hintText;
        // A null or blank hint disables all hint handling, including the focus listener and
        // showHint.
        if (!StringUtils.isNullOrBlank(hintText)) {
            showHint(true);
        }

        // addFocusListener TextField to handle showing and hiding the hint
        addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e) {
                if (StringUtils.isNullOrBlank(hintText)) {
                    return;
                }
                // getText returns "" while the hint is displayed, so this clears the hint text
                // from the document as well as handling a truly empty field.
                if (getText().equals("")) {
                    setText("");
                    showHint(false);
                }
            }

            public void focusLost(FocusEvent e) {
                if (StringUtils.isNullOrBlank(hintText)) {
                    return;
                }
                // Opening the popup menu moves focus away. The hint stays hidden so that menu
                // actions work on the real content.
                if (getPopupMenu() != null && getPopupMenu().isShowing()){
                    showHint(false);
                } else if (getText().length() == 0) {
                    showHint(true);
                }
            }
        });
    }

    /**
     * Constructor to create a MultiLineTextAreaWithHint without hint text.
     *
     * @param interactive - indicates whether the user can control the maximum number of lines.
     */
    public MultiLineTextAreaWithHint(boolean interactive){
        this("", interactive);
    }

    /**
     * Method to show/hide the hint.
     * @param showHint - showHint indicates whether to show or hide the hint.
     */
    public void showHint(boolean showHint) {
        if (StringUtils.isNullOrBlank(hintText)) {
            return;
        }
        this.showingHint = showHint;

        if (showingHint) {
            // setText is called after showingHint is set. Because the text equals the hint, the
            // overridden setText does not hide it again.
            setForeground(Color.lightGray);
            setText(hintText);
        } else {
            setForeground(Color.black);
        }

        // setFont must always be called so the font matches the hint state
        setFont(getFont());
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isShowingHint() {
        return showingHint;
    }

    /**
     * Method to return the proper font for the field based on
     * showingHint. If showingHint is true, then we try to use Bold.
     */
    @Override
    public Font getFont() {
        // While the hint shows, the bold font is used. showHint applies it through
        // setFont(getFont()).
        if (showingHint) {
            return CcmFonts.getNormBoldFont();
        } else {
            return CcmFonts.getNormFont();
        }
    }

    /**
     * Override setText to hide the hint if the new text is not
     * the hint text.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        // Setting any text other than the hint switches back to normal colour and font.
        if (!text.equals(hintText)) {
            showHint(false);
        }
    }

    /**
     * Override getText to return "" if the field is containing the hint text.
     */
    @Override
    public String getText() {
        String text = super.getText();
        // Any content equal to the hint reads as "", whether or not the hint is currently showing.
        if (text.equals(hintText)) {
            return "";
        } else {
            return text;
        }
    }
}
