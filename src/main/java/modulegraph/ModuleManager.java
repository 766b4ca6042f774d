package modulegraph;

import android.content.Context;

/**
 * The manager the module builds: its service, the application Context and the Context.
 */
public final class ModuleManager {
    public final ModuleService service;
    public final Context applicationContext;
    public final Context context;

    public ModuleManager(ModuleService service, Context applicationContext, Context context) {
        this.service = service;
        this.applicationContext = applicationContext;
        this.context = context;
    }
}
