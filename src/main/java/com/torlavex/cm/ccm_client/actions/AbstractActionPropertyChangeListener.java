package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.GenericsUtils;

import java.beans.PropertyChangeListener;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * A property change listener that updates a {@link JComponent} by being
 * registered with an {@link Action}. The {@link JComponent} is only weakly
 * referenced, so it can be garbage collected while the {@link Action} lives on.
 */
@Version("%full_filespec: AbstractActionPropertyChangeListener.java,1:java:BJ#1 %")
public abstract class AbstractActionPropertyChangeListener implements
        PropertyChangeListener {
    /**
     * The queue is static and shared by all instances. Any instance's setTarget therefore detaches
     * listeners whose components were collected, not only its own.
     */
    private static final ReferenceQueue<JComponent> queue =
        new ReferenceQueue<JComponent>();

    private final Action action;
    private WeakReference<JComponent> target;

    /**
     * Make a JComponent react to changes in an Action. The JComponent is held
     * by a weak reference so that it is not kept alive by its registered
     * Actions.
     * @param target The JComponent to update.
     * @param action The Action to register with.
     */
    public AbstractActionPropertyChangeListener(
            final JComponent target, final Action action) {
        this.action = action;
        setTarget(target);
    }

    /**
     * Set the target and remove any registered actions for now defunct
     * components.
     * @param target The JComponent to update.
     */
    public void setTarget(final JComponent target) {
        // setTarget is the only place that registers references with this queue, and it always
        // creates an OwnedWeakReference. That is what makes the cast below hold.
        Reference<? extends JComponent> ref;
        // Drain the reference queue and clean up.
        while ((ref = queue.poll()) != null) {
        	// Use our own subclassed owned weak reference to get at the
        	// listener of the collected component so we don't have to use a map.
            final AbstractActionPropertyChangeListener listener =
                (AbstractActionPropertyChangeListener) ((OwnedWeakReference)
                        GenericsUtils.uncheckedCast(ref)).getOwner();
            // Do we have an action?
            final Action action = listener.getAction();
            if (action != null) {
                // Remove this property change listener from the action
                // because its JComponent target ref has now gone and no point
                // in remembering all these entries in the action. Also means
                // we don't need to remember the actions in some sort of map
                action.removePropertyChangeListener(listener);
            }
        }
        // This listener is recorded as the owner so a later drain by any instance can find it and
        // remove it from its action. Any previous reference held here is replaced.
        this.target = new OwnedWeakReference(
                target, queue, this);
    }

    /**
     * A normal get() on a WeakReference.
     */
    public JComponent getTarget() {
        // Returns null once the component has been collected, so callers must check the result.
        return target.get();
    }

    /**
     * Return the action from the local variable.
     * @return The action specified in the constructor.
     */
    public Action getAction() {
        return action;
    }

    /**
     * A WeakReference that has an owner.
     */
    private static class OwnedWeakReference extends
            WeakReference<JComponent> {
        // we need a ref to the owner so we can remove it from the action
        private final Object owner;

        public OwnedWeakReference(final JComponent referent,
                final ReferenceQueue<? super JComponent> q, final Object owner) {
            // Passing the queue makes this reference appear there after its referent is collected.
            super(referent, q);
            this.owner = owner;
        }

        public Object getOwner() {
            return owner;
        }
    }

}
