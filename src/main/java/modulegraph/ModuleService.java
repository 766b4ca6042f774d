package modulegraph;

import android.content.Context;

/**
 * The service the module's manager uses, for the Context's package.
 */
public final class ModuleService {
    public final Context context;
    public final String packageName;

    public ModuleService(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
