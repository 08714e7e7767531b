/*
 * Drives the mod through ExampleHost, which registers it as the loader would. A player can mark a
 * layer's corners in two ways: sneak-left-clicks with a tool, posted as LeftClickBlock events, or
 * encoded click packets passed to the registered handler. Each player keeps its own selection, so
 * each test case uses a fresh player. Assertions read back the host's blocks, the held stack's
 * damage and the last text shown to the player.
 */
package org.draririo.layer_leveler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import org.draririo.layer_leveler.network.LevelingPayload;
import org.junit.jupiter.api.Test;

class LayerLevelerTest {

    /**
     * Tier 2 with 250 uses is enough for stone (tier 0) but not for obsidian (tier 3), so a placed
     * layer gives 7 mined and 1 skipped.
     */
    private static final PickaxeItem IRON = new PickaxeItem(2, 250);
    private static final String LEVELED = "§a¡Capa aplanada! Minados: 7 §7(Omitidos: 1)";

    private final ExampleHost host = new ExampleHost();

    private ServerPlayer player(Item tool, boolean crouching, boolean creative) {
        return new ServerPlayer(host.level, 0.5, 64, 0.5, new ItemStack(tool), crouching, creative);
    }

    private LeftClickBlock click(Player player, int x, int y, int z) {
        return host.leftClick(player, new BlockPos(x, y, z));
    }

    private void send(ServerPlayer player, int x, int y, int z) {
        host.receive(player, LevelingPayload.TYPE, ExampleHost.clickPacket(new BlockPos(x, y, z)));
    }

    private static String last(Player player) {
        return player.messages.get(player.messages.size() - 1);
    }

    private static void waitCooldown() throws InterruptedException {
        // Longer than the cooldown between one player's clicks; a second click inside the cooldown
        // is canceled but records nothing.
        Thread.sleep(250);
    }

    @Test
    void twoSneakClicksLevelTheLayer() throws InterruptedException {
        // From (0,63,0) to (2,63,2) there are 9 cells; take away the air at (2,63,2) and the
        // obsidian at (1,63,1), and 7 stone remain, hence the 7 damage and LEVELED.
        host.placeLayer(63);
        ServerPlayer player = player(IRON, true, false);
        LeftClickBlock first = click(player, 0, 63, 0);
        waitCooldown();
        LeftClickBlock second = click(player, 2, 63, 2);
        assertTrue(first.isCanceled() && second.isCanceled());
        assertEquals(List.of(new BlockPos(1, 63, 1)), host.blocksLeft(63));
        assertEquals(7, player.getMainHandItem().getDamageValue());
        assertEquals(LEVELED, last(player));
    }

    @Test
    void twoPacketsLevelTheLayerAndOneOutOfReachIsIgnored() {
        host.placeLayer(63);
        ServerPlayer player = player(IRON, false, false);
        // The block's nearest point is about 8.65 blocks from the eyes at (0.5, 65.62, 0.5), so
        // the packet is dropped with no message and does not become the first point.
        send(player, 0, 63, 9);
        assertTrue(player.messages.isEmpty());
        send(player, 0, 63, 0);
        send(player, 2, 63, 2);
        assertEquals(List.of(new BlockPos(1, 63, 1)), host.blocksLeft(63));
        assertEquals(LEVELED, last(player));
    }

