/*
 * Gathers the specification, validation, version-delimiter feature and helper-data contracts into
 * one serializable type that validators implement.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: SpecificationValidator.java,4:java:BJ#1 %")
public interface SpecificationValidator extends ObjectSpecificationAware, ObjectSpecificationValidatable, VersionDelimiterInNameFeatureAware, OisHelperDataAware, Serializable
{
}
