/*
 * Declares listeners for the last world-render stage and the context they receive.
 */
package com.renretra.lodeways.port;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>();

    public interface Last {
        void onLast(Context context);
    }

    /**
     * Bundles the pose stack, camera and buffer source handed to each listener in one call.
     */
    public record Context(PoseStack matrixStack, Camera camera, MultiBufferSource consumers) {
    }
}
