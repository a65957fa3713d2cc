// Stand-in (stubs/) for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Holds six sound ids, far fewer than Minecraft's full set.
 */
public final class SoundEvents {
    public static final SoundEvent LODESTONE_COMPASS_LOCK = new SoundEvent("item.lodestone_compass.lock");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("entity.experience_orb.pickup");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("entity.villager.no");
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("item.book.page_turn");
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent("ui.button.click");

    private SoundEvents() {}
}
