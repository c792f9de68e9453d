/*
 * Builds, once at class load, the shared session and client that the lock code uses, both running
 * on the IO dispatcher.
 */
package app.lock;

import transport.LockTransportOrCallbackHolder;

import factory.Factory;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import lockclient.LockClient;
import provider.Provider;
import reader.Reader;
import service.Service;
import session.SdkSession;

public abstract class LockModule {
    public static final SdkSession channel;
    public static final LockClient repository;

    static {
        new Provider(new Factory(23));
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getIO();
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcher");
        // The provider made from factory 22 is shared: the binding, reader and service all receive
        // it, and the session keeps it as its config.
        Provider provider = new Provider(new Factory(22));
        Factory factory = new Factory(8);
        LockTransportOrCallbackHolder binding = new LockTransportOrCallbackHolder(12, provider);
        Reader reader = new Reader(provider, binding);
        Service service = new Service(provider, reader);
        // The session gets its config, services and dispatcher assigned after construction, before
        // it is published.
        SdkSession lockChannel = new SdkSession();
        lockChannel.config = provider;
        lockChannel.services = factory;
        lockChannel.dispatcher = coroutineDispatcher;
        channel = lockChannel;
        // The client wraps the service chain and uses the same IO dispatcher as the session.
        repository = new LockClient(service, coroutineDispatcher);
    }
}
