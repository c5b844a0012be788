/*
 * Stand-in for the native CM router and engine processes: one small Java server that speaks the
 * project's RFC wire on loopback through the project's own jrfc classes. It serves the "router"
 * and "deployment" modules (RouterModule, DeploymentModule) and starts engine sessions for the
 * bin/ccm stand-in (EngineStarter, standin.engine.EngineSession), and writes its address to
 * $CCM_HOME/etc/.router.adr, where servicesenv/ServerProperties.getLocalRouterAddr reads it.
 *
 * Usage: java standin.router.RouterEngine [CCM_HOME]
 * (without CCM_HOME: local.ccm.home of ccm.server.properties, as the project reads it)
 */
package standin.router;

import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class RouterEngine {

	private RouterEngine() {
	}

	public static void main(String[] args) throws Exception {
		File ccmHome = new File(args.length > 0 ? args[0] : ServerProperties.getInstance().getCcmHome()).getAbsoluteFile();
		StandinConfig config = new StandinConfig(ccmHome);
		Registry registry = new Registry();

		RouterModule router = new RouterModule(registry, config);
		new DeploymentModule(registry, config).ready();
		new EngineStarter(registry, config).ready();
		router.ready();

		String address = router.getLocalAddress().toString();
		final File adr = new File(new File(ccmHome, "etc"), ".router.adr");
		OutputStream out = new FileOutputStream(adr);
		try {
			out.write((address + "\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				adr.delete();
			}
		});
		System.out.println("Router and engine stand-in listening at " + address + " (" + adr + ")");
	}
}
