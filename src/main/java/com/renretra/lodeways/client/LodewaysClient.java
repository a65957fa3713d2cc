/*
 * Client setup that binds the waystone menu type to WaystoneScreen, so opening that menu on the
 * client shows that screen.
 */
package com.renretra.lodeways.client;

import com.renretra.lodeways.Lodeways;
import com.renretra.lodeways.port.ClientModInitializer;
import com.renretra.lodeways.port.MenuScreens;

public final class LodewaysClient
implements ClientModInitializer
{
    @Override
    public void onInitializeClient()
    {
        MenuScreens.register(Lodeways.MENU, WaystoneScreen::new);
    }
}
