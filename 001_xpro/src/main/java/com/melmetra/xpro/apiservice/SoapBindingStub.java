package com.melmetra.xpro.apiservice;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * Base of the SOAP client stubs: each stub hands the operation name and its arguments to
 * {@link #_invoke(String, Object[])}, which calls the port with the bean mappings of its interface.
 */
public abstract class SoapBindingStub extends Stub {
	private final Class<?> portInterface;
	private final Set<Class<?>> beanClasses;

	protected SoapBindingStub(URL endpointURL, javax.xml.rpc.Service service, Class<?> portInterface) throws AxisFault {
		this.cachedEndpoint = endpointURL;
		// A null service gets a fresh Axis Service, so calls never run without one.
		this.service = service != null ? service : new org.apache.axis.client.Service();
		this.portInterface = portInterface;
		// Computed once per stub, from the interface alone, rather than on every call.
		this.beanClasses = beanClasses(portInterface);
	}

	protected Object _invoke(String operationName, Object[] args) throws RemoteException {
		// Overloads are told apart only by parameter count, so two methods with the same name and
		// count resolve to whichever getMethods lists first.
		Method method = findMethod(portInterface, operationName, args.length);
		try {
			Call call = _createCall();
			if (cachedEndpoint != null) {
				call.setTargetEndpointAddress(cachedEndpoint);
			}
			if (cachedTimeout != null) {
				call.setTimeout(cachedTimeout);
			}
			// Properties set on the stub are copied onto each new call.
			Enumeration<?> keys = cachedProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				call.setProperty(key, cachedProperties.get(key));
			}
			// Each Call is new, so the bean mappings are registered again on every invocation.
			for (Class<?> cls : beanClasses) {
				QName qName = qName(cls);
				call.registerTypeMapping(cls, qName, new BeanSerializerFactory(cls, qName),
						new BeanDeserializerFactory(cls, qName), false);
			}
			// The operation is qualified by the namespace of the port interface's package.
			call.setOperationName(new QName(namespace(portInterface), operationName));
			Object result = call.invoke(args);
			// Adapts the Axis result to the declared return type, for example a collection to an
			// array.
			return JavaUtils.convert(result, method.getReturnType());
		} catch (RemoteException x) {
			// RemoteExceptions, AxisFault among them, pass through unchanged, and any other
			// failure becomes an AxisFault.
			throw x;
		} catch (Exception x) {
			throw AxisFault.makeFault(x);
		}
	}

	/**
	 * Returns the method of the port interface with the given name and parameter count.
	 */
	public static Method findMethod(Class<?> portInterface, String name, int paramCount) {
		for (Method m : portInterface.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == paramCount) {
				return m;
			}
		}
		throw new IllegalArgumentException(portInterface.getName() + " has no operation " + name);
	}

	/**
	 * Returns the transfer bean classes reachable from the signatures of the port interface.
	 */
	public static Set<Class<?>> beanClasses(Class<?> portInterface) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		for (Method m : portInterface.getMethods()) {
			addBeanClass(classes, m.getReturnType());
			for (Class<?> p : m.getParameterTypes()) {
				addBeanClass(classes, p);
			}
		}
		return classes;
	}

	private static void addBeanClass(Set<Class<?>> classes, Class<?> cls) {
		// Arrays count by their element type, so ActionData[] adds ActionData.
		while (cls.isArray()) {
			cls = cls.getComponentType();
		}
		// Only concrete classes under this package are mapped, which skips String, Date and
		// primitives (these have no package). The add also stops recursion on classes already
		// seen, including cycles.
		if (cls.isInterface() || cls.getPackage() == null
				|| !cls.getPackage().getName().startsWith(SoapBindingStub.class.getPackage().getName())
				|| !classes.add(cls)) {
			return;
		}
		try {
			// Stopping at Object leaves out getClass, so only bean properties are followed.
			for (PropertyDescriptor pd : Introspector.getBeanInfo(cls, Object.class).getPropertyDescriptors()) {
				if (pd.getPropertyType() != null) {
					addBeanClass(classes, pd.getPropertyType());
				}
			}
		} catch (java.beans.IntrospectionException x) {
			throw new IllegalArgumentException(x);
		}
	}

	/**
	 * The XML type of a bean class: its simple name in the namespace of its package.
	 */
	public static QName qName(Class<?> cls) {
		return new QName(namespace(cls), cls.getSimpleName());
	}

	/**
	 * The namespace of a class's package, e.g. http://list.apiservice.xpro.melmetra.com.
	 */
	public static String namespace(Class<?> cls) {
		String[] parts = cls.getPackage().getName().split("\\.");
		StringBuilder sb = new StringBuilder("http://");
		// Parts are joined in reverse order, with no dot after the last one.
		for (int i = parts.length - 1; i >= 0; i--) {
			sb.append(parts[i]).append(i > 0 ? "." : "");
		}
		return sb.toString();
	}
}
