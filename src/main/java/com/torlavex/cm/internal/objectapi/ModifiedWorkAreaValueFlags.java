package com.torlavex.cm.internal.objectapi;

/**
 * Flags used when validating modified work area values.
 * The flags can be combined to indicate what is validated.
 */
@com.torlavex.cm.annotations.Version("%full_filespec: ModifiedWorkAreaValueFlags.java,BJ#12:java:J#1 %")
class ModifiedWorkAreaValueFlags implements java.io.Serializable, Cloneable 
{
    private static final long serialVersionUID = 1L; 

    /**
     * Each flag is a bit mask, and combined flags are the bitwise OR of their masks.
     */
    private int bitset = 0;

    /**
     * Add this flag to the final validation result
     * @param flag The flag to add, i.e. included in the final validation result.
     */
    public void add(int flag)
    {
        bitset |= flag;
    }
    
    /**
     * Is this flag included in the final validation result?
     * @param flag The flag to check.
     * @return true when this flag is included in the final validation result. 
     */
    public boolean includes(int flag)
    {
        // True only when every bit of flag is set. For example, with bitset 0b0110,
        // includes(0b0010) is true, includes(0b0011) is false, and includes(0) is always true.
        return flag == (flag & bitset);
    }
    
    /** 
     * Converts the bitset in this object to the bitset required by the accent code
     * @return the combined flags
     */
    public int toInt() {
        return bitset;
    }

    @Override
    public Object clone() 
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since this class implements Cloneable. It only satisfies the checked
            // exception.
            throw new RuntimeException(e);
        }
    }
    
}
