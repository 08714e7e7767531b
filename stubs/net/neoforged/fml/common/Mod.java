// Stand-in for the loader's Mod annotation: marks a mod's main class.
package net.neoforged.fml.common;

/**
 * Not kept at runtime, unlike the loader's annotation.
 */
public @interface Mod {
    String value();
}
