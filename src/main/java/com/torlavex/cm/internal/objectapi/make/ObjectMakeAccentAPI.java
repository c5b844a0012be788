/*
 * Publishes a remote-call endpoint that make processes call back into, and routes each call to the
 * make session it names. One AccentInterface is created lazily and made ready, and getRfcAddress
 * hands out its address. Every callback takes a session id as its first argument, resolves the
 * MakeSession directly or through ObjectMakeAPI, and passes the work on to ObjectMakeAPI. Most
 * callbacks catch failures, print them to the session's output, and return a fallback value
 * (false, -1, 0, an empty string or an empty array) so that no exception crosses the remote
 * boundary. A shared uncaught-exception handler sends other failures to the session named by the
 * first argument.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RFC_Callable;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: ObjectMakeAccentAPI.java,5:java:J#1 %")
final class ObjectMakeAccentAPI {

	/**
	 * Shared by all sessions and created on the first getRfcAddress call.
	 */
	private static AccentInterface accentInterface = null;

	private ObjectMakeAccentAPI() {}

	/**
	 * Synchronized so that concurrent first callers create and ready only one interface.
	 */
	private static synchronized void init() throws CcmJRFCException, CcmIOException {
		if (accentInterface == null) {
			accentInterface = new AccentInterface();
			accentInterface.ready();
		}
	}

	/**
	 * The returned address is where the callbacks published below can be reached.
	 */
	static RFC_Address getRfcAddress() throws CcmJRFCException, CcmIOException {
		init();
		return accentInterface.getLocalAddress();
	}

	public static final class AccentInterface extends AccentCallable {

		private AccentInterface() throws CcmJRFCException {
			// The callbacks are published under the module name "c_ccm_java".
			super("c_ccm_java");

			try {
				// Each publish pairs a callback name with its argument type descriptors, in
				// parameter order, and its return type. Each list matches, parameter for
				// parameter, the public method of the same name below, so a change to a method's
				// signature must be made here as well.
				publish("ccm_register_ccm_make",
						new RfcConstructor[] { Acc_String.SEED, Acc_Integer.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_Boolean.getRfcType());
				publish("ccm_get_unique_id", new RfcConstructor[] { Acc_String.SEED }, Acc_Integer.getRfcType());
				publish("ccm_store_result_code",
						new RfcConstructor[] { Acc_String.SEED, Acc_Integer.SEED, Acc_Integer.SEED, Acc_Integer.SEED },
						Acc_Boolean.getRfcType());
				publish("ccm_check_result_code", new RfcConstructor[] { Acc_String.SEED, Acc_Integer.SEED }, Acc_Boolean.getRfcType());
				publish("ccm_cv_get_projectinfo", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED }, Acc_StringArray.RFC_TYPE);
				publish("c_check_makefile", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED }, Acc_String.getRfcType());
				publish("ccm_cv_attr_string_asm",
						new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_String.getRfcType());
				publish("ccm_cv_attr_set_value_asm",
						new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
								Acc_String.SEED }, Acc_Boolean.getRfcType());
				publish("ccm_cv_attr_string",
						new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_String.getRfcType());
				publish("ccm_cv_attr_set_value",
						new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
								Acc_String.SEED }, Acc_Boolean.getRfcType());
				publish("ccm_identify_object", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_Boolean.getRfcType());
				publish("ccm_cv_get_fileid", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED }, Acc_String.getRfcType());
				publish("ccm_children_bindtime_ary",
						new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_StringArray.RFC_TYPE);
				publish("ccm_print_str", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_Integer.SEED }, Acc_Integer.getRfcType());
				publish("ccm_pre_build_target", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED },
						Acc_Integer.getRfcType());
				publish("ccm_post_build_target",
						new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED },
						Acc_Integer.getRfcType());
				publish("ccm_bom_line", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED }, Acc_String.getRfcType());
				publish("ccm_wa_get_subasm_root_dir", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_String.getRfcType());
				publish("ccm_get_rhost_file", new RfcConstructor[] { Acc_String.SEED }, Acc_String.getRfcType());
				publish("ccm_cv_get_attr_string_from_type", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
						Acc_String.getRfcType());
				publish("check_license", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED }, Acc_Boolean.getRfcType());

				// Takes the first argument to be the session id string. If the cast or the session
				// lookup fails, the trace goes to standard error instead.
				setUncaughtExceptionHandler(new RFC_Callable.RFCUncaughtExceptionHandler() {
					public void uncaughtException(String functionName, String moduleName, RFC_Argument[] arguments, Throwable throwable) {
						try {
							MakeSession mks = MakeSession.findSession(((Acc_String) arguments[0]).getValue());
							mks.printStackTrace(throwable);
						} catch (Exception e) {
							throwable.printStackTrace();
						}
					}
				});
			} catch (CcmInvalidMethodException cime) {
				// A failed publish is rethrown as a CcmJRFCException, the only exception this
				// constructor declares.
				CcmError cmError = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
				throw new CcmJRFCException(cmError);
			}
		}

		// Remotely callable methods published in the constructor

		public Acc_Boolean ccm_register_ccm_make(Acc_String sessionId, Acc_Integer processId, Acc_String hostname, Acc_String strRfcAddress) {
			// The session is looked up first so that a malformed address can be reported on its
			// output. An unknown session gives false with no output.
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					ObjectMakeAPI.registerMakeProcess(sessionId.getValue(), processId.getValue(), hostname.getValue(), strRfcAddress.getValue());
					return Acc_Boolean.getBoolean(true);
				} catch (CcmIllegalAddressException cmiae) {
					mks.printStackTrace(cmiae);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_Boolean.getBoolean(false);
		}

		/**
		 * Returns -1 for an unknown session; ids handed out by a session start at 0, so -1 never
		 * collides with a real id.
		 */
		public Acc_Integer ccm_get_unique_id(Acc_String sessionId) {
			try {
				return new Acc_Integer(ObjectMakeAPI.getUniqueId(sessionId.getValue()));
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return new Acc_Integer(-1);
		}

		/**
		 * Returns true once the code is stored and the process is unregistered; false only for an
		 * unknown session.
		 */
		public Acc_Boolean ccm_store_result_code(Acc_String sessionId, Acc_Integer key, Acc_Integer processId, Acc_Integer resultCode) {
			try {
				ObjectMakeAPI.storeResultCode(sessionId.getValue(), key.getValue(), processId.getValue(), resultCode.getValue());
				return Acc_Boolean.getBoolean(true);
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return Acc_Boolean.getBoolean(false);
		}

		/**
		 * False means either that nothing was stored under the key or that the session is unknown;
		 * the caller cannot tell these apart.
		 */
		public Acc_Boolean ccm_check_result_code(Acc_String sessionId, Acc_Integer key) {
			try {
				return Acc_Boolean.getBoolean(ObjectMakeAPI.checkResultCode(sessionId.getValue(), key.getValue()));
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return Acc_Boolean.getBoolean(false);
		}

		/**
		 * On failure the caller gets an empty array.
		 */
		public Acc_StringArray ccm_cv_get_projectinfo(Acc_String sessionId, Acc_String projectSpec) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return new Acc_StringArray(ObjectMakeAPI.getProjectInfo(sessionId.getValue(), projectSpec.getValue()));
				} catch (CcmException ccme) {
					mks.printStackTrace(ccme);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return new Acc_StringArray(new String[] {});
		}

		/**
		 * dummyPairs is passed to getMakefileName unchanged; on any caught failure the result is
		 * the empty string.
		 */
		public Acc_String c_check_makefile(Acc_String sessionId, Acc_String project, Acc_String dummyPairs) {

			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return new Acc_String(ObjectMakeAPI.getMakefileName(sessionId.getValue(), project.getValue(), dummyPairs.getValue()));
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_String.EMPTY_STRING;

		}

		/**
		 * A null attribute value also yields the empty string, so a missing attribute looks the
		 * same as a failed lookup.
		 */
		public Acc_String ccm_cv_attr_string_asm(Acc_String sessionId, Acc_String object, Acc_String attr, Acc_String type) {

			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					String value = ObjectMakeAPI.getProjectAttribute(sessionId.getValue(), object.getValue(), attr.getValue(), type.getValue());
					if (value != null) {
						return new Acc_String(value);
					}
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_String.EMPTY_STRING;
		}

		/**
		 * Returns true only if setProjectAttribute finished without throwing.
		 */
		public Acc_Boolean ccm_cv_attr_set_value_asm(Acc_String sessionId, Acc_String object, Acc_String attr, Acc_String type, Acc_String value,
				Acc_String modifier) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					ObjectMakeAPI.setProjectAttribute(sessionId.getValue(), object.getValue(), attr.getValue(), type.getValue(), value.getValue(),
							modifier.getValue());
					return Acc_Boolean.getBoolean(true);
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return Acc_Boolean.getBoolean(false);
		}

		/**
		 * Same flow as ccm_cv_attr_string_asm, but reads through getAttribute instead of
		 * getProjectAttribute.
		 */
		public Acc_String ccm_cv_attr_string(Acc_String sessionId, Acc_String object, Acc_String attr, Acc_String type) {

			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					String value = ObjectMakeAPI.getAttribute(sessionId.getValue(), object.getValue(), attr.getValue(), type.getValue());
					if (value != null) {
						return new Acc_String(value);
					}
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_String.EMPTY_STRING;
		}

		/**
		 * Same flow as ccm_cv_attr_set_value_asm, but writes through setAttribute.
		 */
		public Acc_Boolean ccm_cv_attr_set_value(Acc_String sessionId, Acc_String object, Acc_String attr, Acc_String type, Acc_String value,
				Acc_String modifier) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					ObjectMakeAPI.setAttribute(sessionId.getValue(), object.getValue(), attr.getValue(), type.getValue(), value.getValue(),
							modifier.getValue());
					return Acc_Boolean.getBoolean(true);
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_Boolean.getBoolean(false);
		}

		/**
		 * Only ServerCommunicationException is caught and printed here; any other failure and an
		 * unknown session both give false.
		 */
		public Acc_Boolean ccm_identify_object(Acc_String sessionId, Acc_String objname, Acc_String objType) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return Acc_Boolean.getBoolean(ObjectMakeAPI.identifyObject(sessionId.getValue(), objname.getValue(), objType.getValue()));
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			
			return Acc_Boolean.getBoolean(false);
		}

		/**
		 * dummy is passed to getDisplayName unchanged.
		 */
		public Acc_String ccm_cv_get_fileid(Acc_String sessionId, Acc_String dummy, Acc_String objectId) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return new Acc_String(ObjectMakeAPI.getDisplayName(sessionId.getValue(), dummy.getValue(), objectId.getValue()));
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_String.EMPTY_STRING;
		}

		/**
		 * Unlike ccm_cv_get_projectinfo, the fallback here is a one-element array holding an empty
		 * string, not an empty array.
		 */
		public Acc_StringArray ccm_children_bindtime_ary(Acc_String sessionId, Acc_String object, Acc_String relation, Acc_String options) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					String[] str = ObjectMakeAPI.getBindTimeInfo(sessionId.getValue(), object.getValue(), relation.getValue(), options.getValue());
					Acc_StringArray ret = new Acc_StringArray(str);
					return ret;
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return new Acc_StringArray(new String[] { "" });

		}

		/**
		 * Note the order: msg comes before key in the remote call. Always returns 0, even when the
		 * session is unknown and the text is dropped.
		 */
		public Acc_Integer ccm_print_str(Acc_String sessionId, Acc_String msg, Acc_Integer key) {
			try {
				ObjectMakeAPI.print(sessionId.getValue(), msg.getValue(), key.getValue());
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return new Acc_Integer(0);
		}

		/**
		 * Synchronized on the shared interface, so pre-build and post-build calls from every
		 * session run one at a time. Nothing is caught here.
		 */
		public synchronized Acc_Integer ccm_pre_build_target(Acc_String sessionId, Acc_String productName, Acc_Boolean rebuild) {
			return new Acc_Integer(ObjectMakeAPI.preBuildProduct(sessionId.getValue(), productName.getValue(), rebuild.getValue()));
		}

		/**
		 * Holds the same lock as ccm_pre_build_target, so it never overlaps a pre-build call.
		 */
		public synchronized Acc_Integer ccm_post_build_target(Acc_String sessionId, Acc_String productName, Acc_String rebuildList, Acc_Boolean rebuild) {
			return new Acc_Integer(ObjectMakeAPI.postBuildProduct(sessionId.getValue(), productName.getValue(), rebuildList.getValue(), rebuild.getValue()));
		}

		/**
		 * Only an unknown session is caught, which gives the empty string.
		 */
		public Acc_String ccm_bom_line(Acc_String sessionId, Acc_String objectId, Acc_String info) {
			try {
				return new Acc_String(ObjectMakeAPI.getBOMIinfo(sessionId.getValue(), objectId.getValue(), info.getValue()));
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_String.EMPTY_STRING;
		}

		/**
		 * Failures are printed to the session and give the empty string.
		 */
		public Acc_String ccm_wa_get_subasm_root_dir(Acc_String sessionId, Acc_String configSpec, Acc_String resultType) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return new Acc_String(ObjectMakeAPI.getSubProjPath(sessionId.getValue(), configSpec.getValue(), resultType.getValue()));
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return Acc_String.EMPTY_STRING;
		}

		/**
		 * Catches any Exception from readHostFile, not only the communication and business-logic
		 * types caught elsewhere.
		 */
		public Acc_String ccm_get_rhost_file(Acc_String sessionId) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return new Acc_String(ObjectMakeAPI.readHostFile(sessionId.getValue()));
				} catch (Exception e) {
					mks.printStackTrace(e);
				}
			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}

			return Acc_String.EMPTY_STRING;
		}

		/**
		 * A null value from getTypeAttribute gives the empty string, as in the other attribute
		 * getters.
		 */
		public Acc_String ccm_cv_get_attr_string_from_type(Acc_String sessionId, Acc_String dummy, Acc_String attr) {
			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					String value = ObjectMakeAPI.getTypeAttribute(sessionId.getValue(), dummy.getValue(), attr.getValue());
					if (value != null) {
						return new Acc_String(value);
					}
				} catch (ServerCommunicationException sce) {
					mks.printStackTrace(sce);
				} catch (BusinessLogicException ble) {
					mks.printStackTrace(ble);
				}
			} catch (MakeSession.SessionNotFoundException mkSesSessionNotFnd) {
			}
			return Acc_String.EMPTY_STRING;
		}

		/**
		 * Returns true for any known session without looking at feature, and false for an unknown
		 * session.
		 */
		public Acc_Boolean check_license(Acc_String sessionId, Acc_String feature) {

			try {
				MakeSession mks = MakeSession.findSession(sessionId.getValue());
				try {
					return Acc_Boolean.getBoolean(true);
				} catch (Exception e) {
					mks.printStackTrace(e);
				}

			} catch (MakeSession.SessionNotFoundException mkSesNotFnd) {
			}
			return Acc_Boolean.getBoolean(false);
		}
	}
}
