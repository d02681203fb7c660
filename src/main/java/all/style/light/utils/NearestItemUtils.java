package all.style.light.utils;

import java.util.List;

public class NearestItemUtils {

    public static class Item {
        public int index;
        public int distance;

        public Item(int index, int distance) {
            this.index = index;
            this.distance = distance;
        }
    }

    /**
     * Returns the item with the smallest distance; on a tie the earlier one wins.
     */
    public static Item findNearest(List<Item> items) {
        Item nearest = null;
        for (Item item : items) {
            if (nearest == null || item.distance < nearest.distance) {
                nearest = item;
            }
        }
        return nearest;
    }
}
