/*
 * Runs the aim step and then a placement attempt at the start of each rendered frame that advances
 * the game.
 */
package ralvavo.bridgecore.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ralvavo.bridgecore.AimController;
import ralvavo.bridgecore.BridgecoreClient;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererFramePlacementMixin {
    @Shadow
    @Final
    private class_310 field_4015;

    @Inject(method = "method_3192", at = @At("HEAD"))
    private void bridgecore$placeOnRenderFrame(class_9779 tickCounter, boolean advanceGame, CallbackInfo info) {
        // Frames that do not advance the game skip both steps. Aim is advanced first, so the
        // placement attempt in the same frame comes after it.
        if (advanceGame) {
            AimController.advanceAim(field_4015);
            BridgecoreClient.attemptFramePlacement(field_4015);
        }
    }
}
