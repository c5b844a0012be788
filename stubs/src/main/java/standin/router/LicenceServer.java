/*
 * Stand-in for the licence server and the native licence library (dbutils) that
 * license/LicenseService reaches through license/CApiImpl: it grants nothing. Every check-out is
 * refused, no feature is available or in evaluation, and heart-beats do nothing. The licence
 * broker (httpserver/util/DatabaseUtilitiesApp) selects it as its licence API with the property
 * LicenseService reads: -Dcom.torlavex.cm.license.ApiClass=standin.router.LicenceServer
 */
package standin.router;

import com.torlavex.cm.license.LicenseException;
import com.torlavex.cm.license.LicenseService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class LicenceServer {

	private LicenceServer() {
	}

	/**
	 * The licence API (package-private interface license/LicApi) that refuses every request, as
	 * LicenseService.getLicenseApi calls it.
	 */
	public static Object create(LicenseService.HeartbeatListener listener) throws ClassNotFoundException {
		Class<?> api = Class.forName("com.torlavex.cm.license.LicApi");
		return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (name.equals("getLicense")) {
					LicenseException.throwLicenseException(String.format(
							"No license available for feature '%s' (user %s): the license server refused the request",
							args[0], args[1]));
				} else if (name.equals("isAvailable") || name.equals("isEvaluation")) {
					return Boolean.FALSE;
				} else if (name.equals("toString")) {
					return "licence server stand-in (refuses every request)";
				} else if (name.equals("hashCode")) {
					return System.identityHashCode(proxy);
				} else if (name.equals("equals")) {
					return proxy == args[0];
				}
				return null;
			}
		});
	}
}
