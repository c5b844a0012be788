/*
 * A row with an optional label, a length-limited text field and a button that opens a popup of
 * keywords. Choosing a keyword inserts its text into the field at the caret, or appends it when
 * the caret is at the end. The panel itself is the single listener for the button and all menu
 * items, and actionPerformed tells them apart by event source. A check-box item at the top of the
 * popup only closes the menu. Listener, enablement and tooltip calls on the panel are forwarded to
 * the inner field or button.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.util.Factories;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

@Version("%full_filespec: KeywordBuilderTemplate.java,8:java:J#1 %")
public class KeywordBuilderTemplate extends JPanel implements ActionListener {

    private final Collection<String> keywords;

    private JLabel label;
    private final JTextField templateTextField;
    private final JPopupMenu keywordMenu;
    private final JButton insertKeywordButton;
    private final JCheckBoxMenuItem closeMenuMenuItem;

    public KeywordBuilderTemplate(final Collection<String> keywordList, String maxLength) {
        this(keywordList, maxLength, null);
    }

    public KeywordBuilderTemplate(final Collection<String> keywordList, String maxLength, String label) {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder());
        keywords = Factories.<String> arrayList(keywordList);
        final GridBagConstraints cs = new GridBagConstraints();
        if (label != null) {
            this.label = new JLabel(label);
            // does not change, does not expand
            cs.gridx = 0;
            cs.weightx = 0.0d;
            cs.insets = new Insets(0, 2, 0, 2);
            cs.fill = GridBagConstraints.NONE;
            add(this.label, cs);
        }
        templateTextField = new JTextField();
        templateTextField.setDocument(new LimitedCharacterTextDocument(maxLength));
        // cs.gridx starts as GridBagConstraints.RELATIVE (-1). With no label the increment puts
        // the field at column 0; after a label at column 0 it lands at column 1, and the button
        // follows in the next column.
        cs.gridx++;
        // Only the text field has a nonzero weight, so it takes all extra width while the label
        // and button stay at their preferred size.
        cs.weightx = 100.0d;
        cs.insets = new Insets(0, 2, 0, 2);
        cs.fill = GridBagConstraints.HORIZONTAL;
        add(templateTextField, cs);

        insertKeywordButton = new JButton(new ImageIcon(KeywordBuilderTemplate.class
                .getResource("/com/torlavex/cm/resource/images/double_arrow.gif")));
        insertKeywordButton.setMargin(new Insets(2, 2, 2, 2));
        insertKeywordButton.addActionListener(this);
        cs.gridx++;
        cs.weightx = 0.0d;
        cs.insets = new Insets(0, 0, 0, 0);
        cs.fill = GridBagConstraints.NONE;
        add(insertKeywordButton, cs);

        keywordMenu = new JPopupMenu();
        // A click on a JCheckBoxMenuItem toggles its check mark. actionPerformed recognises this
        // item by its exact class, closes the menu and sets the mark back to true.
        closeMenuMenuItem = new JCheckBoxMenuItem(" ");
        closeMenuMenuItem.setState(true);
        closeMenuMenuItem.addActionListener(this);
        keywordMenu.add(closeMenuMenuItem);

        // Each keyword becomes a plain JMenuItem, and its text is what gets inserted.
        for (String stringWrapper : keywords) {
            final JMenuItem item = new JMenuItem(stringWrapper);
            item.addActionListener(this);
            keywordMenu.add(item);
        }
    }

    public void addDocumentListener(DocumentListener listener) {
        templateTextField.getDocument().addDocumentListener(listener);
    }

    /**
     * Typing happens in the text field, so key listeners are registered there rather than on the
     * panel.
     */
    @Override
    public void addKeyListener(KeyListener listener) {
        templateTextField.addKeyListener(listener);
    }

    public void setTemplateValue(String value) {
        templateTextField.setText(value);
    }

    public String getTemplateValue() {
        return templateTextField.getText();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object actionObject = e.getSource();
        if (actionObject == insertKeywordButton) {
            // Opens the popup at the button's top-left corner and makes sure the close item shows
            // as checked.
            keywordMenu.show(insertKeywordButton, 0, 0);
            closeMenuMenuItem.setState(true);
        } else if (actionObject instanceof JMenuItem) {
            // Only the close item has this exact class; keyword items are plain JMenuItem and fall
            // through to insertion.
            if (actionObject.getClass() == JCheckBoxMenuItem.class) {
                keywordMenu.setVisible(false);
                ((JCheckBoxMenuItem) actionObject).setState(true);
                return;
            }
            int cursorPos = templateTextField.getCaretPosition();
            String templateValue = templateTextField.getText();
            String newText;
            // A caret at or past the end, or -1, appends; otherwise the text is split at the
            // caret. Example: text "ab-cd", caret 2, keyword "K" gives "abK-cd".
            if (cursorPos < templateValue.length() && cursorPos != -1) {
                newText = templateValue.substring(0, cursorPos) + ((JMenuItem) actionObject).getText()
                        + templateValue.substring(cursorPos);
            } else {
                newText = templateValue + ((JMenuItem) actionObject).getText();
            }
            templateTextField.setText(newText);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the field and button change. super.setEnabled is not called, so the panel and the
        // label keep their own state.
        templateTextField.setEnabled(enabled);
        insertKeywordButton.setEnabled(enabled);
    }

    @Override
    public void setToolTipText(String text) {
        // The tooltip goes on the button only; the panel itself gets none.
        insertKeywordButton.setToolTipText(text);
    }
}
