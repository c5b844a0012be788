/*
 * Declares one method through which an implementer supplies a Serializable data object.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: ServiceDataSender.java,2:java:J#1 %")
public interface ServiceDataSender {
	Serializable getServiceData();
}
