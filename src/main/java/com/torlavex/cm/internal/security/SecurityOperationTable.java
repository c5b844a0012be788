package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Parsed results of a security rules table. Holds one SecurityOperation for
 * each security-checked operation.
 * <P>
 * Content summary:
 * <BR>- the fixed set of security operations, filled in by the parser.
 * <BR>- static factory methods and a cache for security table access.
 */
@Version("%full_filespec: SecurityOperationTable.java,35:java:J#1 %")
public final class SecurityOperationTable
{
   /**
    * The pre-defined attribute which specifies the name of the current
    * active security root.
    *
    */
   public static final String SECURITY_ROOT_ATTRIBUTE_NAME = "security_root";
   
   /**
    * Name of the "task_security_root" attribute.
    */
   public static final String TASK_SECURITY_ROOT_ATTRIBUTE_NAME = "task_security_root";

   /**
    * name of "access" attribute for access control
    */
   static final String ACCESS_ATTRIBUTE_NAME = "access";
   
   /** The default table, read from the "security_root" attribute on first request. */
   private static SecurityOperationTable defaultSecurityTable = null; // null means it hasn't been retrieved yet.

   /**
    * Tables parsed so far, newest first.
    */
   private static List<SecurityOperationTable> securityOperationTableList =
      new ArrayList<SecurityOperationTable>( 4 ); 

   /** Name of the table, the security root it was read from. */  
   private final String name;

