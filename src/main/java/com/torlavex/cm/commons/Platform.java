package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.util.Locale;

/**
 * The operating system families the product runs on.
 */
@Version("%full_filespec: Platform.java,1:java:J#1 %")
public enum Platform {
   Windows(false, "windows"), // $NON-NLS-1$
   Solaris(true, "sunos", "solaris"), // $NON-NLS-1$ $NON-NLS-2$
   Linux(true, "linux"), // $NON-NLS-1$
   Hpux(true, "hp-ux", "hpux"), // $NON-NLS-1$ $NON-NLS-2$
   Aix(true, "aix"); // $NON-NLS-1$

   /**
    * Thrown when a name matches none of the platforms.
    */
   public static final class UnknownPlatformException extends Exception {
      private static final long serialVersionUID = 1L;

      public UnknownPlatformException(final String name) {
         super(name);
      }
   }

   private final boolean unix;
   /** lower case prefixes of the os.name values and platform names that mean this platform */
   private final String[] names;

   private Platform(final boolean unix, final String... names) {
      this.unix = unix;
      this.names = names;
   }

   /**
    * @return true for Windows
    */
   public boolean isWindows() {
      return !unix;
   }

   /**
    * @return true for the UNIX platforms
    */
   public boolean isUnix() {
      return unix;
   }

   /**
    * The platform this virtual machine runs on, from the os.name system property.
    *
    * @return the platform
    * @throws UnknownPlatformException if os.name names none of the platforms
    */
   public static Platform getPlatform() throws UnknownPlatformException {
      return getPlatform(System.getProperty("os.name")); // $NON-NLS-1$
   }

   /**
    * The platform for a name, either an os.name value ("Windows XP", "SunOS", "HP-UX") or a
    * platform name ("solaris", "Linux"), in any case.
    *
    * @param name the name
    * @return the platform
    * @throws UnknownPlatformException if the name names none of the platforms
    */
   public static Platform getPlatform(final String name) throws UnknownPlatformException {
      final String lower = name == null ? "" : name.trim().toLowerCase(Locale.ENGLISH); // $NON-NLS-1$
      for (final Platform platform : values()) {
         for (final String prefix : platform.names) {
            if (lower.startsWith(prefix)) {
               return platform;
            }
         }
      }
      throw new UnknownPlatformException(name);
   }
}
