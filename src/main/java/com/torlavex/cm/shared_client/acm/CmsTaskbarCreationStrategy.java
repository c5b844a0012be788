/*
 * Names the taskbar client by its canonical home directory and knows how to start it. Equality and
 * hashing use that directory, and matches is equals, so soft matching finds only equal strategies.
 * create registers a passer in the local RMI registry, launches the executable with -notify and
 * the passer's URL, and returns the SharedClient the new process sends back. The static entry
 * points serve the launched process. shareInstance registers a fresh RemoteCmsTaskbarImpl with the
 * manager. notifySharedClientManager instead passes one to the manager named on the command line,
 * falling back to shareInstance when the lookup fails.
 */
package com.torlavex.cm.shared_client.acm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.ClientCreationStrategy;
import com.torlavex.cm.shared_client.SharedClient;
import com.torlavex.cm.shared_client.SharedClientCcmErrorDefs;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.shared_client.util.SharedClientPasserImpl;
import com.torlavex.cm.util.LocalRegistry;
import com.torlavex.cm.util.RmiUtilities;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

@Version("%full_filespec: CmsTaskbarCreationStrategy.java,14:java:J#1 %")
public class CmsTaskbarCreationStrategy implements ClientCreationStrategy {
	private static final long serialVersionUID = 1L;
	
    private static final String CLIENT_NAME = "cms_taskbar";
    private final static String EXECUTABLE_NAME = "bin" + File.separatorChar + "cms_taskbar.exe";
    private final static String NOTIFY_SWITCH = "-notify";
    private final static long TIMEOUT = 60000;
    private final int savedHashCode;
    private final File cmsHome;

    /**
     * Canonicalizing makes different spellings of one path compare equal, e.g. "/opt/ccm/../ccm"
     * and "/opt/ccm". An IOException shows a dialog and then reports BAD_CCM_HOME; a
     * RuntimeException shows a dialog and is rethrown unchanged.
     */
    public CmsTaskbarCreationStrategy(String ccmHome) throws CcmFileException {
        try {
	        cmsHome = new File(ccmHome).getCanonicalFile();
	        if (!cmsHome.isDirectory()) 
	            throw new CcmFileException(new CcmError(SharedClientCcmErrorDefs.BAD_CCM_HOME,
	                    new String[] { getTargetClientName() }, 
	                    new String[] { ccmHome }, 
	                    new String[] { getTargetClientName() }));
	        // Cached once because cmsHome is final; File.hashCode agrees with File.equals, which
	        // equals relies on.
	        savedHashCode = cmsHome.hashCode();
			
        } catch (IOException e) {
        	JOptionPane.showMessageDialog(null,e.getMessage());
	        throw new CcmFileException(new CcmError(SharedClientCcmErrorDefs.BAD_CCM_HOME,
	                new String[] { getTargetClientName() }, 
	                new String[] { ccmHome }, 
	                new String[] { getTargetClientName() }));
        } catch (RuntimeException e) {
        	JOptionPane.showMessageDialog(null,e.getMessage());
        	throw e;
        }
    }
    
 
    
    /**
     * Registers this process's own taskbar remote object under a strategy for ccmHome. A
     * CcmException is wrapped; an RMI export failure becomes a GENERIC_ERROR naming the
     * executable.
     */
    public static SharedClientInfo shareInstance(String ccmHome) 
    		throws ClientCreationException {
        try {
        	CmsTaskbarCreationStrategy strategy = new CmsTaskbarCreationStrategy(ccmHome);
        	RemoteCmsTaskbarImpl sc = new RemoteCmsTaskbarImpl();
            return SharedClientManager.getInstance().shareClient(strategy, sc);
        } catch (CcmException e) {
        	e.printStackTrace();
        	throw new ClientCreationException(null, e);
        } catch (RemoteException e1) {
        	throw new ClientCreationException(new CcmError(SharedClientCcmErrorDefs.GENERIC_ERROR,
        			new String[] {EXECUTABLE_NAME }, 
        			null, 
        			null), e1);
        }
    }
 
    /**
     * Any lookup failure, not only an unbound name, falls back to sharing locally.
     */
    public static SharedClientInfo notifySharedClientManager(String ccmHome, String clientManagerIdentifier) 
    	throws ClientCreationException {
        SharedClientPasser r = null;
        try {
	        r = (SharedClientPasser) Naming.lookup(clientManagerIdentifier);
        } catch (Exception e) {
        	return shareInstance(ccmHome);
        }
        try {
	        // A failed pass is ignored, and the code still asks the manager for the client without
	        // creating one.
	        r.pass(new RemoteCmsTaskbarImpl());
        } catch (RemoteException e1) {
        }
        try {
			return SharedClientManager.getInstance().getClient(new CmsTaskbarCreationStrategy(ccmHome), false);
        } catch (CcmException e) {
        	throw new ClientCreationException(null, e);
        }
        
    }

    /**
     * Any failure from binding, host lookup, launching or receive ends in BAD_EXECUTABLE_PATH
     * naming the executable's path, even when the path itself is fine.
     */
    public SharedClient create() throws ClientCreationException {
    	SharedClient sc = null;
    	File executable = new File(cmsHome, EXECUTABLE_NAME);

        // create a passer and register it so taskbar can pass back instance
		try {
			LocalRegistry registry = LocalRegistry.getInstance();
			SharedClientPasserImpl cbi = new SharedClientPasserImpl(getTargetClientName(), TIMEOUT);
			registry.bind(cbi.getGeneratedRmiName(), cbi);
			// The local host name and the registry port form the RMI URL handed to the new process
			// on its command line.
			String uri = InetAddress.getLocalHost().getHostName();
			String indirectRegName = RmiUtilities.formatAsRmiUrl(uri, registry.getPort(), cbi.getGeneratedRmiName());
	        String [] cmArray = new String [] { executable.toString(), NOTIFY_SWITCH, indirectRegName };
	        // The process starts with bin under the home directory as its working directory, the
	        // same folder that holds the executable.
	        Runtime.getRuntime().exec(cmArray, null, new File(cmsHome, "bin"));

	        sc = cbi.receive();
			
		} catch (Exception e) {
			throw new ClientCreationException(new CcmError(SharedClientCcmErrorDefs.BAD_EXECUTABLE_PATH,
	                new String[] { getTargetClientName() }, 
	                new String[] { executable.getPath() }, 
	                null), e);
		}
        return sc;

    }

    public final String getTargetClientName() {
        return CLIENT_NAME;
    }

    /**
     * The instanceof test makes null or any other type unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof CmsTaskbarCreationStrategy))
            return false;
        
        return this.cmsHome.equals(((CmsTaskbarCreationStrategy)obj).cmsHome);
    }
    
    public int hashCode() {
    	return this.savedHashCode;
    }

    /**
     * Same as equals, so the soft-match scan never accepts an entry that exact lookup would miss.
     */
    public boolean matches(ClientCreationStrategy strategy) {
        return equals(strategy);
    }

    public boolean acceptsMatches() {
        return true;
    }
    
    public File getCmsHome() {
    	return this.cmsHome;
    }
}
