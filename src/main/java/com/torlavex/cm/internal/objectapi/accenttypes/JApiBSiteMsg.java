/*
 * Decodes a reply that arrives wrapped inside an RFC string. createfromRFC reads the outer string
 * with the inherited string reader, turns its text back into bytes and parses those bytes as a
 * nested composite held in realData. The composite carries an operation flag, bind sites paired
 * with descriptor strings, a CV array, an attribute array and an error table, and every public
 * getter forwards to it. Only instances produced by createfromRFC carry data, since nothing else
 * fills realData.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JBsiteArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: JApiBSiteMsg.java,BJ#11:java:J#1 %")
public final class JApiBSiteMsg extends Acc_String {

    /**
     * Factory registered with the type system. Each method works on a fresh instance, so the seed
     * itself holds no data, and writing through it emits an uninitialized message.
     */
    private static final RfcConstructor<JApiBSiteMsg> SEED_BSITE
            = new RfcConstructor<JApiBSiteMsg>() {

        public JApiBSiteMsg getUninitializedValue() {
            return new JApiBSiteMsg();
        }

        public JApiBSiteMsg createfromRFC(PushbackInputStream pushbackInputStream) throws CcmIOException {
            return new JApiBSiteMsg().createfromRFC(pushbackInputStream);
        }

        public Class<JApiBSiteMsg> getTargetClass() {
            return JApiBSiteMsg.class;
        }

        public void writetoRFC(OutputStream outputStream) throws CcmIOException {
            new JApiBSiteMsg().writetoRFC(outputStream);
        }
    };

    /**
     * Registers the message as derived from the string type, so its outer framing on the wire is
     * read as a plain string.
     */
    public static final RFCType<JApiBSiteMsg> RFC_TYPE
            = RFCType.createDerivedType(RFCType.STRING_TYPE, SEED_BSITE);

    /**
     * Parsed payload. It is set only on the instance that createfromRFC returns, so on any other
     * instance it stays null and every getter below throws NullPointerException.
     */
    private JApiBSiteMsgInternal realData;

    private JApiBSiteMsg() {
        // do nothing
    }

    @Override
    public JApiBSiteMsg createfromRFC(PushbackInputStream pushbackInputStream) throws CcmIOException {
        Acc_String string = super.createfromRFC(pushbackInputStream);
        JApiBSiteMsg result = new JApiBSiteMsg();
        String realValue = string.getValue();
        // The no-argument getBytes uses the platform default charset, so the inner parse sees the
        // string's characters in that encoding.
        PushbackInputStream usingStream = new PushbackInputStream(new ByteArrayInputStream(realValue.getBytes()));
        result.realData = JApiBSiteMsgInternal.SEED_BSITE_INTERNAL.createfromRFC(usingStream);
        return result;
    }

    public boolean getOperationSuccess() {
        return realData.getOperationSuccess();
    }

    public BSiteWithDescriptor[] getReturnValueBsite() {
        return realData.getReturnValueBsite();
    }

    public CVArray getReturnValueCv() {
        return realData.getReturnValueCv();
    }

    public JAttrArr getAttributesArr() {
        return realData.getAttributesArr();
    }

    public JStrIntTbl getErrorStack() {
        return realData.getErrorStack();
    }

    /**
     * Pairs a bind site with the descriptor string read at the same position in the reply. Only
     * the site id and the descriptor text are exposed.
     */
    public static class BSiteWithDescriptor {

        private final BSite bs;
        private final Acc_String descriptor;

        public BSiteWithDescriptor(BSite bs, Acc_String descriptor) {
            this.bs = bs;
            this.descriptor = descriptor;
        }

        public int getBSid() {
            return bs.getBSid();
        }

        public String getDescriptor() {
            return descriptor.getValue();
        }
    }

    private static final class JApiBSiteMsgInternal extends Acc_Composite implements RfcConstructor<JApiBSiteMsgInternal> {

        public static final RfcConstructor<JApiBSiteMsgInternal> SEED_BSITE_INTERNAL = new JApiBSiteMsgInternal();
        /**
         * Five field types registered for the inner composite, in this order: flag, bind-site
         * array, CV array, attribute array and error table.
         */
        private static final RFCType<?>[] COMPOSITE_TYPES
                = {Acc_Boolean.getRfcType(), JBsiteArr.RFC_TYPE, CVArray.RFC_TYPE,
                    JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE};
        private static final RFCType<JApiBSiteMsgInternal> RFC_TYPE_INTERNAL
                = RFCType.createCompType(COMPOSITE_TYPES, SEED_BSITE_INTERNAL);

        private Acc_Boolean operation;
        private List<BSiteWithDescriptor> bindSites;
        private CVArray retCv;
        private JAttrArr retAttr;
        private JStrIntTbl errorStack;

        public RFCType<JApiBSiteMsgInternal> getType() {
            return RFC_TYPE_INTERNAL;
        }

        public void writetoRFC(OutputStream outputStream) throws CcmIOException {

            // bsitearr
            BSite[] bsite = new BSite[this.bindSites.size()];
            // Rebuilds plain BSite objects from the stored ids only, so descriptors are not part
            // of what this method writes.
            for (int i = 0; i < bsite.length; i++) {
                bsite[i] = new BSite(this.bindSites.get(i).getBSid());
            }
            JBsiteArr bsa = new JBsiteArr(bsite);

            write(outputStream, new Acc_Object[]{operation, bsa, retCv, retAttr, errorStack});
        }

        private void readfromRFC(PushbackInputStream pushbackInputStream) throws CcmIOException {
            // Read order on the wire is flag, bind-site array, descriptor string array, CV array,
            // attribute array and error table. The casts below depend on these positions.
            Acc_Object[] readed = read(pushbackInputStream, new RfcConstructor<?>[]{
                Acc_Boolean.SEED, JBsiteArr.SEED,
                Acc_StringArray.SEED, CVArray.SEED,
                JAttrArr.SEED, JStrIntTbl.SEED
            });

            this.operation = (Acc_Boolean) readed[0];
            JBsiteArr bsa = (JBsiteArr) readed[1];
            Acc_StringArray descriptors = (Acc_StringArray) readed[2];
            this.retCv = (CVArray) readed[3];
            this.retAttr = (JAttrArr) readed[4];
            this.errorStack = (JStrIntTbl) readed[5];

            BSite[] bsites = bsa.getValue();
            String[] descr = descriptors.getValue();

            this.bindSites = new ArrayList<BSiteWithDescriptor>();

            // Descriptors are matched to bind sites by index. The descriptor array must have at
            // least as many entries as there are bind sites, or descr[count] throws
            // ArrayIndexOutOfBoundsException, and any extra descriptors are dropped. For example,
            // with 2 sites and 3 descriptors, entries 0 and 1 are used.
            int count = 0;
            for (BSite site : bsites) {
                this.bindSites.add(new BSiteWithDescriptor(site, new Acc_String(descr[count])));
                count++;
            }
        }

        public JApiBSiteMsgInternal createfromRFC(PushbackInputStream pushbackInputStream) throws CcmIOException {
            JApiBSiteMsgInternal result = new JApiBSiteMsgInternal();
            result.readfromRFC(pushbackInputStream);
            return result;
        }

        public boolean getOperationSuccess() {
            return this.operation.getValue();
        }

        public BSiteWithDescriptor[] getReturnValueBsite() {
            // Each call returns a new array sized to the list, so callers can change it without
            // affecting bindSites, but the elements are shared.
            return this.bindSites.toArray(new BSiteWithDescriptor[this.bindSites.size()]);
        }

        public CVArray getReturnValueCv() {
            return this.retCv;
        }

        public JAttrArr getAttributesArr() {
            return this.retAttr;
        }

        public JStrIntTbl getErrorStack() {
            return this.errorStack;
        }

        public Class<JApiBSiteMsgInternal> getTargetClass() {
            return JApiBSiteMsgInternal.class;
        }

        public JApiBSiteMsgInternal getUninitializedValue() {
          return new JApiBSiteMsgInternal();
        }
    }
}
