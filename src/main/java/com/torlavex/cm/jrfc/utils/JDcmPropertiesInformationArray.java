/*
 * Wraps a Java array of JDcmPropertiesInformation as an RFC array value. Writing hands the stored
 * elements to the inherited write. Reading builds a fresh instance whose elements come from the
 * inherited read, driven by the element type's SEED, so this class's SEED itself stays empty.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmPropertiesInformationArray.java,1:java:BJ#1 %")
public class JDcmPropertiesInformationArray extends Acc_Array<JDcmPropertiesInformation> 
	implements RfcConstructor<JDcmPropertiesInformationArray> {

	public static final RfcConstructor<JDcmPropertiesInformationArray> SEED = 
                new JDcmPropertiesInformationArray();

        /**
         * Depends on JDcmPropertiesInformation.RFC_TYPE and on SEED declared above it; swapping
         * the SEED and RFC_TYPE declarations would pass a null seed.
         */
        public static final RFCType<JDcmPropertiesInformationArray> RFC_TYPE =
                RFCType.createArrayType(JDcmPropertiesInformation.RFC_TYPE, SEED);

        private JDcmPropertiesInformation[] elements;

	/**
	 * Leaves elements null until the other constructor or createfromRFC sets it.
	 */
	public JDcmPropertiesInformationArray() {
	    super(JDcmPropertiesInformation.RFC_TYPE);
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show up in getValue and
	 * in what writetoRFC sends.
	 */
	public JDcmPropertiesInformationArray(JDcmPropertiesInformation[] elements) {
	    this();
	    this.elements = elements;
	}

        public RFCType<JDcmPropertiesInformationArray> getType() {
                return RFC_TYPE;
        }
 
	/**
	 * Returns the stored array itself, or null on an instance built with the no-arg constructor.
	 */
	public JDcmPropertiesInformation[] getValue() {
	    return elements;
	}

        public void writetoRFC(OutputStream output) throws CcmIOException {
		write(output,elements);
        }
 
        public JDcmPropertiesInformationArray createfromRFC(PushbackInputStream input)
                                        throws CcmIOException {
                JDcmPropertiesInformationArray obj = new JDcmPropertiesInformationArray();
                obj.elements = obj.read(input,JDcmPropertiesInformation.SEED);
                return obj;
        }
 
        public Class<JDcmPropertiesInformationArray> getTargetClass() {
                return JDcmPropertiesInformationArray.class;
        }
 
        public JDcmPropertiesInformationArray getUninitializedValue() {
                return new JDcmPropertiesInformationArray();
        }
}
