/*
 * Maps each DrawablePosition ordinal to a case number when the class loads; only LEFT gets 1,
 * every other position stays 0.
 */
package welnetec;

import CustomView.DrawableClickListener;

class Address_AddAddress1_recycler$19 {
    static final int[] $SwitchMap$CustomView$DrawableClickListener$DrawablePosition = new int[DrawableClickListener.DrawablePosition.values().length];

    static {
        try {
            $SwitchMap$CustomView$DrawableClickListener$DrawablePosition[DrawableClickListener.DrawablePosition.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
