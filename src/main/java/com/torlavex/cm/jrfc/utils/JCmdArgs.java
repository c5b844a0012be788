/*
 * Carries a command's working directory, user and argument list across the RFC stream as a
 * three-element generic array. writetoRFC wraps each public field in its RFC type and hands the
 * three to JGen_Array. readfromRFC reads a JGen_Array back and unwraps positions 0, 1 and 2 in
 * that same order. Instances come either from the three-value constructor or, on read, from
 * createfromRFC via SEED.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCmdArgs.java,5.1.3:java:J#1 %")
public class JCmdArgs
    implements RFC_Argument , RfcConstructor<JCmdArgs>
{
    
    public static final RfcConstructor<JCmdArgs> SEED = new JCmdArgs();
    
    private static final RFCType<?>[] COMPOSITE_TYPES = { 
        Acc_String.getRfcType(), 
        Acc_String.getRfcType(), 
        Acc_StringArray.RFC_TYPE 
         };
        
        
    public static final RFCType<JCmdArgs> RFC_TYPE = RFCType.<JCmdArgs>createCompType(COMPOSITE_TYPES, SEED);
 
    public String cwd;
    public String user;
    public String[] args;
    
    public JCmdArgs() {
    }

    
    public JCmdArgs( String working_dir, String login, String[] full_argument_array ) {
        cwd = working_dir;
        user = login;
        args = full_argument_array;
    }

    @Override
    public RFCType<JCmdArgs> getType() { 
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // Positions are fixed: 0 holds cwd, 1 holds user and 2 holds args. readfromRFC depends on
        // this exact order.
        new JGen_Array( new Acc_Object [] {  new Acc_String( cwd ) , new Acc_String( user ) , new Acc_StringArray(args) } ).writetoRFC( stream );
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        JGen_Array   ret = JGen_Array.SEED.createfromRFC( stream );
        // Each getValue call names the seed that decodes that position, so a change of order in
        // writetoRFC needs the same change here.
        cwd = ret.getValue( 0, Acc_String.SEED).getValue();
        user  = ret.getValue( 1, Acc_String.SEED).getValue() ;
        args = ret.getValue( 2, Acc_StringArray.SEED).getValue();
    }

    @Override
    public JCmdArgs createfromRFC(PushbackInputStream stream) throws CcmIOException {
        JCmdArgs param = new JCmdArgs();
        param.readfromRFC(stream);
        return param;
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    public RFC_Argument[] createArray(int size) {
        return new JCmdArgs[size];
    }

    @Override
    public Class<JCmdArgs> getTargetClass() {
        return JCmdArgs.class;
    }

    
    @Override
    public JCmdArgs getUninitializedValue() {
        return new JCmdArgs();
    }
    
}
