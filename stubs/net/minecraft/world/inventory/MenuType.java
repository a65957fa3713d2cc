// Stand-in (stubs/) for Minecraft's MenuType, with NeoForge's way of building the client's menu from opening data.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * The feature flags are ignored, whereas Minecraft keeps them on the type.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf data) {
        return constructor instanceof IContainerFactory<T> f ? f.create(containerId, inventory, data) : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
