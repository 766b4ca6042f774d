package assetpacks;

/**
 * A dependency that TaskDispatcher's provider modes hand on; none of its members are called.
 */
public final class ModeTwoDependency {
}
