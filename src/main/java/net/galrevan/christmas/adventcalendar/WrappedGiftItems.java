/*
 * Pairs one gift group's loaded items with whether one weighted item is drawn from them (random)
 * or all are handed out. It is built in AdventCalendarManager.loadGifts and read by
 * AdventCalendarGift.getGiftItems.
 */
package net.galrevan.christmas.adventcalendar;

import java.util.List;

public class WrappedGiftItems {
    private List<AdventCalendarGiftItem> giftItems;
    private boolean random;


    public WrappedGiftItems(List<AdventCalendarGiftItem> giftItems, boolean random) {
        this.giftItems = giftItems;
        this.random = random;
    }


    public List<AdventCalendarGiftItem> getGiftItems() {
        return giftItems;
    }


    public void setGiftItems(List<AdventCalendarGiftItem> giftItems) {
        this.giftItems = giftItems;
    }


    public boolean isRandom() {
        return random;
    }


    public void setRandom(boolean random) {
        this.random = random;
    }
}
