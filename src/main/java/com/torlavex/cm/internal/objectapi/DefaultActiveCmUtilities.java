/*
 * Connects the active-CM API to server RFCs in the "activecm" and "winlibapi" modules. It starts,
 * stops and queries work-area monitoring for a project, creates or looks up tasks by project name,
 * and collects check-in information for a task. Each call goes through SimpleAccentCaller,
 * AccentCaller or a pooled ObjectApiSession. A returned CV handle becomes a Task entity, and a
 * GetCheckInInfoMsg becomes TaskAssociations through the two private fromRfc overloads. Beyond the
 * two module-name constants, no state is kept between calls.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.activecm.ActiveCmUtilities;
import com.torlavex.cm.activecm.TaskAssociations;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.activecm.AccTaskCheckInInfo;
import com.torlavex.cm.jrfc.activecm.GetCheckInInfoMsg;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.ArrayList;
import java.util.Collection;

@Version("%full_filespec: DefaultActiveCmUtilities.java,40:java:J#1 %")
public class DefaultActiveCmUtilities implements ActiveCmUtilities {
  private final static String ACTIVECM_MODULE = "activecm";
  private final static String WINLIB_MODULE = "winlibapi";
    
  /*
   * Starts or stops monitoring of the work area of the given project.
   */
  private void monitorWorkArea(ClientSessionContext context, Project project, boolean start)
  throws ServerCommunicationException {
    // Start and stop share this single RFC and differ only in the boolean flag sent after the
    // project's CV. The expected result type is Acc_Void, so nothing comes back to the caller.
    SimpleAccentCaller.call(context, ACTIVECM_MODULE, "Acm_monitor_project",
      new RFC_Argument[] {JrfcConverter.asCv(project), Acc_Boolean.getBoolean(start)},
      Acc_Void.getRfcType());
  }
  
  public void startMonitoringWorkArea(ClientSessionContext context, Project project)
    throws BusinessLogicException, ServerCommunicationException {
    monitorWorkArea(context, project, true);
  }

  public void stopMonitoringWorkArea(ClientSessionContext context, Project project)
    throws BusinessLogicException, ServerCommunicationException {
    monitorWorkArea(context, project, false);
  }

  public boolean isWorkAreaMonitored(ClientSessionContext context, Project project)
    throws BusinessLogicException, ServerCommunicationException {
    // The RFC answers with an Acc_Boolean, and getValue unwraps it to a plain boolean.
    return SimpleAccentCaller.call(
      context, ACTIVECM_MODULE, "Acm_is_project_monitored",
      new RFC_Argument[] { JrfcConverter.asCv(project)},
      Acc_Boolean.getRfcType()).getValue();
  }

  /**
   * No setup is performed; always reports success.
   */
  public final boolean setup (ClientSessionContext session) 
    throws BusinessLogicException, ServerCommunicationException {
      return true;
  }

  public final Task createHiddenTask(ClientSessionContext session, String project)
    throws BusinessLogicException, ServerCommunicationException {
    
    // A null project name is sent as Acc_String.EMPTY_STRING, so the server always receives a
    // string argument rather than a missing one.
    CV cv = AccentCaller.returnCv(session, WINLIB_MODULE, "create_hidden_task",
      new RFC_Argument[] {
        (null == project ? Acc_String.EMPTY_STRING : new Acc_String(project))
      });

    // A null CV means the server produced no task, and the caller then gets null instead of an
    // entity.
    if (cv.isNull()) {
      return null;
    }
    
    // The entity is built from the cvid alone, so no attributes are fetched or cached here.
    return TypedObjectFactory.createApiEntity(Task.class, cv.getCvid());
  }

    public Task createTask(ClientSessionContext session, String projectName, boolean setInProgress) throws BusinessLogicException, ServerCommunicationException
    {
        // The project name is converted the same way as in createHiddenTask, with null becoming
        // the empty string. The setInProgress flag follows it as the second RFC argument.
        CV cv =
            AccentCaller.returnCv(session, WINLIB_MODULE, "create_task",
                                  new RFC_Argument[] {
                                      (null == projectName ? Acc_String.EMPTY_STRING : new Acc_String(projectName)),
                                      new Acc_Boolean(setInProgress)
                                  });
        if (cv.isNull()) {
            return null;
        }

        return TypedObjectFactory.createApiEntity(Task.class, cv.getCvid());
    }

	public final Task getHiddenTask(ClientSessionContext session, String project)
    throws BusinessLogicException, ServerCommunicationException {
    
    CV cv = AccentCaller.returnCv(session, WINLIB_MODULE, "get_hidden_task",
      new RFC_Argument[] {
			(null == project ? Acc_String.EMPTY_STRING : new Acc_String(project))
    });

    if (cv.isNull()) {
      return null;
    }
    
    return TypedObjectFactory.createApiEntity(Task.class, cv.getCvid());
  }
  
  /**
   * Each element is converted with its own cvtype and cast to VersionedObject, and the result
   * keeps the array's order. An empty array gives an empty collection.
   */
  private Collection<TaskAssociations.CheckInInfo> fromRfc(ClientSessionContext context, AccTaskCheckInInfo[] elements)
	throws ServerCommunicationException {
    Collection<TaskAssociations.CheckInInfo> results = new ArrayList<TaskAssociations.CheckInInfo> (elements.length);
	for (AccTaskCheckInInfo element : elements) {
      VersionedObject object = (VersionedObject) JrfcConverter.asControlledObject(context, element.getObject(), element.getCvtype());
      TaskAssociations.CheckInInfo info = new TaskAssociations.CheckInInfo(object, element.getDisplayName(),
        element.isModifiable(), element.getWorkAreaPath());
      results.add(info);
    }
    return results;
  }
	
	private TaskAssociations fromRfc (ClientSessionContext context, GetCheckInInfoMsg message)
	  throws ServerCommunicationException {
	  // Associated objects go first and floating objects second, matching the TaskAssociations
	  // constructor's argument order.
	  TaskAssociations results =
	  	new TaskAssociations (fromRfc(context, message.getAssociatedObjects().getElements()), 
	  		fromRfc(context, message.getFloatingObjects().getElements()));
	  return results;
	}
	
  public TaskAssociations getTaskAssociations (ClientSessionContext session, Task task)
    throws BusinessLogicException, ServerCommunicationException {
    RFC_Argument[] arguments =
      new RFC_Argument[] {
        JrfcConverter.asCv(task)
      };
    // The session obtained here is pooled and must be released. The finally block frees it even
    // when the call or the message handling throws.
    ObjectApiSession caller = SimpleAccentCaller.getObjectApiSession(session);
    GetCheckInInfoMsg m = null;
    try {
	  try {
	  	m = caller.callAccent(session, WINLIB_MODULE, "get_check_in_info_for_task",
	  			arguments, 
	  			true,
	  			GetCheckInInfoMsg.RFC_TYPE);
	    // The success flag and the server's error stack are handed to DefaultMessageHandler before
	    // the returned data is used.
	    DefaultMessageHandler.defaultHandleMessages (session,
				m.succeeded(), m.getErrorStack().getContents());
	  } catch (CcmException e) {
	    // A CcmException from the transport is rethrown as a ServerCommunicationException with no
	    // separate message.
	    throw new ServerCommunicationException (null, e);
	  }
    } finally {
      caller.free();
    }
    // The conversion runs after the session has been freed. It needs only the message and the
    // context, not the released caller.
    return fromRfc(session, m);
  }
}
