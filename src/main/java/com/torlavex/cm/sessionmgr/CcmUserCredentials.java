package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

/**
 * A set of user credentials that can be used to create sessions.
 *
 */
@Version("%full_filespec: CcmUserCredentials.java,16.1.1:java:J#1 %")
public final class CcmUserCredentials implements Serializable {

    /** Version identifier used for serialization. */
    private static final long serialVersionUID = 1L;

    /**
     * Value used to obfuscate clear text passwords. (Notice that obfuscate is not equal to encrypt. The obfuscated
     * password can be very easily decrypted through the code)
     */
    private static final byte XOR_BYTE_STRING = 0x55;
    
    /** The user. */
    private final String user;
    /** The password. */
    private final byte[] password;
    /** The database. */
    private final String database;
    /** Is UNIX database? */
    private final boolean isUNIXDatabase;
    /** Is a single sign-on credential? */
    private final boolean isSingleSignOn;
    /** Is a trusted credential? */
    private final boolean isTrustedCredential;
    /** A unique identifier for the credentials. */
    private final UUID credentialId = UUID.randomUUID();
    
    
    /**
     * Creates a new user credentials object using single sign-on, without a password.
     * 
     * @param user The user.
     * @param database The database.
     * @return A single sign-on credential.
     */
    public static CcmUserCredentials getSSOCredentials(String user, String database) {
    	// Password stays null. equals and hashCode keep these apart from password credentials
    	// through the SSO flag.
    	return new CcmUserCredentials(user, database);
    }

    /**
     * Creates a new user credentials object using password based authentication.
     * 
     * @param user The user.
     * @param password The password.
     * @param database The database.
     * @return A password based user credential.
     */
    public static CcmUserCredentials getCredentials(String user, String password, String database) {
    	// Same as the public constructor: neither single sign-on nor trusted.
    	return new CcmUserCredentials(user, password, database);
    }

    /**
     * Creates a new trusted credentials object for the current system user.
     * 
     * @param database The database.
     * @return A trusted credential.
     */
    public static CcmUserCredentials CreateTrustedCredential(String database) {
    	// The user is whatever user.name holds in this JVM when the object is created.
    	return new CcmUserCredentials(database);
    }
    
    /**
     * Primary CTOR.
     * 
     * @param user The name of the user
     * @param password The plain text password of the user
     * @param database The name of the database
     */
    public CcmUserCredentials(String user, String password, String database) {
        // Password-based credential; both flags false.
        this(user, password, database, false, false);
    }

    /**
     * Creates a new single sign-on credentials object.
     * 
     * @param user The user.
     * @param database The database.
     */
    private CcmUserCredentials(String user, String database) {
        // No password is stored, so getPassword returns null.
        this(user, null, database, true, false);
    }

    /**
     * Creates a new trusted credentials object for the current system user.
     * 
     * @param database The database.
     */
    private CcmUserCredentials(String database) {
        // If user.name is unset, user is null and equals or hashCode will fail on it.
        this(System.getProperty("user.name"), null, database, false, true);
    }

    /**
     * Common constructor for all kinds of credentials.
     * 
     * @param user The name of the user
     * @param plainPassword The plain text password of the user
     * @param database The name of the database
     * @param isSingleSignOn specify if a single sign on user
     * @param trusted specify if a trusted credential (user specified by system login).
     */
    private CcmUserCredentials(String user, String plainPassword, String database, 
    		                   boolean isSingleSignOn, boolean trusted) {
        this.user = user;
        // Only the XORed bytes are kept; the plain String is not stored.
        this.password = encrypt(plainPassword);
        this.database = database;
        this.isSingleSignOn = isSingleSignOn;
        this.isTrustedCredential = trusted;
        // database must be non-null. The regex match below, equals and hashCode all dereference
        // it.
        this.isUNIXDatabase = isUnixDatabaseName(database);
    }

    /**
     * Define the notion of a database name being a UNIX one or a Windows one.
     * 
     * @param database The name of the database.
     * @return Is this string denoting a UNIX (true) or Windows (false) database name?
     */
    private static boolean isUnixDatabaseName(String database) {
        // One leading slash followed by a non-slash character. "/data/db1" is true. "//host/db",
        // "C:\db" and "/" alone are false.
        return database.matches("^/[^/].*");
    }
    
    /**
     * Obfuscates the clear password. Either a deep copy is produced or null is returned (if plainPasswordText is null).
     * 
     * @param plainPasswordText The plain text password.
     * @return The encrypted password of the given clear password.
     */
    private static byte[] encrypt(String plainPasswordText) {
        if (plainPasswordText == null) {
            return null;
        } else {
            // getBytes uses the platform default charset and returns a new array, so the in-place
            // XOR leaves the String untouched. Example: 'a' (0x61) becomes 0x34.
            byte[] copyWithXor = plainPasswordText.getBytes();
            for (int i = 0; i < copyWithXor.length; i++) {
                copyWithXor[i] ^= XOR_BYTE_STRING;
            }
            return copyWithXor;
        }
    }
    
