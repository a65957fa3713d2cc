/*
 * Keeps the Lodeways records in step with the block's life, acting only on the server. Placing the
 * block creates a record for its level and position, passing the custom name from the placing
 * stack and an id from the placer when a player placed it. Removing it forgets the record under
 * the key built from the same level and position. Using it with the main hand hands the player,
 * level, position and held stack to Lodeways.use.
 */
package com.renretra.lodeways;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9334;

// The waystone block: registers itself when placed, forgets itself when removed, opens travel on use
public class WaystoneBlock extends class_2248 {
    // stacked boxes from the foot up to the tip
    private static final class_265 SHAPE = class_259.method_17786(method_9541(2, 0, 2, 14, 2, 14),
            method_9541(3, 2, 3, 13, 4, 13),
            method_9541(5, 4, 5, 11, 11, 11),
            method_9541(4, 11, 4, 12, 13, 12),
            method_9541(6, 13, 6, 10, 16, 10));

    public WaystoneBlock(class_4970.class_2251 properties) { super(properties); }

    /**
     * The same fixed outline is returned for every state, position and context, so the block's
     * shape never varies.
     */
    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) { return SHAPE; }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // server only. the stack may carry a custom name for the waystone
        if (level instanceof class_3218 sl) {
            // A stack without the custom-name component gives null, which is passed on as a null
            // name; otherwise the component's plain string is used.
            class_2561 n = stack.method_58694(class_9334.field_49631);
            Lodeways.create(sl, pos, n == null ? null : n.getString(),
                    placer instanceof class_1657 p ? p.method_5667() : null);
        }
    }

    @Override
    protected void method_66388(class_2680 state, class_3218 level, class_2338 pos, boolean moved) {
        // The record is dropped whatever the moved flag says.
        Lodeways.forget(level.method_8503(), Lodeways.key(level, pos)); // drop the waystone's record
    }

    @Override
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // Only the main hand, otherwise one click would be handled twice
        if (hand != class_1268.field_5808) return class_1269.field_5811;
        // travel is handled on the server
        if (level instanceof class_3218 sl && player instanceof class_3222 sp) Lodeways.use(sp, sl, pos, stack);
        // Both sides return this same result for a main-hand use, whether or not the server branch
        // ran.
        return class_1269.field_5812;
    }
}
