/*
 * After entities render each frame, draws an animated, tinted cube at the spot where the next
 * block would go, and plays a high-pitched sound whenever that spot changes. shouldShowPreview
 * decides whether placement is possible from the crosshair hit, the held item, reach, block states
 * and the top-placement mode. BridgecoreClient supplies the hit result and a further eligibility
 * check. lastTargetPos is reset to null whenever nothing is drawn, so the sound plays again when
 * the preview reappears, even at the same spot.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

@Environment(EnvType.CLIENT)
public class PreviewPlacement implements ClientModInitializer{
    private static final class_2960 TEXTURE = class_2960.method_60655(
        "bridgecore",
        "textures/block/preview_placement.png"
    );
    private static final int FULL_BRIGHT_LIGHT = 15728880;
    /**
     * Frames are stacked vertically at 16 pixels each: 61 × 16 = 976, matching ATLAS_SIZE.
     */
    private static final int ANIMATION_FRAMES = 61;
    private static final float ATLAS_SIZE = 976.0f;
    /**
     * Pulls V coordinates half a pixel inward so sampling does not bleed into the next frame.
     */
    private static final float HALF_PIXEL_INSET = 0.5f;
    private static class_2338 lastTargetPos = null;

    @Override
    public void onInitializeClient(){
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_310 client = class_310.method_1551();
            if(!BridgecoreClient.bridgeConfig.enabled || !BridgecoreClient.bridgeConfig.PreviewPlacement || !shouldShowPreview(client)){
                lastTargetPos = null;
                return;
            }

            class_3965 hit = BridgecoreClient.getFreshBlockHitResult(client);
            if(hit == null){
                lastTargetPos = null;
                return;
            }

            // The target is the neighbour of the hit block on the side of the hit face.
            class_2338 targetPos = hit.method_17777().method_10093(hit.method_17780());
            if(!BridgecoreClient.isEligibleBlockPlaceStart(client, hit, true)){
                lastTargetPos = null;
                return;
            }
            // The sound plays once per new target, not on every frame.
            if(!targetPos.equals(lastTargetPos)){
                BridgeUtil.playSoundAtPitch(class_3417.field_21933, client, 2.0f);
                lastTargetPos = targetPos;
            }

            // The camera position is the render origin, so the box is translated relative to it.
            class_243 cameraPos = client.field_1773.method_19418().method_19326();
            
            class_4587 matrices = context.matrices();
            class_4588 consumer = context.consumers().method_73477(class_12249.method_75990(TEXTURE));

            // Advances three frames per unit of method_75260 and wraps at 61. For example, 25
            // gives 75 % 61 = 14.
            int frame = (int)((client.field_1687.method_75260() * 3L) % ANIMATION_FRAMES);
            
            // The push and pop pair keeps the translation from leaking into later rendering on the
            // shared matrix stack.
            matrices.method_22903();
            matrices.method_22904(targetPos.method_10263() - cameraPos.field_1352, targetPos.method_10264() - cameraPos.field_1351, targetPos.method_10260() - cameraPos.field_1350);
            
            renderPreviewBox(matrices.method_23760(), consumer, frame, true);
            
            matrices.method_22909();
        });
    }

    /**
     * Emits six quads, one per cube face, each with its normal in the last three coordinates. Here
     * highlighted is always true, so the tint is (255, 40, 210). Frame 0 spans V from 0.5/976 to
     * 15.5/976.
     */
    private static void renderPreviewBox(class_4587.class_4665 entry, class_4588 consumer, int frame, boolean highlighted){
        float vMin = (frame * 16.0f + HALF_PIXEL_INSET) / ATLAS_SIZE;
        float vMax = ((frame + 1) * 16.0f - HALF_PIXEL_INSET) / ATLAS_SIZE;
        int red = 255;
        int green = highlighted ? 40 : 255;
        int blue = highlighted ? 210 : 255;

        drawQuad(entry, consumer, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, vMin, vMax, red, green, blue);
        drawQuad(entry, consumer, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, -1, vMin, vMax, red, green, blue);
        drawQuad(entry, consumer, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, -1, 0, 0, vMin, vMax, red, green, blue);
        drawQuad(entry, consumer, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 0, vMin, vMax, red, green, blue);
        drawQuad(entry, consumer, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0, 1, 0, vMin, vMax, red, green, blue);
        drawQuad(entry, consumer, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, -1, 0, vMin, vMax, red, green, blue);
    }

    private static void drawQuad(class_4587.class_4665 entry, class_4588 consumer,
                                  float x1, float y1, float z1,
                                  float x2, float y2, float z2,
                                  float x3, float y3, float z3,
                                  float x4, float y4, float z4,
                                  float nx, float ny, float nz,
                                  float vBottom, float vTop,
                                  int red, int green, int blue){
        // U runs 0, 1, 1, 0 around the quad and the first two vertices take vTop, so each face
        // shows the full width of one frame.
        addVertex(entry, consumer, x1, y1, z1, 0.0f, vTop, nx, ny, nz, red, green, blue);
        addVertex(entry, consumer, x2, y2, z2, 1.0f, vTop, nx, ny, nz, red, green, blue);
        addVertex(entry, consumer, x3, y3, z3, 1.0f, vBottom, nx, ny, nz, red, green, blue);
        addVertex(entry, consumer, x4, y4, z4, 0.0f, vBottom, nx, ny, nz, red, green, blue);
    }

    private static void addVertex(class_4587.class_4665 entry, class_4588 consumer,
                                   float x, float y, float z, float u, float v,
                                   float nx, float ny, float nz,
                                   int red, int green, int blue){
        consumer.method_56824(entry, x, y, z)
            .method_1336(red, green, blue, 255)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(FULL_BRIGHT_LIGHT)
            .method_60831(entry, nx, ny, nz);
    }

    /**
     * Checks run in order and fail on the first miss. They need client state, no open field_1755
     * screen and a block hit. The field_5808 hand must hold a class_1747 item. The hit point must
     * be within 4.5 of method_33571, method_1110 must be false for the hit block's shape, and
     * method_45474 must hold at the placement spot. After that, the top-placement mode decides.
     */
    static boolean shouldShowPreview(class_310 client){
        if(client == null || client.field_1724 == null || client.field_1687 == null || client.field_1761 == null || client.field_1755 != null){
            return false;
        }

        class_3965 hit = BridgecoreClient.getFreshBlockHitResult(client);
        if(hit == null || hit.method_17783() != class_239.class_240.field_1332){
            return false;
        }

        if(!(client.field_1724.method_5998(class_1268.field_5808).method_7909() instanceof class_1747)){
            return false;
        }

        if(hit.method_17784().method_1022(client.field_1724.method_33571()) > 4.5){
            return false;
        }

        if(client.field_1687.method_8320(hit.method_17777()).method_26220(client.field_1687, hit.method_17777()).method_1110()){
            return false;
        }

        class_2338 placePos = hit.method_17777().method_10093(hit.method_17780());
        if(!client.field_1687.method_8320(placePos).method_45474()){
            return false;
        }

        if(BridgecoreClient.bridgeConfig.topPlacementMode == BridgecoreConfig.TopPlacementMode.OFF){
            return true;
        }
        if(BridgecoreClient.bridgeConfig.topPlacementMode == BridgecoreConfig.TopPlacementMode.ON){
            // ON rejects faces on the field_11052 axis, unless the jump placement assist is
            // running and the spot is at least one block above jumpPlacementAssistOriginalY.
            boolean valid = hit.method_17780().method_10166() != net.minecraft.class_2350.class_2351.field_11052;
            if(BridgecoreClient.jumpPlacementAssistActive || BridgecoreClient.jumpPlacementSpamTicks > 0){
                return valid || placePos.method_10264() >= BridgecoreClient.jumpPlacementAssistOriginalY + 1;
            }
            return valid;
        }
        if(BridgecoreClient.bridgeConfig.topPlacementMode == BridgecoreConfig.TopPlacementMode.YCLAMP){
            // YCLAMP allows a spot level with the player's block Y only during the jump placement
            // assist. Any other height passes.
            if(placePos.method_10264() == client.field_1724.method_31478()){
                return BridgecoreClient.jumpPlacementAssistActive || BridgecoreClient.jumpPlacementSpamTicks > 0;
            }
            return true;
        }
        return true;
    }
}
