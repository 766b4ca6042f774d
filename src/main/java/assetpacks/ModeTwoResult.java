package assetpacks;

import android.content.Context;

/**
 * An object built from the Context and a ModeTwoDependency (TaskDispatcher kind 3, mode 2).
 */
public final class ModeTwoResult {
    public final Context context;
    public final ModeTwoDependency dependency;

    public ModeTwoResult(Context context, ModeTwoDependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
