package org.draririo.layer_leveler.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.draririo.layer_leveler.logic.LevelingLogic;
import org.draririo.layer_leveler.network.LevelingPayload;

/**
 * Server-side version of the two-click selection, fed by LevelingPayload instead of the block
 * click event.
 */
public class ServerLevelingHandler {

    // Diccionario en memoria del servidor para recordar los puntos de cada jugador
    // (Key: UUID del Jugador, Value: BlockPos)
    private static final Map<UUID, BlockPos> FIRST_POSITIONS = new HashMap<>();

    // Límite de seguridad para evitar áreas demasiado grandes
    public static final int MAX_DISTANCE = 64;

    public static void handlePayload(final LevelingPayload payload, final IPayloadContext context) {

        // Network handlers run off the main server thread; the world and the position map are only
        // touched inside this queued task.
        context.enqueueWork(() -> {

            // Obtenemos quién envió el paquete
            Player entity = context.player();

            // Solo se procesa para jugadores del servidor
            if (entity instanceof ServerPlayer player) {

                UUID playerId = player.getUUID();
                BlockPos clickedPos = payload.pos();

                // El bloque debe estar cargado y al alcance del jugador
                if (!player.level().isLoaded(clickedPos) || !player.canInteractWithBlock(clickedPos, 1.0)) return;

                // --- LÓGICA DE LOS DOS CLICS ---

                if (!FIRST_POSITIONS.containsKey(playerId)) {
                    // Es el PRIMER clic
                    FIRST_POSITIONS.put(playerId, clickedPos);
                    player.displayClientMessage(Component.literal("§a[Punto 1] §fFijado en (" +
                                    clickedPos.getX() + ", " + clickedPos.getY() + ", " + clickedPos.getZ() + "). " +
                                    "§7Ve al P2 y usa Shift + Clic Izquierdo."),
                            true); // true = Actionbar
                } else {
                    // Es el SEGUNDO clic
                    BlockPos pos1 = FIRST_POSITIONS.get(playerId);

                    // Repeating point 1 keeps it stored so a different second point can still be
                    // chosen.
                    if (pos1.equals(clickedPos)) return; // Si repite el mismo bloque, ignorar

                    // VALIDACIÓN EXTRA: Misma altura estricta (Clave del nivelado)
                    if (pos1.getY() != clickedPos.getY()) {
                        player.displayClientMessage(Component.literal("§c¡Altura diferente! Y1 (" + pos1.getY() + ") != Y2 (" + clickedPos.getY() + "). Puntos reiniciados."), true);
                        FIRST_POSITIONS.remove(playerId);
                        return;
                    }

                    // VALIDACIÓN: Límite de distancia cuadrada
                    int deltaX = Math.abs(pos1.getX() - clickedPos.getX()) + 1;
                    int deltaZ = Math.abs(pos1.getZ() - clickedPos.getZ()) + 1;

                    // Same inclusive limit as the event path: at most 64 blocks along X and along
                    // Z.
                    if (deltaX > MAX_DISTANCE || deltaZ > MAX_DISTANCE) {
                        player.displayClientMessage(Component.literal("§cÁrea demasiado grande (" + deltaX + "x" + deltaZ + "). Límite: " + MAX_DISTANCE + "x" + MAX_DISTANCE + ". Puntos reiniciados."), true);
                        FIRST_POSITIONS.remove(playerId);
                        return;
                    }

                    // ¡Si todo es válido, ejecutamos el nivelado!
                    LevelingLogic.executeLeveling(player, pos1, clickedPos);

                    // Limpiamos la memoria para el siguiente uso
                    FIRST_POSITIONS.remove(playerId);
                }
            }
        });
    }
}
