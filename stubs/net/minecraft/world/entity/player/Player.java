// Stand-in (stubs/) for Minecraft's Player: hands, inventory, levels, item cooldowns, game mode and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    /** The open menu, or null when none is open. */
    public AbstractContainerMenu containerMenu;
    public boolean creative, spectator;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, String name) { super(level, name, 20.0F); }

    public Inventory getInventory() { return inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    /** Creative players build without using anything up. */
    public boolean hasInfiniteMaterials() { return creative; }

    public boolean isSpectator() { return spectator; }

    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    /**
     * Leaves the field null; in Minecraft it falls back to the player's own inventory menu and is
     * never null.
     */
    public void closeContainer() { containerMenu = null; }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
