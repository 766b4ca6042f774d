package assetpacks;

import android.content.Context;

/**
 * An object built from the Context and a ModeThreeDependency (TaskDispatcher kind 3, mode 3).
 */
public final class ModeThreeResult {
    public final Context context;
    public final ModeThreeDependency dependency;

    public ModeThreeResult(Context context, ModeThreeDependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
