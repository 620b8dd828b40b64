/*
 * Holds one calendar day's gift groups, keyed by group name, and picks the items a given player
 * receives. getGiftItems(Player) visits group names in the iteration order of the configured
 * priority map. For each group the player may have, it either draws one weighted item or takes
 * every item, and in single-gift mode it stops at the first such group.
 */
package net.galrevan.christmas.adventcalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.galrevan.christmas.collection.RandomCollection;
import net.galrevan.christmas.config.SettingsAdventCalendar;

import org.bukkit.entity.Player;

public class AdventCalendarGift {
    private Map<String, WrappedGiftItems> giftItems;


    public AdventCalendarGift(Map<String, WrappedGiftItems> giftItems) {
        this.giftItems = giftItems;
    }


    public Map<String, WrappedGiftItems> getGiftItems() {
        return giftItems;
    }


    public void setGiftItems(Map<String, WrappedGiftItems> giftItems) {
        this.giftItems = giftItems;
    }


    public List<AdventCalendarGiftItem> getGiftItems(Player player) {
        List<AdventCalendarGiftItem> filteredGiftItems = new ArrayList<>();

        for( String giftKey : SettingsAdventCalendar.giftsPriorities.values() ){
            // A group is skipped when it is not "default" (compared ignoring case) and the player
            // lacks the permission ending in its name, or when this day has no group by that name.
            if(
                    ((!giftKey.equalsIgnoreCase("default")) &&
                    (!player.hasPermission("christmasplus.adventcalendar.gift."+giftKey))) ||
                    !giftItems.containsKey(giftKey)){
                continue;
            }

            WrappedGiftItems wrappedGiftItems = this.giftItems.get(giftKey);

            // A random group contributes exactly one item per call, drawn with each item's chance
            // as its weight, so repeated calls can return different items.
            if(wrappedGiftItems.isRandom()){
                RandomCollection<AdventCalendarGiftItem> randomGiftItems = new RandomCollection<>();
                for(AdventCalendarGiftItem giftItem : wrappedGiftItems.getGiftItems()){
                    randomGiftItems.add(giftItem.getChance(), giftItem);
                }

                filteredGiftItems.add(randomGiftItems.next());
            }else{
                filteredGiftItems.addAll(wrappedGiftItems.getGiftItems());
            }

            // The break follows only a group that passed the checks above, so skipped groups never
            // use up the single gift.
            if(SettingsAdventCalendar.giveSingleGifts) break;
        }

        return filteredGiftItems;
    }

}
