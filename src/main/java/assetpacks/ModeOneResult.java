package assetpacks;

import android.content.Context;

/**
 * An object built from the Context and a ModeThreeResult (TaskDispatcher kind 3, mode 1).
 */
public final class ModeOneResult {
    public final Context context;
    public final ModeThreeResult dependency;

    public ModeOneResult(Context context, ModeThreeResult dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
