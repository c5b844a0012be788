package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Panel that draws one object as a node of the history graph. Children stay sorted by creation
 * time. The row and column fields are public and toString prints them.
 */
@Version("%full_filespec: DefaultHistoryViewNode.java,44:java:J#1 %")
public class DefaultHistoryViewNode extends JPanel implements HistoryViewNode, PropertyChangeListener, DnDSelectionSupport
{

	/**
	 * Pattern for one row: attribute display name, then value, e.g. "Status: working".
	 */
	public static final String showPropertyNamesTemplate = "{0}: {1}";
	/**
	 * Tooltip rows are joined with HTML_BREAK and wrapped in one bold paragraph 400 pixels wide.
	 */
	private static final String TOOLTIP_FORMAT = "<html><p width=400><b>{0}</b></p></html>";
	private static final String HTML_BREAK = "<br>";
	private AttributeComponentPair[] attributeComponents;
	private List<DefaultHistoryViewNode> children = Factories.arrayList();
	private ClientCmObject clientObject;
	private final ErrorSupport errorSupport;
	private boolean isSelected;
	private List<DefaultHistoryViewNode> parents = Factories.arrayList();
	private int preferredFontAdjustmentSize;
	/**
	 * Read once per class load. Every label size is this plus preferredFontAdjustmentSize, e.g. 12
	 * + 2 = 14.
	 */
	private static float defaultFontSize = CcmFonts.getNormFont().getSize();
	private static float MAX_FONT_SIZE = 32f;
	public int row;
	public int column;
	public boolean processed;
	private boolean focusedNode;

