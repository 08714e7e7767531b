// Example host: does the loader's and the server's part for this mod and no more. Not the game.
package example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.draririo.layer_leveler.LayerLeveler;
import org.draririo.layer_leveler.event.LevelingInteractionHandler;
import org.draririo.layer_leveler.network.LevelingPayload;

public class ExampleHost {

    public static final BlockState STONE = new BlockState("stone", PickaxeItem.class, 0);
    public static final BlockState OBSIDIAN = new BlockState("obsidian", PickaxeItem.class, 3);

    public final ServerLevel level = new ServerLevel();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> payloads = new HashMap<>();
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    public ExampleHost() {
        IEventBus modBus = BusBuilder.builder().build();
        new LayerLeveler(modBus);
        // Posted by hand right after construction, whereas the loader posts this event itself
        // during startup; registrations land in payloads, where receive looks them up by type.
        modBus.post(new RegisterPayloadHandlersEvent(payloads));
        gameBus.register(LevelingInteractionHandler.class);
    }

    /** A player's left click on a block, as the server sees it. */
    public PlayerInteractEvent.LeftClickBlock leftClick(Player player, BlockPos pos) {
        PlayerInteractEvent.LeftClickBlock event = new PlayerInteractEvent.LeftClickBlock(player, pos);
        // Posted once, on this host's single server thread, and the call waits for the listeners;
        // in the game, a left click also fires this event on the client side.
        onServerThread(() -> gameBus.post(event));
        return event;
    }

    /** A packet from a client: decoded by the codec registered for its type and handed to its handler. */
    public void receive(ServerPlayer sender, CustomPacketPayload.Type<?> type, byte[] bytes) {
        payloads.get(type).handle(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)), new IPayloadContext() {
            @Override
            public Player player() {
                return sender;
            }

            @Override
            public void enqueueWork(Runnable task) {
                // Runs the task and blocks until it ends, so the handler's work is finished when
                // receive returns; in NeoForge, enqueueWork schedules the task on the main thread
                // and returns a future at once.
                onServerThread(task);
            }
        });
    }

    /** What a client sends when it clicks a block. */
    public static byte[] clickPacket(BlockPos pos) {
        ByteBuf buffer = Unpooled.buffer();
        LevelingPayload.STREAM_CODEC.encode(new FriendlyByteBuf(buffer), new LevelingPayload(pos));
        return ByteBufUtil.getBytes(buffer);
    }

    private void onServerThread(Runnable task) {
        try {
            serverThread.submit(task).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Places a 3x3 layer at the given height: stone, one obsidian block and one air block. */
    public void placeLayer(int y) {
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                level.setBlock(new BlockPos(x, y, z), x == 1 && z == 1 ? OBSIDIAN : STONE);
            }
        }
        level.setBlock(new BlockPos(2, y, 2), BlockState.AIR);
    }

    /** The blocks of that layer that are not air. */
    public List<BlockPos> blocksLeft(int y) {
        List<BlockPos> left = new ArrayList<>();
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                if (!level.getBlockState(new BlockPos(x, y, z)).isAir()) left.add(new BlockPos(x, y, z));
            }
        }
        return left;
    }

    private void printLayer(Player player, int y) {
        System.out.println("Left: " + blocksLeft(y) + "; pickaxe damage: " + player.getMainHandItem().getDamageValue());
    }

    public static void main(String[] args) throws InterruptedException {
        ExampleHost host = new ExampleHost();
        host.placeLayer(63);
        host.placeLayer(62);
        ServerPlayer player = new ServerPlayer(host.level, 0.5, 64, 0.5, new ItemStack(new PickaxeItem(2, 250)), true, false);

        System.out.println("Layer y=63 by sneak-left-clicks:");
        host.leftClick(player, new BlockPos(0, 63, 0));
        Thread.sleep(250); // the clicks' 200 ms cooldown
        host.leftClick(player, new BlockPos(2, 63, 2));
        host.printLayer(player, 63);

        System.out.println("Layer y=62 by " + LevelingPayload.TYPE.id() + " packets:");
        host.receive(player, LevelingPayload.TYPE, clickPacket(new BlockPos(0, 62, 0)));
        host.receive(player, LevelingPayload.TYPE, clickPacket(new BlockPos(2, 62, 2)));
        host.printLayer(player, 62);
    }
}
