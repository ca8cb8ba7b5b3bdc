package edu.dalvelix.cis.cs203.nellan;

import android.graphics.RectF;

/**
 * DraggedIcon object stores a reference to the original
 * icon that it is a cloned copy of.  In case the player
 * fails to drop it on a valid location on the screen,
 * this original is also needed in order to know what
 * normal location the icon belongs to.
 */
public class DraggedIcon extends Sprite {
    InventoryItem original;

    public DraggedIcon(InventoryItem ii) {
        original = ii;
        // The image is shared with the original's docked icon.
        this.image = ii.dockedIcon;
        //Careful about shallow vs deep copy here!!

        bounds = new RectF(ii.bounds);
    }
}