   /**
    * Each operation is an anonymous subclass so that it can name its own counterpart in another
    * table through getPeerOperation. Instance field initializers run before the constructor body,
    * so all eighteen operations exist by the time the parser starts filling them in.
    */
   private final SecurityOperation attrCreate = new SecurityOperation("attr_create", //$NON-NLS-1$
      BuiltInResultAttrOperation.INSTANCE,         
      BuiltInResultAttrCreateModifySetWithErrNum.instance(),
      BuiltInResultTaskAttrOperation.INSTANCE)
   {
      // Returns the operation of the same kind from the given table. When copying this block for a
      // new operation, the getter called here must be changed to the new one, or the peer lookup
      // silently lands on a different operation.
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getAttrCreate();
      }
   };
   
   /**
    * SecurityOperation attr_delete is triggered when a user tries to delete an
    * attribute.
    */
   private final SecurityOperation attrDelete = new SecurityOperation("attr_delete", //$NON-NLS-1$
      BuiltInResultAttrOperation.INSTANCE, 
      BuiltInResultAttrCreateModifySetWithErrNum.instance(),
      BuiltInResultTaskAttrOperation.INSTANCE)
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getAttrDelete();
      }
   };
   
   /**
    * SecurityOperation attr_modify is triggered when a user tries to modify an
    * attribute.
    */
   private final SecurityOperation attrModify = new SecurityOperation("attr_modify", //$NON-NLS-1$
      BuiltInResultDefault.instance(),
      BuiltInResultAttrCreateModifySetWithErrNum.instance(),
      BuiltInResultDefault.taskInstance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getAttrModify();
      }
   };
   
   /**
    * SecurityOperation attr_set_value is triggered when a user tries to set the
    * value of an attribute.
    */
   private final SecurityOperation attrSetValue = new SecurityOperation("attr_set_value", //$NON-NLS-1$
      BuiltInResultAttrOperation.INSTANCE,       
      BuiltInResultAttrCreateModifySetWithErrNum.instance(),
      BuiltInResultTaskAttrOperation.INSTANCE)
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getAttrSetValue();
      }
   };
   
   /**
    * SecurityOperation attr_value is triggered when a user tries to get the
    * value of an attribute.
    */
   private final SecurityOperation attrValue = new SecurityOperation("attr_value", //$NON-NLS-1$
      BuiltInResultDefault.instance(),
      BuiltInResultAttrValueWithErrNum.instance(),
      BuiltInResultDefault.taskInstance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getAttrValue();
      }
   };
   
   /**
    * SecurityOperation bsite_bind is triggered when a user tries to bind a bsite.
    */
   private final SecurityOperation bsiteBind = new SecurityOperation("bsite_bind", //$NON-NLS-1$
      BuiltInResultDefault.instance(), BuiltInResultDefault.taskInstance()) 
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getBsiteBind();
      }
   };
   
   /**
    * SecurityOperation bsite_create is triggered when a user tries to create a
    * bsite.
    */
   private final SecurityOperation bsiteCreate = new SecurityOperation("bsite_create", //$NON-NLS-1$
      BuiltInResultDefault.instance(), BuiltInResultDefault.taskInstance()) 
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getBsiteCreate();
      }
   };
   
   /**
    * SecurityOperation bsite_delete is triggered when a user tries to delete a
    * bsite.
    */
   private final SecurityOperation bsiteDelete = new SecurityOperation("bsite_delete", //$NON-NLS-1$
      BuiltInResultDefault.instance(), BuiltInResultDefault.taskInstance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getBsiteDelete();
      }
   };
   
   /**
    * SecurityOperation bsite_modify is triggered when a user tries to modify a
    * bsite.
    */
   private final SecurityOperation bsiteModify = new SecurityOperation("bsite_modify", //$NON-NLS-1$
      BuiltInResultDefault.instance(), BuiltInResultDefault.taskInstance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getBsiteModify();
      }
   };
   
   /**
    * SecurityOperation cv_build is triggered when a user tries to build an
    * object.
    */
   private final SecurityOperation cvBuild = new SecurityOperation("cv_build", //$NON-NLS-1$
      BuiltInResultDefault.instance(), BuiltInResultDefault.taskInstance()) 
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getCvBuild();
      }
   };
   
   /**
    * SecurityOperation cv_create is triggered when a user tries to create an
    * object.
    */
   private final SecurityOperation cvCreate = new SecurityOperation("cv_create", //$NON-NLS-1$
      BuiltInResultCvCreate.instance(), BuiltInResultCvCreate.instance(), BuiltInResultDefault.taskInstance()) 
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getCvCreate();
      }
   };
   
   /**
    * SecurityOperation cv_delete is triggered when a user tries to delete an
    * object.
    */
   private final SecurityOperation cvDelete = new SecurityOperation("cv_delete", //$NON-NLS-1$
      BuiltInResultCvDelete.instance(), BuiltInResultCvDelete.instance(), BuiltInResultTaskCvDelete.instance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getCvDelete();
      }
   };
   
   /**
    * SecurityOperation cv_modify is triggered when a user tries to modify an
    * object.
    */
   private final SecurityOperation cvModify = new SecurityOperation("cv_modify", //$NON-NLS-1$
      BuiltInResultCvModify.instance(), BuiltInResultCvModify.instance(), BuiltInResultDefault.taskInstance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getCvModify();
      }
   };
   
   /**
    * SecurityOperation cv_reconfigure is triggered when a user tries to
    * reconfigure an object.
    */
   private final SecurityOperation cvReconfigure = new SecurityOperation("cv_reconfigure", //$NON-NLS-1$
      BuiltInResultCvModify.instance(), BuiltInResultDefault.taskInstance())
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getCvReconfigure();
      }
   };
   
   /**
    * SecurityOperation cv_set_status is triggered when a user tries to set the
    * status of an object.
    */
   private final SecurityOperation cvSetStatus = new SecurityOperation("cv_set_status", //$NON-NLS-1$
      BuiltInResultCvSetStatus.instance(), BuiltInResultCvSetStatus.instance(), BuiltInResultTaskCvSetStatus.instance()) 
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getCvSetStatus();
      }
   };
   
   /**
    * SecurityOperation set_role is triggered when a user tries to set a role.
    */
   private final SecurityOperation setRole = new SecurityOperation("set_role", //$NON-NLS-1$
      BuiltInResultDefault.instance(), BuiltInResultDefault.taskInstance()) 
   {
      @Override
      SecurityOperation getPeerOperation(SecurityOperationTable theTable)
      {
         return theTable.getSetRole();
      }
};

/**
 * SecurityOperation cv_relate is triggered when a user tries to relate an
 * object.
 */
private final SecurityOperation cvRelate = new SecurityOperation("cv_relate", //$NON-NLS-1$
   BuiltInResultDefault.instance(),
   BuiltInResultTaskCvRelate.instance())
{
   @Override
   SecurityOperation getPeerOperation(SecurityOperationTable theTable)
   {
      return theTable.getCvRelate();
   }
};

