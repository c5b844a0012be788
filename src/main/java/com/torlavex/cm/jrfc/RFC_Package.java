/*
 * Encodes and decodes the byte packages of an RFC link. create reads one incoming package: either
 * an address announcement ("!RFC_ADDRESS!", an eight-digit length, ';' and the address) or a
 * "!RFC!," package with an eight-digit body length, ';' and a body of delimited fields. For a
 * parsed request, the encoded arguments are left in a stream for later decoding, and for a parsed
 * reply the same is done with the return value. Outgoing packages are built by the static
 * factories, which serialize the whole package into data at once, and write copies those bytes
 * out. Parsed packages carry no bytes, and built ones carry no argument or return stream.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: RFC_Package.java,20:java:J#1 %")
class RFC_Package {
    /**
     * Kinds of package; CONNECT is the address announcement, and the other three are named by the
     * type field of a "!RFC!" body.
     */
    public enum PackageType {CONNECT, REQUEST, REPLY, PING};

    /**
     * Width of the zero-padded decimal length field; eight digits allow lengths up to 99999999,
     * which fits an int.
     */
    private static final int MESSAGE_LENGTH_BYTES = 8;
    
    // Length of the header of request and reply packages: the "!RFC!," prefix,
    // the length field and the following ';'.
    private static final int MESSAGE_HEADER_LENGTH = 15;

    /**
     * Aliases of the enum values, compared by identity in create and in RFC_PackageReader.
     */
    public static final PackageType RFC_CONNECT = PackageType.CONNECT;
    public static final PackageType RFC_REQUEST = PackageType.REQUEST;
    public static final PackageType RFC_REPLY = PackageType.REPLY;
    public static final PackageType RFC_PING = PackageType.PING;

    private final PackageType type;

    /**
     * Address of the other side; null for packages from getPingPackage.
     */
    private final RFC_Address addr;
    /**
     * Id that pairs a reply with its request; 0 for connect packages and for getPingPackage.
     */
    private final int msgid;
    private final String moduleName;
    private final String functionName;
    private final String user;
    private final String privilege;
    /**
     * Body bytes after the user field of a parsed request; null for every other package.
     */
    private final PushbackInputStream argumentStream;
    /**
     * Body bytes after the address of a parsed reply; null for every other package.
     */
    private final PushbackInputStream returnStream;
    /**
     * Complete serialized package for the connect, request and reply factories; null for parsed
     * packages and for getPingPackage.
     */
    private final byte[] data;


    private RFC_Package(PackageType type, RFC_Address addr, int msgid, String moduleName, String functionName, String user,
            String privilege, PushbackInputStream argumentStream, PushbackInputStream returnStream, byte[] data) {
        this.type = type;
        this.addr = addr;
        this.msgid = msgid;
        this.moduleName = moduleName;
        this.functionName = functionName;
        this.user = user;
        this.privilege = privilege;
        this.argumentStream = argumentStream;
        this.returnStream = returnStream;
        this.data = data;
    }

    /**
     * Consumes exactly the header and the declared body length, leaving the stream at the next
     * package. The first five bytes pick the form: "!RFC_" must continue as an address
     * announcement, "!RFC!" as a body package, and anything else is rejected.
     */
    public static RFC_Package create(InputStream stream) throws CcmIOException {
        try {
            byte[] prefix = new byte[5];
            IOUtils.readAll(stream, prefix, 0, 5);
            String magic = new String(prefix,0,5);
            if (magic.equals("!RFC_")) {
                expect(stream, "ADDRESS!");
                int length = readPackageLength(stream);
                expect(stream, ';');
                byte[] addr = readPackageBytes(stream, length);
                RFC_Address address;
                try {
                    address = new RFC_Address(new String(addr));
                } catch (CcmIllegalAddressException ex) {
                    // A bad address in the announcement is reported as a format error, unlike a
                    // bad body address below, which becomes a CcmIOException.
                    throw new CcmIllegalFormatException(null, ex);
                }
                return new RFC_Package(PackageType.CONNECT, address, 0, null,null, null, null, null, null,
                        null);
            }
            
            if (!magic.equals("!RFC!")) {
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError,
                    new String[] {"Unrecognized RFC package"}, null, null));
            }
    
            expect(stream, ',');

            int length = readPackageLength(stream);
            expect(stream, ';');
            // The body is buffered whole so it can be split by delimiters; for example a body
            // "7,,0,reply,rfc,A;" yields msgid 7, type reply and address text "A".
            byte[] pack = readPackageBytes(stream, length);
    
            int osset = 0;
            // msgid
            int end = findCharacter(pack, ',', osset);
            // A non-numeric msgid throws NumberFormatException, which is unchecked and not
            // translated here.
            int msgid = Integer.parseInt(new String(pack, osset, end - osset));
            osset = end + 1;
            
            // skip two fields
            osset = findCharacter(pack, ',', osset) + 1;
            // The factories below write these two fields as an empty field and "0".
            osset = findCharacter(pack, ',', osset) + 1;
            
            // type
            end = findCharacter(pack, ',', osset);
            String typeStr = new String(pack, osset, end - osset);
            PackageType type;
            osset = end + 1;
            
            if (typeStr.equals("request")) {
                type = PackageType.REQUEST;
            } else if (typeStr.equals("reply")) {
                type = PackageType.REPLY;
            } else if (typeStr.equals("ping")) {
                type = PackageType.PING;
            } else {
                // Only these three body types are accepted; a "!RFC!" body can never describe a
                // connect package.
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError,
                    new String[] {"Unrecognized RFC package"}, null, null));
            }
            
            // application type
            end = findCharacter(pack, ',', osset);
            String appType = new String(pack, osset, end - osset);
            osset = end + 1;
            
            if (!appType.equals("rfc")) {
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError,
                    new String[] {"Unrecognized RFC package"}, null, null));
            }
            
            // address
            end = findCharacter(pack, ';', osset);
            // The address ends at ';' rather than ','; an invalid one raises
            // CcmIllegalAddressException, which the outer catch turns into a CcmIOException.
            RFC_Address address = new RFC_Address(new String(pack, osset, end - osset));
            osset = end + 1;
            
            String moduleName = null;
            String functionName = null;
            String privilege = null;
            String user = null;
            PushbackInputStream argumentStream = null;
            PushbackInputStream returnStream = null;
            
            if (type == RFC_REQUEST) {
                // skip the reply flag and return type characters
                osset += 2;
                // Each name below ends at ',', in the order module, function, privilege, user,
                // matching the order createRequestPackage writes them.
                end = findCharacter(pack, ',', osset);
                moduleName = new String(pack, osset, end - osset);
                osset = end + 1;
                
                end = findCharacter(pack, ',', osset);
                functionName = new String(pack, osset, end - osset);
                osset = end + 1;
                
                end = findCharacter(pack, ',', osset);
                privilege = new String(pack, osset, end - osset);
                osset = end + 1;

                end = findCharacter(pack, ',', osset);
                user = new String(pack, osset, end - osset);
                osset = end + 1;

                // pack holds exactly length bytes, so length - osset is the rest of the body,
                // including its closing zero byte.
                argumentStream = new PushbackInputStream(new ByteArrayInputStream(pack, osset, length - osset));

            } else if (type == RFC_REPLY) {
                // Ping bodies get neither stream; anything after their address is ignored.
                returnStream = new PushbackInputStream(new ByteArrayInputStream(pack, osset, length - osset));
            }

            return new RFC_Package(type, address, msgid, moduleName, functionName, user, privilege, argumentStream, returnStream, null);

        } catch (IOException e) {
            // Short reads, including the EOFException from readPackageBytes, become
            // CcmIOException.
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {e.toString()}, new String[]{e.getMessage()}, null));
        } catch (CcmIllegalAddressException e) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {e.toString()}, new String[]{e.getMessage()}, null), e);
        }
    }

    /**
     * Returns the index of the first byte equal to ch at or after start; reaching the end means a
     * field lacks its delimiter, so the package is rejected. Comparing a byte with a char works
     * for the ASCII delimiters used here.
     */
    private static int findCharacter(byte[] bytes, char ch, int start) throws CcmIllegalFormatException {
        int end;
        for (end = start; end < bytes.length && bytes[end] != ch; end++) {
        }
        if (end >= bytes.length) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Unrecognized RFC package"}, null, null));
        }
        
        return end;
    }

    /**
     * Reads as many bytes as str has characters and rejects the package if they differ from str.
     */
    private static void expect(InputStream stream, String str) throws CcmIOException {
        byte[] bytes = new byte[str.length()];
        IOUtils.readAll(stream, bytes, 0, str.length());

        if (!str.equals(new String(bytes))) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[]{"expected " + str + " but found " + new String(bytes)}, null));
        }
    }

    /**
     * End of stream reads as -1, which never equals ch, so it is reported as a format error too.
     */
    private static void expect(InputStream stream, char ch) throws CcmIllegalFormatException, IOException {
        if (stream.read() != ch) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[]{"expected " + ch}, null));
        }
    }

    /**
     * Only eight ASCII digits are accepted, so signs and spaces are rejected and Integer.parseInt
     * cannot overflow; "00000042" gives 42.
     */
    private static int readPackageLength(InputStream stream) throws CcmIOException {
        byte[] bytes = new byte[MESSAGE_LENGTH_BYTES];
        IOUtils.readAll(stream, bytes, 0, MESSAGE_LENGTH_BYTES);
        for (byte b : bytes) {
            if (b < '0' || b > '9') {
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError,
                    new String[] {"Unrecognized RFC package"}, null, null));
            }
        }
        return Integer.parseInt(new String(bytes, 0, MESSAGE_LENGTH_BYTES));
    }

    private static byte[] readPackageBytes(InputStream stream, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes; a length of 0 skips the loop and returns an empty
        // array.
        int chunk = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int remaining = length;
        while (remaining > 0) {
            int count = stream.read(buf, 0, Math.min(buf.length, remaining));
            // read returns -1 at end of stream; a stream that ends early fails instead of yielding
            // a truncated body.
            if (count < 0) {
                throw new EOFException("unexpected end of RFC package");
            }
            out.write(buf, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }
    
    /**
     * Left-pads len with zeros to eight digits, so 42 becomes "00000042"; a number with more
     * digits comes back unpadded and longer than the field.
     */
    private static String getPackageLength(int len) {
        StringBuilder sb = new StringBuilder();
        sb.append(len);

        while (sb.length() < MESSAGE_LENGTH_BYTES) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static RFC_Package getConnectPackage(RFC_Address addr) {
        String strAddress = addr.toString();
        // The length counts the characters of the address string, and the reader reads that many
        // bytes.
        String ns = "!RFC_ADDRESS!" + getPackageLength(strAddress.length()) + ";" + addr;
        byte[] pack = ns.getBytes();
        return new RFC_Package(PackageType.CONNECT, addr, 0, null, null, null, null, null, null, pack);
    }

    public static RFC_Package createRequestPackage(int msgId, RFC_Address address, String moduleName,
            String functionName, String user, String privilege, RFC_Argument[] arg, boolean awaitReply, int rfcType) throws CcmIOException {
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The length is written as eight zeros for now and is overwritten at offset 6, just after
        // "!RFC!,", once the body size is known.
        String ns = "!RFC!," + getPackageLength(0) + ";" + msgId + ",,0,request,rfc," + address + ";";
        stream.write(ns.getBytes(), 0, ns.length());
        
        // Get the string equivalent of boolean and rfc type
        String awaitReplyStr = awaitReply? "0" : "1";
        // awaitReply true is sent as '0' and false as '1'.
        stream.write(awaitReplyStr.charAt(0));
        // rfcType is sent as one letter counted from 'a': 0 gives 'a', 2 gives 'c'.
        String rfcTypeStr = Character.toString((char)(rfcType +97));
        stream.write(rfcTypeStr.charAt(0));

        ns = moduleName + ","+ functionName + "," + privilege + "," + user + ",";
        stream.write(ns.getBytes(), 0, ns.getBytes().length);
        
        for (RFC_Argument a : arg) {
            a.writetoRFC(stream);
        }

        // A zero byte closes the body and is counted in its length.
        stream.write(0);
        byte[] pack = stream.toByteArray();
        // The body length is the total size minus the 15-byte header; for example, 60 bytes
        // written give "00000045", copied over bytes 6 to 13.
        System.arraycopy(getPackageLength(stream.size() - MESSAGE_HEADER_LENGTH).getBytes(), 0, pack, 6, 8);
        return new RFC_Package(PackageType.REQUEST, address, msgId, moduleName, functionName, user, privilege, null, null, pack);
    }

    public static RFC_Package getReplyPackage(int msgId, RFC_Address address, RFC_Argument returnArgument) throws CcmIOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // stream.size() is still 0 here, so this writes the same zero placeholder that is
        // overwritten below.
        String ns = "!RFC!," + getPackageLength(stream.size()) + ";" + msgId + ",,0,reply,rfc," + address + ";";
        stream.write(ns.getBytes(), 0, ns.length());
        
        // Without a return argument, the body ends right after the address with the closing zero
        // byte.
        if (returnArgument != null) {
            returnArgument.writetoRFC(stream);
        }

        stream.write(0);
        byte[] pack = stream.toByteArray();
        System.arraycopy(getPackageLength(stream.size() - MESSAGE_HEADER_LENGTH).getBytes(), 0, pack, 6, 8);
        return new RFC_Package(PackageType.REPLY, address, msgId, null, null, null, null, null, null, pack);
    }

    /**
     * Carries no address and no bytes, so write sends nothing for it.
     */
    public static RFC_Package getPingPackage() {
        return new RFC_Package(PackageType.PING, null, 0, null, null, null, null, null, null, null);
    }

    /**
     * Sends the serialized bytes unchanged; a package without them writes nothing, or fails with
     * AssertionError when assertions are enabled.
     */
    public void write(OutputStream stream) throws CcmIORequestException {
        try {
            if (data != null) {
                stream.write(data);
            } else {
                assert false;
            }
        } catch (IOException e) {
            throw new CcmIORequestException(new CcmError(CcmJRFCErrorDef.CCM_IO_REQUEST_ERROR, null, new String[]{e.getMessage()}, null));
        }
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RFC_Package: ");
        // Replies are shown by msgid only; the other types show the address.
        switch (type) {
            case CONNECT:
                builder.append("RFC_CONNECT from ");
                builder.append(addr);
                break;
                
            case REQUEST:
                builder.append("RFC_REQUEST from ");
                builder.append(addr);
                builder.append(" ");
                builder.append(moduleName);
                builder.append(":");
                builder.append(functionName);
                builder.append(" as ");
                builder.append(user);
                builder.append(" in ");
                builder.append(privilege);
                break;
                
            case REPLY:
                builder.append("RFC_REPLY ");
                builder.append(msgid);
                break;
                
            case PING:
                builder.append("RFC_PING from ");
                builder.append(addr);
                break;
                
            default:
                builder.append("unknown type");
                break;
        }
        
        return builder.toString();
    }


    public PackageType getType() {
        return type;
    }

    public RFC_Address getAddr() {
        return addr;
    }

    public int getMsgid() {
        return msgid;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getPrivilege() {
        return privilege;
    }

    public PushbackInputStream getArgumentStream() {
        return argumentStream;
    }

    public PushbackInputStream getReturnStream() {
        return returnStream;
    }
    public String getUser() {
        return user;
    }
}
