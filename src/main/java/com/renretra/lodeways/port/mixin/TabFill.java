/*
 * Runs at the tail of class_1761.method_7738, after the vanilla body has filled the list, and
 * passes this tab and that same list to ItemGroupEvents.fill, so anything it adds lands after the
 * vanilla entries.
 */
package com.renretra.lodeways.port.mixin;

import com.renretra.lodeways.port.ItemGroupEvents;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** After a tab's vanilla fill, append the entries registered through ItemGroupEvents. */
@Mixin(class_1761.class)
public abstract class TabFill {
    @Inject(method = "method_7738", at = @At("TAIL"))
    private void lodeways$fill(class_2371<class_1799> list, CallbackInfo ci) {
        ItemGroupEvents.fill((class_1761) (Object) this, list);
    }
}
