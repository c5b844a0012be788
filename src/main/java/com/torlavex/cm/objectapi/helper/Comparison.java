/*
 * Keeps two lists of differences (left and right) and one list of similarities as read-only
 * snapshots taken at construction. Equality, hashing and the text form are all built from these
 * three lists, in left, right, similarities order.
 */
package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is a convenience for holding Differences.
 * It is not intended for any extended use.
 * The results should be extracted and used as needed.
 * 
 */

@Version ("%full_filespec: Comparison.java,BJ#10:java:J#1 %")
public class Comparison <D, S> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<D> leftDifferences;
	private final List<D> rightDifferences;
	private final List<S> similarities;
    
    // Each argument is copied into a new ArrayList before it is wrapped, so later changes to the
    // caller's lists do not show here. A null argument throws NullPointerException.
    public Comparison(List<? extends D> leftDiff, List<? extends D> rightDiff, List<? extends S> similarities) {
        this.leftDifferences = Collections.unmodifiableList(new ArrayList<D>(leftDiff));
        this.rightDifferences = Collections.unmodifiableList(new ArrayList<D>(rightDiff));
        this.similarities = Collections.unmodifiableList(new ArrayList<S>(similarities));
    }
	/**
	 * 
	 * @return the left differences
	 */
	public List<D> getLeftDifferences() {
    	// Calling add or remove on the returned list throws UnsupportedOperationException.
    	return leftDifferences;
    }
	/**
	 * 
	 * @return the right differences
	 */
	public List<D> getRightDifferences() {
    	return rightDifferences;
    }
	/**
	 * 
	 * @return the similarities
	 */
	public List<S> getSimilarities() {
    	return similarities;
    }

	@Override
	public int hashCode() {
	    int result = 0;
        // Folds the three list hashes in the same order that equals compares them, so equal
        // objects hash alike; for example, hashes 1, 2 and 3 give 31*(31*1+2)+3 = 1026.
        result = 31 * result + leftDifferences.hashCode();
        result = 31 * result + rightDifferences.hashCode();
        result = 31 * result + similarities.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// Generic types are erased at runtime, so only the list contents decide equality.
		if (obj instanceof Comparison) {
			Comparison other = (Comparison)obj;
		    result = (this.leftDifferences.equals(other.leftDifferences) &&
                      this.rightDifferences.equals(other.rightDifferences) &&
                      this.similarities.equals(other.similarities));
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
        // Each section ends with the platform line separator.
        sb.append("Left: " + leftDifferences.toString() + System.getProperty("line.separator"));
        sb.append("Right: " + rightDifferences.toString() + System.getProperty("line.separator"));
        sb.append("Similarities: " + similarities.toString() + System.getProperty("line.separator"));
		return sb.toString();
	}

}
