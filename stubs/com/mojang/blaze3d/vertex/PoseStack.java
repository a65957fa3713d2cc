// Stand-in (stubs/) for Blaze3D's PoseStack: a stack of transforms, named in render callbacks (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public class PoseStack {}
