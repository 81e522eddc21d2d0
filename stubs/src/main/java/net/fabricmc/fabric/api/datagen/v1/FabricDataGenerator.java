// Stand-in for Fabric API's FabricDataGenerator: keeps the packs created on it.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return packs;
    }

    /** A pack that data providers would be added to. */
    public static final class Pack {
    }
}
