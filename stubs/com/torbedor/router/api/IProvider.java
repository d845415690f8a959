/* Stand-in for the host app's router: the marker of a provider that a route hands out. */
package com.torbedor.router.api;

public interface IProvider {
}
