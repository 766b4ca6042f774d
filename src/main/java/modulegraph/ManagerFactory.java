package modulegraph;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a ModuleManager from the service, application Context and Context providers. The int is never
 * read.
 */
public final class ManagerFactory implements Provider<ModuleManager> {
    private final Provider<ModuleService> service;
    private final Provider<Context> applicationContext;
    private final Provider<Context> context;

    public ManagerFactory(Provider<ModuleService> service, Provider<Context> applicationContext, Provider<Context> context, int unused) {
        this.service = service;
        this.applicationContext = applicationContext;
        this.context = context;
    }

    @Override
    public ModuleManager get() {
        return new ModuleManager(service.get(), applicationContext.get(), context.get());
    }
}
