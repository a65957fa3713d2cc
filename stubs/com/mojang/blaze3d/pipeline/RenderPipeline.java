// Stand-in (stubs/) for Blaze3D's RenderPipeline: how something is drawn (nothing is drawn here).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {}
