package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * A set of up to 32 bits, numbered 0 (lowest) to 31, such as a set of privileges.
 */
@Version("%full_filespec: Bitmap.java,1:java:J#1 %")
public final class Bitmap implements Serializable {
    private static final long serialVersionUID = 1L;

    private int bits;

    /**
     * @param bits the initial bits
     */
    public Bitmap(final int bits) {
        this.bits = bits;
    }

    /**
     * @param n the bit number, 0 to 31
     * @return a bitmap with only bit n set
     */
    public static Bitmap newBitmapSetNthBit(final int n) {
        return new Bitmap(1 << n);
    }

    /**
     * Sets every bit that is set in other.
     *
     * @param other the bits to add
     */
    public void orWith(final Bitmap other) {
        bits |= other.bits;
    }

    /**
     * @param mask bits
     * @return true if every bit of mask is set here
     */
    public boolean includes(final int mask) {
        return (bits & mask) == mask;
    }

    /**
     * @param mask bits
     * @return true if every bit of mask is set here
     */
    public boolean includes(final Bitmap mask) {
        return includes(mask.bits);
    }

    /**
     * @return the bits as an int
     */
    public int toInt() {
        return bits;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Bitmap && ((Bitmap) o).bits == bits;
    }

    @Override
    public int hashCode() {
        return bits;
    }

    /**
     * @return the bits in binary, highest set bit first
     */
    @Override
    public String toString() {
        return Integer.toBinaryString(bits);
    }
}
