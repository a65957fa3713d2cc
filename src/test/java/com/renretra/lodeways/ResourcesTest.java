/*
 * Checks the mod's packaged resources against its registered objects: language keys built from
 * registry ids, loot tables and the pickaxe tag for both blocks, the GUI texture's size, and the
 * mod id in neoforge.mods.toml.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;

class ResourcesTest {
    private static InputStream open(String path) {
        // The leading slash resolves from the classpath root, not this class's package.
        InputStream in = ResourcesTest.class.getResourceAsStream("/" + path);
        // A missing resource fails with its path as the message.
        assertNotNull(in, path);
        return in;
    }

    private static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(open(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void theModsResourcesNameItsBlocksAndItemsAndParse() throws Exception {
        // Must run first so the blocks and item have registry keys to build language keys from.
        Main.loadMod();
        JsonObject lang = json("assets/lodeways/lang/en_us.json");
        // An id such as lodeways:waystone becomes the key block.lodeways.waystone.
        assertTrue(lang.has("block." + BuiltInRegistries.BLOCK.getKey(Lodeways.WAYSTONE).toString().replace(':', '.')));
        assertTrue(lang.has("block." + BuiltInRegistries.BLOCK.getKey(Lodeways.PLATE).toString().replace(':', '.')));
        assertTrue(lang.has("item." + BuiltInRegistries.ITEM.getKey(Lodeways.WARP_STONE).toString().replace(':', '.')));
        for (String block : new String[]{"waystone", "way_plate"}) {
            // Gson's toString is compact, with no spaces, so the quoted name must match exactly.
            assertTrue(json("data/lodeways/loot_table/blocks/" + block + ".json").toString().contains("\"name\":\"lodeways:" + block + "\""));
            assertTrue(json("data/minecraft/tags/block/mineable/pickaxe.json").toString().contains("lodeways:" + block));
        }
        BufferedImage atlas = ImageIO.read(open("assets/lodeways/textures/gui/waystone.png"));
        assertEquals(256, atlas.getWidth());
        assertEquals(256, atlas.getHeight());
        assertTrue(new String(open("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8).contains("modId = \"" + Lodeways.ID + "\""));
    }
}
