package assetpacks;

/**
 * A chunk of a slice: arrived is set once its data has arrived.
 */
public final class Chunk {
    public boolean arrived;

    public Chunk(boolean arrived) {
        this.arrived = arrived;
    }
}
