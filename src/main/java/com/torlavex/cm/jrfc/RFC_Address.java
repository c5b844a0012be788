package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;

/**
 * The address of a remote object.
 */
@Version("%full_filespec: RFC_Address.java,17:java:J#1 %")
public class RFC_Address {
    
    private final String address;
    private final String[] ipAddresses;
    private final int port;

    /**
     * Create a remote object address.
     * @param address The address to connect to. The expected format
     *  is "host:port", optionally followed by further ':'-separated IP addresses, e.g. 
     *  "203.0.113.10:5781:203.0.113.11".
     * @throws CcmIllegalAddressException If the address format is not appropriate, for example if it
     *  contains no ':' or the port is not a number.
     */
    public RFC_Address(String address) throws CcmIllegalAddressException {
        this.address = address;
        int colons = 0;
        for (int index = 0; (index = address.indexOf(':',index)) != -1;index++){
            colons++;
        }
        if (colons == 0){
            throw new CcmIllegalAddressException(new CcmError(CcmJRFCErrorDef.CcmIllegalAddressError,
                    new String[]{"Illegal RFC address: "+address}, null, null));
        }
        ipAddresses = new String[colons];
        String rest = address;
        int firstcolon = address.indexOf(':');
        String host = address.substring(0, firstcolon);
        rest = address.substring(firstcolon + 1);
        ipAddresses[0] = host;    
        int current = 0;
        if ((current = rest.indexOf(':')) == -1){
            current = rest.length();
        }
        String portstr = rest.substring(0, current);
        try {
            port = Integer.parseInt(portstr);
        } catch (NumberFormatException ex){
            throw new CcmIllegalAddressException(new CcmError(CcmJRFCErrorDef.CcmIllegalAddressError,
                    new String[]{"Illegal RFC address: "+address}, null, null));
        }
        for (int i = 1; i < colons; i++){
            rest = rest.substring(current + 1);
            if ((current = rest.indexOf(':')) == -1){
                current = rest.length();
            }
            String ipaddr = rest.substring(0, current);
            ipAddresses[i] = ipaddr;
        }
    }
    /**
     * Create a remote object address.
     * @param ipAddress The IP address of the host to connect to.
     * @param port The port to connect to.
     */
    public RFC_Address(String ipAddress, int port){
        this.address = ipAddress+":"+port;
        this.port = port;
        ipAddresses = new String[]{ipAddress};        
    }
    /**
     * Get the array of IP adresses for this address.
     * @return The array of IP addresses, will never be {@code null} or empty.
     */
    public String[] getIpAddresses() {
        return ipAddresses;
    }
    /**
     * Get the port of this address.
     * @return The port number.
     */
    public int getPort() {
        return port;
    }
    @Override
    public String toString(){
        return address;
    }
    @Override
    public int hashCode() {
        return address.hashCode();
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        final RFC_Address other = (RFC_Address) obj;
        return address.equals(other.address);
    }
    
}