    @Test
    void selectionRules() throws InterruptedException {
        // A plain Item is no tool, and a click without sneaking starts no selection, so neither
        // click is canceled.
        for (Player ignored : List.of(player(new Item(0, 0), true, false), player(IRON, false, false))) {
            assertFalse(click(ignored, 0, 63, 0).isCanceled());
            assertTrue(ignored.messages.isEmpty());
        }
        ServerPlayer server = player(IRON, true, false);
        Player client = new Player(new Level(true), 0.5, 64, 0.5, new ItemStack(IRON), true, false);
        // Has the same UUID as the server player: the client-side click is canceled yet sets no
        // point, because the server player's next click is still point 1.
        client.uuid = server.getUUID();
        assertTrue(click(client, 0, 63, 0).isCanceled());
        assertTrue(client.messages.isEmpty());
        click(server, 0, 63, 0);
        assertTrue(last(server).startsWith("§a[Punto 1]"));

        ServerPlayer quick = player(IRON, true, false), again = player(IRON, true, false);
        ServerPlayer height = player(IRON, true, false), wide = player(IRON, true, false);
        for (ServerPlayer player : List.of(quick, again, height, wide)) click(player, 0, 63, 0);
        assertTrue(click(quick, 1, 63, 0).isCanceled());
        assertEquals(1, quick.messages.size());
        waitCooldown();
        // Clicking the stored first point again adds no message.
        click(again, 0, 63, 0);
        assertEquals(1, again.messages.size());
        click(height, 1, 62, 0);
        assertTrue(last(height).startsWith("§c¡Altura diferente! Y1 (63) != Y2 (62)."));
        // X runs from 0 to 64 inclusive, so the area is 65 wide, over the 64 limit.
        click(wide, 64, 63, 0);
        assertEquals("§cÁrea demasiado grande (65x1). Límite: 64x64. Puntos reiniciados.", last(wide));
        waitCooldown();
        // No layer was placed in this test, so the 2x1 area at y=63 holds only air.
        click(again, 1, 63, 0);
        assertEquals("§eNo se encontraron bloques minables con esta herramienta en la capa.", last(again));
        // Both errors cleared the selection, so the next click starts over as point 1.
        for (ServerPlayer reset : List.of(height, wide)) {
            click(reset, 1, 62, 0);
            assertTrue(last(reset).startsWith("§a[Punto 1]"));
        }
    }

    @Test
    void levelingRules() {
        // The 2x2 area holds only obsidian; tier 2 is below its tier 3, so nothing is mined and
        // the obsidian stays.
        host.level.setBlock(new BlockPos(0, 63, 0), ExampleHost.OBSIDIAN);
        ServerPlayer player = player(IRON, false, false);
        send(player, 0, 63, 0);
        send(player, 1, 63, 1);
        assertEquals("§eNo se encontraron bloques minables con esta herramienta en la capa.", last(player));
        assertEquals(List.of(new BlockPos(0, 63, 0)), host.blocksLeft(63));

        host.placeLayer(62);
        // 6 uses against 7 stone blocks: the request is refused before any mining, so all 8
        // non-air blocks remain.
        ServerPlayer worn = player(new PickaxeItem(2, 6), false, false);
        send(worn, 0, 62, 0);
        send(worn, 2, 62, 2);
        assertEquals("§cDurabilidad insuficiente. Requieres 7 usos (Tienes 6).", last(worn));
        assertEquals(8, host.blocksLeft(62).size());

        ServerPlayer creative = player(IRON, false, true);
        send(creative, 0, 62, 0);
        send(creative, 2, 62, 2);
        assertEquals(0, creative.getMainHandItem().getDamageValue());
        assertEquals(List.of(new BlockPos(1, 62, 1)), host.blocksLeft(62));

        host.placeLayer(61);
        // Exactly 7 uses for 7 blocks is allowed; the damage reaches the max, so the stack ends up
        // empty.
        ServerPlayer justEnough = player(new PickaxeItem(2, 7), false, false);
        send(justEnough, 0, 61, 0);
        send(justEnough, 2, 61, 2);
        assertEquals(List.of(new BlockPos(1, 61, 1)), host.blocksLeft(61));
        assertTrue(justEnough.getMainHandItem().isEmpty());
        assertTrue(justEnough.messages.contains("§eLa herramienta se rompió tras minar 7 bloques."));

        host.placeLayer(60);
        // Protects only blocks whose max(|x|, |z|) is below 1, here (0,60,0).
        host.level.spawnProtection = 1;
        ServerPlayer adventurer = player(IRON, false, false), guest = player(IRON, false, false);
        // A player who may not build mines nothing, so the guest still finds all 7 stone: the
        // protected one is skipped along with the obsidian, giving 6 mined and 2 skipped.
        adventurer.mayBuild = false;
        for (ServerPlayer each : List.of(adventurer, guest)) {
            send(each, 0, 60, 0);
            send(each, 2, 60, 2);
        }
        assertEquals(List.of(new BlockPos(0, 60, 0), new BlockPos(1, 60, 1)), host.blocksLeft(60));
        assertEquals("§a¡Capa aplanada! Minados: 6 §7(Omitidos: 2)", last(guest));
    }
}
