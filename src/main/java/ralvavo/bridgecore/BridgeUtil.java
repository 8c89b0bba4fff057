/*
 * Client-side helpers that search a player's method_31548 stacks by item name, select a matching
 * hotbar slot, and send chat, action-bar and sound feedback gated by the premium flag and config
 * in BridgecoreClient. Matching is a substring test on String.valueOf of each stack's method_7909,
 * and every scan stops after a fixed number of stacks. Chat messages pass through linkifyText,
 * which turns http and https URLs into clickable pieces.
 */
package ralvavo.bridgecore;

import java.net.URI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public final class BridgeUtil{
    private BridgeUtil(){}

    /**
     * Checks only the first nine stacks the iteration yields: index reaches 9 after the ninth and
     * the break fires. A null player gives false.
     */
    public static boolean hasHotbarItem(class_1657 player, String itemName){
        if(player == null){
            return false;
        }

        int index = 0;
        for(class_1799 stack : player.method_31548()){
            if(String.valueOf(stack.method_7909()).contains(itemName)){
                return true;
            }
            index++;
            if(index > 8){
                break;
            }
        }

        return false;
    }

    /**
     * Same scan as hasHotbarItem, but it stops after 36 stacks.
     */
    public static boolean hasInventoryItem(class_1657 player, String itemName){
        if(player == null){
            return false;
        }

        int index = 0;
        for(class_1799 stack : player.method_31548()){
            if(String.valueOf(stack.method_7909()).contains(itemName)){
                return true;
            }
            index++;
            if(index > 35){
                break;
            }
        }

        return false;
    }

    /**
     * The slot passed to method_61496 is the position of the first match among nine stacks. It is
     * applied to the client's own field_1724, not the given player. Exceptions are swallowed, so
     * true comes back even if selection failed.
     */
    public static boolean selectHotbarItem(class_1657 player, String itemName){
        if(player == null){
            return false;
        }

        int index = 0;
        for(class_1799 stack : player.method_31548()){
            if(String.valueOf(stack.method_7909()).contains(itemName)){
                try{
                    class_310.method_1551().field_1724.method_31548().method_61496(index);
                }catch(Throwable ignored){
                }
                return true;
            }
            index++;
            if(index > 8){
                break;
            }
        }

        return false;
    }

    /**
     * Returns the 0-based position of the first match within 36 stacks, e.g. 3 for the fourth
     * stack, or -1 for a null player or no match.
     */
    public static int findInventorySlot(class_1657 player, String itemName){
        if(player == null){
            return -1;
        }

        int index = 0;
        for(class_1799 stack : player.method_31548()){
            if(String.valueOf(stack.method_7909()).contains(itemName)){
                return index;
            }
            index++;
            if(index > 35){
                break;
            }
        }

        return -1;
    }

    public static void sendChatLog(String message, class_1657 player){
        if(player == null){
            return;
        }

        // Without premium every message is sent with a notice appended. With premium it is sent
        // only when chatLogs is on.
        if(!BridgecoreClient.premiumFeaturesEnabled){
            player.method_7353(linkifyText(" \ue00a §l"+message+"§8 chat logs can only be disabled with bridgecore premium (Patreon-exclusive)"), false);
        }else if(BridgecoreClient.bridgeConfig.chatLogs){
            player.method_7353(linkifyText("\ue00a "+message), false);
        }
    }

    public static void sendActionBar(String message, class_310 client){
        if(client == null || client.field_1724 == null){
            return;
        }

        // Bypasses the premium and config gates and does no link conversion.
        client.field_1724.method_7353(class_2561.method_43470("\ue00a §l"+message), true);
    }

    public static void playSoundAtVolume(class_3414 sound, class_310 client, float volume){
        if(client == null){
            return;
        }

        // Both branches play the same sound, so it is muted only when premium is on and
        // soundEffects is off.
        if(!BridgecoreClient.premiumFeaturesEnabled){
            client.method_1483().method_4873(class_1109.method_4757(sound, 0.0f, volume));
        }else if(BridgecoreClient.bridgeConfig.soundEffects){
            client.method_1483().method_4873(class_1109.method_4757(sound, 0.0f, volume));
        }
    }

    public static void playSoundAtPitch(class_3414 sound, class_310 client, float pitch){
        if(client == null){
            return;
        }

        if(!BridgecoreClient.premiumFeaturesEnabled){
            client.method_1483().method_4873(class_1109.method_4757(sound, pitch, 0.4f));
        }else if(BridgecoreClient.bridgeConfig.soundEffects){
            client.method_1483().method_4873(class_1109.method_4757(sound, pitch, 0.4f));
        }
    }
    
    private static class_2561 linkifyText(String str){
        class_5250 component = class_2561.method_43473();
        int index = 0;
        while(index < str.length()){
            int httpIndex = str.indexOf("http://", index);
            int httpsIndex = str.indexOf("https://", index);
            
            // Takes the earlier of the two prefixes, treating -1 as absent.
            int linkIndex = httpIndex == -1 ? httpsIndex : (httpsIndex == -1 ? httpIndex : Math.min(httpIndex, httpsIndex));
            
            if(linkIndex == -1){
                component.method_10852(class_2561.method_43470(str.substring(index)));
                break;
            }
            
            if(linkIndex > index){
                component.method_10852(class_2561.method_43470(str.substring(index, linkIndex)));
            }

            int endIndex = linkIndex;
            // A link runs to the next whitespace or the end, so trailing punctuation becomes part
            // of it.
            while(endIndex < str.length() && !Character.isWhitespace(str.charAt(endIndex))){
                endIndex++;
            }
            
            String link = str.substring(linkIndex, endIndex);
            // URI.create throws IllegalArgumentException on text that is not a valid URI, and
            // nothing here catches it.
            component.method_10852(class_2561.method_43470(link).method_27694(style -> 
                style.method_10958(new class_2558.class_10608(URI.create(link))).method_30938(true)
            ));
            
            index = endIndex;
        }
        return component;
    }
}
