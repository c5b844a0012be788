/*
 * Shows one of two icons depending on whether two models currently hold equal content, and
 * refreshes whenever either model reports a change. Each static create overload builds a private
 * subclass for its model kind. That subclass registers itself as a listener on both models, draws
 * its first state at once, and answers areIdentical by comparing the models' values or member
 * collections. Every refresh goes through updateDisplay, which must run on the Swing event
 * dispatch thread. cleanup removes both listener registrations.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.CollectionModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.CollectionDataEvent;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

@Version("%full_filespec: AttributeDifferenceIndicator.java,9:java:J#1 %")
public abstract class AttributeDifferenceIndicator extends JLabel
{
    private static final String ATTRIBUTE_SAME_ICON_PATH =
        "/com/torlavex/cm/resource/images/attributeSameIcon.gif";
    private static final String ATTRIBUTE_DIFFERENCE_ICON_PATH =
        "/com/torlavex/cm/resource/images/attributeDifferenceIcon.gif";
    
    /**
     * Both icons are static, so they are loaded from the classpath once and shared by every
     * indicator instance.
     */
    private static final Icon ATTRIBUTE_DIFFERENCE_ICON = new ImageIcon(AttributeDifferenceIndicator.class.
            getResource(ATTRIBUTE_DIFFERENCE_ICON_PATH));
    private static final Icon ATTRIBUTE_SAME_ICON = new ImageIcon(AttributeDifferenceIndicator.class.
            getResource(ATTRIBUTE_SAME_ICON_PATH));
    
    /**
     * Called on every refresh, including the first one from each subclass constructor, so it must
     * only read fields the subclass has already assigned.
     */
    protected abstract boolean areIdentical();
        
    protected void updateDisplay()
    {
        GuiTools.assertEventDispatchThread();
        
        boolean areIdentical = areIdentical();
        Icon icon = areIdentical ? ATTRIBUTE_SAME_ICON : ATTRIBUTE_DIFFERENCE_ICON;
        // A reference comparison is enough because this method only ever sets one of the two
        // shared static icons. The label starts with no icon, so the first call always sets both
        // icon and tooltip; later calls with an unchanged result skip both setters.
        if (icon != getIcon())
        {
            setIcon(icon);
            // The tooltip is cleared when the values match, so hovering shows text only on a
            // difference.
            setToolTipText(areIdentical ? null : GuiTools.getLabel("AttributeDifferenceTooltip"));
        }
    }
    
    /**
     * Returns the indicator as a plain Component; callers get no access to the listener or cleanup
     * methods except through the Component reference.
     */
    public static Component create(CollectionModel firstModel, CollectionModel secondModel)
    {
        return new CollectionModelDifferenceIndicator(firstModel, secondModel);
    }
    
    public static Component create(ValueModel firstModel, ValueModel secondModel)
    {
        return new ValueModelDifferenceIndicator(firstModel, secondModel);
    }
    
    private static final class ValueModelDifferenceIndicator extends AttributeDifferenceIndicator
    implements ValueDataListener, Cleanable
    {
        private static final long serialVersionUID = 1L;
        private final ValueModel firstModel;
        private final ValueModel secondModel;
        
        public ValueModelDifferenceIndicator(ValueModel firstModel, ValueModel secondModel)
        {
            // The fields are assigned before the listeners are added and before updateDisplay
            // runs, because areIdentical reads both models.
            this.firstModel = firstModel;
            this.secondModel = secondModel;
            firstModel.addValueDataListener(this);
            secondModel.addValueDataListener(this);
            // Sets the initial icon immediately instead of waiting for the first change event;
            // this is an assertion-guarded call, so construction must happen on the event dispatch
            // thread.
            updateDisplay();
        }
        
        /**
         * Detaches from both models; after this no further change events will refresh the icon.
         */
        public void cleanup()
        {
            firstModel.removeValueDataListener(this);
            secondModel.removeValueDataListener(this);
        }

        public void valueChanged(ValueDataEvent event)
        {
            updateDisplay();
        }
        
        protected boolean areIdentical()
        {
            // Equality of the two current values decides the icon.
            return JavaUtils.nullSafeEquals(firstModel.getValue(), secondModel.getValue());
        }
    }
    
    private static final class CollectionModelDifferenceIndicator extends AttributeDifferenceIndicator
    implements CollectionDataListener, Cleanable
    {
        private static final long serialVersionUID = 1L;
        private final CollectionModel firstModel;
        private final CollectionModel secondModel;
        
        public CollectionModelDifferenceIndicator(CollectionModel firstModel,
            CollectionModel secondModel)
        {
            this.firstModel = firstModel;
            this.secondModel = secondModel;
            firstModel.addCollectionDataListener(this);
            secondModel.addCollectionDataListener(this);
            updateDisplay();
        }
        
        public void cleanup()
        {
            firstModel.removeCollectionDataListener(this);
            secondModel.removeCollectionDataListener(this);
        }
        
        /**
         * Any element edit and any membership change both trigger the same full recomputation of
         * equality.
         */
        public void elementChanged(CollectionDataEvent event)
        {
            updateDisplay();
        }

        public void membershipChanged(CollectionDataEvent event)
        {
            updateDisplay();
        }

        protected boolean areIdentical()
        {
            // The result depends on the equals of whatever collection getMembers returns.
            return firstModel.getMembers().equals(secondModel.getMembers());
        }
    }
}
