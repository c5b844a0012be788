package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Default node in the history view.
 */

@Version("%full_filespec: DefaultHistoryViewNode.java,BJ#33:java:J#1 %")
public class DefaultHistoryViewNode extends JPanel implements HistoryViewNode,
        PropertyChangeListener, DnDSelectionSupport {
    private static final String HTML_BREAK = "<br>";
    private static final String TOOLTIP_FORMAT = "<html><b>{0}</b></html>";
    /**
     * The default template for displaying property names in the pane
     */
    public static final String showPropertyNamesTemplate = "{0}: {1}";
    /**
     * Read once when the class loads. Every label size below is this value plus
     * preferredFontAdjustmentSize; for example, a normal font of 12 with an adjustment of 2 gives
     * 14 pt.
     */
    private static float defaultFontSize = CcmFonts
            .getNormFont().getSize();
    /**
     * Upper limit, in points, for the resulting font size. changeNodeFontSize ignores a change
     * that would go past it.
     */
    private  static float MAX_FONT_SIZE= 32.0F;
    /**
     * Static, so all nodes share a single drag target. Only the node stored here is highlighted as
     * the drop target.
     */
    private static DefaultHistoryViewNode dndSelectionNode;
    /**
     * Shared by all nodes. enableDnDSelection sets it and clears dndSelectionNode at the same
     * time.
     */
    private static boolean dndSelectionEnabled;
    /**
     * Binds one attribute name to the label that shows its value. The array order follows the list
     * passed to setDisplayedAttributes.
     */
    private static class AttributeComponentPair implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String attributeName;
        private final JLabel displayComponent;

        public AttributeComponentPair(String attName, JLabel displayComp) {
            attributeName = attName;
            displayComponent = displayComp;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public JLabel getDisplayComponent() {
            return displayComponent;
        }

    }

    /**
     * Null until setDisplayedAttributes runs. updateDisplay reads its length, so it must be set
     * before any property change or selection change reaches this node.
     */
    private AttributeComponentPair[] attributeComponents;

    private JPanel attributePanel;

    /**
     * Kept ordered oldest first by addChild. It is set to null by cleanup, after which
     * getChildCount and isLeaf can no longer be used.
     */
    private List<DefaultHistoryViewNode> children = Factories.arrayList();

    /**
     * Grid position written by DefaultHistoryViewNodeLayout. -1 means not yet placed.
     */
    public int column;

    private ClientCmObject clientObject;

    private final ErrorSupport errorSupport;

    private final JPanel iconPanel;

    private boolean isSelected;

    private final JLabel objectIconLabel;

    /**
     * Kept in insertion order. It is set to null by cleanup, like children.
     */
    private List<DefaultHistoryViewNode> parents = Factories.arrayList();

    /**
     * Set by DefaultHistoryViewNodeLayout while this node is on the current recursion path. The
     * layout clears it again when it leaves the node.
     */
    public boolean processed;

    /**
     * Current font adjustment size in points
     */
    private int preferredFontAdjustmentSize;

    public int row;

    /**
     * Creates a <code>DefaultHistoryViewNode</code> for the specified
     * <code>CcmObject</code>. No components for displaying the attributes of
     * the <code>CcmObject</code> will be created in this constructor. The
     * caller must set the display components by calling
     * <code>setDisplayedAttributes</code>.
     *
     * @param ccmObject
     *            The <code>CcmObject</code> that this
     *            <code>DefaultHistoryViewNode</code> represents.
     */
    public DefaultHistoryViewNode(ClientCmObject ccmObject,
            ErrorSupport inErrorSupport) throws CcmException {
        clientObject = ccmObject;
        errorSupport = inErrorSupport;
        setLayout(new BorderLayout());
        setOpaque(true);
        setBackground(Color.WHITE);
        // The adjustment is stored in the preferences, so the zoom level survives restarts. It
        // defaults to 0 points.
        preferredFontAdjustmentSize=CcmClient.getIntPreference(
                "user.historypane.font.adjustment.size",0);
        // Create the object icon component

        objectIconLabel = new JLabel();
        Font nodeFont=objectIconLabel.getFont().deriveFont(defaultFontSize+preferredFontAdjustmentSize);

        objectIconLabel.setFont(nodeFont);
        iconPanel = new JPanel(new BorderLayout());
        iconPanel.setOpaque(true);
        iconPanel.setBackground(Color.WHITE);
        iconPanel.add(objectIconLabel, BorderLayout.NORTH);
        add(iconPanel, BorderLayout.WEST);

        // Zero rows and one column: one label per line, with any number of lines.
        attributePanel = new JPanel(new GridLayout(0, 1));
        attributePanel.setOpaque(true);
        attributePanel.setBackground(Color.WHITE);

        // Leaves 5 pixels between the icon and the attribute text.
        attributePanel.setBorder(new EmptyBorder(0, 5, 0, 0));

        add(attributePanel, BorderLayout.CENTER);
    }

    /**
     * This method checks to see if the currently displayed
     * <code>DefaultHistoryViewNode</code> is older than the passed in
     * <code>DefaultHistoryViewNode</code>. If it is the
     * <code>DefaultHistoryViewNode</code> is placed in the list before the newer
     * <code>DefaultHistoryViewNode</code>. Otherwise it is appended at the end
     * of the list.
     *
     * @param observer
     *            The <code>DefaultHistoryViewNode</code> to place in the
     *            children list
     */
    public void addChild(DefaultHistoryViewNode observer) {
        // Inserts before the first child created strictly later, so equal creation times keep
        // their arrival order. For example, with children at 10 and 20, a new child at 15 goes to
        // index 1, while a new child at 20 goes after the existing 20.
        try {
            Date date = observer.clientObject.getCreationTime();
            for (int i = 0; i < children.size(); i++) {
                if (date.before(children.get(i).clientObject.getCreationTime())) {
                    children.add(i, observer);
                    return;
                }
            }
            children.add(observer);
        } catch (CcmException e) {
            // Should never happen
            CcmClient.getMessageManager().reportError(e);
            // If the creation time cannot be read, the child is still kept, at the end of the
            // list.
            children.add(observer);
        }

    }

    /**
     * Adds the specified <code>DefaultHistoryViewNode</code> to the list of
     * parents for this <code>DefaultHistoryViewNode</code>.
     *
     * @param parent
     *            The <code>DefaultHistoryViewNode</code> to place in the parent
     *            list
     */
    public void addParent(DefaultHistoryViewNode parent) {
        parents.add(parent);
    }

    /**
     * Clean up allocated resources.
     */
    public void cleanup() {
        // After cleanup the lists are null, so the node must not be used again.
        parents.clear();
        children.clear();
        attributePanel = null;
        clientObject = null;
        parents = null;
        children = null;
    }

    /**
     * Enables drag and drop selection of this <code>CcmObject</code> as a
     * convenience for the user.
     *
     * @param enable
     *            Whether to enable drag and drop selection
     */
    @Override
    public void enableDnDSelection(boolean enable) {
        // We update the static members to make sure that
        // hovering over this node also paints other selected nodes that
        // are supposed to be painted as selected.
        dndSelectionEnabled = enable;
        // Clearing the target on every toggle prevents a node from staying highlighted from an
        // earlier drag.
        dndSelectionNode = null;
    }

    /**
     * Gets the specified child <code>HistoryViewNode</code>
     *
     * @param index
     *            The index of the child to retrieve the
     *            <code>HistoryViewNode</code> for
     *
     * @return The child <code>HistoryViewNode</code>
     */
    @Override
    public HistoryViewNode getChildAt(int index) {
        // index must be in [0, getChildCount()), otherwise the array access throws.
        return (HistoryViewNode) children.toArray()[index];
    }

    /**
     * Gets the number of child <code>HistoryViewNodes</code>
     *
     * @return Number of child <code>HistoryViewNodes</code>
     */
    @Override
    public int getChildCount() {
        return children.size();
    }

    /**
     * Gets the <code>CcmObject</code> for this
     * <code>DefaultHistoryViewNode</code>
     *
     * @return This <code>DefaultHistoryViewNode</code>'s
     *         <code>CcmObject</code>
     */
    public ClientCmObject getClientObject() {
        return clientObject;
    }

    /**
     * Gets the specified parent <code>HistoryViewNode</code>
     *
     * @param index
     *            The index of the parent to retrieve the
     *            <code>HistoryViewNode</code> for
     *
     * @return The parent <code>HistoryViewNode</code>
     */
    @Override
    public HistoryViewNode getParentAt(int index) {
        return (DefaultHistoryViewNode) parents.toArray()[index];
    }

    /**
     * Gets the number of parent <code>HistoryViewNodes</code>
     *
     * @return Number of parent <code>HistoryViewNodes</code>
     */
    @Override
    public int getParentCount() {
        return parents.size();
    }

    /**
     * Returns true if this <code>DefaultHistoryViewNode</code> has no children.
     *
     * @return <code>True</code> if this <code>DefaultHistoryViewNode</code> has
     *         no children.
     */
    @Override
    public boolean isLeaf() {
        return (children.size() == 0);
    }

    /**
     * Returns true if this <code>DefaultHistoryViewNode</code> has no parents.
     *
     * @return <code>True</code> if this <code>DefaultHistoryViewNode</code> has
     *         no parents.
     */
    @Override
    public boolean isRoot() {
        return (parents.size() == 0);
    }

    /**
     * Returns whether this <code>DefaultHistoryViewNode</code> is selected
     *
     * @return <code>True</code> if this <code>DefaultHistoryViewNode</code> is
     *         selected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Called when the property of a <code>CcmObject</code> for this
     * <code>DefaultHistoryViewNode</code> changes. This method will update the
     * display components associated with this <code>DefaultHistoryViewNode</code>
     *
     * @param evt
     *            The <code>PropertyChangeEvent</code>
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change refreshes icon, border, texts and tooltip together.
        updateDisplay();
    }

    /**
     * Sets the attributes that should be displayed for this
     * <code>DefaultHistoryViewNode</code>. This method will remove all currently
     * displayed attributes, create new display components for the passed in
     * List of attribute names, and finally call <code>updateDisplay</code> to
     * set the text for the new components.
     *
     * @param attributeNames
     *            List of attributes to display for this
     *            <code>DefaultHistoryViewNode</code>
     */
    public void setDisplayedAttributes(List<String> attributeNames) {
        // May change the caller's list: "version" is removed and "%release_name" is inserted. For
        // a release that lists "version", the list passed in must therefore be modifiable.
        attributePanel.removeAll();

        // If the clientObject is a release then there is no attribute
        // "version". Instead, there is the attribute "%release_name".
        if ((clientObject instanceof ClientRelease)
                && attributeNames.contains("version")) {
            attributeNames.remove("version");
            // Inserted at index 0 so the release name is shown on the first line.
            attributeNames.add(0, "%release_name");
        }

        attributeComponents = new AttributeComponentPair[attributeNames.size()];
        Iterator<String> iter = attributeNames.iterator();
        for (int i = 0; i < attributeNames.size(); i++) {

            JLabel attComp = new JLabel();
            // New labels take the current adjusted size, so they match labels that were resized
            // earlier.
            attComp.setFont(attComp.getFont().deriveFont(defaultFontSize+preferredFontAdjustmentSize));
            attributePanel.add(attComp);
            attributeComponents[i] = new AttributeComponentPair(iter
                    .next(), attComp);
        }
        updateDisplay();
    }

    @Override
    public void setDnDSelection(Object node) {
        // node must be a DefaultHistoryViewNode or null, otherwise the cast fails.
        dndSelectionNode = (DefaultHistoryViewNode) node;
    }

    /**
     * Sets whether this <code>DefaultHistoryViewNode</code> is selected or not.
     * After this method is called, the display of the component is updated to
     * reflect the change.
     *
     * @param selected
     *            <code>true</code> to set this <code>DefaultHistoryViewNode</code>
     *            to be selected, <code>false</code> otherwise.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
        setBackgroundAndUpdateDisplay(selected);
    }

    @Override
    public String toString() {
        String fullName;

        try {
            // Falls back to "?" so toString never fails when the name cannot be read.
            fullName = clientObject.getFullName();
        } catch (CcmException e) {
            fullName = "?";
        }

        return fullName + ", row=" + row + ", column=" + column;
    }

    /**
     * This method is called when the mouse is moved over the
     * <code>HistoryView</code>.
     * It sets the background of the <code>DefaultHistoryViewNode</code>
     * depending on whether the <code>DefaultHistoryViewNode</code> for the
     * mouse position is selected.
     *
     */
    public void updateDisplayForDnD() {
        // The node is highlighted when it is selected, or when it is the current drag target while
        // drag selection is enabled.
        setBackgroundAndUpdateDisplay(isSelected ||
                (dndSelectionEnabled && dndSelectionNode == this));
    }

    /**
     * Sets the background color of the <code>DefaultHistoryViewNode</code>
     * and of its children. Then it calls <code>updateDisplay</code> to
     * update the display fonts and colors accordingly.
     * If <code>selected</code> is <code>true</code>, the selection background
     * color is set, otherwise the default background color is set.
     *
     * @param selected Whether the <code>DefaultHistoryViewNode</code> is selected.
     */
    private void setBackgroundAndUpdateDisplay(boolean selected) {
        // Both inner panels are opaque, so each one must also get the new colour, otherwise they
        // would cover the node background.
        Color newBg = selected ? CcmColors.getSelectionBackgroundColor() :
                Color.WHITE;
        setBackground(newBg);
        iconPanel.setBackground(newBg);
        attributePanel.setBackground(newBg);
        updateDisplay();
    }

    /**
     * Update the icon, border, text and tooltip of the display components
     * for this node:
     * <ul>
     * <li>If the node is selected, the text is shown in the selection
     * foreground color.
     * <li>Otherwise the display component is decorated according to whether
     * the <code>ccmObject</code> is modifiable, and its font size is updated.
     * </ul>
     */
    private void updateDisplay() {
        String toolTip = "";
        try {

            objectIconLabel.setIcon(clientObject.getIcon());

            boolean isModifiable = clientObject.isModifiable();
            // Border colour follows modifiability: a 1 pixel line with 2 pixels of padding top and
            // bottom and 5 pixels left and right.
            Color borderColor =    isModifiable ?
                    CcmColors.getEditableTextColor() :
                        CcmColors.getUneditableTextColor();
            setBorder(BorderFactory
                    .createCompoundBorder(BorderFactory.createLineBorder(
                            borderColor, 1), BorderFactory.createEmptyBorder(
                            2, 5, 2, 5)));
            for (int i = 0; i < attributeComponents.length; i++) {
                JLabel component = attributeComponents[i].getDisplayComponent();
                String attName = attributeComponents[i].getAttributeName();

                // A highlighted label only changes its foreground colour. Its font keeps the size
                // it had from creation or from the last changeNodeFontSize.
                if (isSelected
                        || (dndSelectionEnabled &&
                                dndSelectionNode == this)) {
                    // Only the text is visible--all other text
                    // properties are set to the selection foreground color.
                    component.setForeground(CcmColors.getSelectionForegroundColor());
                } else {
                    // Decorate according to whether the object is modifiable
                    GuiTools.decorator(component, isModifiable);
                    // Re-applies the adjusted size after decorating the label, so the decoration
                    // cannot leave the label at a different size.
                    Font compFont=component.getFont();
                    compFont=compFont.deriveFont(defaultFontSize+preferredFontAdjustmentSize);
                    component.setFont(compFont);
                }
                Attribute att = clientObject.getAttribute(attName);


                // A missing attribute, a null value or an empty value is shown as a single space.
                Object attValue = att == null ? null : att.getValue();
                String displayName = GuiTools.getDisplayNameForAttribute(attName);
                String value=" ";
                if ((attValue != null) && ( !attValue.toString().isEmpty())) {
                    if (att.getType().equals("time")) {
                        value = GuiTools.getPropertyFieldDateFormat().format(
                                (Date) attValue);
                    } else if (attName.equals("task_synopsis")
                            || att.getType().equals("text") || att.getType().equals("uptext")) {
                        // The preference must hold an integer. The CcmException handler below does
                        // not catch the exception parseInt throws for other text.
                        int maxNodeTextLength=Integer.parseInt(CcmClient.getPreference
                                ("ccm.historypane.attribute.max.text.length"));
                        value = GuiTools.stringHead(attValue.toString(),maxNodeTextLength);

                    } else {
                        value = attValue.toString();

                    }

                }

                // "version" and "%release_name" always show the bare value. Other attributes get
                // "Name: value" when HistoryView.showPropertyNames is set; for example,
                // displayName "Status" and value "working" give "Status: working".
                String displayString = MessageFormat.format(HistoryView.showPropertyNames &&
                        !(attName.equals("version") ||
                                attName.equals("%release_name")) ?
                                showPropertyNamesTemplate : "{1}", displayName,   value);
                component.setText(displayString);

                // Joins the tooltip lines with <br>. For example, lines a and b give
                // <html><b>a<br>b</b></html>.
                if (i > 0) {
                    toolTip += HTML_BREAK;
                }
                toolTip += displayString;
            }
            setToolTipText(MessageFormat.format(TOOLTIP_FORMAT, toolTip));

        } catch (CcmException e) {
            // Labels already updated before the failure keep their new text.
            errorSupport.reportError(e);
        }
    }

    /**
     * this method is called when an adjustment to the font size is required
     *
     * @param fontAdjustmentSize the difference between the current font size
     *   and the new font size
     */
    public void changeNodeFontSize( float fontAdjustmentSize) {

         Component components[];
          // A total at or below zero pins the adjustment to minus the default size. Otherwise the
          // adjustment is added only while the total stays at or below MAX_FONT_SIZE; for example,
          // with a default of 12, an adjustment of 18 and a change of +4, the total is 34, so the
          // adjustment stays 18.
          if ((defaultFontSize+preferredFontAdjustmentSize+fontAdjustmentSize <= 0.0F) ){
             preferredFontAdjustmentSize=(int) -defaultFontSize;
         }
         else if ((defaultFontSize+preferredFontAdjustmentSize+fontAdjustmentSize == 1.0F) ){
             preferredFontAdjustmentSize=(int) (1.0F - defaultFontSize);
         }
         else if ((defaultFontSize+preferredFontAdjustmentSize+fontAdjustmentSize <= MAX_FONT_SIZE) ){
              // The compound assignment narrows to int by truncating toward zero, so a change of
              // +1.5 adds 1.
              preferredFontAdjustmentSize+=fontAdjustmentSize;
          }
         // If we've made it to here - then adjust the font size on the nodes

         CcmClient.setPreference("user.historypane.font.adjustment.size", Integer.toString(preferredFontAdjustmentSize));
         // Only the attribute labels are resized here. The icon label keeps the size it got in the
         // constructor.
         components=attributePanel.getComponents();
         for (int i=0;i<components.length;i++) {
             Component component=components[i];
             Font updatedFont=component.getFont();
             updatedFont=updatedFont.deriveFont(defaultFontSize+preferredFontAdjustmentSize);
             component.setFont(updatedFont);
         }



    };

}
