package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;

/**
 * Helper that updates the public attributes of identified objects. The identification support
 * declares one while it builds its engine arguments; no operation of it is used yet.
 */
@Version("%full_filespec: ObjectPublicAttributeUpdationHelper.java,1:java:BJ#1 %")
class ObjectPublicAttributeUpdationHelper {
}
