package com.seltatro.obdadex.element.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects that a change notice passed through, the source first. Each notifier that relays
 * the notice adds itself.
 */
public class UpdateChain {
	private final List<Object> items_ = new ArrayList<>();

	public UpdateChain() {
	}

	public UpdateChain(Object source) {
		add(source);
	}

	public void add(Object obj) {
		items_.add(obj);
	}

	/**
	 * True when an object of the chain is an instance of the named class or interface.
	 */
	public boolean hasInteface(String className) {
		// className must be the full binary name such as "java.util.List"; a simple name never
		// matches.
		for (Object obj : items_) {
			// Null items, as from new UpdateChain(null), are skipped.
			if (obj != null && isInstance(obj.getClass(), className)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isInstance(Class<?> clazz, String className) {
		if (clazz == null) {
			return false;
		}
		if (clazz.getName().equals(className)) {
			return true;
		}
		for (Class<?> intf : clazz.getInterfaces()) {
			if (isInstance(intf, className)) {
				return true;
			}
		}
		// Interfaces are walked with their super-interfaces, then the superclass, ending after
		// Object, whose superclass is null.
		return isInstance(clazz.getSuperclass(), className);
	}
}
