package org.draririo.layer_leveler.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.draririo.layer_leveler.logic.LevelingLogic;

/**
 * Handles the two-point selection locally: sneak-left-click with a pickaxe or shovel sets point 1,
 * a second such click on another block at the same Y levels the rectangle between them.
 */
@EventBusSubscriber(modid = "layer_leveler")
public class LevelingInteractionHandler {

    // Almacén temporal del primer punto por jugador
    private static final Map<UUID, BlockPos> FIRST_POSITIONS = new HashMap<>();
    // Momento del último clic por jugador, para aplicar el tiempo de espera
    private static final Map<UUID, Long> LAST_CLICK_TIME = new HashMap<>();

    public static final int MAX_DISTANCE = 64;
    private static final long COOLDOWN_MS = 200;

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        ItemStack heldItem = player.getMainHandItem();

        // 1. Filtro: ¿Tiene pico o pala?
        if (!isMiningTool(heldItem)) return;

        // 2. Filtro: ¿Está agachado?
        if (!player.isCrouching()) return;

        // Canceled before the side check so the client also skips normal block breaking while
        // selecting.
        event.setCanceled(true);
        BlockPos clickedPos = event.getPos();

        // Protección estricta: Solo procesamos lógica en el Servidor (el cliente no toca los mapas)
        if (event.getLevel().isClientSide() || !(player instanceof ServerPlayer serverPlayer)) return;

        // 3. Filtro de tiempo de espera entre clics
        long currentTime = System.currentTimeMillis();
        UUID playerId = player.getUUID();
        long lastClick = LAST_CLICK_TIME.getOrDefault(playerId, 0L);

        // Clicks inside the 200 ms window are already canceled above so the held tool does not
        // start mining the block, but they neither record a point nor refresh the timestamp.
        if (currentTime - lastClick < COOLDOWN_MS) {
            return;
        }
        LAST_CLICK_TIME.put(playerId, currentTime);

        // Lógica de los Puntos A y B
        if (!FIRST_POSITIONS.containsKey(playerId)) {
            // The first point is kept until a second valid click, a height mismatch or an
            // oversized area clears it; there is no timeout or per-level key.
            FIRST_POSITIONS.put(playerId, clickedPos);
            player.displayClientMessage(Component.literal("§a[Punto 1] §fFijado en (" +
                            clickedPos.getX() + ", " + clickedPos.getY() + ", " + clickedPos.getZ() + "). " +
                            "§7Puedes moverte y usar Shift + Clic Izquierdo en el P2."),
                    true);
            return;
        }

        BlockPos pos1 = FIRST_POSITIONS.get(playerId);
        // A repeat click on point 1 is ignored without clearing it, so the player can still pick
        // point 2.
        if (pos1.equals(clickedPos)) return; // Evitar marcar el mismo bloque dos veces

        // VALIDACIÓN EXTRA: Misma altura estricta (Clave del nivelado)
        if (pos1.getY() != clickedPos.getY()) {
            player.displayClientMessage(Component.literal("§c¡Altura diferente! Y1 (" + pos1.getY() + ") != Y2 (" + clickedPos.getY() + "). Puntos reiniciados."), true);
            FIRST_POSITIONS.remove(playerId);
            return;
        }

        // VALIDACIÓN: Límite de distancia cuadrada (ej. 64x64 = 4096 bloques máximo)
        int deltaX = Math.abs(pos1.getX() - clickedPos.getX()) + 1; // +1 para contar el bloque de origen
        int deltaZ = Math.abs(pos1.getZ() - clickedPos.getZ()) + 1;

        // Both axes are checked separately, so the largest area is 64 by 64, or 4096 blocks.
        if (deltaX > MAX_DISTANCE || deltaZ > MAX_DISTANCE) {
            player.displayClientMessage(Component.literal("§cÁrea demasiado grande (" + deltaX + "x" + deltaZ + "). Límite: " + MAX_DISTANCE + "x" + MAX_DISTANCE + ". Puntos reiniciados."), true);
            FIRST_POSITIONS.remove(playerId);
            return;
        }

        // Si todo es válido, ejecutamos el algoritmo
        LevelingLogic.executeLeveling(serverPlayer, pos1, clickedPos);

        // Limpiamos la memoria para el siguiente uso
        FIRST_POSITIONS.remove(playerId);
    }

    /**
     * Any pickaxe or shovel passes regardless of tier; tier is checked per block later.
     */
    private static boolean isMiningTool(ItemStack stack) {
        // Solo cuentan picos y palas
        return stack.getItem() instanceof PickaxeItem || stack.getItem() instanceof ShovelItem;
    }
}
