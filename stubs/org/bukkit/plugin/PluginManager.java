package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: the names of the enabled plug-ins, and events handed to the
 * {@code @EventHandler} methods of registered listeners in EventPriority order.
 */
public class PluginManager {

	private final Set<String> enabled = new HashSet<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public void enable(String name) {
		enabled.add(name);
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	/**
	 * Plugin ignored here; Bukkit refuses listeners of a disabled plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
		}
		handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				// Bukkit logs a handler's exception and continues; this stub throws instead.
				throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause() == null ? e : e.getCause());
			}
		}
	}
}
