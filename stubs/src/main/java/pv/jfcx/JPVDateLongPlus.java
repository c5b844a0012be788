/*
 * Stand-in for pv.jfcx.JPVDateLongPlus (ProtoView JFC Suite, commercial, not available): the
 * date field of JPVDateLong with a button that drops down a calendar (m_cal).
 */
package pv.jfcx;

public class JPVDateLongPlus extends JPVDateLong {

    private static final long serialVersionUID = 1L;

    public JPVDateLongPlus() {
        super(null, true);
    }
}
