package modulegraph;

import android.content.Context;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import factories.ModuleServiceFactory;

/**
 * Each factory is wrapped in DoubleCheck unless it already is one, so nothing is wrapped twice.
 * Fields must be set in order context, service, manager, because each later factory reads the
 * earlier fields.
 */
public final class ModuleGraph {
    public Provider<Context> context;
    public Provider<ModuleService> service;
    public Provider<ModuleManager> manager;

    public ModuleGraph(ContextModule module) {
        // context is assigned inside this expression so the first ProvidesFactory and every later
        // factory share the same provider.
        ModuleContextProvider contextProvider = (ModuleContextProvider) (this.context = new ModuleContextProvider(module));
        Provider moduleFactory = new ProvidesFactory(contextProvider, (char[]) null, 0);
        Provider cachedModuleFactory = DoubleCheck.provider(moduleFactory);
        Provider serviceFactory = new ModuleServiceFactory(this.context, cachedModuleFactory);
        this.service = DoubleCheck.provider(serviceFactory);
        Provider contextFactory = new ProvidesFactory(this.context, (byte[]) null, 0);
        Provider cachedContextFactory = DoubleCheck.provider(contextFactory);
        Provider managerFactory = new ManagerFactory(this.service, cachedContextFactory, this.context, 0);
        Provider cachedManagerFactory = DoubleCheck.provider(managerFactory);
        Provider wrappedFactory = new ProvidesFactory(cachedManagerFactory, 0);
        manager = DoubleCheck.provider(wrappedFactory);
    }
}
