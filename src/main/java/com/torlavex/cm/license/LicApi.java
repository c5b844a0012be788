/*
 * Operations each license backend offers: check out by code and user, query availability and
 * evaluation status, and run a heartbeat.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: LicApi.java,1:java:J#1 %")
interface LicApi {
	public License getLicense(String code, String userName) throws LicenseException;
	public boolean isAvailable(String code);
	public boolean isEvaluation(String code);
	public void doHeartbeat();
}
