package org.draririo.layer_leveler.logic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Breaks every block in one horizontal layer between two corners, using the player's main-hand
 * tool for drops and durability.
 */
public class LevelingLogic {

    /**
     * Only pos1's Y is used; callers check that both points share it. The corners can be in any
     * order.
     */
    public static void executeLeveling(ServerPlayer player, BlockPos pos1, BlockPos pos2) {
        ServerLevel level = player.serverLevel();
        ItemStack mainHandItem = player.getMainHandItem();

        // Verificar que tenga pico o pala
        if (!(mainHandItem.getItem() instanceof PickaxeItem) && !(mainHandItem.getItem() instanceof ShovelItem)) {
            player.displayClientMessage(Component.literal("§cDebes sostener un Pico o Pala en la mano principal."), true);
            return;
        }

        int minX = Math.min(pos1.getX(), pos2.getX());
        int maxX = Math.max(pos1.getX(), pos2.getX());
        int minZ = Math.min(pos1.getZ(), pos2.getZ());
        int maxZ = Math.max(pos1.getZ(), pos2.getZ());
        int y = pos1.getY(); // Misma capa (pos1.y)

        List<BlockPos> validBlocks = new ArrayList<>();
        int skippedBlocks = 0;

        // 1. RECOLECCIÓN: Identificar qué se puede minar
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                BlockPos targetPos = new BlockPos(x, y, z);
                BlockState state = level.getBlockState(targetPos);

                // Saltamos el aire
                if (state.isAir()) continue;

                // Comprobación de tier del pico y de permiso (modo aventura, protección del spawn); los bloques no aptos se omiten.
                if (mainHandItem.isCorrectToolForDrops(state) && player.mayBuild() && level.mayInteract(player, targetPos)) {
                    validBlocks.add(targetPos);
                } else {
                    skippedBlocks++;
                }
            }
        }

        // Returns before any durability check or message about skipped blocks, so a layer of only
        // air or unharvestable blocks changes nothing.
        if (validBlocks.isEmpty()) {
            player.displayClientMessage(Component.literal("§eNo se encontraron bloques minables con esta herramienta en la capa."), true);
            return;
        }

        // 2. VALIDACIÓN DE DURABILIDAD
        // Cada bloque cuesta un punto de durabilidad, a menos que estés en creativo
        int requiredDurability = validBlocks.size();
        // Durability is checked against the whole job up front, so a tool with too little left
        // breaks nothing.
        int remainingDurability = mainHandItem.getMaxDamage() - mainHandItem.getDamageValue();

        // Creative players skip the check. Unbreaking is not considered, so the required count can
        // be higher than the real wear.
        if (!player.isCreative() && remainingDurability < requiredDurability) {
            player.displayClientMessage(Component.literal("§cDurabilidad insuficiente. Requieres " + requiredDurability + " usos (Tienes " + remainingDurability + ")."), true);
            return;
        }

        // 3. EJECUCIÓN: Minar los bloques con fiabilidad (dropeo correcto)
        int blocksBroken = 0;

        for (BlockPos targetPos : validBlocks) {
            // destroyBlock(pos, true) hace que suelte los items y experiencia
            boolean destroyed = level.destroyBlock(targetPos, true, player);

            if (destroyed) {
                blocksBroken++;

                // Restar durabilidad manual por bloque roto si no estamos en creativo.
                if (!player.isCreative()) {
                    // hurtAndBreak se encarga de dañar la herramienta y de hacerla explotar/romperse y reproducir el sonido.
                    mainHandItem.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);

                    // Si se rompió, rompemos el bucle y mandamos mensaje
                    if (mainHandItem.isEmpty()) {
                        player.displayClientMessage(Component.literal("§eLa herramienta se rompió tras minar " + blocksBroken + " bloques."), true);
                        break;
                    }
                }
            }
        }

        // 4. FEEDBACK AL USUARIO
        String msg = "§a¡Capa aplanada! Minados: " + blocksBroken;
        if (skippedBlocks > 0) {
            msg += " §7(Omitidos: " + skippedBlocks + ")";
        }
        // Skipped means blocks the tool can't harvest or the player may not break; blocks left after
        // a tool break are not counted here.
        player.displayClientMessage(Component.literal(msg), true);
    }
}
