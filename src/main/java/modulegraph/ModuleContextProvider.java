/*
 * Returns the Context held by its ContextModule, the same instance on every get(); ModuleGraph
 * builds every other provider on top of this one.
 */
package modulegraph;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the module's Context.
 */
public final class ModuleContextProvider implements Provider<Context> {
    private final ContextModule module;

    public ModuleContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.context();
    }
}
