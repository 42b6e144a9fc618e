/*
 * Sends calls on one handler interface to every registered, enabled handler through a JDK dynamic
 * proxy. Spring injects the context and the bean name. Once all singletons exist,
 * afterSingletonsInstantiated registers each annotated bean whose annotation names this manager.
 * registerHandler keeps the list sorted by priority, and the proxy's invoke walks that list on
 * each call.
 */
package org.dalnovan.common.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the handlers of one handler interface, in priority order (lowest first). The beans marked
 * {@link RegisterExtensionHandler} with this manager's bean name are registered once the context
 * has created its singletons.
 */
public abstract class ExtensionManager<T extends ExtensionHandler> implements ApplicationContextAware, BeanNameAware, SmartInitializingSingleton {

    /**
     * Copy-on-write, so invoke loops over a snapshot and a registration made during a call cannot
     * disturb the loop.
     */
    protected final List<Registration<T>> handlers = new CopyOnWriteArrayList<>();
    protected final T proxy;
    protected ApplicationContext applicationContext;
    protected String beanName;

    @SuppressWarnings("unchecked")
    protected ExtensionManager(Class<T> handlerType) {
        proxy = (T) Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[] { handlerType }, (p, method, args) -> invoke(method, args));
    }

    /**
     * An object of the handler interface: each call goes to every enabled handler in priority
     * order, and answers HANDLED when one of them did, NOT_HANDLED otherwise.
     */
    public T getProxy() {
        return proxy;
    }

    /**
     * Synchronized so two registrations cannot interleave their add and sort. The sort is stable:
     * priorities 5, 1, 5 end as 1, 5, 5, with the two fives in arrival order.
     */
    public synchronized void registerHandler(T handler, int priority) {
        handlers.add(new Registration<>(handler, priority));
        handlers.sort(Comparator.comparingInt(registration -> registration.priority));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterSingletonsInstantiated() {
        applicationContext.getBeansWithAnnotation(RegisterExtensionHandler.class).forEach((name, bean) -> {
            RegisterExtensionHandler registration = applicationContext.findAnnotationOnBean(name, RegisterExtensionHandler.class);
            if (registration.manager().equals(beanName)) {
                registerHandler((T) bean, registration.priority());
            }
        });
    }

    protected Object invoke(Method method, Object[] args) throws Throwable {
        // Object methods such as toString, equals and hashCode are answered by the manager itself,
        // not by the handlers.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // Methods that don't return the status type are not passed to handlers: boolean ones
        // answer true and others null, so isEnabled() on the proxy is true without asking any
        // handler.
        if (method.getReturnType() != ExtensionResultStatusType.class) {
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }
        ExtensionResultStatusType status = ExtensionResultStatusType.NOT_HANDLED;
        // Every enabled handler runs, even after one has handled the call; with handlers answering
        // NOT_HANDLED, HANDLED, NOT_HANDLED, all three run and the result is HANDLED.
        for (Registration<T> registration : handlers) {
            if (!registration.handler.isEnabled()) {
                continue;
            }
            try {
                if (method.invoke(registration.handler, args) == ExtensionResultStatusType.HANDLED) {
                    status = ExtensionResultStatusType.HANDLED;
                }
            } catch (InvocationTargetException e) {
                // Rethrows the handler's own exception in place of the reflection wrapper;
                // handlers after it are not called.
                throw e.getCause();
            }
        }
        return status;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    protected static class Registration<T> {
        protected final T handler;
        protected final int priority;

        protected Registration(T handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }
}
