/*
 * Runs at the return of class_1792.method_7859 and, only when vanilla returned null, asks
 * ItemGroupEvents.tabOf for this item; a non-null answer replaces the result. A tab vanilla
 * already found is never overridden, and a null lookup leaves null.
 */
package com.renretra.lodeways.port.mixin;

import com.renretra.lodeways.port.ItemGroupEvents;

import net.minecraft.class_1761;
import net.minecraft.class_1792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** When an item has no creative tab, fall back to the tab registered through ItemGroupEvents. */
@Mixin(class_1792.class)
public abstract class ItemTab {
    @Inject(method = "method_7859", at = @At("RETURN"), cancellable = true)
    private void lodeways$tab(CallbackInfoReturnable<class_1761> cir) {
        if (cir.getReturnValue() == null) {
            // The cast through Object lets the mixin class treat itself as the item it is applied
            // to.
            class_1761 tab = ItemGroupEvents.tabOf((class_1792) (Object) this);
            if (tab != null) cir.setReturnValue(tab);
        }
    }
}
