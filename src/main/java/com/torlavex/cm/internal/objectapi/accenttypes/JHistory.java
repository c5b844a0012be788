package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 
 * Internal class holds information regarding history of objects.<br>
 * 
 * The composite is made of: <br>
 * {CV object, JAttrArr attributes, CVArray predecessors,
 * CVArray successors} <br>
 * 
 * 
 */

@Version("%full_filespec: JHistory.java,BJ#6.1.5:java:J#1 %")
public class JHistory extends Acc_Composite implements RfcConstructor<JHistory> {

    /**
     * seed used to generate a type.
     */
    public static final RfcConstructor<JHistory> SEED = new JHistory();
    /**
     * The part types must stay in this order: self CV, attributes, predecessors, successors.
     * writetoRFC and readfromRFC use the same positions.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {CV.getRfcType(),
            JAttrArr.RFC_TYPE, CVArray.RFC_TYPE, CVArray.RFC_TYPE};
    /**
     * SEED is declared before RFC_TYPE so it is already set when createCompType receives it.
     * Swapping the declarations would pass null.
     */
    public static final RFCType<JHistory> RFC_TYPE = RFCType.createCompType(
            COMPOSITE_TYPES, SEED);

    private CV selfCV;
    private JAttrArr arributeArray;
    private CVArray predecessorCVArray;
    private CVArray successorCVArray;

    public JHistory() {
        super();
    }

    /**
     * Constructor takes JHistory Object as param.
     * 
     * @param history
     *            Object
     */
    public JHistory(JHistory history) {
        // A shallow copy: the four parts are shared with the source history, not duplicated.
        this.selfCV = history.selfCV;
        this.arributeArray = history.arributeArray;
        this.predecessorCVArray = history.predecessorCVArray;
        this.successorCVArray = history.successorCVArray;
    }

    /**
     * Constructor takes 4 parameter.
     * 
     * @param selfCVParam
     *            CV to be set as selfCV
     * @param arrArrParam
     *            JAttrArr to be set as arributeArray
     * @param predeCVArrParam
     *            CVArray to be set as predecessorCVArray
     * @param succeCVArrParam
     *            CVArray to be set as successorCVArray
     */
    public JHistory(CV selfCVParam, JAttrArr arrArrParam,
            CVArray predeCVArrParam, CVArray succeCVArrParam) {
        this.selfCV = selfCVParam;
        this.arributeArray = arrArrParam;
        this.predecessorCVArray = predeCVArrParam;
        this.successorCVArray = succeCVArrParam;
    }

    @Override
    public RFCType<JHistory> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // The write order must match COMPOSITE_TYPES. Fields are written as they stand, including
        // any left null by the no-arg constructor.
        write(out, new Acc_Object[] { selfCV, arributeArray,
                predecessorCVArray, successorCVArray });
    }

    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        // Both arrays use CVArray.SEED, so only their position tells predecessors (index 2) from
        // successors (index 3).
        Acc_Object[] historyParts = read(in, new RfcConstructor<?>[] { CV.SEED,
                JAttrArr.SEED, CVArray.SEED, CVArray.SEED });
        this.selfCV = (CV) historyParts[0];
        this.arributeArray = (JAttrArr) historyParts[1];
        this.predecessorCVArray = (CVArray) historyParts[2];
        this.successorCVArray = (CVArray) historyParts[3];
    }

    @Override
    public JHistory createfromRFC(PushbackInputStream in) throws CcmIOException {
        // Reads into a new instance because readfromRFC overwrites the receiver's fields. Reading
        // into SEED would change the shared seed.
        JHistory jHistory = new JHistory();
        jHistory.readfromRFC(in);
        return jHistory;
    }

    /**
     * @return CV
     */
    public CV getCV() {
        return selfCV;
    }

    /**
     * @return JAttrArr
     */
    public JAttrArr getJAttrArray() {
        return arributeArray;
    }

    /**
     * @return CVArray
     */
    public CVArray getPredecessorCvArray() {
        return predecessorCVArray;
    }

    /**
     * @return CVArray
     */
    public CVArray getSuccessorCVArray() {
        return successorCVArray;
    }

    @Override
    public Class<JHistory> getTargetClass() {
        return JHistory.class;
    }

    @Override
    public JHistory getUninitializedValue() {
        // All four parts are null until readfromRFC fills them.
        return new JHistory();
    }
}
