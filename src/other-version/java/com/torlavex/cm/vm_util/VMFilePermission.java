/*
 * Wraps a Unix-style permission mode as an Integer and reads and edits it through bit masks for
 * the read, write and execute bits of owner, group and others. Named constants give common modes,
 * a six-flag constructor builds a mode from scratch, and the setters set or clear mask bits in
 * place. A separate flag records whether visible permissions apply, and only the two-argument
 * constructor can set it.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: VMFilePermission.java,10:java:J#1 %")
public class VMFilePermission implements Serializable
{
  private static final long serialVersionUID = 1L;
  // These numbers are based on unix modes.
  private static Integer readOnlyByAll = Integer.valueOf(0444);
  private static Integer writableByOwner = Integer.valueOf(0644);
  private static Integer writableByOwnerAndGroup = Integer.valueOf(0664);
  private static Integer dirWritableByOwnerAndGroup = Integer.valueOf(0775);
  private static Integer dirWritableByAll = Integer.valueOf(0777);

  private Integer mode;
  private boolean useVisiblePermissions = false;

  /**
   * These constants must stay after the mode fields above, since static fields initialize in
   * source order and an earlier constant would be built with a null mode. Each constant is one
   * shared instance whose mode the setters change for every holder.
   */
  public final static VMFilePermission READ_ONLY_PERMISSION = new VMFilePermission(readOnlyByAll);
  public final static VMFilePermission WRITABLE_BY_OWNER_PERMISSION = new VMFilePermission(writableByOwner);
  public final static VMFilePermission WRITABLE_BY_OWNER_AND_GROUP_PERMISSION = new VMFilePermission(writableByOwnerAndGroup);
  public final static VMFilePermission DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION = new VMFilePermission(dirWritableByOwnerAndGroup);
  public final static VMFilePermission DIR_WRITABLE_BY_ALL = new VMFilePermission(dirWritableByAll);

  public VMFilePermission(Integer mode, boolean useVisiblePermissions)
  {
    this.mode = mode;
    this.useVisiblePermissions = useVisiblePermissions;
  }
  public VMFilePermission(Integer mode)
  {
    this.mode = mode;
  }

  /**
   * An owner flag takes precedence over its all-users flag. When isOwnerWritable is true, only 128
   * (octal 0200) is set and isWritable is ignored; otherwise isWritable sets 146 (octal 0222) for
   * owner, group and others. Read (256, 292) and execute (64, 73) follow the same pattern, so
   * (true, false, true, false, false, false) gives 438, octal 0666.
   */
  public VMFilePermission(boolean isWritable,
                          boolean isOwnerWritable,
                          boolean isReadable,
                          boolean isOwnerReadable,
                          boolean isExecutable,
                          boolean isOwnerExecutable)
  {
    this.mode = Integer.valueOf( 0000 );
    if(isOwnerWritable)
      this.mode |= 128;
    else
    {
      if(isWritable)
        this.mode |= 146;
    }
    if(isOwnerReadable)
      this.mode |= 256;
    else
    {
      if(isReadable)
        this.mode |= 292;
    }
    if(isOwnerExecutable)
      this.mode |= 64;
    else
    {
      if(isExecutable)
        this.mode |= 73;
    }
  }

  public Integer getMode() { return this.mode; }

  public boolean isWritable() { return (mode.intValue() & 146) != 0; }
  /**
   * Owner-only means the owner write bit is the only write bit set. Mode 0644 (420) masked with
   * 146 gives 128, so the result is true, while 0664 (436) gives 144 and the result is false.
   */
  public boolean isWritableOwnerOnly() { return (mode.intValue() & 146) == 128; }

  public boolean isReadable() { return (mode.intValue() & 292) != 0; }
  public boolean isReadableOwnerOnly() { return (mode.intValue() & 292) == 256; }

  public boolean isExecutable() { return (mode.intValue() & 73) != 0; }
  public boolean isExecutableOwnerOnly() { return (mode.intValue() & 73) == 64; }

  /**
   * Clearing touches only the owner bit, so setOwnerWritable(false) on 0666 leaves group and
   * others writable at 0466. A null argument throws NullPointerException on unboxing.
   */
  public void setOwnerWritable(Boolean ownerWritable) 
  { 
	  if(ownerWritable) 
		  mode |= 128; 
	  else 
		  mode &= ~(128); 
  }
  
  /**
   * Sets or clears the write bit for owner, group and others together.
   */
  public void setWritable(Boolean writable) 
  { 
	  if(writable) 
		  mode |= 146; 
	  else 
		  mode &= ~(146); 
  }
  
  public void setOwnerReadable(Boolean ownerReadable) 
  { 
	  if(ownerReadable) 
		  mode |= 256; 
	  else 
		  mode &= ~(256); 
  }
  
  public void setReadable(Boolean readable) 
  { 
	  if(readable) 
		  mode |= 292; 
	  else 
		  mode &= ~(292); 
  }
  
  public void setOwnerExecutable(Boolean ownerExecutable) 
  { 
	  if(ownerExecutable) 
		  mode |= 64; 
	  else 
		  mode &= ~(64); 
  }
  
  public void setExecutable(Boolean executable) 
  { 
	  if(executable) 
		  mode |= 73; 
	  else 
		  mode &= ~(73); 
  }
  
  public boolean useVisiblePermissions() { return useVisiblePermissions; }

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("Is readable " + isReadable() + "\n");
    buffer.append("Is readable by owned only " + isReadableOwnerOnly() + "\n");
    buffer.append("Is writable " + isWritable() + "\n");
    buffer.append("Is writable by owner only " + isWritableOwnerOnly() + "\n");
    buffer.append("Is executable " + isExecutable() + "\n");
    buffer.append("Is executable by owner only " + isExecutableOwnerOnly());

    return buffer.toString();
  }
}