	private static final CompoundBorder FOCUS_NODE_BORDER = BorderFactory.createCompoundBorder(BorderFactory
			.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory
					.createMatteBorder(2, 2, 2, 2, Color.GRAY)), BorderFactory.createEmptyBorder(0, 3, 0, 3));

	private static final CompoundBorder REGULAR_MODIFIABLE_NODE_BORDER = BorderFactory.createCompoundBorder(BorderFactory
			.createLineBorder(CcmColors.getEditableTextColor(), 1), BorderFactory.createEmptyBorder(2, 5, 2, 5));

	private static final CompoundBorder REGULAR_UNMODIFIABLE_NODE_BORDER = BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(CcmColors.getUneditableTextColor(), 1), BorderFactory.createEmptyBorder(2,
					5, 2, 5));

	/** Whether drag and drop selection is enabled. */
	private static boolean dndSelectionEnabled;
	/** The node currently selected by drag and drop, if drag and drop selection is enabled. */
	private static DefaultHistoryViewNode dndSelectionNode;

	/**
	 * @param clientObject
	 *            The object for which a HistoryViewNode will be produced.
	 * @param errorSupport
	 *            Used for reporting an error.
	 * @throws CcmException
	 */
	public DefaultHistoryViewNode(ClientCmObject clientObject, ErrorSupport errorSupport) throws CcmException
	{
		super();

		this.clientObject = clientObject;
		this.errorSupport = errorSupport;

		// Zero rows with one column gives one row per attribute, however many there are.
		innerPanel = new JPanel(new GridLayout(0, 1));
		innerPanel.setOpaque(false);
		setLayout(new BorderLayout());
		add(BorderLayout.WEST, innerPanel);

		setBackground(Color.WHITE);
		// Written by changeNodeFontSize. The default 0 keeps the normal font size.
		preferredFontAdjustmentSize = CcmClient.getIntPreference("user.historypane.font.adjustment.size", 0);
	}

	public void addChild(DefaultHistoryViewNode newChild)
	{
		try
		{
			Date newChildDate = null;

			newChildDate = newChild.clientObject.getCreationTime();

			// Add the new child at the correct place within this
			// node's existing children so that the list of children
			// stays sorted by time

			for (int i = 0; i < children.size(); i++)
			{
				Date childDate = children.get(i).clientObject.getCreationTime();
				// The comparison is strict, so a child with an equal timestamp goes after existing
				// ones and ties keep their insertion order.
				if (newChildDate.before(childDate))
				{
					children.add(i, newChild);
					return;
				}
			}
			// When the new child did not get added according to the date, the result is
			// that it should be add to the end of the list, which is what we do here.
			children.add(newChild);
		}
		catch (CcmException e)
		{
			CcmClient.getMessageManager().reportError(e);
			// If the creation time cannot be read, the child is appended at the end, so the list
			// may then be out of time order.
			children.add(newChild);
		}
	}

	public void addParent(DefaultHistoryViewNode parent)
	{
		parents.add(parent);
	}

	/**
	 * The node must not be used afterwards. The lists and the client object are null, so only
	 * toString still works.
	 */
	public void cleanup()
	{
		parents.clear();
		children.clear();
		innerPanel.removeAll();
		attributeComponents = null;
		clientObject = null;
		parents = null;
		children = null;
	}

	@Override
	public void enableDnDSelection(boolean enable)
	{
		// This state is static, so it is shared by all nodes. Switching it either way also clears
		// the current drag node.
		dndSelectionEnabled = enable;
		dndSelectionNode = null;
	}

	@Override
	public HistoryViewNode getChildAt(int i)
	{
		// i must lie in 0..getChildCount()-1. toArray builds a new array on every call.
		return (HistoryViewNode) children.toArray()[i];
	}

	public int getChildCount()
	{
		return children.size();
	}

	/**
	 * This is the live list. Adding to it directly skips the sorted insertion of addChild.
	 */
	public List<DefaultHistoryViewNode> getChildren()
	{
		return children;
	}

	public ClientCmObject getClientObject()
	{
		return clientObject;
	}

	public HistoryViewNode getParentAt(int i)
	{
		return (DefaultHistoryViewNode) parents.toArray()[i];
	}

	public int getParentCount()
	{
		return parents.size();
	}

	public List<DefaultHistoryViewNode> getParents()
	{
		return parents;
	}

	public boolean isLeaf()
	{
		return children.size() == 0;
	}

	public boolean isRoot()
	{
		return parents.size() == 0;
	}

	public boolean isSelected()
	{
		return this.isSelected;
	}

	/**
	 * Every property change rebuilds the whole display, whatever property it names.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		updateDisplay();
	}
	private JPanel innerPanel;

	/**
	 * Must run before updateDisplay, setIsSelected, updateDisplayForDnD or changeNodeFontSize,
	 * which all walk attributeComponents. For a release the caller's list is changed in place.
	 */
	public void setDisplayedAttributes(List<String> attributesIn)
	{
		List<String> attributes = attributesIn;

		// releases show their release name in place of the version
		if (clientObject instanceof ClientRelease && attributes.contains("version"))
		{
			attributes.remove("version");
			attributes.add(0, "%release_name");
		}

		attributeComponents = new AttributeComponentPair[attributes.size()];

		// The iterator advances once per index, so labels keep the order of the list.
		Iterator<String> attrWalker = attributes.iterator();

		for (int i = 0; i < attributes.size(); i++)
		{
			JLabel jl = new JLabel();

			Font origFont = jl.getFont();
			float newSize = defaultFontSize + preferredFontAdjustmentSize;
			Font newFont = origFont.deriveFont(newSize);

			jl.setFont(newFont);
			attributeComponents[i] = new AttributeComponentPair(attrWalker.next(), jl);
		}

		updateDisplay();
	}

	/**
	 * Set the currently selected node for drag and drop. Only applicable if drag and drop selection is enabled.
	 */
	@Override
	public void setDnDSelection(Object node)
	{
		// node must be a DefaultHistoryViewNode or null. Nothing is repainted here;
		// updateDisplayForDnD applies the highlight.
		dndSelectionNode = (DefaultHistoryViewNode) node;
	}

	public void setIsSelected(boolean selected)
	{
		this.isSelected = selected;

		setBackgroundAndUpdateDisplay(selected);
	}

	/**
	 * @return The full name of the object of this HistoryViewNode, followed by its row and column.
	 */
	public String toString()
	{
		String name = null;
		try
		{
			if (clientObject == null)
				name = "?";
			else
				name = clientObject.getFullName();
		}
		catch (CcmException x)
		{
			name = "?";
		}

		return name + ", row=" + row + ", column=" + column;
	}

	/**
	 * This function is used to update the displayable state for drag and drop support. If this panel has established itself as the current selection node for drag and
	 * drop, but not as a regular selected node, it will be highlighted as well.
	 */
	public void updateDisplayForDnD()
	{
		// A node is highlighted when it is selected, or when it is the drag node while drag
		// selection is enabled.
		setBackgroundAndUpdateDisplay(this.isSelected || (DefaultHistoryViewNode.dndSelectionEnabled && DefaultHistoryViewNode.dndSelectionNode == this));
	}

	/**
	 * The background follows the argument. Label colors follow the node's own selection and drag
	 * state.
	 */
	private void setBackgroundAndUpdateDisplay(boolean selected)
	{
		// When a node is selected, its background and the colors of its labels change.
		setBackground(selected ? CcmColors.getSelectionBackgroundColor() : Color.WHITE);
		for (int i = 0; i < attributeComponents.length; i++)
		{
			JLabel jl = attributeComponents[i].getDisplayComponent();

			if (!(this.isSelected || (DefaultHistoryViewNode.dndSelectionEnabled && DefaultHistoryViewNode.dndSelectionNode == this)))
			{
				GuiTools.decorator(jl, clientObject.isModifiable());
				// The adjusted size is applied again after decorating, so the labels keep the
				// user's size.
				Font origFont = jl.getFont();
				float newSize = defaultFontSize + preferredFontAdjustmentSize;
				Font newFont = origFont.deriveFont(newSize);
				jl.setFont(newFont);
			}
			else
				jl.setForeground(CcmColors.getSelectionForegroundColor());
		}
	}

	/**
	 * One displayed attribute and its label. The array index is the row position.
	 */
	private static class AttributeComponentPair implements Serializable
	{

		private static final long serialVersionUID = 1L;
		private final String attributeName;
		private final JLabel displayComponent;

		public AttributeComponentPair(String attributeNameIn, JLabel displayComponentIn)
		{
			this.attributeName = attributeNameIn;
			this.displayComponent = displayComponentIn;
		}

		public String getAttributeName()
		{
			return this.attributeName;
		}

		public JLabel getDisplayComponent()
		{
			return this.displayComponent;
		}
	}

	/**
	 * The panel is hidden while rows are removed and rebuilt. On a CcmException the error is
	 * reported, the rows built so far stay, the tooltip is not updated, and the panel is shown
	 * again.
	 */
	private void updateDisplay()
	{
		/*
		 * Hide the panel while its content is rebuilt and show it again afterwards.
		 */
		innerPanel.removeAll();

		setVisible(false);

		String tooltip = "";
		try
		{
			Color color;

			boolean isModifiable = clientObject.isModifiable();
			if (isModifiable)
				color = CcmColors.getEditableTextColor();
			else
				color = CcmColors.getUneditableTextColor();

			setProperBorder();

			for (int i = 0; i < attributeComponents.length; i++)
			{
				JLabel jl = attributeComponents[i].getDisplayComponent();
				String currentAttributeName = attributeComponents[i].getAttributeName();

				if (!(this.isSelected || (DefaultHistoryViewNode.dndSelectionEnabled && DefaultHistoryViewNode.dndSelectionNode == this)))
				{
					GuiTools.decorator(jl, isModifiable);
					Font origFont = jl.getFont();
					float newSize = defaultFontSize + preferredFontAdjustmentSize;
					Font newFont = origFont.deriveFont(newSize);
					jl.setFont(newFont);
				}
				else
					jl.setForeground(CcmColors.getSelectionForegroundColor());

				Attribute a = clientObject.getAttribute(currentAttributeName);

				// A missing attribute is treated like an empty value.
				Object attrValue = a == null ? null : a.getValue();
				String attributeDisplayName = GuiTools.getDisplayNameForAttribute(currentAttributeName);

				// A single space rather than an empty string, so the row keeps the height of a
				// text line.
				String fullDisplayAttributeValue = " ";
				String displayAttributeValue = " ";

				if (attrValue != null && !attrValue.toString().isEmpty())
				{
					// Attributes of type "time" must hold a Date, or the cast fails.
					if (a.getType().equals("time"))
					{
						displayAttributeValue = GuiTools.getPropertyFieldDateFormat().format((Date) attrValue);
						fullDisplayAttributeValue = displayAttributeValue.toString();
					}
					else
					{
						// The preference must parse as an integer. The label shows the shortened
						// head; the tooltip keeps the full value.
						int max = Integer.parseInt(CcmClient.getPreference("ccm.historypane.attribute.max.text.length"));
						displayAttributeValue = GuiTools.stringHead(attrValue.toString(), max);
						fullDisplayAttributeValue = attrValue.toString();
					}
				}

				String displayText = MessageFormat.format(showPropertyNamesTemplate, attributeDisplayName, displayAttributeValue);
				String fullDisplayText = MessageFormat.format(showPropertyNamesTemplate, attributeDisplayName, fullDisplayAttributeValue);

				// Version and release name always show the bare value, as does every row when
				// property names are switched off.
				if (!HistoryView.showPropertyNames || currentAttributeName.equals("version") || currentAttributeName.equals("%release_name"))
				{
					displayText = displayAttributeValue;
					fullDisplayText = fullDisplayAttributeValue;
				}

				JPanel pl = new JPanel(new BorderLayout());
				pl.setOpaque(false);

				// The first row carries the object's icon. Other rows show a value icon only when
				// the preference is on and the value is not empty.
				if (i == 0)
				{
					JLabel typeNameLabel = new JLabel(clientObject.getIcon());
					typeNameLabel.setBorder(new EmptyBorder(0, 0, 0, 3));
					pl.add(typeNameLabel, "Before");
				}
				else if (CcmClient.getBooleanPreference("user.option.show_property_icons", true))
				{
					if (attrValue != null && !attrValue.toString().isEmpty())
					{
						Icon icon = IconManager.getInstance().getIcon(a.getName(), attrValue.toString());
						if (icon == null)
						{
							icon = IconManager.getInstance().getIcon(9);
						}

						JLabel stateNameLabel = new JLabel(icon);
						stateNameLabel.setBorder(new EmptyBorder(0, 0, 0, 3));
						pl.add(stateNameLabel, "Before");
					}
				}

				jl.setText(displayText);
				pl.add(jl, "Center");
				innerPanel.add(pl);

				if (i > 0)
					tooltip += HTML_BREAK;
				tooltip += fullDisplayText;
			}

			tooltip = MessageFormat.format(TOOLTIP_FORMAT, tooltip);
			setToolTipText(tooltip);

		}
		catch (CcmException x)
		{
			errorSupport.reportError(x);
		}

		// Layout is invalidated before the panel is shown again, so the rebuilt rows get laid out.
		invalidate();
		setVisible(true);
	}

	private void setProperBorder()
	{
		// The focus border takes precedence. A null client object gets the unmodifiable border.
		if (focusedNode)
		{
			setBorder(DefaultHistoryViewNode.FOCUS_NODE_BORDER);
		}
		else if (clientObject != null && clientObject.isModifiable())
		{
			setBorder(DefaultHistoryViewNode.REGULAR_MODIFIABLE_NODE_BORDER);
		}
		else
		{
			setBorder(DefaultHistoryViewNode.REGULAR_UNMODIFIABLE_NODE_BORDER);
		}
	}

	/**
	 * Changes the font size of the content of this History View node by the specified increment, keeping the result within the allowed range. The resulting
	 * adjustment is stored as a preference.
	 * 
	 * @param increment
	 *            The amount by which the font size should change.
	 */
	public void changeNodeFontSize(float increment)
	{
		// Check to see if increment will result in set of illegal values
		if (defaultFontSize + preferredFontAdjustmentSize + increment <= 0)
			preferredFontAdjustmentSize = (int) -defaultFontSize;
		else if (defaultFontSize + preferredFontAdjustmentSize + increment == 1)
			preferredFontAdjustmentSize = (int) (1 - defaultFontSize);
		else if (defaultFontSize + preferredFontAdjustmentSize + increment <= MAX_FONT_SIZE)
			preferredFontAdjustmentSize += increment;

		// Store font adjustment preference
		CcmClient.setPreference("user.historypane.font.adjustment.size", Integer.toString(preferredFontAdjustmentSize));

		for (int i = 0; i < attributeComponents.length; i++)
		{
			JLabel jl = attributeComponents[i].getDisplayComponent();
			Font newFont = jl.getFont().deriveFont(defaultFontSize + preferredFontAdjustmentSize);
			jl.setFont(newFont);
		}
	}

	public boolean isFocusedNode()
	{
		return focusedNode;
	}

	public void setFocusedNode(boolean bFocusedNode)
	{
		this.focusedNode = bFocusedNode;
		// Only the border changes; labels and colors stay as they are.
		this.setProperBorder();
	}
}
