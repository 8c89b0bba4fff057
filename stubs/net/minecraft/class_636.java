// Stand-in for Minecraft's ClientPlayerInteractionManager (not served): using a block item on a block's side places it there when that is replaceable; the applied mixins run at HEAD and RETURN.
package net.minecraft;

import host.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_636 {
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        Mixins.inject(this, "method_2896", "HEAD", new CallbackInfoReturnable<class_1269>("method_2896", false), player, hand, hit);
        class_1269 result = class_1269.field_5811;
        class_2338 placePos = hit.method_17777().method_10093(hit.method_17780());
        if (player.method_5998(hand).method_7909() instanceof class_1747 item && player.world.method_8320(placePos).method_45474()) {
            player.world.method_8501(placePos, item.block);
            result = class_1269.field_5812;
        }
        Mixins.inject(this, "method_2896", "RETURN", new CallbackInfoReturnable<>("method_2896", false, result), player, hand, hit);
        return result;
    }
}
