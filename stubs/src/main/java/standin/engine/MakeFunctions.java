/*
 * Stand-in for the native CM engine: the object make that the Swing client's make dialog starts
 * (internal/objectapi/MakefileImpl.runObjectMakeCommand, the call ObjectMakeCmdImpl makes for an
 * engine session). It runs $CCM_HOME/bin/util/ccm_make in the folder of the makefile's work area
 * copy, with the options internal/objectapi/make/MakeCmdBuilder gives the same choices, and sends
 * make's output to the call's message listener.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MakeFunctions {

	private MakeFunctions() {
	}

	static void addTo() {
		// (user, host, makefile, project, targets, arguments, format, rehearse only, force rebuild,
		// verbose, distributed build, sequential build, bill of materials, dependency style,
		// listener address, message listener): make's output, then whether it succeeded.
		EngineFunctions.addApi("apimake:Api_runObjectMake", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String address = call.stringArg(14);
				int listener = call.arg(15, Acc_Integer.SEED).getValue();
				List<String> lines = new ArrayList<String>();
				try {
					ObjectStore store = ObjectStore.of(call.getSession());
					ObjectStore.Obj makefile = store.get(call.arg(2, CV.SEED).getCvid());
					ObjectStore.Obj project = WorkAreaFunctions.project(call, 3);
					String path = null;
					for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
						if (makefile != null && r.to == makefile.getCvid()) {
							path = r.getInfo();
						}
					}
					if (path == null || !Boolean.parseBoolean(project.get("maintain_wa"))) {
						throw new EngineError("The makefile is not in the work area of " + project.getObjectName() + ".");
					}
					boolean omake = call.stringArg(6).equalsIgnoreCase("omake");
					List<String> command = new ArrayList<String>(Arrays.asList(
							new File(call.getSession().getConfig().getCcmHome(), "bin/util/ccm_make").getPath(), "-f", makefile.getName()));
					command.addAll(ModelFunctions.words(call.stringArg(5)));
					if (flag(call, 7)) {
						command.add("-n");
					}
					if (flag(call, 8)) {
						command.add(omake ? "-F" : "-A");
					}
					if (flag(call, 9)) {
						command.addAll(Arrays.asList("-d", "-dd"));
					}
					command.addAll(ModelFunctions.words(call.stringArg(4)));
					ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true)
							.directory(WorkAreaFunctions.file(project, path).getParentFile());
					pb.environment().put("CCM_HOME", call.getSession().getConfig().getCcmHome().getPath());
					pb.environment().put("MAKE", command.get(0));
					Process p = pb.start();
					BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line);
					}
					int code = p.waitFor();
					if (code != 0) {
						throw new EngineError("make ended with exit code " + code + ".");
					}
					return SessionFunctions.boolMsg(true, null);
				} catch (EngineError e) {
					return SessionFunctions.boolMsg(false, e.getMessage());
				} finally {
					AdminFunctions.sendMessages(address, listener, lines);
				}
			}
		});
	}

	private static boolean flag(EngineCall call, int index) throws Exception {
		return call.arg(index, Acc_Boolean.SEED).getValue();
	}
}
