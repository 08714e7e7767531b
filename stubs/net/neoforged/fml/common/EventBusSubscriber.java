// Stand-in for the loader's EventBusSubscriber annotation: a class whose static listeners go on the game bus.
package net.neoforged.fml.common;

/**
 * Not kept at runtime, unlike the loader's annotation.
 */
public @interface EventBusSubscriber {
    String modid() default "";
}
