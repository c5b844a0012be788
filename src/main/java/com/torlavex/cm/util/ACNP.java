package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

/**
 * Simple gdh key-exchange with 3DES obfuscation for asynch notifications
 * 
 */
@Version("%full_filespec: ACNP.java,UJ#22:java:J#1 %")
final public class ACNP {

    /**
     * debug setter/printer
     */
    private static boolean debug = false;

    private static void printDebug(String s) {
        if (debug) {
            System.err.println(s);
        }
    }

    private static void printDebug(Exception e) {
        if (debug) {
            e.printStackTrace(System.err);
        }
    }

    private KeyPair keyPair;
    private SecretKey key;

    /**
     * clear out the buffers for clean exit
     */
    public void clear() {
        this.keyPair = null;
        this.key = null;
    }

    /**
     * 
     * @param cleartext
     * @return deciphered cleartext
     * @throws InvalidKeyException
     * @throws RuntimeException
     */
    public byte[] decrypt(byte[] cleartext) throws InvalidKeyException,
            RuntimeException {
        assert (this.key != null) : "Did not create secret key";
        /**
         * Now decrypt the text. The opmode specifies that this cipher is to be
         * used for decryption.Make a Cipher object 3DES in ECB mode with PKCS5
         */
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, this.key);
            byte[] ciphertext = cipher.doFinal(cleartext);
            return ciphertext;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (BadPaddingException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (NoSuchPaddingException ne) {
            throw new RuntimeException(ne.getMessage(), ne);
        } catch (IllegalBlockSizeException ib) {
            throw new RuntimeException(ib.getMessage(), ib);
        }
    }

