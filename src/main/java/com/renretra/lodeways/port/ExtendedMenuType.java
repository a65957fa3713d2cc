/*
 * A menu type whose client-side factory receives typed opening data. The constructor wraps the
 * factory in a NeoForge container factory that decodes the buffer with the same codec
 * ExtendedMenuProvider.open encodes with, so both sides must share that codec.
 */
package com.renretra.lodeways.port;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

/** Menu type whose opening data is decoded with a stream codec. */
public final class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
  final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

  public ExtendedMenuType(ExtendedFactory<T, D> factory,
                          StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
    // Decoding runs before create, so the factory gets a ready value instead of the raw buffer;
    // the type requires only the vanilla feature flags.
    super((IContainerFactory<T>) (i, inv, buf) -> factory.create(i, inv, codec.decode(buf)),
      FeatureFlags.VANILLA_SET);
    this.codec = codec;
  }

  /** Builds the menu from the decoded opening data. */
  public interface ExtendedFactory<T extends AbstractContainerMenu, D> { T create(int syncId, Inventory inv, D data); }
}
