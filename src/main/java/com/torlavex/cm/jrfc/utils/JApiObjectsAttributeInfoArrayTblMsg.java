/*
 * Holds a reply made of a success flag, a JApiObjectsAttributeInfoArrayTbl result and a JStrIntTbl
 * of errors, so it nests the table type declared beside it. The three fields are written through
 * the inherited write and read back through the inherited read in one fixed order. Each part that
 * read returns is cast by its index. createfromRFC builds and fills a new instance for each
 * message, which leaves SEED untouched, and the getters then expose the parts.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiObjectsAttributeInfoArrayTblMsg.java,1:java:BJ#1 %") //$codepro.audit.disable com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.alwaysOverridePrintToString
public class JApiObjectsAttributeInfoArrayTblMsg extends Acc_Composite implements RfcConstructor<JApiObjectsAttributeInfoArrayTblMsg> {

    // $codepro.audit.disable publicField, moreThanThreePublicTypes
    public static final RfcConstructor<JApiObjectsAttributeInfoArrayTblMsg> SEED = new JApiObjectsAttributeInfoArrayTblMsg();
    /**
     * This order defines the composite layout. It matches the write array and the seed array in
     * readfromRFC position by position.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JApiObjectsAttributeInfoArrayTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE }; //$codepro.audit.disable constantNamingConvention
    public static final RFCType<JApiObjectsAttributeInfoArrayTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JApiObjectsAttributeInfoArrayTbl attributeInfoArray;
    private JStrIntTbl errors;

    private JApiObjectsAttributeInfoArrayTblMsg() {
        // default constructor
    }

    public JApiObjectsAttributeInfoArrayTblMsg(Acc_Boolean operation, JApiObjectsAttributeInfoArrayTbl attributeInfoArray, JStrIntTbl errors) { //$codepro.audit.disable booleanMethodNamingConvention
        this.operation = operation;
        this.attributeInfoArray = attributeInfoArray;
        this.errors = errors;
    }

    @Override
    public RFCType<JApiObjectsAttributeInfoArrayTblMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, new Acc_Object[] { operation, attributeInfoArray, errors });
    }

    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        // If this read throws, the fields keep their previous values, because they are assigned
        // only after read returns.
        Acc_Object[] temp = read(in, new RfcConstructor[] { Acc_Boolean.SEED, JApiObjectsAttributeInfoArrayTbl.SEED, JStrIntTbl.SEED });
        operation = (Acc_Boolean) temp[0];
        attributeInfoArray = (JApiObjectsAttributeInfoArrayTbl) temp[1];
        errors = (JStrIntTbl) temp[2];
    }

    @Override
    public JApiObjectsAttributeInfoArrayTblMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
        JApiObjectsAttributeInfoArrayTblMsg res = new JApiObjectsAttributeInfoArrayTblMsg();
        res.readfromRFC(in);
        return res;
    }

    /**
     * Requires operation to be set, either by the public constructor or by readfromRFC. On an
     * instance from the private constructor it is null, and this call throws NullPointerException.
     */
    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    public JApiObjectsAttributeInfoArrayTbl getInfoArray() {
        return attributeInfoArray;
    }

    public Class<JApiObjectsAttributeInfoArrayTblMsg> getTargetClass() {
        return JApiObjectsAttributeInfoArrayTblMsg.class;
    }

    public JApiObjectsAttributeInfoArrayTblMsg getUninitializedValue() {
        return new JApiObjectsAttributeInfoArrayTblMsg();
    }

    public JStrIntTbl getErrors() {
        return errors;
    }

}
