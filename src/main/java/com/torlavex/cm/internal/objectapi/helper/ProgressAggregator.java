package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Aggregates the progress messages from a number of operations into one progress listener
 */
@Version("%full_filespec: ProgressAggregator.java,10:java:J#1 %")
public class ProgressAggregator implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ProgressListener targetListener;
    private final List<BoundProgress> partListeners;

    /**
     * 
     * @param listener
     *        the final listener where to route all progress events
     * @param sizes
     *        an array with the size of each operation in percentage of 100
     *        (sum of all sizes must be 100)
     */
    public ProgressAggregator(final ProgressListener listener, final int[] sizes) {
        this.targetListener = listener;
        final int sizesLen = sizes.length;
        final List<BoundProgress> listeners = new ArrayList<BoundProgress>(sizesLen);
        int lowerBound = 0;
        for(int idx = 0; idx < sizesLen; idx++) {
            // Example: sizes {50, 50} give lower bounds 0 and 50, each with factor 0.5.
            final float shrinkage = ((float) sizes[idx]) / 100;
            listeners.add(new BoundProgress(lowerBound, shrinkage));
            lowerBound += sizes[idx];
        }
        if(100 != lowerBound) {
            throw new RuntimeException("ProgressAggregator params=" + lowerBound + "; must be 100");
        }
        // Listeners keep the order of sizes, and the list is unmodifiable.
        this.partListeners = Collections.unmodifiableList(listeners);
    }

    /**
     * @return the listeners for each partial operation
     */
    public List<BoundProgress> getPartListeners() {
        return partListeners;
    }

    /**
     * Routes a partial progress to the total progress
     */
    private class BoundProgress implements ProgressListener, Serializable {

        private static final long serialVersionUID = 1L;

        private final int lowerBound;
        private final float shrinkage;

        public BoundProgress(final int lowerBound, final float shrinkage) {
            this.lowerBound = lowerBound;
            this.shrinkage = shrinkage;
        }

        public void progressUpdate(final ProgressEvent event) {
            // With lowerBound 50 and shrinkage 0.5, a part at 40% reports 50 + 20 = 70; the cast
            // truncates fractions.
            int totalPercentComplete = lowerBound + (int) (event.getPercentComplete() * shrinkage);

            ProgressEvent totalEvent = new ProgressEvent(event.getSource(), totalPercentComplete, event.getMessage());
            targetListener.progressUpdate(totalEvent);
        }

        /**
         * Closing one part leaves the shared target listener open for the other parts.
         */
        public void close() {
            // Do nothing
        }

		/**
		 * Errors pass through unchanged, with no rescaling.
		 */
		public void errorOccurred(CcmError ccmError) {
			targetListener.errorOccurred(ccmError);
		}
    }

}