    /**
     * 
     * @param ciphertext
     * @return enciphered ciphertext
     * @throws InvalidKeyException
     * @throws RuntimeException
     */
    public byte[] encrypt(byte[] ciphertext) throws InvalidKeyException,
            RuntimeException {
        assert (this.key != null) : "Did not create secret key";
        /**
         * Now encrypt the text. The opmode specifies that this cipher is to be
         * used for encryption.Make a Cipher object 3DES in ECB mode with PKCS5
         */
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, this.key);
            byte[] cleartext = cipher.doFinal(ciphertext);
            return cleartext;
        } catch (IllegalBlockSizeException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (BadPaddingException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (NoSuchPaddingException ne) {
            throw new RuntimeException(ne.getMessage(), ne);
        }
    }

    /**
     * 
     * @param otherKeyBits
     * @throws InvalidKeyException
     * @throws RuntimeException
     */
    public void setOtherKey(byte[] otherKeyBits) throws InvalidKeyException,
            RuntimeException {
        PublicKey otherKey;
        try {
            /**
             * Convert the public key bytes into a PublicKey object
             */
            KeyFactory keyFactory = KeyFactory.getInstance("DH");
            X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(otherKeyBits);

            otherKey = keyFactory.generatePublic(x509Spec);

            // No own key pair yet, so create one from the other key's
            // parameters
            if (this.keyPair == null) {
                /**
                 * Get the parameters associated with the public key
                 */
                DHParameterSpec dhParamFromOtherKey =
                        ((DHPublicKey) otherKey).getParams();

                /**
                 * Generate own public/private key pair
                 */
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("DH");
                try {
                    kpg.initialize(dhParamFromOtherKey);
                } catch (InvalidAlgorithmParameterException e) {
                    throw new RuntimeException(e.getMessage(), e);
                }
                this.keyPair = kpg.generateKeyPair();
            }
            /**
             * Prepare to generate the secret key with the private key
             */
            KeyAgreement ka = KeyAgreement.getInstance("DH");
            ka.init(this.keyPair.getPrivate());

            /**
             * Execute the agreement phase. This is ostensibly "our half" of the
             * agreement
             */
            ka.doPhase(otherKey, true);

            /**
             * Generate the secret key
             */
            this.key = ka.generateSecret("DESede");
        } catch (InvalidKeySpecException e1) {
            throw new RuntimeException(e1.getMessage(), e1);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private void setKey(byte[] publicKey, byte[] privateKey) {
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("DH");
            /* Convert the public key bytes into a PublicKey object */
            X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(x509Spec);
            /* Next see if PKCS8 will work */
            PKCS8EncodedKeySpec pkcs8Spec = new PKCS8EncodedKeySpec(privateKey);
            PrivateKey privKey = keyFactory.generatePrivate(pkcs8Spec);
            this.keyPair = new KeyPair(pubKey, privKey);
        } catch (NoSuchAlgorithmException e1) {
            throw new RuntimeException(e1.getMessage(), e1);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public byte[] getEncodedPublicKey() {
        if (this.keyPair == null) {
            generateKeyPair();
        }
        if (debug) {
            printDebug("ACNP: Public key format is "
                    + this.keyPair.getPublic().getFormat());
        }
        return this.keyPair.getPublic().getEncoded();
    }

    public byte[] getEncodedPrivateKey() {
        if (this.keyPair == null) {
            generateKeyPair();
        }
        if (debug) {
            printDebug("ACNP: Private key format is "
                    + this.keyPair.getPrivate().getFormat());
        }
        return this.keyPair.getPrivate().getEncoded();
    }

    private void generateKeyPair() {
        try {
            DHParameterSpec dhSkipParamSpec =
                    new DHParameterSpec(skip1024Modulus, skip1024Base);

            /**
             * Create a KeyPairGenerator object for creating Diffie-Hellman
             * (KeyAgreement) keypairs. Associate the algorithm-specific
             * paramters with the generator and create a key pair.
             */
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("DH");
            kpg.initialize(dhSkipParamSpec);
            this.keyPair = kpg.generateKeyPair();
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * The 1024 bit Diffie-Hellman modulus values used by SKIP
     */
    private final static byte skip1024ModulusBytes[] = {
            (byte) 0xF4, (byte) 0x88, (byte) 0xFD, (byte) 0x58,
            (byte) 0x4E, (byte) 0x49, (byte) 0xDB, (byte) 0xCD,
            (byte) 0x20, (byte) 0xB4, (byte) 0x9D, (byte) 0xE4,
            (byte) 0x91, (byte) 0x07, (byte) 0x36, (byte) 0x6B,
            (byte) 0x33, (byte) 0x6C, (byte) 0x38, (byte) 0x0D,
            (byte) 0x45, (byte) 0x1D, (byte) 0x0F, (byte) 0x7C,
            (byte) 0x88, (byte) 0xB3, (byte) 0x1C, (byte) 0x7C,
            (byte) 0x5B, (byte) 0x2D, (byte) 0x8E, (byte) 0xF6,
            (byte) 0xF3, (byte) 0xC9, (byte) 0x23, (byte) 0xC0,
            (byte) 0x43, (byte) 0xF0, (byte) 0xA5, (byte) 0x5B,
            (byte) 0x18, (byte) 0x8D, (byte) 0x8E, (byte) 0xBB,
            (byte) 0x55, (byte) 0x8C, (byte) 0xB8, (byte) 0x5D,
            (byte) 0x38, (byte) 0xD3, (byte) 0x34, (byte) 0xFD,
            (byte) 0x7C, (byte) 0x17, (byte) 0x57, (byte) 0x43,
            (byte) 0xA3, (byte) 0x1D, (byte) 0x18, (byte) 0x6C,
            (byte) 0xDE, (byte) 0x33, (byte) 0x21, (byte) 0x2C,
            (byte) 0xB5, (byte) 0x2A, (byte) 0xFF, (byte) 0x3C,
            (byte) 0xE1, (byte) 0xB1, (byte) 0x29, (byte) 0x40,
            (byte) 0x18, (byte) 0x11, (byte) 0x8D, (byte) 0x7C,
            (byte) 0x84, (byte) 0xA7, (byte) 0x0A, (byte) 0x72,
            (byte) 0xD6, (byte) 0x86, (byte) 0xC4, (byte) 0x03,
            (byte) 0x19, (byte) 0xC8, (byte) 0x07, (byte) 0x29,
            (byte) 0x7A, (byte) 0xCA, (byte) 0x95, (byte) 0x0C,
            (byte) 0xD9, (byte) 0x96, (byte) 0x9F, (byte) 0xAB,
            (byte) 0xD0, (byte) 0x0A, (byte) 0x50, (byte) 0x9B,
            (byte) 0x02, (byte) 0x46, (byte) 0xD3, (byte) 0x08,
            (byte) 0x3D, (byte) 0x66, (byte) 0xA4, (byte) 0x5D,
            (byte) 0x41, (byte) 0x9F, (byte) 0x9C, (byte) 0x7C,
            (byte) 0xBD, (byte) 0x89, (byte) 0x4B, (byte) 0x22,
            (byte) 0x19, (byte) 0x26, (byte) 0xBA, (byte) 0xAB,
            (byte) 0xA2, (byte) 0x5E, (byte) 0xC3, (byte) 0x55,
            (byte) 0xE9, (byte) 0x2F, (byte) 0x78, (byte) 0xC7 };

    // The SKIP 1024 bit modulus
    private final static BigInteger skip1024Modulus = new BigInteger(1,
            skip1024ModulusBytes);

    // The base used with the SKIP 1024 bit modulus
    private final static BigInteger skip1024Base = BigInteger.valueOf(2);

    private final static int MESSAGE_LENGTH_BYTES = 5;

    private static void byte2hex(byte b, StringBuffer buf) {
        char[] hexChars = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int high = ((b & 0xf0) >> 4);
        int low = (b & 0x0f);
        buf.append(hexChars[high]);
        buf.append(hexChars[low]);
    }

    private static String toHexString(byte[] block) {
        StringBuffer buf = new StringBuffer();
        int len = block.length;
        for (int i = 0; i < len; i++) {
            byte2hex(block[i], buf);
            if (i < len - 1) {
                buf.append(":");
            }
        }
        return buf.toString();
    }

    private static byte[] readInputBytes() throws IOException {
        String length = new String(readBytes(MESSAGE_LENGTH_BYTES));
        int len = Integer.parseInt(length);
        printDebug("ACNP: reading message of length " + len);
        return readBytes(len);
    }

    private static byte[] readBytes(int toRead) throws IOException {
        int nread = 0;
        byte[] b = new byte[toRead];

        // A single read may return fewer bytes than requested, so keep
        // reading until all of them have arrived.
        while (nread < toRead) {
            int r;
            if ((r = System.in.read(b, nread, toRead - nread)) == -1) {
                throw new IOException("Input at EOF");
            }
            nread += r;
        }
        return b;
    }

    private static void writeOutputBytes(byte[] b) throws IOException {
        StringBuffer l = new StringBuffer(Integer.toString(b.length));
        for (int i = MESSAGE_LENGTH_BYTES - l.toString().length(); i > 0; i--) {
            l.insert(0, '0');
        }
        printDebug("ACNP: writing message of length " + l);
        System.out.write(l.toString().getBytes());
        System.out.write(b);
    }

    private static void performDecryptProtocol() throws IOException,
            InvalidKeyException {
        /* Get the key bytes from the input */
        // First get our public key bytes
        printDebug("ACNP: reading public key: ");
        byte[] publicKeyBytes = readInputBytes();
        printDebug(toHexString(publicKeyBytes));

        // Now get our private key bytes
        printDebug("ACNP: reading private key: ");
        byte[] privateKeyBytes = readInputBytes();

        // Now get their public key bytes
        printDebug("ACNP: reading other public key: ");
        byte[] otherPublicKeyBytes = readInputBytes();
        printDebug(toHexString(otherPublicKeyBytes));
        /* Set the key from our private key and their public key bytes */
        printDebug("ACNP: setting other key");
        ACNP cipher = new ACNP();
        // First set our own key pair from its public and private key bytes
        cipher.setKey(publicKeyBytes, privateKeyBytes);
        // Then set their public key and do the mathematics
        cipher.setOtherKey(otherPublicKeyBytes);

        /* Get the string we want to decrypt */
        printDebug("ACNP: reading encrypted string: ");
        byte[] encryptedBytes = readInputBytes();
        printDebug(toHexString(encryptedBytes));

        /* Decrypt the bytes */
        printDebug("ACNP: decrypting string ");
        byte[] decryptedBytes = cipher.decrypt(encryptedBytes);

        /* And write the string out */
        printDebug("ACNP: writing string");
        writeOutputBytes(decryptedBytes);
    }

    private static void performEncryptProtocol() throws IOException,
            InvalidKeyException {
        printDebug("ACNP: Doing performEncryptProtocol");

        /* Get the key bytes from the input */
        // First get our public key bytes
        printDebug("ACNP: reading public key: ");
        byte[] publicKeyBytes = readInputBytes();
        printDebug(toHexString(publicKeyBytes));

        // Now get our private key bytes
        printDebug("ACNP: reading private key: ");
        byte[] privateKeyBytes = readInputBytes();

        // Now get their public key bytes
        printDebug("ACNP: reading other public key: ");
        byte[] otherPublicKeyBytes = readInputBytes();
        printDebug(toHexString(otherPublicKeyBytes));

        /* Set the key from our private key and their public key bytes */
        printDebug("ACNP: setting other key");
        ACNP cipher = new ACNP();
        // First set our own key pair from its public and private key bytes
        cipher.setKey(publicKeyBytes, privateKeyBytes);
        // Then set their public key and do the mathematics
        cipher.setOtherKey(otherPublicKeyBytes);

        /* Get the string we want to encrypt */
        printDebug("ACNP: reading cleartext string: ");
        byte[] clearBytes = readInputBytes();

        /* encrypt the bytes */
        printDebug("ACNP: encrypting string ");
        byte[] encryptedBytes = cipher.encrypt(clearBytes);

        if (debug) {
            printDebug("ACNP: writing encrypted string: ");
            printDebug(toHexString(encryptedBytes));
        }
        writeOutputBytes(encryptedBytes);
    }

    private static void performMakeKey() throws IOException {
        printDebug("ACNP: getting key:");
        ACNP cipher = new ACNP();

        byte[] pub = cipher.getEncodedPublicKey();
        byte[] priv = cipher.getEncodedPrivateKey();

        if (debug) {
            printDebug("ACNP: writing public key:");
            printDebug(toHexString(pub));
        }
        writeOutputBytes(pub);

        printDebug("ACNP: writing private key:");
        writeOutputBytes(priv);
    }

    public static void main(String[] args) {
        String mesg;

        if (args.length == 2) {
            try {
                debug = Integer.parseInt(args[0]) > 0 ? true : false;
                if (args[1].equals("decrypt")) {
                    performDecryptProtocol();
                } else if (args[1].equals("encrypt")) {
                    performEncryptProtocol();
                } else if (args[1].equals("makekey")) {
                    performMakeKey();
                } else {
                    System.err.println("Unknown option " + args[1]);
                }
                return;
            } catch (Exception e) {
                printDebug(e);
                System.exit(1);
            }
        }

        if (args.length != 1) {
            mesg = "Howdy folks";
        } else {
            mesg = args[0];
        }

        /* Let's test it out */
        ACNP bob = new ACNP();
        ACNP alice = new ACNP();
        try {
            System.out.println("Bob setting other key");
            bob.setOtherKey(alice.getEncodedPublicKey());
            System.out.println("Alice setting other key");
            alice.setOtherKey(bob.getEncodedPublicKey());

            /* First Alice */
            byte[] clc = mesg.getBytes();
            byte[] enc = alice.encrypt(clc);
            byte[] dec = bob.decrypt(enc);
            System.out.println("Bob " + mesg + " -> " + new String(dec));

            /* Then Bob */
            clc = mesg.getBytes();
            enc = bob.encrypt(clc);
            dec = alice.decrypt(enc);
            System.out.println("Alice " + mesg + " -> " + new String(dec));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
