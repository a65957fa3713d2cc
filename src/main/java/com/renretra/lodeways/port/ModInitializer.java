package com.renretra.lodeways.port;

/** Common init entry point. */
public interface ModInitializer { void onInitialize(); }
