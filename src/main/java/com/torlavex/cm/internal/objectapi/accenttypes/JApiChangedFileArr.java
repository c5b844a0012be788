/*
 * Holds a reply listing changed files: a success flag, an array of changed-file records and an
 * error table. COMPOSITE_TYPES, writetoRFC and readfromRFC all use that order, which is the wire
 * layout. SEED is a blank instance that acts as its own constructor, and createfromRFC builds a
 * new object and lets readfromRFC fill it. The constructor and readfromRFC are package-private, so
 * code outside this package gets instances only through createfromRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiChangedFileArr.java,BJ#5.1.6:java:J#1 %")
public class JApiChangedFileArr extends Acc_Composite
    implements RfcConstructor
    <JApiChangedFileArr>
{
    public static final RfcConstructor
        <JApiChangedFileArr> SEED
            = new JApiChangedFileArr();
    private static final RFCType<?>[] COMPOSITE_TYPES = 
            new RFCType<?>[] {
                Acc_Boolean.getRfcType(),
                JChangedFile.Array.ARRAY_RFC_TYPE,
                JStrIntTbl.RFC_TYPE
            };
    public static final RFCType
                    <JApiChangedFileArr> RFC_TYPE =
                        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JChangedFile.Array changedFiles;
    private JStrIntTbl errorStack;

    /**
     * Leaves all fields null until readfromRFC runs. On such an instance, getOperation and
     * getChangedFiles throw NullPointerException and getErrorStack returns null.
     */
    JApiChangedFileArr() {
    }

    public RFCType
        <JApiChangedFileArr>
            getType()
    {
        return RFC_TYPE;
    }

    public void writetoRFC(OutputStream outputStream)
        throws CcmIOException
    {
        write(outputStream, new Acc_Object[]
                {this.operation, this.changedFiles, this.errorStack});
    }

    void
        readfromRFC(PushbackInputStream pushbackInputStream)
            throws CcmIOException
    {
        Acc_Object[] readed =
            read(pushbackInputStream, new RfcConstructor<?>[]
            {
               Acc_Boolean.SEED,
               JChangedFile.Array.ARRAY_SEED,
               JStrIntTbl.SEED
            });

       // The slot positions follow the seed list above. The cast at slot 1 relies on the array
       // seed producing a JChangedFile.Array.
       this.operation = (Acc_Boolean) readed[0];
       this.changedFiles = (JChangedFile.Array) readed[1];
       this.errorStack = (JStrIntTbl) readed[2];
    }

    public JApiChangedFileArr
        createfromRFC(PushbackInputStream ins)
            throws CcmIOException
    {
        JApiChangedFileArr result =
            new JApiChangedFileArr();
        result.readfromRFC(ins);
        return result;
    }

    public boolean
        getOperation()
    {
        return this.operation.getValue();
    }

    public JChangedFile[]
        getChangedFiles()
    {
        // Returns whatever array the holder keeps, without copying it here.
        return this.changedFiles.getValue();
    }

    public JStrIntTbl
        getErrorStack()
    {
        return this.errorStack;
    }

    public Class
        <JApiChangedFileArr>
            getTargetClass()
    {
        return JApiChangedFileArr.class;
    }
    
    public JApiChangedFileArr getUninitializedValue()
    {
        return new JApiChangedFileArr();
    }
}
