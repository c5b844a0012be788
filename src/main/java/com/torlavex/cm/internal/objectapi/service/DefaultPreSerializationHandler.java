/*
 * Checks, only when Java assertions are enabled, that call arguments can be serialized, then
 * returns them unchanged. Each non-null argument must be Serializable. Arguments that are
 * ServerOnlyCallable also have their non-static, non-transient fields checked by reflection, up
 * the superclass chain. The check recurses into field values whose classes are nested with the
 * owner's class, and an identity set stops repeated visits.
 */
package com.torlavex.cm.internal.objectapi.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.service.PreSerializationHandler;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

@Version("%full_filespec: DefaultPreSerializationHandler.java,BJ#6:java:J#1 %")
public class DefaultPreSerializationHandler implements PreSerializationHandler {

	private static final long serialVersionUID = 1L;
	private static DefaultPreSerializationHandler instance = null; 

	private DefaultPreSerializationHandler(){
	}
	
	/**
	 * The first call creates the shared instance; later calls return that same object.
	 */
	public static PreSerializationHandler instance(){
		if (instance == null){
			instance  = new DefaultPreSerializationHandler();
		}
		return instance;
	}
	
	@Override
	public Object[] handleArguments(Class<?>[] argumentTypes, Object[] arg)	throws IllegalArgumentException {
		
		// validateSerializable either returns true or throws, so the assert never fails on a false
		// result. With assertions disabled, no check runs at all.
		assert validateSerializable(argumentTypes, arg);
		return arg;
	}

	private boolean validateSerializable(Class<?>[] argumentTypes, Object[] arg) throws IllegalArgumentException {
		
		// A null argument array has nothing to check and passes.
		if (arg == null) {
			return true;
		}

		for (int i = 0 ; i < arg.length ; i ++) {
			if (arg[i] != null && !(arg[i] instanceof Serializable)) {
				// Argument i is reported against parameter type i, so arg must line up with
				// argumentTypes.
				throw new IllegalArgumentException("Parameter of type '" + argumentTypes[i].getCanonicalName()
												+ "' has an instance type of " + arg[i].getClass().getCanonicalName()
												+ " which is not serializable");

			}
			if (arg[i] != null && arg[i] instanceof ServerOnlyCallable){
				validateSerializableMembers(arg[i].getClass(), arg[i]);
			}
		}
		
		return true;
	}

	private void validateSerializableMembers(Class<?> c, Object objectToInspect) {
		// Identity, not equals, decides whether an object was already visited, which ends cycles
		// between nested objects.
		validateSerializableMembers(c, objectToInspect, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
	}

	private void validateSerializableMembers(Class<?> c, Object objectToInspect, Set<Object> visited) {

		// Superclass fields are checked before the fields declared by c itself.
		Class<?> sc = c.getSuperclass();
		if (sc != null) {
			validateSerializableMembers(sc, objectToInspect, visited);
		}

		Field[] fields = c.getDeclaredFields();
		for (Field field : fields) {
			int modifiers = field.getModifiers();
			// Java serialization writes neither transient nor static fields, so their values need
			// not be Serializable.
			if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object fieldValue = field.get(objectToInspect);
				if (fieldValue != null) {
					if (!(fieldValue instanceof Serializable)) {
						throw new IllegalArgumentException("Field '" + field.getName() + "' is of type '"
								+ fieldValue.getClass().getCanonicalName() + "' inside object '" + c.getCanonicalName()
								+ "' which is not serializable");
					} else {
						// A value is recorded as visited only when the nesting check passes, so
						// unrelated values are tested for Serializable but never walked.
						if (validateFieldTypeMembers(field, fieldValue, objectToInspect) && visited.add(fieldValue)) {
							validateSerializableMembers(fieldValue.getClass(), fieldValue, visited);
						}
					}
				}
			} catch (IllegalAccessException iae) {
				// Wraps the checked reflection exception so callers see an unchecked one.
				throw new RuntimeException(iae);
			}
		}
	}

	// Only descend into field values whose class is nested with, or encloses, the owner's class
	private boolean validateFieldTypeMembers(Field field,  Object fieldValue, Object owner) {
		Class<?> enclosingClassOfFieldValue = fieldValue.getClass().getEnclosingClass();
		Class<?> ownerClass = owner.getClass();
		Class<?> enclosingClassOfOwner = ownerClass.getEnclosingClass();
		
		// Covers the hidden field an inner class uses to refer to its outer instance. For example,
		// an owner of class Outer$Inner holding an Outer instance matches here.
		if (field.isSynthetic() && fieldValue.getClass().getName().equals(enclosingClassOfOwner.getName())){
			return true;
		}
		// Both classes are nested in the same enclosing class.
		if (enclosingClassOfFieldValue != null && enclosingClassOfOwner != null){
			if (enclosingClassOfFieldValue.getName().equals(enclosingClassOfOwner.getName())){
				return true;
			}
		}
		// The value's class is nested directly inside the owner's class.
		if (enclosingClassOfFieldValue != null){
			if (enclosingClassOfFieldValue.getName().equals(ownerClass.getName())){
				return true;
			}
		}
		
		return false;
	}

}