/**
 * SecurityOperation cv_unrelate is triggered when a user tries to unrelate an
 * object.
 */
private final SecurityOperation cvUnrelate = new SecurityOperation("cv_unrelate", //$NON-NLS-1$
   BuiltInResultDefault.instance(),
   BuiltInResultTaskCvUnrelate.instance())
{
   @Override
   SecurityOperation getPeerOperation(SecurityOperationTable theTable)
   {
      return theTable.getCvUnrelate();
   }
};


/**
 * Constructs a security table by parsing the rules read from a reader.
 * 
 * @param theName the table's name, used for reference and in parse errors.
 * @param theReader the security rules to parse.
 * @throws CcmSecurityException if the rules cannot be parsed
 */
private SecurityOperationTable( String theName, Reader theReader ) throws CcmSecurityException 
{
	// Set before parsing, because the parser receives this table and parse errors report theName.
	name = theName;
   try   
   {
      // The parser writes the rules into this table's operations through the reference passed
      // here, while the constructor is still running.
      final SecurityRulesParser parser = new SecurityRulesParser( theReader, this );
   
      parser.parse();      // assign the table fields
      
   } 
   catch (ParseException e)
   {
      // The table name appears both in the message arguments and in the error's own arguments.
      // Because the constructor throws, a table whose rules fail to parse is never returned or
      // added to the list.
      throw new SecurityFileFormatException(
            new CcmError( SecurityErrorDefs.PARSE_ERROR, null, new String[]{ theName, e.getMessage() }, new String[]{ theName } ) ) ;
   }   
}




/**
 * Static method for finding and returning the default security table.
 * @param theSession the session to read the table with
 * @return security table object, never null
 */
public static synchronized SecurityOperationTable getDefaultTable( ClientSessionContext theSession ) 
   throws CcmSecurityException, ServerCommunicationException
{
   
   // There is always a default table, create one on the fly if it doesn't exist yet.
   if ( null == defaultSecurityTable )
   {
      // Cached only after a successful read. If reading or parsing throws, the field stays null
      // and the next call tries again. The table also goes into the list, so getSecurityTable
      // finds it under "security_root". Later refreshes of that root do not replace this cached
      // default.
      defaultSecurityTable = refreshForContext( 
         theSession, SECURITY_ROOT_ATTRIBUTE_NAME );
   }

   return defaultSecurityTable;
}


/**
 * Reads and parses the security table for the given security root and
 * puts it at the front of the table list.
 * @param theSession the session to read the table with
 * @param theSecurityRoot name of the security root
 * @return the newly parsed table
 */
public static synchronized SecurityOperationTable refreshForContext( 
            ClientSessionContext theSession,  String theSecurityRoot 
         ) throws CcmSecurityException, ServerCommunicationException
{
        // Lock order here is class lock, then list lock. getSecurityTable releases the list lock
        // before calling this method, so the two never wait on each other in reverse order. Two
        // callers that miss the same root at once can each parse it, and both tables are added.
        synchronized( securityOperationTableList )
	{
           try
           {
              // Reads the whole rules text stored in the attribute named by theSecurityRoot and
              // parses it in one pass.
              final String secString = InternalModelUtilsImpl.getInstance().getSecurityAttributeForTableName( theSession, theSecurityRoot ); 
              final SecurityOperationTable newTable = new SecurityOperationTable( theSecurityRoot, new StringReader( secString) );
              
   		// getSecurityTable stops at the first name match, so inserting at index 0 makes the latest
   		// parse of a root win over older ones. The list is private and only ever added to, so each
   		// refresh grows it by one entry.
   		securityOperationTableList.add( 0, newTable ); // newest tables first
               
               return newTable;
           }
           catch (BusinessLogicException e)
           {
              // A failure to read the attribute becomes a format error with no CcmError of its
              // own. Parse failures arrive already wrapped by the constructor.
              throw new SecurityFileFormatException( null, e );
           }
	}
}
   
   


