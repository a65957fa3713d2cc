/*
 * Offers Fabric-style attachment registration and access built on NeoForge attachment types. A
 * caller configures a Builder through a function, create turns those settings into a registered
 * AttachmentType, and the static helpers read, write and remove the value on any attachment
 * holder.
 */
package com.renretra.lodeways.port;

import com.mojang.serialization.Codec;

import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Fabric-shaped attachments on top of NeoForge's. */
public final class AttachmentRegistry {
  public static <T> AttachmentType<T> createPersistent(Identifier id, Codec<T> codec) {
    return create(id, b -> b.persistent(codec));
  }

  public static <T> AttachmentType<T> create(Identifier id, UnaryOperator<Builder<T>> settings) {
    Builder<T> b = settings.apply(new Builder<>());
    // The default supplier returns null, and the helpers below read through getExistingDataOrNull,
    // so they report a missing value as null instead of creating one.
    var t = AttachmentType.<T>builder(() -> null);
    // The value is stored under a field named value, so saved data reloads only while that name
    // stays the same.
    if(b.codec != null) t.serialize(b.codec.fieldOf("value"));
    if(b.copyOnDeath) t.copyOnDeath();
    return Registry.register(NeoForgeRegistries.ATTACHMENT_TYPES, id, t.build());
  }

  public static final class Builder<T> {
    Codec<T> codec;
    boolean copyOnDeath;
    public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
    public Builder<T> copyOnDeath() { this.copyOnDeath = true; return this; }
  }
  // ---- Holder helpers ----
  public static <T> T get(IAttachmentHolder holder, AttachmentType<T> type) {
    return holder.getExistingDataOrNull(type);
  }
  public static <T> T getOrElse(IAttachmentHolder holder, AttachmentType<T> type, T fallback) {
    T v = holder.getExistingDataOrNull(type);
    return v != null ? v : fallback;
  }
  public static boolean has(IAttachmentHolder holder, AttachmentType<?> type) {
    return holder.hasData(type);
  }
  public static <T> T set(IAttachmentHolder holder, AttachmentType<T> type, T value) {
    // A null value removes the attachment instead of storing null; either way the holder's
    // previous value is returned.
    return value == null ? holder.removeData(type) : holder.setData(type, value);
  }
  public static <T> T remove(IAttachmentHolder holder, AttachmentType<T> type) {
    return holder.removeData(type);
  }
}
