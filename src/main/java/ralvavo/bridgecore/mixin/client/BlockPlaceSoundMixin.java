/*
 * Hooks the client's block-use call to start and count bridges. The HEAD hook stores the player's
 * yaw before the use runs. The RETURN hook acts when the result passes its check and the held item
 * is of the block-item type: it either starts a bridge with that stored yaw or, while bridging,
 * counts the placed block. Counting also swings the hand, plays a sound and shows the count on the
 * action bar.
 */
package ralvavo.bridgecore.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ralvavo.bridgecore.BridgecoreClient;
import ralvavo.bridgecore.BridgeUtil;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class BlockPlaceSoundMixin {
    /**
     * Written at HEAD and read at RETURN of the same call on the same instance.
     */
    private float bridgecore$preUseYaw;

    @Inject(method = "method_2896", at = @At("HEAD"))
    private void bridgecore$capturePreUseYaw(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> info) {
        bridgecore$preUseYaw = player.method_36454();
    }

    @Inject(method = "method_2896", at = @At("RETURN"))
    private void bridgecore$playBlockPlacedSound(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> info) {
        if (!BridgecoreClient.bridgingActive
                && info.getReturnValue().method_23665()
                && player.method_5998(hand).method_7909() instanceof class_1747) {
            BridgecoreClient.startBridgeFromBlockPlace(class_310.method_1551(), hitResult, bridgecore$preUseYaw);
        }

        // bridgingActive is read again after the start call, so if starting the bridge set it,
        // this first placement is counted too.
        if (BridgecoreClient.bridgingActive
                && info.getReturnValue().method_23665()
                && player.method_5998(hand).method_7909() instanceof class_1747) {
            BridgecoreClient.blocksTravelled++;
            // Ends the jump placement assist on the first counted placement after the jump that
            // armed it.
            if (BridgecoreClient.jumpPlacementAssistActive
                    && BridgecoreClient.blocksTravelled > BridgecoreClient.jumpPlacementAssistStartBlocks) {
                BridgecoreClient.jumpPlacementAssistActive = false;
            }
            player.method_6104(hand);
            BridgeUtil.playSoundAtPitch(class_3417.field_15235, class_310.method_1551(), 2.0F);
            BridgeUtil.sendActionBar("blocks travelled: " + BridgecoreClient.blocksTravelled, class_310.method_1551());
        }
    }
}
