/*
 * Builds a ModuleService from the Context and package name that its two providers supply, reading
 * both on every get(); ModuleGraph wraps it in DoubleCheck so that the service is built once.
 */
package factories;

import android.content.Context;

import javax.inject.Provider;

import modulegraph.ModuleService;

/**
 * Builds modulegraph.ModuleService from the Context and package name providers.
 */
public final class ModuleServiceFactory implements Provider<ModuleService> {
    private final Provider<Context> context;
    private final Provider<String> packageName;

    public ModuleServiceFactory(Provider<Context> context, Provider<String> packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public ModuleService get() {
        return new ModuleService(context.get(), packageName.get());
    }
}
