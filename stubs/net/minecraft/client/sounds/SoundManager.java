// Stand-in (stubs/) for Minecraft's SoundManager: plays nothing.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {}
}
