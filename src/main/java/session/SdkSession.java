/*
 * Groups the SDK's shared objects in public fields typed Object, so each user casts them to the
 * types listed above.
 */
package session;

/**
 * The lock SDK's shared session: config (config.SdkConfig), services (services.ServiceHolder),
 * dispatcher (the background CoroutineDispatcher) and the activity's NFC lifecycle observer.
 */
public final class SdkSession {
    public Object config;
    public Object services;
    public Object dispatcher;
    public Object observer;
}
