package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items Tux carries, kept sorted by their toString() names. The InventoryPanel lays their
 * docked icons out in a row and draws them.
 */
public class Inventory implements ItemLocation {
    private List<InventoryItem> items = new ArrayList<>();

    public void add(InventoryItem item) {
        items.add(item);
        Collections.sort(items);
    }

    public void remove(InventoryItem item) {
        items.remove(item);
    }

    /**
     * Finds an item by its toString() name, such as "Bowl"; null when none is carried.
     */
    public InventoryItem getItemByName(String name) {
        for (InventoryItem item : items) {
            if (item.toString().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The item whose docked icon holds the point, or null.
     */
    public InventoryItem getItemAt(float x, float y) {
        for (InventoryItem item : items) {
            if (item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    public void drawItems(Canvas g) {
        for (InventoryItem item : items) {
            item.draw(g);
        }
    }

    /**
     * Lays the docked icons out left to right from left, with their tops at top and spacing
     * between them.
     */
    public void refresh(float left, float top, float spacing) {
        float x = left;
        for (InventoryItem item : items) {
            item.bounds.set(x, top, x + item.dockedIcon.getWidth(), top + item.dockedIcon.getHeight());
            x = item.bounds.right + spacing;
        }
    }
}
