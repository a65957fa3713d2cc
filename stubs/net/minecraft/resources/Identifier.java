// Stand-in (stubs/) for Minecraft's Identifier: a namespace and a path, written "namespace:path".
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    /** Null for text that is no valid id. */
    public static Identifier tryParse(String text) {
        int colon = text.indexOf(':');
        Identifier id = colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
        return id.namespace.matches("[a-z0-9_.-]*") && id.path.matches("[a-z0-9_./-]+") ? id : null;
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
