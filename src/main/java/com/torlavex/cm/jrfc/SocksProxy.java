package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/** <code>SocksProxy</code> implements SOCKS4 and SOCKS5 connectivity.
  * It currently does NOT implement:
  * <UL><LI>BIND</UL>
  */
@Version("%full_filespec: SocksProxy.java,8:java:J#1 %")
public class SocksProxy
{
  /** <code>ProxyType</code> represents an enumerated value for specifying
    * the proxy protocol to be used.
    */
  public static class ProxyType {
    public String toString() { return name; }
    /**
     * The constructor is private, so the constants below are the only instances, and connect
     * compares them by identity.
     */
    private ProxyType(String name) { this.name = name; }
    private final String name;
  }
  /** <code>SOCKS4</code> specifies that the client is using the SOCKS4
    * proxy protocol.
    */
  public static final ProxyType SOCKS4 = new ProxyType("SOCKS4");
  /** <code>SOCKS5</code> specifies that the client is using the SOCKS5
    * proxy protocol.
    */
  public static final ProxyType SOCKS5 = new ProxyType("SOCKS5");
  /** <code>SOCKS_ANY</code> specifies that the client is using either the
    * SOCKS4 or SOCKS5 proxy protocol.
    */
  public static final ProxyType SOCKS_ANY = new ProxyType("any SOCKS");
  /**
   * This marker is private and carried only by NULL_PROXY, so callers cannot select it; connect
   * always connects directly with it.
   */
  private static final ProxyType NO_PROXY = new ProxyType("no proxy");

  /**
   * This is the size of the single read taken for each reply. A SOCKS4 reply is 8 bytes, and the
   * SOCKS5 replies read here are assumed to fit.
   */
  private static final int MAX_BUFFER_LENGTH = 32;
  private static final SocksProxy NULL_PROXY = new SocksProxy();
  private static SocksProxy default_proxy = null;
  private final InetAddress proxyAddress;
  private final int proxyPort;
  private final ProxyType proxyType;
  private final String userName;
  private final String password;

  /**
   * Used only for NULL_PROXY. It has no proxy address, and connect never uses one for NO_PROXY.
   */
  private SocksProxy() {
    this.proxyAddress = null;
    this.proxyPort = 0;
    this.proxyType = NO_PROXY;
    this.userName = null;
    this.password = null;
  }

  /**
   * Constructor taking host, port, and type, for use with unauthenticated
   * SOCKS4 and SOCKS5 servers.
   *
   * @param host the host to connect to
   * @param port the port to connect to
   * @param type type of SOCKS protocol (SOCKS4 or SOCKS5)
   *
   * @throws UnknownHostException  thrown only if host doesn't exist
   */
  public SocksProxy(String host, int port, ProxyType type)
      throws UnknownHostException {
    this(host, port, type, null, null);
  }

  /**
   * <code>SocksProxy</code> constructor, allowing both authenticated and
   * unauthenticated connections to SOCKS4 and SOCKS5 servers.
   *
   * @param host the host to connect to
   * @param port the port to connect to
   * @param type type of SOCKS protocol (SOCKS4 or SOCKS5)
   * @param userName username to use for authentication
   * @param password password to use for authentication
   *
   * @throws IllegalArgumentException thrown if one but not both of
   *         <code>userName</code> or <code>password</code> are specified.
   * @throws UnknownHostException  thrown only if host doesn't exist
   */
  public SocksProxy(String host, int port, ProxyType type,
                    String userName, String password)
      throws UnknownHostException {
    // The host is resolved once, here, and that address is reused for every connection.
    this.proxyAddress = InetAddress.getByName(host);
    this.proxyPort = port;
    this.proxyType = type;
    this.userName = userName;
    this.password = password;
    // Both null means unauthenticated; only a half-given pair is rejected. So whenever password is
    // set, userName is set too.
    if (userName == null && password != null) {
      throw new IllegalArgumentException("userName required with password");
    }
    if (userName != null && password == null) {
      throw new IllegalArgumentException("password required with userName");
    }
  }

  /**
   * <code>getNullProxy</code> provides a null proxy. Connections constructed
   * using this proxy will be direct connections.
   *
   * @return the null proxy
   **/
  public static SocksProxy getNullProxy() { return NULL_PROXY; }
  /**
   * <code>getDefaultProxy</code> returns the proxy provided by
   * <code>ProxyConfiguration</code>, cached after the first call.
   *
   * @return the default <code>SocksProxy</code>
   */
  public static SocksProxy getDefaultProxy() {
    // If ProxyConfiguration returns null, nothing is cached and the lookup runs again on the next
    // call.
    if (default_proxy == null) {
	default_proxy = ProxyConfiguration.getProxy();
    }
    return default_proxy;
  }

  /**
   * Produce a descriptive <code>String</code> describing this
   * <code>SocksProxy</code>.
   *
   * @return a descriptive <code>String</code>
   */
  public String toString() {
    return "SocksProxy(" + proxyAddress + ":" + proxyPort + ", " + proxyType + ")";
  }