    /**
     * Decrypt the given encrypted password back to the clear password In case that the clear password is null, null should be returned.
     * 
     * @param encryptedPassword The encrypted password
     * @return the decrypted password
     */
    private static byte[] decrypt(byte[] encryptedPassword) {
        byte[] decryptedPassword;
        
        if (encryptedPassword == null) {
            decryptedPassword = null;
        } else {
            // A fresh array on each call, so callers may zero it without changing the stored
            // bytes. XOR with the same byte restores the original.
            decryptedPassword = new byte[encryptedPassword.length];
            for (int i = 0; i < decryptedPassword.length; i++) {
            	decryptedPassword[i] = (byte) (encryptedPassword[i] ^ XOR_BYTE_STRING);
            }
        }
        
        return decryptedPassword;
    }
    
    /**
     * Return the user credential unique identifier.
     *
     * @return A unique identifier.
     */
    public UUID getCredentialId() {
    	return this.credentialId;
    }
    
    /**
     * Returns the user.
     * 
     * @return The user.
     */
    public String getUser() {
        return user;
    }

    /**
     * Returns the DB.
     * 
     * @return The database.
     */
    public String getDatabase() {
        return database;
    }

    /**
     * Get the decrypted password.
     *
     * @return The plain text password.
     */
    byte[] getPassword() {
        // Returns a new plain-text array on each call. sameUserPassword zeroes its copies after
        // use.
        return decrypt(password);
    }
    
    /**
     * Is UNIX database?
     * 
     * @return Is a UNIX database name?
     */
    boolean isUNIXDatabase() {
        return isUNIXDatabase;
    }
    
    /**
     * Is this a single sign on credential? 
     * 
     * @return Is this a single sign on credential?
     */
    final boolean isSingleSignOn() {
    	return isSingleSignOn;
    }
    
    /**
     * Is this a trusted credential? 
     * 
     * @return Is this a credential where the user is trusted?
     */
    final boolean isTrustedCredential() {
    	return isTrustedCredential;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean equal;
        
        // The class is final, so this equals an instanceof check plus a null check.
        if (obj == null || obj.getClass() != this.getClass()) {
            equal = false;
        } else {
        	CcmUserCredentials other = (CcmUserCredentials) obj;
            
        	
            // Compares SSO flag, database, then user, trusted flag and password. credentialId is
            // ignored, so separately created credentials with the same data are equal.
            if (isSingleSignOn != other.isSingleSignOn) {
            	equal = false;
            } else if (!database.equals(other.getDatabase())) {
                equal = false;
            } else {        	
                equal = this.sameUserPassword(other);
            }
        }
        
        return equal;
    }

    @Override
    public int hashCode() {
        int passLength;
        if (password != null) {
            passLength = password.length;
        } else {
            passLength = 0;
        }
        
        int ssoVal;
        if (isSingleSignOn) {
            // Bit 30 sets SSO credentials apart. The password adds only its length, e.g. 6 for
            // "secret". These are all fields that equals also compares.
            ssoVal = 1 << 30;
        } else {
            ssoVal = 0;
        }
        
      // Calculate hash based on XOR:ing hash values as that will be the same regardless of order:
        return user.hashCode() ^ database.hashCode() ^ passLength ^ ssoVal;
    }

    /**
     * Compares the user/password with another CcmUserCredentials.
     *
     * @param other The other user credential.
     * @return Are the username and password equal?
     */
    public boolean sameUserPassword(CcmUserCredentials other) {
        boolean rc = true;
        
        // user must be non-null on this side; other.getUser() may be null and then compares
        // unequal.
        if (!user.equals(other.getUser())) {
            rc = false;
        } else if (isTrustedCredential != other.isTrustedCredential) {
        	rc = false;
        } else {
            // Two null passwords (SSO or trusted) match. Exactly one null never matches.
            if (other.password == null || password == null) {
                if (other.password != null || password != null) {
                    rc = false;                    
                }
            }
            else {
                byte[] otherPwd = other.getPassword();
                byte[] thisPwd = decrypt(password);
                
                try {
                    rc =  Arrays.equals(otherPwd, thisPwd);
                } finally {
                    // Zeroed in finally, so the plain bytes are wiped even if the comparison
                    // throws.
                    if (otherPwd != null) {
                        Arrays.fill(otherPwd, (byte) 0);
                    }
                    if (thisPwd != null) {
                        Arrays.fill(thisPwd, (byte) 0);
                    }
                }
            }
        }
        
        return rc;
    }

    @Override
    public String toString() {
        // Leaves the password out of log and debug output.
        return user + " on "+database;
    }
    
    
}
