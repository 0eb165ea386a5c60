// Stand-in for org.simple.eventbus (not served by any registry): register() collects the
// object's @Subscriber methods, post() calls each one whose parameter type accepts the event, on
// the main thread; unregister() drops the object.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Target> targets = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Target target : targets) {
            if (target.subscriber == subscriber) {
                return;
            }
        }
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // an overridden subscriber method is called once, through the override
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1
                        && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        targets.add(new Target(subscriber, methods));
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (targets.get(i).subscriber == subscriber) {
                targets.remove(i);
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(() -> deliver(event));
        }
    }

    private void deliver(Object event) {
        List<Target> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(targets);
        }
        for (Target target : snapshot) {
            for (Method m : target.methods) {
                if (!m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                // a subscriber unregistered by an earlier call of this round gets nothing more
                if (!isRegistered(target)) {
                    break;
                }
                try {
                    m.invoke(target.subscriber, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
    }

    private synchronized boolean isRegistered(Target target) {
        return targets.contains(target);
    }

    private static class Target {
        final Object subscriber;
        final List<Method> methods;

        Target(Object subscriber, List<Method> methods) {
            this.subscriber = subscriber;
            this.methods = methods;
        }
    }
}
