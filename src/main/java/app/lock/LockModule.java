package app.lock;

import androidx.lifecycle.G_2;

import dispatchers.DispatcherSource;
import factory.Factory;
import jvm.Checks;
import provider.Provider;
import reader.Reader;
import repository.Repository;
import scheduling.Dispatcher;
import service.Service;
import session.Channel;

public abstract class LockModule {
    public static final Channel channel;
    public static final Repository repository;

    static {
        // Only built; the result is not kept.
        new Provider(new Factory(23));
        Dispatcher coroutineDispatcher = DispatcherSource.background;
        // Fails at class load when the background dispatcher is unset.
        Checks.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcher");
        Provider provider = new Provider(new Factory(22));
        Factory factory = new Factory(8);
        G_2 binding = new G_2(12, provider);
        Reader reader = new Reader(provider, binding);
        Service service = new Service(provider, reader);
        Channel lockChannel = new Channel();
        lockChannel.provider = provider;
        lockChannel.factory = factory;
        lockChannel.dispatcher = coroutineDispatcher;
        channel = lockChannel;
        repository = new Repository(service, coroutineDispatcher);
    }
}
