// Stand-in (stubs/) for Minecraft's CollisionContext: who asks for a shape (not told apart here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
