package assetpacks;

/**
 * An object built from a ModeThreeResult and a lazy value made only when first asked (TaskDispatcher
 * kind 3, mode 4).
 */
public final class ModeFourResult {
    public final ModeThreeResult dependency;
    public final dagger.Lazy lazy;

    public ModeFourResult(ModeThreeResult dependency, dagger.Lazy lazy) {
        this.dependency = dependency;
        this.lazy = lazy;
    }
}