/**
 * Returns the already parsed table for the given security root, or reads
 * and parses it if there is none yet.
 * @param theSession the session to read the table with
 * @param theSecurityRoot name of the security root, NULL not allowed.
 * @throws CcmSecurityException with any parse errors
 * @return a non-null reference to the parsed security table.
 */
static SecurityOperationTable getSecurityTable( ClientSessionContext theSession,  String theSecurityRoot ) 
   throws CcmSecurityException, ServerCommunicationException
{
   SecurityOperationTable result = null;
   
   synchronized( securityOperationTableList )
   {
      // search by name.
      for( Iterator<SecurityOperationTable> it = securityOperationTableList.iterator(); it.hasNext(); )
      {
        SecurityOperationTable eachTableItem = it.next();
        // Exact, case-sensitive match against the root name the table was read from.
        if ( eachTableItem.getName().equals( theSecurityRoot ) )
        {
           result = eachTableItem;
           break;
        }
      }
   }

   // .. else, get a completely refreshed table.
   if ( null == result )
   {
      // Called outside the list lock. refreshForContext takes the class lock first and the list
      // lock second.
      result = refreshForContext( theSession, theSecurityRoot );
   }
   
   return result;
}


/**
 * Get the name this table was created from.
 * @return name string
 */
public String getName()
{
   return name;
}

/**
 * SecurityOperation attr_create is triggered when a user tries to create an
 * attribute.
 * 
 * @return SecurityOperation
 */
public SecurityOperation getAttrCreate()
{
	return attrCreate;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getAttrDelete()
{
	return attrDelete;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getAttrModify()
{
	return attrModify;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getAttrSetValue()
{
	return attrSetValue;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getAttrValue()
{
	return attrValue;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getBsiteBind()
 {
 	return bsiteBind;
 }
 
/**
 * @see #getAttrCreate()
 */
public SecurityOperation getBsiteCreate()
{
	return bsiteCreate;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getBsiteDelete()
{
	return bsiteDelete;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getBsiteModify()
{
	return bsiteModify;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvBuild()
{
	return cvBuild;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvCreate()
{
	return cvCreate;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvDelete()
{
	return cvDelete;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvModify()
{
	return cvModify;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvReconfigure()
{
	return cvReconfigure;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvSetStatus()
{
	return cvSetStatus;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getSetRole()
{
	return setRole;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvRelate() 
{
   return cvRelate;
}

/**
 * @see #getAttrCreate()
 */
public SecurityOperation getCvUnrelate()
 {
    return cvUnrelate;
 }

/**
 * String representation of this table: the class name on one line,
 * followed by all security operations.
 * 
 * @return The String that contains all the values of the SecurityOperationTable.
 */  
 @Override
 public String toString()
 {
   // Operations are appended with no separator, so any line breaks between them come from each
   // operation's own toString.
   String result = getClass().getName() + "\n"; //$NON-NLS-1$
   final Iterator<SecurityOperation> one = getAllSecurityOperations().iterator();
   while( one.hasNext() )
   {
     final SecurityOperation eachAction = one.next();
     
     result += eachAction;
   }
   
   return result;
 }

 
/**
 * All security operations of this table.
 * 
 * @return the collection of SecurityOperations
 */
public Collection<SecurityOperation> getAllSecurityOperations()
{
   // Capacity 18 matches the operation fields, which are the parser tokens ATTR_CREATE (9) through
   // SET_ROLE (26): 26 - 9 + 1 = 18. A new operation needs a field, a getter and an entry here, or
   // it is left out of toString and of every caller that iterates this collection. The add order
   // fixes the order of the returned collection.
   Collection<SecurityOperation> result = new ArrayList<SecurityOperation>(18);
   result.add( attrCreate );
   result.add( attrDelete );
   result.add( attrModify );
   result.add( attrSetValue );
   result.add( attrValue );
   result.add( bsiteBind );
   result.add( bsiteCreate );
   result.add( bsiteDelete );
   result.add( bsiteModify );
   result.add( cvBuild );
   result.add( cvCreate );
   result.add( cvDelete );
   result.add( cvModify );
   result.add( cvReconfigure );
   result.add( cvSetStatus );
   result.add( setRole );
   result.add( cvRelate );
   result.add( cvUnrelate );
   
   return result;
}
 
 
}