  /**
   * <code>connect</code> provides a connected <code>Socket</code> to the
   * specified address and port.
   *
   * @param address the address to connect to
   * @param port the port to connect to
   *
   * @throws IOException thrown if connection to the proxy server or target address fails
   *
   * @return the connected <code>Socket</code>
   */
  public Socket connect(InetAddress address, int port)
      throws IOException {
    // A target equal to the local host bypasses the proxy even when one is configured.
    boolean use_direct_connection = (proxyType == NO_PROXY
	|| addressIsLocal(address));
    Socket result;
    // SOCKS5 is tried first. For SOCKS_ANY a null (refused) result falls through to SOCKS4, but an
    // IOException propagates and stops any fallback.
    if (!use_direct_connection
	&& (proxyType == SOCKS5 || proxyType == SOCKS_ANY)) {
      result = connectSocks5(address, port);
      if (result != null) {
	return result;
      }
    }
    if (!use_direct_connection
	&& (proxyType == SOCKS4 || proxyType == SOCKS_ANY)) {
      result = connectSocks4(address, port);
      if (result != null) {
	return result;
      }
    }
    // Only SOCKS_ANY falls back to a direct connection after the proxy refuses. A refused SOCKS4
    // or SOCKS5 proxy returns null, which callers must check.
    if ((use_direct_connection || (proxyType == NO_PROXY)
	|| (proxyType == SOCKS_ANY))) {
      return new Socket(address, port);
    } else {
      return null;
    }
  }

  private boolean addressIsLocal(InetAddress address)
  {
	try
	{
		// Only equality with the address InetAddress.getLocalHost returns counts as local. If that
		// lookup fails, the target is treated as remote.
		return address.equals(InetAddress.getLocalHost());
	}
	catch (UnknownHostException e)
	{
		return false;
	}
  }

  private Socket connectSocks4(InetAddress address, int port)
      throws IOException {
    Socket client_socket = new Socket(proxyAddress, proxyPort);

    OutputStream os = client_socket.getOutputStream();
    InputStream is = client_socket.getInputStream();
    // Only four address bytes are sent, so the target must be IPv4. The port goes high byte first:
    // 8080 (0x1F90) is sent as 0x1F, 0x90.
    byte[] inet = address.getAddress();
    os.write(new byte[] {
      4,  // SOCKS VERSION 4
      1,  // CONNECT command
      (byte)((port & 0xFF00) >> 8), // high order byte of port number
      (byte)(port & 0xFF),          // low order byte of port number
      inet[0], inet[1], inet[2], inet[3], // IP address
      0,  // null byte terminating the empty user id
    });

    byte[] reply_buffer = new byte[MAX_BUFFER_LENGTH];
    int nbytes;
    nbytes = is.read(reply_buffer);
    // Byte 1 is the status, and 0x5A means granted. The reply is expected from a single read.
    if ((nbytes < 2) || (reply_buffer[1] != 0x5A)) {
      // did not connect
      client_socket.close();

      return null;
    }
    return client_socket;
  }

  private Socket connectSocks5(InetAddress address, int port)
      throws IOException {
    Socket client_socket = new Socket(proxyAddress, proxyPort);

    OutputStream os = client_socket.getOutputStream();
    InputStream is = client_socket.getInputStream();

    byte[] reply_buffer = new byte[MAX_BUFFER_LENGTH];
    int nbytes;

    // now specify that we support the connection we require
    os.write(password != null ?
     new byte[] { 5, 2, 0, 2} : new byte[] { 5, 1, 0});
    // NOTE: up to 255 bytes of authentication data could be in buffer; assume
    // that it will be no more than MAX_BUFFER_LENGTH bytes

    nbytes = is.read(reply_buffer);
    // The greeting offered method 0, plus method 2 only when credentials are set. Byte 1 of this
    // reply is the method the server picked.
    if (nbytes < 2) {
      client_socket.close();

      return null;
    }
    // now see if we have to do any authenticating
    switch(reply_buffer[1]) {
    case 0: // not authenticating
      break;

    case 2: // can do username/password
      // authenticate
      byte[] user = userName.getBytes();
      // Both names are encoded in the platform default charset.
      byte[] pass = password.getBytes();
      // Layout is version 1, user length, user, password length, password. For user "ab" and
      // password "xyz" this gives 2 + 3 + 3 = 8 bytes: 1, 2, a, b, 3, x, y, z.
      int auth_buffer_length = user.length + pass.length + 3;
      byte[] auth_buffer = new byte[auth_buffer_length];

      auth_buffer[0] = 1; // this is version 1 authentication
      auth_buffer[1] = (byte)user.length;
      for (int i = 0; i < user.length; i++) {
	auth_buffer[2 + i] = user[i];
      }
      auth_buffer[user.length + 2] = (byte)pass.length;
      for (int i = 0; i < pass.length; i++) {
	auth_buffer[user.length + 3 + i] = pass[i];
      }
      os.write(auth_buffer);

      // check if we were successful
      nbytes = is.read(reply_buffer);
      // Status 0 means the credentials were accepted.
      if ((nbytes < 2) || (reply_buffer[1] != 0)) {
	client_socket.close();

	return null;
      }
      break;

    // This also covers 0xFF, meaning no offered method was acceptable.
    default:
      // not an authentication we support
      client_socket.close();

      return null;
    }
    // now initiate the CONNECT request
    byte[] inet = address.getAddress();
    // Unlike SOCKS4, this request puts the address type and address before the port.
    os.write(new byte[] {
      5,  // VERSION
      1,  // CONNECT command
      0,  // RESERVED
      1,  // ATYP == IP address
      inet[0], inet[1], inet[2], inet[3], // IP address
      (byte)((port & 0xFF00) >> 8), // high order byte of port number
      (byte)(port & 0xFF),          // low order byte of port number
    });
    nbytes = is.read(reply_buffer);
    // Status 0 means the connection succeeded.
    if ((nbytes < 2) || (reply_buffer[1] != 0)) {
      client_socket.close();

      return null;
    }
    // ignore the rest of the reply

    return client_socket;
  }
}
